/*
 * Hosts one ModCommunityStyle3AnchorFragment that lists either followed users or fans, chosen by
 * the listType entry of the activity's bundle. That entry sets the action bar title, and the whole
 * bundle is passed to the fragment as its arguments. Swipe gestures are forwarded to the fragment,
 * and going back from landscape first turns the screen to portrait.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fragment.ModCommunityStyle3AnchorFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factorymodcommunitystyle3.R;

public class ModCommunityStyle3AnchorActivity extends BaseSimpleActivity implements HomeEvent {
    private BaseSimpleFragment mFragment;

    private String type;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A listType other than follow or fans leaves title null, and the action bar is then given
        // a null title.
        type = this.bundle.getString(Constants.listType);
        if (TextUtils.equals(type, Constants.follow)) {
            title = "关注";
        } else if (TextUtils.equals(type, Constants.fans)) {
            title = "粉丝";
        }

        setContentView(R.layout.community3_anchor, true);
        // The fragment is attached before initActionBar, and title is already set by then for the
        // action bar to use.
        getDetailFragment();
        initActionBar();

    }

    private void getDetailFragment() {
        mFragment = new ModCommunityStyle3AnchorFragment();
        // The activity's own bundle becomes the fragment's arguments, so the fragment sees the
        // same listType.
        mFragment.setArguments(bundle);
        gotoChild(null);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(title);
    }

    @Override
    public void toHome() {
        goBack();
    }

    /**
     * The argument is ignored; the container is always replaced with mFragment, and
     * commitAllowingStateLoss lets the commit proceed even after the activity state has been
     * saved.
     */
    @Override
    public void gotoChild(Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.replace(R.id.fragment_container, mFragment);
        tx.commitAllowingStateLoss();
    }

    @Override
    public void left2Right() {
        // mFragment is set in onCreate, so the null checks only guard swipes that arrive before
        // it.
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void goBack() {
        //横屏时返回先切回竖屏
        int orientation = getResources().getConfiguration().orientation;
        // In landscape a back press only switches to portrait; a second press is needed to leave
        // the screen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

}
