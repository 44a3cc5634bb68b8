/*
 * Holds the PresenterFactory that CompositeResultListener uses to build repositories.
 */
package presenter

class PresenterHolder(
    val factory: PresenterFactory
)
