/*
 * A mutable bean holding a session's id, times, duration, return code, command, output and state,
 * each behind a plain setter and getter with no checks. Nothing links it back to the live session,
 * so a caller that wants newer values must ask FFMpegKitWrap for a fresh copy; the tests do this
 * with UpdateSession and the id. Any field whose setter never ran keeps its default of null or 0.
 */
package com.quadania.ffmpegkit.wrapper;

import anywheresoftware.b4a.BA;

import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.SessionState;

import java.util.Date;

/**
 * Plain value holder filled once by FFMpegKitWrap from an ffmpeg, ffprobe or media information session.
 * It holds a copy of the values at that moment and is not updated later.
 */
@BA.ShortName("PndFFmpegSession")
public class PndFFmpegSession {

    /**
     * The key for fetching a later copy of the same session.
     */
    private long m_sessionId;
    private Date m_createTime;
    private Date m_endTime;
    private long m_duration;
    private ReturnCode m_returnCode;
    private String m_command;
    private String m_output;
    private SessionState m_sessionState;

    public void setSessionId(long id) {
        m_sessionId = id;
    }

    public long getSessionId() {
        return m_sessionId;
    }

    public void setCreateTime(Date createTime) {
        m_createTime = createTime;
    }

    public Date getCreateTime() {
        return m_createTime;
    }

    public void setEndTime(Date endTime) {
        m_endTime = endTime;
    }

    public Date getEndTime() {
        return m_endTime;
    }

    public void setDuration(long duration) {
        m_duration = duration;
    }

    public long getDuration() {
        return m_duration;
    }

    /**
     * Null while the session runs, since FFMpegKitWrap skips this setter until it ends.
     */
    public void setReturnCode(ReturnCode returnCode) {
        m_returnCode = returnCode;
    }

    public ReturnCode getReturnCode() {
        return m_returnCode;
    }

    public void setCommand(String command) {
        m_command = command;
    }

    public String getCommand() {
        return m_command;
    }

    public void setOutput(String output) {
        m_output = output;
    }

    public String getOutput() {
        return m_output;
    }

    public void setSessionState(SessionState sessionState) {
        m_sessionState = sessionState;
    }

    public SessionState getSessionState() {
        return m_sessionState;
    }

}
