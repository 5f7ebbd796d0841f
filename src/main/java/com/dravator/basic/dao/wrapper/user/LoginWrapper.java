package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.UserInfoParams;

/** The member's screens and the presenter that loads the member's details for them. */
public interface LoginWrapper {

    interface View {
        /** A request failed: type names the logic that failed, code and message say why. */
        void handleError(boolean clearUserInfo, String type, int code, String message);

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void getUserInfoDetail(UserInfoParams params);
    }
}
