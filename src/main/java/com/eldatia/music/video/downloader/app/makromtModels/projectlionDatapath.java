package com.eldatia.music.video.downloader.app.makromtModels;

/**
 * One downloaded file shown in the local lists: name, full path and an icon resource id.
 */
public class projectlionDatapath {
    private String titlex;
    public String getTitlex() {
        return titlex;
    }

    public void setTitlex(String titlex) {
        this.titlex = titlex;
    }

    public String getFilePathx() {
        return filePathx;
    }

    /**
     * iamgeIdx must be a drawable resource id, since makroAdapter passes it to setImageResource.
     */
    public projectlionDatapath(String titlex, String filePathx, int iamgeIdx) {
        this.titlex = titlex;
        this.filePathx = filePathx;
        this.iamgeIdx = iamgeIdx;
    }

    public void setFilePathx(String filePathx) {
        this.filePathx = filePathx;
    }

    public int getIamgeIdx() {
        return iamgeIdx;
    }

    public void setIamgeIdx(int iamgeIdx) {
        this.iamgeIdx = iamgeIdx;
    }

    private  int iamgeIdx;
    private String filePathx;
}
