// Stand-in for a renamed Material (TabLayoutMediator) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package com.google.android.material.tabs;

public final class c_2 {
    private c_2() {
    }

    public interface b_2 {
    }
}
