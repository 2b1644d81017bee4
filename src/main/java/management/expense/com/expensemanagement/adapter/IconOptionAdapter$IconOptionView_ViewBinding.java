/*
 * Binds the single icon ImageView of an IconOptionAdapter.IconOptionView row and clears it on
 * unbind. ButterKnife.bind locates this class from the holder's class name.
 */
package management.expense.com.expensemanagement.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import management.expense.com.expensemanagement.R;

public class IconOptionAdapter$IconOptionView_ViewBinding implements Unbinder {
  private IconOptionAdapter.IconOptionView target;

  @UiThread
  public IconOptionAdapter$IconOptionView_ViewBinding(IconOptionAdapter.IconOptionView target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the row layout lacks icon_image_view or that view is not an
    // ImageView.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'iconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconOptionAdapter.IconOptionView target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
  }
}
