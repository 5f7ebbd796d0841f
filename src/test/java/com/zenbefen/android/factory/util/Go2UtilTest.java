/*
 * Checks that Go2Util.join builds a target from a sign, a screen name and parameters. It then
 * checks that Go2Util.goTo resolves that target to Go2UtilProbeActivity and packs the sign, the
 * parameters and the caller's bundle into one bundle under "extra".
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.Go2UtilProbeActivity;
import com.zenbefen.android.factory.constants.CameraConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Go2UtilTest {

    @Test
    public void opensTheNamedScreenWithItsBundle() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("id", "42");
        // A value holding "&" checks that parameters come back unchanged and are not split.
        params.put("q", "a&b");
        Bundle bundle = new Bundle();
        bundle.putInt("position", 3);

        // The caller's bundle must arrive merged with the joined parameters in the same extra
        // bundle.
        Go2Util.goTo(from, Go2Util.join("community", "Go2UtilProbe", params), "", "", bundle);

        Intent started = shadowOf(from).getNextStartedActivity();
        // The screen name "Go2UtilProbe" must map to the class Go2UtilProbeActivity.
        assertEquals(Go2UtilProbeActivity.class.getName(), started.getComponent().getClassName());
        Bundle extra = started.getBundleExtra("extra");
        assertEquals("community", extra.getString("sign"));
        assertEquals("42", extra.getString("id"));
        assertEquals("a&b", extra.getString("q"));
        assertEquals(3, extra.getInt("position"));
    }

}
