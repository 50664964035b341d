/*
 * Comparator that orders notification models by getTime in descending order, so the newest comes
 * first.
 */
package cipher;

import com.galvavia.xlockscreen.models.LockiPhone_NotiModel;

import java.util.Comparator;

/**
 * Orders notification models by their post time, newest first.
 */
public class NotificationTimeComparator implements Comparator<LockiPhone_NotiModel> {

    @Override
    public int compare(LockiPhone_NotiModel first, LockiPhone_NotiModel second) {
        long firstTime = first.getTime();
        long secondTime = second.getTime();
        // Comparing with < and == avoids subtraction overflow; times 5 and 9 give 1, putting 9
        // first.
        return firstTime < secondTime ? 1 : (firstTime == secondTime ? 0 : -1);
    }
}
