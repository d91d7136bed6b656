/*
 * Holds label settings (an icon bitmap, gravity flags for where the label sits, and a padding
 * value), and carries the icon and position through a Parcel; CREATOR rebuilds an instance with
 * the Parcel constructor.
 */
package com.miveren.widget.animatedpieview.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

public class PieOption implements Parcelable {

    public Bitmap labelIcon;
    // gravity flags, centered by default
    public int labelPosition = Gravity.CENTER;
    public int labelPadding = 10;

    public PieOption(Parcel in) {
        // Reads in the same order writeToParcel writes, icon first and then position; reordering
        // either side would misread the stream.
        labelIcon = in.readParcelable(Bitmap.class.getClassLoader());
        labelPosition = in.readInt();
    }

    public static final Creator<PieOption> CREATOR = new Creator<PieOption>() {
        @Override
        public PieOption createFromParcel(Parcel in) {
            return new PieOption(in);
        }

        @Override
        public PieOption[] newArray(int size) {
            return new PieOption[size];
        }
    };

    public Bitmap getLabelIcon() {
        return labelIcon;
    }

    public int getLabelPadding(){
        return labelPadding;
    }

    public int getLabelPosition() {
        return labelPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(labelIcon, flags);
        dest.writeInt(labelPosition);
    }
}
