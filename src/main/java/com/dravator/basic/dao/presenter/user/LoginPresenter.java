package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.dao.logic.user.UserInfoLogic;
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.wrapper.user.LoginWrapper;
import com.zenbefen.android.factory.variable.Variable;

import org.greenrobot.eventbus.EventBus;

/** Loads the member's details for a member screen: a change is announced, a failure told to the view. */
public class LoginPresenter implements LoginWrapper.Presenter {

    private final Context context;
    private final LoginWrapper.View view;

    public LoginPresenter(Context context, LoginWrapper.View view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void getUserInfoDetail(UserInfoParams params) {
        // only a changed name or avatar is announced (a screen that hears it loads the details again)
        final String before = Variable.SETTING_USER_NAME + "\n" + Variable.SETTING_USER_AVATAR;
        UserInfoLogic.load(context, new UserInfoLogic.Callback() {
            @Override
            public void onLoaded() {
                if (!before.equals(Variable.SETTING_USER_NAME + "\n" + Variable.SETTING_USER_AVATAR)) {
                    EventBus.getDefault().post(new ModifyUserInfoEvent());
                }
            }

            @Override
            public void onFailed(String message) {
                view.handleError(false, UserInfoLogic.class.getName(), -1, message);
            }
        });
    }
}
