package user;

import android.text.TextUtils;

import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.variable.Variable;

/**
 * The media-review shell's view of the signed-in member: the same member that the program's login
 * keeps ({@link MemberManager}, {@link Variable}).
 */
public final class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    /** The signed-in member's account details. */
    public static final class User {
        public String getM2oId() {
            return Variable.SETTING_USER_ID;
        }

        public String getPhone() {
            return Variable.SETTING_USER_MOBILE;
        }
    }

    private final User user = new User();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return MemberManager.isUserLogin();
    }

    public User getUser() {
        return user;
    }

    /** The member id, or null when nobody is signed in. */
    public String getUserId() {
        return isLoggedIn() && !TextUtils.isEmpty(Variable.SETTING_USER_ID) ? Variable.SETTING_USER_ID : null;
    }

    /** The signed-in member's id, name and avatar, or null when nobody is signed in. */
    public UserInfoBean getUserInfo() {
        return isLoggedIn() ? new UserInfoBean(Variable.SETTING_USER_ID, Variable.SETTING_USER_NAME, Variable.SETTING_USER_AVATAR) : null;
    }
}
