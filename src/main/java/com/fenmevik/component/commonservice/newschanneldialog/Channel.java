/*
 * A parcelable news channel. The Parcel constructor and writeToParcel must handle the four fields
 * in the same order, and CREATOR rebuilds instances from a Parcel, so a channel can travel in
 * intents and bundles. Adding a field means adding it at the same place in both methods.
 */
package com.fenmevik.component.commonservice.newschanneldialog;

import android.os.Parcel;
import android.os.Parcelable;

/** A news channel as the channel dialog shows it: id, name, sort value and whether it is among the chosen ones. */
public class Channel implements Parcelable {
    private String channelId;
    private String channelName;
    private int channelSortId;
    private boolean channelSelect;

    public Channel() {
    }

    /**
     * Reads in the order writeToParcel writes: id, name, sort value, then the selection flag as a
     * byte, where any non-zero byte means selected.
     */
    protected Channel(Parcel in) {
        channelId = in.readString();
        channelName = in.readString();
        channelSortId = in.readInt();
        channelSelect = in.readByte() != 0;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelSortId() {
        return channelSortId;
    }

    public void setChannelSortId(int channelSortId) {
        this.channelSortId = channelSortId;
    }

    public void setChannelSelect(boolean channelSelect) {
        this.channelSelect = channelSelect;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeInt(channelSortId);
        // The flag goes out as byte 1 or 0, matching the non-zero test on read.
        dest.writeByte((byte) (channelSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so no content flags are set.
        return 0;
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            // Parcel uses this to make typed channel arrays; the entries start as null.
            return new Channel[size];
        }
    };
}
