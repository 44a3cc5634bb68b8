/*
 * Drives a chat screen by turning each view action into a call on the message data source, coin
 * store, gift cache or call repository, and routing each asynchronous result back to the nullable
 * view. The four send paths share one shape: check the ids and send. On success they stamp the
 * returned message with the local createdAt and status 0 and broadcast a message_chat_send
 * envelope through view.showTitle; otherwise they mark the local message status 2. The two
 * messageReceiver methods parse incoming envelopes and filter them on user_id. showIdle,
 * setRefreshing and setRange fill the user, coin, config and block state, the getters read it, and
 * onDestroy clears it.
 */
package app.messages

import android.util.Log
import app.calls.CallCallback
import app.calls.CallCoinsRepository
import app.chat.view.ChatListView
import app.chat.view.ChatView
import app.coin.CoinRepositoryImpl
import app.coins2.CoinStore as CoinRepository
import app.coins2.CoinSaveCallback
import app.coins2.StoreCoinRepository
import app.gift.GiftCache as ContactLoader
import callback.DataCallback as ContactsCallback
import uf.Cache
import app.base.LocalCache
import app.common.ResultCallback as ResultCallback2
import app.messaging.BooleanCallbackWrapper
import app.messaging.MessageSuccessCallback as GiftCallbackDelegate
import app.messaging.MessageActionView
import app.messaging.MessageActionViewDelegate
import app.messaging.ConversationView as MessageCallbacks
import app.messaging.ConversationViewDelegate as MessageCallbacksDelegate
import app.messaging.MessageListView
import app.messaging.MessageListViewDelegate
import app.messaging.MessageOutcomeCallback
import app.messaging.MessageResultCallback
import app.messaging.MessageServiceHolder
import messagefactory.MessageDataSourceFactory as SessionRepository
import app.video.Callback
import com.google.gson.Gson
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Block
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Gift
import com.belnevel.common.model.Historic
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Message
import com.belnevel.common.model.MessageConfig
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import org.json.JSONObject
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections
import java.util.Objects

/**
 * The view is nullable and every callback reaches it through view?., so a result that arrives
 * after onDestroy has set it to null is silently dropped.
 */
class ChatPresenter(
    var view: ChatListView?,
    val dataSource: MessageServiceHolder,
    val callManager: CallCoinsRepository,
    val contactLoader: ContactLoader,
    val coinManager: StoreCoinRepository,
) : ChatView {
    /**
     * Only sendReaction assigns this; stop() disposes it, while onDestroy just drops the
     * reference, so stop() must run before onDestroy for it to be acted on.
     */
    var disposableSubscription: Disposable? = null
    val tag: String = ChatPresenter::class.java.simpleName
    /**
     * Returned by getPageSize. It starts at 10 and is replaced by listConfig.limit only when
     * setRange receives a non-empty first page that carries a list config; onDestroy does not
     * reset it.
     */
    var viewOrientation = 10
    /**
     * These four start as empty objects so the getters answer before any load. onDestroy sets them
     * to null, after which the safe calls in the getters fall back to false or 0.
     */
    var currentUsers: User? = User()
    var coin: Coin? = Coin()
    var chatConfig: MessageConfig? = MessageConfig()
    var chatBlock: Block? = Block()

    /**
     * Writes the count into coin.coinQt, which getUnreadCount reads back, and pushes it to the
     * view. A null count becomes 0 in both places. When coin is already null, only the view is
     * updated.
     */
    override fun setBadgeCount(unreadCount: Int?) {
        coin?.coinQt = unreadCount ?: 0
        view?.setPageIndex(unreadCount ?: 0)
    }

    /**
     * Loads the latest slice of a chat. The loading flag is cleared in onComplete, but this method
     * never sets it to true, unlike setRange.
     */
    override fun showReplyPreview(
        chatId: String?,
        messageFrom: String,
        messageTo: String,
        limit: Int,
        lastMessageId: String?,
    ) {
        dataSource.client.messageDataSource().fetchLastChat(
            chatId,
            messageFrom,
            messageTo,
            limit,
            lastMessageId,
            MessageListViewDelegate(
                object : MessageListView {
                    override fun onComplete() {
                        view?.setLoading(false)
                    }

                    override fun onError(msg: String) {
                        view?.showToast(msg)
                    }

                    // The reversal works in place on the list handed in before it goes to
                    // appendMessages. lastMessage is then re-shown through the view call that
                    // matches its media code.
                    override fun showMessages(messages: List<Message>, lastMessage: Message?) {
                        Log.d(tag, "fetchMessagesChatLast messages: $messages")
                        Log.d(tag, "fetchMessagesChatLast message: $lastMessage")
                        if (!messages.isEmpty()) {
                            // the server returns the newest messages first
                            Collections.reverse(messages)
                            view?.appendMessages(messages)
                        }
                        // A last message without an id is ignored. The media codes "1" to "4" pick
                        // the same view calls the send paths use for text, gift, image and audio
                        // results. Any other code shows nothing.
                        if (lastMessage?.messageId != null) {
                            val messageMedia = lastMessage.messageMedia
                            if (messageMedia == 1.toString()) {
                                view?.showMessageReply(lastMessage, lastMessage.messageId)
                            } else if (messageMedia == 2.toString()) {
                                view?.showMessageMenu(lastMessage, lastMessage.messageId)
                            } else if (messageMedia == 3.toString()) {
                                view?.showMessageAction(lastMessage, null, false, lastMessage.messageId)
                            } else if (messageMedia == 4.toString()) {
                                view?.showReaction(lastMessage, null, lastMessage.messageId)
                            }
                        }
                    }
                }
            )
        )
    }

    /**
     * All three ids must be present or nothing is sent; the !! below relies on these early
     * returns. A true result is published as a message_chat_read envelope with the same keys as
     * sendChatMessage's, which is the shape messageReceiverRead parses.
     */
    fun markMessagesRead(message: Message) {
        if (message.messageId == null) {
            return
        }
        if (message.messageFrom == null) {
            return
        }
        if (message.messageTo == null) {
            return
        }
        dataSource.client.messageDataSource().clearChat(
            message.messageId,
            message.messageFrom!!,
            message.messageTo!!,
            BooleanCallbackWrapper(
                object : ResultCallback2<Boolean> {
                    override fun onComplete() {
                        view?.setLoading(false)
                    }

                    override fun onError(msg: String) {
                        view?.showToast(msg)
                    }

                    // A false result is only logged. With no current user id, org.json's put with
                    // a null value leaves user_id out, so a receiver's has("user_id") check drops
                    // the envelope.
                    override fun onSuccess(data: Boolean) {
                        Log.d(tag, "readMessage data: $data")
                        if (data) {
                            if (message.messageTo != null) {
                                val jsonObject = JSONObject()
                                jsonObject.put("type", "message_chat_read")
                                jsonObject.put("user_id", currentUsers?.userId)
                                jsonObject.put("message", Gson().toJson(message))
                                view?.showTitle(jsonObject.toString())
                            }
                        }
                    }

                    override fun onProgress(progress: Int) {}
                }
            )
        )
    }

    /**
     * Sends a text. messageId is required even though only body and recipient go to the data
     * source, because the local id is passed to the view alongside the returned message.
     */
    override fun showMessage(message: Message) {
        if (message.messageId == null) {
            return
        }
        if (message.messageBody == null) {
            return
        }
        if (message.messageTo == null) {
            return
        }
        dataSource.client.messageDataSource().sendText(
            message.messageBody!!,
            message.messageTo!!,
            MessageOutcomeCallback(
                object : ResultCallback2<Message?> {
                    // A returned message without an id counts as a failed send: the local message
                    // gets status 2 and goes to showMessageOptions. onError only shows a toast and
                    // leaves the local status unchanged.
                    override fun onSuccess(data: Message?) {
                        if (data?.messageId != null) {
                            data.createdAt = message.createdAt
                            data.isSendStatus = 0
                            view?.showMessageReply(data, message.messageId)
                            sendChatMessage(this@ChatPresenter, data)
                        } else {
                            message.isSendStatus = 2
                            view?.showMessageOptions(message, message.messageId)
                        }
                    }

                    override fun onError(msg: String) {
                        view?.showToast(msg)
                    }

                    override fun onComplete() {
                    }

                    override fun onProgress(progress: Int) {
                    }
                }
            )
        )
    }

    /**
     * Same flow as showMessage, but the view receives the local message's imageUrl and isCamera
     * instead of the returned message's fields.
     */
    override fun sendImage(message: Message, image: String) {
        if (message.messageId == null) {
            return
        }
        if (message.messageTo == null) {
            return
        }
        dataSource.client.messageDataSource().sendImage(
            image,
            message.messageTo!!,
            MessageResultCallback(
                object : ResultCallback2<Message?> {
                    override fun onSuccess(data: Message?) {
                        if (data?.messageId != null) {
                            data.createdAt = message.createdAt
                            data.isSendStatus = 0
                            Log.d(tag, "message.getImageUrl(): " + message.imageUrl)
                            view?.showMessageAction(data, message.imageUrl, message.isCamera, message.messageId)
                            sendChatMessage(this@ChatPresenter, data)
                        } else {
                            message.isSendStatus = 2
                            view?.showMessageOptions(message, message.messageId)
                        }
                    }

                    override fun onError(msg: String) {
                        view?.showToast(msg)
                    }

                    override fun onComplete() {
                    }

                    override fun onProgress(progress: Int) {
                    }
                }
            )
        )
    }

    /**
     * Must run before getMessageCount, draftText and isVisible, and before any send, because the
     * broadcast envelopes take their user_id from currentUsers. With no stored user it throws
     * IllegalArgumentException. The cast throws ClassCastException if the user data source is
     * another type.
     */
    override fun showIdle() {
        val sessionRepository = dataSource.client.userDataSource() as SessionRepository
        if (sessionRepository.localStore.getUser() == null) {
            throw IllegalArgumentException("Is Not Login")
        }
        val user = sessionRepository.localStore.getUser()
        currentUsers = user!!
    }

    /**
     * Sends a gift worth coinValue coins. Only a reply without an id triggers the refund below;
     * onError does not. For example, coinQt 50 and coinValue 20 call setBadgeCount(70), so the
     * count becomes 70 and the view gets 70.
     */
    override fun showMessageWithRetry(message: Message, giftId: String, coinValue: Int) {
        if (message.messageId == null) {
            return
        }
        if (message.messageTo == null) {
            return
        }
        dataSource.client.messageDataSource().sendGift(
            giftId,
            message.messageTo!!,
            GiftCallbackDelegate(
                object : ResultCallback2<Message?> {
                    override fun onSuccess(data: Message?) {
                        if (data?.messageId != null) {
                            data.createdAt = message.createdAt
                            data.isSendStatus = 0
                            view?.showMessageMenu(data, message.messageId)
                            sendChatMessage(this@ChatPresenter, data)
                        } else {
                            message.isSendStatus = 2
                            view?.showMessageOptions(message, message.messageId)
                            // give the coins of the failed gift back
                            setBadgeCount(getUnreadCount() + coinValue)
                        }
                    }

                    override fun onError(msg: String) {
                        view?.showToast(msg)
                    }

                    override fun onComplete() {
                    }

                    override fun onProgress(progress: Int) {
                    }
                }
            )
        )
    }

    /**
     * Unlike the other sends, the data source returns a task that runs only once it is subscribed
     * here on the io scheduler. The audio path given by the caller, not the returned one, is
     * passed to showReaction.
     */
    override fun sendAudio(message: Message, audio: String, duration: String?) {
        if (message.messageId == null) {
            return
        }
        if (message.messageTo == null) {
            return
        }
        Log.d(tag, "message.getAudioUrl(): " + message.audioUrl)
        val upload = dataSource.client.messageDataSource().sendAudio(
            audio,
            message.messageTo!!,
            duration,
            MessageActionViewDelegate(
                object : MessageActionView {
                    override fun onMessageAction(data: Message?, totalMessages: Int) {
                        if (data?.messageId != null) {
                            data.createdAt = message.createdAt
                            data.isSendStatus = 0
                            view?.showReaction(data, audio, message.messageId)
                            sendChatMessage(this@ChatPresenter, data)
                        } else {
                            message.isSendStatus = 2
                            view?.showMessageOptions(message, message.messageId)
                        }
                    }

                    override fun onError(msg: String) {
                        view?.showToast(msg)
                    }

                    override fun onComplete() {
                    }
                }
            )
        )
        val ioScheduler = Schedulers.io()
        Objects.requireNonNull(ioScheduler, "scheduler is null")
        val subscribedUpload = upload.subscribeOn(ioScheduler)
        // The task reports to the view on the main thread itself; failures are only logged.
        val subscriber = subscribedUpload.subscribe({}, { e -> Log.d(tag, "sendAudio e: " + e.message) })
        // Each call overwrites the previous subscription without disposing it, so stop() disposes
        // only the most recent upload.
        disposableSubscription = subscriber
    }

    /**
     * Handles a message_chat_read envelope, although the type key is never checked. An envelope
     * for another user id is logged and skipped. A malformed JSON string, a non-string user_id or
     * message, or bad message JSON throws inside the try and is only logged.
     */
    override fun messageReceiverRead(message: String?, currentUserId: String?) {
        try {
            val jsonObject = JSONObject(message)
            if (!jsonObject.has("user_id")) {
                return
            }
            if (!jsonObject.has("message")) {
                return
            }
            val usersId = jsonObject["user_id"] as String
            if (usersId != currentUserId) {
                Log.d(tag, "message_chat_read different user_id: " + usersId)
                return
            }
            val messages = jsonObject["message"] as String
            val msg = Gson().fromJson(messages, Message::class.java)
            if (msg == null) {
                return
            }
            // The dispatch on media code matches showReplyPreview. A message with a null id or an
            // unknown code changes nothing.
            if (msg.messageId != null) {
                val messageMedia = msg.messageMedia
                if (messageMedia == 1.toString()) {
                    view?.showMessageReply(msg, msg.messageId)
                } else if (messageMedia == 2.toString()) {
                    view?.showMessageMenu(msg, msg.messageId)
                } else if (messageMedia == 3.toString()) {
                    view?.showMessageAction(msg, null, false, msg.messageId)
                } else if (messageMedia == 4.toString()) {
                    view?.showReaction(msg, null, msg.messageId)
                }
            }
        } catch (ex: Exception) {
            Log.d(tag, "messageReceiverRead e: " + ex.message)
        }
    }

    /**
     * Drops references without disposing the upload subscription, so stop() has to come first.
     * viewOrientation keeps its last value.
     */
    override fun onDestroy() {
        disposableSubscription = null
        currentUsers = null
        coin = null
        chatConfig = null
        chatBlock = null
        view = null
    }

    /**
     * Returns the current user's level. A level of 0 throws RuntimeException. A null user, as
     * before showIdle or after onDestroy, or a null level reaches the !! and throws
     * NullPointerException.
     */
    override fun getMessageCount(): Int {
            if (currentUsers?.userLevel == 0) {
                throw RuntimeException("userLevel not found")
            }
            return currentUsers?.userLevel!!
        }

    /**
     * Takes a message_chat_send envelope for the current user and appends the single message to
     * the view. It then resets messageRead to 0 and asks the server to mark it read, which
     * markMessagesRead skips if the message has no id. Parse and cast failures are only logged.
     */
    override fun messageReceiverErrorReply(message: String?, currentUserId: String?) {
        try {
            val jsonObject = JSONObject(message)
            if (!jsonObject.has("user_id")) {
                return
            }
            if (!jsonObject.has("message")) {
                return
            }
            val usersId = jsonObject["user_id"] as String
            if (usersId != currentUserId) {
                Log.d(tag, "message_chat_send different user_id: " + usersId)
                return
            }
            val messages = jsonObject["message"] as String
            val msg = Gson().fromJson(messages, Message::class.java)
            if (msg == null) {
                return
            }
            val messages1 = ArrayList<Message>()
            messages1.add(msg)
            view?.appendMessages(messages1)
            msg.messageRead = 0
            if (msg.messageFrom != null && msg.messageTo != null) {
                Log.d(tag, "messageReceiverSend readMessage: " + msg)
                markMessagesRead(msg)
            }
        } catch (ex: Exception) {
            Log.d(tag, "messageReceiverSend e: " + ex.message)
        }
    }

    /**
     * forceRefresh true reads through a repository built fresh from the service's remote and local
     * sources. false uses the service's own repository. Either way, the fresh one is handed to
     * CoinSaveCallback. Success stores the coin and updates the view; errors are ignored. The
     * casts throw ClassCastException if the sources are other types.
     */
    override fun setRefreshing(forceRefresh: Boolean) {
        val callback = object : Callback<Coin> {
            override fun onSuccess(data: Coin) {
                coin = data
                view?.setPageIndex(data.coinQt)
            }

            override fun onComplete() {
            }

            override fun onError(msg: String) {
            }
        }
        val service = coinManager.service
        val remoteRepository: CoinRepository = CoinRepositoryImpl(service.remoteSource as Cache<Coin>, service.localSource as LocalCache)
        val cachedRepository = coinManager.service.coinRepository()
        (if (forceRefresh) remoteRepository else cachedRepository).loadCoins(
            CoinSaveCallback(forceRefresh, remoteRepository, callback)
        )
    }

    /**
     * Disposing does not clear the reference, and a disposed RxJava Disposable ignores further
     * dispose calls, so repeated stops are harmless.
     */
    override fun stop() {
        disposableSubscription?.dispose()
    }

    /**
     * isLoadMore == false marks a first load. Both null and true fall through to prependMessages,
     * so a null value is treated as loading older messages.
     */
    override fun setRange(
        chatId: String?,
        messageFrom: String,
        messageTo: String,
        isLoadMore: Boolean?,
        lastMessageId: String?,
        limit: Int?,
    ) {
        view?.setLoading(true)
        dataSource.client.messageDataSource().fetchChat(
            chatId,
            messageFrom,
            messageTo,
            lastMessageId,
            limit,
            MessageCallbacksDelegate(
                object : MessageCallbacks {
                    override fun onComplete() {
                        view?.setLoading(false)
                    }

                    override fun onError(msg: String) {
                        view?.showToast(msg)
                    }

                    override fun showConversation(
                        messages: List<Message>,
                        config: MessageConfig?,
                        listConfig: ListConfig?,
                        block: Block?,
                    ) {
                        // On a first load, a non-null config or block replaces the stored one, and
                        // a block also clears the input. Empty messages hide the loading view.
                        // Non-empty messages are shown only when a list config came with them,
                        // which also sets the page size; without one nothing is shown.
                        if (isLoadMore == false) {
                            if (config != null) {
                                chatConfig = config
                            }
                            if (block != null) {
                                chatBlock = block
                                view?.clearInput()
                            }
                            if (messages.isEmpty()) {
                                view?.hideLoading()
                            } else if (listConfig != null) {
                                viewOrientation = listConfig.limit
                                view?.showMessages(messages)
                            }
                        } else {
                            view?.prependMessages(messages)
                        }
                    }
                }
            )
        )
    }

    override fun isCallRunning(): Boolean = callManager.hasCameraAudioPermission()

    override fun stopCall() {
        callManager.showLoading()
    }

    override fun getPageSize(): Int = viewOrientation

    /**
     * The boolean getters below read one flag from chatConfig, chatBlock or currentUsers. Each
     * returns false when that object is null, as after onDestroy, or when the flag is not true.
     */
    override fun isLoading(): Boolean {
        return chatConfig?.adEnabled == true
    }

    override fun draftText(): String? {
        return currentUsers?.userId
    }

    override fun isEnabled(): Boolean {
        return chatConfig?.imageEnabled == true
    }

    /**
     * Fetches the gift list through contactLoader. A success shows it, and an error becomes a
     * toast.
     */
    override fun setCoin() {
        contactLoader.fetchGifts(object : ContactsCallback<List<Gift>> {
            override fun onError(msg: String) {
                view?.showToast(msg)
            }

            override fun onSuccess(data: List<Gift>) {
                view?.showGifts(data as List<Gift>)
            }

            override fun onComplete() {
            }
        })
    }

    override fun isVisible(): Boolean {
        return currentUsers?.userVerified == true
    }

    override fun getUnreadCount(): Int = coin?.coinQt ?: 0

    override fun isBlocked(): Boolean {
        return chatConfig?.audioEnabled == true
    }

    /**
     * 0 when chatConfig or its timestamp is null.
     */
    override fun getLastSeenTime(): Long {
        return chatConfig?.messageLastTimeMs ?: 0L
    }

    override fun isConnected(): Boolean {
        return chatBlock?.blockBlocked == true
    }

    /**
     * Loads call data for userId. receiverId is used only when the call is refused for lack of
     * coins.
     */
    override fun startCallWithUser(userId: String, receiverId: String) {
        callManager.loadHistory(
            userId,
            object : CallCallback {
                override fun onCallConnected(
                    user: User?,
                    config: CallConfig?,
                    coin: Coin?,
                    io: AgoraIo?,
                    historic: Historic?,
                    call: Call?,
                    story: Story?,
                ) {
                    // The view takes coin after historic, not in the callback's order.
                    view?.onCallData(user, config, io, historic, coin, call, story)
                }

                override fun onError(msg: String) {
                    view?.showFailure(msg)
                }

                // Every rejection code other than 100 is dropped without telling the view.
                override fun onCallRejected(code: Int, config: CallConfig?, coin: Coin?) {
                    // 100: not enough coins for the call
                    if (code == 100) {
                        view?.showNotEnoughCoins(receiverId, config?.callConfigCoinValue, coin?.coinQt)
                    }
                }

                override fun onFinished() {
                }
            }
        )
    }

    override fun hasPendingMessages(): Boolean {
        return chatBlock?.blockBlockedMe == true
    }

    companion object {
        @JvmStatic
        fun sendChatMessage(presenter: ChatPresenter, message: Message) {
            // A message without a recipient is not broadcast. The envelope carries the type, the
            // current user's id and the message serialized by Gson, and goes out as one JSON
            // string through view.showTitle.
            if (message.messageTo != null) {
                val jsonObject = JSONObject()
                jsonObject.put("type", "message_chat_send")
                jsonObject.put("user_id", presenter.currentUsers?.userId)
                jsonObject.put("message", Gson().toJson(message))
                presenter.view?.showTitle(jsonObject.toString())
            }
        }
    }
}
