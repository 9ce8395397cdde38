/*
 * Holds String and boxed Integer constants; the Integer fields are initialized by autoboxing and
 * so are not compile-time constants, which means callers read them at run time instead of inlining
 * them like the Strings.
 */
package com.huawei.campus.fabric.virtual.network.service.common;

/**
 * 管理平面连接下发常量
 *
 */
public interface IMgrServerConnConstants {
    /**
     * MGR_SERVICE_NAME
     */
    String MGR_SERVICE_NAME = "mgr_server_conn_mgt";
    String MGR_SERVICE_TYPE = "ManagePlaneRoute";
    String SERVER_CONNECTION = "ServerConnection";
    String MGR_QNAME =
            "(urn:huawei:yang:huawei-campus-iapi-dal-mgrserverconn-ne-config-action?revision=2018-05-10)deploy-mgrserverconn-management";
    String DEFAULT_MODULE = "aaa";
    String MGRSERVERCONN_ID_PREFIX = "mgrserverconn_";
    Integer DEFAULT_PREFERENCE = 60;
    Integer DESCRIPTION_LENGTH = 128;
}
