/*
 * Holds a signed-in user's nickname and mobile number, both set once by the constructor and read
 * only through getters.
 */
package com.fenmevik.component.commonsdk.user.entity;

/** The signed-in user's account. */
public class User {
    private String nickname;
    private String mobile;

    public User(String nickname, String mobile) {
        this.nickname = nickname;
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }
}
