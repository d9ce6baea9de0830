package com.bytedance.report.params;

import android.content.Context;

import com.bytedance.crash.log.JsonLogBuilder;
import com.bytedance.crash.upload.MonitorListener;
import com.bytedance.u.f.AppConfig;

/** Fills the parameters of each crash or ANR report; one per process, set up by init. */
public class Sender extends BaseParamsCollector {
    private static volatile Sender instance;

    Sender(Context context, MonitorListener session, PollingTask idProvider) {
        super(AppConfig.JAVA, context, session, idProvider);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new Sender(context, null, new PollingTask());
        }
    }

    public static Sender getInstance() {
        return instance;
    }

    /** The pack filled for the given crash kind: base, provider and custom-tag parameters. */
    public synchronized JsonLogBuilder fillParams(AppConfig type, JsonLogBuilder pack) {
        this.config = type;
        pack = buildParams(pack);
        fillExtraParams(pack);
        return pack;
    }
}
