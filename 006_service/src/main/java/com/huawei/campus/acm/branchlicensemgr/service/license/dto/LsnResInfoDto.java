package com.huawei.campus.acm.branchlicensemgr.service.license.dto;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseImportRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;

import lombok.Data;

/**
 * LsnResInfoDto
 *
 */
@Data
public class LsnResInfoDto {
    /**
     * 当前lsn的系列规格
     */
    private SubscribeLicenseItemEntity itemEntity;

    /**
     * 系列名
     */
    private String seriesCode;

    /**
     * 规格量
     */
    private int seriesNum;

    /**
     * 权利导入记录
     */
    private SubscribeLicenseImportRecordEntity importRecordEntity;

    /**
     * 是否存在资源
     */
    private boolean isExistResource;
}
