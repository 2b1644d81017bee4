/*
 * Displays a list of drawable resource ids as clickable images and reports which position was
 * tapped. Each bind sets the image from the id at that position. It then attaches a handler that
 * passes that position to the listener, so the caller finds the chosen icon by indexing the list
 * it passed in.
 */
package management.expense.com.expensemanagement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import management.expense.com.expensemanagement.R;

public class IconOptionAdapter extends RecyclerView.Adapter<IconOptionAdapter.IconOptionView> {
    private Context context;
    /**
     * The entries are drawable resource ids, passed straight to setImageResource.
     */
    private List<Integer> iconList;
    private IconOptionClickListener listener;

    public IconOptionAdapter(Context context, List<Integer> iconList) {
        this.context = context;
        this.iconList = iconList;
    }

    public void setIconOptionClickListener(IconOptionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public IconOptionView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_icon_option, parent, false);
        return new IconOptionView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconOptionView holder, int position) {
        holder.iconImageView.setImageResource(iconList.get(position));
        holder.iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one captured when this row was bound, not one read from
                    // the holder at click time.
                    listener.iconOptionClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        return (iconList != null && iconList.size() > 0) ? iconList.size() : 0;
    }

    public class IconOptionView extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_image_view)
        public ImageView iconImageView;

        public IconOptionView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives only the tapped position, not the resource id.
     */
    public interface IconOptionClickListener {
        void iconOptionClickListener(int position);
    }

}
