/*
 * A plain Spinner subclass whose only constructor is the one layout inflation calls.
 */
package management.expense.com.expensemanagement.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class NewSpinner extends Spinner {

    public NewSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
