/*
 * Exercises FFMpegKitWrap with real ffmpeg runs under Robolectric. The test instance is the target
 * of the BA, so with the prefix FF the wrapper's events reach the _ff_ methods. Those methods keep
 * the last session per event or count logs and statistics. awaitEvent follows the callbacks by
 * pumping the main looper, while awaitState polls UpdateSession by id, so a test can wait on
 * either the events or the session state.
 */
package com.quadania.ffmpegkit.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import anywheresoftware.b4a.BA;

import com.arthenica.ffmpegkit.Level;
import com.arthenica.ffmpegkit.SessionState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

/** The wrapper as a B4A app uses it: initialized with a BA whose module has the FF_ event subs below. */
@RunWith(RobolectricTestRunner.class)
public class FFMpegKitWrapTest {
    /**
     * -re reads the input at native speed, so the 30 s tone keeps a session running long enough to
     * be seen RUNNING and cancelled; the output goes to the null muxer.
     */
    private static final String LONG_RUN = "-re -f lavfi -i sine=duration=30 -f null -";
    /**
     * Holds the last session per event name; each new event overwrites it.
     */
    private final HashMap<String, Object> raised = new HashMap<>();
    private int logs, statistics;

    public void _ff_sessioncomplete(PndFFmpegSession session) {
        raised.put("sessioncomplete", session);
    }

    public void _ff_probesessioncomplete(PndFFmpegSession session) {
        raised.put("probesessioncomplete", session);
    }

    public void _ff_mediainfosessioncomplete(PndFFmpegSession session) {
        raised.put("mediainfosessioncomplete", session);
    }

    public void _ff_log(PndFFmpegLog log) {
        logs++;
    }

    public void _ff_statistics(PndFFmpegStatistics s) {
        // Counts only statistics that show progress, with both time and size above zero.
        if (s.getTime() > 0 && s.getSize() > 0) statistics++;
    }

    private FFMpegKitWrap wrap() {
        FFMpegKitWrap ff = new FFMpegKitWrap();
        // This BA constructor loads the test class's underscore methods as subs, lowercased, so
        // the events named ff_ find the methods above.
        ff.Initialize(new BA(RuntimeEnvironment.getApplication(), this, "ffmpegtest"), "FF");
        return ff;
    }

    private PndFFmpegSession awaitEvent(String event) throws InterruptedException {
        // The old entry is cleared first, so an earlier session of the same event is not returned.
        raised.remove(event);
        // Up to 600 rounds of 25 ms, about 15 s. Each round sleeps for the worker threads and then
        // idles the main looper, where the events are posted. On timeout it returns null and the
        // caller's assertion fails.
        for (int i = 0; i < 600 && !raised.containsKey(event); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (PndFFmpegSession) raised.get(event);
    }

    private static PndFFmpegSession awaitState(FFMpegKitWrap ff, PndFFmpegSession session, SessionState state) throws InterruptedException {
        // Fetches a fresh copy each round, since a session object is never updated in place, and
        // fails after about 15 s.
        for (int i = 0; i < 600; i++, Thread.sleep(25)) {
            PndFFmpegSession now = ff.UpdateSession(session.getSessionId());
            if (now.getSessionState() == state) return now;
        }
        fail("session " + session.getSessionId() + " never " + state);
        return null;
    }

    private static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    @Test
    public void executeRaisesLogStatisticsAndSessionComplete() throws Exception {
        FFMpegKitWrap ff = wrap();
        // The single quotes keep a path that contains a space as one argument.
        PndFFmpegSession started = ff.ExecuteAsync("-y -f lavfi -i sine=duration=2 '" + file("a tone.wav") + "'");
        PndFFmpegSession done = awaitEvent("sessioncomplete");
        assertEquals(started.getSessionId(), done.getSessionId());
        assertEquals(0, done.getReturnCode().getValue());
        assertEquals(SessionState.COMPLETED, done.getSessionState());
        assertTrue(file("a tone.wav").length() > 60000 && logs > 0 && statistics > 0);
        // The session's output carries ffmpeg's log text, including the Stream mapping section.
        assertTrue(done.getOutput().contains("Stream mapping"));

        // Passed as an argument array, so no quoting is needed.
        ff.ExecuteWithArgumentsAsync(new String[]{"-y", "-f", "lavfi", "-i", "sine=duration=1", file("b.wav").getPath()});
        assertEquals(0, awaitEvent("sessioncomplete").getReturnCode().getValue());
        assertTrue(file("b.wav").length() > 30000);

        ff.ExecuteAsync("-y -i '" + file("missing.wav") + "' '" + file("c.wav") + "'");
        // A missing input still raises sessioncomplete, but with a nonzero return code.
        assertNotEquals(0, awaitEvent("sessioncomplete").getReturnCode().getValue());
    }

    @Test
    public void probeAndMediaInformationRaiseTheirEvents() throws Exception {
        FFMpegKitWrap ff = wrap();
        // -ar 16000 fixes the sample rate that the probe output is checked for below.
        ff.ExecuteAsync("-y -f lavfi -i sine=duration=1 -ar 16000 '" + file("tone.wav") + "'");
        awaitEvent("sessioncomplete");

        ff.ProbeExecuteAsync("-hide_banner -i '" + file("tone.wav") + "'");
        PndFFmpegSession probe = awaitEvent("probesessioncomplete");
        assertEquals(0, probe.getReturnCode().getValue());
        assertTrue(probe.getOutput().contains("16000 Hz"));

        ff.GetMediaInformationAsync(file("tone.wav").getPath());
        // The media information output is JSON with streams and format sections, and the 1 s tone
        // should report a duration near 1.0.
        JSONObject info = new JSONObject(awaitEvent("mediainfosessioncomplete").getOutput());
        assertEquals("audio", info.getJSONArray("streams").getJSONObject(0).getString("codec_type"));
        assertEquals(1.0, info.getJSONObject("format").getDouble("duration"), 0.05);
        assertTrue(ff.ListProbeSessions().getSize() > 0 && ff.ListMediaInformationSessions().getSize() > 0);
    }

    @Test
    public void sessionsCanBeCancelledListedAndCleared() throws Exception {
        FFMpegKitWrap ff = wrap();
        // With one async slot, the second long run has to wait in CREATED until the first one
        // ends.
        ff.setAsyncConcurrencyLimit(1);
        assertEquals(1, ff.getAsyncConcurrencyLimit());
        PndFFmpegSession first = ff.ExecuteAsync(LONG_RUN), second = ff.ExecuteAsync(LONG_RUN);
        awaitState(ff, first, SessionState.RUNNING);
        assertEquals(SessionState.CREATED, ff.UpdateSession(second.getSessionId()).getSessionState());
        ff.CancelSession(first.getSessionId());
        awaitState(ff, second, SessionState.RUNNING);
        // A cancelled session ends with return code 255.
        assertEquals(255, ff.UpdateSession(first.getSessionId()).getReturnCode().getValue());
        ff.CancelAll();
        assertEquals(255, awaitState(ff, second, SessionState.COMPLETED).getReturnCode().getValue());
        // Restored so that later runs in this test are not queued behind a single slot.
        ff.setAsyncConcurrencyLimit(10);

        ff.ClearSessions();
        assertEquals(0, ff.ListSessions().getSize());
        // With the history at two, three -version runs push the oldest out, so UpdateSession
        // returns null for it.
        ff.setSessionHistorySize(2);
        assertEquals(2, ff.getSessionHistorySize());
        PndFFmpegSession oldest = ff.ExecuteAsync("-version");
        ff.ExecuteAsync("-version");
        PndFFmpegSession newest = ff.ExecuteAsync("-version");
        assertEquals(2, ff.ListSessions().getSize());
        assertNull(ff.UpdateSession(oldest.getSessionId()));
        ff.setSessionHistorySize(10);

        // At the error level the info lines, Stream mapping among them, are left out of the
        // output.
        ff.setLogLevel(Level.AV_LOG_ERROR);
        PndFFmpegSession quiet = ff.ExecuteAsync("-f lavfi -i sine=duration=1 -f null -");
        assertFalse(awaitState(ff, quiet, SessionState.COMPLETED).getOutput().contains("Stream mapping"));
        ff.setLogLevel(Level.AV_LOG_INFO);
        // The ABI reported must be one of the two that a test host runs.
        assertTrue(Arrays.asList("x86_64", "arm64-v8a").contains(ff.getAbi()));
        // Waits for the last -version run so that it does not outlive the test.
        awaitState(ff, newest, SessionState.COMPLETED);
    }
}
