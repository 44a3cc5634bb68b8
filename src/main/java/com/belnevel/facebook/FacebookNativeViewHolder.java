/*
 * Declares an empty public class with no fields or methods.
 */
package com.belnevel.facebook;

public class FacebookNativeViewHolder { }
