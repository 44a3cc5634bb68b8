package com.belnevel.model;

/**
 * A list row kept for a native ad until one loads.
 */
public class EmptyNativeAds {
}
