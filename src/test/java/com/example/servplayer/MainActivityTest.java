/*
 * Runs MainActivity under Robolectric, with SongsProvider answering the media store queries and
 * ShadowMediaPlayer playing the registered paths. setUp resets MyMediaPlayer's static state, which
 * outlives each test, fills the provider with two songs and registers their durations. launch then
 * builds the activity and drains the main looper. Each test drives the UI through clicks or
 * callbacks and checks the views, the player and the MyMediaPlayer flags, covering the permission
 * flow, button bounds, seek-bar ticks and recreation.
 */
package com.example.servplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The device's songs, served under the authority "media": null answers a null cursor. */
    public static class SongsProvider extends ContentProvider {
        /**
         * Static so each test can set the rows before launch; setUp restores SONGS every time.
         */
        static Object[][] songs;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (songs == null) return null;
            // Columns are named by MainActivity's projection, so each row must hold title, path
            // and duration in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] song : songs) cursor.addRow(song);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Durations in milliseconds: 185000 shows as 3:05, 200000 as 3:20.
     */
    static final Object[][] SONGS = {
            {"First", "/music/first.mp3", 185000},
            {"Second", "/music/second.mp3", 200000}
    };

    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // These static fields carry over between tests in one run, so each test starts with no
        // stored player, index 0, paused and stopped.
        MyMediaPlayer.instance = null;
        MyMediaPlayer.currentIndex = 0;
        MyMediaPlayer.isPaused = true;
        MyMediaPlayer.isStopped = true;
        SongsProvider.songs = SONGS;
        for (Object[] song : SONGS) {
            // Registers each path's duration with the shadow player, so preparing the second song
            // gives getDuration 200000.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) song[1]),
                    new ShadowMediaPlayer.MediaInfo((Integer) song[2], 0));
        }
        // "media" is the MediaStore authority, so the activity's EXTERNAL_CONTENT_URI query
        // reaches SongsProvider.
        Robolectric.setupContentProvider(SongsProvider.class, "media");
    }

    MainActivity launch(boolean granted) {
        if (granted) {
            // MainActivity asks for READ_MEDIA_AUDIO only on Android 13 and up, so these tests
            // rely on the runner's SDK being at least that.
            shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work queued on the main looper, such as the first seek-bar update, before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The child index equals the adapter position only while both rows are laid out unscrolled
        // from the top.
        return list.getChildAt(position);
    }

    static int drawableId(android.graphics.drawable.Drawable drawable) {
        // Gives the resource id the drawable was loaded from, for comparing with R.drawable
        // constants.
        return shadowOf(drawable).getCreatedFromResId();
    }

    static int icon(MainActivity activity) {
        // Index 1 is the top drawable, where updatePanel puts the icon.
        return drawableId(((TextView) activity.findViewById(R.id.play_pause_btn)).getCompoundDrawables()[1]);
    }

    @Test
    public void listShowsTheDeviceSongs() {
        MainActivity activity = launch(true);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getChildCount());
        assertEquals("Second", ((TextView) row(activity, 1).findViewById(R.id.titleView)).getText().toString());
        // 185000 ms: 185000 / 60000 = 3 and 185 % 60 = 5.
        assertEquals("3:05", ((TextView) row(activity, 0).findViewById(R.id.durationView)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.no_music_available).getVisibility());
    }

    @Test
    public void noSongShowsTheMessage() {
        // A null cursor leaves the list empty, so the message shows.
        SongsProvider.songs = null;
        MainActivity activity = launch(true);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_music_available).getVisibility());
    }

    @Test
    public void permissionIsAskedAndOnlyAGrantLoads() {
        MainActivity activity = launch(false);
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        String[] permissions = {Manifest.permission.READ_MEDIA_AUDIO};
        // A denial leaves the songs unloaded; the message is still visible since loadSongs never
        // ran.
        activity.onRequestPermissionsResult(MainActivity.PERMISSION_REQUEST_CODE, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_music_available).getVisibility());
        // Only the grant triggers loadSongs.
        activity.onRequestPermissionsResult(MainActivity.PERMISSION_REQUEST_CODE, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingARowPlaysItAndMarksIt() {
        MainActivity activity = launch(true);
        row(activity, 1).performClick();
        // Lets the rebinding from notifyDataSetChanged run before the backgrounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyMediaPlayer.getInstance().isPlaying());
        assertEquals(200000, MyMediaPlayer.getInstance().getDuration());
        assertEquals(1, MyMediaPlayer.currentIndex);
        assertFalse(MyMediaPlayer.isPaused);
        assertFalse(MyMediaPlayer.isStopped);
        assertEquals("Second", text(activity, R.id.currentSongTitle));
        assertEquals("3:20", text(activity, R.id.total_time));
        assertEquals(200000, ((SeekBar) activity.findViewById(R.id.seekbar)).getMax());
        assertEquals(R.drawable.song_item_bg_round_selected, drawableId(row(activity, 1).getBackground()));
        assertEquals(R.drawable.song_item_bg_round, drawableId(row(activity, 0).getBackground()));
    }

    @Test
    public void playPauseStartsPausesAndResumes() {
        MainActivity activity = launch(true);
        // Nothing has played, so updatePanel left the title text untouched and the paused flag
        // shows the play icon.
        assertEquals("No song playing", text(activity, R.id.currentSongTitle));
        assertEquals(R.drawable.baseline_play_arrow_50, icon(activity));
        View button = activity.findViewById(R.id.play_pause_btn);
        // Three clicks: start the first song from stopped, pause it, then resume.
        button.performClick();
        assertTrue(MyMediaPlayer.getInstance().isPlaying());
        assertEquals("First", text(activity, R.id.currentSongTitle));
        assertEquals(R.drawable.baseline_pause_45, icon(activity));
        button.performClick();
        assertFalse(MyMediaPlayer.getInstance().isPlaying());
        assertTrue(MyMediaPlayer.isPaused);
        assertEquals(R.drawable.baseline_play_arrow_50, icon(activity));
        button.performClick();
        assertTrue(MyMediaPlayer.getInstance().isPlaying());
        assertFalse(MyMediaPlayer.isPaused);
    }

    @Test
    public void playPauseWithNoSongDoesNothing() {
        // An empty non-null cursor, unlike null, runs the loop zero times; playPause must still
        // skip playSong.
        SongsProvider.songs = new Object[0][];
        MainActivity activity = launch(true);
        activity.findViewById(R.id.play_pause_btn).performClick();
        assertTrue(MyMediaPlayer.isStopped);
        assertFalse(MyMediaPlayer.getInstance().isPlaying());
    }

    @Test
    public void nextAndPreviousStopAtTheEnds() {
        MainActivity activity = launch(true);
        View next = activity.findViewById(R.id.next_btn);
        View prev = activity.findViewById(R.id.prev_btn);
        row(activity, 1).performClick();
        // At the last index next is ignored; the second previous click below is ignored at index
        // 0.
        next.performClick();
        assertEquals(1, MyMediaPlayer.currentIndex);
        prev.performClick();
        prev.performClick();
        assertEquals(0, MyMediaPlayer.currentIndex);
        assertEquals("First", text(activity, R.id.currentSongTitle));
        assertTrue(MyMediaPlayer.getInstance().isPlaying());
        next.performClick();
        assertEquals(1, MyMediaPlayer.currentIndex);
    }

    @Test
    public void seekBarFollowsThePlayerAndSeeksIt() {
        MainActivity activity = launch(true);
        activity.findViewById(R.id.play_pause_btn).performClick();
        // Advancing the clock three seconds lets the player move and the loop tick, so progress /
        // 1000 is 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        assertEquals(3, seekBar.getProgress() / 1000);
        assertEquals("0:03", text(activity, R.id.current_time));
        // Calls the listener as a user drag would, with fromUser true, so the activity calls
        // seekTo(60000).
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, MyMediaPlayer.getInstance().getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one more tick the position is 61000: 61000 / 60000 = 1 and 61 % 60 = 1, giving
        // 1:01.
        assertEquals("1:01", text(activity, R.id.current_time));
    }

    @Test
    public void recreatedActivityShowsThePlayingSong() {
        MainActivity activity = launch(true);
        row(activity, 1).performClick();
        // recreate builds a new MainActivity; the static flags persist, so loadSongs and then
        // updatePanel show the second song as playing.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        assertEquals("Second", text(activity, R.id.currentSongTitle));
        assertEquals("3:20", text(activity, R.id.total_time));
        // isPaused is false, so the icon is pause.
        assertEquals(R.drawable.baseline_pause_45, icon(activity));
        assertEquals(R.drawable.song_item_bg_round_selected, drawableId(row(activity, 1).getBackground()));
    }
}
