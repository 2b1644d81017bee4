package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.view.View;
import java.util.ArrayList;

// PLACEHOLDER, to be replaced by the real stand-in
public class ColorPicker {
    public interface OnChooseColorListener { void onChooseColor(int position, int color); void onCancel(); }
    public interface OnButtonListener { void onClick(View v, int position, int color); }
    public ColorPicker(Activity activity) {}
    public ColorPicker setDefaultColorButton(int color) { return this; }
    public ColorPicker setColors(ArrayList<String> colors) { return this; }
    public ColorPicker setColumns(int c) { return this; }
    public ColorPicker setRoundColorButton(boolean b) { return this; }
    public ColorPicker setOnChooseColorListener(OnChooseColorListener l) { return this; }
    public ColorPicker addListenerButton(String text, OnButtonListener l) { return this; }
    public void show() {}
    public void dismissDialog() {}
}
