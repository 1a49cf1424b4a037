package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import m4.a_2;
import m4.c_2;

/**
 * Help entry: an id, a text and a video link, all plain strings. No format check is done here.
 */
@Keep
public class HelpDataPojo {
    @a_2
    @c_2("id")
    private String id;
    @a_2
    @c_2("text")
    private String text;
    @a_2
    @c_2("video_link")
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
