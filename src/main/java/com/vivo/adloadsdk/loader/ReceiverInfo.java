package com.vivo.adloadsdk.loader;

import java.util.List;

/**
 * A receiver an ad plugin declares, with its meta values (actions).
 */
public class ReceiverInfo extends ComponentBase {
    public List<String> metaValues;
}
