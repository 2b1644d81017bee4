/*
 * Shows every stored expense in a list and lets the user filter it by date range, expense type and
 * payment status, open one in a detail dialog, or edit, delete or set a reminder for it. The list
 * is read from the app database through expensesDao, handed to ExpensesNewAdapter, and replaced in
 * the adapter whenever a filter is applied or cleared. Filtering runs through nested dialogs: the
 * filter dialog opens a date-range dialog, which opens date pickers whose result comes back
 * through onDateSet. These dialogs exchange data through activity fields holding the range text
 * views, the chosen dates and which end is being picked. Screens started for result with request
 * code 111 trigger a full reload when they return 123.
 */
package management.expense.com.expensemanagement;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scalified.fab.ActionButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import management.expense.com.expensemanagement.adapter.ExpensesNewAdapter;
import management.expense.com.expensemanagement.app.BaseApplication;
import management.expense.com.expensemanagement.db.AppDatabase;
import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.ExpensesType;
import management.expense.com.expensemanagement.util.Constants;
import management.expense.com.expensemanagement.util.Util;

/**
 * Implements OnDateSetListener so both the From and To pickers report back to the same onDateSet
 * on this activity, which is why a flag is needed to tell the two apart.
 */
public class AllExpensesActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null before that call, so
     * nothing that touches them may run earlier.
     */
    @BindView(R.id.expenses_recycler_view)
    public RecyclerView expensesRecyclerView;

    @BindView(R.id.add_expenses_fab)
    public ActionButton fab;

    @BindView(R.id.expenses_type_title_text)
    public TextView expensesTypeTitleText;

    /**
     * The add and clear filter icons are toggled as a pair with exactly one visible: add while the
     * full list is shown, clear while a filtered list is shown.
     */
    @BindView(R.id.add_filters_image_view)
    public ImageView addFiltersImageView;

    @BindView(R.id.clear_filters_image_view)
    public ImageView clearFiltersImageView;

    @BindView(R.id.back_image_view)
    public ImageView backImageView;

    /**
     * Holds the full list from getAllExpenses; the adapter is given other lists while filtered,
     * but this field is only reassigned by initExpensesList.
     */
    private List<Expenses> expensesNewList;
    private ExpensesNewAdapter expensesNewAdapter;
    /**
     * Type of the expense being edited, looked up in editExpensesClicked and sent as an extra; as
     * a field it keeps the last match across calls, and is null until the first match.
     */
    private ExpensesType expensesTypeNew;

    /**
     * Lives in the currently open filter dialog; its visibility marks the "Specific date range"
     * choice, and its text, in the form "<from> to <to>", carries the saved range back to the
     * apply handler.
     */
    private TextView specificDateText;
    /**
     * Set just before a picker opens and read in onDateSet to decide whether the picked day
     * updates the From end or the To end.
     */
    private boolean isFromDateSelected = false;
    /**
     * Belong to the currently open date-range dialog and are rebound each time showDateRangeDialog
     * runs.
     */
    private TextView fromDateText, toDateText;
    /**
     * Compared on Save to reject a range whose start falls after its end.
     */
    private Date fromDateSelected, toDateSelected;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses);
        // Binding must come before initExpensesRecyclerView, which uses the bound recycler view
        // and icons.
        ButterKnife.bind(this);
        initExpensesRecyclerView();
        addFiltersImageView.setVisibility(View.VISIBLE);
        clearFiltersImageView.setVisibility(View.GONE);
    }

    @OnClick({R.id.add_expenses_fab, R.id.add_filters_image_view,
            R.id.back_image_view, R.id.clear_filters_image_view})
    public void onClick(View view) {
        // One handler serves the four views listed in @OnClick, dispatched by view id.
        switch (view.getId()) {
            case R.id.add_expenses_fab: {
                addExpensesClicked();
                break;
            }
            case R.id.add_filters_image_view: {
                showAddFiltersDialog();
                break;
            }
            case R.id.back_image_view: {
                finish();
                break;
            }
            // Clearing reloads from the database rather than reusing a cached list, so changes
            // made while filtered show up, then restores the unfiltered icon state.
            case R.id.clear_filters_image_view: {
                initExpensesList();
                expensesNewAdapter.setExpensesList(expensesNewList);
                expensesNewAdapter.notifyDataSetChanged();
                addFiltersImageView.setVisibility(View.VISIBLE);
                clearFiltersImageView.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds a new adapter around a freshly loaded list and wires row clicks; it also runs after a
     * delete and after a 111/123 result, so each call replaces the adapter and listener instead of
     * updating them.
     */
    private void initExpensesRecyclerView() {
        initExpensesList();
        addFiltersImageView.setVisibility(View.VISIBLE);
        clearFiltersImageView.setVisibility(View.GONE);
        expensesNewAdapter = new ExpensesNewAdapter(this, expensesNewList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        expensesRecyclerView.setLayoutManager(linearLayoutManager);
        // A plain row tap opens the read-only detail dialog; the row's options control opens the
        // View/Edit/Delete/Set Reminder menu.
        expensesNewAdapter.setExpensesClickListener(new ExpensesNewAdapter.ExpensesClickListener() {
            @Override
            public void expensesClicked(Expenses expenses) {
                viewExpensesClicked(expenses);
            }

            @Override
            public void expensesOptionsClicked(Expenses expenses) {
                showAlertWithOptions(expenses);
            }
        });
        expensesRecyclerView.setAdapter(expensesNewAdapter);
    }

    private void initExpensesList() {
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        // The DAO returns the list directly, so the rows are loaded before the adapter is built
        // from them.
        expensesNewList = db.expensesDao().getAllExpenses();
    }

    /**
     * Builds the filter dialog from a fresh view each time; the spinner choices are read only when
     * the apply icon is tapped.
     */
    private void showAddFiltersDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_filter, null);
        // We remove the option to dismiss the dialog on touch outside
        dialog.setCancelable(false);
        dialog.setView(view);
        final TextView clearText = view.findViewById(R.id.clear_text);
        final ImageView closeView = view.findViewById(R.id.close_image_view);
        final ImageView addFiltersView = view.findViewById(R.id.add_filters_image_view);
        final Spinner expensesTypeSpinner = view.findViewById(R.id.expenses_type_spinner);
        final Spinner durationSpinner = view.findViewById(R.id.duration_spinner);
        specificDateText = view.findViewById(R.id.specific_date_text);
        final Spinner paymentStatusSpinner = view.findViewById(R.id.payment_status_spinner);
        //expenses type spinner
        final List<String> expensesTypeNameList = new ArrayList<>();
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        // Type names come from the database in DAO order, and "All" is appended last as the
        // no-type-filter choice.
        List<ExpensesType> expensesTypeList = db.expensesDao().getAllExpensesType();
        for (ExpensesType expensesType : expensesTypeList) {
            expensesTypeNameList.add(expensesType.getExpensesTypeName());
        }
        expensesTypeNameList.add("All");
        ArrayAdapter<String> expensesTypeAdapter = new ArrayAdapter<>(AllExpensesActivity.this, R.layout.adapter_simple_spinner_row,
                expensesTypeNameList);
        expensesTypeSpinner.setAdapter(expensesTypeAdapter);
        // Returning false lets the spinner still handle the touch and open its dropdown after the
        // keyboard is hidden.
        expensesTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            // Hide the keyboard upon selecting the spinner
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideKeyBoard(AllExpensesActivity.this);
                return false;
            }
        });
        //duration spinner
        final List<String> durationList = new ArrayList<>();
        // These labels are matched as literal strings in the apply handler, so renaming one here
        // needs the same change there.
        durationList.add("Last 1 month");
        durationList.add("Last 1 year");
        durationList.add("Specific date range");
        durationList.add("All");
        if (!durationList.isEmpty()) {
            ArrayAdapter<String> durationAdapter = new ArrayAdapter<>(AllExpensesActivity.this, R.layout.adapter_simple_spinner_row,
                    durationList);
            durationSpinner.setAdapter(durationAdapter);
            durationSpinner.setOnTouchListener(new View.OnTouchListener() {
                // Hide the keyboard upon selecting the spinner
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyBoard(AllExpensesActivity.this);
                    return false;
                }
            });

            durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Picking the range entry opens the range dialog and clears the old text, so
                    // the apply handler can tell an unsaved range (visible but empty) from a saved
                    // one; any other entry hides the text.
                    if (durationList.get(position).equals("Specific date range")) {
                        showDateRangeDialog();
                        specificDateText.setText("");
                        specificDateText.setVisibility(View.VISIBLE);
                    } else {
                        specificDateText.setVisibility(View.GONE);
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        //payment status spinner
        final List<String> paymentStatusList = new ArrayList<>();
        // Compared with Expenses.getStatus() using equals, so "Paid" and "Unpaid" must match
        // stored status strings exactly; "Both" skips the check.
        paymentStatusList.add("Paid");
        paymentStatusList.add("Unpaid");
        paymentStatusList.add("Both");
        if (!paymentStatusList.isEmpty()) {
            ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(AllExpensesActivity.this, R.layout.adapter_simple_spinner_row,
                    paymentStatusList);
            paymentStatusSpinner.setAdapter(statusAdapter);
            paymentStatusSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyBoard(AllExpensesActivity.this);
                    return false;
                }
            });
        }
        // Created before the listeners below so each of them can close it through this captured
        // final reference.
        final AlertDialog imageAlertDialog = dialog.create();
        addFiltersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(AllExpensesActivity.this);
                // The dialog closes first, so on the empty-range path the user sees only the toast
                // and must reopen the filter to try again.
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
                if (specificDateText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(specificDateText.getText().toString())) {
                    Toast.makeText(AllExpensesActivity.this, "Please select date range first.", Toast.LENGTH_SHORT).show();
                } else {
                    String duration = (String) durationSpinner.getSelectedItem();
                    String paymentStatus = (String) paymentStatusSpinner.getSelectedItem();
                    String expensesType = (String) expensesTypeSpinner.getSelectedItem();
                    AppDatabase db = BaseApplication.getInstance().getAppDatabase();
                    // Starts from every expense; a duration other than "All" replaces this with a
                    // DAO range query, and the type and status passes then narrow whichever list
                    // results.
                    List<Expenses> expensesList = db.expensesDao().getAllExpenses();
                    if (!duration.equals("All")) {
                        String fromDate = "";
                        String toDate = "";
                        if (specificDateText.getVisibility() == View.VISIBLE) {
                            String specificDate = specificDateText.getText().toString();
                            // The saved text is split on " to "; each half is converted by
                            // Util.dateFormatToSaveInString into the string form that getExpenses
                            // takes as a bound.
                            fromDate = Util.dateFormatToSaveInString(specificDate.split(" to ")[0]);
                            toDate = Util.dateFormatToSaveInString(specificDate.split(" to ")[1]);
                        } else {
                            // Both preset ranges end at Util.getCurrentDate and start one month or
                            // one year before it.
                            if (duration.equals("Last 1 month")) {
                                fromDate = Util.getDateOf1MonthBefore(Util.getCurrentDate());
                                toDate = Util.getCurrentDate();
                            } else if (duration.equals("Last 1 year")) {
                                fromDate = Util.getDateOf1YearBefore(Util.getCurrentDate());
                                toDate = Util.getCurrentDate();
                            }
                        }
                        // The type and status passes below filter in memory on top of this
                        // date-range result.
                        expensesList = db.expensesDao().getExpenses(fromDate, toDate);
                    }

                    List<Expenses> typeFilteredList = new ArrayList<>();
                    if (!expensesType.equals("All")) {
                        // The type name chosen in the spinner is mapped back to its id through the
                        // DAO, and rows are kept only when their type id equals it; with rows of
                        // type ids 1, 2, 1 and a selected id of 1, rows one and three remain.
                        int selectedExpensesTypeId = db.expensesDao().getExpensesType(expensesType).getExpensesTypeId();
                        for (int i = 0; i < expensesList.size(); i++) {
                            Expenses expenses = expensesList.get(i);
                            if (selectedExpensesTypeId == expenses.getExpensesTypeId()) {
                                typeFilteredList.add(expenses);
                            }
                        }
                    } else {
                        // This aliases the list rather than copying it; typeFilteredList and
                        // expensesList refer to the same list.
                        typeFilteredList = expensesList;
                    }

                    List<Expenses> statusFilteredList = new ArrayList<>();
                    // Same in-memory pass for status: with rows "Paid", "Unpaid", "Paid" and
                    // "Unpaid" selected, only the middle row is kept.
                    if (!paymentStatus.equals("Both")) {
                        for (int i = 0; i < typeFilteredList.size(); i++) {
                            Expenses expenses = typeFilteredList.get(i);
                            if (expenses.getStatus().equals(paymentStatus)) {
                                statusFilteredList.add(expenses);
                            }
                        }

                    } else {
                        statusFilteredList = typeFilteredList;
                    }
                    // An empty result leaves the adapter showing what it showed before, with the
                    // add icon visible; only a non-empty result replaces the list and switches to
                    // the clear icon.
                    if (statusFilteredList.size() > 0) {
                        expensesNewAdapter.setExpensesList(statusFilteredList);
                        expensesNewAdapter.notifyDataSetChanged();
                        addFiltersImageView.setVisibility(View.GONE);
                        clearFiltersImageView.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(AllExpensesActivity.this, "No matching expenses found.", Toast.LENGTH_SHORT).show();
                        addFiltersImageView.setVisibility(View.VISIBLE);
                        clearFiltersImageView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Closing discards the spinner choices and leaves the list untouched.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(AllExpensesActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });
        // Clear resets the list to every expense but leaves the add and clear icons as they were.
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(AllExpensesActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
                initExpensesList();
                expensesNewAdapter.setExpensesList(expensesNewList);
                expensesNewAdapter.notifyDataSetChanged();
            }
        });
        // Any exception from show() is only logged, so the activity carries on without the dialog.
        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the From/To dialog with both ends set to today, so saving at once yields a one-day
     * range.
     */
    private void showDateRangeDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_date_range_selection, null);
        // We remove the option to dismiss the dialog on touch outside
        dialog.setCancelable(false);
        dialog.setView(view);
        final ImageView closeView = view.findViewById(R.id.close_image_view);
        final ImageView saveDateRangeView = view.findViewById(R.id.save_date_range_image_view);
        // Stored in fields rather than locals because onDateSet writes the picked date into
        // whichever of these is current.
        fromDateText = view.findViewById(R.id.from_date_text);
        toDateText = view.findViewById(R.id.to_date_text);
        final AlertDialog imageAlertDialog = dialog.create();

        TimeZone tz = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(tz);
        // Today is formatted with the visible pattern for display and parsed back by
        // Util.dateFormatToSave, so the Date fields start in step with the shown text.
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
        String currentDate = sdf.format(c.getTime());
        fromDateText.setText(currentDate);
        fromDateSelected = Util.dateFormatToSave(currentDate);
        toDateText.setText(currentDate);
        toDateSelected = Util.dateFormatToSave(currentDate);
        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the picker opens so the later onDateSet call knows which
                // end to update.
                isFromDateSelected = true;
                showFromDatePicker(fromDateText.getText().toString());
            }
        });
        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromDateSelected = false;
                // The To picker also receives the current From text, which it uses as the earliest
                // selectable day.
                showToDatePicker(fromDateText.getText().toString(), toDateText.getText().toString());
            }
        });
        saveDateRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Equal start and end are accepted; when From is later than To the dialog stays
                // open and a toast is shown.
                if (fromDateSelected.getTime() <= toDateSelected.getTime()) {
                    if (imageAlertDialog != null) {
                        imageAlertDialog.dismiss();
                    }
                    // The " to " separator written here is what the apply handler splits on, so
                    // the two must stay identical.
                    specificDateText.setText(fromDateText.getText().toString() + " to " + toDateText.getText().toString());
                } else {
                    Toast.makeText(AllExpensesActivity.this, "Please select valid dates.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });
        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFromDatePicker(String selectedDate) {

        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT);
            // The visible text is parsed, then formatted and parsed again with
            // Constants.DATE_FORMAT, so the Date keeps only the fields that pattern carries.
            Date date1 = sdf1.parse(selectedDate);
            Date date = sdf.parse(sdf.format(date1));
            Calendar now = Calendar.getInstance();
            // Day, month and year are read back as text; the month is lowered by one because
            // Calendar months start at zero, so "03" becomes 2.
            now.set(Calendar.DAY_OF_MONTH, Integer.parseInt(String.valueOf(DateFormat.format("dd", date))));
            int month = Integer.parseInt(String.valueOf(DateFormat.format("MM", date))) - 1;
            now.set(Calendar.MONTH, month);
            now.set(Calendar.YEAR, Integer.parseInt(String.valueOf(DateFormat.format("yyyy", date))));
            DatePickerDialog dpd = DatePickerDialog.newInstance(this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
            dpd.show(getFragmentManager(), "Datepickerdialog");
            // fromDateSelected is reset to the date already shown even if the picker is then
            // dismissed, so Save compares against the text on screen.
            fromDateSelected = date;
        } catch (Exception e) {
            // A parse failure is only logged, and in that case no picker opens.
            e.printStackTrace();
        }
    }

    /**
     * Works like showFromDatePicker, but the picker also gets a minimum date built from the From
     * text.
     */
    private void showToDatePicker(String fromDate, String selectedDate) {

        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT);
            Date date1 = sdf1.parse(selectedDate);
            Date date = sdf.parse(sdf.format(date1));

            Date fromdate1 = sdf1.parse(fromDate);
            Date fromdate = sdf.parse(sdf.format(fromdate1));
            Calendar now = Calendar.getInstance();
            now.set(Calendar.DAY_OF_MONTH, Integer.parseInt(String.valueOf(DateFormat.format("dd", date))));
            int month = Integer.parseInt(String.valueOf(DateFormat.format("MM", date))) - 1;
            now.set(Calendar.MONTH, month);
            now.set(Calendar.YEAR, Integer.parseInt(String.valueOf(DateFormat.format("yyyy", date))));
            DatePickerDialog dpd = DatePickerDialog.newInstance(this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
            // The minimum is derived from the From date in the same way, so days before From
            // cannot be picked as the To end.
            Calendar min = Calendar.getInstance();
            min.set(Calendar.DAY_OF_MONTH, Integer.parseInt(String.valueOf(DateFormat.format("dd", fromdate))));
            int minMonth = Integer.parseInt(String.valueOf(DateFormat.format("MM", fromdate))) - 1;
            min.set(Calendar.MONTH, minMonth);
            min.set(Calendar.YEAR, Integer.parseInt(String.valueOf(DateFormat.format("yyyy", fromdate))));

            dpd.setMinDate(min);
            // As with the From picker, toDateSelected matches the shown To text before the user
            // picks anything.
            toDateSelected = date;
            dpd.show(getFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date;
        // monthOfYear is zero-based: monthOfYear 2 with dayOfMonth 5 gives "-03-05" after the
        // year, while 10 and 12 give "-11-12" with no padding.
        if ((monthOfYear + 1) < 10) {
            if (dayOfMonth < 10) {
                date = year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth;
            } else {
                date = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
            }
        } else {
            if (dayOfMonth < 10) {
                date = year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth;
            } else {
                date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            }
        }
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(Constants.DATE_FORMAT);
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
            // The built string is parsed with Constants.DATE_FORMAT and reformatted for display;
            // if parsing fails the exception is logged and neither the field nor the text changes.
            Date selecteddate = sdf1.parse(date);
            String dateText = sdf.format(selecteddate);
            // isFromDateSelected, set by whichever range text view was tapped last, chooses the
            // end to update.
            if (isFromDateSelected) {
                fromDateSelected = selecteddate;
                fromDateText.setText(dateText);
            } else {
                toDateSelected = selecteddate;
                toDateText.setText(dateText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addExpensesClicked() {
        // Starts the add screen for result with request 111; a 123 result in onActivityResult
        // reloads the list.
        Intent intent = new Intent(AllExpensesActivity.this, AddExpensesWithoutTypeActivity.class);
        intent.putExtra("which_activity", "all_expenses");
        startActivityForResult(intent, 111);
    }

    private void viewExpensesClicked(Expenses expenses) {
        showExpensesDetailDialog(expenses);
    }

    private void editExpensesClicked(Expenses expenses) {
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        // The expense holds only a type id, so the matching ExpensesType is found by scanning all
        // types before it is sent with the expense to AddExpensesActivity.
        List<ExpensesType> expensesTypeList = db.expensesDao().getAllExpensesType();
        for (ExpensesType expensesType : expensesTypeList) {
            if (expensesType.getExpensesTypeId() == expenses.getExpensesTypeId()) {
                expensesTypeNew = expensesType;
                break;
            }
        }
        Intent intent = new Intent(AllExpensesActivity.this, AddExpensesActivity.class);
        intent.putExtra("which_activity", "all_expenses");
        intent.putExtra("selected_expenses_type", expensesTypeNew);
        intent.putExtra("selected_expenses", expenses);
        startActivityForResult(intent, 111);
    }

    private void showAlertWithOptions(final Expenses expenses) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The handler switches on the label at the tapped index, so the array entries and the case
        // labels must match exactly.
        final String[] optionsArray = {"View", "Edit", "Delete", "Set Reminder"};
        builder.setTitle("Options");
        builder.setItems(optionsArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String item = optionsArray[which];
                switch (item) {
                    case "View": {
                        viewExpensesClicked(expenses);
                        break;
                    }
                    case "Edit": {
                        editExpensesClicked(expenses);
                        break;
                    }
                    case "Delete": {
                        showDeleteExpensesDialog(expenses);
                        break;
                    }
                    case "Set Reminder": {
                        // Unlike add and edit, the reminder screen is started without a result, so
                        // returning from it does not reload the list.
                        Intent reminderIntent = new Intent(AllExpensesActivity.this, AddReminderActivity.class);
                        reminderIntent.putExtra("which_activity", "expenses");
                        reminderIntent.putExtra("selected_expense", expenses);
                        AllExpensesActivity.this.startActivity(reminderIntent);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        builder.show();
    }


    /**
     * Fills a read-only detail dialog from the expense; its edit icon closes the dialog and takes
     * the same edit path as the options menu.
     */
    private void showExpensesDetailDialog(final Expenses expenses) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_view_expenses_detail, null);
        // We remove the option to dismiss the dialog on touch outside
        dialog.setCancelable(false);
        dialog.setView(view);
        final ImageView closeView = view.findViewById(R.id.close_image_view);
        final TextView cancelTextView = view.findViewById(R.id.cancel_text);
        final ImageView editExpensesView = view.findViewById(R.id.edit_expenses_image_view);
        final ImageView uploadedImageView = view.findViewById(R.id.uploaded_image_view);
        final ImageView zoomIconView = view.findViewById(R.id.zoom_icon);
        final TextView titleText = view.findViewById(R.id.title_text);
        final TextView descriptionText = view.findViewById(R.id.description_text);
        final TextView amountText = view.findViewById(R.id.amount_text);
        final TextView taxPercentText = view.findViewById(R.id.tax_percent_text);
        final TextView totalAmountText = view.findViewById(R.id.total_amount_text);
        final TextView dateText = view.findViewById(R.id.date_text);
        final TextView paymentMethodText = view.findViewById(R.id.payment_method_text);
        final TextView paymentStatusText = view.findViewById(R.id.payment_status_text);
        final AlertDialog imageAlertDialog = dialog.create();
        // The image is decoded from the stored file path on the UI thread; when no bitmap comes
        // back, the view is left empty.
        uploadedImageView.setImageBitmap(getImageFileFromPath(expenses.getImage()));
        titleText.setText(expenses.getTitle());
        descriptionText.setText(expenses.getDescription());
        amountText.setText(expenses.getCurrency() + " " + expenses.getAmount());
        taxPercentText.setText(expenses.getTaxPercantage());
        totalAmountText.setText(expenses.getTotalAmount());
        Date date = expenses.getDate();
        // The Date is first turned into a string by Util.getDateStringFromDate and then
        // reformatted by Util.dateFormatToShow for display.
        dateText.setText(Util.dateFormatToShow(Util.getDateStringFromDate(date)));
        paymentMethodText.setText(expenses.getPaymentMethod());
        paymentStatusText.setText(expenses.getStatus());

        editExpensesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageAlertDialog != null)
                    imageAlertDialog.dismiss();
                editExpensesClicked(expenses);
            }
        });
        zoomIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the bitmap already decoded into the detail view instead of reading the
                // file a second time.
                Bitmap bmp = ((BitmapDrawable) uploadedImageView.getDrawable()).getBitmap();
                showUploadedImageDialog(bmp);
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });
        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the given bitmap in its own dialog, opened from the zoom icon on top of the detail
     * dialog.
     */
    private void showUploadedImageDialog(Bitmap bmp) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_view_uploaded_image, null);
        // We remove the option to dismiss the dialog on touch outside
        dialog.setCancelable(false);
        dialog.setView(view);
        final ImageView closeView = view.findViewById(R.id.close_image_view);
        final ImageView uploadedImageView = view.findViewById(R.id.uploaded_image_view);
        final AlertDialog imageAlertDialog = dialog.create();
        uploadedImageView.setImageBitmap(bmp);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });
        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDeleteExpensesDialog(final Expenses expenses) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AllExpensesActivity.this);
        builder.setTitle("Confirmation");
        builder.setMessage("Are you sure you want to delete this expense?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                AppDatabase db = BaseApplication.getInstance().getAppDatabase();
                // After deleting, the list, adapter and icon state are all rebuilt, so any filter
                // in effect is dropped.
                db.expensesDao().deleteExpenses(expenses);
                initExpensesRecyclerView();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    //get bitmap from given file path
    private Bitmap getImageFileFromPath(String filename) {
        // Returns null when the file cannot be opened or BitmapFactory cannot decode it; the
        // stream is closed in finally whenever it was opened.
        Bitmap bitmap = null;
        File file = new File(filename);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens started for result use request 111; only a 123 result from them reloads the
        // list, and any other result keeps the current, possibly filtered, list.
        if (requestCode == 111 && resultCode == 123) {
            initExpensesRecyclerView();
        }
    }
}
