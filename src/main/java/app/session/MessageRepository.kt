/*
 * Sends message requests (delete, list, chat, last chat, clear, gift, image, text) through
 * ApiService and turns each reply into calls on a view or result callback. Each public method
 * builds a parameter map or MessageRequest and enqueues a callback, and most go through a private
 * Callback class that stores every argument. A reply without a body sends its error body to
 * handleError. If that reports success with a non-null token, the same public method runs again
 * with the stored arguments; otherwise a sender holding those arguments and the message goes to
 * withVerification. sendAudio differs: it returns a Single built from SendAudioTask instead of
 * enqueuing a call.
 */
package app.session

import androidx.activity.l_2
import app.messaging.ConversationView
import app.messaging.MessageActionView
import app.messaging.MessageCallbacks
import app.messaging.MessageListCallback
import app.messaging.MessageListView
import app.messaging.MessageRequest
import app.network.ApiService
import com.belnevel.common.model.Message
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Token
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Single as Deferred
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.common.ResultCallback as ResultCallback2

/**
 * Each request builds its params, sends them with commonParams(), and hands the reply to a
 * callback that holds every argument. On a client error it can then re-issue the same call after a
 * token refresh, or queue a sender with the same arguments through enqueueRetry.
 */
class MessageRepository(val messageCacheLocal: LocalCache) : BaseCoinRepository(messageCacheLocal), MessageCallbacks {

    /** Set when the screen that asked goes away. */
    var cancelled = false

    /**
     * Delete message.
     */
    fun deleteMessage(message : Message, callback : ResultCallback2<Boolean>) {
        // Setup request params.
        val params = HashMap<String, Any>().apply {
            // The sender id comes from the local cache, not from message. The other three keys are
            // added only when their field is non-null, so a message with a null messageId sends no
            // message_id at all.
            put("user_id", messageCacheLocal.getUserId())
            message.messageId?.let { put("message_id", it) }
            message.messageFrom?.let { put("message_from", it) }
            message.messageTo?.let { put("message_to", it) }
        }

        // Setup request service.
        val ds = l_2.N().b() as ApiService
        // DeleteMessageCallback keeps message and callback so a retry re-sends exactly the same
        // message to the same callback.
        ds.deleteMessage(commonParams(), params).enqueue(DeleteMessageCallback(callback, this, message))
    }

    /**
     * Get messages.
     */
    fun fetchMessages(offset : Int?, callback : MessageListCallback) {
        // Setup request service.
        val ds = l_2.N().b() as ApiService

        // This reply is handled inline and branches on isSuccessful and the status code, unlike
        // the other requests, which branch on a null body.
        ds.getMessages(commonParams(), MessageRequest(messageOffset = offset)).enqueue(object : Callback<ResponseData?> {
            override fun onFailure(call : Call<ResponseData?>, t : Throwable) {
                // A transport failure is reported as onCancel rather than onError, then
                // onComplete.
                callback.onCancel()
                callback.onComplete()
            }

            override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
                val body = response.body()

                if (!response.isSuccessful()) {
                    val errorCode = response.code()

                    // Status 500 and above goes straight to the callback in this order: onError
                    // with the HTTP reason phrase, handleErrorCode with the code, then onComplete.
                    // For example, a 503 gives handleErrorCode(503).
                    if (errorCode >= 500) {
                        errorCode.let { code ->
                            val message = response.message()
                            callback.onError(message)
                            callback.handleErrorCode(code)
                            callback.onComplete()
                        }
                    }
                    else {
                        // Below 500 (for example 401 or 404), the error body goes to handleError.
                        // When there is no error body, nothing further is called for this reply.
                        response.errorBody()?.let { error ->
                            handleError(ResponseError(error), fun(success : Boolean, message : String, token : String?) {
                                // A reported success with a token repeats the fetch with the same
                                // offset and callback. Any other outcome passes a CountSender
                                // carrying the message to withVerification.
                                if (success && token != null) fetchMessages(offset, callback)
                                else withVerification(CountSender(this@MessageRepository, offset, callback, message))
                            })
                        }
                    }
                    return
                }

                // A successful reply with no body returns here without notifying the callback.
                if (body == null) return
                val messages = mutableListOf<Message>()
                val listConfig = body.data?.listConfig

                // When messages is null, the list stays empty, so onMessagesReady is still called,
                // possibly with a null listConfig.
                if (body.data?.messages != null) {
                    for (message in body.data?.messages!!) messages.add(message)
                }
                callback.onMessagesReady(messages, listConfig)

                // A server message is delivered through onError after the data, even on a
                // successful reply, and onComplete follows.
                body.message?.let { msg -> callback.onError(msg) }
                callback.onComplete()
            }
        })
    }

    /**
     * Get chat messages.
     */
    fun fetchChat(messageId : String?, messageFrom : String, messageTo : String, messageBody : String?, offset : Int?, callback : ConversationView) {
        // Setup request service.
        val ds = l_2.N().b() as ApiService
        // The six arguments go into the MessageRequest, and FetchChatCallback keeps them too so a
        // retry repeats the identical request.
        ds.getChatMessages(commonParams(), MessageRequest(messageId = messageId, messageFrom = messageFrom, messageTo = messageTo, messageBody = messageBody, messageOffset = offset)).enqueue(FetchChatCallback(callback, this, messageId, messageFrom, messageTo, messageBody, offset))
    }

    /**
     * Get last chat messages.
     */
    fun fetchLastChat(messageId : String?, messageFrom: String, messageTo: String, messageLastRead : Int, messageLastDate : String?, callback : MessageListView) {
        // Setup request params.
        val params = HashMap<String, Any>().apply {
            messageId?.let { put("message_id", it) }
            // message_from is taken from the cached user id. The messageFrom argument is only
            // carried into FetchLastChatCallback for a retry.
            put("message_from", messageCacheLocal.getUserId())
            put("message_to", messageTo)
            // message_last_read is always sent. message_id and message_last_date are left out when
            // null.
            put("message_last_read", messageLastRead)
            messageLastDate?.let { put("message_last_date", it) }
        }
        val ds = l_2.N().b() as ApiService
        ds.getLastChatMessages(commonParams(), params).enqueue(FetchLastChatCallback(callback, this, messageId, messageFrom, messageTo, messageLastRead, messageLastDate))
    }

    /**
     * Delete all the messages from convo.
     */
    fun clearChat(toUserId: String?, messageFrom: String, messageTo: String, callback: ResultCallback2<Boolean>) {
        // Setup request params.
        val params = HashMap<String, Any>().apply {
            // toUserId is sent under the message_id key and omitted when null.
            toUserId?.let { put("message_id", it) }
            put("message_from", messageFrom)
            put("message_to", messageTo)
        }
        // Setup request service.
        val ds =  l_2.N().b() as ApiService
        // The clear request goes through markMessageRead with these three keys.
        ds.markMessageRead(commonParams(), params).enqueue(ClearChatCallback(callback, this, toUserId, messageFrom, messageTo))
    }

    /**
     * Send audio message.
     */
    fun sendAudio(audio: String, messageTo: String, messageId: String?, callback: MessageActionView) : Deferred<Any> {
        // Single.fromCallable does not run SendAudioTask here. The task runs when the returned
        // Single is subscribed, and again for each further subscription.
        return Single.fromCallable(SendAudioTask(audio, this, messageTo, messageId, callback))
    }

    /**
     * Send message gift.
     */
    fun sendGift(giftId : String, messageTo: String, callback : ResultCallback2<Message?>) {
        // Setup request params.
        val params = HashMap<String, Any>().apply {
            // As with image and text messages, the sender is the cached user id, so only the
            // recipient and gift id come from the caller.
            put("message_from", messageCacheLocal.getUserId())
            put("message_to", messageTo)
            put("gift_id", giftId)
        }

        // Setup request service.
        val ds = l_2.N().b() as ApiService
        ds.sendMessageGift(commonParams(), params).enqueue(SendGiftCallback(callback, this, giftId, messageTo))
    }

    /**
     * Send image message.
     */
    fun sendImage(image: String, messageTo: String, callback : ResultCallback2<Message?>) {
        // Setup request params.
        val params = HashMap<String, Any>().apply {
            put("message_from", messageCacheLocal.getUserId())
            put("message_to", messageTo)
            // The image string is passed through unchanged as message_media. SendImageCallback
            // keeps it for a retry.
            put("message_media", image)
        }

        // Setup request service.
        val ds = l_2.N().b() as ApiService
        ds.sendImageMessage(commonParams(), params).enqueue(SendImageCallback(callback, this, image, messageTo))
    }

    /**
     * Send text message.
     */
    fun sendText(body : String, messageTo: String, callback: ResultCallback2<Message?>) {
        // Setup request params.
        val params = HashMap<String, Any>().apply {
            put("message_from", messageCacheLocal.getUserId())
            put("message_to", messageTo)
            put("message_body", body)
        }

        // Setup request service.
        val ds = l_2.N().b() as ApiService
        // SendTextCallback stores body and messageTo so the same text can be re-sent if a retry is
        // needed.
        ds.sendMessage(commonParams(), params).enqueue(SendTextCallback(callback, this, body, messageTo))
    }

    override fun onMessagesLoaded(messages: List<Message>) {
        throw UnsupportedOperationException()
    }

    override fun onMessageDeleted(message: Message) {
        throw UnsupportedOperationException()
    }

    /**
     * Delete message request.
     */
    private class DeleteMessageCallback(private val callback : ResultCallback2<Boolean>, private val repository: MessageRepository, private val message : Message) : Callback<ResponseData?> {
        /**
         * If the throwable has no message, the string template inserts the text null.
         */
        override fun onFailure(call : Call<ResponseData?>, t: Throwable) {
            callback.onError("Message delete error internal: ${t.message}")
            callback.onComplete()
        }

        override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
            val body = response.body()

            // A null body covers non-2xx replies. A 2xx reply with an empty body also has no error
            // body, so in that case no callback method is called.
            if (body == null) {
                response.errorBody()?.let { error ->
                    repository.handleError(ResponseError(error), fun(success : Boolean, message_ : String, token : String?) {
                        // The parameter is named message_ so it does not clash with the stored
                        // message field. this here refers to the DeleteMessageCallback instance,
                        // so the retry reuses its fields.
                        if (success && token != null) repository.deleteMessage(this.message, this.callback)
                        else repository.withVerification(app.session.MessageSender(this.repository, this.message, this.callback, message_))
                    })
                }
                return
            }

            // success is compared with true, so a null success reports false. For example, a body
            // with success = null and message = "x" gives onSuccess(false), onError("x"),
            // onComplete().
            callback.onSuccess(body.success == true)
            body.message?.let { msg -> callback.onError(msg) }
            callback.onComplete()
        }
    }

    /**
     * Fetch chat request.
     */
    private class FetchChatCallback(private val callback: ConversationView, private val repository: MessageRepository, private val messageId : String?, private val messageFrom: String, private val messageTo: String, private val messageBody: String?, private val offset : Int?) : Callback<ResponseData?> {
        override fun onFailure(call : Call<ResponseData?>, t: Throwable) {
            // Same pattern as the delete callback: the failure text embeds t.message, followed by
            // onComplete.
            callback.onError("Message chat error internal: ${t.message}")
            callback.onComplete()
        }

        override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
            val body = response.body()

            if (body == null) {
                response.errorBody()?.let { error ->
                    repository.handleError(ResponseError(error), fun(success : Boolean, message : String, token : String?) {
                        // The retry passes every stored field back into fetchChat, including
                        // offset, so a refreshed call asks for the same page.
                        if (success && token != null) repository.fetchChat(this.messageId, this.messageFrom, this.messageTo, this.messageBody, this.offset, this.callback)
                        else repository.withVerification(ItemRequestSender(this.repository, this.messageId, this.messageFrom, this.messageTo, this.messageBody, this.offset, this.callback, message))
                    })
                }
                return
            }
            val messages = mutableListOf<Message>()
            val messageConfig = body.data?.messageConfig
            val listConfig = body.data?.listConfig
            val block = body.data?.block

            if (body.data?.messages != null) {
                // The reply's messages are copied into a new mutable list before being handed to
                // the view.
                for (message in body.data?.messages!!) messages.add(message)
            }
            // messageConfig, listConfig and block are passed as they are and may each be null when
            // data or the field is missing.
            callback.showConversation(messages, messageConfig, listConfig, block)

            body.message?.let { msg -> callback.onError(msg) }
            callback.onComplete()
        }
    }

    /**
     * Fetch last chat request.
     */
    private class FetchLastChatCallback(private val callback: MessageListView, private val repository: MessageRepository, private val messageId : String?, private val messageFrom: String, private val messageTo: String, private val messageLastRead : Int, private val messageLastDate: String?) : Callback<ResponseData?> {
        override fun onFailure(call : Call<ResponseData?>, t: Throwable) {
            callback.onError("Message chat last error internal: ${t.message}")
            callback.onComplete()
        }

        override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
            val body = response.body()

            if (body == null) {
                response.errorBody()?.let { error ->
                    repository.handleError(ResponseError(error), fun(success : Boolean, message : String, token : String?) {
                        // On a retry, the stored messageFrom is passed back, but fetchLastChat
                        // again sends the cached user id as message_from.
                        if (success && token != null) repository.fetchLastChat(this.messageId, this.messageFrom, this.messageTo, this.messageLastRead, this.messageLastDate, this.callback)
                        else repository.withVerification(AmountSender(this.repository, this.messageId, this.messageFrom, this.messageTo, this.messageLastRead, this.messageLastDate, this.callback, message))
                    })
                }
                return
            }
            val messages = mutableListOf<Message>()
            // The value given to showMessages as lastDate is data.message from the reply.
            val lastDate = body.data?.message

            if (body.data?.messages != null) {
                for (message in body.data?.messages!!) messages.add(message)
            }
            callback.showMessages(messages, lastDate)

            body.message?.let { msg -> callback.onError(msg) }
            callback.onComplete()
        }
    }

    /**
     * Clear chat request.
     */
    private class ClearChatCallback(private val callback: ResultCallback2<Boolean>, private val repository: MessageRepository, private val messageId : String?, private val messageFrom: String, private val messageTo: String) : Callback<ResponseData?> {
        override fun onFailure(call : Call<ResponseData?>, t: Throwable) {
            // A transport failure reports onSuccess(false) with no error text, so the caller
            // cannot tell it apart from a reply with success false.
            callback.onSuccess(false)
            callback.onComplete()
        }

        override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
            val body = response.body()

            if (body == null) {
                response.errorBody()?.let { error ->
                    repository.handleError(ResponseError(error), fun(success : Boolean, message : String, token : String?) {
                        // The stored messageId is passed back as clearChat's toUserId, so it is
                        // sent under message_id again.
                        if (success && token != null) repository.clearChat(this.messageId, this.messageFrom, this.messageTo, this.callback)
                        else repository.withVerification(TokenSender(this.repository, this.messageId, this.messageFrom, this.messageTo, this.callback, message))
                    })
                }
                return
            }
            callback.onSuccess(body.success == true)
            body.message?.let { msg -> callback.onError(msg) }
            callback.onComplete()
        }
    }

    /**
     * Send gift request.
     */
    private class SendGiftCallback(private val callback: ResultCallback2<Message?>, private val repository: MessageRepository, private val giftId : String, private val messageTo: String) : Callback<ResponseData?> {
        override fun onFailure(call : Call<ResponseData?>, t: Throwable) {
            // null is the failure signal here. The same value arrives when a reply succeeds but
            // carries no message.
            callback.onSuccess(null)
            callback.onComplete()
        }

        override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
            val body = response.body()

            if (body == null) {
                response.errorBody()?.let { error ->
                    repository.handleError(ResponseError(error), fun(success : Boolean, message : String, token : String?) {
                        // A retry re-sends the same gift id to the same recipient. Otherwise a
                        // MessageListSender holding those values and the message goes to
                        // withVerification.
                        if (success && token != null) repository.sendGift(this.giftId, this.messageTo, this.callback)
                        else repository.withVerification(app.session.MessageListSender(this.repository, this.giftId, this.messageTo, this.callback, message))
                    })
                }
                return
            }
            // The created message is read from data.message and may be null even when the reply
            // has a body.
            val gift = body.data?.message
            callback.onSuccess(gift)

            body.message?.let { msg -> callback.onError(msg) }
            callback.onComplete()
        }
    }

    /**
     * Send image message request.
     */
    private class SendImageCallback(private val callback: ResultCallback2<Message?>, private val repository: MessageRepository, private val image : String, private val messageTo: String) : Callback<ResponseData?> {
        override fun onFailure(call : Call<ResponseData?>, t: Throwable) {
            // Like the gift callback, a transport failure yields onSuccess(null) then onComplete,
            // with no error text.
            callback.onSuccess(null)
            callback.onComplete()
        }

        override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
            val body = response.body()

            if (body == null) {
                response.errorBody()?.let { error ->
                    repository.handleError(ResponseError(error), fun(success : Boolean, message : String, token : String?) {
                        // The stored image string is sent again unchanged on retry.
                        if (success && token != null) repository.sendImage(this.image, this.messageTo, this.callback)
                        else repository.withVerification(app.session.MessageListFetcher(this.repository, this.image, this.messageTo, this.callback, message))
                    })
                }
                return
            }
            val message = body.data?.message
            // onSuccess comes before any server message, so the caller gets the message and then a
            // possible onError.
            callback.onSuccess(message)

            body.message?.let { msg -> callback.onError(msg) }
            callback.onComplete()
        }
    }

    /**
     * Send text message request.
     */
    private class SendTextCallback(private val callback: ResultCallback2<Message?>, private val repository: MessageRepository, private val body : String, private val messageTo: String) : Callback<ResponseData?> {
        override fun onFailure(call : Call<ResponseData?>, t: Throwable) {
            callback.onSuccess(null)
            callback.onComplete()
        }

        override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
            // The reply is named result because body is already the stored text field of this
            // callback.
            val result = response.body()

            if (result == null) {
                response.errorBody()?.let { error ->
                    repository.handleError(ResponseError(error), fun(success : Boolean, message : String, token : String?) {
                        // this.body refers to the stored text, not to the reply, so a retry
                        // re-sends the same text.
                        if (success && token != null) repository.sendText(this.body, this.messageTo, this.callback)
                        else repository.withVerification(app.session.MessageDetailSender(this.repository, this.body, this.messageTo, this.callback, message))
                    })
                }
                return
            }
            val message = result.data?.message
            // A reply whose data or message is missing gives onSuccess(null), just like a
            // transport failure.
            callback.onSuccess(message)

            result.message?.let { msg -> callback.onError(msg) }
            callback.onComplete()
        }
    }
}
