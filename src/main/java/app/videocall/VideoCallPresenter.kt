/*
 * Responds to call signal events by calling repositories and pushing the results onto a GiftView2
 * screen. Each handler starts an asynchronous request with an anonymous callback. That callback
 * casts the untyped data to the expected type and updates the screen through a null-safe call. The
 * screen is nullable and onDestroy clears it, so results that arrive later are dropped. Most error
 * and completion handlers are empty, so failures pass silently, except complaint errors, which
 * show a toast, and translation errors, which show an empty detail.
 */
package app.videocall

import agora.AgoraCallback
import agora.Router
import androidx.activity.l_2
import app.network.ApiService
import app.ralmevio.TranslateCallback
import app.ralmevio.TeldaTorRepository
import app.view3.CallSignalListener
import app.view3.GiftView2
import calls.CallCallback
import calls.CallRepository
import com.belnevel.common.model.AgoraIo
import service.ComplaintCallback
import service.ResponseCallback
import service.ServiceHolder
import service.TranslateResultCallback
import java.util.HashMap
import com.belnevel.common.model.Gift as GiftItem

class VideoCallPresenter(
    private var screen: GiftView2?,
    private val repo: ServiceHolder,
    private val agoraRepository: Router,
    private val callRepository: CallRepository
) : CallSignalListener {

    private val tag: String = VideoCallPresenter::class.java.simpleName

    override fun onInvite(channel: String?, from: String, to: String?, amount: Int?, msg: String?) {
        callRepository.sendGift(channel, from, amount, object : CallCallback {
            override fun onSuccess(data: Any?) {
                // The cast throws if data is null or not a Boolean, and only true shows the gift
                // result.
                if (data as Boolean) {
                    screen?.showGiftResult(from, to, amount, msg)
                }
            }

            override fun onError(error: String) {
            }

            override fun onComplete() {
            }
        })
    }

    override fun onCancel(channel: String) {
        agoraRepository.fetchAgoraIo(channel, object : AgoraCallback {
            override fun onError(error: String) {
            }

            override fun onSuccess(data: Any?) {
                // The cast throws if data is not an AgoraIo, and the dialog receives its tokenCc
                // value.
                val agoraIo: AgoraIo = data as AgoraIo
                screen?.showDialog(agoraIo.tokenCc)
            }

            override fun onComplete() {

            }
        })
    }

    override fun onTimeout() {
        callRepository.getGifts(object : CallCallback {
            override fun onSuccess(data: Any?) {
                // The cast is unchecked, so element types are only checked when showGifts uses the
                // items.
                val gifts = data as List<GiftItem>
                screen?.showGifts(gifts)
            }

            override fun onError(error: String) {
            }

            override fun onComplete() {
                
            }
        })
    }

    override fun onError(reportId: String, sid: Int, reason: String) {
        // Only a true result refreshes the screen, and errors appear as a toast. getRepository()
        // must return a TeldaTorRepository or the cast below throws.
        val complaintCallback = ComplaintCallback(object : ResponseCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                if (data == true) {
                    screen?.refresh()
                }
            }

            override fun onComplete() {
            }

            override fun onError(error: String) {
                screen?.showToast(error)
            }
        })
        (repo.apiProvider.randomRepository()).saveComplaint(
            reportId,
            sid,
            "video call random",
            complaintCallback)
    }

    override fun onUserJoined(userId: String, code: String) {
        // On error the screen still gets showGiftDetail for the same userId, with null text, so
        // the view updates either way.
        val callback4: ResponseCallback<String> = object : ResponseCallback<String> {
            override fun onSuccess(text: String) {
                screen?.showGiftDetail(text, userId)
            }

            override fun onComplete() {
            }

            override fun onError(error: String) {
                screen?.showGiftDetail(null, userId)
            }
        }
        val repository = repo.apiProvider.randomRepository()
        val translateCallback = TranslateResultCallback(callback4)
        // The userId is sent under the message key and code under the language key.
        val params = HashMap<String, Any?>()
        params["language"] = code
        params["message"] = userId
        (l_2.N().b() as ApiService).translateMessage(repository.authToken(), params)
            .enqueue(TranslateCallback(translateCallback))
    }

    override fun onDestroy() {
        // Once screen is null, every pending callback's screen?. call becomes a no-op.
        screen = null
    }

    
}
