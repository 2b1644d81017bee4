/*
 * Renders expenses as RecyclerView rows inflated from adapter_expenses, each filled from the
 * Expenses object at its position. Each row gets an image loaded through Glide, a colour strip for
 * payment status, and text for the remaining fields. The expense list can be replaced through its
 * setter, but the caller must ask the RecyclerView to rebind. Tapping the row or the view-image
 * icon reports expensesClicked with that row's Expenses, while the options view reports
 * expensesOptionsClicked, all through the listener held at tap time.
 */
package management.expense.com.expensemanagement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;

import management.expense.com.expensemanagement.R;
import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.util.Util;

public class ExpensesNewAdapter extends RecyclerView.Adapter<ExpensesNewAdapter.ExpensesView> {
    private Context context;
    private List<Expenses> expensesList;
    private ExpensesClickListener listener;

    public ExpensesNewAdapter(Context context, List<Expenses> expensesList) {
        this.context = context;
        this.expensesList = expensesList;
    }

    public void setExpensesList(List<Expenses> expensesList) {
        this.expensesList = expensesList;
    }

    public void setExpensesClickListener(ExpensesClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ExpensesView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_expenses, parent, false);
        return new ExpensesView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpensesView holder, int position) {
        final Expenses expenses = expensesList.get(position);

        // Glide loads whatever getImage returns, center-cropped into the thumbnail. Binding a
        // recycled holder starts a new load into the same ImageView, and Glide uses that to
        // replace the earlier request.
        Glide.with(context)
                .load(expenses.getImage())
                .centerCrop()
                .into(holder.uploadedImageView);

        // Only a status exactly equal to "Paid" turns the strip green; any other value, such as
        // "Unpaid" or "paid", gives red.
        if (expenses.getStatus().equals("Paid")){
            holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.green));
        }else{
            holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.red));
        }

        holder.expenseTitleText.setText(expenses.getTitle());
        Date date = expenses.getDate();
        // The Date goes through two Util steps: first to a date string, then to the display form
        // shown in the row.
        holder.dateText.setText(Util.dateFormatToShow(Util.getDateStringFromDate(date)));
        holder.amountText.setText(expenses.getTotalAmount());

        holder.paymentMethodText.setText(expenses.getPaymentMethod());

        // Each click handler captures the expenses value from this bind, so a tap reports the
        // object the row was last bound to.
        holder.expensesOtherOptionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.expensesOptionsClicked(expenses);
                }
            }
        });

        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.expensesClicked(expenses);
                }
            }
        });

        // The view-image icon sends the same expensesClicked callback as a tap on the row, so the
        // listener cannot tell the two apart.
        holder.viewImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.expensesClicked(expenses);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before any data arrives.
        return expensesList != null && expensesList.size() > 0 ? expensesList.size() : 0;
    }

    public class ExpensesView extends RecyclerView.ViewHolder{
        @BindView(R.id.clickable_layout)
        public LinearLayout clickableLayout;
        @BindView(R.id.status_view)
        public View statusView;
        @BindView(R.id.uploaded_image_view)
        public ImageView uploadedImageView;
        @BindView(R.id.expense_title_text)
        public TextView expenseTitleText;
        @BindView(R.id.date_text)
        public TextView dateText;
        @BindView(R.id.amount_text)
        public TextView amountText;
        @BindView(R.id.payment_method_text)
        public TextView paymentMethodText;
        @BindView(R.id.expenses_edit_view)
        public ImageView expensesEditView;
        @BindView(R.id.expenses_other_options_view)
        public TextView expensesOtherOptionsView;
        @BindView(R.id.view_image_view)
        public ImageView viewImageView;

        public ExpensesView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ExpensesClickListener{
        void expensesOptionsClicked(Expenses expenses);
        void expensesClicked(Expenses expenses);
    }
}
