/*
 * Relays ad callbacks to an optional AdEventListener and a one-shot LoadCallback, with one lock
 * guarding both fields so setters and callbacks on different threads see a consistent pair. While
 * a LoadCallback is set, load outcomes (loaded, result, failure) go to it and then clear it, so it
 * fires at most once per registration. Later outcomes fall through to the event listener. Every
 * other event goes straight to the event listener when one is set and is dropped otherwise.
 */
package cipher;

import android.support.annotation.Nullable;

@Keep
public final class AdEventForwarder extends BaseAdListener {
    /**
     * Single monitor for both listener fields; each method holds it while reading or writing them,
     * so listeners are also invoked under the lock.
     */
    private final Object mLock = new Object();
    private AdEventListener eventListener;
    private LoadCallback loadCallback;

    @Override
    public final void onWebViewEvent(WebViewEvent event, String msg) {
        synchronized (mLock) {
            if (eventListener != null) {
                eventListener.onWebViewEvent(event, msg);
            }
        }
    }

    /**
     * Null detaches the listener, and later events are then dropped.
     */
    public final void setEventListener(@Nullable AdEventListener adEventListener) {
        synchronized (mLock) {
            eventListener = adEventListener;
        }
    }

    /**
     * Must be set before the load outcome arrives; delivery clears the field, so each new load
     * needs its own registration.
     */
    public final void setLoadCallback(LoadCallback loadCallback) {
        synchronized (mLock) {
            this.loadCallback = loadCallback;
        }
    }

    @Override
    public final void onAdLoaded() {
        synchronized (mLock) {
            if (loadCallback != null) {
                loadCallback.onLoadResult(0);
                // Clearing makes the callback one-shot: a second onAdLoaded reaches the event
                // listener instead.
                loadCallback = null;
            } else if (eventListener != null) {
                eventListener.onAdLoaded();
            }
        }
    }

    @Override
    public final void onResult(AdError adError) {
        synchronized (mLock) {
            if (loadCallback != null) {
                // Passes the error with result 0 and then clears the callback; with no callback
                // set, the event listener gets onAdLoaded.
                loadCallback.onResponse(0, adError);
                loadCallback = null;
            } else if (eventListener != null) {
                eventListener.onAdLoaded();
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        synchronized (mLock) {
            // Failures reach only a pending LoadCallback; with none set, the event listener is not
            // told.
            if (loadCallback != null) {
                // Error code 3 is reported as result 1, every other code as result 2.
                loadCallback.onLoadResult(errorCode == 3 ? 1 : 2);
                loadCallback = null;
            }
        }
    }

    @Override
    public final void onAdOpened() {
        synchronized (mLock) {
            if (eventListener != null) {
                eventListener.onAdOpened();
            }
        }
    }

    @Override
    public final void onAdClicked() {
        synchronized (mLock) {
            if (eventListener != null) {
                eventListener.onAdClicked();
            }
        }
    }

    @Override
    public final void onAdLeftApplication() {
        synchronized (mLock) {
            if (eventListener != null) {
                eventListener.onAdLeftApplication();
            }
        }
    }

    @Override
    public final void onAdClosed() {
        synchronized (mLock) {
            if (eventListener != null) {
                eventListener.onAdClosed();
            }
        }
    }

    @Override
    public final void onAdImpression() {
        synchronized (mLock) {
            if (eventListener != null) {
                eventListener.onAdImpression();
            }
        }
    }

    @Override
    public final void onAppEvent(String name, String data) {
        synchronized (mLock) {
            if (eventListener != null) {
                eventListener.onAppEvent(name, data);
            }
        }
    }
}
