package base

/** Marks a screen contract whose screen shows the content its presenter loads; it adds no members. */
interface ContentView
