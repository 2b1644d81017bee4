/*
 * Lets the user create or edit a reminder with title, description, date, time and a repeat choice,
 * then saves it through the app database and schedules its alarm. onCreate reads an optional
 * existing reminder and a caller tag from the intent, and prefills the title from an expenses type
 * or an expense depending on that tag. It then fills in the current date and time, builds the
 * repeat spinner and, when editing, overwrites the form with the saved reminder. The date and time
 * pickers write their choices into text views, and saving reads the form back from those same
 * views.
 */
package management.expense.com.expensemanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import management.expense.com.expensemanagement.app.BaseApplication;
import management.expense.com.expensemanagement.db.AppDatabase;
import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.ExpensesType;
import management.expense.com.expensemanagement.db.entity.Reminder;
import management.expense.com.expensemanagement.receiver.AlarmManagerBroadcastReceiver;
import management.expense.com.expensemanagement.util.Constants;
import management.expense.com.expensemanagement.util.Util;

public class AddReminderActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {
  @BindView(R.id.main_title)
  public TextView mainTitleTextView;
  @BindView(R.id.cancel_text)
  public TextView cancelTextView;
  @BindView(R.id.add_reminder_image_view)
  public ImageView addReminderImageView;
  @BindView(R.id.title_input)
  public EditText titleInput;
  @BindView(R.id.description_input)
  public EditText descriptionInput;
  @BindView(R.id.date_text)
  public TextView dateTextView;
  @BindView(R.id.time_text)
  public TextView timeTextView;
  @BindView(R.id.repeat_spinner)
  public Spinner repeatSpinner;
  /**
   * Options in the order they appear in the spinner; setData maps a saved repeat option to its
   * spinner position through this list.
   */
  private List<String> repeatOptionList;
  /**
   * Non-null when editing; saving reuses this object, so an edited reminder keeps its identity in
   * the database.
   */
  private Reminder reminder;
  /**
   * Decides whether saving updates the existing alarm or sets a new one.
   */
  private boolean isToEdit = false;
  /**
   * Caller tag from the intent; "home", "expenses" and "reminder" are the values this class acts
   * on.
   */
  private String whichActivity;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_reminder);
    ButterKnife.bind(this);
    // A missing extra leaves reminder null, which means add mode; an extra of another type is
    // caught and also leaves it null.
    try {
      reminder = (Reminder) getIntent().getSerializableExtra("selected_reminder");
    } catch (Exception e) {
      e.printStackTrace();
    }
    whichActivity = getIntent().getStringExtra("which_activity");
    // The prefilled title is only a default; setData below replaces it when an existing reminder
    // was passed in.
    if(whichActivity.equals("home")) {
      ExpensesType expensesType = null;
      try {
        expensesType = (ExpensesType) getIntent().getSerializableExtra("selected_expenses_type");
      } catch (Exception e) {
        e.printStackTrace();
      }
      if(expensesType != null) {
        titleInput.setText(expensesType.getExpensesTypeName());
      }
    }
    if(whichActivity.equals("expenses")) {
      Expenses expenses = null;
      try {
        expenses = (Expenses) getIntent().getSerializableExtra("selected_expense");
      } catch (Exception e) {
        e.printStackTrace();
      }
      if(expenses != null) {
        titleInput.setText(expenses.getTitle());
      }
    }
    // Order matters: the current date and time are defaults, and initRepeatSpinner must run before
    // setData because setData looks options up in repeatOptionList.
    setDateTime();
    initRepeatSpinner();
    if (reminder != null) {
      mainTitleTextView.setText("EDIT REMINDER");
      setData();
      isToEdit = true;
    } else {
      mainTitleTextView.setText("ADD REMINDER");
      isToEdit = false;
    }
  }

  /**
   * Every branch hides the soft keyboard first so it does not cover the picker dialog or stay up
   * after the screen closes.
   */
  @OnClick({R.id.add_reminder_image_view, R.id.cancel_text, R.id.date_text, R.id.time_text})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel_text:
        Util.hideKeyBoard(this);
        this.finish();
        break;
      case R.id.add_reminder_image_view:
        Util.hideKeyBoard(this);
        addReminderClicked();
        break;
      case R.id.date_text:
        Util.hideKeyBoard(this);
        showDatePicker();
        break;
      case R.id.time_text:
        Util.hideKeyBoard(this);
        showTimePicker();
        break;
    }
  }

  private void setDateTime() {
    TimeZone tz = TimeZone.getDefault();
    Calendar c = Calendar.getInstance(tz);
    // The current date is formatted in the storage pattern with the English locale and then
    // converted for display; showDatePicker later parses that displayed text with the visible
    // pattern.
    SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);
    String currentDate = sdf.format(c.getTime());
    dateTextView.setText(Util.dateFormatToShow(currentDate));
    SimpleDateFormat sdf2 = new SimpleDateFormat(Constants.VISIBLE_TIME_FORMAT, Locale.ENGLISH);
    String currentTime = sdf2.format(c.getTime());
    timeTextView.setText(currentTime);
  }

  public void initRepeatSpinner() {
    repeatOptionList = new ArrayList<>();
    repeatOptionList.add(Constants.EVERY_DAY);
    repeatOptionList.add(Constants.EVERY_WEEK);
    repeatOptionList.add(Constants.EVERY_MONTH);
    repeatOptionList.add(Constants.NA);
    if (!repeatOptionList.isEmpty()) {
      ArrayAdapter<String> repeatOptionAdapter = new ArrayAdapter<>(this,
          R.layout.adapter_simple_spinner_row, repeatOptionList);
      repeatSpinner.setAdapter(repeatOptionAdapter);
      // Returning false lets the spinner still handle the touch and open its dropdown; the
      // listener only hides the keyboard on the way.
      repeatSpinner.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          Util.hideKeyBoard(AddReminderActivity.this);
          return false;
        }
      });
    }
  }

  private void setData() {
    titleInput.setText(reminder.getTitle());
    descriptionInput.setText(reminder.getDescription());
    Date date = reminder.getDate();
    dateTextView.setText(Util.dateFormatToShow(Util.getDateStringFromDate(date)));
    timeTextView.setText(reminder.getTime());
    String repeatOption = reminder.getRepeatOption();
    // A saved option that is not in the list leaves the spinner at its first entry, EVERY_DAY.
    if (repeatOption != null && !TextUtils.isEmpty(repeatOption) && repeatOptionList.contains(repeatOption)) {
      repeatSpinner.setSelection(repeatOptionList.indexOf(repeatOption));
    }
  }

  private void showDatePicker() {
    try {
      String selectedDate = dateTextView.getText().toString();
      // The displayed text is parsed with the visible pattern, then passed through a
      // format-and-parse round trip in the storage pattern before its fields are read.
      SimpleDateFormat sdf1 = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
      SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT);
      Date date1 = sdf1.parse(selectedDate);
      Date date = sdf.parse(sdf.format(date1));
      Calendar now = Calendar.getInstance();
      // Day, month and year are read back as strings; the month is lowered by one because Calendar
      // months count from zero, so month text 03 becomes index 2.
      now.set(Calendar.DAY_OF_MONTH, Integer.parseInt((String) DateFormat.format("dd", date)));
      now.set(Calendar.MONTH, Integer.parseInt((String) DateFormat.format("MM", date)) - 1);
      now.set(Calendar.YEAR, Integer.parseInt((String) DateFormat.format("yyyy", date)));
      DatePickerDialog dpd = DatePickerDialog.newInstance(
          this,
          now.get(Calendar.YEAR),
          now.get(Calendar.MONTH),
          now.get(Calendar.DAY_OF_MONTH)
                                                         );
      dpd.show(getFragmentManager(), "Datepickerdialog");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showTimePicker() {
    // The picker always opens at the current clock time, not at the time already shown; false
    // selects 12-hour mode, which matches the AM/PM text that onTimeSet writes.
    Calendar now = Calendar.getInstance();
    TimePickerDialog tpd = TimePickerDialog.newInstance(
        this,
        now.get(Calendar.HOUR_OF_DAY),
        now.get(Calendar.MINUTE),
        false
                                                       );
    tpd.show(getFragmentManager(), "Timepickerdialog");
  }

  private void addReminderClicked() {
    if (isValid()) {
      String title = titleInput.getText().toString();
      String description = descriptionInput.getText().toString();
      String selectedDate = dateTextView.getText().toString();
      String selectedTime = timeTextView.getText().toString();
      String repeatOption = (String) repeatSpinner.getSelectedItem();

      // A new Reminder is created only in add mode; in edit mode the loaded object is updated in
      // place.
      if (reminder == null) {
        reminder = new Reminder();
      }
      reminder.setTitle(title);
      reminder.setDescription(description);
      // The date text is stored in the form returned by Util.dateFormatToSave, while the time is
      // stored exactly as displayed.
      reminder.setDate(Util.dateFormatToSave(selectedDate));
      reminder.setTime(selectedTime);
      reminder.setRepeatOption(repeatOption);

      AppDatabase db = BaseApplication.getInstance().getAppDatabase();
      // insertAll is used for both new and edited reminders. A new reminder's alarm is then set
      // from the last row of getAllReminders(), which carries the generated id; an edited one
      // keeps its id.
      db.expensesDao().insertAll(reminder);
      List<Reminder> reminderList = db.expensesDao().getAllReminders();
      Reminder savedReminder = isToEdit ? reminder : reminderList.get(reminderList.size() - 1);
      AlarmManagerBroadcastReceiver broadcastReceiver = new AlarmManagerBroadcastReceiver();
      if (!isToEdit)
        broadcastReceiver.setReminder(this, savedReminder);
      else
        broadcastReceiver.updateReminder(this, savedReminder);

      // Home and expenses callers get the reminder list opened and this screen closed; a reminder
      // caller gets result code 123 instead; for any other tag the screen stays open after saving.
      if (whichActivity.equals("home") || whichActivity.equals("expenses")) {
        Intent intent = new Intent(this, ReminderActivity.class);
        startActivity(intent);
        this.finish();
      } else if(whichActivity.equals("reminder")) {
        Intent in = new Intent();
        setResult(123, in);
        this.finish();
      }
    }
  }

  private boolean isValid() {
    boolean isValid = true;

    // Only the title is required; setError(null) clears a message left over from an earlier failed
    // attempt.
    if (TextUtils.isEmpty(titleInput.getText().toString())) {
      isValid = false;
      titleInput.setError("Please enter title.");
    } else {
      titleInput.setError(null);
    }
    return isValid;
  }

  @Override
  public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
    String date;
    // monthOfYear counts from zero, so one is added, and month and day are zero-padded:
    // monthOfYear 2 with dayOfMonth 7 gives the year followed by -03-07.
    if (monthOfYear + 1 < 10)
      if (dayOfMonth < 10)
        date = year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth;
      else
        date = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
    else if (dayOfMonth < 10)
      date = year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth;
    else
      date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    try {
      // If converting the built string for display fails, the failure is logged and the previous
      // date text stays.
      dateTextView.setText(Util.dateFormatToShow(date));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
    String hourString, timeString;
    String amPm;

    // Convert to 12-hour clock; noon stays 12
    if (hourOfDay >= 12) {
      if (hourOfDay != 12) {
        hourOfDay -= 12;
      }
      amPm = "PM";
    } else {
      // Midnight's hour reads 12 on a 12-hour clock
      if (hourOfDay == 0)
        hourOfDay = 12;
      amPm = "AM";
    }

    // Hour and minute are zero-padded: hourOfDay 0 with minute 5 gives 12:05 AM, and 13 with 30
    // gives 01:30 PM.
    hourString = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
    timeString = hourString + ":" + (minute < 10 ? "0" + minute : "" + minute) + " " + amPm;
    timeTextView.setText(timeString);
  }
}
