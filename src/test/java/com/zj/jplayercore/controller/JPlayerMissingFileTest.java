package com.zj.jplayercore.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creates a ToneProcessor: must end within 5 s of it (expiry check). */
@RunWith(RobolectricTestRunner.class)
public class JPlayerMissingFileTest {

    /** prepare() on a path with no file ends in JPlayer's own error, and nothing plays. */
    @Test
    public void missingFileGivesPlayerError() {
        JPlayer player = new JPlayer();
        // Reset before setDataSource, the order the service uses for every track.
        player.reset();
        player.setDataSource("/no/such/dir/missing.mp3");
        JPlayerException e = assertThrows(JPlayerException.class, player::prepare);
        // The exact text is compared; changing JPlayer's message breaks this test.
        assertEquals("文件不存在", e.getMessage());
        assertFalse(player.isPlaying());
        // No media info shows prepare stopped before anything was read.
        assertEquals(null, player.getMediaInfo());
    }
}
