/*
 * Bundles the data behind one HTML license report: consume records, remaining-resource records,
 * the manual flag, and the window and classification copied from a LicenseReportHtmlBaseInputDto.
 * Its fields are final with no setters and match LicenseReportCsvDto field for field. The two
 * lists stay changeable through the references the getters hand out.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dto;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseResourceEntity;

import java.util.List;

/**
 * 分支license报表html数据
 *
 */
public class LicenseReportHtmlDto {

    /**
     * 资源消费记录
     */
    private final List<SubscribeLsnConsumeEntity> consumeEntities;

    /**
     * 资源剩余记录
     */
    private final List<LicenseResourceEntity> resourceEntities;

    /**
     * 是否手动生成
     */
    private final boolean manualed;

    /**
     * 开始时间
     */
    private final String startTime;

    /**
     * 结束时间
     */
    private final String endTime;

    /**
     * 分类器
     */
    private final int classfication;

    /**
     * dto数据
     *
     * @param consumeEntities 资源消费记录
     * @param resourceEntities 资源剩余记录
     * @param isManual 是否手动触发
     * @param licenseReportHtmlBaseInputDto 基本信息和子字段组合而成
     */
    public LicenseReportHtmlDto(List<SubscribeLsnConsumeEntity> consumeEntities,
                                List<LicenseResourceEntity> resourceEntities, boolean isManual,
                                LicenseReportHtmlBaseInputDto licenseReportHtmlBaseInputDto) {
        this.consumeEntities = consumeEntities;
        this.resourceEntities = resourceEntities;
        this.manualed = isManual;
        // Dereferences the base input, so passing null throws NullPointerException. Once copied,
        // the three values no longer depend on that object.
        this.startTime = licenseReportHtmlBaseInputDto.getStartTime();
        this.endTime = licenseReportHtmlBaseInputDto.getEndTime();
        this.classfication = licenseReportHtmlBaseInputDto.getClassfication();
    }

    public List<SubscribeLsnConsumeEntity> getConsumeEntities() {
        return consumeEntities;
    }

    /**
     * Returns the stored list itself, so callers share it with whoever built this object.
     */
    public List<LicenseResourceEntity> getResourceEntities() {
        return resourceEntities;
    }

    public boolean isManualed() {
        return manualed;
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
