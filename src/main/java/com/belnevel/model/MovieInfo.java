package com.belnevel.model;

/**
 * An item of the list that MovieInfoService reads from a given URL.
 */
public class MovieInfo {
}
