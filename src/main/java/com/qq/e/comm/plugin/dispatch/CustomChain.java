package com.qq.e.comm.plugin.dispatch;

/** A chain of the given handler classes, in their order (the debug chains of ChainFactory). */
class CustomChain extends HandlerChain {
    @SuppressWarnings("unchecked")
    CustomChain(Class[] handlerClasses) {
        for (Class handlerClass : handlerClasses) {
            this.handlers.add((Class<? extends AdHandler>) handlerClass);
        }
    }
}
