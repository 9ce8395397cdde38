/*
 * Operation-log constants for VLAN pools. The class extends OperationConstants and adds create,
 * delete and update action keys, an object key, an error-message key for failed deletes and one ID
 * per action.
 */
package com.huawei.campus.fabric.virtual.network.northbound.operlog;

/**
 * OperationConstsVlanPool
 *
 */
public class OperationConstsVlanPool extends OperationConstants {
    /**
     * The create and delete keys use the same vlan.pool prefix as the update, object and
     * error-message keys below.
     */
    public static final String CREATE_VLAN_POOL = "log.operation.virtual.network.vlan.pool.create";

    public static final String DELETE_VLAN_POOL = "log.operation.virtual.network.vlan.pool.delete";

    /**
     * UPDATE_VLAN_POOL
     **/
    public static final String UPDATE_VLAN_POOL = "log.operation.virtual.network.vlan.pool.update";

    /**
     * VLAN_POOL
     **/
    public static final String VLAN_POOL = "log.operation.virtual.network.vlan.pool.object";

    /**
     * VLAN_POOL_DELETE_ERRMSG
     **/
    public static final String VLAN_POOL_DELETE_ERRMSG = "log.operation.virtual.network.vlan.pool.delete.error.message";

    /** create ID **/
    public static final String CREATE_ID = "01:74:10:29";

    /** delete ID **/
    public static final String DELETE_ID = "01:74:10:2b";

    /** update ID **/
    public static final String UPDATE_ID = "01:74:10:2a";
}
