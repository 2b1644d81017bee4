/*
 * Keeps user settings in one private SharedPreferences file behind static methods. Before any
 * other call, init must run once, because each getter and setter goes through the shared prefs
 * field, which is null until then. Objects and lists are turned into JSON with Gson and stored as
 * strings under their own keys. Plain strings are stored as they are. Each setter writes with
 * commit, so the value is on disk before the method returns.
 */
package management.expense.com.expensemanagement.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import management.expense.com.expensemanagement.db.entity.Currency;
import management.expense.com.expensemanagement.model.OtherSettings;

public class UserPreferences {

    /**
     * Name of the preferences file. The keys below live inside it.
     */
    private static final String KEY = "users_settings";

    private static final String KEY_USER_CURRENCY = "key_user_currency";
    private static final String KEY_USER_OTHER_SETTINGS = "key_user_other_settings";
    private static final String KEY_USER_PIN = "key_user_pin";
    private static final String KEY_USER_NEW = "key_user_new";
    private static final String KEY_PENDING_INTENT_LIST = "key_pending_intent_list";
    private static final String KEY_STRING_PENDING_INTENT_LIST = "key_string_pending_intent_list";
    private static final String KEY_PENDING_INTENT_ID_LIST = "key_pending_intent_id_list";



    /**
     * Set once by init and shared by every method. It stays null until init runs.
     */
    private static SharedPreferences prefs = null;

    /**
     * Only the first call opens the file; later calls keep the existing instance whatever context
     * they pass.
     */
    public static void init(Context context) {
        if(prefs == null)
            prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    /**
     * Serialises the whole Currency with Gson, so getUserCurrency can rebuild it from the same
     * JSON.
     */
    public static void setUserCurrency(Currency mCurrency) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String details = gson.toJson(mCurrency);

        editor.putString(KEY_USER_CURRENCY, details);
        editor.commit();
    }

    public static Currency getUserCurrency() {
        Gson gson = new Gson();
        String details = prefs.getString(KEY_USER_CURRENCY, "");
        // With no saved value the default is an empty string, and Gson returns null for empty
        // input, so callers get null until a currency has been set.
        Currency mCurrency = gson.fromJson(details, Currency.class);
        return mCurrency;
    }

    public static void setUserOtherSettings(OtherSettings mOthers) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String details = gson.toJson(mOthers);

        editor.putString(KEY_USER_OTHER_SETTINGS, details);
        editor.commit();
    }

    /**
     * Returns null when nothing has been saved, for the same reason as getUserCurrency.
     */
    public static OtherSettings getUserOtherSettings() {
        Gson gson = new Gson();
        String details = prefs.getString(KEY_USER_OTHER_SETTINGS, "");
        OtherSettings mOthers = gson.fromJson(details, OtherSettings.class);
        return mOthers;
    }

    public static void setUserPin(String pin) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_PIN, pin);
        editor.commit();
    }

    public static String getUserPin() {
        // An empty string means no PIN has been stored.
        String pin = prefs.getString(KEY_USER_PIN, "");
        return pin;
    }

    public static void setUserNew(String user) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_NEW, user);
        editor.commit();
    }

    public static String getUserNew() {
        // An empty string means no value has been stored under this key.
        String user = prefs.getString(KEY_USER_NEW, "");
        return user;
    }

    /**
     * The list is written as one JSON array under a single key, so each call replaces the whole
     * stored list.
     */
    public static void setPendingIntentList(List<PendingIntent> mPendingIntentList) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String list = gson.toJson(mPendingIntentList);

        editor.putString(KEY_PENDING_INTENT_LIST, list);
        editor.commit();
    }

    public static List<PendingIntent> getPendingIntentList() {
        Gson gson = new Gson();
        // The TypeToken gives Gson the full generic list type, which a plain class literal cannot
        // express.
        Type type = new TypeToken<List<PendingIntent>>(){}.getType();

        // Returns null until a list has been saved, because the default is an empty string.
        return gson.fromJson(prefs.getString(KEY_PENDING_INTENT_LIST, ""), type);
    }

    /**
     * Same storage as setPendingIntentList but for strings, under a separate key.
     */
    public static void setStringPendingIntentList(List<String> mPendingIntentList) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String list = gson.toJson(mPendingIntentList);

        editor.putString(KEY_STRING_PENDING_INTENT_LIST, list);
        editor.commit();
    }

    public static List<String> getStringPendingIntentList() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>(){}.getType();

        // Returns null if nothing is saved, so callers must check before adding to the list.
        return gson.fromJson(prefs.getString(KEY_STRING_PENDING_INTENT_LIST, ""), type);
    }

    public static void setPendingIntentIdList(List<Integer> mPendingIntentIdList) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String list = gson.toJson(mPendingIntentIdList);

        editor.putString(KEY_PENDING_INTENT_ID_LIST, list);
        editor.commit();
    }

    /**
     * The numbers come back as Integers because the TypeToken names List<Integer>.
     */
    public static List<Integer> getPendingIntentIdList() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Integer>>(){}.getType();

        return gson.fromJson(prefs.getString(KEY_PENDING_INTENT_ID_LIST, ""), type);
    }

}
