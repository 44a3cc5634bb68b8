package base

/**
 * Marks a screen contract tied to the detail view type V; the members are the contract's own.
 */
interface Presenter<V>
