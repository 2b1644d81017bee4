/*
 * Robolectric tests for reminders: entering them in the form, listing, editing and deleting them,
 * and scheduling them as alarms. Reminders come either from the form, filled through its picker
 * callbacks, or straight from the DAO through stored(). The checks read Robolectric's shadow
 * AlarmManager for trigger times, intervals and the intents it holds, and read UserPreferences for
 * the list of pending alarm ids. The later tests check that the app start schedules every stored
 * reminder again and cancels alarms whose reminder is gone, and that a fired alarm posts a
 * notification only while its reminder still exists, then books a monthly one again.
 */
package management.expense.com.expensemanagement;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.Reminder;
import management.expense.com.expensemanagement.receiver.AlarmManagerBroadcastReceiver;
import management.expense.com.expensemanagement.util.Constants;
import management.expense.com.expensemanagement.util.UserPreferences;

import static management.expense.com.expensemanagement.TestSupport.click;
import static management.expense.com.expensemanagement.TestSupport.next;
import static management.expense.com.expensemanagement.TestSupport.row;
import static management.expense.com.expensemanagement.TestSupport.context;
import static management.expense.com.expensemanagement.TestSupport.dao;
import static management.expense.com.expensemanagement.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }



    /**
     * The shadow records every alarm set through the system AlarmManager, so tests can read
     * trigger times, intervals and the saved PendingIntents.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Parses in the default time zone, so the result is the same epoch time the app gets for that
     * local date and time; for example "2031-03-05 13:05" is 1:05 PM on March 5.
     */
    private static long at(String dateTime) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime).getTime();
    }

    /** Fills the form as the user does (month zero-based, as the picker gives it) and saves. */
    private static void fill(AddReminderActivity add, String title, int y, int m, int d, int h, int min, String repeat) {
        add.titleInput.setText(title);
        click(add.dateTextView);
        DatePickerDialog date = (DatePickerDialog) add.getFragmentManager().findFragmentByTag("Datepickerdialog");
        assertTrue(date.isAdded());
        add.onDateSet(date, y, m, d);
        click(add.timeTextView);
        TimePickerDialog time = (TimePickerDialog) add.getFragmentManager().findFragmentByTag("Timepickerdialog");
        assertTrue(time.isAdded());
        add.onTimeSet(time, h, min, 0);
        add.repeatSpinner.setSelection(((ArrayAdapter<String>) add.repeatSpinner.getAdapter()).getPosition(repeat));
        click(add.addReminderImageView);
    }

    /**
     * Always opens the menu of row 0; which is the position in that menu, with 0 for edit and 1
     * for delete in the tests below.
     */
    private static void option(RecyclerView list, int which) {
        click(row(list, 0).findViewById(R.id.reminder_other_options_view));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(which);
    }

    /**
     * Inserts a reminder straight through the DAO, so nothing is scheduled, with the description
     * set to the title plus " now". It returns the last listed reminder to get the generated id,
     * so it relies on the new row being listed last.
     */
    private static Reminder stored(String title, String date, String time, String repeat) throws Exception {
        Reminder r = new Reminder();
        r.setTitle(title);
        r.setDescription(title + " now");
        r.setDate(new SimpleDateFormat(Constants.DATE_FORMAT).parse(date));
        r.setTime(time);
        r.setRepeatOption(repeat);
        dao().insertAll(r);
        List<Reminder> all = dao().getAllReminders();
        return all.get(all.size() - 1);
    }

    @Test
    public void addFromDrawerStoresSchedulesAndOpensList() throws Exception {
        HomeActivity home = TestSupport.launchUnlocked();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_set_reminders));
        AddReminderActivity add = next(home, AddReminderActivity.class).get();
        assertEquals("ADD REMINDER", add.mainTitleTextView.getText().toString());
        // Saving an empty form sets an error on the title and stores nothing.
        click(add.addReminderImageView);
        assertEquals("Please enter title.", add.titleInput.getError().toString());
        assertTrue(dao().getAllReminders().isEmpty());

        // Month 2 is March, and hour 13 is stored as "01:05 PM"; a weekly repeat gives an interval
        // of seven days.
        fill(add, "Rent", 2031, 2, 5, 13, 5, Constants.EVERY_WEEK);
        Reminder saved = dao().getAllReminders().get(0);
        assertEquals("01:05 PM", saved.getTime());
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(at("2031-03-05 13:05"), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        // The id of every scheduled reminder goes into this list, which the app start later uses
        // to cancel alarms.
        assertEquals(Collections.singletonList(saved.getReminderId()), UserPreferences.getPendingIntentIdList());
        ReminderActivity list = next(add, ReminderActivity.class).get();
        assertTrue(add.isFinishing());
        assertEquals(Arrays.asList("Rent", "Mar 05, 2031"), texts(row(list.reminderRecyclerView, 0)).subList(0, 2));
    }

    @Test
    public void listAddsEditsAndDeletesReminders() throws Exception {
        HomeActivity home = TestSupport.launchUnlocked();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_manage_reminders));
        ActivityController<ReminderActivity> controller = next(home, ReminderActivity.class);
        ReminderActivity list = controller.get();
        // With no reminders yet, the list shows its empty-state message.
        assertEquals(View.VISIBLE, list.errorMsgText.getVisibility());
        click(list.fab);
        AddReminderActivity add = next(list, AddReminderActivity.class).get();
        fill(add, "Gym", 2031, 0, 2, 9, 30, Constants.NA);
        // The form returns result code 123 to the list that started it.
        assertEquals(123, shadowOf(add).getResultCode());
        stored("Tax", "2031-06-30", "06:00 PM", Constants.NA);
        // Pausing and resuming reloads the list, which then shows the Tax row inserted through the
        // DAO, ordered after Gym since Jan 2 comes before Jun 30.
        controller.pause().resume();
        assertEquals(View.GONE, list.errorMsgText.getVisibility());
        assertEquals("Gym", texts(row(list.reminderRecyclerView, 0)).get(0));
        assertEquals("Tax", texts(row(list.reminderRecyclerView, 1)).get(0));

        option(list.reminderRecyclerView, 0);
        // The edit form is built from the exact intent the list started, and its result is handed
        // back by hand, because Robolectric does not run the started activity on its own.
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddReminderActivity form = Robolectric.buildActivity(AddReminderActivity.class, edit).setup().get();
        assertEquals("EDIT REMINDER", form.mainTitleTextView.getText().toString());
        assertEquals(Arrays.asList("Gym", "Jan 02, 2031", "09:30 AM", Constants.NA),
                Arrays.asList(form.titleInput.getText().toString(), form.dateTextView.getText().toString(),
                        form.timeTextView.getText().toString(), form.repeatSpinner.getSelectedItem()));
        form.titleInput.setText("Gym class");
        click(form.addReminderImageView);
        shadowOf(list).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("Gym class", texts(row(list.reminderRecyclerView, 0)).get(0));
        assertEquals(2, dao().getAllReminders().size());
        // Tax was never scheduled, so the single alarm is Gym's, and its intent carrying the new
        // title shows that the edit replaced the alarm instead of adding one.
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals("Gym class", shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra(Constants.REMINDER_TITLE));

        // Menu item 1 is delete; nothing is removed until the confirmation is accepted.
        option(list.reminderRecyclerView, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(2, dao().getAllReminders().size());
        click(((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Tax", dao().getAllReminders().get(0).getTitle());
        // Deleting cancels the alarm and drops its id from the pending list.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(UserPreferences.getPendingIntentIdList().isEmpty());
        assertEquals(1, list.reminderRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void setReminderOfATypeOrAnExpensePrefillsTheTitleAndEachRepeatGetsItsAlarm() throws Exception {
        HomeActivity home = TestSupport.launchUnlocked();
        View type = row(home.expensesTypeRecyclerView, 0);
        String name = ((TextView) type.findViewById(R.id.expenses_type_name_text)).getText().toString();
        click(type.findViewById(R.id.expenses_type_other_options_view));
        // Position 4 in a type's menu opens the reminder form with the type name already filled
        // in.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(4);
        AddReminderActivity add = next(home, AddReminderActivity.class).get();
        assertEquals(name, add.titleInput.getText().toString());
        // Month 11 is December; a monthly repeat is set as a single alarm with interval 0, and
        // firedAlarmNotifiesWhileTheReminderExistsAndBooksMonthlyAgain shows it being booked
        // again.
        fill(add, name, 2031, 11, 31, 12, 0, Constants.EVERY_MONTH);
        assertEquals("12:00 PM", dao().getAllReminders().get(0).getTime());
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(at("2031-12-31 12:00"), alarm.getTriggerAtMs());
        assertEquals(0, alarm.getIntervalMs());
        next(add, ReminderActivity.class);

        Expenses expense = new Expenses();
        expense.setTitle("Milk");
        // An expense passed in the extras fills in the title the same way.
        Intent intent = new Intent(context(), AddReminderActivity.class).putExtra("which_activity", "expenses").putExtra("selected_expense", expense);
        add = Robolectric.buildActivity(AddReminderActivity.class, intent).setup().get();
        assertEquals("Milk", add.titleInput.getText().toString());
        fill(add, "Milk", 2031, 9, 1, 0, 45, Constants.EVERY_DAY);
        assertEquals(2, alarms().getScheduledAlarms().size());
        // The scheduled order is not relied on; the daily alarm is the one with a nonzero
        // interval.
        alarm = alarms().getScheduledAlarms().get(0).getIntervalMs() == 0 ? alarms().getScheduledAlarms().get(1) : alarms().getScheduledAlarms().get(0);
        assertEquals(at("2031-10-01 00:45"), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        next(add, ReminderActivity.class);
    }

    @Test
    public void storedRemindersAreScheduledAgainWhenTheAppStarts() throws Exception {
        Reminder daily = stored("Water", "2031-04-10", "07:15 AM", Constants.EVERY_DAY);
        Reminder once = stored("Tax", "2031-06-30", "06:00 PM", Constants.NA);
        TestSupport.launchUnlocked();
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // The two alarms are matched to reminders by trigger time, but the pending ids are
        // expected in insertion order.
        ScheduledAlarm first = scheduled.get(0).getTriggerAtMs() < scheduled.get(1).getTriggerAtMs() ? scheduled.get(0) : scheduled.get(1);
        ScheduledAlarm second = first == scheduled.get(0) ? scheduled.get(1) : scheduled.get(0);
        assertEquals(at("2031-04-10 07:15"), first.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, first.getIntervalMs());
        assertEquals(at("2031-06-30 18:00"), second.getTriggerAtMs());
        assertEquals(0, second.getIntervalMs());
        assertEquals(Arrays.asList(daily.getReminderId(), once.getReminderId()), UserPreferences.getPendingIntentIdList());
    }

    @Test
    @Config(qualifiers = "de")
    public void storedReminderKeepsItsTimeInAnotherDeviceLanguage() throws Exception {
        stored("Water", "2031-04-10", "07:15 AM", Constants.EVERY_DAY);
        TestSupport.launchUnlocked();
        assertEquals(at("2031-04-10 07:15"), alarms().peekNextScheduledAlarm().getTriggerAtMs());
    }

    /** The start cancels every listed alarm first, also one whose reminder row is gone. */
    @Test
    public void startCancelsTheListedAlarmsEvenOfADeletedReminder() throws Exception {
        Reminder kept = stored("Water", "2031-04-10", "07:15 AM", Constants.EVERY_DAY);
        Reminder gone = stored("Tax", "2031-06-30", "06:00 PM", Constants.NA);
        // Both reminders are scheduled first, then the row of one is deleted, so its alarm and id
        // are still listed when the app starts.
        new AlarmManagerBroadcastReceiver().setReminder(context(), kept);
        new AlarmManagerBroadcastReceiver().setReminder(context(), gone);
        dao().deleteReminder(gone);
        TestSupport.launchUnlocked();
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(Collections.singletonList(kept.getReminderId()), UserPreferences.getPendingIntentIdList());
    }

    @Test
    public void firedAlarmNotifiesWhileTheReminderExistsAndBooksMonthlyAgain() throws Exception {
        Reminder monthly = stored("Rent", "2031-03-05", "01:05 PM", Constants.EVERY_MONTH);
        TestSupport.launchUnlocked();
        // The intent saved in the scheduled PendingIntent is delivered again by hand, as the
        // system would when the alarm fires.
        Intent fired = shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent();
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        new AlarmManagerBroadcastReceiver().onReceive(context(), fired);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Rent", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Rent now", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, alarms().getScheduledAlarms().size());
        ScheduledAlarm again = alarms().peekNextScheduledAlarm();
        // The next monthly alarm is expected one month from today at the stored time of 13:05, not
        // one month after the stored date.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MONTH, 1);
        String month = new SimpleDateFormat(Constants.DATE_FORMAT).format(c.getTime());
        assertEquals(at(month + " 13:05"), again.getTriggerAtMs());
        assertEquals(Collections.singletonList(monthly.getReminderId()), UserPreferences.getPendingIntentIdList());

        // Once the reminder is deleted, firing its intent again, or an intent with no extras,
        // posts nothing more.
        dao().deleteReminder(monthly);
        new AlarmManagerBroadcastReceiver().onReceive(context(), fired);
        new AlarmManagerBroadcastReceiver().onReceive(context(), new Intent());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
