/*
 * Robolectric tests of the expense screens. Each test launches HomeActivity past the PIN, reaches
 * the add forms from a type row or the drawer, fills and saves them, then checks the stored rows
 * through the DAO and the texts shown in lists and dialogs. Helpers drive the parts the screens
 * share: row options by list index, date fields through the date picker's callback, and the filter
 * dialog by spinner positions. Some tests insert expenses directly, with dates counted back from
 * today, to exercise the period filters.
 */
package management.expense.com.expensemanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.ExpensesType;

import static management.expense.com.expensemanagement.TestSupport.click;
import static management.expense.com.expensemanagement.TestSupport.started;
import static management.expense.com.expensemanagement.TestSupport.next;
import static management.expense.com.expensemanagement.TestSupport.row;
import static management.expense.com.expensemanagement.TestSupport.dao;
import static management.expense.com.expensemanagement.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }


    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // row(list, 0) runs first so the list is laid out before its children are read. Only
        // laid-out rows count, and each row's first text is its title.
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)).get(0));
        return out;
    }


    private static void nav(HomeActivity home, int id) {
        // Calls the activity's drawer handler directly, then idles so any started screen or toast
        // is posted.
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(id));
        TestSupport.idle();
    }

    /** Opens a row's options and picks one: 0 View, 1 Edit, 2 Delete, 3 Set Reminder. */
    private static void option(RecyclerView list, int i, int item) {
        click(row(list, i).findViewById(R.id.expenses_other_options_view));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        TestSupport.idle();
    }

    private static void fill(View form, String title, String amount, String tax) {
        ((EditText) form.findViewById(R.id.title_input)).setText(title);
        ((EditText) form.findViewById(R.id.amount_input)).setText(amount);
        ((EditText) form.findViewById(R.id.tax_percent_input)).setText(tax);
    }

    /** Clicks a date field, checks the picker is up and answers it as the picker does. */
    private static void pickDate(View field, Activity screen, int y, int m, int d) {
        click(field);
        // The form shows the picker as a fragment under this tag.
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("Datepickerdialog");
        assertTrue(picker.isAdded());
        ((DatePickerDialog.OnDateSetListener) screen).onDateSet(picker, y, m, d);
        picker.dismiss();
    }

    private static AddExpensesActivity addFromFirstType(HomeActivity home) {
        // Row 0 of the type list. While that type has no expenses, the add form opens.
        click(row(home.expensesTypeRecyclerView, 0).findViewById(R.id.clickable_layout));
        return next(home, AddExpensesActivity.class).get();
    }

    @Test
    public void openingATypeGivesTheFormWhenEmptyAndTheListOnceItHasExpenses() {
        HomeActivity home = TestSupport.launchUnlocked();
        String type = texts(row(home.expensesTypeRecyclerView, 0)).get(0);
        AddExpensesActivity add = addFromFirstType(home);
        assertEquals("ADD EXPENSES", add.mainTitleTextView.getText().toString());
        fill(add.getWindow().getDecorView(), "Milk", "20", "0");
        click(add.addExpensesImageView);

        // The same row again now opens the list screen, because the type holds an expense.
        click(row(home.expensesTypeRecyclerView, 0).findViewById(R.id.clickable_layout));
        ExpensesActivity list = next(home, ExpensesActivity.class).get();
        assertEquals(type, list.expensesTypeTitleText.getText().toString());
        assertEquals(Arrays.asList("Milk"), titles(list.expensesRecyclerView));
    }

    @Test
    public void addViewEditRemindAndDeleteAnExpense() {
        HomeActivity home = TestSupport.launchUnlocked();
        AddExpensesActivity add = addFromFirstType(home);
        fill(add.getWindow().getDecorView(), "Milk", "200", "5");
        // 200 plus 5% tax: 200 × 1.05 = 210, shown with two decimals after the currency sign.
        assertEquals("$ 210.00", add.totalAmountText.getText().toString());
        pickDate(add.dateTextView, add, 2020, 2, 5);
        // Payment position 1 shows as Card in the list row.
        add.paymentMethodSpinner.setSelection(1);
        click(add.addExpensesImageView);
        assertTrue(add.isFinishing());

        ExpensesActivity list = next(add, ExpensesActivity.class).get();
        // The row's texts are the title, the total, the date, the payment method and the options
        // glyph ⋮.
        assertEquals(Arrays.asList("Milk", "$ 210.00", "Mar 05, 2020", "Card", "\u22ee"), texts(row(list.expensesRecyclerView, 0)));

        option(list.expensesRecyclerView, 0, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        // The detail dialog shows the amount before tax, the tax percent, the total and the
        // status. The status was never changed, so it reads Paid.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("$ 200", "5", "$ 210.00", "Paid")));
        click(detail.findViewById(R.id.zoom_icon));
        ImageView zoomed = ShadowDialog.getLatestDialog().findViewById(R.id.uploaded_image_view);
        assertNotNull("the stored placeholder reads back", ((BitmapDrawable) zoomed.getDrawable()).getBitmap());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close_image_view));

        click(detail.findViewById(R.id.edit_expenses_image_view));
        AddExpensesActivity edit = next(list, AddExpensesActivity.class).get();
        assertEquals("EDIT EXPENSES", edit.mainTitleTextView.getText().toString());
        assertEquals("Card", edit.paymentMethodSpinner.getSelectedItem());
        edit.amountInput.setText("100");
        edit.statusSpinner.setSelection(1);
        click(edit.addExpensesImageView);
        // Saving an edit finishes with result code 123. That result is passed back to the list by
        // hand so the list refreshes.
        assertEquals(123, shadowOf(edit).getResultCode());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 123, new Intent());
        assertEquals(1, dao().getAllExpenses().size());
        // The new amount gives 100 × 1.05 = 105, and the edit updated the row rather than adding a
        // second one.
        assertEquals(Arrays.asList("Milk", "$ 105.00", "Mar 05, 2020", "Card", "\u22ee"), texts(row(list.expensesRecyclerView, 0)));
        // Status position 1 is stored as Unpaid.
        assertEquals("Unpaid", dao().getAllExpenses().get(0).getStatus());

        option(list.expensesRecyclerView, 0, 3);
        // Option 3 starts AddReminderActivity and carries the whole expense as a serialized extra.
        Intent reminder = started(list);
        assertEquals(AddReminderActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("expenses", reminder.getStringExtra("which_activity"));
        assertEquals("Milk", ((Expenses) reminder.getSerializableExtra("selected_expense")).getTitle());

        option(list.expensesRecyclerView, 0, 2);
        // Delete asks for confirmation. The positive button removes the row from both storage and
        // the list.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, dao().getAllExpenses().size());
        assertEquals(0, list.expensesRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void formsRefuseEmptyTitleOrTaxAndMoreThanTwoDecimals() {
        HomeActivity home = TestSupport.launchUnlocked();
        AddExpensesActivity add = addFromFirstType(home);
        nav(home, R.id.nav_add_expenses);
        AddExpensesWithoutTypeActivity other = next(home, AddExpensesWithoutTypeActivity.class).get();
        // Both forms apply the same checks, so the same steps run on each.
        for (Activity form : new Activity[]{add, other}) {
            View root = form.getWindow().getDecorView();
            fill(root, "", "12.345", "");
            // An amount with three decimals is refused as typed, and the field is left at 0.
            assertEquals("0", ((EditText) root.findViewById(R.id.amount_input)).getText().toString());
            click(root.findViewById(R.id.add_expenses_image_view));
            assertEquals("Please enter title.", ((EditText) root.findViewById(R.id.title_input)).getError());
            assertEquals("Please enter tax percentage.", ((EditText) root.findViewById(R.id.tax_percent_input)).getError());
            // With the title now given but tax still empty, nothing is saved and the title error
            // is cleared.
            fill(root, "Tea", "12.34", "");
            click(root.findViewById(R.id.add_expenses_image_view));
            assertEquals(0, dao().getAllExpenses().size());
            assertEquals(null, ((EditText) root.findViewById(R.id.title_input)).getError());
        }
    }

    @Test
    public void drawerAddExpensesSavesUnderTheChosenType() {
        HomeActivity home = TestSupport.launchUnlocked();
        nav(home, R.id.nav_add_expenses);
        AddExpensesWithoutTypeActivity add = next(home, AddExpensesWithoutTypeActivity.class).get();
        // After reset, the spinner lists ten types.
        assertEquals(10, add.expensesTypeSpinner.getCount());
        add.expensesTypeSpinner.setSelection(2);
        String type = (String) add.expensesTypeSpinner.getSelectedItem();
        fill(add.getWindow().getDecorView(), "Bus", "200", "5");
        // Month 11 is December.
        pickDate(add.dateTextView, add, 2020, 11, 25);
        add.statusSpinner.setSelection(1);
        click(add.addExpensesImageView);
        assertTrue(add.isFinishing());

        Expenses saved = dao().getAllExpenses().get(0);
        // The expense keeps the id of the type named in the spinner.
        assertEquals(dao().getExpensesType(type).getExpensesTypeId(), saved.getExpensesTypeId());
        assertEquals(Arrays.asList("Bus", "$ 210.00", "Dec 25, 2020", "Unpaid"),
                Arrays.asList(saved.getTitle(), saved.getTotalAmount(), add.dateTextView.getText().toString(), saved.getStatus()));

        // With no types left, the drawer item only shows a toast and starts nothing.
        dao().deleteAllExpensesType();
        nav(home, R.id.nav_add_expenses);
        assertEquals("Please add Expenses type first.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(home));
    }

    /**
     * Inserts a row directly, dated daysAgo days before now. The image path is fixed and is not
     * read by these tests.
     */
    private static void expense(String title, int typeId, String status, int daysAgo) {
        Expenses e = new Expenses();
        e.setTitle(title);
        e.setExpensesTypeId(typeId);
        e.setStatus(status);
        e.setImage("/none.jpg");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        e.setDate(c.getTime());
        dao().insertAll(e);
    }

    /** Fills the filter dialog: type (10 = All), duration (0 month, 1 year, 2 range, 3 All), status (2 = Both). */
    private static Dialog filter(AllExpensesActivity all, int type, int duration, int status) {
        click(all.addFiltersImageView);
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.expenses_type_spinner)).setSelection(type);
        ((Spinner) d.findViewById(R.id.duration_spinner)).setSelection(duration);
        ((Spinner) d.findViewById(R.id.payment_status_spinner)).setSelection(status);
        TestSupport.idle();
        // Duration 2 opens a date-range dialog first, so the filter is not applied here. The
        // caller finishes the dialog itself.
        if (duration != 2) click(d.findViewById(R.id.add_filters_image_view));
        return d;
    }

    @Test
    public void drawerViewAllListsEveryExpense() {
        HomeActivity home = TestSupport.launchUnlocked();
        nav(home, R.id.nav_view_all_expenses);
        // With no expenses, View all only shows a toast.
        assertEquals("Please add some Expenses first.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(home));

        List<ExpensesType> types = dao().getAllExpensesType();
        expense("recent", types.get(0).getExpensesTypeId(), "Paid", 3);
        expense("other", types.get(5).getExpensesTypeId(), "Unpaid", 30);
        nav(home, R.id.nav_view_all_expenses);
        AllExpensesActivity all = next(home, AllExpensesActivity.class).get();
        // The rows are listed newer first: 3 days ago before 30.
        assertEquals(Arrays.asList("recent", "other"), titles(all.expensesRecyclerView));
        assertEquals(View.VISIBLE, all.addFiltersImageView.getVisibility());
        assertEquals(View.GONE, all.clearFiltersImageView.getVisibility());
    }

    @Test
    public void filtersByTypePeriodRangeAndStatusAndClearRestores() {
        HomeActivity home = TestSupport.launchUnlocked();
        List<ExpensesType> types = dao().getAllExpensesType();
        // Filter type positions 0 and 1 pick these first two types, as the type filters below rely
        // on.
        int a = types.get(0).getExpensesTypeId(), b = types.get(1).getExpensesTypeId();
        expense("recent", a, "Paid", 3);
        expense("old", a, "Unpaid", 100);
        expense("ancient", b, "Paid", 800);
        nav(home, R.id.nav_view_all_expenses);
        AllExpensesActivity all = next(home, AllExpensesActivity.class).get();
        List<String> every = Arrays.asList("recent", "old", "ancient");

        // Filtering to this month keeps only the row from 3 days ago.
        filter(all, 10, 0, 2);
        assertEquals(Arrays.asList("recent"), titles(all.expensesRecyclerView));
        assertEquals(View.VISIBLE, all.clearFiltersImageView.getVisibility());
        click(all.clearFiltersImageView);
        assertEquals(every, titles(all.expensesRecyclerView));
        assertEquals(View.GONE, all.clearFiltersImageView.getVisibility());

        // Filtering to this year keeps recent and old (100 days) and drops ancient (800 days).
        filter(all, 10, 1, 2);
        assertEquals(Arrays.asList("recent", "old"), titles(all.expensesRecyclerView));
        click(all.clearFiltersImageView);
        // Type a, all time and Unpaid leave only old.
        filter(all, 0, 3, 1);
        assertEquals(Arrays.asList("old"), titles(all.expensesRecyclerView));
        click(all.clearFiltersImageView);
        // Type b over all time with both statuses leaves only ancient.
        filter(all, 1, 3, 2);
        assertEquals(Arrays.asList("ancient"), titles(all.expensesRecyclerView));
        click(all.clearFiltersImageView);

        // A filter that matches nothing shows a toast and keeps the full list.
        filter(all, 1, 3, 1);
        assertEquals("No matching expenses found.", ShadowToast.getTextOfLatestToast());
        assertEquals(every, titles(all.expensesRecyclerView));

        Dialog f = filter(all, 10, 2, 2);
        // Closing the range dialog without choosing dates and then applying asks for a range
        // first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close_image_view));
        click(f.findViewById(R.id.add_filters_image_view));
        assertEquals("Please select date range first.", ShadowToast.getTextOfLatestToast());
        assertEquals(every, titles(all.expensesRecyclerView));

        f = filter(all, 10, 2, 2);
        Dialog range = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // The range runs from 900 to 50 days ago. It holds old (100) and ancient (800) but not
        // recent (3).
        c.add(Calendar.DAY_OF_YEAR, -900);
        pickDate(range.findViewById(R.id.from_date_text), all, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        c.add(Calendar.DAY_OF_YEAR, 850);
        pickDate(range.findViewById(R.id.to_date_text), all, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(range.findViewById(R.id.save_date_range_image_view));
        // A saved range shows in the filter dialog as text joined by " to ".
        assertTrue(((TextView) f.findViewById(R.id.specific_date_text)).getText().toString().contains(" to "));
        click(f.findViewById(R.id.add_filters_image_view));
        assertEquals(Arrays.asList("old", "ancient"), titles(all.expensesRecyclerView));
    }
}
