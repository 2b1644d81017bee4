/*
 * Drives the report screens end to end under Robolectric. The tests seed expenses and reports
 * straight through the DAO and walk the UI with the helpers below. They then check what landed in
 * the database, in the written PDF or Excel file, and in the intents the report list fires. Each
 * test starts from a reset in setUp and a launchUnlocked home screen, and every UI action is
 * followed by idling the main looper. Dates are counted in days back from now, and shown() turns
 * the same offset into the displayed text, so expected strings follow the current day.
 */
package management.expense.com.expensemanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import jxl.Sheet;
import jxl.Workbook;
import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.ExpensesType;
import management.expense.com.expensemanagement.db.entity.Report;
import management.expense.com.expensemanagement.util.Constants;
import management.expense.com.expensemanagement.util.Util;

import static management.expense.com.expensemanagement.TestSupport.click;
import static management.expense.com.expensemanagement.TestSupport.next;
import static management.expense.com.expensemanagement.TestSupport.row;
import static management.expense.com.expensemanagement.TestSupport.dao;
import static management.expense.com.expensemanagement.TestSupport.idle;
import static management.expense.com.expensemanagement.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }



    /**
     * Fires a drawer menu entry by id without opening the drawer and idles so its posted work
     * runs. It then builds and sets up the activity that was started; next() fails the test if
     * that activity is not of class cls.
     */
    private static <T extends Activity> T drawer(HomeActivity home, int item, Class<T> cls) {
        home.navigationView.getMenu().performIdentifierAction(item, 0);
        idle();
        return next(home, cls).get();
    }

    /**
     * Selects the entry whose item equals option exactly. The measure and layout let the
     * AdapterView report the new selection, which the idle then delivers to the screen's listener.
     * An option not in the list fails the test with the option as the message.
     */
    private static void pick(Spinner spinner, String option) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(option)) {
                spinner.setSelection(i);
                spinner.measure(500, 500);
                spinner.layout(0, 0, 500, 100);
                idle();
                return;
            }
        }
        throw new AssertionError(option);
    }

    /**
     * Taps the range dialog's from or to field, which must put the material picker under the tag
     * Datepickerdialog. It picks the day daysAgo days before today (month 0-based as Calendar
     * keeps it) and confirms with the picker's OK button.
     */
    private static void pickDate(GenerateReportNewActivity gen, Dialog range, int field, int daysAgo) {
        click(range.findViewById(field));
        DatePickerDialog dpd = (DatePickerDialog) gen.getFragmentManager().findFragmentByTag("Datepickerdialog");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        dpd.onDayOfMonthSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(dpd.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    /**
     * Opens the overflow menu of the given report row and clicks the menu entry at index item. It
     * returns the next intent the list started, which getNextStartedActivity consumes, or null if
     * none was started.
     */
    private static Intent option(ViewReportActivity list, int row, int item) {
        click(row(list.reportRecyclerView, row).findViewById(R.id.report_other_options_view));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        idle();
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Inserts one expense dated daysAgo days back. Amount, tax and total are fixed at 10, 5 and
     * 10.5, with Cash and $, so report cells can be matched literally. image is stored as given,
     * an empty string in the range test.
     */
    private static void expense(String title, ExpensesType type, String status, int daysAgo, String image) {
        Expenses e = new Expenses();
        e.setTitle(title);
        e.setExpensesTypeId(type.getExpensesTypeId());
        e.setStatus(status);
        e.setAmount("10");
        e.setTaxPercantage("5");
        e.setTotalAmount("10.5");
        e.setPaymentMethod("Cash");
        e.setCurrency("$");
        e.setImage(image);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        e.setDate(c.getTime());
        dao().insertAll(e);
    }

    /**
     * Formats the date daysAgo days back as the app shows it, through Util's storage string and
     * then its display format; 0 gives today as list rows and report cells show it.
     */
    private static String shown(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return Util.dateFormatToShow(Util.getDateStringFromDate(c.getTime()));
    }

    @Test
    public void pdfAndExcelReportsHoldExactlyTheMatchingRows() throws Exception {
        // The report heading is set through Other Settings; it must open both the PDF text and
        // Excel cell A1 later.
        HomeActivity home = TestSupport.launchUnlocked();
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_other_settings, 0);
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        ((EditText) settings.findViewById(R.id.report_for_input)).setText("ACME Ltd");
        click(settings.findViewById(R.id.save_settings_image_view));

        // the first type's options: "Generate Report" hands the type in, ticked
        click(row(home.expensesTypeRecyclerView, 0).findViewById(R.id.expenses_type_other_options_view));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(3);
        GenerateReportNewActivity gen = next(home, GenerateReportNewActivity.class).get();
        // The type handed in becomes a, and the first two remaining types in DAO order become b
        // and c, so at least three types must exist.
        List<ExpensesType> types = dao().getAllExpensesType();
        ExpensesType a = (ExpensesType) gen.getIntent().getSerializableExtra("selected_expenses_type");
        types.removeIf(t -> t.getExpensesTypeId() == a.getExpensesTypeId());
        ExpensesType b = types.get(0), c = types.get(1);
        // A blank 40x40 JPEG in the cache dir serves as every expense's image, so the images
        // embedded in the PDF can be counted.
        File jpg = new File(TestSupport.context().getCacheDir(), "receipt.jpg");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        // With Paid only, the last year, and types a and b ticked, only Lunch (a, today) and Hotel
        // (b, 40 days) qualify. Taxi fails on status, Old at 800 days on the period, and Other on
        // its type c.
        expense("Lunch", a, "Paid", 0, jpg.getPath());
        expense("Taxi", a, "Unpaid", 0, jpg.getPath());
        expense("Hotel", b, "Paid", 40, jpg.getPath());
        expense("Old", a, "Paid", 800, jpg.getPath());
        expense("Other", c, "Paid", 2, jpg.getPath());

        // tick b too; Paid only, last year, with images, PDF
        List<ExpensesType> shownTypes = dao().getAllExpensesType();
        // Category rows follow getAllExpensesType order, so b's index in that list is the row to
        // tap.
        for (int i = 0; i < shownTypes.size(); i++) {
            if (shownTypes.get(i).getExpensesTypeId() == b.getExpensesTypeId()) {
                click(row(gen.categoriesRecyclerView, i).findViewById(R.id.clickable_layout));
            }
        }
        pick(gen.durationSpinner, "Last 1 year");
        pick(gen.imageOptionSpinner, "With images");
        click(gen.generateReportBtn);
        ViewReportActivity list = next(gen, ViewReportActivity.class).get();
        // The PDF is the first report stored; its list row shows its name, then today's date.
        Report pdf = dao().getAllReports().get(0);
        assertEquals(Constants.PDF, pdf.getReportType());
        assertEquals(Arrays.asList(pdf.getReportName(), shown(0)), texts(row(list.reportRecyclerView, 0)).subList(0, 2));
        assertTrue(pdf.getReportPath().startsWith(Util.getImageStorePath(gen, false) + "/"));
        try (PDDocument doc = PDDocument.load(new File(pdf.getReportPath()))) {
            String text = new PDFTextStripper().getText(doc).replaceAll("\\s", ""); // cells wrap
            assertTrue(text, text.startsWith("ACMELtd"));
            // With whitespace stripped, a row reads as title, type, date, 10, 5, 10.5, Cash, Paid
            // run together.
            assertTrue(text, text.contains(("Lunch" + a.getExpensesTypeName() + shown(0) + "10510.5CashPaid").replace(" ", "")));
            assertTrue(text, text.contains(("Hotel" + b.getExpensesTypeName() + shown(40)).replace(" ", "")));
            for (String out : new String[]{"Taxi", "Old", "Other", "Unpaid"}) assertFalse(text, text.contains(out));
            // Counts image XObjects over all pages: one per included expense, so exactly 2 for
            // Lunch and Hotel.
            int images = 0;
            for (PDPage page : doc.getPages()) {
                for (COSName name : page.getResources().getXObjectNames()) {
                    if (page.getResources().isImageXObject(name)) images++;
                }
            }
            assertEquals(2, images);
        }

        // from the list's button: all types, both statuses, last month, Excel
        click(list.fab);
        gen = next(list, GenerateReportNewActivity.class).get();
        // Select-all ticks every type and Both drops the status filter; the duration is left as
        // the screen sets it.
        click(gen.selectAllExpensesTypeCheckBox);
        pick(gen.paymentStatusSpinner, "Both");
        pick(gen.reportTypeSpinner, Constants.EXCEL);
        click(gen.generateReportImageView);
        next(gen, ViewReportActivity.class).get();
        // The Excel report is the second row stored. Hotel at 40 days and Old at 800 fall outside
        // the period, while Other at 2 days falls inside.
        Report xls = dao().getAllReports().get(1);
        assertEquals(Constants.EXCEL, xls.getReportType());
        Sheet sheet = Workbook.getWorkbook(new File(xls.getReportPath())).getSheet(0);
        assertEquals("ACME Ltd", sheet.getCell(0, 0).getContents());
        List<String> titles = new ArrayList<>();
        // Cell A1 holds the heading and data starts at row 2, so titles are read from column 0 of
        // rows 2 onward, in sheet order.
        for (int r = 2; r < sheet.getRows(); r++) titles.add(sheet.getCell(0, r).getContents());
        assertEquals(Arrays.asList("Lunch", "Taxi", "Other"), titles);
        List<String> taxi = new ArrayList<>();
        // Row 3 is Taxi, the second data row, with the raw amount strings and its Unpaid status.
        for (jxl.Cell cell : sheet.getRow(3)) taxi.add(cell.getContents());
        assertEquals(Arrays.asList("Taxi", a.getExpensesTypeName(), shown(0), "10", "5", "10.5", "Cash", "Unpaid"), taxi);
    }

    @Test
    public void refusalsWriteNothingAndASpecificRangeSelects() {
        HomeActivity home = TestSupport.launchUnlocked();
        // The only expense is Paid, three days back and without an image. A range ending today and
        // starting today misses it, while one starting three days back finds it.
        expense("Hotel", dao().getAllExpensesType().get(0), "Paid", 3, "");
        GenerateReportNewActivity gen = drawer(home, R.id.nav_generate_report, GenerateReportNewActivity.class);
        click(gen.generateReportBtn);
        assertEquals("Please select at least one expenses type.", ShadowToast.getTextOfLatestToast());
        // Ticking and then unticking select-all must leave no type selected. The toast reset makes
        // the next assertion see a fresh toast rather than the earlier one.
        click(gen.selectAllExpensesTypeCheckBox);
        click(gen.selectAllExpensesTypeCheckBox);
        ShadowToast.reset();
        click(gen.generateReportBtn);
        assertEquals("Please select at least one expenses type.", ShadowToast.getTextOfLatestToast());

        click(gen.selectAllExpensesTypeCheckBox);
        pick(gen.durationSpinner, "Specific date range");
        // Closing the range dialog without saving leaves no range, so generating asks for one.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close_image_view));
        click(gen.generateReportBtn);
        assertEquals("Please select date range first.", ShadowToast.getTextOfLatestToast());

        // Switching away and back makes the spinner report a change and reopen the range dialog;
        // reselecting the current entry would not.
        pick(gen.durationSpinner, "All");
        pick(gen.durationSpinner, "Specific date range");
        Dialog range = ShadowDialog.getLatestDialog();
        // Only the to date is picked, five days back; saving is refused and the range text stays
        // empty.
        pickDate(gen, range, R.id.to_date_text, 5);
        click(range.findViewById(R.id.save_date_range_image_view));
        assertEquals("Please select valid dates.", ShadowToast.getTextOfLatestToast());
        assertEquals("", gen.specificDateText.getText().toString());
        // With the to date moved to today, saving succeeds, and the unpicked from side also reads
        // today.
        pickDate(gen, range, R.id.to_date_text, 0);
        click(range.findViewById(R.id.save_date_range_image_view));
        assertEquals(shown(0) + " to " + shown(0), gen.specificDateText.getText().toString());
        // A range of today alone misses the expense, so nothing is written: no report row and no
        // file in the store folder, which may not exist yet, hence the null check.
        click(gen.generateReportBtn);
        assertEquals("No matching expenses found.", ShadowToast.getTextOfLatestToast());
        assertTrue(dao().getAllReports().isEmpty());
        String[] files = new File(Util.getImageStorePath(gen, false)).list();
        assertTrue(files == null || files.length == 0);

        pick(gen.durationSpinner, "All");
        pick(gen.durationSpinner, "Specific date range");
        range = ShadowDialog.getLatestDialog();
        // Moving the from date to three days back brings the Hotel expense into range, so exactly
        // one report is stored.
        pickDate(gen, range, R.id.from_date_text, 3);
        click(range.findViewById(R.id.save_date_range_image_view));
        click(gen.generateReportBtn);
        next(gen, ViewReportActivity.class).get();
        assertEquals(1, dao().getAllReports().size());
    }

    @Test
    public void reportListViewsSharesMailsAndDeletes() {
        // Reports are inserted directly with paths in the store folder, resolved here with a null
        // context; the test writes no such files.
        File folder = new File(Util.getImageStorePath(null, false));
        String[] names = {"a.pdf", "b.xls"};
        for (String name : names) {
            Report report = new Report();
            report.setReportName(name);
            report.setReportType(name.endsWith("pdf") ? Constants.PDF : Constants.EXCEL);
            report.setReportDate(new java.util.Date());
            report.setReportPath(new File(folder, name).getPath());
            dao().insertAll(report);
        }
        ViewReportActivity list = drawer(TestSupport.launchUnlocked(), R.id.nav_view_report, ViewReportActivity.class);
        // With rows present the empty-list message is hidden; it must show again once the last row
        // is deleted.
        assertEquals(View.GONE, list.errorMsgText.getVisibility());
        View pdfRow = row(list.reportRecyclerView, 0);
        assertEquals(Arrays.asList("a.pdf", shown(0)), texts(pdfRow).subList(0, 2));
        assertEquals(R.mipmap.pdf_icon, shadowOf(((ImageView) pdfRow.findViewById(R.id.report_type_icon_view)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.excel_icon, shadowOf(((ImageView) row(list.reportRecyclerView, 1).findViewById(R.id.report_type_icon_view)).getDrawable()).getCreatedFromResId());
        // Files are handed out as content URIs under the package name plus .provider, at the
        // external ExpensesManagement path.
        String base = "content://" + list.getPackageName() + ".provider/external/ExpensesManagement/";

        click(pdfRow.findViewById(R.id.view_image_view));
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(base + "a.pdf"), view.getData());
        assertEquals("application/pdf", view.getType());
        // Menu item 0 on the Excel row opens it with the Excel MIME type; items 1 and 2 each wrap
        // an ACTION_SEND of the file in a chooser.
        assertEquals("application/vnd.ms-excel", option(list, 1, 0).getType());
        for (int item = 1; item <= 2; item++) {
            Intent chooser = option(list, 1, item);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(Uri.parse(base + "b.xls"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // Each pass first cancels deleting the top row, leaving the count unchanged, then confirms
        // it. Database and adapter counts must drop together, from 2 to 1 to 0.
        for (int left = 1; left >= 0; left--) {
            option(list, 0, 3);
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            click(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
            assertEquals(left + 1, dao().getAllReports().size());
            option(list, 0, 3);
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals(left, dao().getAllReports().size());
            assertEquals(left, list.reportRecyclerView.getAdapter().getItemCount());
        }
        assertEquals(View.VISIBLE, list.errorMsgText.getVisibility());
    }
}
