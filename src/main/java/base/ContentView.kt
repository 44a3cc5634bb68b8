package base

/**
 * Marker of a presenter contract that feeds a screen's content (the call screen's MainView, the
 * random call's PaymentView); it declares nothing of its own.
 */
interface ContentView
