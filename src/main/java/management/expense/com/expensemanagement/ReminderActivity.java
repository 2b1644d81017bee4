/*
 * Shows every stored reminder in a vertical list and lets the user add, edit or delete one.
 * initReminderRecyclerView rebuilds the list from the database on create, on resume, after a
 * delete and after an edit returns a saved result. Each rebuild makes a fresh adapter instead of
 * updating the old one. A row's options button opens an Edit/Delete menu: Edit sends the reminder
 * to AddReminderActivity, and Delete removes it from the database and passes it to the alarm
 * receiver before the list is redrawn.
 */
package management.expense.com.expensemanagement;

import android.content.DialogInterface;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import management.expense.com.expensemanagement.adapter.ReminderAdapter;
import management.expense.com.expensemanagement.app.BaseApplication;
import management.expense.com.expensemanagement.db.AppDatabase;
import management.expense.com.expensemanagement.db.entity.Reminder;
import management.expense.com.expensemanagement.receiver.AlarmManagerBroadcastReceiver;

public class ReminderActivity extends BaseActivity {

    @BindView(R.id.reminder_recycler_view)
    public RecyclerView reminderRecyclerView;

    @BindView(R.id.add_reminder_fab)
    public ActionButton fab;

    @BindView(R.id.error_msg_text)
    public TextView errorMsgText;

    @BindView(R.id.back_image_view)
    public ImageView backImageView;

    /**
     * Replaced by a new adapter and list on every rebuild, so neither holds state across reloads.
     */
    private ReminderAdapter reminderAdapter;
    private List<Reminder> reminderList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);

        ButterKnife.bind(this);
        // Hidden until initReminderList decides whether there is anything to show.
        errorMsgText.setVisibility(View.GONE);
        initReminderRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes reminders added or changed in AddReminderActivity appear when the
        // user comes back.
        initReminderRecyclerView();
    }

    @OnClick({R.id.back_image_view, R.id.add_reminder_fab})
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        switch (id) {
            case R.id.back_image_view:
                finish();
                break;

            case R.id.add_reminder_fab:
                intent = new Intent(ReminderActivity.this, AddReminderActivity.class);
                // Unlike editReminderClicked, no selected_reminder extra is attached, so the next
                // screen gets only the caller tag.
                intent.putExtra("which_activity", "reminder");
                startActivity(intent);
                break;
        }
    }

    private void initReminderRecyclerView() {
        initReminderList();
        // The layout manager is set again on each call as well, so repeated rebuilds simply
        // replace the previous adapter and layout.
        reminderAdapter = new ReminderAdapter(this, reminderList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        reminderRecyclerView.setLayoutManager(linearLayoutManager);
        // reminderClicked is left empty, so tapping a row does nothing; only the options button
        // leads to an action.
        reminderAdapter.setReminderClickListener(new ReminderAdapter.ReminderClickListener() {
            @Override
            public void reminderClicked(Reminder reminder) {

            }

            @Override
            public void reminderOptionsClicked(Reminder reminder) {
                showAlertWithOptions(reminder);
            }
        });
        reminderRecyclerView.setAdapter(reminderAdapter);
    }

    private void initReminderList() {
        // Starting from an empty list means the adapter never receives null, even when the query
        // returns null or nothing.
        reminderList = new ArrayList<>();
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        // The query can run up to three times here: once for the null check, once for the size and
        // once for the list that is kept. A null or empty result shows the error text and leaves
        // the empty list in place.
        if (db.expensesDao().getAllReminders() != null && db.expensesDao().getAllReminders().size() > 0) {
            reminderList = db.expensesDao().getAllReminders();
            errorMsgText.setVisibility(View.GONE);
        } else {
            errorMsgText.setVisibility(View.VISIBLE);
        }
    }

    private void showAlertWithOptions(Reminder reminder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The click handler switches on these labels, so each one must match its case string
        // exactly.
        final String[] optionsArray = {"Edit", "Delete"};
        builder.setTitle("Options");
        builder.setItems(optionsArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the position of the tapped item, so it indexes straight into
                // optionsArray.
                String item = optionsArray[which];
                switch (item) {
                    case "Edit":
                        editReminderClicked(reminder);
                        break;

                    case "Delete":
                        showDeleteReminderDialog(reminder);
                        break;
                }
            }
        });
        builder.show();
    }

    private void editReminderClicked(Reminder reminder) {
        Intent intent = new Intent(this, AddReminderActivity.class);
        intent.putExtra("which_activity", "reminder");
        intent.putExtra("selected_reminder", reminder);
        // Request code 111 is what onActivityResult checks before reloading.
        startActivityForResult(intent, 111);
    }

    private void showDeleteReminderDialog(final Reminder reminder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");
        builder.setMessage("Are you sure you want to delete this reminder?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                AppDatabase db = BaseApplication.getInstance().getAppDatabase();
                // The row is deleted first, then the same reminder object is handed to
                // cancelReminder with this activity as context.
                db.expensesDao().deleteReminder(reminder);

                AlarmManagerBroadcastReceiver broadcastReceiver = new AlarmManagerBroadcastReceiver();
                broadcastReceiver.cancelReminder(ReminderActivity.this, reminder);

                // Rebuilding drops the deleted row; if it was the last one, initReminderList shows
                // the error text.
                initReminderRecyclerView();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111: edit request sent from editReminderClicked; 123: reminder was saved
        if(requestCode == 111 && resultCode == 123){
            // Any other result code, such as a plain back press, skips this reload, but onResume
            // runs right after and rebuilds the list anyway.
            initReminderRecyclerView();
        }
    }
}
