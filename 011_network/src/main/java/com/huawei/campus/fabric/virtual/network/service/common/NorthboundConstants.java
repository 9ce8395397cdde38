/*
 * The numeric codes follow HTTP status meanings: 201 created, 200 OK, 204 no content, 400 bad
 * request and 500 internal server error.
 */
package com.huawei.campus.fabric.virtual.network.service.common;

/**
 *  北向值展示问题的常量类
 *
 */
public interface NorthboundConstants {

    int CREATE_SUC_CODE = 201;

    int OPERATE_SUC_CODE = 200;

    int DELETE_SUC_CODE = 204;

    int OPERATE_FAIL_CODE = 400;

    int INTERNAL_ERROR_CODE = 500;

    String DEFAULT_SITE_ID = "00000000-0000-0000-0000-000000000000";
}
