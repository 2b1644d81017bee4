/*
 * Binds the expense-entry screen's widgets to fields of an AddExpensesActivity and wires its
 * clickable views to that activity's single onClick handler. The constructor looks up every widget
 * by resource id, and each lookup fails if the id is missing from the layout. Seven of those views
 * also get a click listener and are remembered here. unbind() reverses this by nulling the
 * activity's fields and detaching the remembered listeners, and it may be called only once per
 * binding.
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

/**
 * Implements ButterKnife's Unbinder, so the holder of this object can release the bindings at the
 * end of the activity's view lifecycle.
 */
public class AddExpensesActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value marks the bindings as already
   * released.
   */
  private AddExpensesActivity target;

  /**
   * Each clickable view is kept in its own field so that unbind() can remove the listener it was
   * given.
   */
  private View cancelClickView;

  private View addExpensesClickView;

  private View cameraClickView;

  private View editImageClickView;

  private View zoomClickView;

  private View galleryClickView;

  private View dateClickView;

  @UiThread
  public AddExpensesActivity_ViewBinding(AddExpensesActivity target) {
    // Uses the window's decor view as the search root, so every widget id must exist somewhere in
    // the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddExpensesActivity_ViewBinding(final AddExpensesActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the error message that is raised when the id is absent or
    // the view has the wrong type.
    target.mainTitleTextView = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitleTextView'", TextView.class);
    // Looks the view up untyped first, so the same View object can be cast into the field and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.cancel_text, "field 'cancelTextView' and method 'onClick'");
    target.cancelTextView = Utils.castView(view, R.id.cancel_text, "field 'cancelTextView'", TextView.class);
    cancelClickView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick, so the activity must tell them apart
        // by the view passed in, typically by its id.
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
    view = Utils.findRequiredView(source, R.id.edit_image_icon, "field 'editImageIcon' and method 'onClick'");
    target.editImageIcon = Utils.castView(view, R.id.edit_image_icon, "field 'editImageIcon'", ImageView.class);
    editImageClickView = view;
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
    view = Utils.findRequiredView(source, R.id.gallery_icon, "field 'galleryIconView' and method 'onClick'");
    target.galleryIconView = Utils.castView(view, R.id.gallery_icon, "field 'galleryIconView'", ImageView.class);
    galleryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Input and display widgets from here to totalAmountText are bound without listeners, and the
    // activity reads or updates them directly.
    target.titleInput = Utils.findRequiredViewAsType(source, R.id.title_input, "field 'titleInput'", EditText.class);
    target.titleEgText = Utils.findRequiredViewAsType(source, R.id.title_eg_text, "field 'titleEgText'", TextView.class);
    target.descriptionInput = Utils.findRequiredViewAsType(source, R.id.description_input, "field 'descriptionInput'", EditText.class);
    target.amountInput = Utils.findRequiredViewAsType(source, R.id.amount_input, "field 'amountInput'", EditText.class);
    target.currencyText = Utils.findRequiredViewAsType(source, R.id.currency_text, "field 'currencyText'", TextView.class);
    target.taxPercentInput = Utils.findRequiredViewAsType(source, R.id.tax_percent_input, "field 'taxPercentInput'", EditText.class);
    target.totalAmountText = Utils.findRequiredViewAsType(source, R.id.total_amount_text, "field 'totalAmountText'", TextView.class);
    // The date text is the only clickable view after the form fields, presumably so the user can
    // pick a date by tapping it.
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
    AddExpensesActivity target = this.target;
    // A second unbind() on the same binding fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind() hit the check above.
    this.target = null;

    target.mainTitleTextView = null;
    target.cancelTextView = null;
    target.addExpensesImageView = null;
    target.cameraIconView = null;
    target.editImageIcon = null;
    target.zoomIconView = null;
    target.galleryIconView = null;
    target.titleInput = null;
    target.titleEgText = null;
    target.descriptionInput = null;
    target.amountInput = null;
    target.currencyText = null;
    target.taxPercentInput = null;
    target.totalAmountText = null;
    target.dateTextView = null;
    target.paymentMethodSpinner = null;
    target.statusSpinner = null;

    // Detaching each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer keep it reachable.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    addExpensesClickView.setOnClickListener(null);
    addExpensesClickView = null;
    cameraClickView.setOnClickListener(null);
    cameraClickView = null;
    editImageClickView.setOnClickListener(null);
    editImageClickView = null;
    zoomClickView.setOnClickListener(null);
    zoomClickView = null;
    galleryClickView.setOnClickListener(null);
    galleryClickView = null;
    dateClickView.setOnClickListener(null);
    dateClickView = null;
  }
}
