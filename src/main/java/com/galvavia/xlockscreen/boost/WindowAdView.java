/*
 * Shows the result of a memory boost with a native ad below it. After inflation it registers
 * itself as BoostAnimView's progress listener, so each onProgress fraction is turned into either a
 * battery-save message or a freed-memory percent. Callers set cleanPercent and the mode with
 * setCleanMemPercent before calling startBoostAnimation, because onProgress reads them on every
 * frame. setPolymerAd fills the ad views, and bindAdView makes the ad layout clickable.
 * animateFinishedLayout slides the finished panel off screen and then reveals the ad close button,
 * and user actions go to an optional Listener.
 */
package com.galvavia.xlockscreen.boost;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.views.ShiningButton;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import cipher.FormatUtils;
import cipher.MemoryHelper;
import cipher.ScreenConfig;

/**
 * Memory boost result view that shows the clean progress and a native ad.
 */
public class WindowAdView extends RelativeLayout implements BoostAnimView.ProgressListener {

    /**
     * Kept from construction and used only for string lookups in onProgress.
     */
    private Context mContext;
    /**
     * Read once in init; its screenHeight sets how far animateFinishedLayout moves the finished
     * panel.
     */
    private ScreenConfig screenConfig;
    /**
     * Every call site checks for null, so the view works with no listener set.
     */
    private Listener listener;

    // layout shown when the boost is finished
    private LinearLayout finishedLayout;

    private TextView cleanText, cleanSizeText;
    /**
     * Chooses in onProgress between the battery-save message and the plain memory percent text.
     */
    private boolean batterySaveMode = false;

    // boost animation view
    private BoostAnimView boostAnimView;
    /**
     * Target value that onProgress scales by the progress fraction; -1 means there is nothing to
     * clean, and it stays 0 if setCleanMemPercent is never called.
     */
    private int cleanPercent;

    // ad views
    private LinearLayout adLayout;
    private MediaView adImage, adMediaView;
    private ImageView adCloseButton;
    private TextView adTitle, adBody;
    private ShiningButton applyButton;

    public WindowAdView(Context context) {
        super(context);
        init(context);
    }

    public WindowAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * All child fields are filled only here, once XML inflation completes, and the other methods
     * rely on them being non-null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // finished layout
        finishedLayout = (LinearLayout) findViewById(R.id.layout_wallpaper_set_finished);
        finishedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFinishClicked();
                }
            }
        });

        boostAnimView = (BoostAnimView) findViewById(R.id.layout_boost_effect);
        // From here on BoostAnimView drives onProgress on this view.
        boostAnimView.setOnProgressChangedListener(this);

        // ad view
        adLayout = (LinearLayout) findViewById(R.id.layout_ad);
        adImage = (MediaView) findViewById(R.id.ad_image);
        adMediaView = (MediaView) findViewById(R.id.ad_media_view);
        adCloseButton = (ImageView) findViewById(R.id.ad_close);
        adTitle = (TextView) findViewById(R.id.title);
        adBody = (TextView) findViewById(R.id.content);

        applyButton = (ShiningButton) findViewById(R.id.button_apply);
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdCloseClicked();
                }
            }
        });

        cleanSizeText = (TextView) findViewById(R.id.clean_size_tv);
        cleanText = (TextView) findViewById(R.id.clean_text_tv);
    }

    /**
     * The displayed number is cleanPercent times value. For example, cleanPercent 40 at value 0.5
     * passes 20.0 to the formatter. The end of the animation is detected by comparing value with
     * 1.0f exactly.
     */
    @Override
    public void onProgress(float value) {
        // In the nothing-to-clean case, intermediate frames change nothing but the visibility, and
        // only the final frame sets the text and notifies the listener.
        if (cleanPercent == -1) {
            // hide clean size text
            cleanSizeText.setVisibility(INVISIBLE);
            if (value == 1.0f) {

                cleanText.setText(mContext.getString(R.string.clean_memory_no_need));

                if (listener != null) {
                    listener.onCleanFinished();
                }
            }

        } else {
            cleanSizeText.setVisibility(VISIBLE);
            if (batterySaveMode) {
                // Intermediate frames use formatDecimal, while the final frame at exactly 1.0f
                // uses formatInteger, so for 40 the last frame passes 40.0 to formatInteger.
                String size = value == 1.0f
                        ? FormatUtils.formatInteger(cleanPercent * value)
                        : FormatUtils.formatDecimal(cleanPercent * value);

                cleanSizeText.setText(mContext.getString(R.string.clean_memory_to_save_battery, size));

            } else {
                // The memory-mode heading is reassigned on every frame, which also overwrites any
                // text left from an earlier nothing-to-clean run.
                cleanText.setText(mContext.getString(R.string.clean_memory_text));

                String percent = MemoryHelper.formatMemoryPercent(cleanPercent * value);
                cleanSizeText.setText(percent);
            }

            // onCleanFinished fires once per run, on the frame whose value equals 1.0f exactly; a
            // run that never reports exactly 1.0f does not notify.
            if (value == 1.0f && listener != null) {
                // all done
                listener.onCleanFinished();
            }
        }
    }

    /**
     * This must be called before the boost starts, because startBoostAnimation's own argument goes
     * only to BoostAnimView and not to cleanPercent.
     */
    public void setCleanMemPercent(final int percent, boolean isSaveMode) {
        cleanPercent = percent;
        batterySaveMode = isSaveMode;
    }

    /**
     * A null ad leaves the views untouched. Any exception from the ad getters or the media view is
     * swallowed, so fields set before the failure keep their new values.
     */
    public void setPolymerAd(final NativeAd ad) {

        if (ad != null) {
            try {
                adTitle.setText(ad.getAdTitle());
                adBody.setText(ad.getAdBody());
                applyButton.setText(ad.getAdCallToAction());

                adImage.setVisibility(VISIBLE);
                adImage.setAutoplay(true);
                adImage.setNativeAd(ad);


            } catch (Exception ignored) {

            }
        }
    }

    /**
     * The whole adLayout becomes the ad's click area, and nativeAd must be non-null.
     */
    public void bindAdView(final NativeAd nativeAd) {
        nativeAd.registerViewForInteraction(adLayout);
    }

    private void init(Context context) {
        mContext = context;
        screenConfig = ScreenConfig.getInstance();
    }

    /**
     * Animates translationY from 0 to minus the screen height over 800 ms, moving the panel up by
     * one full screen, and shows the close button from onAnimationEnd.
     */
    public void animateFinishedLayout() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(finishedLayout, "translationY", 0f, -screenConfig.screenHeight);
        animator.setDuration(800);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showAdClose();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * The null check covers calls made before onFinishInflate has run.
     */
    public void showAdClose() {
        if (adCloseButton != null) {
            adCloseButton.setVisibility(VISIBLE);
        }
    }

    /**
     * The back key is reported to the listener but still passed to super, so default key handling
     * continues afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.onBackPressed();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Kept so that onDetachedFromWindow can remove a start that is still pending.
     */
    private Runnable boostStart;

    /**
     * The boost begins 300 ms after this call, posted on this view's message queue.
     */
    public void startBoostAnimation(final int cleanedPercent) {
        postDelayed(boostStart = new Runnable() {
            @Override
            public void run() {
                boostAnimView.startBoost(cleanedPercent);
            }
        }, 300);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        public void onBackPressed();

        public void onFinishClicked();

        public void onAdCloseClicked();

        public void onCleanFinished();

    }

    /**
     * This drops a boost start that was posted but has not run yet, so boostAnimView is not
     * started after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(boostStart);
    }
}
