package base

/** The same contract as app.base.LifecycleView, under the name these files import. */
typealias LifecycleView = app.base.LifecycleView
