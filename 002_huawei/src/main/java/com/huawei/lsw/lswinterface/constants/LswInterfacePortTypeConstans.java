/*
 * Defines integer codes for interface port types by speed class; the values are not contiguous (7,
 * 9, 14, 15, 16), so compare against the named constants instead of looping over a range.
 */
package com.huawei.lsw.lswinterface.constants;

/**
 * 接口类型常量。
 *
 */
public final class LswInterfacePortTypeConstans {

    /**
     * The private constructor blocks instantiation of this constant holder.
     */
    private LswInterfacePortTypeConstans() {

    }

    /**
     * 40GE
     */
    public static final int PORT_TYPE_40GE = 7;

    /**
     * 100GE
     */
    public static final int PORT_TYPE_100GE = 9;

    /**
     * Ethernet
     */
    public static final int PORT_TYPE_ETHERNET = 14;

    /**
     * 25GE
     */
    public static final int PORT_TYPE_25GE = 15;

    /**
     * XGE
     */
    public static final int PORT_TYPE_XGE = 16;
}
