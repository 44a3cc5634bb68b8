/*
 * Three no-argument callbacks, likeLeft, likeRight and likeBack, for the implementer.
 */
package com.belnevel.interfaces;

public interface MatchInterface {
    void likeLeft();
    void likeRight();
    void likeBack();
}
