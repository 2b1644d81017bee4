/*
 * Connects a CurrencyView holder to the views of its row layout. Each view is looked up by id
 * under the root passed to the constructor and stored in the holder's public fields; unbind clears
 * those fields again.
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

public class CurrencyAdapter$CurrencyView_ViewBinding implements Unbinder {
  private CurrencyAdapter.CurrencyView target;

  @UiThread
  public CurrencyAdapter$CurrencyView_ViewBinding(CurrencyAdapter.CurrencyView target,
      View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, fails here with an error naming the quoted
    // field.
    target.clickableLayout = Utils.findRequiredViewAsType(source, R.id.clickable_layout, "field 'clickableLayout'", LinearLayout.class);
    target.currencyCodeText = Utils.findRequiredViewAsType(source, R.id.currency_code_text, "field 'currencyCodeText'", TextView.class);
    target.currencySymbolText = Utils.findRequiredViewAsType(source, R.id.currency_symbol_text, "field 'currencySymbolText'", TextView.class);
    target.countryText = Utils.findRequiredViewAsType(source, R.id.country_text, "field 'countryText'", TextView.class);
    target.tickImageView = Utils.findRequiredViewAsType(source, R.id.tick_image_view, "field 'tickImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyAdapter.CurrencyView target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickableLayout = null;
    target.currencyCodeText = null;
    target.currencySymbolText = null;
    // Nulling every field lets the holder drop its references to the row's views.
    target.countryText = null;
    target.tickImageView = null;
  }
}
