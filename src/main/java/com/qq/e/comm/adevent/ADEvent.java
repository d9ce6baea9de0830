package com.qq.e.comm.adevent;

/** An ad event sent to an {@link ADListener}: its type and the parameters that go with it. */
public class ADEvent {
    private final int type;
    private final Object[] paras;

    public ADEvent(int type, Object... paras) {
        this.type = type;
        this.paras = paras == null ? new Object[0] : paras;
    }

    public int getType() {
        return type;
    }

    /** The parameter at index when it has the given type, else null. */
    public <T> T getParam(int index, Class<T> clazz) {
        if (index < 0 || index >= paras.length || clazz == null || !clazz.isInstance(paras[index])) {
            return null;
        }
        return clazz.cast(paras[index]);
    }
}
