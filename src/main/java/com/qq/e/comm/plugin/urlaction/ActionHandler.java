package com.qq.e.comm.plugin.urlaction;

import com.qq.e.comm.plugin.action.handler.AbstractAction;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;

/**
 * The JS bridge of an ad web view: it takes the page's requests (URLs or invocations), runs the
 * registered actions and processors, and posts the answers back to the page.
 */
public interface ActionHandler {
    ActionHandler addHandler(AbstractAction action);

    ActionHandler addProcessor(String protocolVersion, ActionProcessor processor);

    void postInvocation(JsInvocation invocation);

    void postEvent(ActionEvent event);

    /** Handles a request URL that the page loaded. */
    void handleUrl(String url);

    /** Handles a request that the page sent as text; the result goes back to the page. */
    Result<String> processResponse(String response);
}
