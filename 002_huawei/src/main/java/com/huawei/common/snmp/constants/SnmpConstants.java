/*
 * Holds the length bounds used for SNMPv3 user passwords and group names.
 */
package com.huawei.common.snmp.constants;

/**
 * SNMP常量
 *
 */
public final class SnmpConstants {
    /** SNMPv3用户密码最小长度 */
    public static final int PWD_LENGTH_MIN = 8;

    /** SNMPv3用户密码最大长度 */
    public static final int PWD_LENGTH_MAX = 64;

    /** SNMPv3组名最小长度 */
    public static final int GROUPNAME_LENGTH_MIN = 1;

    /** SNMPv3组名最大长度 */
    public static final int GROUPNAME_LENGTH_MAX = 32;

    /**
     * Private, so the class is never instantiated and only its constants are used.
     */
    private SnmpConstants() {
    }
}
