package com.huawei.campus.radius.schedule;

/**
 * EAP-TLS引擎初始化接口
 */
public interface EapTlsEngineInit {
    /**
     * 重新初始化EAP-TLS引擎
     */
    void eapTlsEngineInit();
}
