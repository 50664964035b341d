/*
 * Collects a four-digit passcode on a custom keypad drawn over a blurred wallpaper and, once four
 * digits are in, starts LockiPhone_CheckPasscodeActivity for a result. Digit keys go through
 * appendDigit, which caps the code at four characters and redraws the four shapes with updateDots,
 * while the delete key trims the code and redraws the shapes from scratch. Result codes 10 and 11
 * from the check screen are passed back unchanged to whoever started this screen, which then
 * closes. The back key reports 10 the same way.
 */
package com.galvavia.xlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvavia.xlockscreen.views.LockiPhone_BlurView;
import com.galvavia.xlockscreen.views.LockiPhone_CustomButton;
import com.galvavia.xlockscreen.views.ShapeNumberCustom;
import com.galvavia.xlockscreen.views.TextRegularTextView;

public class LockiPhone_SetPasswordActivity extends Activity
		implements View.OnClickListener {
	private ShapeNumberCustom numberKey1, numberKey2, numberKey3, numberKey4,
			numberKey5, numberKey6, numberKey7, numberKey8, numberKey9;
	private LockiPhone_CustomButton zeroKey;
	private TextRegularTextView deleteButton, emergencyButton;
	private ImageView wallpaperImage;
	private LockiPhone_BlurView blurView;
	private ImageView passcodeShape1, passcodeShape2, passcodeShape3, passcodeShape4;
	/**
	 * Digits entered so far, from "" up to four characters; the code is not cleared when the check
	 * screen is started.
	 */
	private String currentPasscode;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.currentPasscode = "";
		this.setContentView(R.layout.iphone_layout_password);

		this.initViews();
	}

	private void initViews() {
		wallpaperImage = (ImageView) this.findViewById(R.id.imgWallpapers);
		blurView = (LockiPhone_BlurView) this.findViewById(R.id.blurWallpapers);
		// The blur view is pointed at the wallpaper image and blurs it with radius 15.
		blurView.setBlurredView(wallpaperImage);
		blurView.setBlurRadius(15);
		passcodeShape1 = (ImageView) this.findViewById(R.id.img_activity_setcpasscode_shape1);
		passcodeShape2 = (ImageView) this.findViewById(R.id.img_activity_setcpasscode_shape2);
		passcodeShape3 = (ImageView) this.findViewById(R.id.img_activity_setcpasscode_shape3);
		passcodeShape4 = (ImageView) this.findViewById(R.id.img_activity_setcpasscode_shape4);
		numberKey1 = (ShapeNumberCustom) this.findViewById(R.id.btn_activity_setcpasscode_num1);
		numberKey2 = (ShapeNumberCustom) this.findViewById(R.id.btn_activity_setcpasscode_num2);
		numberKey3 = (ShapeNumberCustom) this.findViewById(R.id.btn_activity_setcpasscode_num3);
		numberKey4 = (ShapeNumberCustom) this.findViewById(R.id.btn_activity_setcpasscode_num4);
		numberKey5 = (ShapeNumberCustom) this.findViewById(R.id.btn_activity_setcpasscode_num5);
		numberKey6 = (ShapeNumberCustom) this.findViewById(R.id.btn_activity_setcpasscode_num6);
		numberKey7 = (ShapeNumberCustom) this.findViewById(R.id.btn_activity_setcpasscode_num7);
		numberKey8 = (ShapeNumberCustom) this.findViewById(R.id.btn_activity_setcpasscode_num8);
		numberKey9 = (ShapeNumberCustom) this.findViewById(R.id.btn_activity_setcpasscode_num9);
		zeroKey = (LockiPhone_CustomButton) this.findViewById(R.id.btn_activity_setcpasscode_num0);
		deleteButton = (TextRegularTextView) this.findViewById(R.id.tvDelete);
		emergencyButton = (TextRegularTextView) this.findViewById(R.id.tvEmergency);

		// Every key, delete and emergency included, routes to onClick; tvEmergency has no case
		// there, so it falls through to default and does nothing.
		this.emergencyButton.setOnClickListener(this);
		this.deleteButton.setOnClickListener(this);

		numberKey1.setOnClickListener(this);
		numberKey2.setOnClickListener(this);
		numberKey3.setOnClickListener(this);
		numberKey4.setOnClickListener(this);
		numberKey5.setOnClickListener(this);
		numberKey6.setOnClickListener(this);
		numberKey7.setOnClickListener(this);
		numberKey8.setOnClickListener(this);
		numberKey9.setOnClickListener(this);
		zeroKey.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_activity_setcpasscode_num1:
				this.appendDigit("1");
				break;
			case R.id.btn_activity_setcpasscode_num2:
				this.appendDigit("2");
				break;
			case R.id.btn_activity_setcpasscode_num3:
				this.appendDigit("3");
				break;
			case R.id.btn_activity_setcpasscode_num4:
				this.appendDigit("4");
				break;
			case R.id.btn_activity_setcpasscode_num5:
				this.appendDigit("5");
				break;
			case R.id.btn_activity_setcpasscode_num6:
				this.appendDigit("6");
				break;
			case R.id.btn_activity_setcpasscode_num7:
				this.appendDigit("7");
				break;
			case R.id.btn_activity_setcpasscode_num8:
				this.appendDigit("8");
				break;
			case R.id.btn_activity_setcpasscode_num9:
				this.appendDigit("9");
				break;
			case R.id.btn_activity_setcpasscode_num0:
				this.appendDigit("0");
				break;
			case R.id.tvDelete:
				// updateDots only fills dots, so the shortened code is redrawn from no dots up.
				if (this.currentPasscode.length() > 0) {
					this.currentPasscode = this.currentPasscode.substring(0, this.currentPasscode.length() - 1);
					// Example: "123" becomes "12", then updateDots runs with "", "1" and "12",
					// which outlines all four shapes and then fills the first two.
					for (int i = 0; i <= this.currentPasscode.length(); i++) {
						this.updateDots(this.currentPasscode.substring(0, i));
					}
				}
				break;
			default:
				break;
		}
	}

	public void appendDigit(String number) {
		// Kiem tra gioi han nhap passcode.
		if (this.currentPasscode.length() > 3) {
			Toast.makeText(this, this.getResources()
									 .getString(R.string.Digit_Only_4), Toast.LENGTH_LONG)
				 .show();
			return;
		}
		this.currentPasscode = this.currentPasscode + number;
		this.updateDots(this.currentPasscode);
	}

	private void updateDots(String input) {
		// check xem passcode da du so so chua, thi hien thi dung so luong dots.
		if (input.length() == 0) {
			// Length 0 outlines every shape; each other length fills just the shape at that
			// position and never clears later ones, which is why delete replays every prefix.
			Bitmap bitmapShape = ((BitmapDrawable) this.getResources()
													  .getDrawable(R.drawable.shape_circle_pin)).getBitmap();
			passcodeShape1.setImageBitmap(bitmapShape);
			passcodeShape2.setImageBitmap(bitmapShape);
			passcodeShape3.setImageBitmap(bitmapShape);
			passcodeShape4.setImageBitmap(bitmapShape);
		}

		if (input.length() == 1) {
			Bitmap bitmapShape = ((BitmapDrawable) this.getResources()
													  .getDrawable(R.drawable.iphone_fill_circle_number)).getBitmap();
			passcodeShape1.setImageBitmap(bitmapShape);
		}
		if (input.length() == 2) {
			Bitmap bitmapShape = ((BitmapDrawable) this.getResources()
													  .getDrawable(R.drawable.iphone_fill_circle_number)).getBitmap();
			passcodeShape2.setImageBitmap(bitmapShape);
		}
		if (input.length() == 3) {
			Bitmap bitmapShape = ((BitmapDrawable) this.getResources()
													  .getDrawable(R.drawable.iphone_fill_circle_number)).getBitmap();
			passcodeShape3.setImageBitmap(bitmapShape);
		}
		if (input.length() == 4) {
			Bitmap bitmapShape = ((BitmapDrawable) this.getResources()
													  .getDrawable(R.drawable.iphone_fill_circle_number)).getBitmap();
			passcodeShape4.setImageBitmap(bitmapShape);
			// The fourth digit starts the check screen with request code 11 without finishing, so
			// this screen stays open to receive its result in onActivityResult.
			Intent mIntent = new Intent(this, LockiPhone_CheckPasscodeActivity.class);
			mIntent.putExtra("pass_code", this.currentPasscode);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			this.startActivityForResult(mIntent, 11);
		}
	}

	@Override
	public void onBackPressed() {
		// Result 10 is sent with this screen's own starting intent as its data.
		this.setResult(10, this.getIntent());
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not looked at; only result codes 10 and 11 close this screen, and
		// any other leaves it open with the four digits still filled.
		if (resultCode == 10) {
			this.setResult(10, this.getIntent());
			this.finish();
		} else if (resultCode == 11) {
			this.setResult(11, this.getIntent());
			this.finish();
		}

	}
}
