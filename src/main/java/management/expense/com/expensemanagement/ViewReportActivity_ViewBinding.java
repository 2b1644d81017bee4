/*
 * Connects ViewReportActivity's annotated fields and its onClick handler to the views in its
 * layout, and undoes that in unbind. The constructor looks up each required view under the given
 * root and casts it to its field's type. It gives the back image and the floating button a
 * debouncing listener that forwards clicks to target.onClick. Those two views are also kept in
 * fields, so unbind can remove their listeners after clearing the activity's references.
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

public class ViewReportActivity_ViewBinding implements Unbinder {
  private ViewReportActivity target;

  private View backClickView;

  private View fabClickView;

  @UiThread
  public ViewReportActivity_ViewBinding(ViewReportActivity target) {
    // Using the window's decor view as the root lets every view in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewReportActivity_ViewBinding(final ViewReportActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the id is not present under
    // source.
    view = Utils.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onClick'");
    target.backImageView = Utils.castView(view, R.id.back_image_view, "field 'backImageView'", ImageView.class);
    backClickView = view;
    // The debouncing listener drops a click that arrives right after one already handled, so rapid
    // double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.errorMsgText = Utils.findRequiredViewAsType(source, R.id.error_msg_text, "field 'errorMsgText'", TextView.class);
    target.reportRecyclerView = Utils.findRequiredViewAsType(source, R.id.report_recycler_view, "field 'reportRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.generate_report_fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.generate_report_fab, "field 'fab'", ActionButton.class);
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
    ViewReportActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.errorMsgText = null;
    target.reportRecyclerView = null;
    target.fab = null;

    // The listeners are removed as well because their anonymous classes hold the activity through
    // the captured target.
    backClickView.setOnClickListener(null);
    backClickView = null;
    fabClickView.setOnClickListener(null);
    fabClickView = null;
  }
}
