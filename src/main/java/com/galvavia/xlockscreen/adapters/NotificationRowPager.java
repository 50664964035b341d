/*
 * Wraps one notification row in a two-page horizontal pager: page 0 is the row view passed to bind
 * and page 1 is a blank view. Swiping to the blank page clears the notification's group through
 * NotificationCollectorService and tells the list's adapter to refresh. bind must run before any
 * touch reaches the pager, because both touch handlers read the notification it stores. Those
 * handlers let the pager react only when that notification is clearable.
 */
package com.galvavia.xlockscreen.adapters;

import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cipher.NotificationCollectorService;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NotificationRowPager extends ViewPager {

    private View firstView;
    private View emptyView;
    /**
     * Shared counter that gives each new pager a distinct id, starting at 1000.
     */
    private static int nextId = 1000;
    private PagerAdapter pagerAdapter;
    private Context context;
    private StatusBarNotification notification;
    private BaseAdapter rowAdapter;

    public NotificationRowPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setId(nextId++);
    }

    private void createPagerAdapter() {
        pagerAdapter =  new RowPagerAdapter();
    }

    private void attachPageListener() {
        addOnPageChangeListener(new RowPageListener());
    }

    public void bind(Context context, StatusBarNotification notification, View firstView, BaseAdapter adapter) {
        this.emptyView = new View(context);
        this.firstView = firstView;
        this.notification = notification;
        this.rowAdapter = adapter;
        attachPageListener();
        createPagerAdapter();
        setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false for non-clearable notifications keeps the row from being swiped, so it
        // can never reach the clearing page.
        return notification.isClearable() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return notification.isClearable() && super.onTouchEvent(ev);
    }

    class RowPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view;

            if (position == 0) {
                view = firstView;
            } else {
                view = emptyView;
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            // Fixed at two pages: the row itself and the blank page that triggers clearing.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    class RowPageListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Landing on page 1 means the row was swiped away; the list adapter refresh then
            // rebuilds the rows from the notification list.
            if (position == 1) {
                NotificationCollectorService.clearGroupNotifications(notification);
                rowAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
