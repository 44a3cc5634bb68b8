package base

/**
 * Marks a presenter that follows its screen's lifecycle; the members are the presenter's own.
 */
interface LifecycleView
