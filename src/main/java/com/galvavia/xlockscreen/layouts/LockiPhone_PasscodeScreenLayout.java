/*
 * Provides the passcode page of the lock screen. inflate() creates the single instance and stores
 * the context and parent in statics, and onFinishInflate then binds every child view and opens the
 * "pre_lock" preferences. showScreen adds the view and calls refreshPasscodeVisibility, which
 * loads the saved password and its type. Keypad taps go through appendDigit, which updates the
 * dots, and updateDots runs checkPasscode once the input reaches the type's length; the numeric
 * type is checked only from the done button. A match unlocks through ShowLockscreenService, while
 * a mismatch shakes the dots, counts the failure and may capture a selfie.
 */
package com.galvavia.xlockscreen.layouts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvavia.xlockscreen.AppLockImagesActivity;
import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.services.ShowLockscreenService;
import com.galvavia.xlockscreen.views.ControllOrStartSystemActivity;
import com.galvavia.xlockscreen.views.ILockMainActivity;
import com.galvavia.xlockscreen.views.LockiPhone_CustomButton;
import com.galvavia.xlockscreen.views.ShapeNumberCustom;
import com.galvavia.xlockscreen.views.TextRegularTextView;

import cipher.DeviceUtils;
import cipher.SelfieCaptureHelper;

/**
 * Extends RelativeLayout and applies to dot images and number buttons
 * Handles the passcode screen
 */
public class LockiPhone_PasscodeScreenLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * These statics are shared by all instances; the view references are reassigned on each
     * onFinishInflate.
     */
    public static LockiPhone_PasscodeScreenLayout instance;
    public static RelativeLayout passcodeContainer, fingerPrintLayout;
    public static ImageView fingerPrintImage;
    public static Context mContext;
    public static ViewGroup mViewGroup;
    private LinearLayout dotsLayout;
    private EditText passwordEdit;
    private TextRegularTextView emergencyText, clearText, fingerEmergencyText, fingerCancelText, userPasscodeText, doneButton;
    private ShapeNumberCustom numberButton1, numberButton2, numberButton3, numberButton4, numberButton5, numberButton6, numberButton7, numberButton8, numberButton9;
    private LockiPhone_CustomButton numberButton0;
    private ImageView dotImage1, dotImage2, dotImage3, dotImage4, dotImage5, dotImage6;
    private RelativeLayout editTextContainer;
    /**
     * Holds the digits typed so far. Every constructor sets it to "" so that appendDigit can
     * concatenate from the start.
     */
    private String currentInput;
    /**
     * Holds "4_digit", "6_digit", "numeric" or another saved type, and stays null until
     * refreshPasscodeVisibility runs. appendDigit and resetInput read it, so showScreen has to
     * come first.
     */
    private String passwordType;
    private DeviceUtils deviceUtils;
    /**
     * Created with the looper of the thread that constructs the view, so posted work runs on that
     * thread.
     */
    private Handler mHandler = new Handler();
    private SharedPreferences prefs;
    /**
     * Compared case-insensitively with currentInput in checkPasscode.
     */
    private String savedPassword;

    /**
     * Counts consecutive wrong entries and is reset only by a correct entry.
     */
    private int failedAttempts = 0;

    public LockiPhone_PasscodeScreenLayout(Context context) {
        super(context);
        currentInput = "";
    }

    public LockiPhone_PasscodeScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentInput = "";
    }

    public LockiPhone_PasscodeScreenLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        currentInput = "";
    }

    /**
     * Inflate Passcode layout
     * @param context context used to inflate the layout
     * @param viewGroup the view in which passcode layout will inflate
     * @return Passcode layout
     */
    public static LockiPhone_PasscodeScreenLayout inflate(Context context, ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
        instance = (LockiPhone_PasscodeScreenLayout) LayoutInflater.from(context).inflate(R.layout.iphone_layout_password_screen, viewGroup, false);
        return instance;
    }

    public static LockiPhone_PasscodeScreenLayout getInstance() {
        return instance;
    }

    /**
     * Refresh again UI based on password type saved
     */
    public void refreshPasscodeVisibility() {
        // With "enable_pass" off, the whole keypad container is hidden. Otherwise the saved type
        // defaults to "6_digit" and the password to "". The 4-digit type hides dots 5 and 6, and
        // any type other than the two digit types shows the edit text instead of the dots.
        if (prefs.getBoolean("enable_pass", false)) {
            passcodeContainer.setVisibility(VISIBLE);
            savedPassword = prefs.getString("pass_save", "");
            passwordType = prefs.getString("type_pass_save", "6_digit");
            if (passwordType.equalsIgnoreCase("4_digit")) {
                dotsLayout.setVisibility(VISIBLE);
                editTextContainer.setVisibility(GONE);
                dotImage5.setVisibility(GONE);
                dotImage6.setVisibility(GONE);
            } else if (passwordType.equalsIgnoreCase("6_digit")) {
                dotsLayout.setVisibility(VISIBLE);
                editTextContainer.setVisibility(GONE);
                dotImage5.setVisibility(VISIBLE);
                dotImage6.setVisibility(VISIBLE);
            } else {
                dotsLayout.setVisibility(GONE);
                editTextContainer.setVisibility(VISIBLE);
            }
        } else {
            passcodeContainer.setVisibility(GONE);
        }
    }

    /**
     * Adds this layout to the container and shows it
     */
    public void showScreen() {
        // Adding the view happens before requestFocus, so focus is requested on a view that is
        // already in the hierarchy.
        addToWindow();
        requestFocus();
        requestLayout();
    }

    /**
     * currentInput is not cleared here, so digits typed before dismissal remain when the screen is
     * shown again.
     */
    public void dismiss() {
        mViewGroup.removeView(this);
        clearFocus();
    }

    private void addToWindow() {
        // This needs a running ShowLockscreenService for its WindowManager. On devices with a
        // navigation bar, the emergency and clear texts get a 35 dp bottom margin.
        if (deviceUtils.hasNavigationBar(mContext, ShowLockscreenService.getInstance().mWindowManager)) {
            RelativeLayout.LayoutParams emergencyLayoutParams = (RelativeLayout.LayoutParams) emergencyText.getLayoutParams();
            emergencyLayoutParams.bottomMargin = (int) deviceUtils.dipToPx(mContext, 35.0F);
            emergencyText.setLayoutParams(emergencyLayoutParams);

            RelativeLayout.LayoutParams clearLayoutParams = (RelativeLayout.LayoutParams) clearText.getLayoutParams();
            clearLayoutParams.bottomMargin = (int) deviceUtils.dipToPx(mContext, 35.0F);
            clearText.setLayoutParams(clearLayoutParams);
        }
        // Adding comes before refreshPasscodeVisibility, which needs the prefs opened in
        // onFinishInflate.
        mViewGroup.addView(this);
        refreshPasscodeVisibility();
    }

    /**
     * Append a digit to the current input and update the dots or the edit text
     */
    public void appendDigit(String digit) {
        // The length caps are checked before appending. For example, in 4-digit mode "123" has
        // length 3, which is not over 3, so it becomes "1234" and updateDots then checks it. A tap
        // that arrives before that posted check clears the input is refused with a toast.
        if (passwordType.equalsIgnoreCase("4_digit")) {
            if (this.currentInput.length() > 3) {
                Toast.makeText(mContext, getResources().getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (passwordType.equalsIgnoreCase("6_digit")) {
            if (this.currentInput.length() > 5) {
                Toast.makeText(mContext, getResources().getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        this.currentInput = this.currentInput + digit;

        // The numeric type has no length cap and echoes the input into the edit text. Any other
        // type only grows currentInput without updating the display.
        if (passwordType.equalsIgnoreCase("4_digit") || passwordType.equalsIgnoreCase("6_digit"))
            updateDots(this.currentInput);
        else if (passwordType.equalsIgnoreCase("numeric"))
            passwordEdit.setText(this.currentInput);

        if (prefs.getBoolean("set_vibration", false))
            deviceUtils.vibrateShort(mContext);
    }

    /**
     * Clears the input, shows all dots as empty and gives a long vibration when vibration is
     * enabled.
     */
    private void resetInput() {
        this.currentInput = "";
        if (passwordType.equalsIgnoreCase("numeric"))
            passwordEdit.setText(this.currentInput);

        // Dots are reset even in numeric mode, where they are hidden, so switching types leaves no
        // stale dots.
        updateDots(this.currentInput);
        if (prefs.getBoolean("set_vibration", false))
            deviceUtils.vibrateLong(mContext);
    }

    private void openEmergency() {
        // Either launches the activity with the "emergency" key, or asks an existing instance to
        // open the dialer.
        if (ControllOrStartSystemActivity.getInstance() == null) {
            Intent intentSystemActivity = new Intent(mContext, ControllOrStartSystemActivity.class);
            intentSystemActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentSystemActivity.putExtra("key_start", "emergency");
            mContext.startActivity(intentSystemActivity);
        } else {
            ControllOrStartSystemActivity.getInstance().startEmergencyDialer();
        }
    }

    /**
     * input is captured when the call is made, so each posted run sees the string as it was then.
     * Calling run() rather than start() executes DotUpdater directly on the handler's thread,
     * which is where it updates the ImageViews.
     */
    private void updateDots(final String input) {
        mHandler.post(new Runnable() {
            public void run() {
                new Thread(new DotUpdater()).run();
            }

            class DotUpdater implements Runnable {
                @Override
                public void run() {
                    Bitmap filledDot = BitmapFactory.decodeResource(getResources(), R.drawable.input_number);

                    // Only the dot at position input.length() is filled, and all dots are cleared
                    // at length 0. The display is therefore correct only when digits arrive one at
                    // a time after a clear; for example, "12" sets only dot 2 because dot 1 was
                    // filled by the earlier "1".
                    if (input.length() == 0) {
                        Bitmap emptyDot = BitmapFactory.decodeResource(getResources(), R.drawable.shape_circle_pin);
                        dotImage1.setImageBitmap(emptyDot);
                        dotImage2.setImageBitmap(emptyDot);
                        dotImage3.setImageBitmap(emptyDot);
                        dotImage4.setImageBitmap(emptyDot);
                        dotImage5.setImageBitmap(emptyDot);
                        dotImage6.setImageBitmap(emptyDot);
                    }
                    if (input.length() == 1) {
                        dotImage1.setImageBitmap(filledDot);
                    }
                    if (input.length() == 2) {
                        dotImage2.setImageBitmap(filledDot);
                    }
                    if (input.length() == 3) {
                        dotImage3.setImageBitmap(filledDot);
                    }
                    if (input.length() == 4) {
                        dotImage4.setImageBitmap(filledDot);
                        // The 4-digit type is checked at four digits. Length 6 is checked for any
                        // type that reaches updateDots, which through appendDigit means only
                        // 6-digit entry.
                        if (passwordType.equalsIgnoreCase("4_digit")) {
                            checkPasscode(false);
                        }
                    }
                    if (input.length() == 5) {
                        dotImage5.setImageBitmap(filledDot);
                    }
                    if (input.length() == 6) {
                        dotImage6.setImageBitmap(filledDot);
                        checkPasscode(false);
                    }
                }
            }
        });
    }

    /**
     * Check if passcode is true
     *
     * @param isNumPass true when triggered by the done button
     */
    private void checkPasscode(boolean isNumPass) {
        // compare to saved password
        if (currentInput.equalsIgnoreCase(savedPassword)) {

            if (prefs.getBoolean("sound", false)) {
                // create returns null when the sound cannot be prepared; otherwise the player
                // releases itself when playback completes.
                MediaPlayer mp = MediaPlayer.create(mContext, R.raw.screen_sound);
                if (mp != null) {
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                        }
                    });
                    mp.start();
                }
            }
            if (prefs.getBoolean("set_vibration", false))
                deviceUtils.vibrateLong(mContext);

            // The input is cleared before unlocking so that the next time the screen is shown it
            // starts empty.
            this.currentInput = "";
            if (passwordType.equalsIgnoreCase("numeric"))
                passwordEdit.setText("");

            updateDots(this.currentInput);

            // close lockscreen
            if (ShowLockscreenService.getInstance() != null) {
                // Turning the lock state off in the service is what unlocks the screen.
                ShowLockscreenService.getInstance().setLockState(false);
            }

            // check activity
            if (ILockMainActivity.getInstance() != null) {
                ILockMainActivity.getInstance().onFinish();
            } else {
                if (prefs.getBoolean("thieves", false)) {
                    Intent intent = new Intent(mContext, AppLockImagesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    prefs.edit().putBoolean("thieves", false).apply();
                }
            }
            failedAttempts = 0;
        } else {
            try {
                failedAttempts++;
                // The capture triggers only on exactly the Nth consecutive failure, 3 by default.
                // With the default, the fourth and later failures do not capture again until a
                // correct entry resets the count.
                if (failedAttempts == prefs.getInt("selfieAttempts", 3) && prefs.getBoolean("enable_selfie", false)) {
                    new SelfieCaptureHelper(mContext, "com.galvavia.xlockscreen").capture();
                }
                // shakeView already vibrates regardless of the set_vibration preference, so with
                // that preference on, the next line adds a second long vibration.
                shakeView(mContext, dotsLayout);
                if (prefs.getBoolean("set_vibration", false))
                    deviceUtils.vibrateLong(mContext);

                this.currentInput = "";
                if (passwordType.equalsIgnoreCase("numeric"))
                    passwordEdit.setText(this.currentInput);

                updateDots(this.currentInput);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void shakeView(Context context, View view) {
        // Plays the shake animation on the given view and then always gives a long vibration.
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.anim_shake);
        view.startAnimation(shake);
        deviceUtils.vibrateLong(context);
    }

    /**
     * mContext here is the static set by inflate() just before it inflates the layout, and this
     * callback runs inside that same inflate call. Creating the view through any other path leaves
     * mContext unset.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // passcode layout
        passcodeContainer = (RelativeLayout) findViewById(R.id.rlt_layout_passcode_showhide);
        dotsLayout = (LinearLayout) findViewById(R.id.lnlImageDot);
        dotImage1 = (ImageView) findViewById(R.id.img_layout_passcode_shape1);
        dotImage2 = (ImageView) findViewById(R.id.img_layout_passcode_shape2);
        dotImage3 = (ImageView) findViewById(R.id.img_layout_passcode_shape3);
        dotImage4 = (ImageView) findViewById(R.id.img_layout_passcode_shape4);
        dotImage5 = (ImageView) findViewById(R.id.img_layout_passcode_shape5);
        dotImage6 = (ImageView) findViewById(R.id.img_layout_passcode_shape6);

        numberButton1 = (ShapeNumberCustom) findViewById(R.id.btn_layout_passcode_number1);
        numberButton2 = (ShapeNumberCustom) findViewById(R.id.btn_layout_passcode_number2);
        numberButton3 = (ShapeNumberCustom) findViewById(R.id.btn_layout_passcode_number3);
        numberButton4 = (ShapeNumberCustom) findViewById(R.id.btn_layout_passcode_number4);
        numberButton5 = (ShapeNumberCustom) findViewById(R.id.btn_layout_passcode_number5);
        numberButton6 = (ShapeNumberCustom) findViewById(R.id.btn_layout_passcode_number6);
        numberButton7 = (ShapeNumberCustom) findViewById(R.id.btn_layout_passcode_number7);
        numberButton8 = (ShapeNumberCustom) findViewById(R.id.btn_layout_passcode_number8);
        numberButton9 = (ShapeNumberCustom) findViewById(R.id.btn_layout_passcode_number9);
        numberButton0 = (LockiPhone_CustomButton) findViewById(R.id.btn_layout_passcode_number0);

        fingerEmergencyText = (TextRegularTextView) findViewById(R.id.include_finger_emergency);
        fingerCancelText = (TextRegularTextView) findViewById(R.id.include_finger_cancel);

        emergencyText = (TextRegularTextView) findViewById(R.id.txv_layout_passcode_emergency);
        clearText = (TextRegularTextView) findViewById(R.id.txv_layout_passcode_clear);

        userPasscodeText = (TextRegularTextView) findViewById(R.id.tvUserPasscode);
        fingerPrintImage = (ImageView) findViewById(R.id.imgFingerPrint);
        passwordEdit = (EditText) findViewById(R.id.edtPass);
        editTextContainer = (RelativeLayout) findViewById(R.id.rltEditText);
        doneButton = (TextRegularTextView) findViewById(R.id.tvDonePass);
        // finger print layout
        fingerPrintLayout = (RelativeLayout) findViewById(R.id.layout_fingerprint);

        // set listener
        doneButton.setOnClickListener(this);

        fingerEmergencyText.setOnClickListener(this);
        fingerCancelText.setOnClickListener(this);

        numberButton1.setOnClickListener(keypadListener);
        numberButton2.setOnClickListener(keypadListener);
        numberButton3.setOnClickListener(keypadListener);
        numberButton4.setOnClickListener(keypadListener);
        numberButton5.setOnClickListener(keypadListener);
        numberButton6.setOnClickListener(keypadListener);
        numberButton7.setOnClickListener(keypadListener);
        numberButton8.setOnClickListener(keypadListener);
        numberButton9.setOnClickListener(keypadListener);
        numberButton0.setOnClickListener(keypadListener);
        // The emergency and clear texts share the keypad listener. The done, fingerprint and
        // user-passcode views use onClick on this class instead.
        emergencyText.setOnClickListener(keypadListener);
        clearText.setOnClickListener(keypadListener);

        userPasscodeText.setOnClickListener(this);

        deviceUtils = new DeviceUtils();

        prefs = mContext.getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
    }

    @Override
    public void onClick(View view) {
        // The done button takes the typed text from the edit text, so the numeric type is checked
        // only here.
        switch (view.getId()) {

            // passcode layout
            case R.id.tvDonePass:
                currentInput = passwordEdit.getText().toString();
                checkPasscode(true);
                break;
            case R.id.include_finger_emergency:
                openEmergency();
                break;
            case R.id.include_finger_cancel:
                // switch to main screen
                ShowLockscreenService.viewPager.setCurrentItem(1);

                // play animation
                YoYo.with(Techniques.FadeIn).duration(1100).playOn(ShowLockscreenService.viewPager);
                break;

            // finger print layout
            case R.id.tvUserPasscode:
                // Hides the fingerprint panel, shows the keypad in its place, and plays a bounce
                // on the service's ViewPager.
                fingerPrintLayout.setVisibility(GONE);
                passcodeContainer.setVisibility(VISIBLE);

                YoYo.with(Techniques.BounceInDown).duration(700).playOn(ShowLockscreenService.viewPager);
                break;

            default:
                break;
        }
    }

    /**
     * Initialized during construction, so it is ready by the time onFinishInflate assigns it to
     * the buttons.
     */
    public OnClickListener keypadListener = new KeypadClickListener();

    class KeypadClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Each tap is matched by comparing the clicked view's reference with the stored button
            // fields, and each button maps to one digit or action.
            if (v == numberButton1)
                appendDigit("1");
            else if (v == numberButton2)
                appendDigit("2");
            else if (v == numberButton3)
                appendDigit("3");
            else if (v == numberButton4)
                appendDigit("4");
            else if (v == numberButton5)
                appendDigit("5");
            else if (v == numberButton6)
                appendDigit("6");
            else if (v == numberButton7)
                appendDigit("7");
            else if (v == numberButton8)
                appendDigit("8");
            else if (v == numberButton9)
                appendDigit("9");
            else if (v == numberButton0)
                appendDigit("0");
            else if (v == clearText)
                resetInput();
            else if (v == emergencyText)
                openEmergency();
        }
    }
}
