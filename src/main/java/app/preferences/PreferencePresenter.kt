/*
 * Keeps a Preference that count callbacks update, and loads or saves it through a FilterPresenter.
 * A new FilterPresenter is made on each call, over the service target cast to LocalCache. The like
 * count goes to preferenceMyCountry, the visit count to preferenceGenre, the message count to
 * preferenceKilometer, the valuation status to preferenceAgeUpTo and the time fade to
 * preferenceAgeOf. onPaymentDone loads a Preference, replaces the held one and shows its values.
 * onCoinsUpdated saves the held values. After onDestroy, the view calls and field writes do
 * nothing through their safe calls.
 */
package app.preferences

import app.callback2.BooleanCallback
import app.callback2.Callback
import app.callback2.PreferenceCallback
import app.callback2.ServiceHolder
import app.filter.FilterPresenter
import app.view5.BaseView
import app.view5.HomeStatusView
import app.base.LocalCache
import com.belnevel.common.model.Preference

class PreferencePresenter(var view: BaseView?, val mRepository: ServiceHolder) : HomeStatusView {

    /**
     * Starts as a default Preference, is replaced by each successful load, and becomes null only
     * in onDestroy.
     */
    var mPreference: Preference? = Preference()

    override fun onLikeCountChanged(count: Int) {
        mPreference?.preferenceMyCountry = count
    }

    override fun onVisitCountChanged(count: Int) {
        mPreference?.preferenceGenre = count
    }

    override fun onMessageCountChanged(count: Int) {
        mPreference?.preferenceKilometer = count
    }

    override fun onValuationStatusChanged(status: Int) {
        mPreference?.preferenceAgeUpTo = status
    }

    override fun onTimeFadeChanged(timeFade: Int) {
        mPreference?.preferenceAgeOf = timeFade
    }

    /**
     * with runs the block with the PreferenceCallback as this, so that callback object is the one
     * passed to loadPreference.
     */
    override fun onPaymentDone() = with(PreferenceCallback(object : Callback<Preference> {

        override fun onFinish() {
            view?.setRefreshing(false)
            view?.showLoading()
        }

        override fun onError(message: String) {
            view?.showError(message)
        }

        override fun onSuccess(data: Preference) {
            // A later onCoinsUpdated saves these loaded values together with any count changes
            // that arrive after this point.
            mPreference = data

            view?.setUnreadCount(data.preferenceGenre)
            view?.showCounts(data.preferenceAgeOf, data.preferenceAgeUpTo)
            view?.showNotificationBadge(data.preferenceKilometer)
            view?.setLikeCount(data.preferenceMyCountry)
        }
    })) {
        view?.setRefreshing(true)

        FilterPresenter(mRepository.service.target as LocalCache).loadPreference(this)
    }

    /**
     * A load that finishes after this still sets mPreference again in onSuccess.
     */
    override fun onDestroy() {
        mPreference = null

        view = null
    }

    override fun onCoinsUpdated() = with(BooleanCallback(object : Callback<Boolean> {

        override fun onFinish() {
            view?.setOnlineStatus(false)
        }

        override fun onError(message: String) {
            view?.showError(message)
        }

        override fun onSuccess(result: Boolean) {
            if (result) view?.hideLoading()
        }
    })) {
        view?.setOnlineStatus(true)

        // Each field is saved as 0 when the Preference is null. For example, calling
        // onCoinsUpdated after onDestroy saves 0, 0, 0, 0, 0.
        FilterPresenter(mRepository.service.target as LocalCache)
                .savePreference(
                        mPreference?.preferenceGenre ?: 0,
                        mPreference?.preferenceAgeOf ?: 0,
                        mPreference?.preferenceAgeUpTo ?: 0,
                        mPreference?.preferenceKilometer ?: 0,
                        mPreference?.preferenceMyCountry ?: 0,
                        this
                )
    }
}
