/*
 * Holds a video id and title and moves them through a Parcel. The only constructor is private and
 * reads from a Parcel, so new instances come from CREATOR.
 */
package com.video.youtuberecyclerview;

import android.os.Parcel;
import android.os.Parcelable;

public class YoutubeVideo implements Parcelable {

    private String videoId;
    private String videoTitle;

    /**
     * Reads in the same order writeToParcel writes; swapping either side would exchange id and
     * title.
     */
    private YoutubeVideo(Parcel in) {
        videoId = in.readString();
        videoTitle = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoTitle);
    }



    public static final Creator<YoutubeVideo> CREATOR = new Creator<YoutubeVideo>() {
        @Override
        public YoutubeVideo createFromParcel(Parcel in) {
            return new YoutubeVideo(in);
        }

        @Override
        public YoutubeVideo[] newArray(int size) {
            return new YoutubeVideo[size];
        }
    };
}
