/*
 * Assembles everything needed to send one license report email. It copies the four base values
 * from LicenseReportEmailBaseInputDto and takes the recipient list and fiscal date directly.
 * Fields are final and have no setters.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dto;

import java.util.List;

/**
 * 分支license报表邮件数据
 *
 */
public class LicenseReportEmailDto {

    /**
     * 分类器
     */
    private final int classification;

    /**
     * 邮件列表
     */
    private final List<String> receverList;

    /**
     * 开始时间
     */
    private final String startTime;

    /**
     * 结束时间
     */
    private final String endTime;

    /**
     * 导出格式
     */
    private final String exportFormat;

    /**
     * 财务日期
     */
    private final String fiscalDate;

    /**
     * dto数据
     *
     * @param licenseReportEmailBaseInputDto 基本信息
     * @param receverList 邮件列表
     * @param fiscalDate 财务日期
     */
    public LicenseReportEmailDto(LicenseReportEmailBaseInputDto licenseReportEmailBaseInputDto, List<String> receverList, String fiscalDate) {
        // A null base input throws NullPointerException here, before any field is assigned.
        this.classification = licenseReportEmailBaseInputDto.getClassification();
        // The recipient list is kept by reference, so getReceverList returns the caller's own list
        // and edits on either side are shared.
        this.receverList = receverList;
        this.startTime = licenseReportEmailBaseInputDto.getStartTime();
        this.endTime = licenseReportEmailBaseInputDto.getEndTime();
        this.exportFormat = licenseReportEmailBaseInputDto.getExportFormat();
        this.fiscalDate = fiscalDate;
    }

    public int getClassification() {
        return classification;
    }

    public List<String> getReceverList() {
        return receverList;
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

    /**
     * Returned exactly as passed in, because the class neither formats nor checks it.
     */
    public String getFiscalDate() {
        return fiscalDate;
    }
}
