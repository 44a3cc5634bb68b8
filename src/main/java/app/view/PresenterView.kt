package app.view

/** The call invitation screen as its presenter (CallLifecyclePresenter) sees it; it asks nothing of it. */
interface PresenterView
