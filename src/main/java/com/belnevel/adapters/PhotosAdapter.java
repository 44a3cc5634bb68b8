/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.belnevel.adapters;

public class PhotosAdapter {
}
