/*
 * Saves a tenant's report email settings and, in the same call, rewrites which of the tenant's
 * license resources have reminders cancelled. tenantEmailConfig validates the input and builds the
 * entity. saveConfig persists it, loads the affected resources, updates their cancel-remind flags
 * and fills display names into the returned DTO. getCancelRemindResources reads those flags back.
 * Both paths pick resources the same way: all series when the tenant id is the all-zero id and the
 * split flag is off, otherwise only that tenant's resources.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.BranchTenantEmailConfigDaoImpl;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.SubscribeLsnResourceDao;
import com.huawei.campus.acm.branchlicensemgr.model.EmailConfigDataDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.CancelRemindResourceDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.BaseChecker;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TenantEmailConfigAction {
    private static final Logger log = LoggerFactory.getLogger(TenantEmailConfigAction.class);

    /**
     * 保存租户邮件配置并更新许可资源的取消提醒设置
     *
     * @param tenantId 租户ID
     * @param input 邮件配置
     * @return 带有取消提醒资源名称的配置
     * @throws ValidatorException 校验或查询失败
     */
    public EmailConfigDataDto tenantEmailConfig(String tenantId, EmailConfigDataDto input)
            throws ValidatorException {
        log.info("[BranchReportConfigDaoImpl]Start to set report tenant email config info.");
        try {
            // The split flag is read once and passed on, so the tenant-existence check and the
            // resource selection use the same mode; the tenant must exist only when the flag is
            // off.
            boolean splitFlag = LicenseUtil.isSplitFlag();
            if (!splitFlag && TenantServiceUtil.getTenant(tenantId) == null) {
                log.error("get tenantEntity failed!");
                throw new ValidatorException("core.validator.licensemgr.common.03100001");
            }
            // Input checks run only for sendObject "configEmail". For "tenantEmail", the stored
            // email replaces the submitted one when a config exists; otherwise the submitted email
            // is kept.
            if ("configEmail".equals(input.getSendObject())) {
                BaseChecker.setTenantEmailInputCheck(tenantId, input);
            }
            TenantEmailConfigEntity inputEntity = new TenantEmailConfigEntity();
            // The update API receives a new random id on every save.
            inputEntity.setId(UUID.randomUUID().toString());
            inputEntity.setEnable(input.isEnable());
            inputEntity.setTenantId(tenantId);
            inputEntity.setEmail(input.getEmail());
            inputEntity.setSendObject(input.getSendObject());
            if ("tenantEmail".equals(input.getSendObject())) {
                TenantEmailConfigEntity entity =
                        BranchTenantEmailConfigDaoImpl.getInstance().queryTenantEmailConfig(tenantId);
                if (entity != null) {
                    inputEntity.setEmail(entity.getEmail());
                }
            }
            // Customer name and provider mail are copied only when the tenant id equals the
            // all-zero id, compared case-insensitively.
            if ("00000000-0000-0000-0000-000000000000".equalsIgnoreCase(tenantId)) {
                inputEntity.setCustomerName(input.getCustomerName());
                inputEntity.setProviderMail(input.getProviderMail());
            }
            return saveConfig(input, tenantId, inputEntity, splitFlag);
        } catch (ValidatorException e) {
            log.error("ValidatorException:", e);
            throw e;
        } catch (DataAccessException e) {
            log.error("DataAccessException:", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (ServiceException | FrameworkException e) {
            log.error("ServiceException:", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }
    }

    private EmailConfigDataDto saveConfig(EmailConfigDataDto input, String tenantId,
        TenantEmailConfigEntity inputEntity, boolean splitFlag)
            throws DataAccessException {
        // Order matters: the email config is written first, then the resource flags, then the
        // names are filled into the returned DTO.
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateTenantEmailConfig(inputEntity);
        List<SubscribeLicenseResourceEntity> seriesEntities;
        if ("00000000-0000-0000-0000-000000000000".equalsIgnoreCase(tenantId) && !splitFlag) {
            seriesEntities = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllSeries();
        } else {
            seriesEntities = SubscribeLsnResourceDao.getInstance().queryResourceByTenantId(tenantId);
        }
        updateLicenseRemindConfig(seriesEntities, input.getCancelRemindResources());
        return getEmailConfigDataDto(seriesEntities, input);
    }

    private EmailConfigDataDto getEmailConfigDataDto(List<SubscribeLicenseResourceEntity> seriesEntities,
                                                     EmailConfigDataDto input) {
        // With no cancel-remind list, the input is returned as is. Otherwise each listed resource
        // whose id matches a loaded entity gets the message for that entity's series as its name;
        // ids with no match keep the submitted name. The input DTO itself is changed and returned.
        if (input.getCancelRemindResources() == null) {
            return input;
        }
        input.getCancelRemindResources().forEach(
            resource -> seriesEntities.stream().filter(entity -> entity.getId().equals(resource.getId())).findFirst()
                .ifPresent(entity -> resource.setName(MessageUtil.getMessage(entity.getSeries())))
        );
        return input;
    }

    private void updateLicenseRemindConfig(List<SubscribeLicenseResourceEntity> seriesEntities,
                                           List<CancelRemindResourceDto> resources) throws DataAccessException {
        // Every loaded entity's flag is rewritten, not just the listed ones. For ids {a} over
        // entities a and b, a becomes true and b false, and a null list clears the flag on all of
        // them. All entities are then saved in one call.
        seriesEntities.forEach(entity -> entity.setCancelRemind(
            resources != null && resources.stream().anyMatch(resource -> resource.getId().equals(entity.getId()))));
        SubscribeLsnResourceDao.getInstance().updateLsn(seriesEntities);
    }

    /**
     * 查询租户已取消提醒的许可资源
     *
     * @param tenantId 租户ID
     * @return 取消提醒的资源列表，查询失败时为空列表
     */
    public List<CancelRemindResourceDto> getCancelRemindResources(String tenantId) {
        // Returns only entities with the cancel flag set, with names looked up from their series
        // messages; a DataAccessException yields an empty list, never null.
        try {
            List<SubscribeLicenseResourceEntity> seriesEntities;
            if ("00000000-0000-0000-0000-000000000000".equalsIgnoreCase(tenantId) && !LicenseUtil.isSplitFlag()) {
                seriesEntities = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllSeries();
            } else {
                seriesEntities = SubscribeLsnResourceDao.getInstance().queryResourceByTenantId(tenantId);
            }
            return seriesEntities.stream().filter(SubscribeLicenseResourceEntity::isCancelRemind).map(entity -> {
                CancelRemindResourceDto dto = new CancelRemindResourceDto();
                dto.setId(entity.getId());
                dto.setName(MessageUtil.getMessage(entity.getSeries()));
                return dto;
            }).collect(Collectors.toList());
        } catch (DataAccessException e) {
            log.error("getCancelRemindResources DataAccessException:", e);
            return new ArrayList<>();
        }
    }
}
