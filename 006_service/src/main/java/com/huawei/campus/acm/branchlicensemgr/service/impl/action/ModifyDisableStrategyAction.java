/*
 * Sets a tenant's disable strategy for split licenses, made of an expected end time and a longest
 * arrears count. The input and tenant id are validated first. The license mode must allow
 * splitting, and the end time and arrears are range-checked. An existing stored strategy is then
 * updated, or a new one is saved. The disabled-tenant cache is cleared, a change message is sent,
 * and the status of the tenant's subscribed resources is recomputed and written back. The result
 * echoes the input with the strategy id; with no stored strategy and input 0 / -1, an empty DTO
 * comes back and nothing is saved or sent.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnDisableStrategyDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnResourceDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.DisableStrategyDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModifyDisableStrategyAction {
    private static final Logger log = LoggerFactory.getLogger(ModifyDisableStrategyAction.class);

    /**
     * Sentinel accepted for longestArrears in place of a non-negative count.
     */
    private static final int LICENSE_DISABLE_STRATEGY_ARREARS_MINUS_1 = -1;

    /**
     * 设置分割license的过期策略
     *
     * @param input DisableStrategyDto 入参过期策略(DisableStrategyDto)
     * @param currentTenantId 当前租户id
     * @return DisableStrategyDto
     * @throws ValidatorException 参数校验异常
     */
    public DisableStrategyDto modifyDisableStrategy(DisableStrategyDto input, String currentTenantId)
            throws ValidatorException {
        if (null == input || StringUtil.isStringEmpty(input.getTenantId())) {
            log.error("getDisableStrategy input or tenantId is empty");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        log.info("modifyDisableStrategy service. ExpectEndTime: {} ,LongestArrears.{}", input.getExpectEndTime(),
                input.getLongestArrears());

        // Validation errors pass through, and data and service failures are mapped to fixed
        // ValidatorException codes.
        try {
            return getDisableStrategyDto(input, currentTenantId);
        } catch (ValidatorException e) {
            log.error("ValidatorException:", e);
            throw e;
        } catch (DataAccessException e) {
            log.error("DataAccessException.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (FrameworkException | ServiceException e) {
            log.error("InnerServiceBusinessException:", e);
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
    }

    /**
     * Checks license mode and permission first, then validates the values, so a tenant without
     * rights gets the rights error even with bad input.
     */
    private DisableStrategyDto getDisableStrategyDto(DisableStrategyDto input, String currentTenantId)
            throws DataAccessException, ValidatorException, FrameworkException, ServiceException,
            InnerServiceBusinessException {
        LicenseModeEntity licenseModeOutput = LicenseUtil.getLicenseModeEntity();
        if (null == licenseModeOutput) {
            log.error("licenseMode is null");
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }

        // May be null; this matters only when the split flag is off.
        TenantEntity desTenant = TenantServiceUtil.getTenant(input.getTenantId());

        boolean isBranch = false;
        // Access is allowed when the split flag is set. With the flag off, it is allowed only for
        // version "cloud" and a target tenant whose mode is "2". An unknown tenant with the flag
        // off is rejected.
        if (!licenseModeOutput.isSplitFlag() &&
                (!"cloud".equalsIgnoreCase(licenseModeOutput.getVersionSelect()) || null == desTenant
                        || !"2".equalsIgnoreCase(desTenant.getMode()))) {
            log.error("The AC is not splitable, no right! {}, {}, {}", licenseModeOutput.getVersionSelect(),
                    licenseModeOutput.getLicenseMode(), licenseModeOutput.isSplitFlag());
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        // Only this mode value sets isBranch, which is passed on to the resource status
        // processing.
        if ("branch".equalsIgnoreCase(licenseModeOutput.getLicenseMode())) {
            isBranch = true;
        }

        // A single timestamp serves both the end-time check and the status recomputation, so both
        // use the same moment.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        checkDisableStrategyInput(input, currentTime);

        return getDisableResult(input, currentTenantId, isBranch, currentTime);
    }

    /**
     * Example: an end time one millisecond before currentTime is rejected, while 0 passes. An
     * arrears value of -2 is rejected, while -1 and 0 pass.
     */
    private void checkDisableStrategyInput(DisableStrategyDto input, long currentTime) throws ValidatorException {
        // 过期日期：不早于当前系统时间，或者为0可以接受
        long expectEndTime = input.getExpectEndTime();
        if (0L != expectEndTime && expectEndTime < currentTime) {
            throw new ValidatorException(
                    "core.validator.branchlicensemgr.subscribe.resource.patameter.expectEndTime.0x008c0009",
                    new String[] {"core.validator.branchlicensemgr.subscribe.resource.patameter.expectEndTime"});
        }
        // 最大欠费天数（不小于0，或者为-1可以接受）
        int longestArrears = input.getLongestArrears();
        if (LICENSE_DISABLE_STRATEGY_ARREARS_MINUS_1 != longestArrears && longestArrears < 0) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {"core.validator.branchlicensemgr.subscribe.resource.patameter.longArreras"});
        }
    }

    /**
     * Writes the strategy, then clears the cache, notifies and updates the tenant's resources in
     * that order. Returns a DTO built from the input plus the stored id.
     */
    private DisableStrategyDto getDisableResult(DisableStrategyDto input, String currentTenantId, boolean isBranch,
            long currentTime) throws ValidatorException, DataAccessException {
        ISubscribeLsnResourceDao subscribeLsnResourceDao = SpringBeanFactory
                .getBean(ISubscribeLsnResourceDao.class);
        ISubLsnDisableStrategyDao subLsnDisableStrategyDao = SpringBeanFactory
                .getBean(ISubLsnDisableStrategyDao.class);
        // Either DAO bean missing is reported as a service error before any data is read.
        if (null == subLsnDisableStrategyDao || null == subscribeLsnResourceDao) {
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        SubLsnDisableStrategyEntity subLsnDisableStrategyEntity = subLsnDisableStrategyDao
                .queryStrategy(input.getTenantId());

        // A stored strategy is overwritten even when the input is 0 / -1; the early empty return
        // applies only when none exists.
        if (null != subLsnDisableStrategyEntity) {
            setSubLsnDisableStrategyEntity(input, subLsnDisableStrategyDao, subLsnDisableStrategyEntity);
        } else {
            // 如果数据库未配置过期策略，且入参日期为0、欠费天数为-1，则直接返回空策略
            if (0L == input.getExpectEndTime()
                    && LICENSE_DISABLE_STRATEGY_ARREARS_MINUS_1 == input.getLongestArrears()) {
                log.info("DisableStrategy is null");
                return new DisableStrategyDto();
            }
            subLsnDisableStrategyEntity = saveSubLsnDisableStrategyDao(input, subLsnDisableStrategyDao);
        }

        // 2、清除缓存，调用清缓存方法
        SubLicenseUtil.removeDisabledTenant(input.getTenantId());
        // 4、发送过期策略变更消息
        List<String> tenants = new ArrayList<>();
        tenants.add(input.getTenantId());
        // The change message lists only the target tenant, not currentTenantId.
        LicenseSplitUtil.onDisableStrategyChangeDmq(tenants);

        // 查询租户的订阅资源并处理其状态
        List<SubscribeLicenseResourceEntity> subLsnResEntityList = subscribeLsnResourceDao
                .queryResourceByTenantId(input.getTenantId());
        // Stays null when the tenant has no subscribed resources and is passed to updateLsnRes as
        // null.
        List<SubscribeLicenseResourceEntity> preUpdateResList = null;
        if (!CollectionUtil.isCollectionEmpty(subLsnResEntityList)) {
            preUpdateResList = ModifyDisableStrategyActionUtil.dealSubLsnResStatusWhenSetStrategy(currentTenantId,
                    subLsnResEntityList, subLsnDisableStrategyEntity, currentTime, isBranch);
        }

        // 更新
        ModifyDisableStrategyActionUtil.updateLsnRes(subscribeLsnResourceDao, preUpdateResList);

        // 3、返回参数
        DisableStrategyDto disableStrategyDto = new DisableStrategyDto();
        // The id comes from the updated or newly saved entity, while the other fields echo the
        // input.
        disableStrategyDto.setId(subLsnDisableStrategyEntity.getId());
        disableStrategyDto.setTenantId(input.getTenantId());
        disableStrategyDto.setExpectEndTime(input.getExpectEndTime());
        disableStrategyDto.setLongestArrears(input.getLongestArrears());
        return disableStrategyDto;
    }

    private void setSubLsnDisableStrategyEntity(DisableStrategyDto input,
            ISubLsnDisableStrategyDao subLsnDisableStrategyDao, SubLsnDisableStrategyEntity subLsnDisableStrategyEntity)
            throws DataAccessException {
        // 更新过期策略
        subLsnDisableStrategyEntity.setExpectEndTime(input.getExpectEndTime());
        subLsnDisableStrategyEntity.setLongestArrears(input.getLongestArrears());
        // Each modification resets the disable flag to false along with the new values.
        subLsnDisableStrategyEntity.setDisableFlag(false);
        subLsnDisableStrategyDao.update(subLsnDisableStrategyEntity);
    }

    private SubLsnDisableStrategyEntity saveSubLsnDisableStrategyDao(DisableStrategyDto input,
            ISubLsnDisableStrategyDao subLsnDisableStrategyDao) throws DataAccessException {
        // 新增过期策略
        SubLsnDisableStrategyEntity subLsnDisableStrategyEntity = new SubLsnDisableStrategyEntity();
        // A new strategy gets a random UUID string as its id.
        subLsnDisableStrategyEntity.setId(UUID.randomUUID().toString());
        subLsnDisableStrategyEntity.setTenantId(input.getTenantId());
        subLsnDisableStrategyEntity.setExpectEndTime(input.getExpectEndTime());
        subLsnDisableStrategyEntity.setLongestArrears(input.getLongestArrears());
        subLsnDisableStrategyEntity.setDisableFlag(false);
        subLsnDisableStrategyDao.save(subLsnDisableStrategyEntity);
        return subLsnDisableStrategyEntity;
    }
}
