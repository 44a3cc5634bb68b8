/*
 * Gives the direction the smooth scroller turns into off-screen offsets.
 */
package app.cardstack;

import swipe.SwipeDirection;

public interface DirectionProvider {
    SwipeDirection getDirection();
}
