/*
 * Shows a four-digit PIN pad and removes itself once the typed PIN matches the one stored in
 * UserPreferences. Keypad buttons tagged "number_button" append their label text to an EditText;
 * the clear, backspace and visibility keys edit that field or its input type. A TextWatcher on the
 * field keeps four circle images in step with the text length and checks the PIN as soon as it
 * reaches four characters. BaseActivity.isFragmentOpen is set to true when the activity is created
 * and to false only when a correct PIN is entered.
 */
package management.expense.com.expensemanagement;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import management.expense.com.expensemanagement.util.UserPreferences;
import management.expense.com.expensemanagement.util.Util;

public class PinEntryFragment extends Fragment {

    @BindView(R.id.imageview_circle1)
    public ImageView imageviewCircle1;

    @BindView(R.id.imageview_circle2)
    public ImageView imageviewCircle2;

    @BindView(R.id.imageview_circle3)
    public ImageView imageviewCircle3;

    @BindView(R.id.imageview_circle4)
    public ImageView imageviewCircle4;

    @BindView(R.id.pin_input)
    public EditText pinInput;

    @BindView(R.id.hide_show_pwd_icon)
    public ImageView hideShowPinView;

    /**
     * Circle images in display order, filled by initView. setCircle and the watcher index
     * positions 0 to 3, so the list must hold all four entries.
     */
    public List<ImageView> circleViewList;
    /**
     * True while the field uses the password variation; hideShowPwdClicked flips it together with
     * the input type.
     */
    public boolean isHidden = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_pin_entry, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        Util.hideKeyBoard(getActivity());
        BaseActivity.isFragmentOpen = true;
    }

    @OnClick({R.id.hide_show_pwd_icon, R.id.t9_key_00, R.id.t9_key_1, R.id.t9_key_2, R.id.t9_key_3,
            R.id.t9_key_4, R.id.t9_key_5, R.id.t9_key_6, R.id.t9_key_7, R.id.t9_key_8, R.id.t9_key_9,
            R.id.t9_key_clear, R.id.t9_key_backspace})
    public void onClick(View view) {
        // Digit keys are recognised by their tag rather than their id, so any view tagged
        // "number_button" appends its own text.
        if (view.getTag() != null && "number_button".equals(view.getTag())) {
            pinInput.append(((TextView) view).getText());
        } else {
            switch (view.getId()) {
                case R.id.hide_show_pwd_icon:
                    hideShowPwdClicked();
                    break;
                case R.id.t9_key_clear:
                    pinInput.setText(null);
                    break;
                // Removes only the last character and does nothing when the field is empty.
                case R.id.t9_key_backspace:
                    final Editable editable = pinInput.getText();
                    final int charCount = editable.length();
                    if (charCount > 0) {
                        editable.delete(charCount - 1, charCount);
                    }
                    break;
            }
        }
    }

    /**
     * Toggles between plain text and password masking. The typeface is set back to the default
     * after masking, because the password variation can switch the field to a monospace font.
     */
    private void hideShowPwdClicked() {
        if (isHidden) {
            pinInput.setInputType(InputType.TYPE_CLASS_TEXT);
            isHidden = false;
        } else {
            pinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pinInput.setTypeface(Typeface.DEFAULT);
            isHidden = true;
        }
    }

    private void initView() {
        pinInput.setTypeface(Typeface.DEFAULT);

        circleViewList = new ArrayList<>();
        circleViewList.add(0, imageviewCircle1);
        circleViewList.add(1, imageviewCircle2);
        circleViewList.add(2, imageviewCircle3);
        circleViewList.add(3, imageviewCircle4);

        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At exactly four characters the entry is compared with the stored PIN. A match
                // hides the keyboard, clears the flag and removes this fragment. A mismatch only
                // shows a toast and keeps the text, so the user must clear or backspace before
                // trying again.
                if (!TextUtils.isEmpty(s) && s.length() == 4) {
                    setCircle(s.length());
                    if (s.toString().equals(UserPreferences.getUserPin())) {
                        Util.hideKeyBoard(getActivity());
                        BaseActivity.isFragmentOpen = false;
                        FragmentManager fragmentManager = getActivity().getFragmentManager();
                        fragmentManager.beginTransaction().remove(PinEntryFragment.this).commit();
                        fragmentManager.popBackStack();
                    } else {
                        Toast.makeText(getActivity(), "Please enter correct PIN.", Toast.LENGTH_SHORT).show();
                    }
                } else if (!TextUtils.isEmpty(s)) {
                    setCircle(s.length());
                } else {
                    for (int i = 0; i < 4; i++) {
                        circleViewList.get(i).setImageResource(R.drawable.circle);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Resets all four circles, then fills the first pinLength of them; for example, a length of 2
     * fills circles 1 and 2 and leaves 3 and 4 empty.
     */
    private void setCircle(int pinLength) {
        for (int i = 0; i < 4; i++) {
            circleViewList.get(i).setImageResource(R.drawable.circle);
        }
        for (int i = 0; i < pinLength; i++) {
            circleViewList.get(i).setImageResource(R.drawable.circle2);
        }
    }
}
