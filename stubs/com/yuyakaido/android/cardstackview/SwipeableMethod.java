// Stand-in for card-stack-view (com.yuyakaido.android.cardstackview, not served here): whether cards are swiped by code
// (swipe()), by hand, both or neither.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    boolean canSwipeAutomatically() {
        return this == AutomaticAndManual || this == Automatic;
    }
}
