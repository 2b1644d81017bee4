/*
 * Robolectric tests that drive the home screen of the expense app from the user's side, each
 * starting from TestSupport.reset() and usually an unlocked HomeActivity. The helpers find views
 * in whichever dialog opened last, lay out the type list so its rows exist, and seed expenses
 * straight through the DAO. Each test then walks one flow in order: first-launch PIN setup and
 * unlock, the totals on the home list, adding, editing and deleting a type, the drawer settings,
 * cleaning data by range, and the support and store links. Assertions check both the screen and
 * the stored rows, so a change to either side shows up here.
 */
package management.expense.com.expensemanagement;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import management.expense.com.expensemanagement.db.entity.Currency;
import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.ExpensesType;
import management.expense.com.expensemanagement.util.UserPreferences;

import static management.expense.com.expensemanagement.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The date format is static: put the default back for the next test, here or elsewhere. */
    @Before
    public void setUp() {
        reset();
    }

    /**
     * Every dialog helper below goes through this, so they all act on the most recently shown
     * dialog; a test that opens a second dialog, such as the icon picker, must keep a reference to
     * the first one to reach it again.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Searches only the latest dialog and returns null when the id is not in it; the generic cast
     * is unchecked, so a wrong view type fails where the result is used, not here.
     */
    private static <T extends View> T in(int id) {
        return dialog().findViewById(id);
    }

    private static void type(int id, String text) {
        ((EditText) in(id)).setText(text);
    }

    /**
     * Returns null when no error is set, so a passing field can be checked with assertNull.
     */
    private static String error(int id) {
        CharSequence e = ((EditText) in(id)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * Calls the activity's menu handler directly rather than opening the drawer, then lets idle()
     * run whatever the handler posted before the test inspects the result.
     */
    private static void nav(HomeActivity home, int id) {
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(id));
        idle();
    }

    private static String title(HomeActivity home, int id) {
        return home.navigationView.getMenu().findItem(id).getTitle().toString();
    }

    /**
     * A RecyclerView creates and binds no children until it is measured and laid out; the fixed
     * 1080 by 8000 pixel size is tall enough for all twelve rows the tests ever show, so
     * getChildCount() covers the whole list.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    /** The home rows as "name" or "name total". */
    private static List<String> rows(HomeActivity home) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = laidOut(home.expensesTypeRecyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(String.join(" ", texts(rv.getChildAt(i).findViewById(R.id.clickable_layout))));
        }
        return out;
    }

    /**
     * Finds the row whose name text matches exactly and returns its child with the given id; with
     * no match it fails the test with the name as the message.
     */
    private static View row(HomeActivity home, String name, int id) {
        RecyclerView rv = laidOut(home.expensesTypeRecyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.expenses_type_name_text)).getText().toString())) {
                return row.findViewById(id);
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Clicks every list item in the latest AlertDialog whose label equals the given one, then
     * idles so the chosen action finishes; a label with no match clicks nothing.
     */
    private static void option(String label) {
        ListView list = ((AlertDialog) dialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        idle();
    }

    private static void answer(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static int resOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static ExpensesType typeNamed(String name) {
        return dao().getExpensesType(name);
    }

    /**
     * Each seeded expense is 200 with 5 percent tax, dated daysAgo before now; the home list
     * counts it as 210 (200 plus 5 percent), so two such expenses show 420. The named type must
     * exist, or getExpensesTypeId() is called on null.
     */
    private static void expense(String typeName, int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        Expenses e = new Expenses();
        e.setTitle("x");
        e.setCurrency("$");
        e.setAmount("200");
        e.setTaxPercantage("5");
        e.setDate(c.getTime());
        e.setExpensesTypeId(typeNamed(typeName).getExpensesTypeId());
        dao().insertAll(e);
    }

    /**
     * Resolves the keypad button id at run time from the name, as in "t9_key_4",
     * "t9_key_backspace" or "t9_key_00"; an unknown name resolves to 0, finds no view and passes
     * null to click.
     */
    private static void key(HomeActivity home, String name) {
        click(home.findViewById(context().getResources().getIdentifier("t9_key_" + name, "id", context().getPackageName())));
    }

    /**
     * Gives 1 for each of the four PIN circles that shows circle2 and 0 otherwise, so two digits
     * entered reads [1, 1, 0, 0].
     */
    private static List<Integer> circles(HomeActivity home) {
        List<Integer> out = new ArrayList<>();
        for (int id : new int[]{R.id.imageview_circle1, R.id.imageview_circle2, R.id.imageview_circle3, R.id.imageview_circle4}) {
            out.add(resOf((ImageView) home.findViewById(id)) == R.drawable.circle2 ? 1 : 0);
        }
        return out;
    }

    @Test
    public void firstLaunchForcesAPinAndThePinScreenUnlocksHome() {
        // Setting the currency before launch keeps the first launch to the PIN flow alone.
        UserPreferences.setUserCurrency(new Currency("India", "Rupees", "INR", "₹"));
        HomeActivity home = launch();
        Dialog setPin = dialog();
        assertEquals("Set Pin", ((TextView) in(R.id.main_title_text)).getText().toString());
        // Closing before any PIN exists is refused with a toast, and the dialog stays open.
        click(in(R.id.close_image_view));
        assertEquals("Please set pin first.", ShadowToast.getTextOfLatestToast());
        click(in(R.id.save_pin_image_view));
        assertEquals("Please enter pin.", error(R.id.pin_input));
        type(R.id.pin_input, "43");
        click(in(R.id.save_pin_image_view));
        assertEquals("Pin should be of 4 digits.", error(R.id.pin_input));
        assertTrue(setPin.isShowing());
        type(R.id.pin_input, "4320");
        click(in(R.id.save_pin_image_view));
        assertFalse(setPin.isShowing());
        assertEquals("4320", UserPreferences.getUserPin());
        assertEquals("Change Pin (****)", title(home, R.id.nav_change_pin));
        // The first launch seeds the currency table and ten expense types; the second launch at
        // the end must add neither again.
        int currencies = dao().getAllCurrencies().size();
        assertTrue(currencies > 100);
        assertEquals(10, dao().getAllExpensesType().size());

        // After saving, the lock screen is shown, and back must not finish the activity while it
        // is open.
        assertTrue(BaseActivity.isFragmentOpen);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        key(home, "4");
        key(home, "3");
        assertEquals(Arrays.asList(1, 1, 0, 0), circles(home));
        key(home, "backspace");
        assertEquals(Arrays.asList(1, 0, 0, 0), circles(home));
        key(home, "clear");
        assertEquals(Arrays.asList(0, 0, 0, 0), circles(home));
        // A wrong four-digit PIN shows a toast and keeps the lock screen open.
        for (String k : new String[]{"4", "3", "2", "1"}) key(home, k);
        assertEquals("Please enter correct PIN.", ShadowToast.getTextOfLatestToast());
        assertTrue(BaseActivity.isFragmentOpen);
        key(home, "clear");
        // The test expects "00" pressed after three digits to finish 4320 and unlock, so entry
        // stops at four digits.
        for (String k : new String[]{"4", "3", "2", "00"}) key(home, k);
        assertFalse(BaseActivity.isFragmentOpen);
        assertNull(home.findViewById(R.id.pin_input));

        launch();
        assertEquals(10, dao().getAllExpensesType().size());
        assertEquals(currencies, dao().getAllCurrencies().size());
    }

    @Test
    public void homeListsTypesByOrderThenNameWithTheirTotals() {
        HomeActivity home = launchUnlocked();
        UserPreferences.setUserCurrency(new Currency("India", "Rupees", "INR", "₹"));
        expense("Fuel Bills", 1);
        expense("Fuel Bills", 2);
        expense("Groceries", 3);
        // A custom type with order 1 and an empty icon; the expected list puts "abc" after every
        // capitalised seeded name and before "Electricity bills".
        ExpensesType t = new ExpensesType();
        t.setExpensesTypeName("abc");
        t.setExpensesTypeIcon("");
        t.setExpensesTypeOrder(1);
        dao().insertAll(t);
        // The list is not refreshed by inserts through the DAO, so the test rebuilds it by hand.
        home.initRecyclerViewNew(); // as onResume does on return
        assertEquals(Arrays.asList("Clothes", "Education", "Fuel Bills ₹420.00", "Groceries ₹210.00", "Internet Bills",
                "Medical Bills", "Mobile Recharge", "Restaurant Bills", "TV Recharge", "abc", "Electricity bills"), rows(home));
        // a country with no locale code: the expense's symbol and the plain sum
        UserPreferences.setUserCurrency(new Currency("America", "Dollars", "USD", "$"));
        home.initRecyclerViewNew();
        // Row 3 is Groceries, holding one expense of 210.
        assertEquals("Groceries $ 210.0", rows(home).get(3));
    }

    @Test
    public void addEditAndDeleteAType() {
        HomeActivity home = launchUnlocked();
        click(home.fab);
        click(in(R.id.add_expenses_type_image_view));
        assertEquals("Please enter title.", error(R.id.title_input));
        type(R.id.title_input, "Bank");
        click(in(R.id.add_expenses_type_image_view));
        assertEquals("Please enter sequence order.", error(R.id.order_input));
        // An order of 0 is rejected with its own message, separate from a blank order.
        type(R.id.order_input, "0");
        click(in(R.id.add_expenses_type_image_view));
        assertEquals("Please enter number other than 0.", error(R.id.order_input));
        type(R.id.order_input, "1");
        // The add dialog is kept before the icon picker opens, because the picker then becomes the
        // latest dialog that in() would search.
        Dialog add = dialog();
        click(in(R.id.icon_layout));
        RecyclerView grid = laidOut((RecyclerView) in(R.id.icon_options_recycler_view));
        // The second icon in the grid is the arroba_sign mipmap, which the add dialog must show
        // once picked.
        click(grid.getChildAt(1).findViewById(R.id.icon_image_view));
        assertEquals(R.mipmap.arroba_sign, resOf((ImageView) add.findViewById(R.id.icon_image_view)));
        click(add.findViewById(R.id.add_expenses_type_image_view));
        assertFalse(add.isShowing());
        // With order 1, "Bank" sorts ahead of all ten seeded types.
        assertEquals("Bank", rows(home).get(0));
        String icon = typeNamed("Bank").getExpensesTypeIcon();

        nav(home, R.id.nav_add_expenses_type);
        type(R.id.title_input, "Zoo");
        type(R.id.order_input, "3");
        click(in(R.id.add_expenses_type_image_view));
        // Order 3 puts "Zoo" last of the twelve types, at index 11; it got an icon without one
        // being picked, and the test expects that icon to differ from Bank's.
        assertEquals("Zoo", rows(home).get(11));
        assertNotEquals(icon, typeNamed("Zoo").getExpensesTypeIcon());

        click(row(home, "Bank", R.id.expenses_type_other_options_view));
        option("Edit");
        assertEquals("Edit Expenses Type", ((TextView) in(R.id.main_title)).getText().toString());
        // The edit dialog is prefilled with the stored order.
        assertEquals("1", ((EditText) in(R.id.order_input)).getText().toString());
        type(R.id.title_input, "Banking");
        type(R.id.order_input, "4");
        click(in(R.id.add_expenses_type_image_view));
        assertEquals("Banking", rows(home).get(11));
        // Still twelve types, so saving an edit updates the type instead of inserting a new one,
        // and the icon stays the same until another is picked.
        assertEquals(12, dao().getAllExpensesType().size());
        assertEquals(icon, typeNamed("Banking").getExpensesTypeIcon());
        click(row(home, "Banking", R.id.expenses_type_other_options_view));
        option("Edit");
        Dialog edit = dialog();
        click(in(R.id.icon_layout));
        click(laidOut((RecyclerView) in(R.id.icon_options_recycler_view)).getChildAt(0).findViewById(R.id.icon_image_view));
        click(edit.findViewById(R.id.add_expenses_type_image_view));
        assertNotEquals(icon, typeNamed("Banking").getExpensesTypeIcon());

        // One expense is given to the type so the deletion can show that it removes the type's
        // expenses as well.
        expense("Banking", 1);
        click(row(home, "Banking", R.id.expenses_type_other_options_view));
        option("Delete");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(typeNamed("Banking"));
        assertEquals(0, dao().getAllExpenses().size());
        assertFalse(rows(home).toString().contains("Banking"));
    }

    @Test
    public void drawerSettingsChangePinCurrencyAndDateFormat() {
        HomeActivity home = launchUnlocked();
        nav(home, R.id.nav_change_pin);
        assertEquals("Change Pin", ((TextView) in(R.id.main_title_text)).getText().toString());
        // The change-PIN dialog opens holding the current PIN from TestSupport.
        assertEquals(PIN, ((EditText) in(R.id.pin_input)).getText().toString());
        type(R.id.pin_input, "9876");
        click(in(R.id.save_pin_image_view));
        assertEquals("9876", UserPreferences.getUserPin());
        assertEquals("Your PIN is saved successfully.", ShadowToast.getTextOfLatestToast());

        nav(home, R.id.nav_currency);
        RecyclerView list = in(R.id.currency_recycler_view);
        // An empty search shows a toast; "qqq" matches nothing; "INDI" matches only India, so the
        // search ignores case.
        click(in(R.id.search_icon));
        assertEquals("Please enter search text first.", ShadowToast.getTextOfLatestToast());
        type(R.id.serach_text, "qqq");
        click(in(R.id.search_icon));
        assertEquals("No data found.", ShadowToast.getTextOfLatestToast());
        type(R.id.serach_text, "INDI");
        click(in(R.id.search_icon));
        assertEquals(1, list.getAdapter().getItemCount());
        laidOut(list);
        assertEquals("India", ((TextView) list.getChildAt(0).findViewById(R.id.country_text)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.clickable_layout));
        // Tapping a currency row saves it right away, and the drawer title then shows its symbol.
        assertEquals("INR", UserPreferences.getUserCurrency().getCode());
        assertEquals("Currency and Country (₹)", title(home, R.id.nav_currency));

        nav(home, R.id.nav_other_settings);
        ((Spinner) in(R.id.date_format_spinner)).setSelection(5);
        type(R.id.report_for_input, "ACME Ltd");
        click(in(R.id.save_settings_image_view));
        assertEquals("Your settings are saved successfully.", ShadowToast.getTextOfLatestToast());
        nav(home, R.id.nav_other_settings);
        assertEquals("dd-MM-yyyy", ((Spinner) in(R.id.date_format_spinner)).getSelectedItem());
        assertEquals("ACME Ltd", ((EditText) in(R.id.report_for_input)).getText().toString());
        click(in(R.id.close_image_view));
        nav(home, R.id.nav_clean_specific_date);
        // The range dialog shows today in the newly saved format, written with English month
        // names.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime()),
                ((TextView) in(R.id.from_date_text)).getText().toString());
    }

    @Test
    public void cleanUpAsksThenDeletesTheRangeAndEmptiedTypes() {
        HomeActivity home = launchUnlocked();
        // Expenses dated 3, 3, 800 and 200 days ago give each period in the steps below something
        // to remove or keep.
        expense("Clothes", 3);
        expense("Education", 3);
        expense("Education", 800);
        expense("Fuel Bills", 200);
        nav(home, R.id.nav_clean_1_month);
        assertEquals(context().getString(R.string.msg_deletion_1_month), message());
        // Cancelling deletes nothing; confirming the one-month clean removes only the two expenses
        // from three days ago.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, dao().getAllExpenses().size());
        nav(home, R.id.nav_clean_1_month);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, dao().getAllExpenses().size());
        // Clothes lost its only expense and is removed, Education still has the 800-day-old one
        // and stays, so ten seeded types minus Clothes leaves nine rows.
        assertNull(typeNamed("Clothes"));
        assertNotNull(typeNamed("Education"));
        assertEquals(9, rows(home).size());
        nav(home, R.id.nav_clean_1_month);
        answer(DialogInterface.BUTTON_POSITIVE);
        // A second one-month clean finds nothing left and reports it with a toast.
        assertEquals("No matching expenses found.", ShadowToast.getTextOfLatestToast());
        nav(home, R.id.nav_clean_1_year);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The one-year clean removes the 200-day-old expense and, with it, the emptied Fuel Bills
        // type.
        assertNull(typeNamed("Fuel Bills"));

        nav(home, R.id.nav_clean_specific_date);
        Dialog range = dialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        click(in(R.id.from_date_text));
        assertTrue(home.getFragmentManager().findFragmentByTag("Datepickerdialog").isAdded());
        // The picker callback is invoked directly; a start date of tomorrow is refused when
        // saving.
        home.onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(range.findViewById(R.id.save_date_range_image_view));
        assertEquals("Please select valid dates.", ShadowToast.getTextOfLatestToast());
        click(range.findViewById(R.id.from_date_text));
        // Months are zero-based, so 0 means January; the range runs from January 5 five years back
        // to January 5 one year back. The 800-day-old expense falls inside it, since January 5 of
        // last year is at most about 730 days ago.
        home.onDateSet(null, c.get(Calendar.YEAR) - 5, 0, 5);
        click(range.findViewById(R.id.to_date_text));
        home.onDateSet(null, c.get(Calendar.YEAR) - 1, 0, 5);
        String from = "Jan 05, " + (c.get(Calendar.YEAR) - 5);
        assertEquals(from, ((TextView) range.findViewById(R.id.from_date_text)).getText().toString());
        click(range.findViewById(R.id.save_date_range_image_view));
        assertFalse(range.isShowing());
        // The confirmation repeats the chosen range; only its start is fixed enough here to
        // compare in full.
        assertTrue(message().startsWith("Are you sure you want to clean data between " + from + " to Jan 05, "));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, dao().getAllExpenses().size());
        assertNull(typeNamed("Education"));

        nav(home, R.id.nav_clean_all_data);
        assertEquals(context().getString(R.string.msg_deletion_all_data), message());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, dao().getAllExpenses().size());
        // After cleaning all data the home list has no rows at all.
        assertEquals(0, rows(home).size());
    }

    /** The range dialog writes today in the device language and reads it back when a date is tapped. */
    @Test
    @Config(qualifiers = "de")
    public void rangeDatesOpenTheirPickerInAnotherDeviceLanguage() {
        HomeActivity home = launchUnlocked();
        nav(home, R.id.nav_clean_specific_date);
        click(in(R.id.from_date_text));
        assertTrue(home.getFragmentManager().findFragmentByTag("Datepickerdialog").isAdded());
    }

    @Test
    public void supportMailAndStorePage() {
        HomeActivity home = launchUnlocked();
        // Support opens a mailto link holding the recipient and subject, and rate-us opens the
        // store page for this package.
        nav(home, R.id.nav_connect_to_support);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getData().toString().contains("to=support@expenses.example"));
        assertTrue(mail.getData().toString().contains("subject=Expenses Management Feedback"));
        nav(home, R.id.nav_rate_us);
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }
}
