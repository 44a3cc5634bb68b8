package base

/**
 * A screen fed by a data source.
 */
interface BaseView
