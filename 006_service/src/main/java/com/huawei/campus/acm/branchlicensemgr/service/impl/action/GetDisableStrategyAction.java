/*
 * Looks up a tenant's license disable strategy. The tenant id must be non-empty, the license mode
 * and tenant record must both exist, and the split-rights check must pass before the strategy DAO,
 * fetched from the Spring context, is queried. Without a stored row, the returned DTO has only
 * longestArrears set, to -1. Data access errors and inner-interface failures become
 * ValidatorException codes.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnDisableStrategyDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.model.DisableStrategyDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetDisableStrategyAction {

    private static final Logger log = LoggerFactory.getLogger(GetDisableStrategyAction.class);

    /**
     * Default longestArrears reported when the tenant has no stored strategy.
     */
    private static final int LICENSE_DISABLE_STRATEGY_ARREARS_MINUS_1 = -1;

    /**
     *  查询租户过期策略
     *
     * @param tenantId 租户id
     * @return 查询数据库返回的结果
     * @throws ValidatorException 校验异常
     */
    public DisableStrategyDto getDisableStrategy(String tenantId) throws ValidatorException {
        log.info("getDisableStrategy service start.");
        if (StringUtil.isStringEmpty(tenantId)) {
            log.error("getDisableStrategy tenantId is empty");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        try {
            // Both lookups happen before the permission check, so a missing mode or tenant is
            // reported ahead of a rights error.
            LicenseModeEntity modeEntity = LicenseUtil.getLicenseModeEntity();
            if (null == modeEntity) {
                log.error("licenseMode is null");
                throw new ValidatorException("core.validator.licensemgr.common.03100002");
            }

            TenantEntity desTenant = TenantServiceUtil.getTenant(tenantId);
            if (null == desTenant) {
                log.error("query desTenant failed");
                throw new ValidatorException("core.validator.licensemgr.common.03100001");
            }

            return getDisableStrategyDto(tenantId, modeEntity, desTenant);

        } catch (DataAccessException e) {
            // Maps to the same code used for a missing tenant, whereas FrameworkException and
            // ServiceException from the inner calls map to a service-abnormal code.
            log.error("DataAccessException.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (FrameworkException | ServiceException e) {
            log.error("has an exception when call a inner interface: ", e);
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
    }

    private DisableStrategyDto getDisableStrategyDto(String tenantId,
                                                     LicenseModeEntity modeEntity,
                                                     TenantEntity desTenant)
            throws ValidatorException, DataAccessException {
        // Access is granted when the mode allows splitting, or otherwise when the version
        // selection is "cloud" and the tenant mode is "2", both compared case-insensitively. For
        // example, splitFlag false with "CLOUD" and mode "2" passes, while the same with mode "1"
        // is refused.
        if (!modeEntity.isSplitFlag()
                && (!("cloud".equalsIgnoreCase(modeEntity.getVersionSelect()) && "2".equalsIgnoreCase(desTenant.getMode())))) {
            log.error("The AC is not splitable, no right!");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }

        // The DAO is looked up on each call, and a null bean is reported as a service fault.
        ISubLsnDisableStrategyDao subLsnDisableStrategyDao = (ISubLsnDisableStrategyDao) SpringBeanFactory
                .getBean(ISubLsnDisableStrategyDao.class);
        if (null == subLsnDisableStrategyDao) {
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }

        // 查询租户过期策略
        SubLsnDisableStrategyEntity subLsnDisableStrategyEntity = subLsnDisableStrategyDao.queryStrategy(tenantId);

        DisableStrategyDto disableStrategyDto = new DisableStrategyDto();
        // Set before the query so it survives when no row exists; id, tenantId and expectEndTime
        // then stay unset.
        disableStrategyDto.setLongestArrears(LICENSE_DISABLE_STRATEGY_ARREARS_MINUS_1);

        // 查询结果不为空,说明数据库存在,返回数据库查询数据值
        if (null != subLsnDisableStrategyEntity) {
            disableStrategyDto.setId(subLsnDisableStrategyEntity.getId());
            disableStrategyDto.setTenantId(subLsnDisableStrategyEntity.getTenantId());
            disableStrategyDto.setExpectEndTime(subLsnDisableStrategyEntity.getExpectEndTime());
            // A stored row replaces the default with its own value, whatever that value is.
            disableStrategyDto.setLongestArrears(subLsnDisableStrategyEntity.getLongestArrears());
            log.info("getDisableStrategy service success.");
        }
        return disableStrategyDto;
    }
}
