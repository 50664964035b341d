/*
 * Shows a splash screen with a Lottie animation while a Facebook native ad loads. After 4.5
 * seconds it either flips the brand card over to the ad card or, if no ad has loaded, goes
 * straight to MainActivity. onAdLoaded fills the ad card's views as soon as the ad arrives, so an
 * ad that loaded in time is complete when the flip happens. The skip button and the timer both end
 * in launchMainActivity.
 */
package com.galvavia.xlockscreen;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.galvavia.xlockscreen.views.ShiningButton;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import cipher.BlurRequestBuilder;

public class SplashActivity extends Activity implements AdListener {

	private final Handler handler = new Handler();
	SharedPreferences prefs;
	LottieAnimationView animationView;
	private View nativeAdCard, brandCard;
	private ImageView adCoverBackground, adIconView;
	private TextView adTitleView, adBodyView;
	private MediaView adMediaView;
	private LinearLayout adChoicesContainer;
	private ShiningButton adCallToActionButton;
	private NativeAd nativeAd;
	/**
	 * Alpha 60 of 255 makes this dark grey about 24% opaque; it tints the blur and fills the cover
	 * when the ad has no cover image.
	 */
	private static final int adBackgroundColor = Color.argb(60, 40, 40, 40);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		prefs = this.getSharedPreferences("pre_lock", MODE_PRIVATE);

		//Views
		brandCard = findViewById(R.id.brand_card);

		nativeAdCard = findViewById(R.id.native_ad_card);
		// Starts fully transparent so that only the brand card shows until the flip-in animation
		// targets this card.
		nativeAdCard.setAlpha(0f);

		adIconView = (ImageView) findViewById(R.id.native_ad_icon);
		adTitleView = (TextView) findViewById(R.id.native_ad_title);
		adMediaView = (MediaView) findViewById(R.id.native_ad_media);
		adBodyView = (TextView) findViewById(R.id.native_ad_body);
		adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
		adCallToActionButton = (ShiningButton) findViewById(R.id.native_ad_shining_cta);

		// Load animation
		animationView = (LottieAnimationView) findViewById(R.id.animation_view);

		// The placement id comes from the "AD_1" entry of the pre_lock preferences, and the
		// literal fallback is used when that entry is missing.
		String id = prefs.getString("AD_1", "YOUR_PLACEMENT_ID");
		adCoverBackground = (ImageView) findViewById(R.id.native_ad_card_background);
		nativeAd = new NativeAd(getApplicationContext(), id);
		nativeAd.setAdListener(this);
		nativeAd.loadAd();

		animationView.playAnimation();

		// Delay some seconds to flip to NativeAd View
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showAdOrSkip();
			}
		}, 4500);

		((Button) findViewById(R.id.skip_ad)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				launchMainActivity();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void showAdOrSkip() {
		// Without a loaded ad at this point, the splash ends here and goes to MainActivity.
		if (nativeAd == null || !nativeAd.isAdLoaded()) {
			launchMainActivity();
			return;
		}

		// Blur the ad card background
		BlurRequestBuilder
				.with(getApplicationContext())
				.radius(25)
				.sampling(10)
				.color(adBackgroundColor).capture(adCoverBackground).into(adCoverBackground);
		// After the cover view is blurred onto itself (radius 25, sampling 10, tinted), both flip
		// animators start together: the brand card turns away while the ad card turns in.
		AnimatorSet flipOut = (AnimatorSet) AnimatorInflater.loadAnimator(SplashActivity.this, R.animator.card_flip_left_out);
		flipOut.setTarget(brandCard);
		AnimatorSet flipIn = (AnimatorSet) AnimatorInflater.loadAnimator(SplashActivity.this, R.animator.card_flip_left_in);
		flipIn.setTarget(nativeAdCard);
		flipOut.start();
		flipIn.start();
		return;
	}

	@Override
	protected void onDestroy() {
		// The pending flip is dropped, so it can't run on a destroyed splash.
		handler.removeCallbacksAndMessages(null);
		if (nativeAd != null) {
			nativeAd.destroy();
		}

		try {
			if (animationView != null) {
				animationView.clearAnimation();
				animationView.clearFocus();
				animationView.invalidate();
				animationView.destroyDrawingCache();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Back is swallowed, so the splash leaves only through the timer or the skip button.
	 */
	@Override
	public void onBackPressed() {
	}

	private void launchMainActivity() {
		// Drop the pending flip so MainActivity is not started twice
		handler.removeCallbacksAndMessages(null);
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(intent);
		SplashActivity.this.finish();
	}

	/**
	 * A failed load is not handled here; the timed check then finds no loaded ad and moves on.
	 */
	@Override
	public void onError(Ad ad, AdError adError) {

	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Setting the Text.
		adTitleView.setText(nativeAd.getAdTitle());
		adBodyView.setText(nativeAd.getAdBody());
		adCallToActionButton.setText(nativeAd.getAdCallToAction());

		// Download and display the ad icon.
		NativeAd.Image adIcon = nativeAd.getAdIcon();
		NativeAd.downloadAndDisplayImage(adIcon, adIconView);

		// Setting the MediaView
		adMediaView.setNativeAd(nativeAd);

		// Setting the CoverImageView
		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
		if (adCoverImage == null) {
			adCoverBackground.setBackgroundColor(adBackgroundColor);
		} else {
			NativeAd.downloadAndDisplayImage(adCoverImage, adCoverBackground);
		}

		// Add the AdChoices icon
		AdChoicesView adChoicesView = new AdChoicesView(SplashActivity.this, nativeAd, true);
		// Each successful load adds one more AdChoices view to the container.
		adChoicesContainer.addView(adChoicesView);

		// Register the CTA button to listen for clicks.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(adCallToActionButton);
		// The whole ad card is registered with the ad, but only the call-to-action button is
		// listed as clickable.
		nativeAd.registerViewForInteraction(nativeAdCard, clickableViews);
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}
}
