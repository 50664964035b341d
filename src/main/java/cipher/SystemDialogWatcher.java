/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into home-key and recent-apps callbacks.
 * setListener has to come before registerReceiver, because setListener is where the receiver
 * object is created; until then, register and unregister do nothing. The receiver reads the
 * "reason" extra, maps "homekey" and "recentapps" to the two listener methods, and ignores every
 * other reason.
 */
package cipher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class SystemDialogWatcher {

    private Context mContext;
    private IntentFilter dialogFilter;
	private ScreenEventListener listener;
    private DialogReceiver homeReceiver;
	
	public SystemDialogWatcher(Context context) {
	   mContext = context;
       dialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}
	
	/**
	 * Each call creates a new receiver, so unregisterReceiver always acts on the newest one.
	 */
	public void setListener(ScreenEventListener listener){
		this.listener = listener;
		homeReceiver = new DialogReceiver();
	}
	
	public void registerReceiver() {
		if(homeReceiver != null){
			mContext.registerReceiver(homeReceiver, dialogFilter);
		}
	}

	/**
	 * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
	 * registered, so this should only follow registerReceiver.
	 */
	public void unregisterReceiver() {
        if(homeReceiver != null){
            mContext.unregisterReceiver(homeReceiver);
        }
	}

	class DialogReceiver extends BroadcastReceiver {
		final String homeKeyValue = "homekey";
		final String reasonExtraKey = "reason";
		final String recentAppsValue = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts without a reason extra, and those arriving while no listener is set, are
			// dropped.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonExtraKey);
				if (reason != null) {
                    Log.e("hg", "action:"+action+",reason:"+reason);
					if(listener != null){
						if (reason.equals(homeKeyValue)) {
							listener.onHomeKeyPressed();
						} else if (reason.equals(recentAppsValue)) {
							listener.onRecentAppsPressed();
						}
					}
				}
			}
		}

	}

}
