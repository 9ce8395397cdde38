/*
 * Mutable carrier for one AC's fit-AP report, filled through setters and queued by
 * ReportDistributor.add2Queue. FitApReportTask groups these beans by acId and merges their three
 * ESN-keyed maps. The class does not override equals or hashCode, so sets compare beans by
 * identity and keep two identical reports separately.
 */
package com.huawei.common.acfit.dmq.report;

import java.util.Map;

/**
 * fitAp上报bean
 *
 */
public class FitApReportBean {
    /**
     * AC的id
     */
    private String acId;

    /**
     * fitAp配置,key是AP的esn,value是AP的model
     */
    private Map<String, String> fitApEsn2ModelMap;

    /**
     * fitAp配置,key是AP的esn,value是AP的apId
     */
    private Map<String, Integer> fitApEsn2ApIdMap;

    /**
     * fitAp配置,key是AP的esn,value是AP的name
     */
    private Map<String, String> fitApEsn2NameMap;

    public FitApReportBean() {
    }

    public String getAcId() {
        return acId;
    }

    public Map<String, String> getFitApEsn2ModelMap() {
        return fitApEsn2ModelMap;
    }

    public Map<String, Integer> getFitApEsn2ApIdMap() {
        return fitApEsn2ApIdMap;
    }

    public Map<String, String> getFitApEsn2NameMap() {
        return fitApEsn2NameMap;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    /**
     * The key set of this map decides which APs are configured. An ESN that appears only in the
     * apId or name map is not configured.
     */
    public void setFitApEsn2ModelMap(Map<String, String> fitApEsn2ModelMap) {
        this.fitApEsn2ModelMap = fitApEsn2ModelMap;
    }

    public void setFitApEsn2ApIdMap(Map<String, Integer> fitApEsn2ApIdMap) {
        this.fitApEsn2ApIdMap = fitApEsn2ApIdMap;
    }

    public void setFitApEsn2NameMap(Map<String, String> fitApEsn2NameMap) {
        this.fitApEsn2NameMap = fitApEsn2NameMap;
    }
}
