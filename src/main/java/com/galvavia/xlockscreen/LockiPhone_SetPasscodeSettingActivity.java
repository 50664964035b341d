/*
 * Lets the user choose and type a new lock passcode in one of four forms (4 digits, 6 digits as
 * the starting form, free-length numeric, or alphanumeric) and hands it, with its type, to
 * LockiPhone_CheckPasscodeActivity. The options dialog switches the form: each choice clears the
 * typed code and swaps between the row of dots and the EditText. Keypad presses go through
 * appendDigit and deletions through Delete_Clicked, and both keep currentPasscode and either the
 * dots or the EditText in step. A fixed-length code opens the check screen as soon as its last
 * digit lands, while the free-length forms wait for the action label.
 */
package com.galvavia.xlockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galvavia.xlockscreen.views.KeyboardNumberCustom;
import com.galvavia.xlockscreen.views.TextRegularTextView;

import java.util.ArrayList;
import java.util.List;

public class LockiPhone_SetPasscodeSettingActivity extends Activity
		implements View.OnClickListener {

	private EditText passcodeInput;
	private LinearLayout passcodeDotsContainer;
	private ImageView passcodeDot1, passcodeDot2, passcodeDot3, passcodeDot4, passcodeDot5, passcodeDot6;
	/**
	 * The six dots in order, used only by updateDotImages to reset them all at once; updateDots
	 * addresses the single dot fields instead.
	 */
	private List<ImageView> passcodeDots;
	/**
	 * Created anew on each showTypeDialog call; the option cases in onClick dismiss it, so they
	 * are reached only after the dialog has been shown.
	 */
	private Dialog typeDialog;
	/**
	 * Code typed so far; in the numeric and alphanumeric forms it is overwritten by the EditText
	 * text when the action label is pressed.
	 */
	private String currentPasscode;
	/**
	 * One of "4_digit", "6_digit", "numeric" or "alphanumeric", compared case-insensitively; it
	 * sets the length limit, how input is shown and what the action label does, and it travels
	 * with the code to the check screen.
	 */
	private String passcodeType = "6_digit";
	private TextRegularTextView actionLabel;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.currentPasscode = "";

		this.setContentView(R.layout.layout_set_passcode_6num);
		this.findViewById(R.id.tvPasscodeOptions).setOnClickListener(this);
		this.passcodeInput = (EditText) this.findViewById(R.id.edtPass);
		this.passcodeDotsContainer = (LinearLayout) this.findViewById(R.id.lnlImageDot);
		this.actionLabel = (TextRegularTextView) this.findViewById(R.id.tvCancel_Done);

		// Initialize passcode dots
		passcodeDot1 = (ImageView) this.findViewById(R.id.imgPass1);
		passcodeDot2 = (ImageView) this.findViewById(R.id.imgPass2);
		passcodeDot3 = (ImageView) this.findViewById(R.id.imgPass3);
		passcodeDot4 = (ImageView) this.findViewById(R.id.imgPass4);
		passcodeDot5 = (ImageView) this.findViewById(R.id.imgPass5);
		passcodeDot6 = (ImageView) this.findViewById(R.id.imgPass6);
		passcodeDots = new ArrayList<>();
		passcodeDots.add(passcodeDot1);
		passcodeDots.add(passcodeDot2);
		passcodeDots.add(passcodeDot3);
		passcodeDots.add(passcodeDot4);
		passcodeDots.add(passcodeDot5);
		passcodeDots.add(passcodeDot6);

		this.actionLabel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvPasscodeOptions:
				showTypeDialog();
				break;
			case R.id.tvCustomAlpha:
				this.currentPasscode = "";
				passcodeInput.setText("");
				// In this form keypad digits still extend currentPasscode but are not shown
				// anywhere, and pressing Next replaces currentPasscode with whatever the EditText
				// holds.
				passcodeType = "alphanumeric";
				actionLabel.setText(R.string.next);
				typeDialog.dismiss();
				this.passcodeDotsContainer.setVisibility(View.GONE);
				this.passcodeInput.setVisibility(View.VISIBLE);
				break;
			case R.id.tvCustomNumeric:
				this.currentPasscode = "";
				passcodeInput.setText("");
				passcodeType = "numeric";
				actionLabel.setText(R.string.done);
				this.passcodeDotsContainer.setVisibility(View.GONE);
				this.passcodeInput.setVisibility(View.VISIBLE);
				typeDialog.dismiss();
				break;
			case R.id.tv4DigitNumeric:
				this.currentPasscode = "";
				passcodeType = "4_digit";
				// The 4-digit form hides the last two dots; only the 6-digit option makes them
				// visible again.
				passcodeDot5.setVisibility(View.GONE);
				passcodeDot6.setVisibility(View.GONE);
				this.passcodeInput.setVisibility(View.GONE);
				this.passcodeDotsContainer.setVisibility(View.VISIBLE);
				typeDialog.dismiss();
				actionLabel.setText(R.string.cancel);
				updateDotImages(false); // Set dots to unfilled pin state
				break;
			case R.id.tv6DigitNumeric:
				this.currentPasscode = "";
				passcodeType = "6_digit";
				passcodeDot5.setVisibility(View.VISIBLE);
				passcodeDot6.setVisibility(View.VISIBLE);
				this.passcodeInput.setVisibility(View.GONE);
				updateDotImages(false); // Set dots to unfilled pin state
				this.passcodeDotsContainer.setVisibility(View.VISIBLE);
				actionLabel.setText(R.string.cancel);
				typeDialog.dismiss();
				break;
			case R.id.tvCancelOptions:
				// Cancelling the dialog keeps the current type but clears the typed code, the
				// EditText and the dots.
				this.currentPasscode = "";
				passcodeInput.setText("");
				typeDialog.dismiss();
				updateDotImages(false); // Set dots to unfilled pin state
				break;
			case R.id.tvCancel_Done:
				// In the dot forms the label reads Cancel and leaves the screen; in the
				// free-length forms it reads Done or Next and submits the EditText text, even when
				// that text is empty.
				if (!passcodeType.equalsIgnoreCase("numeric") && !passcodeType.equalsIgnoreCase("alphanumeric")) {
					onBackPressed();
					this.finish();
				} else {
					this.currentPasscode = passcodeInput.getText().toString();
					openCheckPasscode();
				}
				break;
			default:
				break;
		}
	}

	private void showTypeDialog() {
		typeDialog = new Dialog(this);
		typeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		typeDialog.setContentView(R.layout.iphone_dialog_select_type_passcode);
		typeDialog.getWindow()
				  .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		typeDialog.show();
		typeDialog.findViewById(R.id.tvCancelOptions)
				  .setOnClickListener(this);
		typeDialog.findViewById(R.id.tvCustomAlpha)
				  .setOnClickListener(this);
		typeDialog.findViewById(R.id.tvCustomNumeric)
				  .setOnClickListener(this);
		typeDialog.findViewById(R.id.tv4DigitNumeric)
				  .setOnClickListener(this);
		typeDialog.findViewById(R.id.tv6DigitNumeric)
				  .setOnClickListener(this);
	}

	public void NumbericClicked(View view) {
		// The pressed view is cast to KeyboardNumberCustom, so this handler works only for keys of
		// that class.
		String input = ((KeyboardNumberCustom) view).getNumber();
		this.appendDigit(input);
	}

	public void Delete_Clicked(View v) {
		// Deleting from an empty code does nothing.
		if (this.currentPasscode.length() == 0) {
			return;
		}
		this.currentPasscode = this.currentPasscode.substring(0, currentPasscode.length() - 1);
		// The dots are redrawn from the shortened length: for example "123" becoming "12" fills
		// dot 2 and blanks dot 3 in updateDots.
		if (this.passcodeType.equalsIgnoreCase("4_digit") || this.passcodeType.equalsIgnoreCase("6_digit")) {
			this.updateDots(this.currentPasscode);
		} else if (passcodeType.equalsIgnoreCase("numeric")) {
			this.passcodeInput.setText(this.currentPasscode);
		}
	}

	public void Clicked_0_Number(View v) {
		this.appendDigit("0");
	}

	public void appendDigit(String number) {
		// checking write limit.
		if (this.passcodeType.equalsIgnoreCase("4_digit")) {
			// A length above 3 means four digits are already in, so a fifth is refused with a
			// toast; the 6-digit branch below refuses a seventh the same way.
			if (this.currentPasscode.length() > 3) {
				Toast.makeText(this, this.getResources()
										 .getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT)
					 .show();
				return;
			}
		} else if (this.passcodeType.equalsIgnoreCase("6_digit")) {
			if (this.currentPasscode.length() > 5) {
				Toast.makeText(this, this.getResources()
										 .getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT)
					 .show();
				return;
			}
		}
		this.currentPasscode = this.currentPasscode + number;
		if (this.passcodeType.equalsIgnoreCase("4_digit") || this.passcodeType.equalsIgnoreCase("6_digit")) {
			this.updateDots(this.currentPasscode);
		} else if (this.passcodeType.equalsIgnoreCase("numeric")) {
			this.passcodeInput.setText(this.currentPasscode);
		}
	}

	private void updateDots(String input) {
		// Both bitmaps are decoded on every call. Each length sets only the dot at that position
		// and blanks the next one, so adding or removing one character at a time keeps the row
		// right: going from 2 to 3 fills dot 3 and blanks dot 4, and going from 3 to 2 fills dot 2
		// and blanks dot 3.
		Bitmap fillDot = BitmapFactory.decodeResource(this.getResources(), R.drawable.iphone_fill_circle_number);
		Bitmap unfillDot = BitmapFactory.decodeResource(this.getResources(), R.drawable.iphone_line_black);

		// Format need to show passcode have 4 or 6 numeric.
		if (input.length() == 0) {
			passcodeDot1.setImageBitmap(unfillDot);
			passcodeDot2.setImageBitmap(unfillDot);
			passcodeDot3.setImageBitmap(unfillDot);
			passcodeDot4.setImageBitmap(unfillDot);
			passcodeDot5.setImageBitmap(unfillDot);
			passcodeDot6.setImageBitmap(unfillDot);
		}

		if (input.length() == 1) {
			passcodeDot1.setImageBitmap(fillDot);
			passcodeDot2.setImageBitmap(unfillDot);
		}
		if (input.length() == 2) {
			passcodeDot2.setImageBitmap(fillDot);
			passcodeDot3.setImageBitmap(unfillDot);
		}
		if (input.length() == 3) {
			passcodeDot3.setImageBitmap(fillDot);
			passcodeDot4.setImageBitmap(unfillDot);
		}
		if (input.length() == 4) {
			passcodeDot4.setImageBitmap(fillDot);
			passcodeDot5.setImageBitmap(unfillDot);
			// In the 6-digit form the fourth digit does not submit; there the check screen opens
			// only at length 6.
			if (this.passcodeType.equalsIgnoreCase("4_digit")) {
				this.openCheckPasscode();
			}
		}
		if (input.length() == 5) {
			passcodeDot5.setImageBitmap(fillDot);
			passcodeDot6.setImageBitmap(unfillDot);
		}
		if (input.length() == 6) {
			passcodeDot6.setImageBitmap(fillDot);
			if (this.passcodeType.equalsIgnoreCase("6_digit")) {
				this.openCheckPasscode();
			}

		}
	}

	private void openCheckPasscode() {
		// The code and its type go along as extras; this screen is then finished, so backing out
		// of the check screen does not land here.
		Intent mIntent = new Intent(this, LockiPhone_CheckPasscodeActivity.class);
		mIntent.putExtra("pass_code", this.currentPasscode);
		mIntent.putExtra("name_type_passcode", this.passcodeType);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		this.startActivity(mIntent);
		finish();
	}

	private void updateDotImages(boolean filled) {
		// Every call here passes false, which gives all six dots the empty outline.
		if (filled) {
			for (int i = 0; i < passcodeDots.size(); i++) {
				passcodeDots.get(i)
							.setImageResource(R.drawable.iphone_fill_circle_number);
			}
		} else {
			for (int i = 0; i < passcodeDots.size(); i++) {
				passcodeDots.get(i)
							.setImageResource(R.drawable.iphone_line_black);
			}
		}
	}
}
