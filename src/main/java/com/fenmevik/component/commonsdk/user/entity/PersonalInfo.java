package com.fenmevik.component.commonsdk.user.entity;

/** What the sign-in returns about a person. */
public class PersonalInfo {
    private User user;

    public PersonalInfo(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
