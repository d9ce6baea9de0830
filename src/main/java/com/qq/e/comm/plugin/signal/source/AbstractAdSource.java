/*
 * Builds an ad signal text in getText. It takes a fresh record from buildSource for the requested
 * type, merges it with the stored record from getSource, and serialises the merged record to JSON.
 * Subclasses supply both records. For type 2, records with one specific orderId are also reported
 * together with the text.
 */
package com.qq.e.comm.plugin.signal.source;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.device.AdRecord;
import com.qq.e.comm.plugin.device.RecordCodec;
import com.qq.e.comm.plugin.device.Records;

abstract public class AbstractAdSource implements AdSource {
    /**
     * One codec per instance, used for both merging and JSON serialisation.
     */
    private final Records.RecordProcessor resolver = new RecordCodec();

    abstract protected AdRecord getSource();

    abstract protected AdRecord buildSource(int type);

    private AdRecord selectBest(AdRecord source, AdRecord dest) {
        // The string "-999" is passed as the default the codec uses while merging the two records.
        return resolver != null ? resolver.mergeWithDefault(source, dest, String.valueOf(-999)) : null;
    }

    private String queryText(AdRecord source, int type) {
        // When the merged record is null, a fixed fallback string is returned instead of JSON.
        return resolver != null && source != null ? resolver.toJson(source, type) : decrypt_string.decrypt(new int[]{21387});
    }

    @Override
    public String getText(int type) {
        AdRecord source = buildSource(type);
        AdRecord best = selectBest(source, getSource());
        String ret = queryText(best, type);

        // Only type 2 can trigger the report; all other types just return the text.
        if (type == 2) {
            if (best != null) {
                if (decrypt_string.decrypt(new int[]{31372, 189}).equals(best.orderId)) {
                    ReportParams ex = new ReportParams();
                    ex.put(decrypt_string.decrypt(new int[]{31348, 25, 7, 19}), ret);
                    ReportManager.report(9300004, null, 0, ex);
                }
            }
        }

        return ret;

    }
}
