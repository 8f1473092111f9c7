/*
 * A mutable holder of one log line and the id of its session, with no checks; until the setters
 * run, a reader sees null and 0.
 */
package com.quadania.ffmpegkit.wrapper;

import anywheresoftware.b4a.BA;

/**
 * Plain value holder filled by FFMpegKitWrap for each log callback: the line and the session it came from.
 */
@BA.ShortName("PndFFmpegLog")
public class PndFFmpegLog {

    private long m_sessionId;
    private String m_message;

    public void setSessionId(long id) {
        m_sessionId = id;
    }

    public long getSessionId() {
        return m_sessionId;
    }

    public void setMessage(String message) {
        m_message = message;
    }

    public String getMessage() {
        return m_message;
    }

}
