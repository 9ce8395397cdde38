/*
 * Static helpers for the sub-license service. One replaces a tenant ID with a fixed constant ID
 * when a flag is set. The other copies a license import record entity into its DTO.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.model.LsnImportRecordDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;

/**
 * 工具类
 *
 */
public final class SubLsnMgrServiceImplUtil {
    /**
     * A private constructor keeps the class from being instantiated, since it only holds static
     * helpers.
     */
    private SubLsnMgrServiceImplUtil() {
    }

    /**
     * splitFlag为true时返回根租户ID，否则返回原租户ID
     *
     * @param tenantId   tenantId
     * @param splitFlag  splitFlag
     * @return String
     */
    public static String splitTenantId(String tenantId, boolean splitFlag) {
        // With splitFlag false the argument is returned as is, null included. With it true the
        // input is ignored.
        String tenantIdHandled = tenantId;
        if (splitFlag) {
            tenantIdHandled = "00000000-0000-0000-0000-000000000000";
        }

        return tenantIdHandled;
    }

    /**
     * convertLicenseRecordEntityToDto
     *
     * @param entity    entity
     * @param recordDto recordDto
     */
    public static void convertLicenseRecordEntityToDto(SubscribeLicenseRecordEntity entity,
                                                       LsnImportRecordDto recordDto) {
        // Fields are copied one to one, except that the ESN goes through LicenseUtil.decrypt and
        // the entity's success flag fills result. Both arguments must be non-null.
        recordDto.setActiveNo(entity.getCode());
        recordDto.setEsn(LicenseUtil.decrypt(entity.getEsn()));
        recordDto.setId(entity.getId());
        recordDto.setSoftwareId(entity.getSoftwareID());
        recordDto.setProduct(entity.getProduct());
        recordDto.setVersion(entity.getVersion());
        recordDto.setSerialNo(entity.getSerialNo());
        recordDto.setTime(entity.getTime());
        recordDto.setOperator(entity.getOperator());
        recordDto.setResult(entity.getSuccess());
        recordDto.setFailReason(entity.getFailReason());
    }
}
