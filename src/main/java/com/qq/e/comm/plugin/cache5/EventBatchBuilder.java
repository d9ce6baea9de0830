/*
 * Packs ReportEvent objects into a single JSON payload, in the same way as EventBatch but with its
 * own array key. createEvent builds an event from an id and a content string, and findEvent gets
 * the event for a MetricRecord from gdtadv. buildBatchJson turns each event's content into a JSON
 * object and places the array on a DeviceInfo.newJsonBuilder wrapper.
 */
package com.qq.e.comm.plugin.cache5;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

class EventBatchBuilder
{
    private static final AtomicInteger idGenerator = new AtomicInteger(1);

    /**
     * ReportEvent's (int, String) constructor stores the int as the event id and sets the
     * timestamp to -1.
     */
    static ReportEvent createEvent(int timestamp, String content)
    {
        return new ReportEvent(timestamp, content);
    }

    static ReportEvent findEvent(MetricRecord params)
    {
        return (ReportEvent) gdtadv.getobjresult(3,1,params);
    }

    static JSONObject buildBatchJson(List<ReportEvent> events)
    {
        // Produces a payload only for a non-empty list; for null or an empty list it falls through
        // and returns null.
        if (events != null && events.size() > 0)
        {
            JSONArray eventArray = new JSONArray();
            for (int i = 0; i < events.size(); i++)
            {
                // Events keep their list order, and each content string is parsed as a JSON
                // object.
                eventArray.put(new JsonWrapper(events.get(i).getContent()).getJson());
            }
            JsonWrapper jsonWrapper = DeviceInfo.newJsonBuilder();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{16170, 90, 79, 88, 76, 89}), eventArray);
            return jsonWrapper.getJson();
        }
        return null;
    }
}
