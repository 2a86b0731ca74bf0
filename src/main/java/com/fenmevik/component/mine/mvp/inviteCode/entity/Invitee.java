package com.fenmevik.component.mine.mvp.inviteCode.entity;

/** A user who registered with the invitation code, and when. */
public class Invitee {
    private String nickname;
    private String time;

    public String getNickname() {
        return nickname;
    }

    public String getTime() {
        return time;
    }
}
