/*
 * Operation-log constants for connections between virtual networks. The class extends
 * OperationConstants and adds an object key, action keys for create, update, reconfig and delete,
 * one ID per action, and keys for the connection's default action, deny or permit.
 */
package com.huawei.campus.fabric.virtual.network.northbound.operlog;

/**
 * OperationConstsVNConnection
 *
 */
public class OperationConstsVNConnection extends OperationConstants {
    /**
     * The action keys below share this key's vnconnection prefix. The default-action keys further
     * down use a different log.operation.vn.connection prefix.
     */
    public static final String VN_CONNECTION = "log.operation.virtual.network.vnconnection.object";

    public static final String CREATE_VN_CONNECTION = "log.operation.virtual.network.vnconnection.create";

    public static final String UPDATE_VN_CONNECTION = "log.operation.virtual.network.vnconnection.update";

    public static final String RECONFIG_VN_CONNECTION = "log.operation.virtual.network.vnconnection.reconfig";

    public static final String DELETE_VN_CONNECTION = "log.operation.virtual.network.vnconnection.delete";

    /** create ID **/
    public static final String CREATE_ID = "01:4d:10:91";

    /** update ID **/
    public static final String UPDATE_ID = "01:4d:10:92";

    /** delete ID **/
    public static final String DELETE_ID = "01:4d:10:93";

    /** reconfig ID **/
    public static final String RECONFIG_ID = "01:4d:10:94";

    /** default action of the connection is deny **/
    public static final String DEFAULT_ACTION_DENY = "log.operation.vn.connection.default.action.deny";

    /** default action of the connection is permit **/
    public static final String DEFAULT_ACTION_PERMIT = "log.operation.vn.connection.default.action.permit";
}
