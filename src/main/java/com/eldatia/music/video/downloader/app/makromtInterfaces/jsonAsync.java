/*
 * Callback with one method that receives a list of strings.
 */
package com.eldatia.music.video.downloader.app.makromtInterfaces;

import java.util.ArrayList;

public interface jsonAsync {
     void processFinish(ArrayList<String> output);
}
