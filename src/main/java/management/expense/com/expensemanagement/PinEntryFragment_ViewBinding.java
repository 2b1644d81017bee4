/*
 * Binds PinEntryFragment's four pin circles, input field and show/hide icon from a supplied view
 * tree. It then gives each of the thirteen ids in CLICK_IDS its own debouncing listener that
 * forwards to the fragment's onClick. unbind nulls the fields and detaches those listeners, and it
 * works only once.
 */
package management.expense.com.expensemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Fills PinEntryFragment's bound view fields and sends the keypad's and the show/hide icon's
 * clicks to its onClick.
 */
public class PinEntryFragment_ViewBinding implements Unbinder {
  /**
   * The order here fixes which slot each view takes in clickViews; the show/hide icon is both a
   * bound field and a click id.
   */
  private static final int[] CLICK_IDS = {R.id.hide_show_pwd_icon, R.id.t9_key_00, R.id.t9_key_1,
      R.id.t9_key_2, R.id.t9_key_3, R.id.t9_key_4, R.id.t9_key_5, R.id.t9_key_6, R.id.t9_key_7,
      R.id.t9_key_8, R.id.t9_key_9, R.id.t9_key_clear, R.id.t9_key_backspace};

  private PinEntryFragment target;

  /**
   * Slot i holds the view found for CLICK_IDS[i], so unbind can undo each listener.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  /**
   * Lookups search source, which must already hold the inflated layout.
   */
  @UiThread
  public PinEntryFragment_ViewBinding(final PinEntryFragment target, View source) {
    this.target = target;

    target.imageviewCircle1 = Utils.findRequiredViewAsType(source, R.id.imageview_circle1, "field 'imageviewCircle1'", ImageView.class);
    target.imageviewCircle2 = Utils.findRequiredViewAsType(source, R.id.imageview_circle2, "field 'imageviewCircle2'", ImageView.class);
    target.imageviewCircle3 = Utils.findRequiredViewAsType(source, R.id.imageview_circle3, "field 'imageviewCircle3'", ImageView.class);
    target.imageviewCircle4 = Utils.findRequiredViewAsType(source, R.id.imageview_circle4, "field 'imageviewCircle4'", ImageView.class);
    target.pinInput = Utils.findRequiredViewAsType(source, R.id.pin_input, "field 'pinInput'", EditText.class);
    target.hideShowPinView = Utils.findRequiredViewAsType(source, R.id.hide_show_pwd_icon, "field 'hideShowPinView'", ImageView.class);
    // Each id gets its own listener instance; a missing id fails here with the "method 'onClick'"
    // description.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    PinEntryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageviewCircle1 = null;
    target.imageviewCircle2 = null;
    target.imageviewCircle3 = null;
    target.imageviewCircle4 = null;
    target.pinInput = null;
    target.hideShowPinView = null;

    // The loop expects every slot to be filled, which the constructor does for all ids before it
    // returns.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
