/*
 * Shared names and codes for NQA configuration. ARNQA matches the private key in ArNqaUtil and
 * PING matches the test type set in ArNqaConfig. NOT_TESTED matches the result written into a new
 * entry, and TRUE matches the private constant in ArNqaNetconfUtil.
 */
package com.huawei.ar.arnqa;

/**
 * ArNqaConstants常量
 * 
 */
public interface ArNqaConstants {

    String ARNQA = "arnqa";

    /**
     * Spells out the same fully qualified name as the generated ArnqaBusiness class that
     * ArNqaConfig and ArNqaUtil import.
     */
    String BUSINESSCLS_CLASS_NAME =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm."
            + "deviceconfig.arnqa.business.rev180723.ArnqaBusiness";

    String ADMIN_NQA = "admin_nqa";

    String PING = "ping";

    String CONFIG_OPERATION_UPDATE = "update";

    String CONFIG_OPERATION_CREATE = "create";

    String CONFIG_OPERATION_DELETE = "delete";

    String QUERY_VALUE = "queryValue";

    String PAGE_NUM = "pageNum";

    String PAGE_SIZE = "pageSize";

    String GET_RESULT = "getResult";

    String TRUE = "true";

    int PAGE_NUM_1 = 1;

    int PAGE_SIZE_20 = 20;

    /**
     * Integer forms of the operations, from 0 to 3; remove has only this integer form here.
     */
    int CONFIG_OPERATION_CREATE_0 = 0;

    int CONFIG_OPERATION_DELETE_1 = 1;

    int CONFIG_OPERATION_UPDATE_2 = 2;

    int CONFIG_OPERATION_REMOVE_3 = 3;

    String AR = "AR";

    String UP_LINK_PORT = "upLinkPort";

    String NEXTHOP = "config.framework.upstream.nextHop";

    String PPPOE_INTERFACE = "PppoeInterface";

    String SERVICENAME = "config.framework.log.service.name";

    String DELETE = "DELETE";

    String POST = "POST";

    String PUT = "PUT";

    String DELETE_CODE = "66:77:00:95";

    String PUT_CODE = "66:77:00:94";

    String POST_CODE = "66:77:00:93";

    String ARNQA_DELETE = "log.operation.configframework.arnqa.delete";

    String ARNQA_UPDATE = "log.operation.configframework.arnqa.update";

    String ARNQA_CREATE = "log.operation.configframework.arnqa.create";

    String ARNQA_OBJECT = "log.operation.configframework.arnqa.object";

    String NQA_IDS = ", NQA Ids=";

    /**
     * FAILED and SUCCESS are the words ArNqaNetconfUtil looks for in a result's information text,
     * with SUCCESS checked first.
     */
    String FAILED = "failed";

    String SUCCESS = "success";

    String TESTING = "testing";

    /**
     * Stored as the outcome when the device does not report a test as complete.
     */
    String NOTCOMPLETE = "notcomplete";

    String NOT_TESTED = "not tested";

    String OVERTIME = "overtime";

    String NQA_ID = "id";

    String OK = "ok";
}
