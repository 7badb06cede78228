/*
 * Package-private fallback factory whose create always returns null, so callers obtaining it get
 * no encryptor.
 */
package com.vellelia.yes.view.proxy.encrypt;

import com.vellelia.yigo.view.proxy.encrypt.IEncrypt;
import com.vellelia.yigo.view.proxy.encrypt.IEncryptFactory;

final class DefaultEncryptFactory implements IEncryptFactory {

    @Override
    public final IEncrypt create() throws Throwable {
        return null;
    }
}
