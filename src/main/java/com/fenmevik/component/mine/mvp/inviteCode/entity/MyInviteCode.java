package com.fenmevik.component.mine.mvp.inviteCode.entity;

/** The user's invitation code, the points an invite earns and how many users registered with the code. */
public class MyInviteCode {
    private String invitationCode;
    private int invitationPoint;
    private String userCount;

    public String getInvitationCode() {
        return invitationCode;
    }

    public int getInvitationPoint() {
        return invitationPoint;
    }

    public String getUserCount() {
        return userCount;
    }
}
