/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): a point of
 * interest - its location and address. It is Parcelable so that it can ride in a Bundle.
 */
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo implements Parcelable {

    public LatLng location;
    public String address;

    public PoiInfo() {
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(location == null ? 0 : 1);
        if (location != null) {
            dest.writeDouble(location.latitude);
            dest.writeDouble(location.longitude);
        }
        dest.writeString(address);
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel source) {
            PoiInfo info = new PoiInfo();
            if (source.readInt() == 1) {
                double latitude = source.readDouble();
                double longitude = source.readDouble();
                info.location = new LatLng(latitude, longitude);
            }
            info.address = source.readString();
            return info;
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
