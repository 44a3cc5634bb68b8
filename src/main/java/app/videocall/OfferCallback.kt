package app.videocall

import app.base.ResultCallback2
import com.belnevel.common.model.StoreCoinOffer

/** The coin offer fetched when the random call's coins ran out: the screen shows it; no offer shows nothing. */
class OfferCallback(private val viewModel: CallViewModel) : ResultCallback2<StoreCoinOffer?> {
    override fun onSuccess(result: StoreCoinOffer?) {
        result?.let { viewModel.view?.showOffer(it) }
    }

    override fun onError(message: String) = Unit
}
