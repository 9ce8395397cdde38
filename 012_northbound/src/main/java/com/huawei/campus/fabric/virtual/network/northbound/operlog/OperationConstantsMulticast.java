/*
 * Operation-log constants for layer-2 multicast. The class does not extend OperationConstants, so
 * it redeclares the operation names and result codes itself, without UPDATESTATUS. It adds an
 * object key, one action key and one ID for each of create, update and delete, and keys for the
 * source device and source port.
 */
package com.huawei.campus.fabric.virtual.network.northbound.operlog;

/**
 * OperationConstantsMulticast
 *
 */
public class OperationConstantsMulticast {
    /**
     * CREATE
     **/
    public static final String CREATE = "create";

    /**
     * UPDATE
     **/
    public static final String UPDATE = "update";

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
     * LAYER2_MULTICAST
     **/
    public static final String LAYER2_MULTICAST_SERVICE = "log.operation.layer2.multicast.service";

    /**
     * LAYER2_MULTICAST ERRMSG
     **/
    public static final String LAYER2_MULTICAST_ERRMSG = "log.operation.layer2.multicast.error.message";

    /**
     * Object key; the three action keys below reuse its layer2.multicast prefix, with the
     * operation name in place of object.
     */
    public static final String LAYER2_MULTICAST = "log.operation.layer2.multicast.object";

    public static final String CREATE_LAYER2_MULTICAST = "log.operation.layer2.multicast.create";

    public static final String UPDATE_LAYER2_MULTICAST = "log.operation.layer2.multicast.update";

    public static final String DELETE_LAYER2_MULTICAST = "log.operation.layer2.multicast.delete";

    /** create ID **/
    public static final String CREATE_ID = "01:5d:03:31";

    /** update ID **/
    public static final String UPDATE_ID = "01:5d:03:32";

    /** delete ID **/
    public static final String DELETE_ID = "01:5d:03:33";

    /** 入端设备 **/
    public static final String SOURCE_DEVICE = "log.operation.layer2.source.device";

    /** 入端端口 **/
    public static final String SOURCE_PORT_NAME = "log.operation.layer2.source.port.device";


    /**
     * Protected as in OperationConstants: it blocks instantiation from outside the package but
     * still allows subclassing.
     */
    protected OperationConstantsMulticast() {
        // do nothing
    }
}
