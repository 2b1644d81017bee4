/*
 * Adds nothing to RecyclerView; its only constructor takes XML attributes, so it is meant for
 * layout inflation.
 */
package management.expense.com.expensemanagement.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NewRecyclerView extends RecyclerView {

    public NewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
