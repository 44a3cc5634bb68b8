package randomvideo

/**
 * The random video tab as its host sees it: the host passes on the coin balance it loads and
 * clears the tab's presenter when it drops the tab (home's coins.CoinsCallback).
 */
typealias VideoRandomView = coins.CoinsCallback
