/*
 * Maps RADIUS reply codes to ProxyAuthPacket subclasses and builds a new instance through the
 * single shared factory. The codes are 2 for Access-Accept, 3 for Access-Reject and 11 for
 * Access-Challenge. An unknown code or a failed reflective construction is logged and returns
 * null, so callers must check the result.
 */
package com.huawei.campus.radius.authentication.proxy;

import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 工厂类
 *
 */
public final class ProxyPacketFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProxyPacketFactory.class);

    private static ProxyPacketFactory proxyLastPacketFactory = new ProxyPacketFactory();

    /**
     * Filled once in the static block below; the code here only reads it afterwards.
     */
    private static ConcurrentHashMap<Byte, Class<? extends ProxyAuthPacket>> map = new ConcurrentHashMap<Byte,
            Class<? extends ProxyAuthPacket>>();

    static {
        map.put((byte) 2, ProxyAuthAccept.class);
        map.put((byte) 3, ProxyAuthReject.class);
        map.put((byte) 11, ProxyAuthChallenge.class);
    }

    private ProxyPacketFactory() {
    }

    public static ProxyPacketFactory getInstance() {
        return proxyLastPacketFactory;
    }

    /**
     * 工厂方法
     *
     * @param code code
     * @return ProxyAuthPacket
     */
    public ProxyAuthPacket getLastPacketCode(byte code) {
        Class<? extends ProxyAuthPacket> classMap = map.get(code);
        if (classMap == null) {
            LOGGER.error("code is {}", code);
            return null;
        }
        try {
            // Calls the class's no-argument constructor, so every call returns a separate packet
            // object with no state shared between calls.
            return classMap.newInstance();
        } catch (InstantiationException e) {
            LOGGER.error("InstantiationException exception code is {} e is {}.", code, e);
        } catch (IllegalAccessException e) {
            LOGGER.error("IllegalAccessException exception code is {} e is {}.", code, e);
        }
        // Reached only after one of the two caught exceptions, and then null is returned just as
        // for an unknown code.
        LOGGER.error("code is {}", code);
        return null;
    }
}
