/*
 * Declares an empty user repository class with no fields, state or behaviour.
 */
package com.belnevel.repository;

public class UserRepository {

}
