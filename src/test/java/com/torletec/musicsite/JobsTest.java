package com.torletec.musicsite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSeekBar;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stub.musicsite.MusicSite;

/** One test a job, each from the app's start, against the music site stand-in. */
public class JobsTest extends AppTest {

    @Test
    public void startShowsNewestSongsOnHome() throws Exception {
        MainActivity activity = start();
        String title = activity.getString(R.string.app_name) + " - " + activity.getString(R.string.title_home);
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", asked[0]);
        activity.onRequestPermissionsResult(10, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.msg), ShadowToast.getTextOfLatestToast());
        View first = row(activity, 5, 0);
        assertEquals("اغنية سفر - باسل", title(first));
        ImageView picture = first.findViewById(R.id.imageView);
        waitFor(() -> picture.getDrawable() != null);
        // A row scrolled out of sight comes back to the list for another song.
        assertEquals(title(row(activity, 5, 1)), title(activity.listView.getAdapter().getView(1, first, activity.listView)));
    }

    @Test
    public void startWithoutNetworkWarns() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.cheack_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinThreeSecondsCloses() {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.back_press), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(3001, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browseByLetterListsASingersSongs() throws Exception {
        MainActivity activity = start();
        row(activity, 5, 0);
        activity.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_dashboard);
        activity.listView.performItemClick(row(activity, 28, 0), 0, 0);
        View singer = row(activity, 2, 0);
        assertEquals("أمين", title(singer));
        activity.listView.performItemClick(singer, 0, 0);
        View song = row(activity, 2, 1);
        assertEquals("اغنية ليل - أمين", title(song));
        assertEquals(activity.getString(R.string.app_name) + " - أمين", activity.getSupportActionBar().getTitle().toString());
        ImageView picture = song.findViewById(R.id.imageView);
        waitFor(() -> picture.getDrawable() != null);
        assertEquals("اغنية ليل - أمين", title(activity.listView.getAdapter().getView(1, row(activity, 2, 0), activity.listView)));
    }

    @Test
    public void searchListsMatchingSongs() throws Exception {
        MainActivity activity = start();
        row(activity, 5, 0);
        activity.editText.setText("ليل");
        activity.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("", activity.editText.getText().toString());
        assertEquals("اغنية نور الليل - باسل", title(row(activity, 2, 0)));
        assertEquals(activity.getString(R.string.search_results) + "ليل - 2 " + activity.getString(R.string.app_name),
                activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void searchWarnsOnEmptyFieldAndNoMatch() throws Exception {
        MainActivity activity = start();
        row(activity, 5, 0);
        activity.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(5, activity.listView.getAdapter().getCount());
        activity.editText.setText("zzz");
        activity.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.getString(R.string.search_notfuond).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> activity.listView.getAdapter() != null && activity.listView.getAdapter().getCount() == 0);
    }

    @Test
    public void favouritesAddListNewestFirstAndRemove() throws Exception {
        MainActivity activity = start();
        View first = row(activity, 5, 0);
        first.findViewById(R.id.add_fav).performClick();
        assertEquals(activity.getString(R.string.Added_on_favorite), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_black_24dp,
                shadowOf(first.findViewById(R.id.add_fav).getBackground()).getCreatedFromResId());
        row(activity, 5, 1).findViewById(R.id.add_fav).performClick();
        activity.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_notifications);
        assertEquals("اغنية نور الليل - باسل", title(row(activity, 2, 0)));
        assertEquals("اغنية سفر - باسل", title(row(activity, 2, 1)));
        row(activity, 2, 0).findViewById(R.id.add_fav).performClick();
        assertEquals(activity.getString(R.string.Deleted_from_Favorites), ShadowToast.getTextOfLatestToast());
        assertEquals("اغنية سفر - باسل", title(row(activity, 1, 0)));
    }

    @Test
    public void playFromARowWithThePlayerBar() throws Exception {
        MainActivity activity = start();
        // As on a device, a call the player's state doesn't allow is an error that ends the track.
        shadowOf(activity.sound).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        View row = row(activity, 5, 0);
        row.findViewById(R.id.btn_ply_list).performClick();
        assertEquals(DataSource.toDataSource(site.url() + "/media/5.mp3"), shadowOf(activity.sound).getDataSource());
        Thread.sleep(200); // the seek bar's thread has started; the track is still being prepared
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(activity.sound).getState());
        waitFor(() -> activity.sound.isPlaying());
        assertEquals(View.VISIBLE, activity.play_ly.getVisibility());
        assertEquals(activity.getString(R.string.play_top) + " اغنية سفر باسل", activity.nameSong.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_stop_list).getVisibility());
        waitFor(() -> activity.tvTotalTime.getText().toString().equals("2 : 0"));
        activity.btn_play.performClick();
        assertFalse(activity.sound.isPlaying());
        activity.btn_play.performClick();
        assertTrue(activity.sound.isPlaying());
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        ((ShadowSeekBar) shadowOf(seekBar)).getOnSeekBarChangeListener().onProgressChanged(seekBar, 2000, true);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.sound.getCurrentPosition() >= 2000);
        row.findViewById(R.id.btn_stop_list).performClick();
        assertFalse(activity.sound.isPlaying());
        assertEquals(View.INVISIBLE, activity.play_ly.getVisibility());

        // A track started on Home may end while the letters are shown.
        row.findViewById(R.id.btn_ply_list).performClick();
        waitFor(() -> activity.sound.isPlaying());
        activity.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_dashboard);
        waitFor(() -> activity.play_ly.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void autoPlaySwitchedOnInSettingsPlaysAFavouriteNext() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        row(activity, 5, 1).findViewById(R.id.add_fav).performClick();
        row(activity, 5, 0).findViewById(R.id.btn_ply_list).performClick();
        waitFor(() -> activity.sound.isPlaying());
        waitFor(() -> !activity.sound.isPlaying());
        assertEquals(View.INVISIBLE, activity.play_ly.getVisibility());

        activity.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_option);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
        main.pause().stop();
        Robolectric.buildActivity(Settings.class, settings).setup().get().<Switch>findViewById(R.id.auto_play).performClick();
        main.restart().resume();

        row(activity, 5, 0).findViewById(R.id.btn_ply_list).performClick();
        waitFor(() -> activity.sound.isPlaying());
        waitFor(() -> shadowOf(activity.sound).getDataSource().equals(DataSource.toDataSource(site.url() + "/media/4.mp3")));
        waitFor(() -> activity.sound.isPlaying());
    }

    @Test
    public void downloadSavesTheTrackAndRefusesANameLeavingTheFolder() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        MainActivity activity = start();
        row(activity, 5, 0).findViewById(R.id.btn_dawn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(Files.readAllBytes(MusicSite.DATA.resolve("media/5.mp3")),
                Files.readAllBytes(new File(download, "www.media.example_باسل_سفر.mp3").toPath()));

        activity.listitemOnlines.get(1).songs_name = "/../../escaped";
        row(activity, 5, 1).findViewById(R.id.btn_dawn).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(download.getParentFile(), "escaped.mp3").exists());
        assertEquals(1, download.list().length);
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.textView_title)).getText().toString();
    }
}
