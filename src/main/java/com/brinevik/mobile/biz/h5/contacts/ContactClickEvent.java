package com.brinevik.mobile.biz.h5.contacts;

/**
 * A choice made in ContactsActivity for the request with the given hash: the page function to call
 * and the contact picked (null for the delete entry).
 */
public class ContactClickEvent {

    public static class Contact {
        public final String name;
        public final String phoneNumber;

        public Contact(String name, String phoneNumber) {
            this.name = name;
            this.phoneNumber = phoneNumber;
        }
    }

    public final int hashcode;
    public final String callbackName;
    public final Contact contact;

    public ContactClickEvent(int hashcode, String callbackName, Contact contact) {
        this.hashcode = hashcode;
        this.callbackName = callbackName;
        this.contact = contact;
    }
}
