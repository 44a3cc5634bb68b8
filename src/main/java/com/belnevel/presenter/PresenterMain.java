/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.belnevel.presenter;

public class PresenterMain {

}
