/*
 * Binds a list of LockiPhone_NotiModel entries to swipeable notification rows, after sorting that
 * list in place with NotificationTimeComparator when the adapter is built. A row shows app name,
 * title, text, relative time and icon, or the notification's own big view when the model has no
 * name. Tapping a row sends its content intent and then either shows the passcode page of the lock
 * pager or unlocks directly. Both paths, and the trash action, broadcast a clear command and pass
 * the position to OnItemRemovedListener. Settings read from the "pre_lock" preferences control
 * blur, hidden content, passcode, fingerprint, sound and vibration.
 */
package cipher;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SwipeLayout;
import com.galvavia.xlockscreen.App;
import com.galvavia.xlockscreen.layouts.LockiPhone_PasscodeScreenLayout;
import com.galvavia.xlockscreen.models.LockiPhone_NotiModel;
import com.galvavia.xlockscreen.services.ShowLockscreenService;
import com.galvavia.xlockscreen.views.BlurLinearLayout;
import com.galvavia.xlockscreen.views.ILockMainActivity;
import com.galvavia.xlockscreen.views.TextRegularTextView;
import com.galvavia.xlockscreen.R;

import java.util.Collections;
import java.util.List;

public class NotificationListAdapter extends BaseAdapter {

    private Context mContext;
    private List<LockiPhone_NotiModel> notifications;
    /**
     * Used only for the long vibration when a notification is opened without a passcode.
     */
    private DeviceUtils vibrationHelper = new DeviceUtils();
    private boolean blurEnabled = false;
    private SharedPreferences prefs;
    private OnItemRemovedListener itemRemovedListener;

    public NotificationListAdapter(Context context, List<LockiPhone_NotiModel> notifications, OnItemRemovedListener onItemRemovedListener, boolean blurIfAvailable) {
        mContext = context;
        this.notifications = notifications;
        this.itemRemovedListener = onItemRemovedListener;

        blurEnabled = blurIfAvailable;

        // Preferences come from the App instance, not from the context passed in.
        prefs = App.getInstance().getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
        try {
            // Sorts the caller's list itself, so the caller sees the new order. If the sort
            // throws, the error is printed and construction still completes.
            Collections.sort(this.notifications, new NotificationTimeComparator());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    class ItemHolder {
        TextView appNameText, titleText;
        TextView contentText;
        TextView timeText;
        TextView trashText;
        ImageView appIcon;
        FrameLayout customViewContainer;
        BlurLinearLayout contentLayout;
        TextRegularTextView openNotificationView;
        SwipeLayout swipeLayout;
        LinearLayout rightLayout;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows instead of throwing.
        int count = 0;
        try {
            count = notifications.size();
        }catch (Exception e){

        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        // Always null; rows read the models straight from the notifications list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ItemHolder holder;

        if (view == null) {
            // Inflated without a parent, so the item root's layout parameters are not resolved
            // against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_notification, null);
            holder = new ItemHolder();
            holder.appNameText = (TextView) view.findViewById(com.galvavia.xlockscreen.R.id.tv_app_name);
            holder.titleText = (TextView) view.findViewById(com.galvavia.xlockscreen.R.id.tvTitle);
            holder.contentText = (TextView) view.findViewById(com.galvavia.xlockscreen.R.id.text_content);
            holder.timeText = (TextView) view.findViewById(com.galvavia.xlockscreen.R.id.text_time);
            holder.appIcon = (ImageView) view.findViewById(R.id.icon);
            holder.customViewContainer = (FrameLayout) view.findViewById(com.galvavia.xlockscreen.R.id.container);
            holder.contentLayout = (BlurLinearLayout) view.findViewById(com.galvavia.xlockscreen.R.id.lnl_inforNoti);
            holder.trashText = (TextView) view.findViewById(com.galvavia.xlockscreen.R.id.tv_trash);
            holder.swipeLayout = (SwipeLayout) view.findViewById(com.galvavia.xlockscreen.R.id.swipe);
            holder.rightLayout = (LinearLayout) view.findViewById(com.galvavia.xlockscreen.R.id.lnlRight);
            holder.openNotificationView = (TextRegularTextView) view.findViewById(com.galvavia.xlockscreen.R.id.tvOpenNotification);

            // Blur is set up only when a row is first inflated, so a change to "blur_on" reaches
            // only rows inflated afterwards.
            holder.contentLayout.setBlurAfterView(view);

            // Blur needs all three conditions: the constructor flag, an API level above Lollipop,
            // and the "blur_on" preference.
            if (blurEnabled && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP &&
                    prefs.getBoolean("blur_on", false)) {
                holder.contentLayout.setBlurEnabled(true);
                holder.contentLayout.setDrawingCacheEnabled(false);
                holder.contentLayout.invalidate();
                holder.contentLayout.destroyDrawingCache();
            }else {
                holder.contentLayout.setBlurEnabled(false);
            }

            view.setTag(holder);

        } else {
            holder = (ItemHolder) view.getTag();
        }

        // Drag edges are set on every bind, including for recycled rows.
        holder.swipeLayout.setClickToClose(true);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(com.galvavia.xlockscreen.R.id.lnlLeft));
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(com.galvavia.xlockscreen.R.id.lnlRight));

        final LockiPhone_NotiModel model = notifications.get(position);
        holder.timeText.setText(formatTimeAgo(model.getTime()));

        // A non-null name selects the text layout; otherwise the big view is shown. If both are
        // null, a recycled row keeps the content and visibility from its previous binding.
        if (model.getName() != null) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.appNameText.setVisibility(View.VISIBLE);
            // The app-name line is filled from getMessage, and the content line below from
            // getName.
            holder.appNameText.setText(model.getMessage());

            if (!prefs.getBoolean("content_hidden", false)) {
                holder.titleText.setText(model.getTitle());
                holder.contentText.setText(model.getName());
            } else {
                // With "content_hidden" set, the title is replaced by a fixed label and the
                // content text is cleared.
                holder.titleText.setText("Content Hidden");
                holder.contentText.setText("");
            }

            holder.customViewContainer.setVisibility(View.GONE);
        } else if (notifications.get(position).getBigView() != null) {
            holder.contentText.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
            holder.appNameText.setVisibility(View.GONE);
            // Clears any big view left by a recycled row before adding the new one.
            holder.customViewContainer.removeAllViewsInLayout();
            holder.customViewContainer.setVisibility(View.VISIBLE);
            // getBigView returns RemoteViews, and apply inflates them using the application
            // context into this container.
            holder.customViewContainer.addView(notifications.get(position).getBigView().apply(App.getInstance(), holder.customViewContainer));


            holder.customViewContainer.invalidate();
            // Tapping the big view only sends the content intent; it does not unlock the screen or
            // remove the row.
            holder.customViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        model.getContentIntent().send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // position and model are captured per bind, and each bind replaces the listeners, so
        // recycled rows act on their current item.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNotification(position, model);
            }
        });

        holder.openNotificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNotification(position, model);
            }
        });

        try {
            // getTicker is used as the package name for the icon lookup. If the lookup fails, the
            // icon keeps whatever it showed before.
            holder.appIcon.setImageDrawable(App.getInstance().getPackageManager().getApplicationIcon(model.getTicker()));
            holder.appIcon.invalidate();
        } catch (Exception e) { // NameNotFound.
            e.printStackTrace();
        }

        // Trash clears the notification through the broadcast, then reports the position so the
        // owner can drop the row.
        holder.trashText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    broadcastClear(notifications.get(position));
                    itemRemovedListener.onItemRemoved(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    private void clickNotification(final int position, LockiPhone_NotiModel model){
        try {
            // Sent first. If the intent was cancelled, the exception skips everything below, so
            // the row is neither unlocked nor removed.
            model.getContentIntent().send();
            // With a passcode enabled, the screen stays locked and the passcode page is shown.
            // Fingerprint mode hides the keypad and shows the fingerprint image instead.
            if (prefs.getBoolean("enable_pass", false)) {

                if (prefs.getBoolean("enable_fingerprint", false)){
                    // These are static views on the passcode layout, so that layout must already
                    // have been created.
                    LockiPhone_PasscodeScreenLayout.passcodeContainer.setVisibility(View.GONE);
                    LockiPhone_PasscodeScreenLayout.fingerPrintImage.setImageResource(R.drawable.finger_print);
                    LockiPhone_PasscodeScreenLayout.fingerPrintLayout.setVisibility(View.VISIBLE);
                }else {
                    LockiPhone_PasscodeScreenLayout.passcodeContainer.setVisibility(View.VISIBLE);
                    LockiPhone_PasscodeScreenLayout.fingerPrintLayout.setVisibility(View.GONE);
                }

                // Page 0 is the passcode page in LockScreenPagerAdapter; the pager then plays an
                // 1100 ms bounce-in.
                ShowLockscreenService.viewPager.setCurrentItem(0);
                YoYo.with(Techniques.BounceInDown).duration(1100).playOn(ShowLockscreenService.viewPager);

                broadcastClear(notifications.get(position));
                itemRemovedListener.onItemRemoved(position);
            } else {

                // Without a passcode, optional sound and vibration play, the lock activity
                // finishes, and the lock state is cleared.
                if (prefs.getBoolean("sound", false)) {
                    // MediaPlayer.create returns null when no player can be made, so the start is
                    // guarded. The player is released when the sound ends.
                    final MediaPlayer mp = MediaPlayer.create(App.getInstance(), R.raw.screen_sound);
                    if (mp != null) {
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                            }
                        });
                        mp.start();
                    }
                }

                if (prefs.getBoolean("set_vibration", false)) {
                    vibrationHelper.vibrateLong(App.getInstance());
                }

                if (ILockMainActivity.getInstance() != null){
                    ILockMainActivity.getInstance().onFinish();
                }

                // Called unconditionally, unlike the activity check above.
                ShowLockscreenService.getInstance().setLockState(false);

                broadcastClear(notifications.get(position));
                itemRemovedListener.onItemRemoved(position);
            }
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void broadcastClear(LockiPhone_NotiModel model) {
        // The command travels as an intent action with extras; "" + getTicker() turns a null
        // ticker into the text "null".
        Intent intent = new Intent("com.lockIphone.NOTIFICATION_LISTENER_SERVICE");
        intent.putExtra("command", "clear_noti");
        intent.putExtra("package_noti", model.getTicker() + "");

        // The id extra comes from getCount before Lollipop and from getSender on later versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent.putExtra("id_noti_remove", model.getCount());
        } else {
            intent.putExtra("id_noti_remove", model.getSender());
        }
        App.getInstance().sendBroadcast(intent);
    }

    /**
     * Example: a diff of 30 minutes (1,800,000 ms) gives "30 minutes ago", 70 minutes gives "an
     * hour ago", 5 hours gives "5 hours ago", and 3 days (259,200,000 ms) gives "3 days ago".
     */
    private static String formatTimeAgo(long notificationTime) {
        long now = System.currentTimeMillis();

        // Future or non-positive times return null, which leaves the time text empty.
        if (notificationTime > now || notificationTime <= 0) {
            return null;
        }

        final long diff = now - notificationTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 2 * 60 * 1000) {
            return "a minute ago";
        } else if (diff < 50 * 60 * 1000) {
            return diff / (60 * 1000) + " minutes ago";
        } else if (diff < 90 * 60 * 1000) {
            return "an hour ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " hours ago";
        } else if (diff < 48 * 60 * 60 * 1000) {
            return "yesterday";
        } else {
            return diff / (24 * 60 * 60 * 1000) + " days ago";
        }
    }

    /**
     * Receives the list position of a row that was opened or trashed.
     */
    public interface OnItemRemovedListener{
        void onItemRemoved(int position);
    }
}
