/*
 * Immutable value that bundles a report time window as strings and an int classification, read by
 * the LicenseReportHtmlDto constructor.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dto;

/**
 * 查询html文件需要的
 */
public class LicenseReportHtmlBaseInputDto {

    private final String startTime;

    private final String endTime;

    private final int classfication;

    /**
     * 构造器
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param classfication 分类器
     */
    public LicenseReportHtmlBaseInputDto(String startTime, String endTime, int classfication) {
        // Stored as given with no parsing or null check, so the strings keep the caller's format.
        this.startTime = startTime;
        this.endTime = endTime;
        this.classfication = classfication;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getClassfication() {
        return classfication;
    }
}
