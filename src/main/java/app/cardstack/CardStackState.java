/*
 * Mutable swipe state for one stack: drag deltas, card size, top and target positions, and a
 * swipeType code that the scroller and snap helper read and write.
 */
package app.cardstack;

import swipe.SwipeDirection;

public final class CardStackState {
    public int deltaX = 0;
    public int deltaY = 0;
    public int height = 0;
    public float swipeRatio = 0.0f;
    public int swipeType = 1;
    public int targetPosition = -1;
    public int topPosition = 0;
    public int width = 0;

    public final SwipeDirection getDirection() {
        // Equal magnitudes count as vertical, so zero deltas give Bottom.
        if (Math.abs(this.deltaY) < Math.abs(this.deltaX)) {
            return this.deltaX < 0 ? SwipeDirection.Left : SwipeDirection.Right;
        }
        return this.deltaY < 0 ? SwipeDirection.Top : SwipeDirection.Bottom;
    }

    public final float getSwipeRatio() {
        float abs = (float) Math.abs(this.deltaX);
        float abs2 = (float) Math.abs(this.deltaY);
        int i = this.height;
        if (abs < abs2) {
            abs = abs2;
        } else {
            i = this.width;
        }
        // Larger drag over half that axis, capped at 1: deltaX 250 on width 1000 gives 0.5.
        return Math.min(abs / (((float) i) / 2.0f), 1.0f);
    }

    public final boolean canSwipeTo(int position, int itemCount) {
        int i3 = this.topPosition;
        // A position equal to itemCount still passes, and swipeType must be 1.
        if (position == i3 || position < 0 || itemCount < position) {
            return false;
        }
        return this.swipeType == 1;
    }
}
