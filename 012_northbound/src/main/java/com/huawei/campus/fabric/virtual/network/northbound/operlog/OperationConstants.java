/*
 * Shared operation-log constants: operation names, a numeric result pair (0 success, 1 failure)
 * and dotted keys for the service and its error message. The OperationConsts* subclasses inherit
 * these and add their own.
 */
package com.huawei.campus.fabric.virtual.network.northbound.operlog;

/**
 * OperationConstants
 *
 */
public class OperationConstants {
    /**
     * CREATE
     **/
    public static final String CREATE = "create";

    /**
     * UPDATE
     **/
    public static final String UPDATE = "update";

    /**
     * UPDATESTATUS
     **/
    public static final String UPDATESTATUS = "updatestatus";

    /**
     * DELETE
     **/
    public static final String DELETE = "delete";

    /**
     * RECONFIG
     **/
    public static final String RECONFIG = "reconfig";

    /**
     * operation successed
     **/
    public static final int OPERATION_SUCCESSED = 0;

    /**
     * operation failed
     **/
    public static final int OPERATION_FAILED = 1;

    /**
     * virtual network service
     **/
    public static final String VIRTUAL_NETWORK = "log.operation.virtual.network.service";

    /**
     * Protected, so outside its package the class can only be instantiated through a subclass
     * constructor, yet the constant holders can still extend it.
     */
    protected OperationConstants() {
        // do nothing
    }

    /**
     * virtual network error message
     **/
    public static final String VIRTUAL_NETWROK_ERRMSG = "log.operation.virtual.network.error.message";

    /**
     * Plain token whose value equals its name, unlike the dotted keys above.
     */
    public static final String VLAN = "VLAN";
}
