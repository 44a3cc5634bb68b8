/*
 * Two no-argument callbacks, likeLeft and likeRight, for the implementer to handle.
 */
package com.belnevel.interfaces;

public interface SolicitationInterface {
    void likeLeft();
    void likeRight();
}
