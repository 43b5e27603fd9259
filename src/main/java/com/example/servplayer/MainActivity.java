/*
 * Lists the device's music from the media store and plays it with the player from
 * MyMediaPlayer.getInstance(), showing the title, times and a seek bar. Playback state lives in
 * MyMediaPlayer's static currentIndex, isPaused and isStopped, so the buttons, row taps and a
 * recreated activity all share it. Songs load once storage permission is held. A main-thread
 * runnable refreshes the seek bar each second until onDestroy.
 */
package com.example.servplayer;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends Activity {
    static final int PERMISSION_REQUEST_CODE = 1;

    ArrayList<AudioModel> songsList = new ArrayList<>();
    MediaPlayer mediaPlayer = MyMediaPlayer.getInstance();
    Handler handler = new Handler(Looper.getMainLooper());
    RecyclerView recyclerView;
    MusicListAdapter adapter;
    TextView noMusicTextView, titleTextView, currentTimeTextView, totalTimeTextView;
    SeekBar seekBar;
    Button playPauseBtn;

    // moves the seek bar and the current time with the player, once a second
    final Runnable updateSeekBar = new Runnable() {
        @Override
        public void run() {
            // While stopped no song is prepared, so the bar and time are left alone.
            if (!MyMediaPlayer.isStopped) {
                int position = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(position);
                currentTimeTextView.setText(MusicListAdapter.convertToMMSS(position));
            }
            // Reposts even when stopped, so the loop lives until onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recycler_view);
        noMusicTextView = findViewById(R.id.no_music_available);
        titleTextView = findViewById(R.id.currentSongTitle);
        currentTimeTextView = findViewById(R.id.current_time);
        totalTimeTextView = findViewById(R.id.total_time);
        seekBar = findViewById(R.id.seekbar);
        playPauseBtn = findViewById(R.id.play_pause_btn);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MusicListAdapter(songsList, this);
        recyclerView.setAdapter(adapter);

        playPauseBtn.setOnClickListener(v -> playPause());
        findViewById(R.id.next_btn).setOnClickListener(v -> {
            // Advances only if a later index exists; an empty list gives size - 1 = -1, so nothing
            // plays.
            if (MyMediaPlayer.currentIndex < songsList.size() - 1) playSong(MyMediaPlayer.currentIndex + 1);
        });
        findViewById(R.id.prev_btn).setOnClickListener(v -> {
            // Stops at index 0.
            if (MyMediaPlayer.currentIndex > 0) playSong(MyMediaPlayer.currentIndex - 1);
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The loop's setProgress calls come with fromUser false, so only a drag seeks the
                // player.
                if (fromUser && !MyMediaPlayer.isStopped) mediaPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // From Android 13 (TIRAMISU), audio needs READ_MEDIA_AUDIO instead of the storage
        // permission.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        } else {
            requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
        handler.post(updateSeekBar);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means an interrupted request; a denial leaves the list unloaded.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting runnable from touching this destroyed activity's views.
        handler.removeCallbacks(updateSeekBar);
        super.onDestroy();
    }

    void loadSongs() {
        String[] projection = {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION
        };
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indices follow the projection: 1 is the path, 0 the title, 2 the duration in
                // milliseconds.
                songsList.add(new AudioModel(cursor.getString(1), cursor.getString(0), cursor.getLong(2)));
            }
            cursor.close();
        }
        noMusicTextView.setVisibility(songsList.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter holds this same list, so a full refresh shows the appended songs.
        adapter.notifyDataSetChanged();
        // Must follow the load, since updatePanel looks up songsList by currentIndex.
        updatePanel();
    }

    void playSong(int index) {
        AudioModel song = songsList.get(index);
        try {
            // reset returns the player to idle so a new source can be set; prepare blocks, so
            // start can follow at once.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The flags change only after start succeeds; on IOException they keep their old
            // values.
            MyMediaPlayer.currentIndex = index;
            MyMediaPlayer.isPaused = false;
            MyMediaPlayer.isStopped = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        updatePanel();
        adapter.notifyDataSetChanged();
    }

    void playPause() {
        // A click while stopped starts the song at currentIndex; with no songs nothing happens.
        if (MyMediaPlayer.isStopped) {
            if (!songsList.isEmpty()) playSong(MyMediaPlayer.currentIndex);
            return;
        }
        if (MyMediaPlayer.isPaused) {
            mediaPlayer.start();
        } else {
            mediaPlayer.pause();
        }
        // Example: pausing a playing song sets isPaused true.
        MyMediaPlayer.isPaused = !MyMediaPlayer.isPaused;
        updatePanel();
    }

    // shows the shared player's song, its times and the matching icon
    void updatePanel() {
        if (!MyMediaPlayer.isStopped) {
            titleTextView.setText(songsList.get(MyMediaPlayer.currentIndex).getTitle());
            // Bar max and progress are both in milliseconds, so 200000 gives a 3:20 label and a
            // 200000 max.
            totalTimeTextView.setText(MusicListAdapter.convertToMMSS(mediaPlayer.getDuration()));
            seekBar.setMax(mediaPlayer.getDuration());
        }
        // Shows the next action: paused shows play, otherwise pause.
        int icon = MyMediaPlayer.isPaused ? R.drawable.baseline_play_arrow_50 : R.drawable.baseline_pause_45;
        playPauseBtn.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
