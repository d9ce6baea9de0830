package com.vivo.unionsdk.net;

public interface DataLoadListener {
    void onDataLoadSucceeded(ParsedData data);

    void onDataLoadFailed(ResultStatus status);
}
