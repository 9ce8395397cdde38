/*
 * Maps a protocol type to one shared handler instance. The five handlers are created once when the
 * class loads, and every call for the same type returns the same object to every caller. Any state
 * a handler holds is therefore shared across all requests and threads that use it.
 */
package com.huawei.secospace.radius.server;

import com.huawei.secospace.radius.server.authcommon.AcmChapHandler;
import com.huawei.secospace.radius.server.authcommon.AcmEapHandler;
import com.huawei.secospace.radius.server.authcommon.AcmMacBypassHandler;
import com.huawei.secospace.radius.server.authcommon.AcmMobileTerminalHandler;
import com.huawei.secospace.radius.server.authcommon.AcmPapHandler;
import com.huawei.secospace.radius.server.authcommon.ProtocolHandler;

public final class RadiusHandlerFactory {
    /**
     * Protocol type.
     */
    public enum ProtocolType {
        /**
         * PAP protocol
         */
        PAP,
        /**
         * CHAP protocol
         */
        CHAP,
        /**
         * EAP protocol
         */
        EAP,
        /**
         * MAC-BY-PASS
         */
        MACBYPASS,
        /**
         * MOBILETERMINAL
         */
        MOBILETERMINAL
    }


    private static ProtocolHandler macByPass = new AcmMacBypassHandler();

    /**
     * 处理PAP类的报文.
     */
    private static ProtocolHandler pap = new AcmPapHandler();

    /**
     * 用来处理EAP报文.
     */
    private static ProtocolHandler eap = new AcmEapHandler();

    /**
     * 用来处理CHAP报文.
     */
    private static ProtocolHandler chap = new AcmChapHandler();

    private static ProtocolHandler mobileTerminal = new AcmMobileTerminalHandler();

    private RadiusHandlerFactory() {

    }

    /**
     * 根据协议类型获取对应的处理协议的算法.
     *
     * @param pt protocolType
     * @return ProtocolHandler
     */
    public static ProtocolHandler getProtocolHandler(ProtocolType pt) {
        // Each enum constant has a case, so the default null is not reached for the current
        // values. A null argument throws when the switch runs.
        switch (pt) {
            case PAP:
                return pap;
            case EAP:
                return eap;
            case MACBYPASS:
                return macByPass;
            case CHAP:
                return chap;
            case MOBILETERMINAL:
                return mobileTerminal;
            default:
                return null;
        }
    }
}
