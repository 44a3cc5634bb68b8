/*
 * Rows are stored newest at index 0, so add inserts at the front and addMessages appends older
 * pages at the end. Each row's view type comes from comparing the message's messageFrom with
 * senderId. onBindViewHolder hides every part of a reused row before showing the one that the
 * media code selects. Audio state is shared across rows: mediaPlayer, playingPosition (the index
 * of the playing note, or -1) and activeHolder (the holder showing it). add, onBindViewHolder and
 * releasePlayer keep these three in step, and a main-thread handler drives the progress loop.
 */
package app.chat.ui

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.EndlessScrollListener
import app.chat.message.AudioMessageItem
import app.chat.message.ImageMessageItem
import app.chat.message.MessageItem
import app.chat.message.ImageLoader
import app.chat.message.PresentMessageItem
import app.chat2.MessageType
import com.belnevel.R
import com.belnevel.common.model.Message
import com.belnevel.common.model.Photo
import utils.DateUtils
import java.util.Date

/**
 * The conversation list, newest message first (the list is laid out from the bottom). A message
 * sent by senderId shows on the right with its send/read state; the others on the left. Text,
 * present (gift), image and audio messages use the media codes 1 to 4. One audio note plays at a
 * time through the shared mediaPlayer.
 */
class MessageChatAdapter<MESSAGE : MessageItem>(
    val senderId: String?,
    val userLevel: Int,
    val userName: String?,
    val imageLoader: ImageLoader,
) : RecyclerView.Adapter<MessageChatAdapter<MESSAGE>.MessageViewHolder>(), EndlessScrollListener.PageLoader {

    /** One row of the list; payload is the message. */
    class Item(val payload: Any)

    /**
     * loadMore tells it the row index at which older messages are wanted.
     */
    interface ItemChangeListener {
        fun onItemChanged(index: Int)
    }

    interface MessageActionListener {
        fun onMessageAction(c: Message, input: MessageType)
    }

    /**
     * A tapped image row passes a one-element list built from its imageUrl.
     */
    interface PhotoClickListener {
        fun onPhotosPicked(photoList: List<Photo>?)
    }

    @JvmField
    val tag: String = MessageChatAdapter::class.java.simpleName
    /**
     * The payload of every row is cast to MessageItem, so each added message must be one.
     */
    val items = ArrayList<Item>()
    /**
     * add uses it to scroll to the newest row; when it is null the scroll is skipped.
     */
    var layoutManager: RecyclerView.LayoutManager? = null
    var itemChangeListener: ItemChangeListener? = null
    var photoClickListener: PhotoClickListener? = null
    /**
     * When set, formatTime puts its day text before the clock time; when null, only HH:mm is
     * shown.
     */
    var dateHeadersFormatter: DateUtils.DateFormatter? = null

    @JvmField
    var actionListener: MessageActionListener? = null
    /**
     * Reads and writes the same field as actionListener.
     */
    var messageActionListener: MessageActionListener?
        get() = actionListener
        set(value) {
            actionListener = value
        }

    /**
     * The one player shared by all audio rows; null when nothing is loaded.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    /**
     * Adapter index of the playing note, or -1 for none.
     */
    @JvmField
    var playingPosition = -1
    /**
     * Cleared when this holder is rebound to a different row.
     */
    @JvmField
    var activeHolder: MessageViewHolder? = null
    val currentAudioHolder: MessageViewHolder?
        get() = activeHolder
    /**
     * removeCallbacksAndMessages(null) on this handler stops the 100 ms progress loop.
     */
    private val progressHandler = Handler(Looper.getMainLooper())

    /** Messages received from the other user. */
    val messageCountIn: Int
        get() = items.count { (it.payload as MessageItem).messageFrom != senderId }

    /** Messages this user sent. */
    val messageCountOut: Int
        get() = items.count { (it.payload as MessageItem).messageFrom == senderId }

    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val body: TextView = itemView.findViewById(R.id.item_message_chat_body)
        val image: ImageView = itemView.findViewById(R.id.item_message_chat_image)
        val audio: View = itemView.findViewById(R.id.item_message_chat_audio)
        val audioPlay: ImageView = itemView.findViewById(R.id.item_message_chat_audio_play)
        val audioSeek: SeekBar = itemView.findViewById(R.id.item_message_chat_audio_seek)
        val time: TextView = itemView.findViewById(R.id.item_message_chat_time)
        /**
         * Null in a layout without a status view; onBindViewHolder then skips the status and the
         * tap handling.
         */
        val status: TextView? = itemView.findViewById(R.id.item_message_chat_status)

        /**
         * Handed to imageLoader for present and image rows.
         */
        @JvmField
        var progressBar: ProgressBar? = itemView.findViewById(R.id.item_message_chat_progress)

        /**
         * RecyclerView's binding position, which is NO_POSITION (-1) while the row is being
         * removed.
         */
        fun e(): Int = bindingAdapterPosition
    }

    /**
     * Example: senderId "5" and messageFrom "5" give VIEW_OUT and the right-hand layout; a null
     * senderId matches only a null messageFrom.
     */
    override fun getItemViewType(position: Int): Int =
        if ((items[position].payload as MessageItem).messageFrom == senderId) VIEW_OUT else VIEW_IN

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val layout = if (viewType == VIEW_OUT) R.layout.item_message_chat_out else R.layout.item_message_chat_in
        return MessageViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val message = items[position].payload as MESSAGE
        // Only Message instances carry a media code; any other MessageItem, or an unknown code,
        // falls to TEXT.
        val media = (message as? Message)?.messageMedia
        // A recycled holder may still show the previous row's part, so all of them are hidden
        // before one is shown.
        holder.body.visibility = View.GONE
        holder.image.visibility = View.GONE
        holder.audio.visibility = View.GONE
        holder.progressBar?.visibility = View.GONE
        val type = when (media) {
            "2" -> MessageType.PRESENT
            "3" -> MessageType.IMAGE
            "4" -> MessageType.AUDIO
            else -> MessageType.TEXT
        }
        when (type) {
            MessageType.PRESENT -> {
                holder.image.visibility = View.VISIBLE
                imageLoader.loadImage(holder.image, (message as PresentMessageItem).presentUrl, null, holder.progressBar, false)
                // Drops any listener left on this reused view by an earlier image row.
                holder.image.setOnClickListener(null)
            }
            MessageType.IMAGE -> {
                val imageItem = message as ImageMessageItem
                holder.image.visibility = View.VISIBLE
                imageLoader.loadImage(holder.image, imageItem.imageUrl, imageItem.imageUri, holder.progressBar, false)
                holder.image.setOnClickListener {
                    // A row with no imageUrl ignores taps, even when it shows a local imageUri.
                    val url = imageItem.imageUrl ?: return@setOnClickListener
                    photoClickListener?.onPhotosPicked(listOf(Photo(photoImage = url)))
                }
            }
            MessageType.AUDIO -> {
                holder.audio.visibility = View.VISIBLE
                holder.audioPlay.setOnClickListener(AudioClickListener(holder, this, holder, message as AudioMessageItem))
                holder.audioSeek.setOnSeekBarChangeListener(PlayerSeekListener(this as MessageChatAdapter<MessageItem>))
                // Rebinding the playing row makes it activeHolder again and restarts the loop;
                // pending ticks are removed first, so two loops never run at once.
                if (position == playingPosition) {
                    activeHolder = holder as MessageChatAdapter<MessageItem>.MessageViewHolder
                    updateAudioHolder(holder)
                    progressHandler.removeCallbacksAndMessages(null)
                    updateAudioProgress()
                } else {
                    // This holder now shows another row, so it stops being treated as the playing
                    // one.
                    if (activeHolder === holder) activeHolder = null
                    resetAudioHolder(holder)
                }
            }
            else -> {
                holder.body.visibility = View.VISIBLE
                holder.body.text = message.messageBody
            }
        }
        holder.time.text = formatTime(message.createdAt)
        val status = holder.status
        if (status != null) {
            // 1 while sending, 2 when the send failed (a tap sends it again), else sent or read.
            status.text = when {
                message.isSendStatus == 1 -> status.context.getString(R.string.message_status_sending)
                message.isSendStatus == 2 -> status.context.getString(R.string.message_status_failed)
                message.messageRead > 0 -> status.context.getString(R.string.message_status_read)
                else -> status.context.getString(R.string.message_status_sent)
            }
            // Only a failed message keeps a click listener; other rows drop it and turn clicking
            // off, so a reused row loses the earlier tap.
            if (message.isSendStatus == 2) {
                holder.itemView.setOnClickListener(MessageClickListener(this, message, type, holder))
            } else {
                holder.itemView.setOnClickListener(null)
                holder.itemView.isClickable = false
            }
        }
    }

    /**
     * A null date gives null and unparsable text is shown as it came. Example: with no formatter,
     * a parsed time is shown as 14:05.
     */
    private fun formatTime(createdAt: String?): String? {
        if (createdAt == null) return null
        return try {
            val date: Date = DateUtils.parseDateTime(createdAt)
            val day = dateHeadersFormatter?.format(date)
            val hour = DateUtils.formatDate(date, "HH:mm")
            if (day != null) "$day $hour" else hour
        } catch (e: Exception) {
            createdAt
        }
    }

    override fun getItemCount(): Int = items.size

    /** Asks for older messages once the oldest row shows. */
    override fun loadMore(index: Int, count: Int) {
        itemChangeListener?.onItemChanged(index)
    }

    /** Adds the newest message at the bottom of the conversation. */
    fun add(message: MESSAGE) {
        items.add(0, Item(message))
        // Example: with a note playing at 3, a new message at 0 moves that note to 4, so
        // playingPosition moves with it.
        if (playingPosition >= 0) playingPosition++
        notifyItemInserted(0)
        // Position 0 is the newest row, at the bottom of the list.
        layoutManager?.scrollToPosition(0)
    }

    /** Adds older messages (newest first) above those shown. */
    fun addMessages(messages: List<MESSAGE>) {
        // Older pages go after the existing rows, since the highest index holds the oldest
        // message.
        val start = items.size
        for (message in messages) items.add(Item(message))
        notifyItemRangeInserted(start, messages.size)
    }

    fun updateMessage(message: MESSAGE, index: Int) {
        // An out-of-range index, such as -1 from indexOf for an unknown id, is ignored.
        if (index < 0 || index >= items.size) return
        items[index] = Item(message)
        notifyItemChanged(index)
    }

    /** Position of the message with this id, or -1. */
    fun indexOf(messageId: String?): Int =
        items.indexOfFirst { (it.payload as MessageItem).messageId == messageId }

    fun clearMessages() {
        // Stops audio first, so neither a holder nor a pending tick refers to the removed rows.
        releasePlayer()
        // The count is taken before clearing, because notifyItemRangeRemoved needs the old size.
        val count = items.size
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    /** Date of the newest message received by userId, i.e. sent by the other user. */
    fun firstDateUserTo(userId: String?): String? =
        items.map { it.payload as MessageItem }.firstOrNull { it.messageFrom != userId }?.createdAt

    /** Date of the newest message userId sent. */
    fun firstDateUser(userId: String?): String? =
        items.map { it.payload as MessageItem }.firstOrNull { it.messageFrom == userId }?.createdAt

    /** Read state of the newest message userId sent: 1 once the other user read it. */
    fun firstReadUser(userId: String?): Int =
        items.map { it.payload as MessageItem }.firstOrNull { it.messageFrom == userId }?.messageRead ?: 0

    /**
     * Stops the ticks, resets the shown row, frees the player, then forgets the row and the index,
     * so no pending update reaches a released player.
     */
    fun releasePlayer() {
        progressHandler.removeCallbacksAndMessages(null)
        activeHolder?.let { resetAudioHolder(it) }
        mediaPlayer?.release()
        mediaPlayer = null
        activeHolder = null
        playingPosition = -1
    }

    /**
     * Used for idle rows and on release.
     */
    fun resetAudioHolder(holder: MessageViewHolder) {
        holder.audioPlay.setImageResource(android.R.drawable.ic_media_play)
        holder.audioSeek.progress = 0
    }

    /**
     * Shows the play icon when there is no player or it is paused.
     */
    fun updateAudioHolder(holder: MessageViewHolder) {
        val playing = mediaPlayer?.isPlaying == true
        holder.audioPlay.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    /** Moves the active row's bar with the playback, every 100 ms while playing. */
    fun updateAudioProgress() {
        // Without a player or a row to draw on, the loop ends. It reposts itself only while
        // playing, so a pause ends it after one last update.
        val player = mediaPlayer ?: return
        val holder = activeHolder ?: return
        // Both values are in milliseconds. Example: 1500 of 6000 fills a quarter of the bar.
        holder.audioSeek.max = player.duration
        holder.audioSeek.progress = player.currentPosition
        updateAudioHolder(holder)
        if (player.isPlaying) progressHandler.postDelayed({ updateAudioProgress() }, 100)
    }

    companion object {
        /**
         * View types: VIEW_IN uses the incoming layout, VIEW_OUT the outgoing one.
         */
        const val VIEW_IN = 0
        const val VIEW_OUT = 1
    }
}
