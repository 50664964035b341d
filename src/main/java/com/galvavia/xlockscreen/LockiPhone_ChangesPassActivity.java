/*
 * Asks the user to re-enter the stored passcode before they can change passcode settings or turn
 * on fingerprint unlock. initViews reads the stored code and its type from the "pre_lock"
 * preferences. It then picks the input style: a text field for "alphanumeric" and "numeric", or a
 * row of six or four dots for "6_digit" and "4_digit". Keypad presses go through appendDigit and
 * Delete_Clicked into enteredPass. updateDots redraws the dots and checks fixed-length codes as
 * soon as they are full, while text codes are checked when Done is tapped. On a match the activity
 * either returns result 13 to its caller or opens LockiPhone_SetPasscodeSettingActivity, and then
 * finishes.
 */
package com.galvavia.xlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galvavia.xlockscreen.views.KeyboardNumberCustom;
import com.galvavia.xlockscreen.views.TextRegularTextView;

import java.util.ArrayList;
import java.util.List;

import cipher.DeviceUtils;

public class LockiPhone_ChangesPassActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the characters typed on the keypad so far. The dots, and for "numeric" the text field,
     * mirror it, and it is reset to empty after a failed check.
     */
    private String enteredPass = "";
    private EditText passEditText;
    private LinearLayout deleteLayout, dotsLayout;
    private DeviceUtils prefsHelper;
    private SharedPreferences prefs;

    private ImageView passDot1, passDot2, passDot3, passDot4, passDot5, passDot6;
    private List<ImageView> passDots;

    private String savedPass = "";
    private TextRegularTextView doneText;
    /**
     * Comes from the "check_enable_finger" extra. Only that exact value, ignoring case, makes a
     * match return a result instead of opening the settings screen.
     */
    private String fingerCheckMode = "";

    /**
     * Holds one of the four type names read in initViews. It decides the length limit and whether
     * input shows as dots or as text.
     */
    private String passType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iphone_layout_changes_pass);
        initViews();
    }

    private void initViews() {
        // A missing extra becomes "no_finger", so the later equalsIgnoreCase calls on this field
        // always have a non-null receiver.
        fingerCheckMode = getIntent().getStringExtra("check_enable_finger");
        if (fingerCheckMode == null)
            fingerCheckMode = "no_finger";
        prefs = getSharedPreferences("pre_lock", MODE_PRIVATE);
        prefsHelper = new DeviceUtils();

        passEditText = (EditText) findViewById(R.id.edtPass);
        deleteLayout = (LinearLayout) findViewById(R.id.lnlDelete);
        dotsLayout = (LinearLayout) findViewById(R.id.lnlImageDot);
        doneText = (TextRegularTextView) findViewById(R.id.tvDone);

        passDot1 = (ImageView) findViewById(R.id.imgPass1);
        passDot2 = (ImageView) findViewById(R.id.imgPass2);
        passDot3 = (ImageView) findViewById(R.id.imgPass3);
        passDot4 = (ImageView) findViewById(R.id.imgPass4);
        passDot5 = (ImageView) findViewById(R.id.imgPass5);
        passDot6 = (ImageView) findViewById(R.id.imgPass6);

        passDots = new ArrayList<ImageView>();
        passDots.add(passDot1);
        passDots.add(passDot2);
        passDots.add(passDot3);
        passDots.add(passDot4);
        passDots.add(passDot5);
        passDots.add(passDot6);

        doneText.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        // When nothing has been stored yet, the type falls back to "6_digit" and the stored pass
        // falls back to an empty string.
        passType = prefs.getString("type_pass_save", "6_digit");
        savedPass = prefs.getString("pass_save", "");
        if (passType.equalsIgnoreCase("alphanumeric")) {
            passEditText.setText("");
            doneText.setText(R.string.next);
            dotsLayout.setVisibility(View.GONE);
            passEditText.setVisibility(View.VISIBLE);
        } else if (passType.equalsIgnoreCase("numeric")) {
            passEditText.setText("");
            // Stores the lowercase spelling, so "Numeric" read from preferences becomes "numeric".
            passType = "numeric";
            dotsLayout.setVisibility(View.GONE);
            passEditText.setVisibility(View.VISIBLE);
        } else if (passType.equalsIgnoreCase("6_digit")) {
            // The six-digit type keeps all six dots visible and starts them empty.
            setAllDots(false);
            dotsLayout.setVisibility(View.VISIBLE);
        } else if (passType.equalsIgnoreCase("4_digit")) {
            // The four-digit type hides dots five and six, so only four are shown.
            passDot5.setVisibility(View.GONE);
            passDot6.setVisibility(View.GONE);
            dotsLayout.setVisibility(View.VISIBLE);
            setAllDots(false);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDone:
                // Done compares the text field, not enteredPass. For "numeric", appendDigit copies
                // enteredPass into the field; for "alphanumeric", the user types into it directly.
                // The comparison ignores case, so "AbC" matches a stored "abc".
                if (passEditText.getText().toString().equalsIgnoreCase(savedPass)) {
                    if (fingerCheckMode.equalsIgnoreCase("check_enable_finger")) {
                        Intent intent = new Intent();
                        intent.putExtra("enable_finger", "ok");
                        // Result code 13 with "enable_finger" set to "ok" reports to the caller
                        // that the stored code was confirmed.
                        setResult(13, intent);
                        finish();
                    } else {
                        startActivity(new Intent(LockiPhone_ChangesPassActivity.this, LockiPhone_SetPasscodeSettingActivity.class));
                        finish();
                    }
                    // finish() only schedules the close and does not leave this method, so the
                    // toast still shows on both branches.
                    Toast.makeText(LockiPhone_ChangesPassActivity.this, R.string.saved, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LockiPhone_ChangesPassActivity.this, R.string.input_again, Toast.LENGTH_SHORT).show();
                    // Both the buffer and the field are cleared, so the next attempt starts from
                    // nothing.
                    enteredPass = "";
                    passEditText.setText("");
                }
                break;
            case R.id.lnlDelete:
                Delete_Clicked(view);
                break;
        }
    }

    /**
     * Has the public (View) signature a layout onClick attribute needs. The pressed
     * KeyboardNumberCustom supplies its own digit through getNumber.
     */
    public void NumbericClicked(View view) {
        KeyboardNumberCustom numberDialpad = (KeyboardNumberCustom) view;
        appendDigit(numberDialpad.getNumber());
    }

    /**
     * The zero key passes "0" directly instead of reading it from the view.
     */
    public void Clicked_0_Number(View view) {
        appendDigit("0");
    }

    /**
     * Caps "4_digit" at four characters and "6_digit" at six. For example, with "1234" in
     * four-digit mode the length 4 is greater than 3, so a fifth digit is refused with a toast.
     * Other types have no cap. For "alphanumeric", the buffer grows but nothing displays it.
     */
    public void appendDigit(String digit) {
        if (passType.equalsIgnoreCase("4_digit")) {
            if (enteredPass.length() > 3) {
                Toast.makeText(LockiPhone_ChangesPassActivity.this, getResources().getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (passType.equalsIgnoreCase("6_digit")) {
            if (enteredPass.length() > 5) {
                Toast.makeText(LockiPhone_ChangesPassActivity.this, getResources().getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        enteredPass = enteredPass + digit;
        if (passType.equalsIgnoreCase("4_digit") || passType.equalsIgnoreCase("6_digit")) {
            updateDots(enteredPass);
        } else if (passType.equalsIgnoreCase("numeric")) {
            passEditText.setText(enteredPass);
        }
    }

    /**
     * Does nothing on an empty buffer. Otherwise it drops the last character and redraws the same
     * way appendDigit does.
     */
    public void Delete_Clicked(View view) {
        if (enteredPass.length() == 0)
            return;
        enteredPass = enteredPass.substring(0, enteredPass.length() - 1);
        if (passType.equalsIgnoreCase("4_digit") || passType.equalsIgnoreCase("6_digit")) {
            updateDots(enteredPass);
        } else if (passType.equalsIgnoreCase("numeric")) {
            passEditText.setText(enteredPass);
        }
    }

    /**
     * Redraws incrementally: for length n it fills dot n and empties dot n+1, which covers both
     * typing (n-1 to n) and deleting (n+1 to n). For example, deleting "123" to "12" lands in case
     * 2, which fills dot 2 and empties dot 3. Length 0 empties every dot. Both bitmaps are decoded
     * again on every call.
     */
    private void updateDots(String pass) {
        Bitmap bmEmpty = BitmapFactory.decodeResource(getResources(),
                R.drawable.iphone_line_black);
        Bitmap bmFill = BitmapFactory.decodeResource(getResources(),
                R.drawable.iphone_fill_circle_number);
        switch (pass.length()) {
            case 0:
                passDot1.setImageBitmap(bmEmpty);
                passDot2.setImageBitmap(bmEmpty);
                passDot3.setImageBitmap(bmEmpty);
                passDot4.setImageBitmap(bmEmpty);
                passDot5.setImageBitmap(bmEmpty);
                passDot6.setImageBitmap(bmEmpty);
                break;
            case 1:
                passDot1.setImageBitmap(bmFill);
                passDot2.setImageBitmap(bmEmpty);
                break;
            case 2:
                passDot2.setImageBitmap(bmFill);
                passDot3.setImageBitmap(bmEmpty);
                break;
            case 3:
                passDot3.setImageBitmap(bmFill);
                passDot4.setImageBitmap(bmEmpty);
                break;
            case 4:
                passDot4.setImageBitmap(bmFill);
                passDot5.setImageBitmap(bmEmpty);
                // A four-digit code is checked the moment its fourth digit lands, with no Done tap
                // needed. In six-digit mode, length 4 only updates the dots.
                if (passType.equalsIgnoreCase("4_digit")) {
                    if (enteredPass.equalsIgnoreCase(savedPass)) {
                        if (fingerCheckMode.equalsIgnoreCase("check_enable_finger")) {
                            Intent intent = new Intent();
                            intent.putExtra("enable_finger", "ok");
                            setResult(13, intent);
                            finish();
                        } else {
                            startActivity(new Intent(LockiPhone_ChangesPassActivity.this, LockiPhone_SetPasscodeSettingActivity.class));
                            finish();
                        }
                    } else {
                        Toast.makeText(LockiPhone_ChangesPassActivity.this, R.string.input_again, Toast.LENGTH_SHORT).show();
                        enteredPass = "";
                        passEditText.setText("");
                        // All dots are emptied explicitly, because the incremental drawing above
                        // would otherwise leave the four filled dots showing.
                        setAllDots(false);
                    }
                }
                break;
            case 5:
                passDot5.setImageBitmap(bmFill);
                passDot6.setImageBitmap(bmEmpty);
                break;
            case 6:
                // The sixth dot is the last one, so there is no following dot to empty. Reaching
                // it triggers the check for six-digit codes.
                passDot6.setImageBitmap(bmFill);
                if (passType.equalsIgnoreCase("6_digit")) {
                    if (enteredPass.equalsIgnoreCase(savedPass)) {
                        if (fingerCheckMode.equalsIgnoreCase("check_enable_finger")) {
                            Intent intent = new Intent();
                            intent.putExtra("enable_finger", "ok");
                            setResult(13, intent);
                            finish();
                        } else {
                            startActivity(new Intent(LockiPhone_ChangesPassActivity.this, LockiPhone_SetPasscodeSettingActivity.class));
                            finish();
                        }
                    } else {
                        Toast.makeText(LockiPhone_ChangesPassActivity.this, R.string.input_again, Toast.LENGTH_SHORT).show();
                        enteredPass = "";
                        passEditText.setText("");
                        setAllDots(false);
                    }
                }
                break;
        }
    }

    /**
     * Sets every dot in passDots to the filled or empty image by resource id. In this class it is
     * only called with false, to clear the row.
     */
    private void setAllDots(boolean on) {
        if (on)
            for (int i = 0; i < passDots.size(); i++)
                passDots.get(i).setImageResource(R.drawable.iphone_fill_circle_number);
        else
            for (int i = 0; i < passDots.size(); i++)
                passDots.get(i).setImageResource(R.drawable.iphone_line_black);
    }

}
