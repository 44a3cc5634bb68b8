/*
 * Holds the three values of a contact-form message (e-mail, subject and text), each with a getter
 * and a setter. Because it extends Users, the same object also carries whatever Users declares.
 */
package com.belnevel.model;

/**
 * A message to the app's team from the contact form.
 */
public class Contact extends Users {

    private String contact_email;
    private String contact_subject;
    private String contact_message;

    public String getContactEmail() { return contact_email; }
    public void setContactEmail(String value) { contact_email = value; }
    public String getContactSubject() { return contact_subject; }
    public void setContactSubject(String value) { contact_subject = value; }
    public String getContactMessage() { return contact_message; }
    public void setContactMessage(String value) { contact_message = value; }
}
