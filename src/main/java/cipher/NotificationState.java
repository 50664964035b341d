/*
 * Mutable holder for notification text, a clearable flag, notifications, timestamp and package
 * name.
 */
package cipher;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

public class NotificationState {

    public String text = "";
    public boolean clearable = false;
    public List<StatusBarNotification> notifications = new ArrayList<>();
    public long timestamp;
    public String packageName = "";
}
