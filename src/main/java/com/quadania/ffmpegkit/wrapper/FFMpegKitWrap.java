/*
 * Exposes FFmpegKit and FFprobeKit to B4A code: it starts sessions, lists and cancels them, and
 * reads or changes the library's global settings. Initialize must run first. It registers global
 * completion, statistics and log callbacks that turn native objects into plain snapshot objects
 * and raise lowercase-named events on the B4A side. Sessions started here pass a null per-session
 * callback, so completion is reported only through those global events. Every returned
 * PndFFmpegSession is a copy taken at the moment of the call and does not update itself.
 */
package com.quadania.ffmpegkit.wrapper;

import anywheresoftware.b4a.BA;

import com.arthenica.ffmpegkit.AbiDetect;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.FFprobeSession;
import com.arthenica.ffmpegkit.FFprobeSessionCompleteCallback;
import com.arthenica.ffmpegkit.Level;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.MediaInformationSession;
import com.arthenica.ffmpegkit.MediaInformationSessionCompleteCallback;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

import java.util.List;

@BA.ShortName("PndFFmpegKit")
@BA.Version(6.02f)
@BA.Author("Author: Alex Example - B4a Wrapper: Sam Sample")
public class FFMpegKitWrap {

    /**
     * Registers the event callbacks; events are raised only for subs named after eventName, such
     * as eventName_SessionComplete.
     */
    public void Initialize(final anywheresoftware.b4a.BA ba, final String eventName) {
        Initialize2(ba, eventName);
    }

    private void Initialize2(final anywheresoftware.b4a.BA ba, final String eventName) {

        // Event subs are looked up by lowercase name, so the prefix is lowercased once here and
        // reused by every callback below.
        final String _eventName = eventName.toLowerCase(BA.cul);

        // The callbacks are set on the library's static config, so they fire for sessions started
        // by any instance or call, not just this one.
        FFmpegKitConfig.enableFFmpegSessionCompleteCallback(new FFmpegSessionCompleteCallback() {

            @Override
            public void apply(FFmpegSession session) {

                // The snapshot is built on the library's callback thread, and
                // raiseEventFromDifferentThread hands it to the B4A event queue.
                PndFFmpegSession pndSession = setSessionLocal(session);

                // If no matching sub exists, the event is silently dropped; the snapshot is still
                // built first.
                if (ba.subExists(_eventName + "_sessioncomplete")) {
                    ba.raiseEventFromDifferentThread(null, null, 0, _eventName + "_sessioncomplete", false, new Object[]{pndSession});
                }
            }
        });

        FFmpegKitConfig.enableFFprobeSessionCompleteCallback(new FFprobeSessionCompleteCallback() {
            @Override
            public void apply(FFprobeSession session) {

                PndFFmpegSession pndSession = setProbeSessionLocal(session);

                if (ba.subExists(_eventName + "_probesessioncomplete")) {
                    ba.raiseEventFromDifferentThread(null, null, 0, _eventName + "_probesessioncomplete", false, new Object[]{pndSession});
                }
            }
        });

        FFmpegKitConfig.enableMediaInformationSessionCompleteCallback(new MediaInformationSessionCompleteCallback() {
            @Override
            public void apply(MediaInformationSession session) {

                PndFFmpegSession pndSession = setMediaInfoSessionLocal(session);

                if (ba.subExists(_eventName + "_mediainfosessioncomplete")) {
                    ba.raiseEventFromDifferentThread(null, null, 0, _eventName + "_mediainfosessioncomplete", false, new Object[]{pndSession});
                }
            }
        });

        FFmpegKitConfig.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {

                PndFFmpegStatistics pndStatistics = setStatisticsLocal(statistics);

                if (ba.subExists(_eventName + "_statistics")) {
                    ba.raiseEventFromDifferentThread(null, null, 0, _eventName + "_statistics", false, new Object[]{pndStatistics});
                }
            }
        });

        FFmpegKitConfig.enableLogCallback(new LogCallback() {
            @Override
            public void apply(Log log) {

                // Only the session id and message are copied; the log level is not passed to the
                // event.
                PndFFmpegLog pndLog = new PndFFmpegLog();
                pndLog.setSessionId(log.getSessionId());
                pndLog.setMessage(log.getMessage());

                if (ba.subExists(_eventName + "_log")) {
                    ba.raiseEventFromDifferentThread(null, null, 0, _eventName + "_log", false, new Object[]{pndLog});
                }
            }
        });

    }

    /**
     * Returns right after starting, so the snapshot usually shows a running state and no return
     * code; call UpdateSession later or handle the SessionComplete event for the final values.
     */
    public PndFFmpegSession ExecuteAsync(String command) {

        FFmpegSession nativeSession = FFmpegKit.executeAsync(command, null);

        return setSessionLocal(nativeSession);
    }

    public PndFFmpegSession ExecuteWithArgumentsAsync(String[] arguments) {

        FFmpegSession nativeSession = FFmpegKit.executeWithArgumentsAsync(arguments, null);

        return setSessionLocal(nativeSession);
    }

    /**
     * Completion of this probe is reported through the ProbeSessionComplete event.
     */
    public PndFFmpegSession ProbeExecuteAsync(String command) {

        FFprobeSession nativeSession = FFprobeKit.executeAsync(command, null);

        return setProbeSessionLocal(nativeSession);
    }

    public void CancelAll() {
        FFmpegKit.cancel();
    }

    public void CancelSession(long sessionId) {
        FFmpegKit.cancel(sessionId);
    }

    /**
     * Scans the library's session history and returns a fresh snapshot for the matching id. It
     * returns null if the id is no longer in the history, for example after ClearSessions or once
     * the history size limit has dropped it. The loop does not break, so if several entries
     * matched, the last one would win.
     */
    public PndFFmpegSession UpdateSession(long sessionId) {

        List<FFmpegSession> listNativeSession = FFmpegKit.listSessions();
        PndFFmpegSession returnSession = null;

        for (int i = 0; i < listNativeSession.size(); i++) {
            FFmpegSession nativeSession = listNativeSession.get(i);

            if (nativeSession.getSessionId() == sessionId) {
                returnSession = setSessionLocal(nativeSession);
            }
        }

        return returnSession;
    }

    /**
     * Builds a new B4A list holding one snapshot per FFmpeg session in the library's history, in
     * the order the library returns them.
     */
    public anywheresoftware.b4a.objects.collections.List ListSessions() {

        anywheresoftware.b4a.objects.collections.List sessions = new anywheresoftware.b4a.objects.collections.List();
        sessions.Initialize();
        sessions.Clear();

        List<FFmpegSession> listNativeSession = FFmpegKit.listSessions();

        for (int i = 0; i < listNativeSession.size(); i++) {
            FFmpegSession nativeSession = listNativeSession.get(i);

            sessions.Add(setSessionLocal(nativeSession));
        }

        return sessions;
    }

    /**
     * Same as ListSessions but over the FFprobe session history.
     */
    public anywheresoftware.b4a.objects.collections.List ListProbeSessions() {

        anywheresoftware.b4a.objects.collections.List sessions = new anywheresoftware.b4a.objects.collections.List();
        sessions.Initialize();
        sessions.Clear();

        List<FFprobeSession> listNativeSession = FFprobeKit.listFFprobeSessions();

        for (int i = 0; i < listNativeSession.size(); i++) {
            FFprobeSession nativeSession = listNativeSession.get(i);

            sessions.Add(setProbeSessionLocal(nativeSession));
        }

        return sessions;
    }

    /**
     * Same as ListSessions but over media-information sessions, converted with
     * setMediaInfoSessionLocal.
     */
    public anywheresoftware.b4a.objects.collections.List ListMediaInformationSessions() {

        anywheresoftware.b4a.objects.collections.List sessions = new anywheresoftware.b4a.objects.collections.List();
        sessions.Initialize();
        sessions.Clear();

        List<MediaInformationSession> listNativeSession = FFprobeKit.listMediaInformationSessions();

        for (int i = 0; i < listNativeSession.size(); i++) {
            MediaInformationSession nativeSession = listNativeSession.get(i);

            sessions.Add(setMediaInfoSessionLocal(nativeSession));
        }

        return sessions;
    }

    /**
     * Returns nothing; the result reaches B4A code only through the MediaInfoSessionComplete event
     * registered in Initialize2.
     */
    public void GetMediaInformationAsync(String path) {

        FFprobeKit.getMediaInformationAsync(path, null);

    }

    public String getAbi() {
        return AbiDetect.getAbi();
    }

    public String getCpuAbi() {
        return AbiDetect.getCpuAbi();
    }

    public void setLogLevel(Level level) {
        FFmpegKitConfig.setLogLevel(level);
    }

    public void ClearSessions() {
        FFmpegKitConfig.clearSessions();
    }

    public void setAsyncConcurrencyLimit(int asyncConcurrencyLimit) {
        FFmpegKitConfig.setAsyncConcurrencyLimit(asyncConcurrencyLimit);
    }

    public int getAsyncConcurrencyLimit() {
        return FFmpegKitConfig.getAsyncConcurrencyLimit();
    }

    public void setSessionHistorySize(int sessionHistorySize) {
        FFmpegKitConfig.setSessionHistorySize(sessionHistorySize);
    }

    public int getSessionHistorySize() {
        return FFmpegKitConfig.getSessionHistorySize();
    }

    /**
     * Passes through the library's integer result unchanged.
     */
    public int SetFontconfigConfigurationPath(String path) {

        return FFmpegKitConfig.setFontconfigConfigurationPath(path);
    }

    /**
     * Copies the session's fields into a new wrapper object; later changes to the native session
     * are not reflected in it.
     */
    private PndFFmpegSession setSessionLocal(FFmpegSession session) {

        PndFFmpegSession pndSession = new PndFFmpegSession();

        pndSession.setSessionId(session.getSessionId());
        pndSession.setCreateTime(session.getCreateTime());
        pndSession.setDuration(session.getDuration());
        pndSession.setEndTime(session.getEndTime());
        // A session that has not finished has no return code yet, so the wrapper keeps its own
        // default in that case instead of receiving null.
        if (session.getReturnCode() != null) {
            pndSession.setReturnCode(session.getReturnCode());
        }
        pndSession.setCommand(session.getCommand());
        pndSession.setOutput(session.getOutput());
        pndSession.setSessionState(session.getState());

        return pndSession;
    }

    /**
     * Field-for-field the same copy as setSessionLocal, for media-information sessions.
     */
    private PndFFmpegSession setMediaInfoSessionLocal(MediaInformationSession session) {

        PndFFmpegSession pndSession = new PndFFmpegSession();

        pndSession.setSessionId(session.getSessionId());
        pndSession.setCreateTime(session.getCreateTime());
        pndSession.setDuration(session.getDuration());
        pndSession.setEndTime(session.getEndTime());
        if (session.getReturnCode() != null) {
            pndSession.setReturnCode(session.getReturnCode());
        }
        pndSession.setCommand(session.getCommand());
        pndSession.setOutput(session.getOutput());
        pndSession.setSessionState(session.getState());

        return pndSession;
    }

    /**
     * Field-for-field the same copy as setSessionLocal, for FFprobe sessions.
     */
    private PndFFmpegSession setProbeSessionLocal(FFprobeSession session) {

        PndFFmpegSession pndSession = new PndFFmpegSession();

        pndSession.setSessionId(session.getSessionId());
        pndSession.setCreateTime(session.getCreateTime());
        pndSession.setDuration(session.getDuration());
        pndSession.setEndTime(session.getEndTime());
        if (session.getReturnCode() != null) {
            pndSession.setReturnCode(session.getReturnCode());
        }
        pndSession.setCommand(session.getCommand());
        pndSession.setOutput(session.getOutput());
        pndSession.setSessionState(session.getState());

        return pndSession;
    }

    /**
     * Copies every statistics value into a new PndFFmpegStatistics; built for each Statistics
     * callback before the event is raised.
     */
    private PndFFmpegStatistics setStatisticsLocal(Statistics statistics) {

        PndFFmpegStatistics pndStatistics = new PndFFmpegStatistics();

        pndStatistics.setSessionId(statistics.getSessionId());
        pndStatistics.setSize(statistics.getSize());
        pndStatistics.setSpeed(statistics.getSpeed());
        pndStatistics.setTime(statistics.getTime());
        pndStatistics.setVideoFps(statistics.getVideoFps());
        pndStatistics.setVideoFrameNumber(statistics.getVideoFrameNumber());
        pndStatistics.setVideoQuality(statistics.getVideoQuality());
        pndStatistics.setBitrate(statistics.getBitrate());

        return pndStatistics;
    }

}
