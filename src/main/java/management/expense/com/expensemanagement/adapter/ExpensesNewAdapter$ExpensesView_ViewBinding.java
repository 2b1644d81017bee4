/*
 * Connects an ExpensesView holder to the views of its expense row. Each view is looked up by id
 * under the constructor's root and assigned to the holder's public fields, and unbind nulls those
 * same fields. The constructor needs the inflated row as its source, and unbind may be called only
 * once for each binding.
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

public class ExpensesNewAdapter$ExpensesView_ViewBinding implements Unbinder {
  private ExpensesNewAdapter.ExpensesView target;

  @UiThread
  public ExpensesNewAdapter$ExpensesView_ViewBinding(ExpensesNewAdapter.ExpensesView target,
      View source) {
    this.target = target;

    // Any of these lookups fails with an error naming the quoted field when the id is absent from
    // the row layout or the view has a different class.
    target.clickableLayout = Utils.findRequiredViewAsType(source, R.id.clickable_layout, "field 'clickableLayout'", LinearLayout.class);
    // The status strip is fetched without a type check because the holder declares it as a plain
    // View; the adapter only changes its background colour.
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.uploadedImageView = Utils.findRequiredViewAsType(source, R.id.uploaded_image_view, "field 'uploadedImageView'", ImageView.class);
    target.expenseTitleText = Utils.findRequiredViewAsType(source, R.id.expense_title_text, "field 'expenseTitleText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.amount_text, "field 'amountText'", TextView.class);
    target.paymentMethodText = Utils.findRequiredViewAsType(source, R.id.payment_method_text, "field 'paymentMethodText'", TextView.class);
    target.expensesEditView = Utils.findRequiredViewAsType(source, R.id.expenses_edit_view, "field 'expensesEditView'", ImageView.class);
    target.expensesOtherOptionsView = Utils.findRequiredViewAsType(source, R.id.expenses_other_options_view, "field 'expensesOtherOptionsView'", TextView.class);
    target.viewImageView = Utils.findRequiredViewAsType(source, R.id.view_image_view, "field 'viewImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesNewAdapter.ExpensesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeat call fail above instead of nulling the
    // fields twice.
    this.target = null;

    target.clickableLayout = null;
    target.statusView = null;
    target.uploadedImageView = null;
    target.expenseTitleText = null;
    target.dateText = null;
    target.amountText = null;
    target.paymentMethodText = null;
    target.expensesEditView = null;
    target.expensesOtherOptionsView = null;
    target.viewImageView = null;
  }
}
