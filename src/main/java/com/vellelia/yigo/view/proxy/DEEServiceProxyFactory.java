/*
 * Static holder for the DEE proxy factory, null until setInstance runs or INSTANCE is assigned
 * directly.
 */
package com.vellelia.yigo.view.proxy;

public class DEEServiceProxyFactory {
    public static IDEEServiceProxyFactory INSTANCE = null;

    public static void setInstance(IDEEServiceProxyFactory proxy) {
        INSTANCE = proxy;
    }

    public static IDEEServiceProxyFactory getInstance() {
        return INSTANCE;
    }
}
