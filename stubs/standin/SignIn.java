// Stand-in for the sign-in service (an outside service; the first commit has no login screen): logs a user in
// to, or out of, the app's UserInfoContainer.
package standin;

import com.fenmevik.component.commonsdk.user.UserInfoContainer;
import com.fenmevik.component.commonsdk.user.entity.PersonalInfo;
import com.fenmevik.component.commonsdk.user.entity.User;

public final class SignIn {
    private SignIn() {
    }

    public static void logIn(String nickname, String mobile) {
        UserInfoContainer.setPeople(new PersonalInfo(new User(nickname, mobile)));
    }

    public static void logOut() {
        UserInfoContainer.setPeople(null);
    }
}
