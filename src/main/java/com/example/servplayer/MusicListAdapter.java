/*
 * Shows each AudioModel of the list it shares with MainActivity as a row with its title and m:ss
 * length, and highlights the row at MyMediaPlayer.currentIndex while playback is not stopped.
 * Tapping a row calls activity.playSong, which refreshes the whole adapter so the highlight moves.
 */
package com.example.servplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {
    ArrayList<AudioModel> songsList;
    MainActivity activity;

    public MusicListAdapter(ArrayList<AudioModel> songsList, MainActivity activity) {
        this.songsList = songsList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AudioModel songData = songsList.get(position);
        holder.titleTextView.setText(songData.getTitle());
        holder.durationTextView.setText(convertToMMSS(songData.getDuration()));
        // Recomputed on every bind, so the highlight depends on MainActivity calling
        // notifyDataSetChanged after each change.
        boolean playing = !MyMediaPlayer.isStopped && MyMediaPlayer.currentIndex == position;
        holder.itemView.setBackgroundResource(playing
                ? R.drawable.song_item_bg_round_selected : R.drawable.song_item_bg_round);
        holder.itemView.setOnClickListener(v -> activity.playSong(position));
    }

    @Override
    public int getItemCount() {
        return songsList.size();
    }

    /** Formats milliseconds as m:ss. */
    public static String convertToMMSS(long millis) {
        // Minutes are not wrapped into hours: 185000 gives 3 and 185 % 60 = 5, so 3:05, while
        // 3600000 gives 60:00.
        return String.format(Locale.US, "%d:%02d", millis / 60000, millis / 1000 % 60);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView durationTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.titleView);
            durationTextView = itemView.findViewById(R.id.durationView);
        }
    }
}
