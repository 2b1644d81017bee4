/*
 * Helpers for Android screens, and for turning dates between the stored year-month-day form, the
 * visible month-name form and a longer text form with day name, time and zone. Most date methods
 * build a new SimpleDateFormat on each call, parse the input, may shift it with Calendar and
 * format it again. On a parse failure they print the stack trace and return null, or 0 for the
 * methods that return milliseconds. The fragment helpers look for PinEntryFragment in a
 * FragmentManager, which lets callers check for the PIN screen or remove it.
 */
package management.expense.com.expensemanagement.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import management.expense.com.expensemanagement.PinEntryFragment;

public class Util {

    //To hide key board
    public static void hideKeyBoard(Activity context) {
        // Check if a view has focus:
        View view = context.getCurrentFocus();
        // With no focused view there is no window token to pass, so the call does nothing.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // To get date in desired format
    public static String dateFormatToShow(String selectedDate) {
        String finalDate = null;
        try {
            // Neither format is given a locale, so the month abbreviation follows the device's
            // default locale.
            SimpleDateFormat d = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
            SimpleDateFormat d1 = new SimpleDateFormat(Constants.DATE_FORMAT);
            Date startDate = d1.parse(selectedDate);
            finalDate = d.format(startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    // To get date in desired format
    public static Date dateFormatToSave(String selectedDate) {
        Date startDate = null;
        try {
            SimpleDateFormat d1 = new SimpleDateFormat(Constants.DATE_FORMAT);
            SimpleDateFormat d = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);

            // Parses the visible form, then formats and parses again with DATE_FORMAT. The result
            // is midnight of that day in the default time zone. It is null if the input does not
            // match VISIBLE_DATE_FORMAT.
            Date visDate = d.parse(selectedDate);
            String dStr = d1.format(visDate);
            Date date = d1.parse(dStr);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startDate;
    }

    // To get date in desired format
    public static String dateFormatToSaveInString(String selectedDate) {
        String finalDate = null;
        try {
            SimpleDateFormat d1 = new SimpleDateFormat(Constants.DATE_FORMAT);
            SimpleDateFormat d = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);

            // The reverse of dateFormatToShow: a visible month-name date becomes the stored
            // year-month-day text, or null if it cannot be parsed.
            Date startDate = d.parse(selectedDate);
            finalDate =d1.format(startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    public static String getDateStringFromDate(Date mDate) {
        // Uses the default time zone, so the day written is the local day of the given instant.
        DateFormat df = new SimpleDateFormat(Constants.DATE_FORMAT);
        String dateText = df.format(mDate);
        return dateText;
    }

    // To get system date
    public static String getCurrentDate() {
        TimeZone tz = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(tz);

        SimpleDateFormat sdf;
        // Locale.ENGLISH keeps the digits in plain ASCII whatever the device locale is.
        sdf = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);

        String currentDate = sdf.format(c.getTime());
        return currentDate;
    }

    // To get system date
    public static String getCurrentDateInDbFormat() {
        TimeZone tz = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(tz);

        SimpleDateFormat sdf;
        // The same layout that Date.toString produces: day name, month, day, time, zone and year.
        // Locale.ENGLISH keeps the day and month names in English.
        sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

        String currentDate = sdf.format(c.getTime());
        return currentDate;
    }

    // To get the date 1 month before the given date
    public static String getDateOf1MonthBefore(String mDate) {
        String visiTime = null;
        try {
            TimeZone tz = TimeZone.getDefault();
            Calendar cal = Calendar.getInstance(tz);

            SimpleDateFormat sdf1;
            sdf1 = new SimpleDateFormat(Constants.DATE_FORMAT);
            Date date = sdf1.parse(mDate);
            cal.setTime(date);

            // Calendar.add clamps the day to the end of the target month, so the 31st of March
            // goes back to the 28th or 29th of February.
            cal.add(Calendar.MONTH, -1);

            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);

            visiTime = sdf.format(cal.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return visiTime;
    }

    // To get the date 1 month after the given date
    public static String getDateOf1MonthAfter(String mDate) {
        String visiTime = null;
        try {
            TimeZone tz = TimeZone.getDefault();
            Calendar cal = Calendar.getInstance(tz);

            SimpleDateFormat sdf1;
            sdf1 = new SimpleDateFormat(Constants.DATE_FORMAT);
            Date date = sdf1.parse(mDate);
            cal.setTime(date);

            // Clamping applies here too: the 31st of January moves to the last day of February.
            cal.add(Calendar.MONTH, 1);

            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);

            visiTime = sdf.format(cal.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return visiTime;
    }

    // To get the date 1 month after the given date, in db format
    public static String getDateOf1MonthAfterInDbFormat(String mDate) {
        String visiTime = null;
        try {
            TimeZone tz = TimeZone.getDefault();
            Calendar cal = Calendar.getInstance(tz);

            SimpleDateFormat sdf1;
            sdf1 = new SimpleDateFormat(Constants.DATE_FORMAT);
            Date date = sdf1.parse(mDate);
            cal.setTime(date);

            // The parsed date has no time part, so the result always shows 00:00:00 in the default
            // zone.
            cal.add(Calendar.MONTH, 1);

            SimpleDateFormat sdf;
            // The output uses the same long format as getCurrentDateInDbFormat, so the two can be
            // compared as text of the same shape.
            sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

            visiTime = sdf.format(cal.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return visiTime;
    }

    // To get the date 1 year before the given date
    public static String getDateOf1YearBefore(String mDate) {
        String reminderTime = null;
        try {
            TimeZone tz = TimeZone.getDefault();
            Calendar cal = Calendar.getInstance(tz);

            SimpleDateFormat sdf1;
            sdf1 = new SimpleDateFormat(Constants.DATE_FORMAT);

            Date date = sdf1.parse(mDate);
            cal.setTime(date);
            // A leap day minus one year becomes the 28th of February.
            cal.add(Calendar.YEAR, -1);

            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);

            reminderTime = sdf.format(cal.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return reminderTime;
    }

    // To get difference between two dates in milliseconds
    public static long getDifferenceInMilliSeconds(String strFromDate, String strToDate) {
        String dtFormat = Constants.DATE_FORMAT;
        SimpleDateFormat dateFormat = new SimpleDateFormat(dtFormat);

        Date fromDate, toDate;
        long difference = 0;

        try {
            fromDate = dateFormat.parse(strFromDate);
            toDate = dateFormat.parse(strToDate);

            long fromTimeInMilliseconds = fromDate.getTime();
            long toTimeInMilliseconds = toDate.getTime();

            // The result is from minus to, so it is positive when the from date is later. For
            // example, a from date two days after the to date gives 2 × 86,400,000 = 172,800,000,
            // give or take an hour across a daylight-saving change. A parse failure leaves 0,
            // which looks the same as two equal dates.
            difference = fromTimeInMilliseconds - toTimeInMilliseconds;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return difference;
    }

    // To get the time in milliseconds of a date-time string
    public static long getTimeInMillies(String mDate) {
        // The input must be the long db-format date followed by a space and a 12-hour time with AM
        // or PM, for example the output of getCurrentDateInDbFormat with the visible time
        // appended.
        String dtFormat = "EEE MMM dd HH:mm:ss z yyyy " + Constants.VISIBLE_TIME_FORMAT;
        SimpleDateFormat dateFormat = new SimpleDateFormat(dtFormat, Locale.ENGLISH);

        long timeInMilliseconds = 0;

        try {
            Date date = dateFormat.parse(mDate);
            // Returns 0 if the string does not match the combined pattern.
            timeInMilliseconds = date.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }


    //To add a fragment and put the transaction on the back stack
    public static void addFragmentWithBackStack(FragmentManager fragmentManager, int viewId, Fragment fragment) {
        // The fragment's class name becomes its tag, so a caller can find it with
        // findFragmentByTag. Adding it to the back stack lets the back button undo the add.
        fragmentManager.beginTransaction()
                .add(viewId, fragment, fragment.getClass().getName()).addToBackStack(null).commit();
    }

    //To remove an open pin entry fragment and pop the back stack
    public static void removeIfFragmentIsOpen(FragmentManager fragmentManager) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        // Each PinEntryFragment found gets its own remove transaction and one pop of the back
        // stack, so two matches pop two entries.
        for (Fragment frag : fragmentList) {
            if (frag instanceof PinEntryFragment) {
                fragmentManager.beginTransaction().remove(frag).commit();
                fragmentManager.popBackStack();
            }
        }
    }

    //To check if a pin entry fragment is open
    public static boolean checkIfFragmentIsOpen(FragmentManager fragmentManager) {
        List<Fragment> fragmentList = fragmentManager.getFragments();

        // Stops at the first PinEntryFragment; other fragment types are ignored.
        for (Fragment frag : fragmentList) {
            if (frag instanceof PinEntryFragment) {
                return true;
            }
        }
        return false;
    }

    public static int convertDpToPx(int dp, Context context) {
        // Scales by the screen's horizontal dpi over the 160 dpi baseline and rounds to the
        // nearest pixel. For example, at an xdpi of 320, 16 dp gives 32 px.
        return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static String getImageStorePath(Activity activity, boolean internal) {
        String path;
        // The internal path is a private app directory that getDir creates if it is missing. The
        // external path only names a folder under external storage and does not create it.
        if (internal) {
            ContextWrapper cw = new ContextWrapper(activity);
            // Create imageDir
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            path = directory.getAbsolutePath();
        } else {
            path = Environment.getExternalStorageDirectory() + "/ExpensesManagement";
        }
        return path;
    }

    public static String getCountryCode(String displayName) {
        // The map is rebuilt on each call, keyed by country names in the default locale.
        String[] isoCountryCodes = Locale.getISOCountries();
        Map<String, String> countryMap = new HashMap<>();

        for (String cCode : isoCountryCodes) {
            Locale locale = new Locale("", cCode);
            String countryName = locale.getDisplayCountry();
            // If two codes share a display name, the later one overwrites the earlier.
            countryMap.put(countryName, cCode);
        }
        // Returns the two-letter ISO code, for example "DE" for "Germany" under an English locale,
        // or null if the name does not match the default locale's wording.
        return countryMap.get(displayName);
    }
}
