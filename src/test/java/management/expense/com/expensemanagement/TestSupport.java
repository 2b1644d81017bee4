package management.expense.com.expensemanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import management.expense.com.expensemanagement.api.RetrofitUtil;
import management.expense.com.expensemanagement.db.dao.ExpensesDao;
import management.expense.com.expensemanagement.db.entity.Currency;
import management.expense.com.expensemanagement.util.Constants;
import management.expense.com.expensemanagement.util.UserPreferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a fresh start for each test, and the app started as the launcher starts it.
 */
public class TestSupport {

    public static final String PIN = "1234";

    /**
     * UserPreferences keeps the first preferences file it opened, and BaseActivity's lock flag is
     * static, and so is the date format that Other Settings sets: each would carry one test's state
     * into the next. No location server listens on the default address.
     */
    public static void reset() {
        try {
            Field prefs = UserPreferences.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        UserPreferences.init(context());
        BaseActivity.isFragmentOpen = false;
        Constants.VISIBLE_DATE_FORMAT = "MMM dd, yyyy";
        System.setProperty(RetrofitUtil.LOCATION_API_URL, "http://127.0.0.1:1/");
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static ExpensesDao dao() {
        return management.expense.com.expensemanagement.app.BaseApplication.getInstance().getAppDatabase().expensesDao();
    }

    /** Starts the launcher activity through the package manager's launch intent. */
    public static HomeActivity launch() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        idle();
        return home;
    }

    /**
     * A returning user: PIN and currency saved, so no forced dialog; then the PIN is typed on the
     * PIN screen's keypad.
     */
    public static HomeActivity launchUnlocked() {
        UserPreferences.setUserPin(PIN);
        UserPreferences.setUserCurrency(new Currency("America", "Dollars", "USD", "$"));
        HomeActivity home = launch();
        for (char digit : PIN.toCharArray()) {
            click(home.findViewById(context().getResources().getIdentifier("t9_key_" + digit, "id", context().getPackageName())));
        }
        return home;
    }

    /** Clicks and lets the main looper run what the click posted (ButterKnife waits for that). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The next activity a screen started (the launch-time permission request is skipped). */
    public static Intent started(Activity from) {
        Intent intent;
        do intent = shadowOf(from).getNextStartedActivity(); while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Builds and sets up the activity a screen started next, after checking its class. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent = started(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Lays a list out tall enough for all its rows and returns its i-th row. */
    public static View row(RecyclerView list, int i) {
        list.measure(1000, 5000);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(i);
    }

    /** The texts a view tree shows, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
