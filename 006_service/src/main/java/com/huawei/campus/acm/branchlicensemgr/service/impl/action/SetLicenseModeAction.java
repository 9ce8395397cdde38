/*
 * Stores the chosen license-control mode and, when subscription mode is chosen together with the
 * split flag, seeds default subscription data. setLicenseMode writes the mode entity through
 * LicenseUtil first. Only then does saveDefaultResource save a placeholder branch license and
 * write two default resource rows, one for "Common Series" and one for "Platform". The returned
 * DTO echoes the input's mode fields. A DataAccessException from any step becomes a
 * ValidatorException.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseModeDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设置License模式
 */
public class SetLicenseModeAction {
    private static final Logger log = LoggerFactory.getLogger(SetLicenseModeAction.class);

    /**
     * Filler value written into every string field of the placeholder license; the placeholder's
     * id is SUB_LICENSE_ID.
     */
    private static final String LICENSE_ID = "0";

    /**
     * Fixed id of the placeholder branch license saved in split subscription mode.
     */
    private static final String SUB_LICENSE_ID = "6";

    /**
     * Days added after the Platform row's expiry to give its unavailable time.
     */
    private static final int THIRTY_DAY = 30;

    /**
     * 设置License模式
     *
     * @param input input
     * @return LicenseModeDto
     * @throws ValidatorException ValidatorException
     */
    public LicenseModeDto setLicenseMode(LicenseModeDto input) throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Start to write selected license-control mode.");

        LicenseModeDto output = new LicenseModeDto();

        LicenseModeEntity entity = new LicenseModeEntity();
        entity.setVersionSelect(input.getMode());
        entity.setLicenseMode(input.getLicenseMode());
        entity.setSplitFlag(input.isSplitFlag());
        try {
            LicenseUtil.setLicenseMode(entity);
            // The mode name is matched case-insensitively; with the split flag off, only the mode
            // entity is stored.
            if ("subscription".equalsIgnoreCase(input.getLicenseMode()) && input.isSplitFlag()) {
                saveDefaultResource();
            }
            // Output is rebuilt from the input values rather than read back from storage.
            output.setMode(input.getMode());
            output.setLicenseMode(input.getLicenseMode());
            output.setSplitFlag(input.isSplitFlag());
            return output;
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to set license resource info.{}", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    private void saveDefaultResource() throws DataAccessException {
        log.info("[BranchLicenseMgrServiceImpl]start save license for subscription split！");
        BranchLicenseEntity entity = saveSubLicense();
        // 创建资源下发数量
        updateSubLicenseResource();
        // The save API's result may be null here, so the id is logged only when an entity came
        // back.
        log.info("[BranchLicenseMgrServiceImpl]end save license for subscription split！id:{}",
                entity == null ? null : entity.getId());
    }

    private BranchLicenseEntity saveSubLicense() throws DataAccessException {
        BranchLicenseEntity entity = new BranchLicenseEntity();
        entity.setId(SUB_LICENSE_ID);
        // Only the status is encrypted; the import date is 0 and every other string field holds
        // the "0" filler.
        entity.setStatus(LicenseUtil.encrypt("normal"));
        entity.setEsn(LICENSE_ID);
        entity.setImportDate(0L);
        entity.setKeepTime(LICENSE_ID);
        entity.setLicenseInfo(LICENSE_ID);
        entity.setMaintenanceLimit(LICENSE_ID);
        entity.setRevokeDate(LICENSE_ID);
        entity.setRevokeTicket(LICENSE_ID);
        entity.setSerialNo(LICENSE_ID);
        entity.setSoftwareID(LICENSE_ID);
        entity.setSource(LICENSE_ID);
        entity.setType(LICENSE_ID);
        entity.setVersion(LICENSE_ID);
        return BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().saveSubLicenseEntity(entity);
    }

    private void updateSubLicenseResource() throws DataAccessException {
        // 创建资源下发数量
        Calendar calendar = Calendar.getInstance();
        // First default row: the remaining value is stored encrypted, and the expiry of 0 is
        // paired with type 1, unlike the Platform row.
        SubscribeLicenseResourceEntity resourceEntity1 = new SubscribeLicenseResourceEntity();
        resourceEntity1.setTenantId("00000000-0000-0000-0000-000000000000");
        resourceEntity1.setSeries("Common Series");
        resourceEntity1.setRemain(LicenseUtil.encrypt("30000"));
        resourceEntity1.setStatus(0);
        // Captured before the calendar is moved, so both rows share the same activation instant.
        long current = calendar.getTimeInMillis();
        resourceEntity1.setActivationTime(current);
        resourceEntity1.setExpiredTime(0L);
        resourceEntity1.setType(1);
        resourceEntity1.setMode(0);
        List<SubscribeLicenseResourceEntity> defaultResources = new ArrayList<>();
        defaultResources.add(resourceEntity1);

        SubscribeLicenseResourceEntity resourceEntity2 = new SubscribeLicenseResourceEntity();
        resourceEntity2.setTenantId("00000000-0000-0000-0000-000000000000");
        resourceEntity2.setSeries("Platform");
        resourceEntity2.setStatus(0);
        resourceEntity2.setActivationTime(current);
        // The calendar is mutated in place, so the order matters: expiry is activation plus one
        // year, and the unavailable time is that expiry plus 30 days.
        calendar.add(Calendar.YEAR, 1);
        resourceEntity2.setExpiredTime(calendar.getTimeInMillis());
        calendar.add(Calendar.DATE, THIRTY_DAY);
        resourceEntity2.setUnavailableTime(calendar.getTimeInMillis());
        resourceEntity2.setType(0);
        resourceEntity2.setMode(0);
        defaultResources.add(resourceEntity2);

        // Both default rows are written in a single updateLsn call.
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(defaultResources);
    }
}
