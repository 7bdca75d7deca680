/*
 * Describes one downloaded file for makroAdapter: a display title, its full path and an icon id.
 * myMsc and myVid build one per matching file from its name, its path and an app icon.
 */
package com.eldatia.music.video.downloader.app.makromtModels;

public class projectlionDatapath {
    private String title;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * imageId must be a drawable resource id, since makroAdapter passes it to setImageResource.
     */
    public projectlionDatapath(String title, String filePath, int imageId) {
        this.title = title;
        this.filePath = filePath;
        this.imageId = imageId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    private  int imageId;
    /**
     * Holds File.getPath() of the listed file, as myMsc and myVid pass it.
     */
    private String filePath;
}
