/*
 * Holds one list entry's display and availability data for makroListAdapter: a title, an id, an
 * image source for Glide, a drc text, and flags for music and video in general and for the US
 * locale, where the text "no" hides a button. The full constructor sets every field, while the
 * empty one leaves them all null. makroListAdapter calls equals on drc, music, video and the
 * locale, so an entry it binds needs those set first.
 */
package com.eldatia.music.video.downloader.app.makromtModels;

public class projectlionData {
    private String v_title;
    private String v_id;
    private String v_img;
    private String v_drc;
    private String v_music;
    private  String v_video;
    private  String v_musicUSA;
    private  String v_videoUSA;

    public String getV_music() {
        return v_music;
    }

    public void setV_music(String v_music) {
        this.v_music = v_music;
    }

    public String getV_video() {
        return v_video;
    }

    public void setV_video(String v_video) {
        this.v_video = v_video;
    }

    public projectlionData()
    {

    }

    /**
     * Each argument goes to the field of the same name, and the locale comes last, after the two
     * US flags.
     */
    public projectlionData(String v_title, String v_id, String v_img, String v_drc, String v_music, String v_video,
                           String v_musicUSA,
                           String v_videoUSA,String v_locale) {
        this.v_title = v_title;
        this.v_id = v_id;
        this.v_img = v_img;
        this.v_drc = v_drc;
        this.v_music = v_music;
        this.v_video = v_video;
        this.v_musicUSA = v_musicUSA;
        this.v_videoUSA = v_videoUSA;
        this.v_locale = v_locale;
    }

    public String getV_musicUSA() {
        return v_musicUSA;
    }

    public void setV_musicUSA(String v_musicUSA) {
        this.v_musicUSA = v_musicUSA;
    }

    public String getV_videoUSA() {
        return v_videoUSA;
    }

    public void setV_videoUSA(String v_videoUSA) {
        this.v_videoUSA = v_videoUSA;
    }

    public String getV_locale() {
        return v_locale;
    }

    public void setV_locale(String v_locale) {
        this.v_locale = v_locale;
    }

    /**
     * Declared below its accessors but set by the full constructor like the other fields.
     */
    private String v_locale;

    public String getV_drc() {
        return v_drc;
    }

    public void setV_drc(String v_drc) {
        this.v_drc = v_drc;
    }

    public String getV_title() {
        return v_title;
    }

    public void setV_title(String v_title) {
        this.v_title = v_title;
    }

    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public String getV_img() {
        return v_img;
    }

    public void setV_img(String v_img) {
        this.v_img = v_img;
    }
}
