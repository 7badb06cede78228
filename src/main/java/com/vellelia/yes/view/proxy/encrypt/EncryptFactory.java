/*
 * Keeps one static encryptor factory, lazily falling back to the null-returning default unless
 * setInstance installed another first.
 */
package com.vellelia.yes.view.proxy.encrypt;

import com.vellelia.yigo.view.proxy.encrypt.IEncryptFactory;

public class EncryptFactory {

    private  static IEncryptFactory INSTANCE = null;

    private EncryptFactory() {
    }

    public static IEncryptFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DefaultEncryptFactory();
        }
        return INSTANCE;
    }

    /**
     * Passing null here makes the next getInstance create the default again.
     */
    public static void setInstance(IEncryptFactory instance) {
        INSTANCE = instance;
    }
}
