/*
 * A Parcelable base for server answers. The two fields are written and read in the same order, int
 * then string, so the Parcel constructor and writeToParcel must change together.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields every server answer carries: resultCode (200 on success) and resultDesc.
 */
public class HttpBaseResult implements Parcelable {

    private int resultCode;
    private String resultDesc;

    public HttpBaseResult() {
    }

    /**
     * Protected so that a subclass can read these fields first and then its own, in the order its
     * writeToParcel uses.
     */
    protected HttpBaseResult(Parcel in) {
        resultCode = in.readInt();
        resultDesc = in.readString();
    }

    public static final Creator<HttpBaseResult> CREATOR = new Creator<HttpBaseResult>() {
        @Override
        public HttpBaseResult createFromParcel(Parcel in) {
            return new HttpBaseResult(in);
        }

        @Override
        public HttpBaseResult[] newArray(int size) {
            return new HttpBaseResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(resultDesc);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    @Override
    public String toString() {
        return "HttpBaseResult{resultCode=" + resultCode + ", resultDesc='" + resultDesc + "'}";
    }
}
