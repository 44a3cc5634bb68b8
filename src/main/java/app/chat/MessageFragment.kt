/*
 * Shows the user's message list. setupViews wires a MessageAdapter to the RecyclerView with
 * paging, pull-to-refresh and swipe-to-delete, then checks the network and asks the presenter to
 * refresh. The presenter answers through the MessageListView methods: it toggles the progress bar,
 * shows errors, appends pages or replaces the list in place. Context and HomeActivity are held
 * only between onAttach and onDetach, and onDestroyView drops the adapter and scroll listener.
 */
package app.chat

import app.chat.ui.MessageAdapter
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belnevel.R
import com.belnevel.common.model.Message
import com.belnevel.home.view.HomeActivity
import app.chat.view.ChatInputView
import app.chat.view.MessageListView
import core.BaseFragment
import databinding.FragmentMessageBinding
import app.message.cache.ContextualView as MessageDataSource
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import app.messaging.MessageServiceHolder as MessageInteractor
import listeners.RefreshListener
import app.messages.MessagePresenter
import messagefactory.MessageDataSourceFactory as MessageRepository
import utils.NetworkUtils

class MessageFragment : BaseFragment<FragmentMessageBinding, ChatInputView>(
    R.layout.fragment_message,
    MessageFragmentBinder
), MessageListView,
    MessageAdapter.ItemRemovedListener,
    MessageAdapter.StateProvider {

    /**
     * Set only when the host is a HomeActivity; the empty-state button does nothing otherwise.
     */
    @JvmField internal var homeActivity: HomeActivity? = null
    /**
     * Set in onAttach and cleared in onDetach; checkNetworkAndLoad returns early while it is null.
     */
    private var context: Context? = null

    override lateinit var presenter: ChatInputView

    internal var adapter: MessageAdapter? = null

    private var scrollListener: EndlessScrollListener2? = null

    override fun setupViews() {
        val messageAdapter = MessageAdapter(MessageChatLauncher(this))
        adapter = messageAdapter

        val layoutManager = LinearLayoutManager(requireContext())
        // The adapter is built first because the scroll listener takes it as its page source.
        scrollListener = EndlessScrollListener2(layoutManager, messageAdapter)
        messageAdapter.itemRemovedListener = this

        binding?.messageRv?.run { // RecyclerView
            this.layoutManager = layoutManager
            addOnScrollListener(scrollListener!!)
            setHasFixedSize(true)
            setRecycledViewPool(RecyclerView.RecycledViewPool())
            adapter = messageAdapter
        }

        binding?.messageProgressSrl?.setOnRefreshListener(RefreshListener(this, 4))
        binding?.messageProgressSrl?.run {
            if (activity != null) {
            }
        }

        // Swipe gestures on the list go through SwipeDeleteCallback.
        ItemTouchHelper(SwipeDeleteCallback(this)).attachToRecyclerView(binding?.messageRv)

        messageAdapter.stateProvider = this

        // Loads only after the adapter, its listeners and the state provider are in place, so
        // results have somewhere to go.
        checkNetworkAndLoad()

        binding?.messageEmptyBtnFind?.setOnClickListener { homeActivity?.selectMatchTab(getString(R.string.app_name)) }
    }

    /**
     * Returns null when detached, so callers can tell "no activity" apart from "not destroyed".
     */
    override fun isActivityDestroyed(): Boolean? {
        val activity = activity ?: return null

        return activity.isDestroyed
    }

    override fun initPresenter() {
        presenter = MessagePresenter(
            this,
            MessageInteractor(MessageRepository(MessageDataSource(requireContext(), 0)))
        )
    }

    override fun pause() {
        // Empties the adapter from the front, one notifyItemRemoved(0) per item. For example, 3
        // messages give three removals. The empty view is shown afterwards in every case.
        if (adapter != null && adapter!!.messages.size > 0) {
            // Clear dialogs list
            val top = 0
            val bottom: Int = adapter!!.messages.size

            for (i in top until bottom) {
                adapter!!.messages.apply {
                    removeAt(0)
                }

                adapter!!.notifyItemRemoved(0)
            }
        }

        binding?.messageEmpty?.visibility = View.VISIBLE
    }

    override fun setLoadingState(enabled: Boolean) {
        binding?.messageProgressbar?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        activity?.let { it.showToast(message, 1) }
    }

    override fun setEnabledState(enabled: Boolean) {
        presenter.updateState(enabled)
    }

    override fun onItemRemoved(pageNumber: Int) {
        // Only a removal on or after the presenter's current position triggers a refresh of that
        // page; earlier pages are left as they are.
        if (pageNumber >= presenter.getPosition()) {
            binding?.messageProgressSrl?.isRefreshing = true
            presenter.updateState(false, true, pageNumber)
        }
    }

    override fun addMessages(messageList: List<Message>) {
        binding?.messageEmpty?.visibility = View.GONE
        adapter?.addMessages(messageList)
    }

    override fun showMessageList(messages: List<Message>) {
        binding?.messageEmpty?.visibility = View.GONE
        // Throws if called after onDestroyView has cleared the adapter.
        val adapterMessageCount = adapter?.itemCount!!

        // A non-empty list is updated in place so unchanged rows keep their views; an empty one is
        // simply filled.
        if (adapterMessageCount > 0) {
            updateAdapterMessages(messages)
        } else {
            adapter?.addMessages(messages)
        }

        // DEFAULT_FLAG is 0, so this returns the list to the top.
        binding?.messageRv?.scrollToPosition(DEFAULT_FLAG)
    }

    /**
     * Trims the front until the adapter is no longer than the new list, then overwrites existing
     * positions and appends the rest. Example: adapter 5 and new 3 gives two front removals, then
     * positions 0 to 2 changed. Adapter 2 and new 4 gives positions 0 and 1 changed, with 2 and 3
     * inserted.
     */
    private fun updateAdapterMessages(messages: List<Message>) {
        val adapter = adapter ?: return
        val itemCount = adapter.messages.size

        // The size check stops removals once the sizes match, even though the loop runs the
        // original count.
        for (index in 0 until itemCount) {
            if (adapter.messages.size > messages.size && adapter.messages.size > 0) {
                adapter.messages.apply {
                    removeAt(0)
                }
                adapter.notifyItemRemoved(0)
            }
        }

        // Size before any appends; each append reports its own position.
        val startSize = adapter.messages.size
        val messageCount = messages.size

        for (position in 0 until messageCount) {
            val message: Message = messages[position]

            // Writing in index order keeps appends contiguous, so each inserted position equals
            // the new last index.
            if (adapter.messages.size > position) {
                adapter.messages.apply { set(position, message) }
                adapter.notifyItemChanged(position)
            } else {
                adapter.messages.apply { add(message) }
                adapter.notifyItemInserted(position)
            }
        }
    }

    override fun dismiss() {
        binding?.messageProgressSrl?.isRefreshing = false
    }

    /**
     * Also reached from ChatEventHandler's reload; when offline it shows the dialog again instead
     * of loading.
     */
    fun checkNetworkAndLoad() {
        val context = context ?: return

        if (NetworkUtils.isNetworkAvailable(context)) {
            presenter.refreshList()
        } else {
            activity?.let { it.showNoInternetDialog(ChatEventHandler(this)) }
        }
    }

    override fun onDetach() {
        context = null
        homeActivity = null
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context

        if (context is HomeActivity) {
            homeActivity = context
        }
    }

    /**
     * Detaching the adapter from the RecyclerView stops the old view from holding onto it.
     */
    override fun onDestroyView() {
        scrollListener = null
        binding?.messageRv?.adapter = null
        adapter = null
        presenterRef = null
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
