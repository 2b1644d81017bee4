/*
 * Connects ExpensesActivity's annotated fields to the views in its layout and routes clicks from
 * the back image and the add button to the activity's onClick(View). Construction must happen
 * after the content view is set, because each required lookup throws when its id is missing. The
 * one-argument constructor searches the window's decor view. unbind reverses the work by nulling
 * every field and click listener, and it may run only once.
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

public class ExpensesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a second unbind is detected.
   */
  private ExpensesActivity target;

  /**
   * Kept only so that unbind can detach the click listener set on this view.
   */
  private View backClickView;

  private View fabClickView;

  @UiThread
  public ExpensesActivity_ViewBinding(ExpensesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpensesActivity_ViewBinding(final ExpensesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onClick'");
    target.backImageView = Utils.castView(view, R.id.back_image_view, "field 'backImageView'", ImageView.class);
    backClickView = view;
    // The debouncing listener filters out rapid repeat clicks before delegating to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clearFiltersImageView = Utils.findRequiredViewAsType(source, R.id.clear_filters_image_view, "field 'clearFiltersImageView'", ImageView.class);
    target.addFiltersImageView = Utils.findRequiredViewAsType(source, R.id.add_filters_image_view, "field 'addFiltersImageView'", ImageView.class);
    target.expensesTypeTitleText = Utils.findRequiredViewAsType(source, R.id.expenses_type_title_text, "field 'expensesTypeTitleText'", TextView.class);
    target.expensesRecyclerView = Utils.findRequiredViewAsType(source, R.id.expenses_recycler_view, "field 'expensesRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_expenses_fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.add_expenses_fab, "field 'fab'", ActionButton.class);
    fabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesActivity target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.clearFiltersImageView = null;
    target.addFiltersImageView = null;
    target.expensesTypeTitleText = null;
    target.expensesRecyclerView = null;
    target.fab = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    fabClickView.setOnClickListener(null);
    fabClickView = null;
  }
}
