/*
 * Carries one chat message. Gson fills the constructor fields from snake_case JSON keys, and the
 * class serves them through four message-item interfaces. Audio, image and present details are not
 * parsed: callers fill the private holders afterwards with the setters, and the interface getters
 * read through those holders.
 */
package com.belnevel.common.model

import app.chat.message.AudioMessageItem
import app.chat.message.ImageMessageItem
import app.chat.message.MessageItem
import app.chat.message.PresentMessageItem
import com.google.gson.annotations.SerializedName as b_2

/**
 * isSendStatus has no serialized name, so Gson matches it by its property name under the default
 * naming policy.
 */
data class Message(
    @b_2("message_id")
    override val messageId: String? = null,

    @b_2("message_from")
    override val messageFrom: String? = null,

    @b_2("message_to")
    override val messageTo: String? = null,

    @b_2("message_send_id")
    override val messageSendId: String? = null,

    @b_2("message_body")
    override val messageBody: String? = null,

    @b_2("message_media")
    override val messageMedia: String? = null,

     @b_2("message_media_audio_duration")
     override val messageMediaAudioDuration: String? = null,

    @b_2("message_read")
    override var messageRead: Int = 0,

    @b_2("created_at")
    override var createdAt: String? = null,

    @b_2("message_created_offset")
    override var messageCreatedOffset: String? = null,

    override var isSendStatus: Int = 0,

    val user: User? = null) : MessageItem, ImageMessageItem, AudioMessageItem, PresentMessageItem {

    /**
     * These holders are declared outside the constructor, so the generated equals, hashCode,
     * toString and copy ignore them, and a copied Message starts with all three null.
     */
    private var audio: Audio? = null
    private var image: Image? = null
    private var present: Present? = null


    /**
     * Each getter yields null while its holder is unset, so isCamera and getIsPreview give null
     * rather than false then.
     */
    override val audioUrl get() = audio?.url
    override val imageUri get() = image?.uri
    override val imageUrl get() = image?.url
    override val isCamera get() = image?.isCamera
    override fun getIsPreview() = image?.isPreview
    override val presentId get() = present?.id
    override val presentUrl get() = present?.url
    override val presentValue get() = present?.value

    /**
     * Replaces the whole audio holder, and passing null makes audioUrl null again.
     */
    fun setAudioUrl(audio: Audio?) {
        this.audio = audio
    }

    fun setImage(image: Image?) {
        this.image = image
    }

    fun setPresent(present: Present?) {
        this.present = present
    }

    /**
     * Inner classes keep a reference to their enclosing Message, so one is built from an instance,
     * for example message.Image(url = u).
     */
    inner class Audio(var url: String? = null)
    inner class Image(var url: String? = null,
               var uri: String? = null,
               var isPreview: Boolean = false,
               var isCamera: Boolean = false)
    inner class Present(var id: String? = null,
                        var url: String? = null,
                        var value: Int? = null)
}
