/*
 * Collects bridge settings through chained setters and checks them in build before handing itself
 * to RequestManager. Both constructors are package-private and set a default module name and
 * default tag; the second one also stores the web view.
 */
package com.bytedance.sdk.component.request2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.JsonEngine;
import com.common.decrypt_string;

import java.util.LinkedHashSet;
import java.util.Set;

public class BridgeBuilder {

    JsonEngine webView;
    BaseBridge bridge;
    String moduleName;
    JsonConverter converter;
    boolean debuggable;
    boolean strict;
    String defaultTag;
    /**
     * LinkedHashSet keeps method names in insertion order and ignores duplicates.
     */
    final Set<String> exposedMethods = new LinkedHashSet<String>();
    final Set<String> hiddenMethods = new LinkedHashSet<String>();

    Reporter logger;
    Finishable settings;
    ModuleConfig.Monitor metrics;
    Context context;
    boolean deferred;
    boolean logEnabled;
    boolean autoInit;

    public BridgeBuilder setBridge(BaseBridge bridge) {
        this.bridge = bridge;
        return this;
    }

    public BridgeBuilder setModuleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    /**
     * The adapter is wrapped once here; validate rejects a builder whose converter was never set.
     */
    public BridgeBuilder setConverter(JsonAdapter adapter) {
        this.converter = JsonConverter.of(adapter);
        return this;
    }

    public BridgeBuilder setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    public BridgeBuilder setStrict(boolean strict) {
        this.strict = strict;
        return this;
    }

    public BridgeBuilder setAutoInit() {
        this.autoInit = true;
        return this;
    }

    /**
     * validate runs first, so an invalid configuration throws IllegalArgumentException before any
     * RequestManager exists.
     */
    public RequestManager build() {
        validate();
        return new RequestManager(this);
    }

    public Context getContext() {
        return context;
    }

    private void validate() {
        // Throws in three cases: there is no web view, no bridge and the builder is not deferred;
        // a web view is set but moduleName is empty; or no converter was given. For example, a
        // builder built with the no-argument constructor, given only a converter, neither deferred
        // nor given a bridge, fails the first test.
        if ((webView == null && !deferred && bridge == null) || (TextUtils.isEmpty(moduleName) && webView != null) || converter == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{37456, 2, 53, 33, 37, 53, 35, 36, 53,
                    52, 112, 49, 34, 55, 37, 61, 53, 62, 36, 35, 112, 49, 34, 53, 62, 119, 36, 112, 35, 53, 36, 112, 32,
                    34, 63, 32, 53, 34, 60, 41, 112, 39, 56, 53, 62, 112, 50, 37, 57, 60, 52, 57, 62, 55, 112, 26, 35,
                    18, 34, 57, 52, 55, 53, 126}));
        }
    }

    BridgeBuilder() {
        moduleName = decrypt_string.decrypt(new int[]{44747, 130, 142, 152, 129, 152, 137, 185, 162, 175, 172, 174});
        defaultTag = decrypt_string.decrypt(new int[]{50119, 175, 168, 180, 179});
    }

    BridgeBuilder(JsonEngine webView) {
        moduleName = decrypt_string.decrypt(new int[]{21911, 222, 210, 196, 221, 196, 213, 229, 254, 243, 240, 242});
        defaultTag = decrypt_string.decrypt(new int[]{48972, 36, 35, 63, 56});
        this.webView = webView;
    }
}
