/*
 * Shows expense categories in a RecyclerView, each row with a decoded icon, a name and a tick.
 * Rows are inflated from adapter_category and filled by position from the list passed to the
 * constructor. The tick shows whether the category's id is in a separately supplied selection
 * list. A tap on a row sends its position to whichever listener is set at tap time, so the caller
 * owns the selection list and decides how it changes.
 */
package management.expense.com.expensemanagement.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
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
import management.expense.com.expensemanagement.db.entity.ExpensesType;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryView> {
    private Context context;
    private List<ExpensesType> expensesTypeList;
    private ExpensesTypeClickListener listener;
    /**
     * Ids of the ticked categories; null or empty means no row is ticked.
     */
    private List<Integer> selectedTypeIdList;

    public CategoryAdapter(Context context, List<ExpensesType> expensesTypeList) {
        this.context = context;
        this.expensesTypeList = expensesTypeList;
    }

    public void setExpensesTypeClickListener(ExpensesTypeClickListener listener) {
        this.listener = listener;
    }

    /**
     * This only replaces the reference, so rows already on screen keep their old tick until the
     * RecyclerView rebinds them.
     */
    public void setSelectedTypeIdList(List<Integer> selectedTypeIdList) {
        this.selectedTypeIdList = selectedTypeIdList;
    }

    @NonNull
    @Override
    public CategoryView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category, parent, false);
        return new CategoryView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryView holder, final int position) {
        final ExpensesType expensesType = expensesTypeList.get(position);
        // The stored icon is Base64 text. BitmapFactory returns null for bytes it cannot decode,
        // which leaves the icon view empty.
        byte[] byteArray = Base64.decode(expensesType.getExpensesTypeIcon(), Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        holder.expensesTypeIconView.setImageBitmap(bmp);

        holder.expensesTypeNameText.setText(expensesType.getExpensesTypeName());

        // Every branch sets the tick image because holders are recycled; without the explicit
        // unselected cases, a reused row would keep the previous row's tick. Example: a selection
        // of [3, 7] ticks only the categories with ids 3 and 7.
        if (selectedTypeIdList != null && selectedTypeIdList.size() > 0){
            if (selectedTypeIdList.contains(expensesType.getExpensesTypeId())){
                holder.tickImageView.setImageResource(R.mipmap.check_mark);
            }else{
                holder.tickImageView.setImageResource(R.mipmap.check_mark_unselected);
            }
        }else{
            holder.tickImageView.setImageResource(R.mipmap.check_mark_unselected);
        }

        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives the tap.
                if (listener != null){
                    listener.expensesTypeClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return expensesTypeList != null && expensesTypeList.size() > 0 ? expensesTypeList.size() : 0;
    }

    public class CategoryView extends RecyclerView.ViewHolder{
        @BindView(R.id.clickable_layout)
        public LinearLayout clickableLayout;
        @BindView(R.id.expenses_type_icon_view)
        public ImageView expensesTypeIconView;
        @BindView(R.id.expenses_type_name_text)
        public TextView expensesTypeNameText;
        @BindView(R.id.tick_image_view)
        public ImageView tickImageView;

        public CategoryView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ExpensesTypeClickListener{
        void expensesTypeClickListener(int position);
    }
}
