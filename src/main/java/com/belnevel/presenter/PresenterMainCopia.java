/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.belnevel.presenter;

public class PresenterMainCopia {}
