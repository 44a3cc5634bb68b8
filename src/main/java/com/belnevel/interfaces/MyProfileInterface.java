package com.belnevel.interfaces;

/**
 * Interfaces do MYProfile
 **/
public interface MyProfileInterface {
}
