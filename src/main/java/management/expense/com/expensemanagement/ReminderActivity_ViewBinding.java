/*
 * Binds ReminderActivity's list, error text, add button and back icon from a view tree, with one
 * debouncing listener shared by the two clickable views that forwards to onClick. unbind clears
 * the fields and listeners and throws on a repeat call.
 */
package management.expense.com.expensemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scalified.fab.ActionButton;

/**
 * Fills ReminderActivity's bound view fields and sends the add button's and back icon's clicks to
 * its onClick.
 */
public class ReminderActivity_ViewBinding implements Unbinder {
  private ReminderActivity target;

  private View fabClickView;

  private View backClickView;

  @UiThread
  public ReminderActivity_ViewBinding(ReminderActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReminderActivity_ViewBinding(final ReminderActivity target, View source) {
    this.target = target;

    // Shared by the add button and the back icon; onClick receives the clicked view to act on.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    View view;
    target.reminderRecyclerView = Utils.findRequiredViewAsType(source, R.id.reminder_recycler_view, "field 'reminderRecyclerView'", RecyclerView.class);
    // findRequiredView followed by castView keeps one lookup for a view that is both a field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.add_reminder_fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.add_reminder_fab, "field 'fab'", ActionButton.class);
    fabClickView = view;
    view.setOnClickListener(listener);
    target.errorMsgText = Utils.findRequiredViewAsType(source, R.id.error_msg_text, "field 'errorMsgText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onClick'");
    target.backImageView = Utils.castView(view, R.id.back_image_view, "field 'backImageView'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling this.target first makes a second call hit the
    // exception.
    ReminderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reminderRecyclerView = null;
    target.fab = null;
    target.errorMsgText = null;
    target.backImageView = null;

    // The saved views are used here because the activity's fields are already null.
    fabClickView.setOnClickListener(null);
    fabClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
