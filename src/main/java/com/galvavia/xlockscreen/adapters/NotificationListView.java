/*
 * Shows the collected notification groups as a vertical list whose rows are sized from the screen
 * height, each row being a two-page pager. The inner adapter takes its list from
 * NotificationCollectorService when it is built and inflates a fresh pager page for every
 * position. Groups that are not clearable have their first notification drawn into a row view by
 * populateRow and handed to NotificationRowPager; clearable groups go to bindGroupRow. populateRow
 * derives every size, margin and text size from the row height, looks up the posting app's icon
 * and label, and formats the post time as a relative string.
 */
package com.galvavia.xlockscreen.adapters;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavia.xlockscreen.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cipher.NotificationCollectorService;
import cipher.NotificationState;

public class NotificationListView extends ListView {

    /**
     * Kept from the constructor because inflation, resources, package lookups, asset loading and
     * string formatting all use it.
     */
    private Context context;
    /**
     * Replaced by the adapter constructor with the service's group list, so this initial empty
     * list is only in effect until the adapter is built.
     */
    private List<NotificationState> notifications = new ArrayList<>();
    private NotificationAdapter adapter;

    public NotificationListView(Context context) {
        super(context);
        this.context = context;
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // A transparent drawable with a one-pixel divider height leaves a 1 px gap between rows
        // without a visible line.
        setDivider(getResources().getDrawable(R.drawable.transparent));
        setDividerHeight(1);

        setDrawingCacheEnabled(true);
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);

        setVerticalScrollBarEnabled(false);
        // Building the adapter also loads the notification list, which getCount, getItem and
        // getView then read.
        adapter = new NotificationAdapter();
        setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    private void bindGroupRow(View rowPage, NotificationState group) {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void bindNotificationPage(View rowPage, NotificationState group) {

        // Only the first notification of the group is shown; the group's list must not be empty,
        // or get(0) throws.
        StatusBarNotification notification = group.notifications.get(0);

        View row = LayoutInflater.from(context).inflate(R.layout.notification_list_row, null);
        populateRow(row, notification);

        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Three rows fill 48% of the screen height. On a 1920 px tall screen that is 921.6 / 3,
        // truncated to 307 px. populateRow uses the same formula, so the pager and its page get
        // the same height.
        int rowHeight = (int)((height * 0.48) / 3.0);

        NotificationRowPager pager = (NotificationRowPager)rowPage;
        pager.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
        // The list's own adapter is passed in so the pager can refresh the list after a swipe
        // clears this notification.
        pager.bind(context, notification, row, (BaseAdapter) getAdapter());
        pager.setCurrentItem(0);
    }

    private void populateRow(View row, final StatusBarNotification notification) {
        // The bold font is loaded from assets again on every row bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/bold-font.ttf");

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int height = dm.heightPixels;
        int padding = (int)(7.5 * dm.density);
        int paddingSide = (int)(15 * dm.density);
        // With rowHeight 307 this gives topHeight 98, bottomHeight 209, iconWidth 49, marginWidth
        // (98 - 49) / 2 = 24, marginWidthOffset 30 and a label text size of 39 px, all truncated
        // to int.
        int rowHeight = (int)((height * 0.48) / 3.0);
        int topHeight = (int)(rowHeight * 0.32);
        int bottomHeight = rowHeight - topHeight;
        int iconWidth = (int)(topHeight * 0.5);
        int marginWidth = ((topHeight - iconWidth) / 2);
        int marginWidthOffset = (int)( 1.25 * marginWidth );
        int appLabelTextSize = (int)(topHeight * 0.4);

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight);
        row.setPadding(paddingSide, padding, paddingSide, padding);
        row.setLayoutParams(params);

        RelativeLayout top = (RelativeLayout)row.findViewById(R.id.top_content);
        top.getLayoutParams().height = topHeight;
        top.setBackgroundResource(R.drawable.notification_bg_top);

        RelativeLayout bottom = (RelativeLayout)row.findViewById(R.id.bottom_content);
        bottom.getLayoutParams().height = bottomHeight;
        bottom.setBackgroundResource(R.drawable.notification_bg_bottom);

        ImageView iconView = (ImageView)row.findViewById(R.id.notification_icon);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setMaxHeight(iconWidth);
        iconView.setMaxWidth(iconWidth);
        iconView.setMinimumHeight(iconWidth);
        iconView.setMinimumWidth(iconWidth);
        RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        iconLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        iconLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iconLayout.leftMargin = marginWidthOffset;
        iconLayout.rightMargin = marginWidth;
        iconView.setLayoutParams(iconLayout);
        iconView.setBackgroundColor(Color.TRANSPARENT);

        Drawable icon = null;
        String packageName = "";
        String title = "";
        // Any failure in the package lookup, such as the app no longer being installed, is
        // swallowed. The icon is then left unset and the app label stays empty.
        try {
            PackageManager pm = context.getPackageManager();
            packageName = notification.getPackageName();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName , 0);

            icon = pm.getApplicationIcon(appInfo);
            title = pm.getApplicationLabel(appInfo).toString();
            iconView.setImageDrawable(icon);
        } catch(Exception e) {}

        // At 0.1% of the bottom height this truncates to 0 for any bottom part under 1000 px; with
        // bottomHeight 209 it is 0.209, so 0.
        int textBottomPadding = (int)(bottomHeight * 0.001);

        TextView appLabel = (TextView)row.findViewById(R.id.app_label);
        appLabel.setText(title);
        appLabel.setTextColor(Color.rgb(83, 83, 83));
        appLabel.setTypeface(typeface);
        appLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, appLabelTextSize);
        appLabel.setPadding(0,0,marginWidthOffset,0);

        int textSidePadding = (int)(bottomHeight * 0.25);
        int textSize = (int)(bottomHeight * 0.152);
        int textTopPadding = (int)(bottomHeight * 0.08);

        String message = getNotificationTitle(notification);
        String messageBody = getNotificationText(notification);
        TextView messageLabel = (TextView)row.findViewById(R.id.notification_title);
        messageLabel.setText(message);
        messageLabel.setTextColor(Color.rgb(75, 75, 75));
        messageLabel.setTypeface(android.graphics.Typeface.create("sans-serif", Typeface.BOLD));
        messageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize );
        messageLabel.setPadding(textSidePadding, textTopPadding, textSidePadding, textBottomPadding);

        TextView messageBodyLabel = (TextView)row.findViewById(R.id.notification_message);
        messageBodyLabel.setText(messageBody);
        messageBodyLabel.setTextColor(Color.rgb(75, 75, 75));
        messageBodyLabel.setTypeface(android.graphics.Typeface.create("sans-serif", Typeface.NORMAL));
        messageBodyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize );
        messageBodyLabel.setPadding(textSidePadding, 0, textSidePadding, textBottomPadding);

        long time = System.currentTimeMillis();
        long postTime = notification.getPostTime();

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int today = c.get(Calendar.DAY_OF_MONTH);

        c.setTimeInMillis(postTime);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Day of month exactly 24 hours ago, used to tell whether the post fell on the previous
        // calendar day.
        c.setTimeInMillis(time - (24 * 60 * 60000));
        int yesterday = c.get(Calendar.DAY_OF_MONTH);

        // Hour and minute of the post time, shown for yesterday's notifications
        c.setTimeInMillis(postTime);
        int hours = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);

        // Only the day of month is compared, so the elapsed-time limits back it up: today needs
        // under 24 hours and yesterday under 48. A post with the same day number from a month
        // earlier therefore falls through to the days-ago case.
        boolean isToday = today == day && time - postTime < (24 * 60 * 60000);
        boolean isYesterday = !isToday && day == yesterday && time - postTime < (48 * 60 * 60000);

        String text = "";
        long diff = time - postTime;
        if (isToday) {
            // For example, a diff of 2.5 hours gives elapsed 2 and shows "2" followed by the
            // hours-ago string. A diff of 150 seconds gives 0 hours, then 2 minutes, which is
            // under 3 and shows the now string.
            long elapsed = diff / (60*60000);
            if (elapsed != 0) {
                text = "" + (elapsed) + context.getString(R.string.time_hours_ago);
            } else {
                elapsed = diff / (60*1000);
                if (elapsed < 3) {
                    text = context.getString(R.string.time_now);
                } else {
                    text = "" + elapsed + context.getString(R.string.time_min_ago);
                }
            }
        } else if (isYesterday) {
            // Yesterday
            String hour = "" + hours;
            // Only the minutes are zero-padded, so a post at 9:05 shows as "9:05".
            String min = minutes < 10 ? "0" + minutes : minutes + "";
            text = context.getString(R.string.time_yesterday) + " " + hour + ":" + min;
        } else {
            // Whole days, truncated: a post 40 hours old whose day number is not yesterday's shows
            // 1 day ago.
            long elapsed = diff / (24*60*60000);
            text = "" + elapsed + context.getString(R.string.time_days_ago);
        }

        TextView whenLabel = (TextView)row.findViewById(R.id.when_label);
        whenLabel.setText(text);
        whenLabel.setPadding(0,0,marginWidthOffset,0);
        whenLabel.setTextColor(Color.rgb(83, 83, 83));
        whenLabel.setTypeface(typeface);
        whenLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, appLabelTextSize);
    }

    /**
     * Returns "" when extras or the title are missing; a styled title is flattened to a String.
     */
    private String getNotificationTitle(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        String text = "";
        if (extras != null) {
            CharSequence szTitle = extras.getCharSequence(Notification.EXTRA_TITLE);
            if (szTitle != null) {
                text = szTitle.toString();
            }
        }
        return text;
    }

    /**
     * Same lookup as getNotificationTitle but for EXTRA_TEXT, returning "" when the extras or the
     * text are missing.
     */
    private String getNotificationText(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        String text = "";
        if (extras != null) {
            CharSequence szText = extras.getCharSequence(Notification.EXTRA_TEXT);
            if (szText != null) {
                text = szText.toString();
            }
        }
        return text;
    }

    /**
     * Its rows read the outer class's notifications list directly, so any change to that list must
     * be followed by notifyDataSetChanged.
     */
    public class NotificationAdapter extends BaseAdapter {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public NotificationAdapter() {
            // Assigns the list returned by the service to the outer field; getCount and getItem
            // read that field.
            notifications = NotificationCollectorService.getNotificationGroups();
        }

        @Override
        public int getCount() {
            return notifications.size();
        }

        @Override
        public Object getItem(int i) {
            return notifications.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift when the list changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new page is inflated on every call, and the recycled view argument is not reused.
            View rowPage = LayoutInflater.from(context).inflate(R.layout.notification_view_pager, null);

            NotificationState group = notifications.get(i);
            // Clearable groups go to bindGroupRow; the others get a single-notification pager
            // page.
            if (group.clearable) {
                bindGroupRow(rowPage, group);
            } else {
                bindNotificationPage(rowPage, group);
            }

            return rowPage;
        }
    }
}
