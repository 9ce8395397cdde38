/*
 * Holds, in final fields, the lookups that generateModifyFits builds for each AP ESN (violation
 * status, model, apId and name) and the tenant id. The AcFit and ApInfoDto builders read from it.
 */
package com.huawei.common.acfit.dmq.report;

import java.util.Map;

/**
 * FitAp上报信息实体类
 */
public class FitApInfo {
    private final Map<String, Integer> apEsnAndStatus;
    private final Map<String, String> apEsnAndModel;
    private final Map<String, Integer> apEsnAndApId;
    private final String tenantId;
    private final Map<String, String> apEsnAndName;

    /**
     * 有参构造器
     *
     * @param apEsnAndStatus AP的ESN及其违规状态信息
     * @param apEsnAndModel AP的ESN及其型号信息
     * @param tenantId 租户ID
     * @param apEsnAndApId AP的ESN及其apId信息
     * @param apEsnAndName AP的ESN及其name信息
     */
    public FitApInfo(Map<String, Integer> apEsnAndStatus, Map<String, String> apEsnAndModel,
                     String tenantId, Map<String, Integer> apEsnAndApId, Map<String, String> apEsnAndName) {
        // The maps are stored as given, not copied. Later changes the caller makes to them show
        // through the getters.
        this.apEsnAndStatus = apEsnAndStatus;
        this.apEsnAndModel = apEsnAndModel;
        this.tenantId = tenantId;
        this.apEsnAndApId = apEsnAndApId;
        this.apEsnAndName = apEsnAndName;
    }

    public Map<String, Integer> getApEsnAndStatus() {
        return apEsnAndStatus;
    }

    public Map<String, String> getApEsnAndModel() {
        return apEsnAndModel;
    }

    public Map<String, Integer> getApEsnAndApId() {
        return apEsnAndApId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public Map<String, String> getApEsnAndName() {
        return apEsnAndName;
    }
}
