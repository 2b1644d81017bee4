/*
 * Lists reminders with their title and formatted date. Taps on a row go to reminderClicked and
 * taps on its options view go to reminderOptionsClicked. The list is held by reference, and the
 * listener is read at click time, so it may be set after the adapter is attached. While no
 * listener is set, taps are ignored.
 */
package management.expense.com.expensemanagement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import management.expense.com.expensemanagement.R;
import management.expense.com.expensemanagement.db.entity.Reminder;
import management.expense.com.expensemanagement.util.Util;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderView> {
    private Context context;
    private List<Reminder> reminderList;
    private ReminderClickListener listener;

    public ReminderAdapter(Context context, List<Reminder> reminderList) {
        this.context = context;
        this.reminderList = reminderList;
    }

    public void setReminderClickListener(ReminderClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReminderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reminder, parent, false);
        return new ReminderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReminderView holder, int position) {
        Reminder reminder = reminderList.get(position);

        holder.reminderTitleText.setText(reminder.getTitle());
        holder.dateText.setText(Util.dateFormatToShow(Util.getDateStringFromDate(reminder.getDate())));

        // Both handlers capture the reminder bound here. The next bind of a recycled holder calls
        // setOnClickListener again, which replaces them.
        holder.reminderOtherOptionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null){
                    listener.reminderOptionsClicked(reminder);
                }
            }
        });

        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.reminderClicked(reminder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so the adapter can be built before any reminders
        // exist.
        return (reminderList != null && reminderList.size() > 0) ? reminderList.size() : 0;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor; they are not private, so the binding
     * class can assign them.
     */
    public class ReminderView extends RecyclerView.ViewHolder {
        @BindView(R.id.reminder_title_text)
        public TextView reminderTitleText;
        @BindView(R.id.date_text)
        public TextView dateText;
        @BindView(R.id.reminder_other_options_view)
        public TextView reminderOtherOptionsView;
        @BindView(R.id.clickable_layout)
        public LinearLayout clickableLayout;

        public ReminderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks pass the Reminder object rather than its position.
     */
    public interface ReminderClickListener{
        void reminderClicked(Reminder reminder);
        void reminderOptionsClicked(Reminder reminder);
    }


}
