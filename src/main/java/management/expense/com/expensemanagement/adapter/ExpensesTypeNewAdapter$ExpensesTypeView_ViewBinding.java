/*
 * Wires the views of one expenses-type row into an ExpensesTypeNewAdapter.ExpensesTypeView and
 * releases them again on unbind. ButterKnife.bind, called from the holder's constructor, finds
 * this class by the holder's class name plus _ViewBinding and runs this constructor with the row
 * view.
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

public class ExpensesTypeNewAdapter$ExpensesTypeView_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null so that a second unbind can be detected.
   */
  private ExpensesTypeNewAdapter.ExpensesTypeView target;

  @UiThread
  public ExpensesTypeNewAdapter$ExpensesTypeView_ViewBinding(ExpensesTypeNewAdapter.ExpensesTypeView target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the row layout, or the view has another
    // type, it throws IllegalStateException naming the quoted field. A layout change therefore
    // fails when the row is created, not on first use.
    target.clickableLayout = Utils.findRequiredViewAsType(source, R.id.clickable_layout, "field 'clickableLayout'", LinearLayout.class);
    target.expensesTypeIconView = Utils.findRequiredViewAsType(source, R.id.expenses_type_icon_view, "field 'expensesTypeIconView'", ImageView.class);
    target.expensesTypeNameText = Utils.findRequiredViewAsType(source, R.id.expenses_type_name_text, "field 'expensesTypeNameText'", TextView.class);
    target.expensesTypeTotalAmountView = Utils.findRequiredViewAsType(source, R.id.expenses_type_total_amount_text, "field 'expensesTypeTotalAmountView'", TextView.class);
    target.expensesTypeOtherOptionsView = Utils.findRequiredViewAsType(source, R.id.expenses_type_other_options_view, "field 'expensesTypeOtherOptionsView'", TextView.class);
    target.viewImageView = Utils.findRequiredViewAsType(source, R.id.view_image_view, "field 'viewImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesTypeNewAdapter.ExpensesTypeView target = this.target;
    // unbind may run only once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickableLayout = null;
    target.expensesTypeIconView = null;
    target.expensesTypeNameText = null;
    target.expensesTypeTotalAmountView = null;
    target.expensesTypeOtherOptionsView = null;
    target.viewImageView = null;
  }
}
