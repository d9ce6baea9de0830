package com.vivo.unionsdk.cmd;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The commands CommandClient keeps for a client connection, for tests to read, and to clear so
 * that a later test's connection does not get them.
 */
public final class PendingCommands {
    private PendingCommands() {
    }

    @SuppressWarnings("unchecked")
    public static List<Object[]> list() throws Exception {
        Field field = CommandClient.class.getDeclaredField("pending");
        field.setAccessible(true);
        return (List<Object[]>) field.get(CommandClient.getInstance());
    }
}
