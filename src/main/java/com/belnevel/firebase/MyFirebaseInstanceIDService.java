package com.belnevel.firebase;

/**
 * Empty class with no fields or methods; it does nothing.
 */
public class MyFirebaseInstanceIDService {
}
