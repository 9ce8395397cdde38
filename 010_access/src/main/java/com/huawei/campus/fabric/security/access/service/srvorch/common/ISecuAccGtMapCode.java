package com.huawei.campus.fabric.security.access.service.srvorch.common;

/**
 * 安全接入内存变量定义
 */
public interface ISecuAccGtMapCode {
    /**
     * 变量后缀的key
     */
    String SECACC_EXCEPTION_KEY = "securityaccess.exception.key";

    /**
     * 超时时间
     */
    long TIME_OUT = 1800000L;
}
