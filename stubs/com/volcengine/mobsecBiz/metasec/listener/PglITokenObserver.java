package com.volcengine.mobsecBiz.metasec.listener;

/**
 * Stand-in for the security library's token listener (outside code, not in the tree): hears the
 * token once the library has one.
 */
public interface PglITokenObserver {
    void onTokenLoaded(String token);
}
