/*
 * Keeps a static snapshot of the device's active notifications, rebuilt from
 * getActiveNotifications when the listener connects and on later post and remove callbacks, and
 * hands it out as one NotificationState per notification. Packages in the music list (this app's
 * own package included), notifications whose title or text contains "Locker", and ongoing ones are
 * left out. clearGroupNotifications cancels the clearable cached notifications that share a
 * package and group key with a given one and fires their delete intents. While it runs, a removing
 * flag stops callbacks from rebuilding the cache, and a main-thread task clears the flag one
 * second later.
 */
package cipher;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NotificationCollectorService extends NotificationListenerService {

    /**
     * Set in onListenerConnected; the static methods call getActiveNotifications and
     * cancelNotifications through it.
     */
    private static NotificationCollectorService instance = null;

    /**
     * True from the start of a clear until ResetRemovingTask runs; while set, the post and remove
     * callbacks skip rebuilding the cache.
     */
    private static volatile boolean removing = false;
    private static volatile boolean listenerConnected = false;

    /**
     * Keyed by post time in descending order. A notification posted in the same millisecond as one
     * already cached takes the next free key below it.
     */
    private static Map<Long, StatusBarNotification> notificationCache;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        // Posts from music packages or with "Locker" in the title or text do not trigger a
        // rebuild, since the rebuild would drop them anyway.
        if (listenerConnected && !isRemoving() && !isMusicPackage(sbn.getPackageName())
                && !isLockerNotification(sbn)) {
            refreshNotificationCache();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);

        // Removals rebuild without a package check, so the entry for a dismissed notification
        // disappears from the cache.
        if (!isRemoving() && listenerConnected) {
            refreshNotificationCache();
        }
    }

    @Override
    public void onListenerConnected() {
        listenerConnected = true;
        // The instance must be stored before the refresh, because the refresh leaves the cache
        // empty when instance is null.
        instance = this;

        refreshNotificationCache();
    }

    private synchronized static void refreshNotificationCache() {
        // A fresh empty map replaces the old one on each call, so the cache ends up empty when
        // there is no instance, no connection or a SecurityException. Reverse ordering makes
        // iteration run newest first.
        notificationCache = new ConcurrentSkipListMap<>(Collections.reverseOrder());

        if (instance != null && listenerConnected) {
            StatusBarNotification[] activeNotifications;
            try {
                activeNotifications = instance.getActiveNotifications();
            } catch (SecurityException ex) {
                activeNotifications = null;
            }

            if (activeNotifications != null) {
                for (StatusBarNotification sbn : activeNotifications) {
                    if (!isMusicPackage(sbn.getPackageName()) && !isLockerNotification(sbn) &&
                            !sbn.isOngoing()) {
                        long key = sbn.getPostTime();
                        while (notificationCache.containsKey(key)) key--;
                        notificationCache.put(key, sbn);
                    }
                }
            }
        }
    }

    public synchronized static List<NotificationState> getNotificationGroups() {
        if (instance != null && listenerConnected) {
            // The static refresh is called through the instance, so the groups always reflect a
            // fresh read when connected.
            instance.refreshNotificationCache();
        }

        List<NotificationState> list = new ArrayList<>();

        if (notificationCache != null) {
            Iterator<Long> it = notificationCache.keySet().iterator();

            while (it.hasNext()) {
                Long key = it.next();
                StatusBarNotification sbn = notificationCache.get(key);

                // Every surviving entry becomes its own one-notification group, and text holds the
                // group key, not the displayed text.
                if (sbn != null && !isMusicPackage(sbn.getPackageName()) && !sbn.isOngoing()) {
                    NotificationState notificationState = new NotificationState();
                    notificationState.packageName = sbn.getPackageName();
                    notificationState.timestamp = sbn.getPostTime();
                    notificationState.text = sbn.getGroupKey();
                    notificationState.notifications.add(sbn);
                    list.add(notificationState);
                }
            }
        }

        return list;
    }

    private synchronized static boolean isRemoving() {
        return removing;
    }

    private synchronized static void setRemoving(boolean removing) {
        NotificationCollectorService.removing = removing;
    }

    public static void clearGroupNotifications(StatusBarNotification firstNotification) {
        // listenerConnected only turns true in onListenerConnected, which builds the cache right
        // after, so the map is non-null once this check passes.
        if (listenerConnected && !notificationCache.isEmpty()) {
            // Set before cancelling so that the removal callbacks caused by cancelNotifications do
            // not each rebuild the cache mid-clear.
            setRemoving(true);

            final String packageName = firstNotification.getPackageName();
            final String groupKey = firstNotification.getGroupKey();

            ArrayList<String> sbnKeys = new ArrayList<>();
            ArrayList<Long> sbnTimestamps = new ArrayList<>();
            ArrayList<PendingIntent> deletes = new ArrayList<>();

            Iterator<Long> it = notificationCache.keySet().iterator();

            while (it.hasNext()) {
                Long key = it.next();
                StatusBarNotification sbn = notificationCache.get(key);

                // A notification matches only if package and group key are equal to the first
                // notification's and the system marks it clearable.
                if (sbn != null && packageName.equals(sbn.getPackageName())
                        && groupKey.equals(sbn.getGroupKey()) && sbn.isClearable()) {
                    sbnKeys.add(sbn.getKey());
                    sbnTimestamps.add(key);

                    if (sbn.getNotification().deleteIntent != null) {
                        deletes.add(sbn.getNotification().deleteIntent);
                    }
                }
            }

            // Matching keys are collected during iteration and removed afterwards, so the walk
            // over the key set is not affected by the removals.
            for (Long timestamp : sbnTimestamps) {
                notificationCache.remove(timestamp);
            }

            // Any exception from cancelling or sending is swallowed, and the delete intents after
            // the one that failed are not sent.
            try {
                NotificationCollectorService.instance.cancelNotifications(sbnKeys.toArray(
                        new String[sbnKeys.size()]));

                for (PendingIntent intent : deletes) {
                    intent.send();
                }
            } catch (Exception ex) {

            }

            // Rebuilds from the system's current list, which replaces the removals made above with
            // whatever is still active.
            NotificationCollectorService.instance.refreshNotificationCache();

            Handler handler = new Handler(Looper.getMainLooper());
            // After 1000 ms on the main looper the removing flag is cleared, letting callbacks
            // refresh the cache again.
            handler.postDelayed(new ResetRemovingTask(), 1000);
        }
    }

    static class ResetRemovingTask implements Runnable {
        @Override
        public void run() {
            setRemoving(false);
        }
    }

    private static boolean isMusicPackage(String packageName) {
        // Exact package-name match against a fixed list that also includes this app, so its own
        // notifications are excluded like music players.
        return "com.galvavia.xlockscreen".equals(packageName)

                || "com.android.music".equals(packageName)
                || "com.google.android.music".equals(packageName)
                || "com.spotify.music".equals(packageName)
                || "com.htc.music".equals(packageName)
                || "fm.last.android".equals(packageName)
                || "com.sec.android.app.music".equals(packageName)
                || "com.nullsoft.winamp".equals(packageName)
                || "com.amazon.mp3".equals(packageName)
                || "com.miui.player".equals(packageName)
                || "com.real.IMP".equals(packageName)
                || "com.sonyericsson.music".equals(packageName)
                || "com.rdio.android".equals(packageName)
                || "com.samsung.sec.android.MusicPlayer".equals(packageName)
                || "com.andrew.apollo".equals(packageName);
    }

    private static boolean isLockerNotification(StatusBarNotification statusBarNotification) {
        String text = getText(statusBarNotification);

        String title = getTitle(statusBarNotification);

        // Case-sensitive substring test: "Locker" matches but "locker" does not.
        if ((text != null && text.contains("Locker")) || (title != null && title.contains("Locker"))) {
            return true;
        }

        return false;
    }

    private static String getTitle(StatusBarNotification sbn) {
        // Returns an empty string when extras or the title entry is missing, never null.
        String title = "";
        Bundle extras = sbn.getNotification().extras;

        if (extras != null) {
            // Read as a CharSequence, since a styled title is not a String.
            CharSequence cs = extras.getCharSequence(NotificationCompat.EXTRA_TITLE);

            if (cs != null) {
                title = cs.toString();
            }
        }

        return title;
    }

    private static String getText(StatusBarNotification sbn) {
        String text = "";
        Bundle extras = sbn.getNotification().extras;

        if (extras != null) {
            CharSequence cs = extras.getCharSequence(NotificationCompat.EXTRA_TEXT);

            if (cs != null) {
                text = cs.toString();
            }
        }

        return text;
    }
}
