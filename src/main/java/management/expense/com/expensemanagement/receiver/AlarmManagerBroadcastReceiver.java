/*
 * Schedules reminder alarms with AlarmManager and turns each fired alarm into a notification.
 * Every reminder alarm is a broadcast PendingIntent to this receiver whose request code is the
 * reminder id and whose extras carry title, message and id. The ids of scheduled alarms are kept
 * as a list in UserPreferences so that cancelAllReminders can rebuild and cancel each one. On
 * receipt the reminder is loaded from the database, a monthly reminder is rescheduled a month
 * ahead, and a notification is posted. Setting methods add to or overwrite the id list, and
 * cancelling methods take ids out of it.
 */
package management.expense.com.expensemanagement.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

import management.expense.com.expensemanagement.R;
import management.expense.com.expensemanagement.app.BaseApplication;
import management.expense.com.expensemanagement.db.AppDatabase;
import management.expense.com.expensemanagement.db.entity.Reminder;
import management.expense.com.expensemanagement.util.Constants;
import management.expense.com.expensemanagement.util.UserPreferences;
import management.expense.com.expensemanagement.util.Util;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;
    public NotificationManager notificationManager;
    public String msgStr;
    public String titleStr;
    /**
     * Starts at -1; onReceive posts a notification only after reading a real id into it.
     */
    public int reminderId = -1;


    @Override
    public void onReceive(Context context, Intent intent) {
        msgStr = "Description";
        titleStr = "Title";
        // If the title extra is missing, getStringExtra returns null and isEmpty throws a
        // NullPointerException, which the catch absorbs, leaving the defaults and reminderId
        // unchanged.
        try {
            if (intent != null) {
                if (!intent.getStringExtra(Constants.REMINDER_TITLE).isEmpty()) {
                    titleStr = intent.getStringExtra(Constants.REMINDER_TITLE);
                    msgStr = intent.getStringExtra(Constants.REMINDER_MSG);
                    reminderId = intent.getIntExtra(Constants.REMINDER_ID, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Nothing is posted without a reminder id, or when that id no longer has a database row.
        if (reminderId != -1) {
            AppDatabase db;
            db = BaseApplication.getInstance().getAppDatabase();
            Reminder reminder = db.expensesDao().getReminder(reminderId);
            if (reminder != null) {

                // Monthly reminders fire once; schedule the next one a month ahead
                if (reminder.getRepeatOption().equals(Constants.EVERY_MONTH)) {
                    // cancelReminder takes the id out of the stored list before
                    // updateReminderForMonth appends it again, so the list keeps a single entry
                    // for this reminder.
                    cancelReminder(context, reminder);
                    updateReminderForMonth(context, reminder);
                }

                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(R.drawable.set_reminders_icon)
                                .setLargeIcon((BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon)))
                                .setContentTitle(titleStr)
                                .setContentText(msgStr)
                                .setAutoCancel(true);

                // The cast keeps only the low 32 bits of the clock, so each notification gets a
                // new id and does not replace an earlier one, unless two are posted in the same
                // millisecond.
                int id = (int) System.currentTimeMillis();
                notificationManager.notify(id, mBuilder.build());
            }
        }

    }

    /**
     * Uses request code 0 with FLAG_CANCEL_CURRENT, so each call replaces the alarm from the
     * previous call; the intent carries only the message extra, and the id list is not touched.
     */
    public void setAlarm(Context context, String msg, long timeInMillis, long updateTime) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        myIntent.putExtra(Constants.REMINDER_MSG, msg);
        pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, updateTime, pendingIntent);

    }

    /**
     * Overwrites the stored id list with only this batch's ids, so ids stored earlier that are not
     * in reminderList are no longer tracked for cancelAllReminders.
     */
    public void setMultipleReminders(Context context, List<Reminder> reminderList) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<Integer> pendingIntentIdList = new ArrayList<>();

        for (int i = 0; i < reminderList.size(); i++) {
            Intent myIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
            myIntent.putExtra(Constants.REMINDER_TITLE, reminderList.get(i).getTitle());
            myIntent.putExtra(Constants.REMINDER_MSG, reminderList.get(i).getDescription());
            myIntent.putExtra(Constants.REMINDER_ID, reminderList.get(i).getReminderId());
            // With flags 0, an existing PendingIntent for the same request code is returned with
            // its older extras kept. The request code is what keeps each reminder's alarm apart,
            // because intent matching ignores extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminderList.get(i).getReminderId(), myIntent, 0);
            long timeInMillis = Util.getTimeInMillies(reminderList.get(i).getDate() + " " + reminderList.get(i).getTime());
            // A repeat option matching none of the four constants schedules no alarm, yet its id
            // is still recorded below.
            if (reminderList.get(i).getRepeatOption().equals(Constants.NA))
                alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
            else if (reminderList.get(i).getRepeatOption().equals(Constants.EVERY_DAY)) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent);
            } else if (reminderList.get(i).getRepeatOption().equals(Constants.EVERY_WEEK)) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, AlarmManager.INTERVAL_DAY * 7, pendingIntent);
            } else if (reminderList.get(i).getRepeatOption().equals(Constants.EVERY_MONTH)) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, AlarmManager.INTERVAL_DAY * 7, pendingIntent);
            }
            pendingIntentIdList.add(reminderList.get(i).getReminderId());
        }
        UserPreferences.setPendingIntentIdList(pendingIntentIdList);
    }

    public void setReminder(Context context, Reminder reminder) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<Integer> pendingIntentIdList = UserPreferences.getPendingIntentIdList();

        Intent myIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        myIntent.putExtra(Constants.REMINDER_TITLE, reminder.getTitle());
        myIntent.putExtra(Constants.REMINDER_MSG, reminder.getDescription());
        myIntent.putExtra(Constants.REMINDER_ID, reminder.getReminderId());
        // FLAG_UPDATE_CURRENT: an edited reminder's title and message replace the old extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminder.getReminderId(), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long timeInMillis = Util.getTimeInMillies(reminder.getDate() + " " + reminder.getTime());
        if (reminder.getRepeatOption().equals(Constants.NA))
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        else if (reminder.getRepeatOption().equals(Constants.EVERY_DAY)) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent);
        } else if (reminder.getRepeatOption().equals(Constants.EVERY_WEEK)) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, AlarmManager.INTERVAL_DAY * 7, pendingIntent);
        } else if (reminder.getRepeatOption().equals(Constants.EVERY_MONTH)) {
            // A monthly reminder gets a one-shot alarm; each later month is scheduled from
            // onReceive when this one fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        }

        // A null or empty list is replaced by a new one. An id already present is added again, so
        // setting the same reminder twice without cancelling stores it twice.
        if (pendingIntentIdList == null || pendingIntentIdList.size() == 0)
            pendingIntentIdList = new ArrayList<>();

        pendingIntentIdList.add(reminder.getReminderId());
        UserPreferences.setPendingIntentIdList(pendingIntentIdList);
    }

    /**
     * Starts a repeating alarm at today's date and the reminder's time, repeating every
     * intervalMillis. If that time has already passed today, AlarmManager fires the first alarm
     * right away.
     */
    public void updateReminderForMonth(Context context, Reminder reminder, long intervalMillis) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<Integer> pendingIntentIdList = UserPreferences.getPendingIntentIdList();

        Intent myIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        myIntent.putExtra(Constants.REMINDER_TITLE, reminder.getTitle());
        myIntent.putExtra(Constants.REMINDER_MSG, reminder.getDescription());
        myIntent.putExtra(Constants.REMINDER_ID, reminder.getReminderId());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminder.getReminderId(), myIntent, 0);
        long timeMills = Util.getTimeInMillies(Util.getCurrentDateInDbFormat() + " " + reminder.getTime());
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeMills, intervalMillis, pendingIntent);


        if (pendingIntentIdList == null || pendingIntentIdList.size() == 0)
            pendingIntentIdList = new ArrayList<>();

        pendingIntentIdList.add(reminder.getReminderId());
        UserPreferences.setPendingIntentIdList(pendingIntentIdList);
    }

    /**
     * Schedules one alarm for the date a month after today, at the reminder's time. The same
     * request code and target class are used, so it matches the alarm that cancelReminder removed.
     * The id is then appended to the stored list.
     */
    public void updateReminderForMonth(Context context, Reminder reminder) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<Integer> pendingIntentIdList = UserPreferences.getPendingIntentIdList();

        Intent myIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        myIntent.putExtra(Constants.REMINDER_TITLE, reminder.getTitle());
        myIntent.putExtra(Constants.REMINDER_MSG, reminder.getDescription());
        myIntent.putExtra(Constants.REMINDER_ID, reminder.getReminderId());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminder.getReminderId(), myIntent, 0);
        long timeInMillis = Util.getTimeInMillies(Util.getDateOf1MonthAfterInDbFormat(Util.getCurrentDate()) + " " + reminder.getTime());
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);



        if (pendingIntentIdList == null || pendingIntentIdList.size() == 0)
            pendingIntentIdList = new ArrayList<>();

        pendingIntentIdList.add(reminder.getReminderId());
        UserPreferences.setPendingIntentIdList(pendingIntentIdList);
    }

    /**
     * Cancelling first removes both the old alarm and the stored id; setReminder then schedules
     * the new time and records the id once. The id must already be in the stored list, as
     * cancelReminder requires.
     */
    public void updateReminder(Context context, Reminder reminder) {
        cancelReminder(context, reminder);
        setReminder(context, reminder);
    }

    /**
     * Cancels the alarm of every stored id and saves the list, which ends up empty. Each id is the
     * request code that rebuilds its matching PendingIntent.
     */
    public void cancelAllReminders(Context context) {
        List<Integer> pendingIntentIdList = UserPreferences.getPendingIntentIdList();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        AppDatabase db;
        db = BaseApplication.getInstance().getAppDatabase();

        if (pendingIntentIdList == null || pendingIntentIdList.size() == 0)
            pendingIntentIdList = new ArrayList<>();

        // Trace with ids [4, 9]: at i=0, 4 is cancelled and the list becomes [9]; i drops to -1
        // and then rises to 0, so 9 is cancelled next, the list is empty, and the loop ends.
        for (int i = 0; i < pendingIntentIdList.size(); i++) {
            Reminder reminder = db.expensesDao().getReminder(pendingIntentIdList.get(i));
            Intent myIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
            // A reminder deleted since its id was stored has no row; its alarm is still cancelled.
            if (reminder != null) {
                myIntent.putExtra(Constants.REMINDER_TITLE, reminder.getTitle());
                myIntent.putExtra(Constants.REMINDER_MSG, reminder.getDescription());
                myIntent.putExtra(Constants.REMINDER_ID, reminder.getReminderId());
            }
            // Alarm matching ignores extras, so the request code and target class alone pick out
            // the alarm to cancel, whether or not the row still exists.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pendingIntentIdList.get(i),
                    myIntent, 0);
            alarmManager.cancel(pendingIntent);

            pendingIntentIdList.remove(i);
            // the list shrank; stay on the same index
            i--;
        }

        UserPreferences.setPendingIntentIdList(pendingIntentIdList);

    }

    /**
     * Cancels the alarm whose request code is this reminder's id, then removes that id from the
     * stored list. The id must be in the list: indexOf returns -1 for a missing id, and removing
     * at -1 throws IndexOutOfBoundsException after the alarm has already been cancelled.
     */
    public void cancelReminder(Context context, Reminder reminder) {
        List<Integer> pendingIntentIdList = UserPreferences.getPendingIntentIdList();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        myIntent.putExtra(Constants.REMINDER_TITLE, reminder.getTitle());
        myIntent.putExtra(Constants.REMINDER_MSG, reminder.getDescription());
        myIntent.putExtra(Constants.REMINDER_ID, reminder.getReminderId());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminder.getReminderId(),
                myIntent, 0);
        alarmManager.cancel(pendingIntent);

        // indexOf yields an int, so this calls remove(int) and removes by position. Only the first
        // matching entry goes, so a duplicate id stays in the list.
        pendingIntentIdList.remove(pendingIntentIdList.indexOf(reminder.getReminderId()));
        UserPreferences.setPendingIntentIdList(pendingIntentIdList);


    }

}
