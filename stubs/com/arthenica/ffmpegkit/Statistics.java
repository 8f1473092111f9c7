// Stand-in for ffmpeg-kit (no longer served): one progress report of ffmpeg, read from its "frame= ... speed=" line.
package com.arthenica.ffmpegkit;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Statistics {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\s*(\\S+)");
    private static final Pattern NUMBER = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
    private final long sessionId;
    private final HashMap<String, String> fields = new HashMap<>();

    Statistics(long sessionId, String line) {
        this.sessionId = sessionId;
        for (Matcher m = FIELD.matcher(line); m.find(); ) fields.put(m.group(1), m.group(2));
    }

    /** The field's leading number, 0 when it is missing or N/A. */
    private double number(String field) {
        Matcher m = NUMBER.matcher(fields.getOrDefault(field, ""));
        return m.lookingAt() ? Double.parseDouble(m.group()) : 0;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getVideoFrameNumber() {
        return (int) number("frame");
    }

    public float getVideoFps() {
        return (float) number("fps");
    }

    public float getVideoQuality() {
        return (float) number("q");
    }

    /** In bytes; ffmpeg reports kB. */
    public long getSize() {
        return (long) (number("size") * 1024);
    }

    /** In milliseconds, from hh:mm:ss.cc. */
    public double getTime() {
        String[] hms = fields.getOrDefault("time", "").split(":");
        if (hms.length != 3) return 0;
        return (Double.parseDouble(hms[0]) * 3600 + Double.parseDouble(hms[1]) * 60 + Double.parseDouble(hms[2])) * 1000;
    }

    public double getBitrate() {
        return number("bitrate");
    }

    public double getSpeed() {
        return number("speed");
    }
}
