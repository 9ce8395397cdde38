/*
 * Freezes or unfreezes one tenant's license resource for one series and returns the resulting
 * output. subLsnResStatusChange checks the input, loads the license mode and target tenant, and
 * turns data-access and framework failures into validator exceptions.
 * getSubLsnResStatusChangeOutputDto then checks the split permission and the requested status, and
 * loads the resource or builds a default one. Freezing is carried out here by dealFrozenLsnRes,
 * while unfreezing is handed to SubLsnResStatusChangeActionUtil. Both paths end by refreshing the
 * tenant cache from the changed entities and building the output from the resource entity.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnDisableStrategyDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnResourceDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.SubLsnResStatusChangeOutputDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResStatusChangeInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class change Loperation of action
 *
 */
public class SubLsnResStatusChangeAction {
    private static final Logger log = LoggerFactory.getLogger(SubLsnResStatusChangeAction.class);

    /**
     * The only two status values accepted; any other value is rejected before any DAO is fetched.
     */
    private static final String LICENSE_RESOURCE_STATUS_FROZEN = "frozen";

    private static final String LICENSE_RESOURCE_STATUS_UNFROZEN = "unfrozen";

    /**
     * modify license resource status
     *
     * @param input input
     * @return StatusChangeOutputDto StatusChangeOutputDto
     * @throws ValidatorException ValidatorException
     */
    public SubLsnResStatusChangeOutputDto subLsnResStatusChange(SubLsnResStatusChangeInputDto input)
        throws ValidatorException {
        // A null input or empty tenant id fails before the license mode or tenant is looked up.
        if (null == input || StringUtil.isStringEmpty(input.getTenantId())) {
            log.error("getDisableStrategy tenantId is empty");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        try {
            LicenseModeEntity licenseModeOutput = LicenseUtil.getLicenseModeEntity();
            if (null == licenseModeOutput) {
                log.error("licenseMode is null");
                throw new ValidatorException("core.validator.licensemgr.common.03100002");
            }
            TenantEntity desTenant = TenantServiceUtil.getTenant(input.getTenantId());
            if (null == desTenant) {
                log.error("query desTenant failed");
                throw new ValidatorException("core.validator.licensemgr.common.03100001");
            }
            return getSubLsnResStatusChangeOutputDto(input, licenseModeOutput, desTenant);
        } catch (DataAccessException ex) {
            log.error("DataAccessException. ", ex);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (ValidatorException ex) {
            log.error("ValidatorException. ", ex);
            throw ex;
        } catch (FrameworkException | ServiceException ex) {
            log.error("InnerServiceBusinessException:", ex);
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }
    }

    private SubLsnResStatusChangeOutputDto getSubLsnResStatusChangeOutputDto(SubLsnResStatusChangeInputDto input,
        LicenseModeEntity licenseModeOutput, TenantEntity desTenant) throws ValidatorException, DataAccessException {
        // A split-enabled mode always passes; otherwise the version must be "cloud" and the tenant
        // mode "2". For example, split off, cloud version and tenant mode "1" is refused.
        if (!licenseModeOutput.isSplitFlag() && (!"cloud"
            .equalsIgnoreCase(licenseModeOutput.getVersionSelect())
            || !"2".equalsIgnoreCase(desTenant.getMode()))) {
            log.error("The AC is not splitable, no right!");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }

        String tenantId = input.getTenantId();
        String lsnResSeries = input.getLsnResType();
        String preLsnResStatus = input.getStatus();
        log.info("subLsnResStatusChange,tenantId: {}, lsnResSeries: {}, preStatus: {}", tenantId, lsnResSeries,
            preLsnResStatus);

        // The status is compared by calling equals on it, so a null status raises
        // NullPointerException here instead of the validator error.
        if (!preLsnResStatus.equals(LICENSE_RESOURCE_STATUS_FROZEN)
            && !preLsnResStatus.equals(LICENSE_RESOURCE_STATUS_UNFROZEN)) {
            String invalidData = "core.validator.branchlicensemgr.subscribe.resource.patameter.status";
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{invalidData});
        }

        ISubscribeLsnResourceDao subscribeLsnResourceDao =
            (ISubscribeLsnResourceDao) SpringBeanFactory.getBean(ISubscribeLsnResourceDao.class);
        ISubLsnDisableStrategyDao subLsnDisableStrategyDao = getDisableStrategyDao(subscribeLsnResourceDao);

        // A missing row is an error except in cloud mode, where a default entity for the series
        // and tenant stands in.
        SubscribeLicenseResourceEntity subscribeLicenseResourceEntity =
            getSubscribeLicenseResource(licenseModeOutput, tenantId, lsnResSeries, subscribeLsnResourceDao);

        List<SubscribeLicenseResourceEntity> preUpdateResList = new ArrayList<>();
        String userTenantId = input.getUserTenantId();
        // On the unfreeze path the list is replaced by the one unfreezeLsnRes returns; in both
        // cases it holds the entities whose cache entries need refreshing.
        if (preLsnResStatus.equals(LICENSE_RESOURCE_STATUS_FROZEN)) {
            dealFrozenLsnRes(tenantId, lsnResSeries, subscribeLsnResourceDao, subscribeLicenseResourceEntity,
                preUpdateResList);
        } else {
            // status 8 means the resource is frozen
            if (subscribeLicenseResourceEntity.getStatus() != 8) {
                log.error("lsn res has been frozened.{}", subscribeLicenseResourceEntity.getStatus());
                String invalidData = "core.validator.branchlicensemgr.subscribe.resource.error.message.lsn.unfrozen";
                String errParaMessage =
                    "core.validator.branchlicensemgr.subscribe.resource.patameter.status.0x008c000a";
                throw new ValidatorException(errParaMessage, new String[]{invalidData});
            }
            // Unfreezing is allowed only when the resource is currently frozen; otherwise the
            // request is refused above. The branch flag is then passed to the unfreeze helper.
            boolean isBranch = isBranch(licenseModeOutput);
            preUpdateResList = SubLsnResStatusChangeActionUtil
                .unfreezeLsnRes(isBranch, tenantId, subLsnDisableStrategyDao,
                    subscribeLicenseResourceEntity, userTenantId);
        }
        SubLsnResStatusChangeActionUtil.updateTenantCache(preUpdateResList);
        // On the freeze path the returned entity already carries status 8, because it was changed
        // in memory before being saved.
        return SubLsnResStatusChangeActionUtil.getOutputDto(subscribeLicenseResourceEntity);
    }

    private ISubLsnDisableStrategyDao getDisableStrategyDao(ISubscribeLsnResourceDao subscribeLsnResourceDao)
        throws ValidatorException {
        ISubLsnDisableStrategyDao subLsnDisableStrategyDao =
            (ISubLsnDisableStrategyDao) SpringBeanFactory.getBean(ISubLsnDisableStrategyDao.class);
        // Checks both DAOs, including the resource DAO fetched by the caller, before any query
        // runs.
        if (null == subscribeLsnResourceDao || null == subLsnDisableStrategyDao) {
            log.error("subLsnDisableStrategyDao or subLsnDisableStrategyDao is null.");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        return subLsnDisableStrategyDao;
    }

    private SubscribeLicenseResourceEntity getSubscribeLicenseResource(LicenseModeEntity licenseModeOutput,
        String tenantId, String lsnResSeries, ISubscribeLsnResourceDao subscribeLsnResourceDao)
        throws DataAccessException, ValidatorException {
        SubscribeLicenseResourceEntity subscribeLicenseResourceEntity =
            subscribeLsnResourceDao.queryResourceByTenantIdAndSeries(tenantId, lsnResSeries);
        if (null == subscribeLicenseResourceEntity) {
            // The default entity made in cloud mode is not saved here; it is only written later if
            // one of the branches saves it.
            if (!"cloud".equalsIgnoreCase(licenseModeOutput.getVersionSelect())) {
                log.error("subscribeLicenseResourceEntity is null, lsn res doesn't exist.");
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{lsnResSeries});
            }
            subscribeLicenseResourceEntity =
                SubLsnResStatusChangeUtil.getDefaultResourceEntity(lsnResSeries, tenantId);
        }
        return subscribeLicenseResourceEntity;
    }

    private void dealFrozenLsnRes(String tenantId, String lsnResSeries,
        ISubscribeLsnResourceDao subscribeLsnResourceDao,
        SubscribeLicenseResourceEntity subscribeLicenseResourceEntity,
        List<SubscribeLicenseResourceEntity> preUpdateResList) throws ValidatorException, DataAccessException {
        // status 8 means the resource is frozen
        if (subscribeLicenseResourceEntity.getStatus() != 8) {
            // The status is set in memory first, so the entity is saved with the new status
            // through updateLsn.
            subscribeLicenseResourceEntity.setStatus(8);
            preUpdateResList.add(subscribeLicenseResourceEntity);
            // updatePreUpdateList receives the list and may change its contents, so it is checked
            // again before saving and taking devices offline.
            if (!CollectionUtil.isCollectionEmpty(preUpdateResList)) {
                SubLsnResStatusChangeUtil.updatePreUpdateList(
                    tenantId, lsnResSeries, subscribeLsnResourceDao, preUpdateResList);
            }
            if (!CollectionUtil.isCollectionEmpty(preUpdateResList)) {
                log.info("frozen,preUpdateResList size: {}", preUpdateResList.size());
                subscribeLsnResourceDao.updateLsn(preUpdateResList);
                SubLsnResStatusChangeUtil.deivceOffline(subscribeLicenseResourceEntity, preUpdateResList);
            }
        } else {
            log.error("lsn res has been frozened.{}", subscribeLicenseResourceEntity.getStatus());
            String invalidData = "core.validator.branchlicensemgr.subscribe.resource.error.message.lsn.frozen";
            String errParaMessage = "core.validator.branchlicensemgr.subscribe.resource.patameter.status.0x008c000a";
            throw new ValidatorException(errParaMessage, new String[]{invalidData});
        }
    }

    /**
     * The result is true only for a "branch" version, in any letter case; "cloud", null or any
     * other value gives false.
     */
    private boolean isBranch(LicenseModeEntity licenseModeOutput) {
        boolean isBranch = false;
        if ("branch".equalsIgnoreCase(licenseModeOutput.getVersionSelect())) {
            isBranch = true;
        }
        if ("cloud".equalsIgnoreCase(licenseModeOutput.getVersionSelect())) {
            isBranch = false;
        }
        return isBranch;
    }
}
