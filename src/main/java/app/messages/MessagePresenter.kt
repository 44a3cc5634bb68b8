/*
 * Drives a message list screen: it requests pages from the remote source, shows cached messages,
 * deletes messages and keeps the page size it last received. Remote pages pass through a
 * FilteredListCallback, which is also given the memory cache, and then into MessageLoadCallback,
 * which updates the view. refreshList reads only the memory cache. Every access to the view and
 * the repository goes through ?., so once onDestroy clears both, each method and any late callback
 * does nothing.
 */
package app.messages

import android.util.Log
import app.common.ResultCallback as ResultCallback2
import app.chat.view.ChatInputView
import app.chat.view.MessageListView
import app.messaging.DeleteMessageCallback
import app.messaging.FilteredListCallback
import app.messaging.ListCallbackForwarder
import app.messaging.MessageListCallback
import app.messaging.MessageServiceHolder
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Message

class MessagePresenter(
	private var view: MessageListView?,
	private var repository: MessageServiceHolder?
) : ChatInputView {
	
	private val tag: String = MessagePresenter::class.java.simpleName
	/**
	 * Page size that getPosition reports. It starts at 10 and is replaced by config.limit when a
	 * non-refresh load returns messages together with a config.
	 */
	private var limit: Int = 10
	
	override fun updateState(isLoading: Boolean, isRefresh: Boolean?, offset: Int?) {
		view?.setLoadingState(isLoading)
		repository?.run {
			val callback = MessageLoadCallback(isRefresh, this@MessagePresenter)
			val cacheRepo = client.memCache
			val remoteRepo = client.remote
			remoteRepo.fetchMessages(offset, FilteredListCallback(isRefresh, cacheRepo, callback))
		}
	}
	
	override fun onDestroy() {
		repository?.run {
			// The flag is set while repository is still non-null, because after the next line the
			// remote source can no longer be reached from here.
			client.remote.cancelled = true
		}
		repository = null
		view = null
	}
	
	override fun refreshList() {
		repository?.run {
			val callback = object : MessageListCallback {
				override fun onComplete() {
				}
				
				override fun onCount(total: Int) {
				}
				
				override fun onMessagesReady(messages: List<Message>, config: ListConfig?) {
					// The enabled state is true only when the cached list is empty.
					view?.setEnabledState(messages.isEmpty())
					view?.showMessageList(messages)
				}
				
				override fun onWarning(message: String) {
				}
				
				override fun onError(message: String) {
				}
				
				override fun onCancel() {
				}
			}
			
			val cacheRepo = client.memCache
			cacheRepo.loadMessages(0, ListCallbackForwarder(callback))
		}
	}
	
	override fun deleteMessage(message: Message) {
		repository?.run {
			val callback = DeleteMessageCallback(client.memCache, message,
				object : ResultCallback2<Boolean> {
					override fun onComplete() {
					}
					
					override fun onSuccess(result: Boolean) {
						Log.d(tag, "deleteMessage: $result")
					}
					
					override fun onProgress(value: Int) {}
					
					override fun onError(message: String) {
						view?.showError(message)
					}
				})
			client.remote.deleteMessage(message, callback)
		}
	}
	
	override fun getPosition(): Int {
		return limit
	}
	
	class MessageLoadCallback(
		private val isRefresh: Boolean?,
		private val presenter: MessagePresenter
	) : MessageListCallback {
		
		override fun onComplete() {
			presenter.view?.setLoadingState(false)
			presenter.view?.dismiss()
		}
		
		override fun onMessagesReady(messages: List<Message>, config: ListConfig?) {
			// A null isRefresh counts as a refresh and appends. With false, an empty page pauses
			// the view, and a non-empty page with a config replaces the list: for example, 5
			// messages with limit 20 make getPosition return 20.
			if (isRefresh != false) {
				presenter.view?.addMessages(messages)
			} else {
				if (messages.isEmpty()) {
					presenter.view?.pause()
				} else {
					if (config != null) {
						presenter.limit = config.limit
						presenter.view?.showMessageList(messages)
					}
				}
			}
		}
		
		override fun onWarning(message: String) {
			presenter.view?.showError(message)
		}
		
		override fun onError(message: String) {
			presenter.view?.showError(message)
		}
		
		override fun onCancel() {
		}
		
		override fun onCount(total: Int) {
		
		}
		
	}
	
	
}
