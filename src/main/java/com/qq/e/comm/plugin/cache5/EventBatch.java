/*
 * Packs ReportRecord objects into a single JSON payload. createEvent builds a record from an int
 * and a content string, and findEvent gets the record for an EventRecord from
 * gdtadv.getobjresult(29, 1, event). buildBatchJson parses each record's content into a JSON
 * object, collects these in an array and puts the array on a builder from
 * DeviceInfo.newJsonBuilder.
 */
package com.qq.e.comm.plugin.cache5;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

public class EventBatch
{
    private static final AtomicInteger idGenerator = new AtomicInteger(1);

    static ReportRecord createEvent(int timestamp, String content)
    {
        return new ReportRecord(timestamp, content);
    }

    static ReportRecord findEvent(EventRecord event)
    {
        return (ReportRecord) gdtadv.getobjresult(29,1,event);
    }

    static JSONObject buildBatchJson(List<ReportRecord> events)
    {
        // A null or empty list yields null instead of a payload, so callers must check for it.
        if (events == null || events.size() == 0)
        {
            return null;
        }

        JSONArray eventArray = new JSONArray();
        for (int i = 0; i < events.size(); i++)
        {
            // Each record's content string is parsed as a JSON object, and list order is kept in
            // the array.
            eventArray.put(new JsonWrapper(events.get(i).getContent()).getJson());
        }

        JsonWrapper jsonWrapper = DeviceInfo.newJsonBuilder();
        jsonWrapper.put(decrypt_string.decrypt(new int[]{11198, 219, 200, 219, 208, 202, 205}), eventArray);

        return jsonWrapper.getJson();
    }
}
