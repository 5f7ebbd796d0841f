/*
 * Shows AuthorizationDialog in a fresh activity, with a service name and a list of range codes as
 * arguments. It then checks which consent rows are visible and which listener method each button
 * reports. The calls list records callbacks in order, so an assertion on the whole list also
 * proves no second callback fired.
 */
package com.dravator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.scan.AuthorizationDialog;

/** The consent dialog of a third-party service. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationDialogTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private AuthorizationDialog show(String... range) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AuthorizationDialog dialog = new AuthorizationDialog();
        Bundle args = new Bundle();
        args.putString("name", "政务服务");
        args.putStringArrayList("range", new ArrayList<>(Arrays.asList(range)));
        dialog.setArguments(args);
        dialog.setListener(new AuthorizationDialog.AuthorizationListener() {
            @Override
            public void onAgree() {
                calls.add("agree");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        // show commits the fragment asynchronously; idling the main looper lets it run, so the
        // dialog's views exist before the lookups.
        dialog.show(activity.getSupportFragmentManager(), "auth");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void agreeReportsAgreeOnlyAndShowsTheAskedEntries() {
        // With ACCOUNT and CITIZEN asked, the basic-info and real-name rows show while the phone
        // row is GONE.
        AuthorizationDialog dialog = show("ACCOUNT", "CITIZEN");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_user_basics_info).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.v_user_basics_info).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_get_phone_num).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_get_real_name).getVisibility());
        dialog.findViewById(R.id.tv_agree_and_authorize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("agree"), calls);
    }

    @Test
    public void notNowReportsCancel() {
        AuthorizationDialog dialog = show("MOBILE");
        dialog.findViewById(R.id.tv_not_authorized_temporarily).performClick();
        // The click's effect is checked only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cancel"), calls);
    }
}
