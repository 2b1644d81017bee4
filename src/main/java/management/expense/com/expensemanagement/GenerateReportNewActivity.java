/*
 * Collects report options and turns them into a file. onCreate loads every expense type, ticks the
 * type passed in the intent if there is one, and fills the four option spinners. Row clicks and
 * the select-all box edit selectedIdList, which generateReport reads later. Choosing a specific
 * range opens a dialog whose date texts feed showDatePicker and onDateSet, and its save writes
 * "from to to" into specificDateText for generateReport to split before it filters and writes the
 * file.
 */
package management.expense.com.expensemanagement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import management.expense.com.expensemanagement.adapter.CategoryAdapter;
import management.expense.com.expensemanagement.app.BaseApplication;
import management.expense.com.expensemanagement.custom.NewRecyclerView;
import management.expense.com.expensemanagement.custom.NewSpinner;
import management.expense.com.expensemanagement.db.AppDatabase;
import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.ExpensesType;
import management.expense.com.expensemanagement.db.entity.Report;
import management.expense.com.expensemanagement.util.Constants;
import management.expense.com.expensemanagement.util.UserPreferences;
import management.expense.com.expensemanagement.util.Util;

/**
 * Writes the expenses of the ticked types, duration and payment status into a PDF or Excel file,
 * stores it as a Report and opens the report list.
 */
public class GenerateReportNewActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.back_image_view)
    ImageView backImageView;

    @BindView(R.id.generate_report_image_view)
    ImageView generateReportImageView;

    @BindView(R.id.select_all_expenses_type_check_box)
    CheckBox selectAllExpensesTypeCheckBox;

    @BindView(R.id.categories_recycler_view)
    NewRecyclerView categoriesRecyclerView;

    @BindView(R.id.duration_spinner)
    NewSpinner durationSpinner;

    @BindView(R.id.specific_date_text)
    TextView specificDateText;

    @BindView(R.id.payment_status_spinner)
    Spinner paymentStatusSpinner;

    @BindView(R.id.image_option_spinner)
    Spinner imageOptionSpinner;

    @BindView(R.id.report_type_spinner)
    Spinner reportTypeSpinner;

    @BindView(R.id.generate_report_btn)
    Button generateReportBtn;

    /**
     * Loaded once in onCreate; adapter positions index into it, and report rows take their type
     * names from it.
     */
    private List<ExpensesType> expensesTypeList;
    /**
     * Ids of ticked types, toggled per row and replaced by the select-all box; an empty list
     * blocks generation.
     */
    private List<Integer> selectedIdList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;

    /**
     * Tells onDateSet which side the open picker edits; showDatePicker sets it just before the
     * picker opens.
     */
    private boolean isFromDateSelected = false;
    /**
     * Point at the latest dialog's views; each showDateRangeDialog call rebinds them.
     */
    private TextView fromDateText, toDateText;
    /**
     * Seed each picker and are compared by the save button; onDateSet assigns new Date objects
     * rather than changing these.
     */
    private Date fromDateSelected, toDateSelected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_report);
        ButterKnife.bind(this);
        initCategoriesRecyclerView();
        // Option texts double as values: the listener and generateReport compare these exact
        // strings, so renaming an option means changing those checks too.
        setSpinner(durationSpinner, "Last 1 month", "Last 1 year", "Specific date range", "All");
        setSpinner(paymentStatusSpinner, "Paid", "Unpaid", "Both");
        setSpinner(imageOptionSpinner, "Without images", "With images");
        setSpinner(reportTypeSpinner, Constants.PDF, Constants.EXCEL);
        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The range text is cleared on each pick so a stale range from an earlier dialog
                // cannot pass the empty check in generateReport.
                if (parent.getItemAtPosition(position).equals("Specific date range")) {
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

    @OnClick({R.id.back_image_view, R.id.generate_report_image_view, R.id.generate_report_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image_view:
                finish();
                break;
            case R.id.generate_report_image_view:
            case R.id.generate_report_btn:
                generateReport();
                break;
        }
    }

    /**
     * Options are plain strings, which is why getSelectedItem results can be cast to String.
     */
    private void setSpinner(Spinner spinner, String... options) {
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.adapter_simple_spinner_row, Arrays.asList(options)));
    }

    private void initCategoriesRecyclerView() {
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        expensesTypeList = db.expensesDao().getAllExpensesType();
        // Without this extra nothing starts ticked, and the user must pick at least one type.
        ExpensesType selectedExpensesType = (ExpensesType) getIntent().getSerializableExtra("selected_expenses_type");
        if (selectedExpensesType != null) {
            selectedIdList.add(selectedExpensesType.getExpensesTypeId());
        }
        categoryAdapter = new CategoryAdapter(this, expensesTypeList);
        categoryAdapter.setSelectedTypeIdList(selectedIdList);
        categoryAdapter.setExpensesTypeClickListener(new CategoryAdapter.ExpensesTypeClickListener() {
            @Override
            public void expensesTypeClickListener(int position) {
                // Boxed on purpose: remove(Integer) removes by value, while an int would pick
                // List.remove(int) and remove by index. When remove returns false the id was
                // absent, so it is added, which makes each click a toggle.
                Integer id = expensesTypeList.get(position).getExpensesTypeId();
                if (!selectedIdList.remove(id)) {
                    selectedIdList.add(id);
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoriesRecyclerView.setAdapter(categoryAdapter);
        selectAllExpensesTypeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking clears every id and ticking selects every loaded type; row toggles
                // never change the box itself.
                selectedIdList.clear();
                if (isChecked) {
                    for (ExpensesType expensesType : expensesTypeList) {
                        selectedIdList.add(expensesType.getExpensesTypeId());
                    }
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
    }

    private void generateReport() {
        if (selectedIdList.isEmpty()) {
            Toast.makeText(this, "Please select at least one expenses type.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A visible empty text means the range option was chosen but no range was saved, for
        // example after closing the dialog.
        if (specificDateText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(specificDateText.getText().toString())) {
            Toast.makeText(this, "Please select date range first.", Toast.LENGTH_SHORT).show();
            return;
        }
        String duration = (String) durationSpinner.getSelectedItem();
        String paymentStatus = (String) paymentStatusSpinner.getSelectedItem();
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        List<Expenses> expensesList = db.expensesDao().getAllExpenses();
        // "All" keeps the unfiltered list. Otherwise the window starts as one month back to today
        // and is replaced below before the ranged query swaps the list.
        if (!duration.equals("All")) {
            String fromDate = Util.getDateOf1MonthBefore(Util.getCurrentDate());
            String toDate = Util.getCurrentDate();
            if (specificDateText.getVisibility() == View.VISIBLE) {
                String specificDate = specificDateText.getText().toString();
                // The text has the form "A to B"; splitting on " to " gives A at [0] and B at [1],
                // and each is turned into stored form.
                fromDate = Util.dateFormatToSaveInString(specificDate.split(" to ")[0]);
                toDate = Util.dateFormatToSaveInString(specificDate.split(" to ")[1]);
            } else if (duration.equals("Last 1 year")) {
                fromDate = Util.getDateOf1YearBefore(Util.getCurrentDate());
            }
            expensesList = db.expensesDao().getExpenses(fromDate, toDate);
        }

        // The header goes in first, so a size of 1 after filtering means nothing matched.
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"Title", "Type", "Date", "Amount", "Tax %", "Total", "Payment method", "Status"});
        List<Expenses> imageExpensesList = new ArrayList<>();
        // Each expense is matched against its own type in expensesTypeList, so an expense whose
        // type id is missing there yields no row. Status must equal "Paid" or "Unpaid" exactly
        // unless "Both" is chosen.
        for (Expenses expenses : expensesList) {
            for (ExpensesType expensesType : expensesTypeList) {
                if (expensesType.getExpensesTypeId() == expenses.getExpensesTypeId()
                        && selectedIdList.contains(expensesType.getExpensesTypeId())
                        && (paymentStatus.equals("Both") || expenses.getStatus().equals(paymentStatus))) {
                    rows.add(new String[]{expenses.getTitle(), expensesType.getExpensesTypeName(),
                            Util.dateFormatToShow(Util.getDateStringFromDate(expenses.getDate())), expenses.getAmount(),
                            expenses.getTaxPercantage(), expenses.getTotalAmount(), expenses.getPaymentMethod(), expenses.getStatus()});
                    // Applies only with the image option and only to expenses that have an image
                    // path; these are appended after the table.
                    if (imageOptionSpinner.getSelectedItem().equals("With images") && !TextUtils.isEmpty(expenses.getImage())) {
                        imageExpensesList.add(expenses);
                    }
                }
            }
        }
        if (rows.size() == 1) {
            Toast.makeText(this, "No matching expenses found.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Optional heading text; null settings or empty text leave the title out of both formats.
        String reportFor = UserPreferences.getUserOtherSettings() != null ? UserPreferences.getUserOtherSettings().getReportForText() : null;
        String reportType = (String) reportTypeSpinner.getSelectedItem();
        // A millisecond timestamp keeps names distinct for reports made within the same second;
        // Locale.ENGLISH fixes the digits.
        String reportName = "Report_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date());
        File folder = new File(Util.getImageStorePath(this, false));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Any type other than PDF gets the .xls extension and the Excel branch.
        File file = new File(folder, reportName + (reportType.equals(Constants.PDF) ? ".pdf" : ".xls"));
        try {
            if (reportType.equals(Constants.PDF)) {
                Document document = new Document();
                // The writer must be attached before open so the document's content reaches the
                // file.
                PdfWriter.getInstance(document, new FileOutputStream(file));
                document.open();
                if (!TextUtils.isEmpty(reportFor)) {
                    document.add(new Paragraph(reportFor));
                }
                // The column count comes from the header's 8 entries and cells fill row by row, so
                // every row array must have 8 entries; a header plus 2 expenses gives 24 cells in
                // 3 rows.
                PdfPTable table = new PdfPTable(rows.get(0).length);
                for (String[] row : rows) {
                    for (String cell : row) {
                        table.addCell(cell);
                    }
                }
                document.add(table);
                for (Expenses expenses : imageExpensesList) {
                    document.add(new Paragraph(expenses.getTitle()));
                    Image image = Image.getInstance(expenses.getImage());
                    // Scales down, keeping the aspect ratio, to fit a 300 by 300 point box.
                    image.scaleToFit(300, 300);
                    document.add(image);
                }
                // close finishes and flushes the PDF; until then the file is incomplete.
                document.close();
            } else {
                WritableWorkbook workbook = Workbook.createWorkbook(file);
                WritableSheet sheet = workbook.createSheet("Report", 0);
                // r is the next free row. With a title, the title sits in row 0 and the header in
                // row 1; two expenses then take rows 2 and 3, leaving r at 4.
                int r = 0;
                if (!TextUtils.isEmpty(reportFor)) {
                    sheet.addCell(new Label(0, r++, reportFor));
                }
                for (String[] row : rows) {
                    for (int c = 0; c < row.length; c++) {
                        sheet.addCell(new Label(c, r, row[c]));
                    }
                    r++;
                }
                for (Expenses expenses : imageExpensesList) {
                    Bitmap bmp = BitmapFactory.decodeFile(expenses.getImage());
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument has no effect; these bytes are what
                    // WritableImage embeds.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    // Pre-increment leaves one blank row before each title. From r = 4 the title
                    // goes in row 5 and the image is anchored at row 6, spanning 3 columns and 12
                    // rows (6 to 17); r then becomes 18, so the next title lands at 19.
                    sheet.addCell(new Label(0, ++r, expenses.getTitle()));
                    sheet.addImage(new WritableImage(0, ++r, 3, 12, bytes.toByteArray()));
                    r += 12;
                }
                // write must come before close, or the workbook's cells are not saved.
                workbook.write();
                workbook.close();
            }
        } catch (Exception e) {
            // Any failure in either branch lands here and returns before a Report row is saved.
            e.printStackTrace();
            Toast.makeText(this, "Report could not be generated.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The row records the same name, type and absolute path as the file just written.
        Report report = new Report();
        report.setReportName(reportName);
        report.setReportDate(new Date());
        report.setReportType(reportType);
        report.setReportPath(file.getAbsolutePath());
        db.expensesDao().insertAll(report);
        startActivity(new Intent(this, ViewReportActivity.class));
        // Finishing here means pressing back from the report list does not return to this form.
        finish();
    }

    private void showDateRangeDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_date_range_selection, null);
        // Not cancelable, so only the close icon or a valid save dismisses the dialog.
        dialog.setCancelable(false);
        dialog.setView(view);
        final ImageView closeView = view.findViewById(R.id.close_image_view);
        final ImageView saveDateRangeView = view.findViewById(R.id.save_date_range_image_view);
        fromDateText = view.findViewById(R.id.from_date_text);
        toDateText = view.findViewById(R.id.to_date_text);
        final AlertDialog imageAlertDialog = dialog.create();

        String currentDate = Util.dateFormatToShow(Util.getCurrentDate());
        fromDateText.setText(currentDate);
        fromDateSelected = Util.dateFormatToSave(currentDate);
        toDateText.setText(currentDate);
        // Both dates start at today and share one Date; because onDateSet assigns new objects, the
        // sharing never links them.
        toDateSelected = fromDateSelected;
        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(true);
            }
        });
        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(false);
            }
        });
        saveDateRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Equal dates pass, which allows a one-day range; the saved text uses the " to "
                // separator that generateReport splits on.
                if (fromDateSelected.getTime() <= toDateSelected.getTime()) {
                    imageAlertDialog.dismiss();
                    specificDateText.setText(fromDateText.getText().toString() + " to " + toDateText.getText().toString());
                } else {
                    Toast.makeText(GenerateReportNewActivity.this, "Please select valid dates.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing writes no text, so while the range option stays selected generateReport
                // keeps refusing until a range is saved.
                imageAlertDialog.dismiss();
            }
        });
        imageAlertDialog.show();
    }

    private void showDatePicker(boolean isFromDate) {
        isFromDateSelected = isFromDate;
        Calendar now = Calendar.getInstance();
        // The picker opens on that side's current value; Calendar months are zero-based and pass
        // to the picker unchanged.
        now.setTime(isFromDate ? fromDateSelected : toDateSelected);
        DatePickerDialog dpd = DatePickerDialog.newInstance(this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day, so the picked Date carries no time part.
        calendar.clear();
        calendar.set(year, monthOfYear, dayOfMonth);
        String dateText = Util.dateFormatToShow(Util.getDateStringFromDate(calendar.getTime()));
        // Which text and Date change depends on the side recorded by showDatePicker.
        if (isFromDateSelected) {
            fromDateSelected = calendar.getTime();
            fromDateText.setText(dateText);
        } else {
            toDateSelected = calendar.getTime();
            toDateText.setText(dateText);
        }
    }
}
