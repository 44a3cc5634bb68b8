package com.belnevel.model;

/**
 * A header row of the inbox lists.
 */
public class ContactMatchLikeTitle {
}
