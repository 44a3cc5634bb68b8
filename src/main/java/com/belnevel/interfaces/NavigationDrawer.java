/*
 * Two no-argument callbacks, changeMenuColorWhile and changeMenuColorBlack, for the implementer.
 */
package com.belnevel.interfaces;

public interface NavigationDrawer {
    void changeMenuColorWhile();
    void changeMenuColorBlack();
}
