package com.efs.sdk.base.core.model;

import java.io.File;

/**
 * One cached log to send: its type, how its body is sent (0 bytes, 1 file), the protocol and
 * the session it belongs to.
 */
public final class LogDto {
    private final String logType;
    private final File file;
    private final byte logProtocol;
    private String cp;
    private int de;

    public LogDto(String logType, File file, byte logProtocol) {
        this.logType = logType;
        this.file = file;
        this.logProtocol = logProtocol;
    }

    public String getLogType() {
        return logType;
    }

    public File getFile() {
        return file;
    }

    /** The body goes as the file. */
    public int getLogBodyType() {
        return 1;
    }

    public byte[] getData() {
        return null;
    }

    public long getBodySize() {
        return file.length();
    }

    public byte getLogProtocol() {
        return logProtocol;
    }

    /** The session (common parameter) the log was written in. */
    public String getCp() {
        return cp;
    }

    /** How often sending the log was tried. */
    public int getDe() {
        return de;
    }

    /** Logs count against the upload quotas. */
    public boolean isLimitByFlow() {
        return true;
    }
}
