/*
 * Connects EditorActivity's view fields to the views of its layout by resource id, and routes
 * clicks on the cancel text and the save image view to the activity's onClick. The constructor
 * must run after the activity's content view is set, because every lookup searches the source view
 * tree and a missing id fails at once. unbind reverses the work: it nulls each field and detaches
 * both click listeners, and it may be called only once.
 */
package management.expense.com.expensemanagement.image_editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import management.expense.com.expensemanagement.R;
import management.expense.com.expensemanagement.image_editor.custom_view.CustomView;

public class EditorActivity_ViewBinding implements Unbinder {
  private EditorActivity target;

  /**
   * Kept, along with the save-image field below, only so unbind can remove the click listener
   * installed on that view.
   */
  private View cancelTextClickView;

  private View saveEditedImageClickView;

  @UiThread
  public EditorActivity_ViewBinding(EditorActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorActivity_ViewBinding(final EditorActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the id is absent, naming the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.cancel_text, "field 'cancelText' and method 'onClick'");
    target.cancelText = Utils.castView(view, R.id.cancel_text, "field 'cancelText'", TextView.class);
    cancelTextClickView = view;
    // The debouncing listener collapses taps that arrive in quick succession into a single onClick
    // call, and it passes the view itself so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_edited_image_view, "field 'saveEditedImageView' and method 'onClick'");
    target.saveEditedImageView = Utils.castView(view, R.id.save_edited_image_view, "field 'saveEditedImageView'", ImageView.class);
    saveEditedImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customView = Utils.findRequiredViewAsType(source, R.id.custom_layout, "field 'customView'", CustomView.class);
    target.colorPlatteBtn = Utils.findRequiredViewAsType(source, R.id.btn_color_palette, "field 'colorPlatteBtn'", ImageView.class);
    target.btnTextRotation = Utils.findRequiredViewAsType(source, R.id.btn_image_rotation, "field 'btnTextRotation'", ImageView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout3'", LinearLayout.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout_4, "field 'layout4'", LinearLayout.class);
    target.layout5 = Utils.findRequiredViewAsType(source, R.id.layout_5, "field 'layout5'", LinearLayout.class);
    target.layout6 = Utils.findRequiredViewAsType(source, R.id.layout_6, "field 'layout6'", LinearLayout.class);
    target.layout7 = Utils.findRequiredViewAsType(source, R.id.layout_7, "field 'layout7'", LinearLayout.class);
    target.selectStrokeSize = Utils.findRequiredViewAsType(source, R.id.spinner_select_stroke, "field 'selectStrokeSize'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelText = null;
    target.saveEditedImageView = null;
    target.customView = null;
    target.colorPlatteBtn = null;
    target.btnTextRotation = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.layout6 = null;
    target.layout7 = null;
    target.selectStrokeSize = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    cancelTextClickView.setOnClickListener(null);
    cancelTextClickView = null;
    saveEditedImageClickView.setOnClickListener(null);
    saveEditedImageClickView = null;
  }
}
