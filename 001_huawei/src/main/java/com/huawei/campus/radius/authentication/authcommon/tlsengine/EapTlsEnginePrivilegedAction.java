/*
 * Reads the TLS master secret of one SSLSession by calling the JDK-internal getMasterSecret method
 * through reflection. It is meant to be run through AccessController.doPrivileged. Any reflection
 * failure is logged and gives an empty array instead of an exception.
 */
package com.huawei.campus.radius.authentication.authcommon.tlsengine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivilegedAction;

import javax.crypto.SecretKey;
import javax.net.ssl.SSLSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取masterkey使用
 */
public class EapTlsEnginePrivilegedAction implements PrivilegedAction<byte[]> {
    private static final Logger log = LoggerFactory.getLogger(EapTlsEnginePrivilegedAction.class);

    private final SSLSession session;

    public EapTlsEnginePrivilegedAction(SSLSession session) {
        this.session = session;
    }

    @Override
    public byte[] run() {
        try {
            // This works only when the session is the JDK's own SSLSessionImpl. For any other
            // session type, invoke throws IllegalArgumentException and the empty array is
            // returned.
            Class<?> sessionImpl = Class.forName("sun.security.ssl.SSLSessionImpl");
            Method method = sessionImpl.getDeclaredMethod("getMasterSecret");
            method.setAccessible(true);
            SecretKey key = (SecretKey) method.invoke(session);
            return key.getEncoded();
        } catch (ClassNotFoundException | SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            log.error("", e);
            return new byte[0];
        }
    }
}
