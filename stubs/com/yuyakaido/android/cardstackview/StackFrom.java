// Stand-in for card-stack-view (com.yuyakaido.android.cardstackview, not served here): which side the cards under the
// top one peek out from.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None, Top, TopAndLeft, TopAndRight, Bottom, BottomAndLeft, BottomAndRight, Left, Right
}
