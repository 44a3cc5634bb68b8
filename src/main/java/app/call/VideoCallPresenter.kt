package app.call

import app.agora.AgoraIoCallback
import app.agora.Router
import app.calls.Callback
import app.calls.CallCoinsRepository
import app.calls.GiftListCallbackDelegate
import app.calls.StringCallbackDelegate
import app.calls.TranslateCallback
import app.gift.GiftService
import app.gift.RequestCallback
import app.network.ApiProvider
import app.network.ApiService
import app.remote.RemoteCallRepository
import app.view.GiftView2
import app.view.ProfileView
import com.belnevel.common.model.AgoraIo

class VideoCallPresenter(var view: GiftView2?,
                         private val dataSource: CallCoinsRepository,
                         private val api: Router,
                         private val service: GiftService) : ProfileView {
    override fun sendComplaint(userId: String?, source: Int, service: String?) {
        val callback = object : Callback {
            override fun onSuccess(data: Any) {
                // Dismisses only on a true result; errors surface as a warning instead.
                if (data as Boolean) view?.dismiss()
            }

            override fun onError(message: String) {
                view?.showWarning(message)
            }

            override fun onFinished() {
            }
        }
        // The complaint is always filed with the fixed source label "video call random".
        val delegate = TranslateCallback(callback)
        (dataSource.component.repository() as RemoteCallRepository).saveComplaint(userId, source, "video call random", delegate)
    }

    override fun loadGifts() {

        val callback = object : Callback {
            override fun onSuccess(data: Any) {
                val gifts = data as List<*>
                view?.showGifts(gifts)
            }

            override fun onFinished() {

            }

            override fun onError(message: String) {

            }
        }

        val convertedCallback = GiftListCallbackDelegate(callback)

        (dataSource.component.repository() as RemoteCallRepository).fetchGifts(
            convertedCallback
        )

    }

    override fun translate(text: String?, language: String?) {

        val callback = object : Callback {
            override fun onSuccess(data: Any) {
                val translated = data as String
                view?.showConfirm(translated, text)
            }

            override fun onError(error: String) {
                // On failure the view still receives the original text, with null as the
                // translation.
                view?.showConfirm(null, text)
            }

            override fun onFinished() {
            }
        }

        val stringCallbackDelegate =
            StringCallbackDelegate(callback)


        val repository = dataSource.component.repository() as RemoteCallRepository

        // Request body holds the target language and the message text; either may be null.
        val parameters: MutableMap<String, Any?> = HashMap()
        parameters["language"] = language
        parameters["message"] = text
        val retrofit = (ApiProvider.retrofit().create() as ApiService)
        // Goes straight through Retrofit, taking only the common params from the repository.
        val call = retrofit.translateMessage(repository.commonParams(), parameters)

        call.enqueue(TranslateCallback(stringCallbackDelegate))

    }


    override fun sendGift(
        id: String?,
        title: String?,
        description: String?,
        cost: Int?,
        cover: String?,
    ) {
        service.sendGiftRequest(
            id, title, cost,
            object : RequestCallback {
                override fun onSuccess(data: Any) {
                    val success = data as Boolean
                    // description and cover are used only for this dialog; a false result shows
                    // nothing.
                    if (success) {
                        view?.showGiftDialog(title, description, cost, cover)
                    }
                }

                override fun onError(message: String) {
                }

                override fun onFinished() {
                }
            }
        )
    }


    override fun loadToken(name: String?) {
        api.fetchAgoraIo(name, object : AgoraIoCallback {
            override fun onSuccess(data: Any) {
                val agoraIo = data as AgoraIo
                // Only tokenCc of the fetched AgoraIo reaches the view.
                view?.showNotice(agoraIo.tokenCc)
            }

            override fun onError(message: String) {
            }

            override fun onFinished() {

            }
        })
    }


    override fun onDestroy() {
        // Responses arriving after this find no view and are dropped.
        view = null
    }



}
