/*
 * Binds HomeActivity's toolbar, navigation view, type list and add button from a view tree, and
 * routes the button's clicks through a debouncing listener to onClick. unbind nulls the fields,
 * detaches the listener, and throws if it is called twice.
 */
package management.expense.com.expensemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scalified.fab.ActionButton;

/**
 * Fills HomeActivity's bound view fields and sends the add-type button's clicks to its onClick.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View fabClickView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.expensesTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.expenses_type_recycler_view, "field 'expensesTypeRecyclerView'", RecyclerView.class);
    // The button is found once, then cast and kept both as the fab field and as the view whose
    // listener unbind removes.
    view = Utils.findRequiredView(source, R.id.add_type_fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.add_type_fab, "field 'fab'", ActionButton.class);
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
    HomeActivity target = this.target;
    // this.target is nulled just after this check, so the check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.navigationView = null;
    target.expensesTypeRecyclerView = null;
    target.fab = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    fabClickView.setOnClickListener(null);
    fabClickView = null;
  }
}
