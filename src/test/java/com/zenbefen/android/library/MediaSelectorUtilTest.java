package com.zenbefen.android.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaSelectorUtilTest {

    @Test
    public void returnsTheChosenFileOnRequestCode77AfterTheEarlierOnes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File chosen = new File(activity.getCacheDir(), "chosen.jpg");
        try (FileOutputStream out = new FileOutputStream(chosen)) {
            out.write(new byte[]{1, 2, 3});
        }
        MediaEntity earlier = MediaEntity.newBuilder().localPath("/sdcard/earlier.jpg").fileType(MimeType.ofImage()).build();

        new MediaSelectorUtil.Builder().with(activity).build()
                .pickMultiplePhoto(2, Collections.singletonList(earlier), false);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(77, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());

        Intent result = new Intent().setData(Uri.fromFile(chosen));
        List<MediaEntity> picked = MediaSelectorUtil.getResult(result);

        assertEquals(2, picked.size());
        assertEquals("/sdcard/earlier.jpg", picked.get(0).getFinalPath());
        assertEquals(chosen.getAbsolutePath(), picked.get(1).getFinalPath());
        assertEquals(MimeType.ofImage(), picked.get(1).getFileType());
    }
}
