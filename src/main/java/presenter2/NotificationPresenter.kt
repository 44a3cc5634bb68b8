/*
 * Holds an editable Notification for a NotificationView. loadNotification replaces the held object
 * with the loaded copy and pushes its five values to the view. The update methods change fields on
 * that object in memory only, and saveNotification sends the current object. Edits therefore
 * persist only when saveNotification follows them, and edits made before a load completes are
 * overwritten by that load.
 */
package presenter2

import app.cache3.NotificationLoader
import app.cache3.SaveNotificationCallback
import com.belnevel.common.model.Notification
import contract.NotificationContract
import contract.NotificationView
import callback.ResultCallback2

class NotificationPresenter(
    var view: NotificationView?,
    val api: NotificationLoader

    ) : NotificationContract {


    /**
     * Starts as a default Notification, so updates and saves work before any load. onDestroy sets
     * it to null, after which updates and saves do nothing.
     */
    var notification: Notification? = Notification()

    override fun onDestroy() {
        notification = null
        view = null
    }

    override fun saveNotification() {


        if (notification != null) {

            // The same held object goes both to the service and to SaveNotificationCallback,
            // together with the loader and the result of createRemoteCache.
            api.cacheProvider.settingsService().saveNotificationSettings(notification!!, SaveNotificationCallback(api, notification!!, api.cacheProvider.createRemoteCache(), object : ResultCallback2<Boolean> {

                override fun onComplete() {
                    view?.showLoading(false)
                }

                override fun onError(message: String) {
                    view?.showError(message)
                }

                override fun onSuccess(data: Boolean) {

                    if (data) view?.showSaved()


                }

                override fun onProgress(response: Int) {}


            }))

        }

    }


    override fun loadNotification() {

        view?.showLoading(true)

        api.loadNotification(object : ResultCallback2<Notification?> {

            override fun onComplete() {
                view?.showLoading(false)
                view?.hideLoading()
            }

            override fun onError(message: String) {
                view?.showError(message)
            }

            override fun onSuccess(data: Notification?) {

                // A null payload returns early, keeping the previously held object and leaving the
                // view unchanged.
                val notification = data ?: return

                this@NotificationPresenter.notification = notification

                view?.showMessage(notification.notificationMessage)
                view?.showVisit(notification.notificationVisit)
                view?.showLike(notification.notificationLike)
                view?.showCall(notification.notificationCall)
                view?.showSound(notification.notificationSound)

            }

            override fun onProgress(response: Int) {}

        })

    }


    override fun updateSound(index: Int) {

        notification?.notificationSound = index


    }

    override fun updateLike(index: Int) {
        notification?.notificationLike = index
    }

    override fun updateMessage(index: Int) {
        notification?.notificationMessage = index
    }

    override fun updateVisit(index: Int) {
        notification?.notificationVisit = index
    }

    override fun updateCall(index: Int) {
        notification?.notificationCall = index
    }

}
