/*
 * Declares an empty presenter class that holds no state and defines no behaviour.
 */
package com.belnevel.presenter;

public class PresenterSearchPreferences {

}
