/*
 * Runs the base digit filter, then rebuilds the text the edit would produce and blocks the edit
 * when too many decimals follow the point.
 */
package management.expense.com.expensemanagement.custom;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Lets a money field take digits and one decimal point with at most two decimals.
 */
public class MoneyValueFilter extends DigitsKeyListener {

    private static final int DIGITS_AFTER_POINT = 2;

    public MoneyValueFilter() {
        super(false, true);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // Example: "12.34" plus a typed "5" gives "12.345"; the point is at index 2, so 6 - 2 - 1
        // = 3 digits follow it, which is over 2, and "" drops the edit.
        if (point >= 0 && result.length() - point - 1 > DIGITS_AFTER_POINT) {
            return "";
        }
        return out;
    }
}
