/*
 * Starts, pauses or resumes an audio message when its view is clicked, using state shared on the
 * owning adapter: mediaPlayer, playingPosition and activeHolder. If holder.e() equals
 * playingPosition, the current player is toggled and the audio holder is refreshed. Otherwise the
 * previous holder is reset, the old player is released, the progress bar is shown, and a new
 * MediaPlayer is built and prepared asynchronously; PlaybackPreparedListener starts playback once
 * it is ready. IOException while loading is sent to Crashlytics, and any other exception is
 * rethrown unchanged.
 */
package app.chat.ui;

import android.media.MediaPlayer;
import android.view.View;

import app.chat.message.AudioMessageItem;
import app.chat.ui.MessageChatAdapter.MessageViewHolder;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class AudioClickListener implements View.OnClickListener {

    public final MessageViewHolder holder;
    public final MessageChatAdapter owner;
    public final MessageViewHolder audioHolder;
    public final AudioMessageItem audio;

    public AudioClickListener(MessageViewHolder messageViewHolder, MessageChatAdapter messageChatAdapter,
            MessageViewHolder messageViewHolder2, AudioMessageItem audioMessageItem) {
        this.holder = messageViewHolder;
        this.owner = messageChatAdapter;
        this.audioHolder = messageViewHolder2;
        this.audio = audioMessageItem;
    }

    @Override
    public final void onClick(View view) {
        try {
            MessageViewHolder holder = this.holder;
            MessageChatAdapter adapter = this.owner;
            MessageViewHolder audioHolder = this.audioHolder;
            AudioMessageItem audio = this.audio;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(adapter, "this$1");
            Intrinsics.checkNotNullParameter(audioHolder, "$holder");
            Intrinsics.checkNotNullParameter(audio, "$audio");
            // A repeat click on the item already at playingPosition only toggles the existing
            // player; no new player is built, and the method returns after refreshing the holder.
            if (holder.e() == adapter.playingPosition) {
                MediaPlayer mediaPlayer = adapter.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = adapter.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.pause();
                    }
                } else {
                    MediaPlayer mediaPlayer3 = adapter.mediaPlayer;
                    if (mediaPlayer3 != null) {
                        mediaPlayer3.start();
                    }
                }
                adapter.updateAudioHolder(audioHolder);
                return;
            }
            // The position is recorded before the old player is torn down, so a later click on
            // this same item takes the toggle branch above.
            adapter.playingPosition = holder.e();
            // The previous holder is reset only when a player exists, so the first click after the
            // adapter starts touches no earlier holder.
            if (adapter.mediaPlayer != null) {
                MessageViewHolder previousHolder = adapter.activeHolder;
                if (previousHolder != null) {
                    adapter.resetAudioHolder(previousHolder);
                }
                MediaPlayer mediaPlayer4 = adapter.mediaPlayer;
                if (mediaPlayer4 != null) {
                    // The released player is replaced below; until then, adapter.mediaPlayer still
                    // refers to the released instance.
                    mediaPlayer4.release();
                }
            }
            // PlaybackPreparedListener reads activeHolder to hide this holder's progress bar once
            // preparation finishes.
            adapter.activeHolder = holder;
            View view2 = holder.progressBar;
            if (view2 != null) {
                // 0 is View.VISIBLE, so the spinner shows while the audio prepares.
                view2.setVisibility(0);
            }
            String audioUrl = audio.getAudioUrl();
            // Only IOException is handled here. Other exceptions reach the outer catch.
            try {
                String TAG = adapter.tag;
                Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                Intrinsics.checkNotNullParameter("file: " + audioUrl, "message");
                MediaPlayer mediaPlayer5 = new MediaPlayer();
                // The new player is stored on the adapter before setDataSource, so if that call
                // throws, adapter.mediaPlayer holds an unprepared player.
                adapter.mediaPlayer = mediaPlayer5;
                mediaPlayer5.setDataSource(audioUrl);
                MediaPlayer mediaPlayer6 = adapter.mediaPlayer;
                if (mediaPlayer6 != null) {
                    // prepareAsync returns at once; playback starts later in
                    // PlaybackPreparedListener rather than here.
                    mediaPlayer6.prepareAsync();
                }
                MediaPlayer mediaPlayer7 = adapter.mediaPlayer;
                if (mediaPlayer7 != null) {
                    mediaPlayer7.setOnPreparedListener(new PlaybackPreparedListener(adapter));
                }
            } catch (IOException e) {
                String TAG2 = adapter.tag;
                Intrinsics.checkNotNullExpressionValue(TAG2, "TAG");
                Intrinsics.checkNotNullParameter("playSound e: " + e.getMessage(), "message");
                // The IOException is recorded and swallowed, so the progress bar set visible above
                // is not hidden on this path.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            }
        } catch (Exception e2) {
            throw sneakyThrow(e2);
        }
    }

    // Rethrows a checked exception without declaring it on onClick
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
