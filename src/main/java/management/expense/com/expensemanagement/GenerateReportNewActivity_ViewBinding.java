/*
 * Binds GenerateReportNewActivity's fields to views in its layout. The back image, the
 * generate-report image and the generate-report button forward their clicks to the activity's
 * onClick(View). The check box, the custom recycler view, the spinners and the date text are only
 * looked up and cast. Every lookup is required, so the layout must contain all ten ids with
 * matching view types or construction throws. The three clickable views are stored only so that
 * unbind can detach their listeners; unbind then nulls the activity's fields and, through the
 * cleared target, refuses a second call.
 */
package management.expense.com.expensemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import management.expense.com.expensemanagement.custom.NewRecyclerView;
import management.expense.com.expensemanagement.custom.NewSpinner;

public class GenerateReportNewActivity_ViewBinding implements Unbinder {
  private GenerateReportNewActivity target;

  private View backClickView;

  private View generateReportClickView;

  private View generateReportBtnClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public GenerateReportNewActivity_ViewBinding(GenerateReportNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateReportNewActivity_ViewBinding(final GenerateReportNewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks the view's type. The
    // description string names the field and method in either error.
    view = Utils.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onClick'");
    target.backImageView = Utils.castView(view, R.id.back_image_view, "field 'backImageView'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generate_report_image_view, "field 'generateReportImageView' and method 'onClick'");
    target.generateReportImageView = Utils.castView(view, R.id.generate_report_image_view, "field 'generateReportImageView'", ImageView.class);
    generateReportClickView = view;
    // The image above and the button below both call the same onClick, which must tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The categories list and the duration spinner are cast to the app's NewRecyclerView and
    // NewSpinner types, so the layout must use those classes for these ids.
    target.selectAllExpensesTypeCheckBox = Utils.findRequiredViewAsType(source, R.id.select_all_expenses_type_check_box, "field 'selectAllExpensesTypeCheckBox'", CheckBox.class);
    target.categoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.categories_recycler_view, "field 'categoriesRecyclerView'", NewRecyclerView.class);
    target.durationSpinner = Utils.findRequiredViewAsType(source, R.id.duration_spinner, "field 'durationSpinner'", NewSpinner.class);
    target.specificDateText = Utils.findRequiredViewAsType(source, R.id.specific_date_text, "field 'specificDateText'", TextView.class);
    target.paymentStatusSpinner = Utils.findRequiredViewAsType(source, R.id.payment_status_spinner, "field 'paymentStatusSpinner'", Spinner.class);
    target.imageOptionSpinner = Utils.findRequiredViewAsType(source, R.id.image_option_spinner, "field 'imageOptionSpinner'", Spinner.class);
    target.reportTypeSpinner = Utils.findRequiredViewAsType(source, R.id.report_type_spinner, "field 'reportTypeSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.generate_report_btn, "field 'generateReportBtn' and method 'onClick'");
    target.generateReportBtn = Utils.castView(view, R.id.generate_report_btn, "field 'generateReportBtn'", Button.class);
    generateReportBtnClickView = view;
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
    GenerateReportNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.generateReportImageView = null;
    target.selectAllExpensesTypeCheckBox = null;
    target.categoriesRecyclerView = null;
    target.durationSpinner = null;
    target.specificDateText = null;
    target.paymentStatusSpinner = null;
    target.imageOptionSpinner = null;
    target.reportTypeSpinner = null;
    target.generateReportBtn = null;

    // The listeners capture the activity, so removing them from the stored views drops that
    // reference after unbinding.
    backClickView.setOnClickListener(null);
    backClickView = null;
    generateReportClickView.setOnClickListener(null);
    generateReportClickView = null;
    generateReportBtnClickView.setOnClickListener(null);
    generateReportBtnClickView = null;
  }
}
