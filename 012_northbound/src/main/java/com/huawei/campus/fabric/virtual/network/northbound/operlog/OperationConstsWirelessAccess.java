/*
 * Operation-log constants for wireless access. The class extends OperationConstants and adds an
 * object key, create/update/delete action keys and one ID per action.
 */
package com.huawei.campus.fabric.virtual.network.northbound.operlog;

/**
 * OperationConstsWirelessAccess
 *
 */
public class OperationConstsWirelessAccess extends OperationConstants {
    /**
     * Same layout as the wired-access holder. Its IDs differ from that class only in the third
     * group, 13 here against 12 there.
     */
    public static final String WIRELESS_ACCESS = "log.operation.virtual.network.wirelessaccess.object";

    public static final String CREATE_WIRELESS_ACCESS = "log.operation.virtual.network.wirelessaccess.create";

    public static final String UPDATE_WIRELESS_ACCESS = "log.operation.virtual.network.wirelessaccess.update";

    public static final String DELETE_WIRELESS_ACCESS = "log.operation.virtual.network.wirelessaccess.delete";

    /** create ID **/
    public static final String CREATE_ID = "01:4d:13:91";

    /** update ID **/
    public static final String UPDATE_ID = "01:4d:13:92";

    /** delete ID **/
    public static final String DELETE_ID = "01:4d:13:93";
}
