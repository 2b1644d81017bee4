/*
 * Looks up the six views of a ReportAdapter.ReportView row and assigns them to the holder's
 * fields: body layout, type icon, name, date, options view and view icon. unbind nulls them again.
 * ButterKnife.bind, called in the holder's constructor, reaches this class through the holder's
 * class name plus _ViewBinding.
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

public class ReportAdapter$ReportView_ViewBinding implements Unbinder {
  private ReportAdapter.ReportView target;

  @UiThread
  public ReportAdapter$ReportView_ViewBinding(ReportAdapter.ReportView target, View source) {
    this.target = target;

    // An id missing from the row layout, or one bound to a view of another type, throws
    // IllegalStateException naming the quoted field. A layout edit therefore fails as soon as a
    // row is inflated.
    target.clickableLayout = Utils.findRequiredViewAsType(source, R.id.clickable_layout, "field 'clickableLayout'", LinearLayout.class);
    target.reportTypeIconView = Utils.findRequiredViewAsType(source, R.id.report_type_icon_view, "field 'reportTypeIconView'", ImageView.class);
    target.reportNameText = Utils.findRequiredViewAsType(source, R.id.report_name_text, "field 'reportNameText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.reportOtherOptionsView = Utils.findRequiredViewAsType(source, R.id.report_other_options_view, "field 'reportOtherOptionsView'", TextView.class);
    target.viewImageView = Utils.findRequiredViewAsType(source, R.id.view_image_view, "field 'viewImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.ReportView target = this.target;
    // A second unbind throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickableLayout = null;
    target.reportTypeIconView = null;
    target.reportNameText = null;
    target.dateText = null;
    target.reportOtherOptionsView = null;
    target.viewImageView = null;
  }
}
