/*
 * Public, mutable settings that the layout manager holds in its field t and that the smooth
 * scroller and snap helper read when a card moves; the defaults below apply until a caller
 * overwrites a field.
 */
package app.cardstack;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

import swipe.RewindAnimationSetting;
import swipe.SwipeAnimationSetting;
import swipe.SwipeDirection;

public final class CardStackSetting {
    public boolean canScrollHorizontal = true;
    public boolean canScrollVertical = true;
    public RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting(SwipeDirection.Bottom, 200, new DecelerateInterpolator());
    /**
     * The snap helper replaces this with a copy that has a fling-based duration, so the change
     * outlasts that swipe.
     */
    public SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting(SwipeDirection.Right, 200, new AccelerateInterpolator());
    public Interpolator interpolator = new LinearInterpolator();
    public float maxDegree = 20.0f;
    public float scaleRatio = 0.95f;
    public int stackFrom = 1;
    /**
     * Compared with the drag as a fraction of card width or height, so 0.3 means a drag past 30%
     * of either swipes.
     */
    public float swipeThreshold = 0.3f;
    public int swipeDirectionMode = 1;
    public List<SwipeDirection> swipeDirections = SwipeDirection.DEFAULT_DIRECTIONS;
    public float translationInterval = 8.0f;
    public int visibleCount = 3;
}
