/*
 * Spinner adapter over a fixed array of three line drawables. The position doubles as the item id,
 * and getItem returns the drawable's resource id boxed as an Integer. getView reuses a recycled
 * ImageView when one is given and otherwise makes a new one.
 */
package management.expense.com.expensemanagement.image_editor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import management.expense.com.expensemanagement.R;

/**
 * The three line strokes of the editor's stroke spinner, thinnest first.
 */
public class LineStrokeSizeAdapter extends BaseAdapter {

    private static final int[] LINES = {R.drawable.line_1, R.drawable.line_2, R.drawable.line_3};

    @Override
    public int getCount() {
        return LINES.length;
    }

    @Override
    public Object getItem(int position) {
        return LINES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast expects any recycled view to be an ImageView made by this adapter.
        ImageView imageView = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
        imageView.setImageResource(LINES[position]);
        return imageView;
    }
}
