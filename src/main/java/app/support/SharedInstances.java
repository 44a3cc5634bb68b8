/*
 * Holds two shared instances, each created once when this class initializes.
 */
package app.support;

import a0.ImageLoader;

public final class SharedInstances {
    public static final AuthTaskHelper authHelper = new AuthTaskHelper();
    public static final ImageLoader helper = new ImageLoader();
}
