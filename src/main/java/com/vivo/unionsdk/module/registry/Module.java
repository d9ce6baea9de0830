package com.vivo.unionsdk.module.registry;

import android.content.Context;

/**
 * A feature module that the client starts with its init parameters.
 */
public interface Module {
    void init(Context context);
}
