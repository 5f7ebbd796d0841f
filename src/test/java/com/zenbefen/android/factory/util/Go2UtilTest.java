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
        params.put("q", "a&b");
        Bundle bundle = new Bundle();
        bundle.putInt("position", 3);

        Go2Util.goTo(from, Go2Util.join("community", "Go2UtilProbe", params), "", "", bundle);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(Go2UtilProbeActivity.class.getName(), started.getComponent().getClassName());
        Bundle extra = started.getBundleExtra("extra");
        assertEquals("community", extra.getString("sign"));
        assertEquals("42", extra.getString("id"));
        assertEquals("a&b", extra.getString("q"));
        assertEquals(3, extra.getInt("position"));
    }

    @Test
    public void cameraRecordingComesBackAsCameraConfigVideoAndBroadcast() throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File recorded = File.createTempFile("clip", ".mp4");
        Files.write(recorded.toPath(), new byte[]{1, 2, 3});

        Go2Util.goCamera(from, "community", 0, 30, 0, false, true, false, 1, true, null, true, true, false);
        Intent capture = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        assertEquals(30, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        shadowOf(from).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));

        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(CameraConfig.video_url).toPath()));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(CameraConfig.camera_broadcast_action, sent.get(sent.size() - 1).getAction());
    }
}
