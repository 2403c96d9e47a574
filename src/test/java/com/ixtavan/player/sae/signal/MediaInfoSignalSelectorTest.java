/*
 * Checks the media signal selector in one pass: three signals are offered through doSelector, and
 * the later slice calls see only the one it accepted, so acceptance also decides what is kept.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The replay engine keeps media signals that carry a media state and slices them by [start, end). */
@RunWith(RobolectricTestRunner.class)
public class MediaInfoSignalSelectorTest {

    @Test
    public void selectsMediaStateSignalsAndSlicesByOffset() {
        MediaInfoSignalSelector selector = new MediaInfoSignalSelector();
        assertTrue(selector.doSelector("media_publish", 100,
                JsonParser.parseString("{\"user_id\":\"u1\",\"audio_on\":true}").getAsJsonObject()));
        // A media_publish signal with only a user id is refused; its offset 120 lies inside [0,
        // 200), so the slice size of 1 below shows it was not kept.
        assertFalse(selector.doSelector("media_publish", 120,
                JsonParser.parseString("{\"user_id\":\"u1\"}").getAsJsonObject()));
        // The media state alone is not enough: a chat signal carrying audio_on is refused.
        assertFalse(selector.doSelector("chat", 130,
                JsonParser.parseString("{\"audio_on\":true}").getAsJsonObject()));

        List<? extends Signal> slice = selector.slice(0, 200);
        assertEquals(1, slice.size());
        assertEquals(100, slice.get(0).getOffsetTimeStamp());
        // The end is exclusive: the kept signal at 100 falls outside [0, 100).
        assertEquals(0, selector.slice(0, 100).size());
        assertEquals(0, selector.slice(150, 200).size());
    }
}
