/*
 * Holds one report's id, content text and timestamp behind the Record interface. Each constructor
 * fills either the id or the timestamp and sets the other to -1. toString joins the class name and
 * the three fields into a debug string.
 */
package com.qq.e.comm.plugin.cache5;

import com.common.decrypt_string;

class ReportEvent implements Record
{
    private int eventId;
    private String content;
    private long timestamp;

    /**
     * The parameter named timestamp is stored as the id: new ReportEvent(7, "{}") gives getId() 7
     * and getTimestamp() -1.
     */
    ReportEvent(int timestamp, String content)
    {
        eventId = timestamp;
        this.content = content;
        this.timestamp = -1;
    }

    /**
     * Timestamp-based form: the id is fixed at -1.
     */
    ReportEvent(String content, long timestamp)
    {
        this.eventId = -1;
        this.timestamp = timestamp;
        this.content = content;
    }

    @Override
    public long getTimestamp()
    {
        return this.timestamp;
    }

    @Override
    public String getContent()
    {
        return this.content;
    }

    @Override
    public int getId()
    {
        return this.eventId;
    }

    @Override
    public String toString()
    {
        // Starts with the class's simple name, then appends fixed text pieces between the id, the
        // timestamp and the content.
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append(decrypt_string.decrypt(new int[]{48683, 80}));
        sb.append(decrypt_string.decrypt(new int[]{49531, 18, 31, 70}));
        sb.append(eventId);
        sb.append(decrypt_string.decrypt(new int[]{39099, 151, 155, 207, 210, 214, 222, 134}));
        sb.append(timestamp);
        sb.append(decrypt_string.decrypt(new int[]{14315, 199, 203, 136, 132, 133, 159, 142, 133, 159, 214, 204}));
        // The content is followed by a closing quote, and then the closing brace ends the string.
        sb.append(content).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
