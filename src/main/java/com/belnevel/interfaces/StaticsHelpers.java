/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.belnevel.interfaces;

public class StaticsHelpers  {
}
