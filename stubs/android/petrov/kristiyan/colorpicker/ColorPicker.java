/*
 * Stand-in for the colour-picker library's ColorPicker (not served by any registry here), with
 * just the members the image editor calls. show() opens a dialog of the given colours as buttons,
 * `columns` to a row (each carries its colour string as content description); tapping one
 * selects it, closes the dialog and calls onChooseColor(position, color). Each added button calls
 * its listener with the selected position and colour (-1 and the default colour before any
 * choice). Cancelling the dialog calls onCancel(); dismissDialog() closes it.
 */
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Setters only store options and return the same picker for chaining; nothing takes effect until
 * show(), which reads them to build a new dialog on each call and keeps it in the dialog field
 * that dismissDialog() checks. The list given to setColors is kept, not copied, and each entry
 * goes through Color.parseColor, so an unparseable string makes show() throw. A swatch equal to
 * the default colour gets a thicker grey border (4 against 1).
 */
public class ColorPicker {

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    public interface OnButtonListener {
        void onClick(View v, int position, int color);
    }

    private final Activity activity;
    private ArrayList<String> colors = new ArrayList<>();
    private final Map<String, OnButtonListener> buttons = new LinkedHashMap<>();
    private int columns = 5;
    private int defaultColor = Color.BLACK;
    private boolean round;
    private OnChooseColorListener listener;
    private Dialog dialog;
    private int position = -1;
    private int color;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setDefaultColorButton(int color) {
        defaultColor = color;
        return this;
    }

    public ColorPicker setColors(ArrayList<String> colors) {
        this.colors = colors;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ColorPicker setRoundColorButton(boolean round) {
        this.round = round;
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPicker addListenerButton(String text, OnButtonListener listener) {
        buttons.put(text, listener);
        return this;
    }

    public void show() {
        position = -1;
        color = defaultColor;
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < colors.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(activity);
                root.addView(row);
            }
            final int pos = i;
            final int value = Color.parseColor(colors.get(i));
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            swatch.setColor(value);
            swatch.setStroke(value == defaultColor ? 4 : 1, Color.GRAY);
            View button = new View(activity);
            button.setBackground(swatch);
            button.setContentDescription(colors.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position = pos;
                    color = value;
                    dismissDialog();
                    if (listener != null) {
                        listener.onChooseColor(pos, value);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(8, 8, 8, 8);
            row.addView(button, params);
        }
        for (final Map.Entry<String, OnButtonListener> entry : buttons.entrySet()) {
            Button button = new Button(activity);
            button.setText(entry.getKey());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entry.getValue().onClick(v, position, color);
                }
            });
            root.addView(button);
        }
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
