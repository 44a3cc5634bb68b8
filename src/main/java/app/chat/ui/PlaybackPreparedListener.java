/*
 * Runs when the adapter's player finishes preparing asynchronously: it starts adapter.mediaPlayer
 * rather than the passed argument, hides the active holder's progress bar, begins progress
 * updates, and then attaches PlaybackCompleteListener so the player is released when the audio
 * ends.
 */
package app.chat.ui;

import android.media.MediaPlayer;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MessageChatAdapter owner;

    public PlaybackPreparedListener(MessageChatAdapter messageChatAdapter) {
        this.owner = messageChatAdapter;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MessageChatAdapter adapter = owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        MediaPlayer mediaPlayer2 = adapter.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.start();
        }
        app.chat.ui.MessageChatAdapter.MessageViewHolder holder = adapter.activeHolder;
        View view = holder != null ? holder.progressBar : null;
        if (view != null) {
            // 8 is View.GONE, removing the spinner shown by AudioClickListener.
            view.setVisibility(8);
        }
        adapter.updateAudioProgress();
        MediaPlayer mediaPlayer3 = adapter.mediaPlayer;
        if (mediaPlayer3 != null) {
            // The completion listener is only attached after playback starts, so it fires for this
            // playback run.
            mediaPlayer3.setOnCompletionListener(new PlaybackCompleteListener(adapter));
        }
    }
}
