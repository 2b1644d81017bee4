package management.expense.com.expensemanagement;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import management.expense.com.expensemanagement.custom.NewRecyclerView;
import management.expense.com.expensemanagement.custom.NewSpinner;

// PLACEHOLDER, to be written by the report work
public class GenerateReportNewActivity extends BaseActivity {
    ImageView backImageView;
    ImageView generateReportImageView;
    CheckBox selectAllExpensesTypeCheckBox;
    NewRecyclerView categoriesRecyclerView;
    NewSpinner durationSpinner;
    TextView specificDateText;
    Spinner paymentStatusSpinner;
    Spinner imageOptionSpinner;
    Spinner reportTypeSpinner;
    Button generateReportBtn;

    public void onClick(View view) {
    }
}
