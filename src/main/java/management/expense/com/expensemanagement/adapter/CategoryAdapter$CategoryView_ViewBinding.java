/*
 * Connects a CategoryView holder to the views in its row layout, and later detaches them. The
 * constructor looks up each view by id under the given root and stores it in the holder's public
 * fields. unbind nulls those same fields and may run only once per binding.
 */
package management.expense.com.expensemanagement.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import management.expense.com.expensemanagement.R;

public class CategoryAdapter$CategoryView_ViewBinding implements Unbinder {
  private CategoryAdapter.CategoryView target;

  @UiThread
  public CategoryAdapter$CategoryView_ViewBinding(CategoryAdapter.CategoryView target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the row
    // layout or the view is not of the requested class.
    target.clickableLayout = Utils.findRequiredViewAsType(source, R.id.clickable_layout, "field 'clickableLayout'", LinearLayout.class);
    target.expensesTypeIconView = Utils.findRequiredViewAsType(source, R.id.expenses_type_icon_view, "field 'expensesTypeIconView'", ImageView.class);
    target.expensesTypeNameText = Utils.findRequiredViewAsType(source, R.id.expenses_type_name_text, "field 'expensesTypeNameText'", TextView.class);
    target.tickImageView = Utils.findRequiredViewAsType(source, R.id.tick_image_view, "field 'tickImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.CategoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields is what makes a repeat unbind hit the
    // exception above.
    this.target = null;

    target.clickableLayout = null;
    target.expensesTypeIconView = null;
    target.expensesTypeNameText = null;
    target.tickImageView = null;
  }
}
