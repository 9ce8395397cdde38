/*
 * Operation-log constants for wired access. The class extends OperationConstants and adds an
 * object key, create/update/delete action keys and one ID per action.
 */
package com.huawei.campus.fabric.virtual.network.northbound.operlog;

/**
 * OperationConstsWiredAccess
 *
 *
 */
public class OperationConstsWiredAccess extends OperationConstants {
    /**
     * The field names say WIRE while the values use wireaccess. The action keys reuse this prefix,
     * with the operation in place of object.
     */
    public static final String WIRE_ACCESS = "log.operation.virtual.network.wireaccess.object";

    public static final String CREATE_WIRE_ACCESS = "log.operation.virtual.network.wireaccess.create";

    public static final String UPDATE_WIRE_ACCESS = "log.operation.virtual.network.wireaccess.update";

    public static final String DELETE_WIRE_ACCESS = "log.operation.virtual.network.wireaccess.delete";

    /** create ID **/
    public static final String CREATE_ID = "01:4d:12:91";

    /** update ID **/
    public static final String UPDATE_ID = "01:4d:12:92";

    /** delete ID **/
    public static final String DELETE_ID = "01:4d:12:93";
}
