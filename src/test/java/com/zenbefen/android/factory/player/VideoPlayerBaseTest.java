/*
 * Plays a URL through VideoPlayerBase under Robolectric's ShadowMediaPlayer. The media info
 * registered for the URL makes it a 3000 ms clip, setPlayBean with that m3u8 URL makes the player
 * load it, and advancing the main looper's clock drives playback. A recording listener keeps each
 * URL passed to loadVideoUrl, and the completion listener counts completions.
 */
package com.zenbefen.android.factory.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenbefen.android.factory.player.bean.PlayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerBaseTest {

    /**
     * The URL only serves as the key for the shadow's media info.
     */
    private static final String URL = "http://media.test/vod/1.m3u8";

    @Test
    public void loadsTheGivenUrlAndReportsCompletion() {
        // Duration 3000 ms with a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerBase player = VideoPlayer.createVideoPlayer(activity, false);
        final List<String> loaded = new ArrayList<>();
        // A one-element array lets the anonymous listener increment the count.
        final int[] completions = {0};
        player.setOnVideoPlayListener(new RecordingListener(loaded));
        player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                completions[0]++;
            }
        });
        PlayBean bean = new PlayBean();
        bean.setM3u8(URL);
        player.setPlayBean(bean);

        // After 1000 ms of a 3000 ms clip, the position has moved but no completion has happened
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, completions[0]);
        assertTrue(player.getCurrentPosition() > 0);
        // This brings the total to 3500 ms, past the 3000 ms duration, so exactly one completion
        // is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertEquals(1, completions[0]);
        // The player called loadVideoUrl once, with the URL from the PlayBean.
        assertEquals(1, loaded.size());
        assertEquals(URL, loaded.get(0));
    }

    private static class RecordingListener implements VideoPlayListener {
        private final List<String> loaded;

        RecordingListener(List<String> loaded) {
            this.loaded = loaded;
        }

        @Override
        public void loadVideoUrl(String url) {
            loaded.add(url);
        }

        /**
         * The remaining callbacks are left empty because the test only records loads.
         */
        @Override
        public void comment() {
        }

        @Override
        public void finish() {
        }

        @Override
        public void back() {
        }

        @Override
        public void share() {
        }

        @Override
        public void fullScreen() {
        }
    }
}
