/*
 * Immutable holder for the classification, time window and export format of a license report
 * email. LicenseReportEmailDto reads all four values from it and adds recipients and a fiscal
 * date.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dto;

/**
 * 分支license报表邮件基本信息
 *
 */
public class LicenseReportEmailBaseInputDto {

    /**
     * 分类器
     */
    private final int classification;

    /**
     * 开始时间
     */
    private final String startTime;

    /**
     * 结束时间
     */
    private final String endTime;

    /**
     * Export format string, passed on unchanged through LicenseReportEmailDto.getExportFormat.
     */
    private final String exportFormat;

    /**
     * dto数据
     *
     * @param classification 分类器
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param exportFormat 导出格式
     */
    public LicenseReportEmailBaseInputDto(int classification, String startTime, String endTime, String exportFormat) {
        // Stored without validation, so nulls and any classification value pass through unchanged.
        this.classification = classification;
        this.startTime = startTime;
        this.endTime = endTime;
        this.exportFormat = exportFormat;
    }

    public int getClassification() {
        return classification;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExportFormat() {
        return exportFormat;
    }
}
