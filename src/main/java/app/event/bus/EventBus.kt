package app.event.bus

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Both maps are plain HashMaps, so publish and subscribe must run on one thread or under outside
 * locking.
 */
class EventBus {


    /**
     * Keyed by event type, with null allowed as a key. The first publish or subscribe for a type
     * creates its entry.
     */
    private val listeners = HashMap<String?, PublishSubject<Any>>()
    /**
     * Subscriptions are grouped per subscriber object, matched by its equals and hashCode.
     */
    val subscriptions = HashMap<Any, CompositeDisposable>()

    /**
     * Method to publish event to all subscribers
     * it also create new subject in listeners if listeners[type] not already exist
     *
     * @param event to publish
     */
    fun publish(type: String?, event: Any?) {
        var observableEmitter = listeners[type]
        // Publishing creates the entry even with no subscribers, and a later subscribe reuses it.
        if (observableEmitter == null) {
            observableEmitter = PublishSubject.create()
            listeners[type] = observableEmitter!!
        }
        observableEmitter!!.onNext(event)
    }


    fun subscribe(type: String?, subscriber: Any, callback: Function1<Any?, Unit>?) {
        var observableEmitter = listeners[type]
        if (observableEmitter == null) {
            observableEmitter = PublishSubject.create<Any>()
            listeners[type] = observableEmitter
        }

        val disposable = observableEmitter!!.subscribe { callback?.invoke(it) }
        var subscriptions = this.subscriptions[subscriber]

        if (subscriptions == null) {
            subscriptions = CompositeDisposable()
            this.subscriptions[subscriber] = subscriptions!!
        }

        subscriptions!!.add(disposable)
    }

    /** Disposes of every subscription the subscriber made, so no further event reaches it. */
    fun unsubscribe(subscriber: Any) {
        subscriptions.remove(subscriber)?.dispose()
    }

    companion object EventBusProvider {
        /**
         * Kotlin's default lazy is synchronized, so only one instance is created even on
         * concurrent first access.
         */
        val get: EventBus by lazy {
            EventBus()
        }

        fun getInstance(): EventBus = get
    }
}
