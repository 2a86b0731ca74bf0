package com.fenmevik.component.commonsdk.user;

import com.fenmevik.component.commonsdk.user.entity.PersonalInfo;
import com.fenmevik.component.commonsdk.user.entity.User;

/** The signed-in user's information; a user is logged in while it is held here. */
public final class UserInfoContainer {
    private static PersonalInfo sPeople;

    private UserInfoContainer() {
    }

    public static boolean isIsLogin() {
        return sPeople != null;
    }

    public static PersonalInfo getPeople() {
        return sPeople;
    }

    public static void setPeople(PersonalInfo people) {
        sPeople = people;
    }

    public static User getUser() {
        return sPeople == null ? null : sPeople.getUser();
    }
}
