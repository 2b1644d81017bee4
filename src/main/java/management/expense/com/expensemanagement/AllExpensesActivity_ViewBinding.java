/*
 * Builds AllExpensesActivity's view bindings. The constructor looks up each view by id in the
 * source tree, stores it in the activity's field, and gives the four clickable views one shared
 * debouncing listener that forwards to the activity's onClick. unbind reverses this by nulling the
 * fields and detaching the listener, and it may run only once per binding; a second call throws.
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
 * Fills AllExpensesActivity's bound view fields and sends the clicks of the add button, the
 * filter icons and the back icon to its onClick.
 */
public class AllExpensesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a null here marks the binding as already released.
   */
  private AllExpensesActivity target;

  /**
   * The four click views are kept so unbind can still detach the listener after the activity's own
   * fields are nulled.
   */
  private View fabClickView;

  private View addFiltersClickView;

  private View clearFiltersClickView;

  private View backClickView;

  @UiThread
  public AllExpensesActivity_ViewBinding(AllExpensesActivity target) {
    // Lookups search the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllExpensesActivity_ViewBinding(final AllExpensesActivity target, View source) {
    this.target = target;

    // One listener instance serves all four views; onClick receives the clicked view to tell them
    // apart.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is absent or of
    // the wrong type, so a layout mismatch shows up here at bind time.
    target.expensesRecyclerView = Utils.findRequiredViewAsType(source, R.id.expenses_recycler_view, "field 'expensesRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_expenses_fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.add_expenses_fab, "field 'fab'", ActionButton.class);
    fabClickView = view;
    view.setOnClickListener(listener);
    target.expensesTypeTitleText = Utils.findRequiredViewAsType(source, R.id.expenses_type_title_text, "field 'expensesTypeTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_filters_image_view, "field 'addFiltersImageView' and method 'onClick'");
    target.addFiltersImageView = Utils.castView(view, R.id.add_filters_image_view, "field 'addFiltersImageView'", ImageView.class);
    addFiltersClickView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.clear_filters_image_view, "field 'clearFiltersImageView' and method 'onClick'");
    target.clearFiltersImageView = Utils.castView(view, R.id.clear_filters_image_view, "field 'clearFiltersImageView'", ImageView.class);
    clearFiltersClickView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onClick'");
    target.backImageView = Utils.castView(view, R.id.back_image_view, "field 'backImageView'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllExpensesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expensesRecyclerView = null;
    target.fab = null;
    target.expensesTypeTitleText = null;
    target.addFiltersImageView = null;
    target.clearFiltersImageView = null;
    target.backImageView = null;

    // Detaching the listeners removes the views' path back to the activity through onClick.
    fabClickView.setOnClickListener(null);
    fabClickView = null;
    addFiltersClickView.setOnClickListener(null);
    addFiltersClickView = null;
    clearFiltersClickView.setOnClickListener(null);
    clearFiltersClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
