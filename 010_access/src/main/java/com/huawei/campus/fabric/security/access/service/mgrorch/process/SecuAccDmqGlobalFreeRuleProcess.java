package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.GlobalFreeRuleEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.GlobalFreeRuleDao;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ProfilesChangeModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.AclResourceHandleUtil;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateNumResourceResult;
import com.huawei.campus.profile.common.dmq.FreeRuleDmq;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfosBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.DeviceAclNumBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acl process
 *
 */
public enum SecuAccDmqGlobalFreeRuleProcess {
    /**
     * Single shared instance. It has no instance fields, so calls share no state through it.
     */
    INSTANCE;
    private static final Logger log = LoggerFactory.getLogger(SecuAccDmqGlobalFreeRuleProcess.class);
    private static final GlobalFreeRuleDao GLOBAL_FREE_RULE_DAO = new GlobalFreeRuleDao();

    /**
     * handle global free rule acl resource
     *
     * @param accessDevEntity          access dev entity.
     * @param portalModifyModel        portal modify model
     * @param updateDeviceInfosBuilder update device info builder
     * @param tenantId                 tenantId
     * @throws BaseException if can not handle resource
     */
    public void handleGlobalFreeRuleAclResource(AccessDevEntity accessDevEntity,
                                                ProfilesChangeModel portalModifyModel,
                                                UpdateDeviceInfosBuilder updateDeviceInfosBuilder,
                                                String tenantId) throws BaseException {
        // No free rule info in the model means no device ACL change.
        if (portalModifyModel.getGlobalFreeRuleProfileInfo() == null) {
            return;
        }
        FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo = portalModifyModel.getGlobalFreeRuleProfileInfo();
        // The stored rule is the baseline. Site counts, the enable state and, except when enabling,
        // the template ids to allocate or release come from it, not from the message.
        GlobalFreeRuleEntity oldGlobalFreeRuleEntity = new GlobalFreeRuleDao()
                .queryById(globalFreeRuleDmqInfo.getFreeRuleId());
        // Adding a rule allocates nothing on the device here.
        if (FreeRuleDmq.FreeRuleMsg.OperationType.add.equals(globalFreeRuleDmqInfo.getOperType())) {
            return;
        } else if (FreeRuleDmq.FreeRuleMsg.OperationType.delete.equals(globalFreeRuleDmqInfo.getOperType())) {
            handleGlobalFreeRuleWhenDelete(accessDevEntity, updateDeviceInfosBuilder, tenantId,
                    globalFreeRuleDmqInfo, oldGlobalFreeRuleEntity);
        } else {
            // A larger site list on an enabled rule allocates ACL numbers for the stored template
            // ids. A disabled rule whose site count changes gets no device change.
            if (globalFreeRuleDmqInfo.getResIdList().size() > oldGlobalFreeRuleEntity.getSiteIds()
                    .size()) {
                if (!globalFreeRuleDmqInfo.getIsEnable()) {
                    return;
                }
                handleGlobalFreeRuleWhenDeviceConfigAdd(accessDevEntity, updateDeviceInfosBuilder, tenantId,
                        oldGlobalFreeRuleEntity.getIpv4AclTemplateId(), oldGlobalFreeRuleEntity.getIpv6AclTemplateId());
            } else if (globalFreeRuleDmqInfo.getResIdList().size() < oldGlobalFreeRuleEntity
                    .getSiteIds()
                    .size()) {
                // A smaller site list on an enabled rule clears the device ACL numbers and
                // releases the stored templates.
                if (!globalFreeRuleDmqInfo.getIsEnable()) {
                    return;
                }
                handleGlobalFreeRuleWhenDeviceConfigDelete(accessDevEntity, updateDeviceInfosBuilder, tenantId,
                        oldGlobalFreeRuleEntity);
            } else if (SecuAccDmqGlobalFreeRuleDataProcess
                    .isGlobalDmqEnableChanged(oldGlobalFreeRuleEntity, globalFreeRuleDmqInfo)) {
                // With the same site count, an enable flip allocates on enable and releases on
                // disable. This is checked before template changes, so a message that flips enable
                // and also changes templates allocates the message template ids on enable and
                // releases the stored template ids on disable.
                handleGlobalFreeRuleWhenEnableChanged(accessDevEntity, updateDeviceInfosBuilder, tenantId,
                        globalFreeRuleDmqInfo, oldGlobalFreeRuleEntity);
            } else {
                // With the same count and the same enable state, something is done only if a
                // template id differs. Otherwise the device info builder is left untouched.
                if (!StringUtil.equal(globalFreeRuleDmqInfo.getAclId(),
                        oldGlobalFreeRuleEntity.getIpv4AclTemplateId())
                        || !StringUtil.equal(globalFreeRuleDmqInfo.getIpv6AclId(),
                        oldGlobalFreeRuleEntity.getIpv6AclTemplateId())) {
                    handleGlobalFreeRuleWhenDeviceConfigUpdate(accessDevEntity, updateDeviceInfosBuilder,
                            tenantId, globalFreeRuleDmqInfo, oldGlobalFreeRuleEntity);
                }
            }
        }
    }

    /**
     * handle global free rule acl resource
     *
     * @param accessDevEntity          access dev entity.
     * @param updateDeviceInfosBuilder update device info builder
     * @param tenantId                 tenant id
     * @param globalFreeRuleDmqInfo    portal profile model
     * @param oldGlobalFreeRuleEntity  global free rule template entity
     * @throws BaseException if can not handle resource
     */
    private void handleGlobalFreeRuleWhenEnableChanged(AccessDevEntity accessDevEntity,
                                                       UpdateDeviceInfosBuilder updateDeviceInfosBuilder,
                                                       String tenantId,
                                                       FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo,
                                                       GlobalFreeRuleEntity oldGlobalFreeRuleEntity)
            throws BaseException {
        // Enabling allocates from the template ids in the message, which become the stored ones.
        if (globalFreeRuleDmqInfo.getIsEnable()) {
            handleGlobalFreeRuleWhenDeviceConfigAdd(accessDevEntity, updateDeviceInfosBuilder, tenantId,
                    globalFreeRuleDmqInfo.getAclId(), globalFreeRuleDmqInfo.getIpv6AclId());
        } else {
            handleGlobalFreeRuleWhenDeviceConfigDelete(accessDevEntity, updateDeviceInfosBuilder, tenantId,
                    oldGlobalFreeRuleEntity);
        }
    }

    /**
     * handle global free rule acl resource
     *
     * @param accessDevEntity          access dev entity.
     * @param updateDeviceInfosBuilder update device info builder
     * @param tenantId                 tenant id
     * @param globalFreeRuleDmqInfo    portal profile model
     * @param oldGlobalFreeRuleEntity  global free rule template entity
     * @throws BaseException if can not handle resource
     */
    private void handleGlobalFreeRuleWhenDeviceConfigUpdate(AccessDevEntity accessDevEntity,
                                                            UpdateDeviceInfosBuilder updateDeviceInfosBuilder,
                                                            String tenantId,
                                                            FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo,
                                                            GlobalFreeRuleEntity oldGlobalFreeRuleEntity)
            throws BaseException {
        // Each address family is handled separately. The old template is released before the new
        // one is allocated, and a family whose id is unchanged leaves its field unset. Example:
        // IPv4 going from A to B releases A, then allocates B and stores its number.
        DeviceAclNumBuilder deviceAclNumBuilder = new DeviceAclNumBuilder();
        if (!StringUtil.equal(globalFreeRuleDmqInfo.getAclId(), oldGlobalFreeRuleEntity.getIpv4AclTemplateId())) {
            if (StringUtils.isNotEmpty(oldGlobalFreeRuleEntity.getIpv4AclTemplateId())) {
                AclResourceHandleUtil.releaseDeviceAclTemplateResource(tenantId, accessDevEntity.getAccessDevId(),
                        "ipv4", oldGlobalFreeRuleEntity.getIpv4AclTemplateId());
                // Cleared here, and overwritten below when a new IPv4 template is allocated.
                deviceAclNumBuilder.setAclV4Id(null);
            }
            if (StringUtils.isNotEmpty(globalFreeRuleDmqInfo.getAclId())) {
                allocateAndBackfillAclResource(accessDevEntity, tenantId, deviceAclNumBuilder,
                        globalFreeRuleDmqInfo.getAclId());
            }
        }
        if (!StringUtil
                .equal(globalFreeRuleDmqInfo.getIpv6AclId(),
                oldGlobalFreeRuleEntity.getIpv6AclTemplateId())) {
            if (StringUtils.isNotEmpty(oldGlobalFreeRuleEntity.getIpv6AclTemplateId())) {
                AclResourceHandleUtil.releaseDeviceAclTemplateResource(tenantId, accessDevEntity.getAccessDevId(),
                        "ipv6", oldGlobalFreeRuleEntity.getIpv6AclTemplateId());
                deviceAclNumBuilder.setAclV6Id(null);
            }
            if (StringUtils.isNotEmpty(globalFreeRuleDmqInfo.getIpv6AclId())) {
                allocateAndBackfillAclTemplateResource(accessDevEntity, tenantId, deviceAclNumBuilder,
                        globalFreeRuleDmqInfo.getIpv6AclId());
            }
        }
        updateDeviceInfosBuilder.setDeviceAclNum(deviceAclNumBuilder.build());
    }

    /**
     * allocate and backfill ipv6 acl template resource
     *
     * @param accessDevEntity     access dev entity.
     * @param tenantId            tenant id
     * @param deviceAclNumBuilder device acl number builder
     * @param aclId               acl id
     * @throws BaseException if can not allocate and backfill acl template resource
     */
    private void allocateAndBackfillAclTemplateResource(AccessDevEntity accessDevEntity, String tenantId,
                                                        DeviceAclNumBuilder deviceAclNumBuilder, String aclId)
            throws BaseException {
        // Allocation takes the template id before the family, while release takes the family
        // first.
        AllocateNumResourceResult aclResourceInfo = AclResourceHandleUtil.allocateDeviceAclTemplateResource(tenantId,
                accessDevEntity.getAccessDevId(), aclId, "ipv6");
        log.info("allocateParam aclResourceInfo  is {}", aclResourceInfo);
        // Success needs a non-null result with error code "0". Any other outcome throws, and
        // templates released earlier in the same call stay released.
        if (null != aclResourceInfo && "0".equals(aclResourceInfo.getErrcode())) {
            deviceAclNumBuilder.setAclV6Id(String.valueOf(aclResourceInfo.getValue()));
        } else {
            log.info("can not get free rule acl");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * handle global free rule acl resource
     *
     * @param accessDevEntity          access dev entity.
     * @param updateDeviceInfosBuilder update device info builder
     * @param tenantId                 tenant id
     * @param ipv4AclTemplateId        ipv4 acl template id
     * @param ipv6AclTemplateId        ipv6 acl template id
     * @throws BaseException if can not handle resource
     */
    private void handleGlobalFreeRuleWhenDeviceConfigAdd(AccessDevEntity accessDevEntity,
                                                         UpdateDeviceInfosBuilder updateDeviceInfosBuilder,
                                                         String tenantId, String ipv4AclTemplateId,
                                                         String ipv6AclTemplateId)
            throws BaseException {
        // Allocates from the given template ids. Empty ids are skipped and leave their field
        // unset. If the IPv4 allocation throws, IPv6 is not attempted and the builder is not set.
        DeviceAclNumBuilder deviceAclNumBuilder = new DeviceAclNumBuilder();
        if (StringUtils.isNotEmpty(ipv4AclTemplateId)) {
            allocateAndBackfillAclResource(accessDevEntity, tenantId, deviceAclNumBuilder, ipv4AclTemplateId);
        }
        if (StringUtils.isNotEmpty(ipv6AclTemplateId)) {
            allocateAndBackfillAclTemplateResource(accessDevEntity, tenantId, deviceAclNumBuilder, ipv6AclTemplateId);
        }
        updateDeviceInfosBuilder.setDeviceAclNum(deviceAclNumBuilder.build());
    }

    /**
     * allocate and backfill ipv4 acl template resource
     *
     * @param accessDevEntity     access dev entity.
     * @param tenantId            tenant id
     * @param deviceAclNumBuilder device acl number builder
     * @param ipv4AclTemplateId   ipv4 acl template id
     * @throws BaseException if can not allocate and backfill acl template resource
     */
    private void allocateAndBackfillAclResource(AccessDevEntity accessDevEntity, String tenantId,
                                                DeviceAclNumBuilder deviceAclNumBuilder, String ipv4AclTemplateId)
            throws BaseException {
        AllocateNumResourceResult aclResourceInfo = AclResourceHandleUtil.allocateDeviceAclTemplateResource(tenantId,
                accessDevEntity.getAccessDevId(), ipv4AclTemplateId, "ipv4");
        // Same success rule as the IPv6 allocation: a non-null result with error code "0",
        // otherwise it throws.
        if (null != aclResourceInfo && "0".equals(aclResourceInfo.getErrcode())) {
            deviceAclNumBuilder.setAclV4Id(String.valueOf(aclResourceInfo.getValue()));
        } else {
            log.info("can not get free rule acl");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * handle global free rule acl resource
     *
     * @param accessDevEntity          access dev entity.
     * @param updateDeviceInfosBuilder update device info builder
     * @param tenantId                 tenant id
     * @param oldGlobalFreeRuleEntity  global free rule template entity
     * @throws BaseException if can not handle resource
     */
    private void handleGlobalFreeRuleWhenDeviceConfigDelete(AccessDevEntity accessDevEntity,
                                                            UpdateDeviceInfosBuilder updateDeviceInfosBuilder,
                                                            String tenantId,
                                                            GlobalFreeRuleEntity oldGlobalFreeRuleEntity)
            throws BaseException {
        // Both device ACL numbers are set to null on the builder first. Then only the templates
        // the stored rule actually holds are released.
        DeviceAclNumBuilder deviceAclNumBuilder = new DeviceAclNumBuilder();
        deviceAclNumBuilder.setAclV4Id(null);
        deviceAclNumBuilder.setAclV6Id(null);
        updateDeviceInfosBuilder.setDeviceAclNum(deviceAclNumBuilder.build());
        if (StringUtils.isNotEmpty(oldGlobalFreeRuleEntity.getIpv4AclTemplateId())) {
            AclResourceHandleUtil.releaseDeviceAclTemplateResource(tenantId,
                    accessDevEntity.getAccessDevId(), "ipv4",
                    oldGlobalFreeRuleEntity.getIpv4AclTemplateId());
        }
        if (StringUtils.isNotEmpty(oldGlobalFreeRuleEntity.getIpv6AclTemplateId())) {
            AclResourceHandleUtil.releaseDeviceAclTemplateResource(tenantId,
                    accessDevEntity.getAccessDevId(), "ipv6",
                    oldGlobalFreeRuleEntity.getIpv6AclTemplateId());
        }
    }

    /**
     * handle global free rule acl resource
     *
     * @param accessDevEntity          access dev entity.
     * @param updateDeviceInfosBuilder update device info builder
     * @param tenantId                 tenant id
     * @param globalFreeRuleDmqInfo         portal profile model
     * @param oldGlobalFreeRuleEntity  global free rule template entity
     * @throws BaseException if can not handle resource
     */
    private void handleGlobalFreeRuleWhenDelete(AccessDevEntity accessDevEntity,
                                                UpdateDeviceInfosBuilder updateDeviceInfosBuilder, String tenantId,
                                                FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo,
                                                GlobalFreeRuleEntity oldGlobalFreeRuleEntity) throws BaseException {
        // Deleting a disabled rule leaves device ACL numbers and resources untouched.
        if (!globalFreeRuleDmqInfo.getIsEnable()) {
            return;
        }
        DeviceAclNumBuilder deviceAclNumBuilder = new DeviceAclNumBuilder();
        deviceAclNumBuilder.setAclV4Id(null);
        deviceAclNumBuilder.setAclV6Id(null);
        // Both numbers are cleared on the builder before the release calls.
        updateDeviceInfosBuilder.setDeviceAclNum(deviceAclNumBuilder.build());
        if (StringUtils.isNotEmpty(oldGlobalFreeRuleEntity.getIpv4AclTemplateId())) {
            AclResourceHandleUtil.releaseDeviceAclTemplateResource(tenantId, accessDevEntity.getAccessDevId(), "ipv4",
                    oldGlobalFreeRuleEntity.getIpv4AclTemplateId());
        }
        if (StringUtils.isNotEmpty(oldGlobalFreeRuleEntity.getIpv6AclTemplateId())) {
            AclResourceHandleUtil.releaseDeviceAclTemplateResource(tenantId, accessDevEntity.getAccessDevId(), "ipv6",
                    oldGlobalFreeRuleEntity.getIpv6AclTemplateId());
        }
    }
}
