/*
 * Shows one row per expenses type: its icon, its name and the total of its expenses including tax,
 * formatted in the user's currency. Each bind decodes the stored Base64 icon, loads the type's
 * expenses through the app database and sums them, then wires three click targets to the listener.
 * The listener is read when a click happens, so setExpensesTypeClickListener may be called before
 * or after the list is shown. While no listener is set, clicks do nothing.
 */
package management.expense.com.expensemanagement.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import management.expense.com.expensemanagement.R;
import management.expense.com.expensemanagement.app.BaseApplication;
import management.expense.com.expensemanagement.db.AppDatabase;
import management.expense.com.expensemanagement.db.entity.Currency;
import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.ExpensesType;
import management.expense.com.expensemanagement.util.UserPreferences;
import management.expense.com.expensemanagement.util.Util;

public class ExpensesTypeNewAdapter extends RecyclerView.Adapter<ExpensesTypeNewAdapter.ExpensesTypeView> {
    private Context context;
    private List<ExpensesType> expensesTypeList;
    private ExpensesTypeClickListener listener;

    public ExpensesTypeNewAdapter(Context context, List<ExpensesType> expensesTypeList) {
        this.context = context;
        this.expensesTypeList = expensesTypeList;
    }

    public void setExpensesTypeClickListener(ExpensesTypeClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ExpensesTypeView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_expenses_type, parent, false);
        return new ExpensesTypeView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpensesTypeView holder, int position) {
        ExpensesType expensesType = expensesTypeList.get(position);

        // The stored icon is Base64 text, and Base64.decode throws IllegalArgumentException on
        // malformed input. BitmapFactory returns null for bytes it cannot decode, which leaves the
        // ImageView with no bitmap.
        byte[] byteArray = Base64.decode(expensesType.getExpensesTypeIcon(), Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        holder.expensesTypeIconView.setImageBitmap(bmp);

        holder.expensesTypeNameText.setText(expensesType.getExpensesTypeName());

        AppDatabase db = BaseApplication.getInstance().getAppDatabase();

        // The expenses for this type are queried on every bind, so the total reflects the database
        // at the moment the row is bound.
        List<Expenses> expensesNewList = db.expensesDao().getAllExpenses(expensesType.getExpensesTypeId());

        // A type with no expenses (a null or empty list) hides the total instead of showing zero.
        if (expensesNewList != null && expensesNewList.size() > 0) {
            double amount = 0.0;
            for (int i = 0; i < expensesNewList.size(); i++) {
                // Amount and tax percentage are stored as strings, so parseDouble throws
                // NumberFormatException on non-numeric text. Each expense adds amount × (1 +
                // tax/100): 200 at 5% and 100 at 0% give 210 + 100 = 310.
                double amountExp = Double.parseDouble(expensesNewList.get(i).getAmount());
                double taxPer = Double.parseDouble(expensesNewList.get(i).getTaxPercantage());
                double amountWithTax = amountExp + (amountExp * taxPer / 100);
                amount += amountWithTax;
            }
            // Made visible again because a recycled holder may have been hidden by an earlier row
            // that had no expenses.
            holder.expensesTypeTotalAmountView.setVisibility(View.VISIBLE);
            Currency currencyObj = UserPreferences.getUserCurrency();
            String countryCode = Util.getCountryCode(currencyObj.getCountry());
            // With a country code, the locale en-<code> supplies the currency symbol and grouping.
            // For example, the code "US" turns 310 into "$310.00".
            if (!TextUtils.isEmpty(countryCode)) {
                String currency = NumberFormat.getCurrencyInstance(new Locale("en", countryCode)).format(amount);
                holder.expensesTypeTotalAmountView.setText(currency);

                Log.e("expenses", currency);
            } else {
                // Without a code, the first expense's currency value is put in front of the raw
                // double, giving "<currency> 310.0" with no rounding or grouping.
                String currency = expensesNewList.get(0).getCurrency();
                holder.expensesTypeTotalAmountView.setText(currency + " " + amount);
            }

        } else {
            holder.expensesTypeTotalAmountView.setVisibility(View.GONE);
        }

        // The row body and the view icon both report expensesTypeClicked with the expensesType
        // captured at this bind.
        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.expensesTypeClicked(expensesType);
                }
            }
        });

        holder.viewImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.expensesTypeClicked(expensesType);
                }
            }
        });

        // The options view reports expensesTypeOptionsClicked instead.
        holder.expensesTypeOtherOptionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.expensesTypeOptionsClicked(expensesType);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (expensesTypeList != null && expensesTypeList.size() > 0) ? expensesTypeList.size() : 0;
    }

    /**
     * Holder for one row; ButterKnife.bind in the constructor fills its public fields, so they
     * must not be read before construction finishes.
     */
    public class ExpensesTypeView extends RecyclerView.ViewHolder {
        @BindView(R.id.expenses_type_icon_view)
        public ImageView expensesTypeIconView;
        @BindView(R.id.expenses_type_name_text)
        public TextView expensesTypeNameText;
        @BindView(R.id.expenses_type_total_amount_text)
        public TextView expensesTypeTotalAmountView;
        @BindView(R.id.expenses_type_other_options_view)
        public TextView expensesTypeOtherOptionsView;
        @BindView(R.id.view_image_view)
        public ImageView viewImageView;
        @BindView(R.id.clickable_layout)
        public LinearLayout clickableLayout;


        public ExpensesTypeView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive the ExpensesType object from the list, not its position.
     */
    public interface ExpensesTypeClickListener {
        void expensesTypeClicked(ExpensesType expensesType);

        void expensesTypeOptionsClicked(ExpensesType expensesType);
    }


}
