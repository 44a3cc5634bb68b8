package base

/** The same contract as app.base.BaseView2, under the name these files import. */
typealias BaseView2 = app.base.BaseView2
