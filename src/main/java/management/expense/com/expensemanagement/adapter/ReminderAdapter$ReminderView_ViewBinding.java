/*
 * Binds the four views of a ReminderAdapter.ReminderView row (body layout, title, date and options
 * view) and nulls them on unbind. ButterKnife.bind, called in the holder's constructor, reaches
 * this constructor by looking up the holder's class name plus _ViewBinding.
 */
package management.expense.com.expensemanagement.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import management.expense.com.expensemanagement.R;

public class ReminderAdapter$ReminderView_ViewBinding implements Unbinder {
  private ReminderAdapter.ReminderView target;

  @UiThread
  public ReminderAdapter$ReminderView_ViewBinding(ReminderAdapter.ReminderView target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of the wrong type throws
    // IllegalStateException, naming the quoted field, when the row is created.
    target.clickableLayout = Utils.findRequiredViewAsType(source, R.id.clickable_layout, "field 'clickableLayout'", LinearLayout.class);
    target.reminderTitleText = Utils.findRequiredViewAsType(source, R.id.reminder_title_text, "field 'reminderTitleText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.reminderOtherOptionsView = Utils.findRequiredViewAsType(source, R.id.reminder_other_options_view, "field 'reminderOtherOptionsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderAdapter.ReminderView target = this.target;
    // unbind may run only once; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickableLayout = null;
    target.reminderTitleText = null;
    target.dateText = null;
    target.reminderOtherOptionsView = null;
  }
}
