/*
 * Holds the progress figures of one FFmpeg statistics report, filled in by
 * FFMpegKitWrap.setStatisticsLocal and passed to B4A code with the Statistics event. Each getter
 * returns exactly what its setter stored, and any field never set reads as zero.
 */
package com.quadania.ffmpegkit.wrapper;

import anywheresoftware.b4a.BA;

@BA.ShortName("PndFFmpegStatistics")
public class PndFFmpegStatistics {

    /**
     * The field types match the values copied from the library's Statistics getters, so no
     * conversion happens on assignment.
     */
    private long m_sessionId;
    private int m_videoFrameNumber;
    private float m_videoFps;
    private float m_videoQuality;
    private long m_size;
    private double m_time;
    private double m_bitRate;
    private double m_speed;

    public void setSessionId(long id) {
        m_sessionId = id;
    }

    public long getSessionId() {
        return m_sessionId;
    }

    public void setVideoFrameNumber(int videoFrameNumber) {
        m_videoFrameNumber = videoFrameNumber;
    }

    public int getVideoFrameNumber() {
        return m_videoFrameNumber;
    }

    public void setVideoFps(float videoFps) {
        m_videoFps = videoFps;
    }

    public float getVideoFps() {
        return m_videoFps;
    }

    public void setVideoQuality(float videoQuality) {
        m_videoQuality = videoQuality;
    }

    public float getVideoQuality() {
        return m_videoQuality;
    }

    public void setSize(long size) {
        m_size = size;
    }

    public long getSize() {
        return m_size;
    }

    public void setTime(double time) {
        m_time = time;
    }

    public double getTime() {
        return m_time;
    }

    /**
     * Stores into m_bitRate even though the accessors are spelled Bitrate; the B4A-visible
     * property name comes from the accessor names.
     */
    public void setBitrate(double bitRate) {
        m_bitRate = bitRate;
    }

    public double getBitrate() {
        return m_bitRate;
    }

    public void setSpeed(double speed) {
        m_speed = speed;
    }

    public double getSpeed() {
        return m_speed;
    }

}
