/*
 * Connects the expense form activity's fields to views in its layout and sends clicks on seven of
 * them to the activity's single onClick handler. The one-argument constructor binds against the
 * activity's window decor view. The two-argument one looks up each id under the given root and
 * stores the view in the matching activity field. For clickable views it also keeps the view here
 * so unbind can detach its listener. unbind may run only once, and afterwards the activity's view
 * fields are null.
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

public class AddExpensesWithoutTypeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private AddExpensesWithoutTypeActivity target;

  /**
   * Each of the seven click-view fields holds a clicked view so that unbind can remove the
   * listener attached in the constructor.
   */
  private View cancelClickView;

  private View addExpensesClickView;

  private View cameraClickView;

  private View zoomClickView;

  private View editImageClickView;

  private View galleryClickView;

  private View dateClickView;

  @UiThread
  public AddExpensesWithoutTypeActivity_ViewBinding(AddExpensesWithoutTypeActivity target) {
    // Binds against the whole window, so the activity must already have called setContentView, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddExpensesWithoutTypeActivity_ViewBinding(AddExpensesWithoutTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has a different type, so a layout change fails here rather than as a later null.
    target.mainTitleTextView = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitleTextView'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast separately, and
    // remembered in a field of this class.
    view = Utils.findRequiredView(source, R.id.cancel_text, "field 'cancelTextView' and method 'onClick'");
    target.cancelTextView = Utils.castView(view, R.id.cancel_text, "field 'cancelTextView'", TextView.class);
    cancelClickView = view;
    // ButterKnife's debouncing listener drops clicks that come in quick succession, then passes
    // the view to target.onClick, which must tell the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_image_view, "field 'addExpensesImageView' and method 'onClick'");
    target.addExpensesImageView = Utils.castView(view, R.id.add_expenses_image_view, "field 'addExpensesImageView'", ImageView.class);
    addExpensesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_icon, "field 'cameraIconView' and method 'onClick'");
    target.cameraIconView = Utils.castView(view, R.id.camera_icon, "field 'cameraIconView'", ImageView.class);
    cameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zoom_icon, "field 'zoomIconView' and method 'onClick'");
    target.zoomIconView = Utils.castView(view, R.id.zoom_icon, "field 'zoomIconView'", ImageView.class);
    zoomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_image_icon, "field 'editImageIcon' and method 'onClick'");
    target.editImageIcon = Utils.castView(view, R.id.edit_image_icon, "field 'editImageIcon'", ImageView.class);
    editImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_icon, "field 'galleryIconView' and method 'onClick'");
    target.galleryIconView = Utils.castView(view, R.id.gallery_icon, "field 'galleryIconView'", ImageView.class);
    galleryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound without listeners; only the views bound above and dateTextView below
    // react to clicks.
    target.titleInput = Utils.findRequiredViewAsType(source, R.id.title_input, "field 'titleInput'", EditText.class);
    target.titleEgText = Utils.findRequiredViewAsType(source, R.id.title_eg_text, "field 'titleEgText'", TextView.class);
    target.expensesTypeSpinner = Utils.findRequiredViewAsType(source, R.id.expenses_type_spinner, "field 'expensesTypeSpinner'", Spinner.class);
    target.descriptionInput = Utils.findRequiredViewAsType(source, R.id.description_input, "field 'descriptionInput'", EditText.class);
    target.amountInput = Utils.findRequiredViewAsType(source, R.id.amount_input, "field 'amountInput'", EditText.class);
    target.currencyText = Utils.findRequiredViewAsType(source, R.id.currency_text, "field 'currencyText'", TextView.class);
    target.taxPercentInput = Utils.findRequiredViewAsType(source, R.id.tax_percent_input, "field 'taxPercentInput'", EditText.class);
    target.totalAmountText = Utils.findRequiredViewAsType(source, R.id.total_amount_text, "field 'totalAmountText'", TextView.class);
    // The date text is bound like the buttons, so a tap on the date also goes through onClick.
    view = Utils.findRequiredView(source, R.id.date_text, "field 'dateTextView' and method 'onClick'");
    target.dateTextView = Utils.castView(view, R.id.date_text, "field 'dateTextView'", TextView.class);
    dateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paymentMethodSpinner = Utils.findRequiredViewAsType(source, R.id.payment_method_spinner, "field 'paymentMethodSpinner'", Spinner.class);
    target.statusSpinner = Utils.findRequiredViewAsType(source, R.id.status_spinner, "field 'statusSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddExpensesWithoutTypeActivity target = this.target;
    // A second call fails fast instead of clearing a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released from this point on.
    this.target = null;

    // Nulls every bound field so the activity no longer keeps references to its views after
    // unbinding.
    target.mainTitleTextView = null;
    target.cancelTextView = null;
    target.addExpensesImageView = null;
    target.cameraIconView = null;
    target.zoomIconView = null;
    target.editImageIcon = null;
    target.galleryIconView = null;
    target.titleInput = null;
    target.titleEgText = null;
    target.expensesTypeSpinner = null;
    target.descriptionInput = null;
    target.amountInput = null;
    target.currencyText = null;
    target.taxPercentInput = null;
    target.totalAmountText = null;
    target.dateTextView = null;
    target.paymentMethodSpinner = null;
    target.statusSpinner = null;

    // Removing each listener releases the anonymous listener, which refers back to the activity;
    // the view reference is then dropped as well.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    addExpensesClickView.setOnClickListener(null);
    addExpensesClickView = null;
    cameraClickView.setOnClickListener(null);
    cameraClickView = null;
    zoomClickView.setOnClickListener(null);
    zoomClickView = null;
    editImageClickView.setOnClickListener(null);
    editImageClickView = null;
    galleryClickView.setOnClickListener(null);
    galleryClickView = null;
    dateClickView.setOnClickListener(null);
    dateClickView = null;
  }
}
