/*
 * Starts VideoServer on localhost:8795 with a recording seeded in the store and reads its playlist
 * and segments over plain HTTP. The test then empties the store to show which answers the server
 * still gives from what it already fetched. stopServer shuts the server down after the test.
 */
package me.mz.videoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.mz.lanrorix.BackendTest;

/** Job 16: the local video cache server on localhost:8795 in front of the media host. */
public class VideoServerTest extends BackendTest {

    @After
    public void stopServer() {
        VideoServer.stop();
    }

    /** Status and body of a GET to the local server. */
    private static Object[] get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8795" + path).openConnection();
        c.setReadTimeout(10000);
        int code = c.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // For statuses of 400 and up, the body is on the error stream, which can be null, hence
        // the check.
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            if (in != null) {
                in.transferTo(body);
            }
        }
        return new Object[] {code, body.toByteArray()};
    }

    @Test
    public void playlistSegmentsPointAtTheLocalServerWhichKeepsEachSegmentItFetched() throws Exception {
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        store.recordings.put("v1", 3000L);
        VideoServer.start("localhost", 8795);

        Object[] m3u8 = get("/v1.m3u8");
        assertEquals(200, m3u8[0]);
        String playlist = new String((byte[]) m3u8[1]);
        assertTrue(playlist.contains("\nv1/v1_0.ts\n") && playlist.contains("\nv1/v1_1.ts\n"));
        // With no http in the playlist, its segment lines are relative, so a player resolves them
        // against this local server.
        assertFalse(playlist.contains("http"));

        Object[] ts = get("/v1/v1_0.ts");
        assertEquals(200, ts[0]);
        // 0x47 is the MPEG-TS sync byte that starts every transport stream packet.
        assertEquals(0x47, ((byte[]) ts[1])[0]);
        // With the store emptied, the segment fetched before is still served at the same length,
        // while the unfetched segment, the playlist and the cover give 404.
        store.recordings.clear();
        assertEquals(((byte[]) ts[1]).length, ((byte[]) get("/v1/v1_0.ts")[1]).length);
        assertEquals(404, get("/v1/v1_1.ts")[0]);
        assertEquals(404, get("/v1.m3u8")[0]);
        assertEquals(404, get("/v1/cover.jpg")[0]);
    }
}
