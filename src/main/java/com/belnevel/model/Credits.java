/*
 * Holds an int credit amount, which is 0 until set, plus whatever Users declares.
 */
package com.belnevel.model;

/**
 * The user's credit balance.
 */
public class Credits extends Users {

    private int credit_amount;

    public int getCreditAmount() { return credit_amount; }
    public void setCreditAmount(int value) { credit_amount = value; }
}
