/*
 * Robolectric tests of NotificationListAdapter at two levels. The first tests build a real lock
 * page through LockPageFixture with notifications made by NLServiceTest. They then tap, swipe and
 * clear cards and check started activities, vibration, the viewservice_running preference, the
 * listener's active notifications and the adapter count. The later tests build adapters straight
 * from LockiPhone_NotiModel lists to pin down the newest-first order, the age-label thresholds and
 * the content_hidden setting.
 */
package cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.layouts.LockiPhone_PasscodeScreenLayout;
import com.galvavia.xlockscreen.models.LockiPhone_NotiModel;
import com.galvavia.xlockscreen.services.NLServiceTest;
import com.galvavia.xlockscreen.services.ShowLockscreenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification cards of the lock page (shown, opened, dismissed), then the rules they rest on:
 * order, "time ago" text and hidden content.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListAdapterTest {
    /**
     * These are millisecond units for notification ages. The long literal makes each product long,
     * so DAY (86,400,000) and its multiples are computed without int overflow.
     */
    private static final long MIN = 60 * 1000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    private Application app;
    private long now;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        app = RuntimeEnvironment.getApplication();
        // One reading of now per test keeps the ages of all models consistent with each other.
        now = System.currentTimeMillis();
    }

    /**
     * Every model gets the same mail ticker and message, so only the title, text and time differ
     * between cards.
     */
    private static LockiPhone_NotiModel model(String title, String text, long time) {
        LockiPhone_NotiModel model = new LockiPhone_NotiModel();
        model.setTicker("com.example.mail");
        model.setMessage("Mail");
        model.setTitle(title);
        model.setName(text);
        model.setTime(time);
        return model;
    }

    private View card(NotificationListAdapter adapter, int position) {
        // A null convertView makes the adapter inflate a fresh card on each call; the FrameLayout
        // serves only as its parent.
        return adapter.getView(position, null, new FrameLayout(app));
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private LockPageFixture fixture;
    private StatusBarNotification mail, chat;

    /** Mail (an hour old) and chat (five minutes old) are active, then the lock page shows. */
    private GridView showCards() {
        fixture = new LockPageFixture();
        // Both apps are installed first; the app-name and icon checks on the first card depend on
        // this.
        NLServiceTest.install(app, "com.example.mail", "Mail");
        NLServiceTest.install(app, "com.example.chat", "Chat");
        mail = NLServiceTest.sbn(app, "com.example.mail", 1, "Mail", "Lunch at one?", now - HOUR, false);
        chat = NLServiceTest.sbn(app, "com.example.chat", 2, "Ann", "On my way", now - 5 * MIN, false);
        // Chat is added before mail, so the card order below has to come from post times, not from
        // the order the notifications were added.
        shadowOf(fixture.listener).addActiveNotification(chat);
        shadowOf(fixture.listener).addActiveNotification(mail);
        fixture.showLockPage();
        return (GridView) fixture.page.findViewById(R.id.gridViewNotification);
    }

    private String activeKeys() {
        StringBuilder keys = new StringBuilder();
        // Builds the package names of the listener's active notifications, space-separated in the
        // listener's order, or an empty string when there are none.
        for (StatusBarNotification sbn : fixture.listener.getActiveNotifications()) {
            keys.append(sbn.getPackageName()).append(' ');
        }
        return keys.toString().trim();
    }

    @Test
    public void lockPageShowsTheActiveNotificationsAsCardsNewestFirst() {
        // blur_on is written before the page is built. The card's lnl_inforNoti view is then
        // checked, through reflection, for its private blurEnabled field.
        app.getSharedPreferences("pre_lock", 0).edit().putBoolean("blur_on", true).commit();
        GridView grid = showCards();

        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getChildAt(0);
        // Chat was posted five minutes ago and mail an hour ago, so chat is card 0 with the label
        // "5 minutes ago".
        assertEquals("Chat", text(first, R.id.tv_app_name));
        assertEquals("Ann", text(first, R.id.tvTitle));
        assertEquals("On my way", text(first, R.id.text_content));
        assertEquals("5 minutes ago", text(first, R.id.text_time));
        assertNotNull(((ImageView) first.findViewById(R.id.icon)).getDrawable());
        assertTrue("blur_on blurs the card",
                ReflectionHelpers.<Boolean>getField(first.findViewById(R.id.lnl_inforNoti), "blurEnabled"));
        assertEquals("Lunch at one?", text(grid.getChildAt(1), R.id.text_content));

        // Cleared elsewhere, the last notifications leave the page too.
        fixture.listener.cancelAllNotifications();
        // The removal callback is what pushes the now-empty active list to the page, and the idle
        // lets that update run.
        fixture.listener.onNotificationRemoved(mail);
        LockPageFixture.idle(100);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void withoutNotificationAccessTheGridStaysHidden() {
        fixture = new LockPageFixture();
        // Clearing enabled_notification_listeners after the fixture granted access makes access
        // look denied. The grid then stays hidden with no adapter, even though a notification is
        // active.
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        shadowOf(fixture.listener).addActiveNotification(
                NLServiceTest.sbn(app, "com.example.chat", 2, "Ann", "On my way", now, false));
        fixture.showLockPage();
        GridView grid = (GridView) fixture.page.findViewById(R.id.gridViewNotification);
        assertEquals(View.GONE, grid.getVisibility());
        assertNull(grid.getAdapter());
    }

    @Test
    public void tapOnACardOpensItUnlocksAndClearsIt() {
        app.getSharedPreferences("pre_lock", 0).edit().putBoolean("set_vibration", true)
                .putBoolean("sound", true).commit();
        // Any sound is reported as 500 ms long with no preparation delay, so the tap sound can
        // prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            }
        });
        GridView grid = showCards();

        // Tapping the background of the first card opens the chat notification, which is the
        // newest.
        grid.getChildAt(0).findViewById(R.id.lnl_inforNoti).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.chat", opened.getPackage());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // After an unlock without a passcode, viewservice_running reads "No".
        assertEquals("No", app.getSharedPreferences("pre_lock", 0).getString("viewservice_running", ""));

        // Once the looper runs, chat is cleared, so only mail remains, both in the listener and in
        // the adapter.
        LockPageFixture.idle(100);
        assertEquals("com.example.mail", activeKeys());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void withAPasscodeATapOpensThePasscodePageInstead() {
        // With a passcode set, the tap still starts the intent but does not unlock. The pager
        // moves to page 0 and shows the keypad instead, so viewservice_running never becomes "No".
        app.getSharedPreferences("pre_lock", 0).edit().putBoolean("enable_pass", true).commit();
        GridView grid = showCards();
        // Page 1 is the lock page; the tap must move the pager back to 0.
        ShowLockscreenService.viewPager.setCurrentItem(1);

        // Card 1 is mail, the older of the two notifications.
        grid.getChildAt(1).findViewById(R.id.lnl_inforNoti).performClick();
        assertEquals("com.example.mail", shadowOf(app).getNextStartedActivity().getPackage());
        assertEquals(0, ShowLockscreenService.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, LockiPhone_PasscodeScreenLayout.passcodeContainer.getVisibility());
        assertFalse("No".equals(app.getSharedPreferences("pre_lock", 0).getString("viewservice_running", "")));

        LockPageFixture.idle(100);
        // Mail is cleared even though the screen stays locked, which leaves chat alone.
        assertEquals("com.example.chat", activeKeys());
        assertEquals(1, grid.getAdapter().getCount());

        // With a fingerprint set, the fingerprint part shows instead of the keypad.
        app.getSharedPreferences("pre_lock", 0).edit().putBoolean("enable_fingerprint", true).commit();
        // The pager is put back on page 1 so that the second tap's move to page 0 can be seen.
        ShowLockscreenService.viewPager.setCurrentItem(1);
        // The card comes straight from the adapter, whose only entry is now chat.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.lnl_inforNoti).performClick();
        assertEquals(0, ShowLockscreenService.viewPager.getCurrentItem());
        assertEquals(View.GONE, LockiPhone_PasscodeScreenLayout.passcodeContainer.getVisibility());
        assertEquals(View.VISIBLE, LockiPhone_PasscodeScreenLayout.fingerPrintLayout.getVisibility());
    }

    /**
     * A finger drags the card by 200 px. Frames run between the moves as on a device: the first
     * move picks the edge, and the layout pass that SwipeLayout asks for then lands mid-drag.
     */
    private static void drag(SwipeLayout swipe, float fromX, float step) {
        long t = SystemClock.uptimeMillis();
        float y = swipe.getHeight() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of step px each, 10 ms apart in event time, with 10 ms of looper time
            // after each. For example, starting from 250 with a step of -20, the finger ends at
            // 50.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + step * i, y, 0));
            LockPageFixture.idle(10);
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, fromX + step * 10, y, 0));
        // 500 ms lets SwipeLayout settle into its open or closed position after the finger lifts.
        LockPageFixture.idle(500);
    }

    @Test
    public void swipedCardShowsOpenAndClearAndClearDismissesIt() {
        GridView grid = showCards();
        SwipeLayout swipe = (SwipeLayout) grid.getChildAt(0).findViewById(R.id.swipe);

        // Dragged to the left, the card uncovers the clear action on its right edge.
        drag(swipe, 250, -20);
        assertEquals(SwipeLayout.Status.Open, swipe.getOpenStatus());
        assertEquals(SwipeLayout.DragEdge.Right, swipe.getDragEdge());

        // Clear removes chat, so the listener keeps only mail and the grid shows a single card
        // with mail's text.
        swipe.findViewById(R.id.tv_trash).performClick();
        LockPageFixture.idle(100);
        assertEquals("com.example.mail", activeKeys());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Lunch at one?", text(grid.getChildAt(0), R.id.text_content));
        // Android then tells the listener, which sends the lock page the fresh list.
        fixture.listener.onNotificationRemoved(chat);
        LockPageFixture.idle(100);

        // Dragged to the right, the card uncovers the open action on its left edge and stays open.
        swipe = (SwipeLayout) grid.getChildAt(0).findViewById(R.id.swipe);
        // From x 50 with a step of 20 the finger reaches 250, which uncovers the left edge.
        drag(swipe, 50, 20);
        assertEquals(SwipeLayout.DragEdge.Left, swipe.getDragEdge());
        assertEquals(SwipeLayout.Status.Open, swipe.getOpenStatus());

        // Open acts as a tap on the card: the content intent, then unlock, then the card is cleared.
        swipe.findViewById(R.id.tvOpenNotification).performClick();
        assertEquals("com.example.mail", shadowOf(app).getNextStartedActivity().getPackage());
        assertEquals("No", app.getSharedPreferences("pre_lock", 0).getString("viewservice_running", ""));
        // Opening mail, the last notification, empties both the listener's list and the adapter.
        LockPageFixture.idle(100);
        assertEquals("", activeKeys());
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void cardsAreSortedNewestFirstInTheCallersList() {
        List<LockiPhone_NotiModel> list = new ArrayList<>();
        list.add(model("b", "two hours", now - 2 * HOUR));
        list.add(model("a", "now", now - 5000));
        list.add(model("c", "two days", now - 2 * DAY));
        list.add(model("d", "ten minutes", now - 10 * MIN));

        // The constructor sorts the caller's list in place, which the list checks below see
        // because they read the same list object.
        NotificationListAdapter adapter = new NotificationListAdapter(app, list, null, false);

        // Expected order by age: 5 s, 10 min, 2 h, then 2 days.
        assertEquals("a", list.get(0).getTitle());
        assertEquals("d", list.get(1).getTitle());
        assertEquals("b", list.get(2).getTitle());
        assertEquals("c", list.get(3).getTitle());
        assertEquals("a", text(card(adapter, 0), R.id.tvTitle));
        assertEquals("c", text(card(adapter, 3), R.id.tvTitle));
    }

    @Test
    public void timeAgoTextFollowsTheAgeOfTheNotification() {
        // Each age is paired with its label: 30 s gives "just now", 90 s "a minute ago", and 49.5
        // min still counts as 49 minutes. Then 60 min gives "an hour ago", 125 min "2 hours ago",
        // 23 h stays in hours, 30 h gives "yesterday" and 3 days "3 days ago".
        long[] ages = {30 * 1000, 90 * 1000, 49 * MIN + 30 * 1000, 60 * MIN, 125 * MIN, 23 * HOUR,
                30 * HOUR, 3 * DAY};
        String[] expected = {"just now", "a minute ago", "49 minutes ago", "an hour ago",
                "2 hours ago", "23 hours ago", "yesterday", "3 days ago"};
        List<LockiPhone_NotiModel> list = new ArrayList<>();
        for (long age : ages) {
            list.add(model("t", "x", now - age));
        }
        NotificationListAdapter adapter = new NotificationListAdapter(app, list, null, false);
        for (int i = 0; i < ages.length; i++) {
            assertEquals(expected[i], text(card(adapter, i), R.id.text_time));
        }

        // A time in the future or unset leaves the label empty.
        List<LockiPhone_NotiModel> odd = new ArrayList<>();
        odd.add(model("t", "x", now + HOUR));
        // A time of 0 stands for a model whose time was never set.
        odd.add(model("t", "x", 0));
        adapter = new NotificationListAdapter(app, odd, null, false);
        assertEquals("", text(card(adapter, 0), R.id.text_time));
        assertEquals("", text(card(adapter, 1), R.id.text_time));
    }

    @Test
    public void hiddenContentKeepsAppNameAndTimeOnly() {
        List<LockiPhone_NotiModel> list = new ArrayList<>();
        list.add(model("Ann", "See you at 8", now - 5 * MIN));

        // Without content_hidden, the title and text are shown as given.
        View shown = card(new NotificationListAdapter(app, list, null, false), 0);
        assertEquals("Ann", text(shown, R.id.tvTitle));
        assertEquals("See you at 8", text(shown, R.id.text_content));

        // The setting is written first, and a new adapter is built after it.
        app.getSharedPreferences("pre_lock", 0).edit().putBoolean("content_hidden", true).commit();
        View hidden = card(new NotificationListAdapter(app, list, null, false), 0);
        // The title becomes the fixed text "Content Hidden" and the body is blanked, while the app
        // name and the age label stay.
        assertEquals("Content Hidden", text(hidden, R.id.tvTitle));
        assertEquals("", text(hidden, R.id.text_content));
        assertEquals("Mail", text(hidden, R.id.tv_app_name));
        assertEquals("5 minutes ago", text(hidden, R.id.text_time));
    }
}
