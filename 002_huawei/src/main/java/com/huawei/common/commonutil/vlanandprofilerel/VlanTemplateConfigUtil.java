/*
 * Writes the VLAN side of a policy object's configuration: VLAN records in the VLAN table, and
 * relation records that link the object to a VLAN record id through profileId with profile type
 * "vlanandprofilerel". Adding reuses the existing record for each requested VLAN number, marking
 * it auto-created, or creates a new one with a random UUID. Each requested VLAN also gets a
 * relation. Deleting first removes this object's relations for the request's policy identify. Each
 * affected VLAN that no relation references any more is then either unmarked, if it was created
 * manually, or deleted.
 */
package com.huawei.common.commonutil.vlanandprofilerel;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configvlan.service.dao.VlanConfigDao;
import com.huawei.campus.acm.configvlan.service.entity.ConfigVlanInfoEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.common.commonutil.ConfigVlanParam;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置vlan模板配置
 */
public final class VlanTemplateConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(VlanTemplateConfigUtil.class);
    /**
     * Stored as the profile type of every relation this class builds.
     */
    private static final String PROFILE_TYPE = "vlanandprofilerel";

    private VlanTemplateConfigUtil() {
    }

    /**
     * 添加vlan模板配置
     *
     * @param vlanConfig 添加的vlan
     * @throws ValidatorException 参数校验失败时抛出异常
     * @throws DataAccessException 查询VLAN相关配置信息异常
     * @throws BusinessException 查询网络模板关联关系失败
     */
    public static void addVlanTemplateConfig(ConfigVlanParam vlanConfig)
        throws ValidatorException, DataAccessException, BusinessException {
        // A null or empty add list makes the method do nothing, not even a DAO lookup.
        List<Integer> addVlanList = vlanConfig.getAddVlanList();
        if (!CollectionUtil.isCollectionEmpty(addVlanList)) {
            LOGGER.info("addVlanTemplateConfig: addVlanList is {} ", CommonEncodeForLog.commonEncodeForLog(addVlanList));
            VlanConfigDao vlanConfigDao = VlanAndProfileCommonUtil.getVlanServiceInstance();
            // The records are loaded once, and every number in the batch is resolved against this
            // snapshot.
            List<ConfigVlanInfoEntity> oldEntity = vlanConfigDao.queryVlanConfig(vlanConfig.getTenantId(), vlanConfig.getDevGroupId());
            ConfigVlanInfoEntity oldVlanEntity = null;
            List<ConfigVlanInfoEntity> updateEntities = new ArrayList<>();
            List<ConfigVlanInfoEntity> entities = new ArrayList<>();
            List<ProfileRelEntity> addProfileRelEntities = new ArrayList<>();
            for (Integer vlanId : addVlanList) {
                oldVlanEntity = VlanAndProfileCommonUtil.findOldVlanEntity(vlanId, oldEntity);
                // vlan表使用，标识该vlan由策略使用，复用的vlan与新创建的vlan均设置该标志
                if (null != oldVlanEntity) {
                    // The copy keeps the manual-create flag and sets auto-create, marking a reused
                    // VLAN as also used by a policy.
                    ConfigVlanInfoEntity updateEntity = VlanAndProfileCommonUtil.buildConfigVlanInfoEntity(oldVlanEntity);
                    updateEntity.setAutoCreate(true);
                    updateEntities.add(updateEntity);
                    ProfileRelEntity profileRelEntity = buildProfileRelEntity(vlanConfig, updateEntity);
                    addProfileRelEntities.add(profileRelEntity);
                } else {
                    // A new record gets manualCreate false, so deleteVlanTemplateConfig removes it
                    // once no relation references it. Name and description are left unset.
                    ConfigVlanInfoEntity entity = new ConfigVlanInfoEntity();
                    entity.setDevGroupId(vlanConfig.getDevGroupId());
                    entity.setId(UUID.randomUUID().toString());
                    entity.setTenantId(vlanConfig.getTenantId());
                    entity.setVlanId(vlanId);
                    entity.setAutoCreate(true);
                    entity.setManualCreate(false);
                    entities.add(entity);
                    // The relation's profileId is the new UUID, so it must be built after setId.
                    addProfileRelEntities.add(buildProfileRelEntity(vlanConfig, entity));
                }
            }
            // Write order: new records, then updates to reused records, then all relations in one
            // save call.
            if (!entities.isEmpty()) {
                vlanConfigDao.createVlanConfig(entities);
            }
            for (ConfigVlanInfoEntity updateEntity : updateEntities) {
                vlanConfigDao.update(updateEntity);
            }
            if (!addProfileRelEntities.isEmpty()) {
                IProfileRelApi.getInstance().saveProfileRelEntitys(addProfileRelEntities);
            }
        }
    }

    /**
     * 对于所有脱离关联的vlanid进行删除
     *
     * @param vlanConfig 待删除的vlan
     * @throws ValidatorException 参数校验失败时抛出异常
     * @throws DataAccessException 查询VLAN相关配置信息异常
     * @throws BusinessException 查询网络模板关联关系失败
     */
    public static void deleteVlanTemplateConfig(ConfigVlanParam vlanConfig)
            throws ValidatorException, DataAccessException, BusinessException {
        // A null or empty delete list makes the method return before any lookup.
        List<Integer> deleteVlanList = vlanConfig.getDeleteVlanList();
        if (CollectionUtil.isCollectionEmpty(deleteVlanList)) {
            return;
        }
        LOGGER.info("deleteVlanTemplateConfig: deleteVlanList is {} ", deleteVlanList);
        VlanConfigDao vlanConfigDao = VlanAndProfileCommonUtil.getVlanServiceInstance();
        List<ConfigVlanInfoEntity> oldEntity = vlanConfigDao.queryVlanConfig(vlanConfig.getTenantId(), vlanConfig.getDevGroupId());
        ConfigVlanInfoEntity oldVlanEntity = null;
        List<ConfigVlanInfoEntity> updateEntities = new ArrayList<>();
        List<String> deleteVlanIds = new ArrayList<>();
        // Relations must be removed before the loop below. Otherwise getProfileRelByProfileId
        // would still see this policy's own relation, and no VLAN would ever be unmarked or
        // deleted.
        deleteProfileRelById(vlanConfig, deleteVlanList, oldEntity);
        // vlan表使用，取消关联的vlan若处于人为创建时，去掉标记；
        // 取消关联的VLAN若处于策略创建时，并且未与其他策略绑定时，需要删除该条vlan记录
        for (Integer vlanId : deleteVlanList) {
            oldVlanEntity = VlanAndProfileCommonUtil.findOldVlanEntity(vlanId, oldEntity);
            if (null != oldVlanEntity) {
                // 若取消该vlan的策略列表不为空，不删除vlan信息
                List<ProfileRelEntity> vlanProfileRelEntities =
                    IProfileRelApi.getInstance().getProfileRelByProfileId(oldVlanEntity.getId());
                if (CollectionUtil.isCollectionEmpty(vlanProfileRelEntities)) {
                    // An unreferenced record that was created manually is kept, with only its
                    // auto-create flag cleared. A record created only by policies is deleted.
                    if (oldVlanEntity.getManualCreate()) {
                        ConfigVlanInfoEntity updateEntity = VlanAndProfileCommonUtil.buildConfigVlanInfoEntity(oldVlanEntity);
                        updateEntity.setAutoCreate(false);
                        updateEntities.add(updateEntity);
                    } else {
                        deleteVlanIds.add(oldVlanEntity.getId());
                    }
                }
            }
        }
        // Updates run before deletes, and records with no entry in the snapshot are left
        // untouched.
        for (ConfigVlanInfoEntity updateEntity : updateEntities) {
            vlanConfigDao.update(updateEntity);
        }
        if (!deleteVlanIds.isEmpty()) {
            vlanConfigDao.deleteDeviceByIDs(deleteVlanIds);
        }
    }

    /**
     * 通过配置信息创建策略关联关系模型
     *
     * @param vlanConfig 传递的vlan参数信息
     * @param entity vlan表信息
     * @return 创建的一条策略关联关系信息
     */
    private static ProfileRelEntity buildProfileRelEntity(
        ConfigVlanParam vlanConfig, ConfigVlanInfoEntity entity) {
        // Each call produces a relation with a fresh random id, so two calls never share an id.
        ProfileRelEntity profileRelEntity = new ProfileRelEntity();
        profileRelEntity.setObjectId(vlanConfig.getObjectId());
        profileRelEntity.setObjectType(vlanConfig.getObjectType());
        profileRelEntity.setPolicyId(vlanConfig.getPolicyId());
        profileRelEntity.setPolicyIdentify(vlanConfig.getPolicyIdentify());
        profileRelEntity.setProfileId(entity.getId());
        profileRelEntity.setId(UUID.randomUUID().toString());
        profileRelEntity.setProfileType(PROFILE_TYPE);
        profileRelEntity.setTenantId(vlanConfig.getTenantId());
        return profileRelEntity;
    }

    /**
     * Removes at most one relation per VLAN being deleted. It must belong to this object,
     * reference that VLAN's record id and carry the request's policy identify. All such relations
     * are deleted in one call.
     */
    private static void deleteProfileRelById(ConfigVlanParam vlanConfig,
            List<Integer> deleteVlanList, List<ConfigVlanInfoEntity> oldEntity)
            throws BusinessException, ValidatorException, DataAccessException {
        ConfigVlanInfoEntity oldVlanEntity;
        ProfileRelEntity oldProfileRelEntity;
        List<String> deleteIds = new ArrayList<>();
        List<ProfileRelEntity> oldProfileRelEntities =
            IProfileRelApi.getInstance().getProfileRelByObject(vlanConfig.getObjectId(), vlanConfig.getObjectType(), vlanConfig.getTenantId());
        for (Integer vlanId : deleteVlanList) {
            oldVlanEntity = VlanAndProfileCommonUtil.findOldVlanEntity(vlanId, oldEntity);
            if (null != oldVlanEntity) {
                // Only the first matching relation is chosen; other relations of the same object
                // and identify for that record remain.
                oldProfileRelEntity = findOldProfileRelEntity(oldVlanEntity.getId(), vlanConfig.getPolicyIdentify(), oldProfileRelEntities);
                if (null != oldProfileRelEntity) {
                    deleteIds.add(oldProfileRelEntity.getId());
                }
            }
        }
        if (!deleteIds.isEmpty()) {
            IProfileRelApi.getInstance().deleteProfileRelByID(deleteIds);
        }
    }

    /**
     * vlanId is the VLAN record's primary key, compared against profileId. Both it and
     * policyIdentify must match.
     */
    private static ProfileRelEntity findOldProfileRelEntity(String vlanId, String policyIdentify,
        List<ProfileRelEntity> oldProfileRelEntities) {
        if (CollectionUtil.isCollectionEmpty(oldProfileRelEntities)) {
            return null;
        }
        for (ProfileRelEntity oldProfileRelEntity : oldProfileRelEntities) {
            if (StringUtil.equal(vlanId, oldProfileRelEntity.getProfileId())
                && StringUtil.equal(policyIdentify, oldProfileRelEntity.getPolicyIdentify())) {
                return oldProfileRelEntity;
            }
        }
        return null;
    }
}
