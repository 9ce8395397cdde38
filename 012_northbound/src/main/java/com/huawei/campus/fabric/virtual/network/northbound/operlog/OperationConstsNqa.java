/*
 * Operation-log constants for NQA. The class extends OperationConstants and adds create, delete,
 * update and status-update action keys, an object key and one ID per action.
 */
package com.huawei.campus.fabric.virtual.network.northbound.operlog;

/**
 * OperationConstsNqa
 *
 */
public class OperationConstsNqa extends OperationConstants {
    /**
     * CREATE_NQA
     **/
    public static final String CREATE_NQA = "log.operation.virtual.network.nqa.create";

    /**
     * DELETE_NQA
     **/
    public static final String DELETE_NQA = "log.operation.virtual.network.nqa.delete";

    /**
     * UPDATE_NQA
     **/
    public static final String UPDATE_NQA = "log.operation.virtual.network.nqa.update";

    /**
     * UPDATE_NQA_STATUS
     **/
    public static final String UPDATE_NQA_STATUS = "log.operation.virtual.network.nqa.update.status";

    /**
     * The IDs below are declared as create, delete, update, update status, but their last groups
     * are 18, 1a, 19, 1b. By value, update comes before delete.
     */
    public static final String NQA = "log.operation.virtual.network.nqa.object";

    /** create ID **/
    public static final String CREATE_ID = "01:74:10:18";

    /** delete ID **/
    public static final String DELETE_ID = "01:74:10:1a";

    /** update ID **/
    public static final String UPDATE_ID = "01:74:10:19";

    /** update status ID **/
    public static final String UPDATE_STATUS_ID = "01:74:10:1b";
}
