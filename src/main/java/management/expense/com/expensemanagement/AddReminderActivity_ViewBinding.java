/*
 * Connects the reminder form's fields to layout views by id and sends clicks on the cancel text,
 * save icon, date text and time text to the activity's onClick, which tells them apart by view id.
 * The constructor fills the activity's fields and keeps each clickable view here. unbind may be
 * called only once; it clears those fields and removes the listeners.
 */
package management.expense.com.expensemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddReminderActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this; a null here marks the binding as already released.
   */
  private AddReminderActivity target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View cancelClickView;

  private View addReminderClickView;

  private View dateClickView;

  private View timeClickView;

  @UiThread
  public AddReminderActivity_ViewBinding(AddReminderActivity target) {
    // The activity's content must already be set, because every lookup below is required and
    // throws when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddReminderActivity_ViewBinding(AddReminderActivity target, View source) {
    this.target = target;

    View view;
    target.mainTitleTextView = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_text, "field 'cancelTextView' and method 'onClick'");
    target.cancelTextView = Utils.castView(view, R.id.cancel_text, "field 'cancelTextView'", TextView.class);
    cancelClickView = view;
    // The debouncing listener drops clicks that come in quick succession before passing the view
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_reminder_image_view, "field 'addReminderImageView' and method 'onClick'");
    target.addReminderImageView = Utils.castView(view, R.id.add_reminder_image_view, "field 'addReminderImageView'", ImageView.class);
    addReminderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleInput = Utils.findRequiredViewAsType(source, R.id.title_input, "field 'titleInput'", EditText.class);
    target.descriptionInput = Utils.findRequiredViewAsType(source, R.id.description_input, "field 'descriptionInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.date_text, "field 'dateTextView' and method 'onClick'");
    target.dateTextView = Utils.castView(view, R.id.date_text, "field 'dateTextView'", TextView.class);
    dateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_text, "field 'timeTextView' and method 'onClick'");
    target.timeTextView = Utils.castView(view, R.id.time_text, "field 'timeTextView'", TextView.class);
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The repeat spinner is bound without a listener here; the activity adds its touch handling.
    target.repeatSpinner = Utils.findRequiredViewAsType(source, R.id.repeat_spinner, "field 'repeatSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddReminderActivity target = this.target;
    // Calling unbind twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTitleTextView = null;
    target.cancelTextView = null;
    target.addReminderImageView = null;
    target.titleInput = null;
    target.descriptionInput = null;
    target.dateTextView = null;
    target.timeTextView = null;
    target.repeatSpinner = null;

    // Detaching the listeners releases the anonymous listeners, each of which refers back to the
    // activity.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    addReminderClickView.setOnClickListener(null);
    addReminderClickView = null;
    dateClickView.setOnClickListener(null);
    dateClickView = null;
    timeClickView.setOnClickListener(null);
    timeClickView = null;
  }
}
