/*
 * Operation-log constants for segments. The class extends OperationConstants and adds an object
 * key, create/update/delete action keys and one ID per action.
 */
package com.huawei.campus.fabric.virtual.network.northbound.operlog;

/**
 * OperationConstsSegment
 *
 */
public class OperationConstsSegment extends OperationConstants {
    /**
     * The action keys below share this key's segment prefix, ending in the operation name instead
     * of object.
     */
    public static final String SEGMENT = "log.operation.virtual.network.segment.object";

    public static final String CREATE_SEGMENT = "log.operation.virtual.network.segment.create";

    public static final String UPDATE_SEGMENT = "log.operation.virtual.network.segment.update";

    public static final String DELETE_SEGMENT = "log.operation.virtual.network.segment.delete";

    /** create ID **/
    public static final String CREATE_ID = "01:4d:11:91";

    /** update ID **/
    public static final String UPDATE_ID = "01:4d:11:92";

    /** delete ID **/
    public static final String DELETE_ID = "01:4d:11:93";
}
