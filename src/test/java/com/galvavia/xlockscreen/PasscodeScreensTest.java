/*
 * Drives the passcode screens through their keypads under Robolectric and checks what each screen
 * starts, stores in the "pre_lock" preferences or finishes. Digits are entered by type, which
 * walks the window's view tree through findKey to the KeyboardNumberCustom key with the matching
 * number and clicks it. click does the same for a view found by id. Both then idle the main
 * looper, so work the screen posted has run before the asserts. storePasscode seeds the
 * preferences that the verify and change screens compare against, and confirmIntent builds the
 * extras the set screen hands to the check screen, so each screen can also be tested on its own.
 */
package com.galvavia.xlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavia.xlockscreen.views.KeyboardNumberCustom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The passcode screens of the settings: set, confirm, verify (off / lock off), change, fingerprint toggle. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeScreensTest {
    /**
     * The same "pre_lock" file the screens write; tests read it back to see what a screen saved or
     * cleared, and some check with contains() that nothing was saved at all.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Runs before any activity is built, because setup() idles the main looper and would
        // otherwise reach the drainer's pending post.
        TestSupport.holdDrainer();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
    }

    /**
     * Every character must have a matching key on screen, so a missing key fails the assert
     * instead of being skipped; the looper is idled once after all clicks, so a screen that acts
     * on the last digit has done so when type returns.
     */
    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            View key = findKey(activity.getWindow().getDecorView(), String.valueOf(c));
            assertNotNull("key " + c, key);
            // performClick returns true only when a click listener ran, so a key that is present
            // but not wired up also fails here.
            assertTrue(key.performClick());
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first KeyboardNumberCustom whose getNumber equals
     * number, or null when none is in the tree; visibility is not checked, so hidden keys are
     * found too.
     */
    private static View findKey(View view, String number) {
        if (view instanceof KeyboardNumberCustom && number.equals(((KeyboardNumberCustom) view).getNumber())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findKey(((ViewGroup) view).getChildAt(i), number);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view must exist (a null from findViewById throws) and must have a click listener; the
     * looper is then idled as in type.
     */
    private static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Writes an enabled lock with an enabled passcode, plus the code and its type name, as the
     * verify and change screens read them; commit() writes synchronously, so the activity built
     * next sees the values.
     */
    private void storePasscode(String code, String type) {
        prefs.edit().putBoolean("enable_lock", true).putBoolean("enable_pass", true)
                .putString("pass_save", code).putString("type_pass_save", type).commit();
    }

    /**
     * Carries the same extras the set screen puts on its intent, as the first test asserts, so the
     * check screen starts in confirm mode without going through the set screen.
     */
    private static Intent confirmIntent(String code, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), LockiPhone_CheckPasscodeActivity.class)
                .putExtra("pass_code", code).putExtra("name_type_passcode", type);
    }

    @Test
    public void setScreenTakesSixDigitsByDefaultAndOpensTheCheckScreen() {
        Activity set = Robolectric.buildActivity(LockiPhone_SetPasscodeSettingActivity.class).setup().get();
        // Five digits are one short of the default six, so nothing may start yet; the sixth digit
        // starts the check screen and finishes the set screen.
        type(set, "12345");
        assertNull(shadowOf(set).getNextStartedActivity());
        type(set, "6");
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(LockiPhone_CheckPasscodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456", next.getStringExtra("pass_code"));
        assertEquals("6_digit", next.getStringExtra("name_type_passcode"));
        assertTrue(set.isFinishing());
    }

    @Test
    public void checkScreenSavesTheConfirmedCodeAndStartsOverOnAMismatch() {
        Activity check = Robolectric.buildActivity(LockiPhone_CheckPasscodeActivity.class,
                confirmIntent("123456", "6_digit")).setup().get();
        // The last digit differs from the pass_code extra, so the screen shows input_again, stays
        // open and stores nothing; the same screen then accepts the matching code.
        type(check, "123450");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_again), ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        assertFalse(prefs.contains("pass_save"));

        type(check, "123456");
        assertEquals("123456", prefs.getString("pass_save", null));
        assertEquals("6_digit", prefs.getString("type_pass_save", null));
        assertTrue(prefs.getBoolean("enable_pass", false));
        assertTrue(check.isFinishing());
    }

    @Test
    public void turningThePasscodeOffFirstChecksTheStoredCode() {
        storePasscode("1234", "4_digit");
        // isDisablePass puts the check screen in verify mode: the title asks for the old code, and
        // the fifth dot is gone because the stored type is 4_digit.
        Activity check = Robolectric.buildActivity(LockiPhone_CheckPasscodeActivity.class,
                new Intent().putExtra("isDisablePass", true)).setup().get();
        assertEquals(check.getString(R.string.verify_old_pass), ((TextView) check.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, check.findViewById(R.id.imgPass5).getVisibility());
        // A wrong four-digit code leaves the passcode enabled; only the stored 1234 turns it off.
        type(check, "4321");
        assertTrue(prefs.getBoolean("enable_pass", false));
        type(check, "1234");
        // Only enable_pass is cleared: the lock itself stays on.
        assertFalse(prefs.getBoolean("enable_pass", true));
        assertTrue(prefs.getBoolean("enable_lock", false));
        assertTrue(check.isFinishing());
    }

    @Test
    public void turningTheLockOffClearsLockPasscodeAndFingerprint() {
        storePasscode("123456", "6_digit");
        prefs.edit().putBoolean("enable_fingerprint", true).commit();
        // The enable_lock extra also verifies against the stored code, but on success it clears
        // the lock, passcode and fingerprint flags; the code string stays in pass_save.
        Activity check = Robolectric.buildActivity(LockiPhone_CheckPasscodeActivity.class,
                new Intent().putExtra("enable_lock", true)).setup().get();
        type(check, "123456");
        assertFalse(prefs.getBoolean("enable_lock", true));
        assertFalse(prefs.getBoolean("enable_pass", true));
        assertFalse(prefs.getBoolean("enable_fingerprint", true));
        assertEquals("123456", prefs.getString("pass_save", null));
    }

    @Test
    public void changeScreenChecksTheCurrentCodeThenOpensTheSetScreen() {
        storePasscode("654321", "6_digit");
        Activity change = Robolectric.buildActivity(LockiPhone_ChangesPassActivity.class).setup().get();
        // A wrong six-digit code starts nothing and keeps the screen open; the stored code opens
        // the set screen and finishes the change screen.
        type(change, "111111");
        assertNull(shadowOf(change).getNextStartedActivity());
        assertFalse(change.isFinishing());
        type(change, "654321");
        assertEquals(LockiPhone_SetPasscodeSettingActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertTrue(change.isFinishing());
    }

    @Test
    public void fingerprintToggleGoesThroughTheChangeScreenAndFlipsTheFlag() {
        storePasscode("1234", "4_digit");
        // The shadow is given hardware and one enrolled fingerprint before MainActivity is built.
        ShadowFingerprintManager fm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops whatever setup() started, so the next recorded start is the one the click causes.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.rltChangeTypePass);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LockiPhone_ChangesPassActivity.class.getName(), request.getComponent().getClassName());

        // Built from the very intent MainActivity started for a result; with the right code it
        // finishes with result code 13 instead of starting the set screen.
        Activity change = Robolectric.buildActivity(LockiPhone_ChangesPassActivity.class, request).setup().get();
        type(change, "1234");
        assertEquals(13, shadowOf(change).getResultCode());
        assertTrue(change.isFinishing());
        // Robolectric does not pass the result back by itself, so it is handed to MainActivity
        // here; that turns the flag on, shows switch_on and shows the enable_fingerprint toast.
        shadowOf(main).receiveResult(request, 13, shadowOf(change).getResultIntent());
        assertTrue(prefs.getBoolean("enable_fingerprint", false));
        assertEquals(R.drawable.switch_on, shadowOf(((ImageView) main.findViewById(R.id.swChangeTypePass))
                .getDrawable()).getCreatedFromResId());
        assertEquals(main.getString(R.string.enable_fingerprint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typeDialogSwitchesToFourDigitsAndBackToSix() {
        Activity set = Robolectric.buildActivity(LockiPhone_SetPasscodeSettingActivity.class).setup().get();
        click(set, R.id.tvPasscodeOptions);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.tv4DigitNumeric).performClick());
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, set.findViewById(R.id.imgPass5).getVisibility());
        // 987 is typed in 4-digit mode and the mode is then switched to 6 digits. If those three
        // digits were kept, 9876 would make seven and a start would follow, so no start shows that
        // switching the type empties the entry.
        type(set, "987");
        click(set, R.id.tvPasscodeOptions);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv6DigitNumeric).performClick());
        assertEquals(View.VISIBLE, set.findViewById(R.id.imgPass6).getVisibility());
        type(set, "9876");
        assertNull("six digits are needed again", shadowOf(set).getNextStartedActivity());
        click(set, R.id.tvPasscodeOptions);
        // Back in 4-digit mode, 2468 alone is sent, so the 9876 typed before this switch were
        // dropped as well.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv4DigitNumeric).performClick());
        type(set, "2468");
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals("2468", next.getStringExtra("pass_code"));
        assertEquals("4_digit", next.getStringExtra("name_type_passcode"));
    }

    @Test
    public void customNumericCodeIsTypedOnTheKeypadAndSubmittedWithDone() {
        // Custom numeric shows the text field in place of the dots, and the keypad types into that
        // field.
        Activity set = Robolectric.buildActivity(LockiPhone_SetPasscodeSettingActivity.class).setup().get();
        click(set, R.id.tvPasscodeOptions);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvCustomNumeric).performClick());
        EditText field = (EditText) set.findViewById(R.id.edtPass);
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.lnlImageDot).getVisibility());
        // Eight digits start nothing, so this mode has no automatic submit at that length; delete
        // trims 13579135 to 1357913, and only Done sends it.
        type(set, "13579135");
        click(set, R.id.lnlDelete);
        assertEquals("1357913", field.getText().toString());
        assertNull(shadowOf(set).getNextStartedActivity());
        click(set, R.id.tvCancel_Done);
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals("1357913", next.getStringExtra("pass_code"));
        assertEquals("numeric", next.getStringExtra("name_type_passcode"));
    }

    @Test
    public void alphanumericCodeTypedInTheFieldIsTheOneSavedAndChecked() {
        Activity set = Robolectric.buildActivity(LockiPhone_SetPasscodeSettingActivity.class).setup().get();
        click(set, R.id.tvPasscodeOptions);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvCustomAlpha).performClick());
        ((EditText) set.findViewById(R.id.edtPass)).setText("open sesame");
        click(set, R.id.tvCancel_Done);
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals("open sesame", next.getStringExtra("pass_code"));
        assertEquals("alphanumeric", next.getStringExtra("name_type_passcode"));

        // Built from the exact intent the set screen started, so it confirms against "open
        // sesame".
        Activity check = Robolectric.buildActivity(LockiPhone_CheckPasscodeActivity.class, next).setup().get();
        ((EditText) check.findViewById(R.id.edtPass)).setText("open");
        // A wrong entry stores nothing and empties the field for the next try.
        click(check, R.id.tvDone);
        assertFalse(prefs.contains("pass_save"));
        assertEquals("", ((EditText) check.findViewById(R.id.edtPass)).getText().toString());
        ((EditText) check.findViewById(R.id.edtPass)).setText("open sesame");
        click(check, R.id.tvDone);
        assertEquals("open sesame", prefs.getString("pass_save", null));
        assertEquals("alphanumeric", prefs.getString("type_pass_save", null));
    }

    @Test
    public void deleteKeyRemovesTheLastDigitOnEveryScreen() {
        Activity set = Robolectric.buildActivity(LockiPhone_SetPasscodeSettingActivity.class).setup().get();
        // 129, delete, then 3456 gives 123456: delete removes only the last digit, the 9.
        type(set, "129");
        click(set, R.id.lnlDelete);
        type(set, "3456");
        assertEquals("123456", shadowOf(set).getNextStartedActivity().getStringExtra("pass_code"));

        Activity check = Robolectric.buildActivity(LockiPhone_CheckPasscodeActivity.class,
                confirmIntent("1234", "4_digit")).setup().get();
        type(check, "12");
        // Two deletes empty the entry 12; the third acts on an empty entry without error, so 1234
        // alone is confirmed and stored.
        click(check, R.id.lnlDelete);
        click(check, R.id.lnlDelete);
        click(check, R.id.lnlDelete);
        type(check, "1234");
        assertEquals("1234", prefs.getString("pass_save", null));

        storePasscode("5678", "4_digit");
        Activity change = Robolectric.buildActivity(LockiPhone_ChangesPassActivity.class).setup().get();
        // 567, delete, then 78 gives 5678, the stored code, so the change screen finishes.
        type(change, "567");
        click(change, R.id.lnlDelete);
        type(change, "78");
        assertTrue(change.isFinishing());

        // SetPasswordActivity has its own button ids instead of KeyboardNumberCustom keys, so it
        // is driven through click.
        Activity password = Robolectric.buildActivity(LockiPhone_SetPasswordActivity.class).setup().get();
        click(password, R.id.btn_activity_setcpasscode_num1);
        click(password, R.id.btn_activity_setcpasscode_num9);
        click(password, R.id.tvDelete);
        // After 1, 9 and delete, the second dot shows the empty shape_circle_pin again; the
        // drawables are separate objects, so their bitmaps are compared.
        assertSame(((BitmapDrawable) password.getDrawable(R.drawable.shape_circle_pin)).getBitmap(), ((BitmapDrawable)
                ((ImageView) password.findViewById(R.id.img_activity_setcpasscode_shape2)).getDrawable()).getBitmap());
        click(password, R.id.btn_activity_setcpasscode_num2);
        click(password, R.id.btn_activity_setcpasscode_num3);
        click(password, R.id.btn_activity_setcpasscode_num4);
        // 1, then 9 deleted, then 2, 3, 4 gives 1234, which is sent to an activity started for a
        // result.
        assertEquals("1234", shadowOf(password).getNextStartedActivityForResult().intent.getStringExtra("pass_code"));
    }
}
