/*
 * Binds one Facebook NativeAd into a fixed ad layout. The constructor looks up the icon, text,
 * media and AdChoices views once. bind copies the ad's texts, icon and media into them and
 * registers the container for clicks, and onDestroy clears them again. One binder can serve ad
 * after ad, because bind sets the content of every view it looked up.
 */
package cipher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.galvavia.xlockscreen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the lock screen's native ad container from a loaded ad and registers it for clicks.
 */
public class NativeAdBinder {
    private View adContainer;
    private Context mContext;
    private ImageView iconView;
    private TextView titleView, bodyView, callToActionView;
    private MediaView mediaView;
    private ViewGroup adChoicesContainer;

    public NativeAdBinder(View adContainer, Context context) {
        this.adContainer = adContainer;
        this.mContext = context;
        // Each cast assumes these view types in the layout; an id missing from the layout leaves
        // the field null, and bind then throws a NullPointerException.
        iconView = (ImageView) adContainer.findViewById(R.id.native_ad_icon);
        titleView = (TextView) adContainer.findViewById(R.id.native_ad_title);
        bodyView = (TextView) adContainer.findViewById(R.id.native_ad_body);
        callToActionView = (TextView) adContainer.findViewById(R.id.native_ad_call_to_action);
        mediaView = (MediaView) adContainer.findViewById(R.id.native_ad_media);
        adChoicesContainer = (ViewGroup) adContainer.findViewById(R.id.ad_choices_container);
    }

    public void bind(NativeAd nativeAd) {
        titleView.setText(nativeAd.getAdTitle());
        bodyView.setText(nativeAd.getAdBody());
        callToActionView.setText(nativeAd.getAdCallToAction());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);
        mediaView.setNativeAd(nativeAd);
        // Clearing the container first keeps a single AdChoicesView when bind runs again for a new
        // ad.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdChoicesView(mContext, nativeAd, true));
        // Only the title and the call to action are passed as clickable; the body, icon and media
        // are not in the list.
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(titleView);
        clickableViews.add(callToActionView);
        nativeAd.registerViewForInteraction(adContainer, clickableViews);
    }

    /**
     * Empties every view that bind filled, so no content from the old ad stays on screen.
     */
    public void onDestroy() {
        titleView.setText(null);
        bodyView.setText(null);
        callToActionView.setText(null);
        iconView.setImageDrawable(null);
        mediaView.setNativeAd(null);
        adChoicesContainer.removeAllViews();
    }
}
