/*
 * Holds a help entry of id, text and video link, filled by Gson from the key in each
 * @SerializedName. A missing key leaves its field null. @Keep preserves the class through
 * minification for that reflective parsing.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class HelpDataPojo {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("video_link")
    private String video_link;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }
}
