package com.belnevel.presenter;

/**
 * Base of the presenters that report to one view.
 */
public abstract class Presenter<V> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
