package com.vivo.unionsdk.manifest;

/**
 * A meta-data entry that the SDK expects: its name and, if not empty, its value.
 */
public class ItemInfo extends BaseComponent {
    private final String value;

    public ItemInfo(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
