/*
 * Holds one notification's text, sender, count, time, tap intent and expanded RemoteViews so it
 * can pass between components as a Parcelable. Callers fill it through setters. writeToParcel
 * flattens it, and CREATOR rebuilds it through the Parcel constructor.
 */
package com.galvavia.xlockscreen.models;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

public class LockiPhone_NotiModel implements Parcelable {
    private String message;
    private int count;
    private RemoteViews bigView;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getCount() {
        return count;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCount(int count) {
        this.count = count;
    }

    String sender;

    public LockiPhone_NotiModel(){}

    public RemoteViews getBigView() {
        return bigView;
    }

    public void setBigView(RemoteViews bigView) {
        this.bigView = bigView;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    /**
     * Not written to the Parcel, so a copy rebuilt by CREATOR always has false here.
     */
    private boolean visible;
    private String subText;

    private String name;
    private String title;

    private PendingIntent contentIntent;
    private long time;
    private String ticker;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so reordering or adding a field on one side only shifts every later read.
     */
    protected LockiPhone_NotiModel(Parcel in) {
        name = in.readString();
        message = in.readString();
        title = in.readString();
        // The class loader lets the Parcel instantiate the PendingIntent; a null written on the
        // other side reads back as null.
        contentIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        time = in.readLong();
        ticker = in.readString();
        count = in.readInt();
        subText = in.readString();
        sender = in.readString();
        bigView =  in.readParcelable(RemoteViews.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild instances; without it unparceling fails.
     */
    public static final Creator<LockiPhone_NotiModel> CREATOR = new NotiModelCreator();


    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(message);
        dest.writeString(title);
        // The flags are passed through so nested parcelables see the same write context.
        dest.writeParcelable(contentIntent, flags);
        dest.writeLong(time);
        dest.writeString(ticker);
        dest.writeInt(count);
        dest.writeString(subText);
        dest.writeString(sender);
        dest.writeParcelable(bigView, flags);
    }

    static class NotiModelCreator implements Parcelable.Creator<LockiPhone_NotiModel> {
        @Override
        public LockiPhone_NotiModel createFromParcel(Parcel source) {
            return new LockiPhone_NotiModel(source);
        }

        @Override
        public LockiPhone_NotiModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when unparceling arrays.
            return new LockiPhone_NotiModel[size];
        }
    }
}
