/*
 * Seeks the MediaPlayer held by a MessageChatAdapter to the seek bar's progress, read as
 * milliseconds, but only on user drags so progress set in code never seeks; a null player is
 * ignored.
 */
package app.chat.ui

import android.media.MediaPlayer
import android.widget.SeekBar
import app.chat.message.MessageItem

class PlayerSeekListener(private val playerRef: MessageChatAdapter<MessageItem>): SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            val player: MediaPlayer? = playerRef.mediaPlayer
            player?.seekTo(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
