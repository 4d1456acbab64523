package com.torletec.musicsite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.musicsite.MusicSite;

/** Starts the app against the music site stand-in, which serves both the site and the media host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static MusicSite site;

    @BeforeClass
    public static void startSite() throws IOException {
        if (site == null) {
            site = new MusicSite(0);
        }
        System.setProperty("musicsite.site", site.url());
        System.setProperty("musicsite.media", site.url());
    }

    /** The device's decoder is Robolectric's: every track it is given lasts 2.5 s and is ready after 0.1 s. */
    @Before
    public void mediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 100));
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper, where Volley and Picasso deliver, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Waits for the list to hold count rows and returns row i as laid out on the screen. */
    static View row(MainActivity activity, int count, int i) throws InterruptedException {
        ListView list = activity.listView;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() > i);
        return list.getChildAt(i);
    }
}
