// Stand-in for ffmpeg-kit (no longer served): a session runs Debian's ffmpeg or ffprobe program.
package com.arthenica.ffmpegkit;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

/** One run of the program: id, times, command, its whole output, state and return code (255 when cancelled). */
public abstract class AbstractSession {
    private static final AtomicLong nextId = new AtomicLong(1);
    private final long sessionId = nextId.getAndIncrement();
    private final Date createTime = new Date();
    private volatile Date endTime;
    private final String program;
    private final String[] arguments;
    private final StringBuffer output = new StringBuffer();
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private Process process;
    private boolean cancelled;

    AbstractSession(String program, String[] arguments) {
        this.program = program;
        this.arguments = arguments;
    }

    /** Keeps the session in the history and queues its run on the async pool. */
    void start() {
        FFmpegKitConfig.addSession(this);
        FFmpegKitConfig.pool().execute(this::run);
    }

    public long getSessionId() {
        return sessionId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * This counts from creation, so time spent queued on the pool is included. ffmpeg-kit instead
     * measures from when the run starts to when it ends.
     */
    public long getDuration() {
        Date end = endTime;
        return end == null ? 0 : end.getTime() - createTime.getTime();
    }

    public String getCommand() {
        return String.join(" ", arguments);
    }

    public String getOutput() {
        return output.toString();
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    synchronized void cancel() {
        cancelled = true;
        if (process != null) process.destroy();
    }

    private void run() {
        int exitCode = 0;
        try {
            synchronized (this) {
                if (!cancelled) {
                    ArrayList<String> command = new ArrayList<>(Arrays.asList(program, "-loglevel",
                            String.valueOf(FFmpegKitConfig.logLevel.getValue())));
                    if (this instanceof FFmpegSession) command.add("-nostdin");
                    command.addAll(Arrays.asList(arguments));
                    ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true);
                    if (FFmpegKitConfig.fontconfigPath != null) pb.environment().put("FONTCONFIG_PATH", FFmpegKitConfig.fontconfigPath);
                    process = pb.start();
                    state = SessionState.RUNNING;
                }
            }
            if (process != null) {
                readLines();
                exitCode = process.waitFor();
            }
            returnCode = new ReturnCode(cancelled ? 255 : exitCode);
            state = SessionState.COMPLETED;
        } catch (IOException | InterruptedException e) {
            output.append(e).append('\n');
            state = SessionState.FAILED;
        }
        endTime = new Date();
        complete();
    }

    /** Lines end at \n or at the \r that ends each progress report. */
    private void readLines() throws IOException {
        try (Reader in = new InputStreamReader(process.getInputStream())) {
            StringBuilder line = new StringBuilder();
            for (int c = in.read(); ; c = in.read()) {
                if (c == -1 || c == '\n' || c == '\r') {
                    if (line.length() > 0) onLine(line.toString());
                    line.setLength(0);
                    if (c == -1) return;
                } else {
                    line.append((char) c);
                }
            }
        }
    }

    void onLine(String line) {
        output.append(line).append('\n');
        LogCallback log = FFmpegKitConfig.logCallback;
        if (log != null) log.apply(new Log(sessionId, line));
    }

    /** Calls the session's own complete callback, then the global one. */
    abstract void complete();
}
