/*
 * Handles the actions of a video call screen: reporting the other user, loading and sending gifts,
 * translating messages and fetching a channel token. Each method sends a request through the
 * remote call repository, the gift service, the router or the API client. On success it calls one
 * view method. Most errors are ignored, except in the complaint and translation flows. onDestroy
 * clears the view, so any results that come back later are dropped.
 */
package app.call

import core.ResultCallback2 as AgoraIoCallback
import app.home2.HomeRepository as Router
import app.calls.Callback
import app.calls.CallCoinsRepository
import app.calls.GiftListCallbackDelegate
import app.calls.StringCallbackDelegate
import app.calls.TranslateCallback
import app.gift.GiftCache as GiftService
import callback.DataCallback as RequestCallback
import androidx.activity.ComponentActivityUtils
import app.network.ApiService
import app.gift2.VideoCallRepository as RemoteCallRepository
import app.view.GiftView2
import app.view.ProfileView
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Gift

class VideoCallPresenter(var view: GiftView2?,
                         private val dataSource: CallCoinsRepository,
                         private val api: Router,
                         private val service: GiftService) : ProfileView {
    /**
     * Saves a complaint against userId, which must be non-null, with the fixed reason "video call
     * random". The view is dismissed only when the result is true, and error messages are shown as
     * warnings.
     */
    override fun sendComplaint(userId: String?, source: Int, service: String?) {
        val callback = object : Callback<Boolean> {
            override fun onSuccess(data: Boolean) {
                if (data as Boolean) view?.dismiss()
            }

            override fun onError(message: String) {
                view?.showWarning(message)
            }

            override fun onFinished() {
            }
        }
        val delegate = TranslateCallback(callback)
        (dataSource.component.newFeedRepository() as RemoteCallRepository).saveComplaint(userId!!, source, "video call random", delegate)
    }

    /**
     * Fetches the gift list and passes it to the view; failures leave the view unchanged.
     */
    override fun loadGifts() {

        val callback = object : Callback<List<Gift>> {
            override fun onSuccess(data: List<Gift>) {
                val gifts = data
                view?.showGifts(gifts)
            }

            override fun onFinished() {

            }

            override fun onError(message: String) {

            }
        }

        val convertedCallback = GiftListCallbackDelegate(callback)

        (dataSource.component.newFeedRepository() as RemoteCallRepository).fetchGifts(
            convertedCallback
        )

    }

    /**
     * Asks the API to translate text into language. On success the view gets the translation
     * together with the original text. On error it gets null with the original text, so the
     * confirm step runs either way.
     */
    override fun translate(text: String?, language: String?) {

        val callback = object : Callback<String> {
            override fun onSuccess(data: String) {
                val translated = data
                view?.showConfirm(translated, text)
            }

            override fun onError(error: String) {
                view?.showConfirm(null, text)
            }

            override fun onFinished() {
            }
        }

        val stringCallbackDelegate =
            StringCallbackDelegate(callback)


        val repository = dataSource.component.newFeedRepository() as RemoteCallRepository

        // The request body holds only these two keys; the repository's commonParams are sent
        // alongside them as a separate argument.
        val parameters: MutableMap<String, Any?> = HashMap()
        parameters["language"] = language
        parameters["message"] = text
        val retrofit = (ComponentActivityUtils.apiClient().getService() as ApiService)
        val call = retrofit.translateMessage(repository.commonParams(), parameters)

        // The result passes through TranslateCallback, then StringCallbackDelegate, and finally
        // the callback above.
        call.enqueue(TranslateCallback(stringCallbackDelegate))

    }


    /**
     * Only id, title and cost go to the gift service. Description and cover are used only to build
     * the dialog shown after a successful send.
     */
    override fun sendGift(
        id: String?,
        title: String?,
        description: String?,
        cost: Int?,
        cover: String?,
    ) {
        service.sendGift(
            id, title, cost,
            object : RequestCallback<Boolean> {
                override fun onSuccess(data: Boolean) {
                    val success = data
                    if (success) {
                        view?.showGiftDialog(title, description, cost, cover)
                    }
                }

                override fun onError(message: String) {
                }

                override fun onComplete() {
                }
            }
        )
    }


    /**
     * Fetches channel data for name, which must be non-null, and shows its tokenCc as a notice.
     * Errors are ignored.
     */
    override fun loadToken(name: String?) {
        api.fetchAgoraIo(name!!, object : AgoraIoCallback<AgoraIo> {
            override fun onSuccess(result: AgoraIo) {
                val agoraIo = result
                view?.showNotice(agoraIo.tokenCc)
            }

            override fun onError(message: String) {
            }

            override fun onComplete() {

            }
        })
    }


    override fun onDestroy() {
        view = null
    }



}
