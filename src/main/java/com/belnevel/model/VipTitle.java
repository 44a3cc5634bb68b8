/*
 * Declares an empty model type that has no fields or methods.
 */
package com.belnevel.model;

public class VipTitle {

}
