package com.huawei.campus.acm.branchlicensemgr.service.license.dto;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseActiveCode;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * UpdateLicenseResourceDto
 *
 */
@Data
public class UpdateLicenseResourceDto {
    // 激活码及签名
    private LicenseActiveCode code;

    // 激活租户ID
    private String tenantId;

    // 相同租户已有的所有的系列信息
    private List<SubscribeLicenseItemEntity> allItemEntities;

    // 相同租户已有的所有的系列云形态信息
    private Map<String, Integer> allCloudSeriesMap;

    // 当前托管租户信息
    private List<String> managedTenants;

    // 激活码中所有云形态信息
    private List<String> cloudSeries;
}
