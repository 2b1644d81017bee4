/*
 * Lists currencies in a RecyclerView with the code, symbol and country on each row and a tick on
 * one selected position. The selection is a plain index held by the adapter, and the list can be
 * swapped through a setter. Neither setter refreshes the view, so the caller has to trigger the
 * rebind. A tap hands the row's whole Currency to the listener rather than its position.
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

import java.util.List;

import management.expense.com.expensemanagement.R;
import management.expense.com.expensemanagement.db.entity.Currency;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyView> {
    private Context context;
    private List<Currency> currencyList;
    private CurrencyClickListener listener;
    /**
     * Position of the ticked row. It defaults to 0, so the first currency is ticked until another
     * index is set; an index outside the list ticks nothing.
     */
    private int selectedIndex = 0;

    public CurrencyAdapter(Context context, List<Currency> currencyList) {
        this.context = context;
        this.currencyList = currencyList;
    }

    public void setCurrencyClickListener(CurrencyClickListener listener) {
        this.listener = listener;
    }

    public void setCurrencyList(List<Currency> currencyList) {
        this.currencyList = currencyList;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public CurrencyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_currency, parent, false);
        return new CurrencyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyView holder, final int position) {
        final Currency currency = currencyList.get(position);

        holder.currencyCodeText.setText(currency.getCode());
        holder.currencySymbolText.setText(currency.getSymbol());
        holder.countryText.setText(currency.getCountry());

        // Example: with selectedIndex 2, row 2 shows the check mark and rows 0, 1 and 3 get
        // resource 0, which leaves their tick with no image. Setting the image in both branches
        // keeps recycled rows from showing a stale tick.
        if (position == selectedIndex){
            holder.tickImageView.setImageResource(R.mipmap.check_mark);
        }else{
            holder.tickImageView.setImageResource(0);
        }

        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so taps made before a listener is set are ignored.
                if (listener != null){
                    listener.currencyClickListener(currency);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return currencyList != null && currencyList.size() > 0 ? currencyList.size() : 0;
    }

    public class CurrencyView extends RecyclerView.ViewHolder{
        @BindView(R.id.clickable_layout)
        public LinearLayout clickableLayout;
        @BindView(R.id.currency_code_text)
        public TextView currencyCodeText;
        @BindView(R.id.currency_symbol_text)
        public TextView currencySymbolText;
        @BindView(R.id.country_text)
        public TextView countryText;
        @BindView(R.id.tick_image_view)
        public ImageView tickImageView;

        public CurrencyView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CurrencyClickListener{
        void currencyClickListener(Currency currency);
    }
}
