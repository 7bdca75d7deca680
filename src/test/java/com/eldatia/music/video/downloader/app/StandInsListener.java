package com.eldatia.music.video.downloader.app;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the stand-in servers of stubs/ in the test JVM before any test runs. */
public class StandInsListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        standins.StandIns.start();
    }
}
