/*
 * Lists the expenses stored for one expense type and lets the user view, edit, delete or set a
 * reminder for each. The type arrives in the intent extra "selected_expenses_type" and is read in
 * onCreate. initExpensesRecyclerView then queries the expenses DAO and attaches a new adapter,
 * whose callbacks open either the detail dialog or an options menu. Adding and editing both launch
 * AddExpensesActivity with request code 111, and a result code of 123 reloads the list the same
 * way a confirmed delete does. The type field must be set before any load, because every query and
 * launch intent uses it.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scalified.fab.ActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import management.expense.com.expensemanagement.adapter.ExpensesNewAdapter;
import management.expense.com.expensemanagement.app.BaseApplication;
import management.expense.com.expensemanagement.db.AppDatabase;
import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.ExpensesType;
import management.expense.com.expensemanagement.util.Util;

public class ExpensesActivity extends BaseActivity {

    @BindView(R.id.back_image_view)
    public ImageView backImageView;

    @BindView(R.id.clear_filters_image_view)
    public ImageView clearFiltersImageView;

    @BindView(R.id.add_filters_image_view)
    public ImageView addFiltersImageView;

    @BindView(R.id.expenses_type_title_text)
    public TextView expensesTypeTitleText;

    @BindView(R.id.expenses_recycler_view)
    public RecyclerView expensesRecyclerView;

    @BindView(R.id.add_expenses_fab)
    public ActionButton fab;

    /**
     * Replaced with a new instance on every reload; the old adapter and list are discarded rather
     * than updated in place.
     */
    private ExpensesNewAdapter expensesNewAdapter;
    private List<Expenses> expensesNewList;
    /**
     * Expense type chosen by the caller; set once in onCreate, then used as the query key and
     * passed on to the add, edit and reminder screens.
     */
    private ExpensesType expensesTypeNew;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses);
        ButterKnife.bind(this);
        // The filter icons are in the layout, but this activity binds clicks only for back and the
        // add button, so both icons are hidden before the list is shown.
        clearFiltersImageView.setVisibility(View.GONE);
        addFiltersImageView.setVisibility(View.GONE);

        // The caller must supply a serializable ExpensesType under this key; the title on the next
        // line and every later query read it.
        expensesTypeNew = (ExpensesType) getIntent().getSerializableExtra("selected_expenses_type");
        expensesTypeTitleText.setText(expensesTypeNew.getExpensesTypeName());

        initExpensesRecyclerView();
    }

    /**
     * Clicks from both bound views arrive here, and the switch tells them apart by view id.
     */
    @OnClick({R.id.back_image_view, R.id.add_expenses_fab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image_view:
                finish();
                break;
            case R.id.add_expenses_fab:
                addExpensesClicked();
                break;
        }
    }

    /**
     * Reloads from the database and attaches a fresh adapter with its callbacks. It runs at start,
     * after a confirmed delete and after an add or edit returns result 123, so each call rebuilds
     * the whole list.
     */
    private void initExpensesRecyclerView() {
        initExpensesList();

        expensesNewAdapter = new ExpensesNewAdapter(this, expensesNewList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        expensesRecyclerView.setLayoutManager(linearLayoutManager);

        expensesNewAdapter.setExpensesClickListener(new ExpensesNewAdapter.ExpensesClickListener() {
            @Override
            public void expensesClicked(Expenses selectedExpense) {
                viewExpensesClicked(selectedExpense);
            }

            @Override
            public void expensesOptionsClicked(Expenses selectedExpense) {
                showAlertWithOptions(selectedExpense);
            }
        });
        expensesRecyclerView.setAdapter(expensesNewAdapter);
    }

    /**
     * Fetches only the expenses whose type id matches the selected type. The DAO returns the list
     * directly, so the query runs on the caller's thread, which is the UI thread for every caller
     * in this class.
     */
    private void initExpensesList() {
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        expensesNewList = db.expensesDao().getAllExpenses(expensesTypeNew.getExpensesTypeId());
    }

    /**
     * Request code 111 is matched in onActivityResult. The intent is the same as in
     * editExpensesClicked except that it has no "selected_expenses" extra.
     */
    private void addExpensesClicked() {
        Intent intent = new Intent(this, AddExpensesActivity.class);
        intent.putExtra("which_activity", "expenses");
        intent.putExtra("selected_expenses_type", expensesTypeNew);
        startActivityForResult(intent, 111);
    }

    private void viewExpensesClicked(Expenses selectedExpense) {
        showExpensesDetailDialog(selectedExpense);
    }

    /**
     * Sends the chosen expense along with its type under the same request code 111, so a
     * successful edit refreshes the list through onActivityResult.
     */
    private void editExpensesClicked(Expenses selectedExpense) {
        Intent intent = new Intent(this, AddExpensesActivity.class);
        intent.putExtra("which_activity", "expenses");
        intent.putExtra("selected_expenses_type", expensesTypeNew);
        intent.putExtra("selected_expenses", selectedExpense);
        startActivityForResult(intent, 111);
    }

    private void showAlertWithOptions(Expenses selectedExpenses) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The handler below switches on these label strings, so renaming an entry here without
        // changing its case leaves that option doing nothing.
        final String[] optionsArray = new String[]{"View", "Edit", "Delete", "Set Reminder"};
        builder.setTitle("Options");
        builder.setItems(optionsArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String which = optionsArray[item];

                switch (which) {
                    case "View":
                        viewExpensesClicked(selectedExpenses);
                        break;
                    case "Edit":
                        editExpensesClicked(selectedExpenses);
                        break;
                    case "Delete":
                        showDeleteExpensesDialog(selectedExpenses);
                        break;
                    // Uses the key "selected_expense", not "selected_expenses" as the edit intent
                    // does. It also starts without asking for a result, so the list is not
                    // reloaded afterwards.
                    case "Set Reminder":
                        Intent intent = new Intent(ExpensesActivity.this, AddReminderActivity.class);
                        intent.putExtra("which_activity", "expenses");
                        intent.putExtra("selected_expense", selectedExpenses);
                        startActivity(intent);
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Builds a non-cancelable dialog showing every field of one expense. It closes only through
     * its close or cancel views, or through edit, which dismisses it before opening the edit
     * screen.
     */
    private void showExpensesDetailDialog(Expenses selectedExpenses) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_view_expenses_detail, null);
        dialog.setCancelable(false);
        dialog.setView(dialogView);

        ImageView closeView = dialogView.findViewById(R.id.close_image_view);
        TextView cancelTextView = dialogView.findViewById(R.id.cancel_text);
        ImageView editExpensesView = dialogView.findViewById(R.id.edit_expenses_image_view);
        final ImageView uploadedImageView = dialogView.findViewById(R.id.uploaded_image_view);
        ImageView zoomIconView = dialogView.findViewById(R.id.zoom_icon);
        TextView titleText = dialogView.findViewById(R.id.title_text);
        TextView descriptionText = dialogView.findViewById(R.id.description_text);
        TextView amountText = dialogView.findViewById(R.id.amount_text);
        TextView taxPercentText = dialogView.findViewById(R.id.tax_percent_text);
        TextView totalAmountText = dialogView.findViewById(R.id.total_amount_text);
        TextView dateText = dialogView.findViewById(R.id.date_text);
        TextView paymentMethodText = dialogView.findViewById(R.id.payment_method_text);
        TextView paymentStatusText = dialogView.findViewById(R.id.payment_status_text);

        // Created before the listeners are attached, so the callbacks below can capture this
        // instance and dismiss it.
        final AlertDialog imageAlertDialog = dialog.create();

        // The image file is decoded synchronously on the UI thread; if decoding fails,
        // getImageFileFromPath returns null and the image view is cleared.
        uploadedImageView.setImageBitmap(getImageFileFromPath(selectedExpenses.getImage()));
        titleText.setText(selectedExpenses.getTitle());
        descriptionText.setText(selectedExpenses.getDescription());
        // Joins the currency and the amount with one space; for example, currency "USD" and amount
        // "25" are shown as "USD 25".
        amountText.setText(selectedExpenses.getCurrency() + " " + selectedExpenses.getAmount());
        taxPercentText.setText(selectedExpenses.getTaxPercantage());
        totalAmountText.setText(selectedExpenses.getTotalAmount());

        Date date = selectedExpenses.getDate();
        // The date is first turned into a string by one Util call and then reformatted for display
        // by a second one.
        dateText.setText(Util.dateFormatToShow(Util.getDateStringFromDate(date)));
        paymentMethodText.setText(selectedExpenses.getPaymentMethod());
        paymentStatusText.setText(selectedExpenses.getStatus());

        editExpensesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageAlertDialog != null)
                    imageAlertDialog.dismiss();
                editExpensesClicked(selectedExpenses);
            }
        });

        zoomIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the bitmap back from the image view instead of decoding the file again, so
                // the zoom dialog shows exactly what is on screen.
                Bitmap bmp = ((BitmapDrawable) uploadedImageView.getDrawable()).getBitmap();
                showUploadedImageDialog(bmp);
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageAlertDialog != null)
                    imageAlertDialog.dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageAlertDialog != null)
                    imageAlertDialog.dismiss();
            }
        });

        // Any exception from show() is printed and swallowed, so a failure leaves no dialog but
        // keeps the activity running.
        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the given bitmap in its own non-cancelable dialog, which only its close view can
     * dismiss.
     */
    private void showUploadedImageDialog(Bitmap bmp) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_view_uploaded_image, null);
        dialog.setCancelable(false);
        dialog.setView(dialogView);

        ImageView closeView = dialogView.findViewById(R.id.close_image_view);
        ImageView uploadedImageView = dialogView.findViewById(R.id.uploaded_image_view);

        final AlertDialog imageAlertDialog = dialog.create();

        uploadedImageView.setImageBitmap(bmp);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageAlertDialog != null)
                    imageAlertDialog.dismiss();
            }
        });

        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation first; only "Yes" deletes. The delete goes through the DAO and the
     * list is then rebuilt from the database, so the row disappears because it is no longer
     * returned by the query, not because it was removed from the adapter.
     */
    private void showDeleteExpensesDialog(final Expenses selectedExpenses) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");
        builder.setMessage("Are you sure you want to delete this expense?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (dialog != null)
                    dialog.dismiss();
                AppDatabase db = BaseApplication.getInstance().getAppDatabase();
                db.expensesDao().deleteExpenses(selectedExpenses);
                initExpensesRecyclerView();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Decodes the file at the given path into a bitmap and returns null if that fails. An
     * IOException, such as a missing file, is printed, and BitmapFactory also yields null for data
     * it cannot decode. The try-with-resources closes the stream in both cases.
     */
    private Bitmap getImageFileFromPath(String imagePath) {
        Bitmap bitmap = null;
        File imageFile = new File(imagePath);
        try (FileInputStream fis = new FileInputStream(imageFile)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reloads only when the screen started with code 111 finishes with result code 123; any other
     * result, including a back press, leaves the list as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (resultCode == 123) {
                initExpensesRecyclerView();
            }
        }
    }
}
