/*
 * When playback finishes, asks the owning adapter to release its player through releasePlayer;
 * PlaybackPreparedListener installs it once playback has started.
 */
package app.chat.ui;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {

    public final MessageChatAdapter owner;

    public PlaybackCompleteListener(MessageChatAdapter messageChatAdapter) {
        this.owner = messageChatAdapter;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MessageChatAdapter adapter = owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // The completed player passed in is ignored; the adapter releases whatever player it
        // currently holds.
        adapter.releasePlayer();
    }
}
