/*
 * Recreates the native ad held by the shared CleanResultWindow and asks that window to show a
 * clean result. Once an ad has loaded, it fills the activity's ad views from the nativeAd field.
 * onCreate replaces any ad the window already holds with a freshly loading one. It sends the show
 * message only when the window is not already shown, passing the current boost score and a random
 * flag. onAdLoaded reads the view fields and the nativeAd field, and it ends by blurring the cover
 * image in place.
 */
package com.galvavia.xlockscreen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavia.xlockscreen.views.ShiningButton;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cipher.BlurRequestBuilder;
import cipher.CleanResultWindow;
import cipher.MemoryHelper;

public class TestActivity extends Activity implements AdListener {

    /**
     * Dark gray at alpha 60 of 255. It serves both as the fallback background when the ad has no
     * cover image and as the tint of the cover blur.
     */
    private static final int overlayColor = Color.argb(60, 40, 40, 40);

    private NativeAd nativeAd;

    private MediaView mediaView;

    private LinearLayout adChoicesContainer;

    private ImageView coverImage;

    private ImageView iconImage;

    private TextView titleText;

    private TextView bodyText;

    private ShiningButton ctaButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_logo_above);

        int boostScore = MemoryHelper.getBoostScore(App.getInstance());
        CleanResultWindow cleanResultWindow = CleanResultWindow.getInstance(App.getInstance());

        NativeAd nativeAd;
        // Both branches build the same new ad; the only difference is that an ad the window
        // already holds is destroyed first, so it is not left alive once replaced.
        if (cleanResultWindow.getNativeAd() != null) {

            cleanResultWindow.getNativeAd().destroy();

            nativeAd = new NativeAd(App.getInstance(), "YOUR_PLACEMENT_ID");
            nativeAd.loadAd();
        } else {
            nativeAd = new NativeAd(App.getInstance(), "YOUR_PLACEMENT_ID");
            nativeAd.loadAd();
        }
        cleanResultWindow.setNativeAd(nativeAd);

        // Guarding on isWindowShown keeps a later onCreate from resetting the result or sending a
        // duplicate show message to a window already on screen.
        if (!cleanResultWindow.isWindowShown()) {
            cleanResultWindow.setCleanResult(boostScore, new Random().nextBoolean());
            cleanResultWindow.sendMessage(CleanResultWindow.MSG_SHOW_WINDOW);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Toast.makeText(this, "loaded", Toast.LENGTH_SHORT).show();
        titleText.setText(nativeAd.getAdTitle());
        bodyText.setText(nativeAd.getAdBody());
        ctaButton.setText(nativeAd.getAdCallToAction());

        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconImage);
        mediaView.setNativeAd(nativeAd);

        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        // Without a cover image the view only gets the translucent overlay color, so the blur
        // below captures that plain color instead of an image.
        if (adCoverImage == null) {
            coverImage.setBackgroundColor(overlayColor);
        } else {
            NativeAd.downloadAndDisplayImage(adCoverImage, coverImage);
        }

        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(ctaButton);

        // Captures the current content of coverImage and writes the blurred result back into the
        // same view, with radius 25, sampling 10 and the overlay tint.
        BlurRequestBuilder.with(getApplicationContext()).radius(25).sampling(10).color(overlayColor).capture(coverImage).into(coverImage);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
