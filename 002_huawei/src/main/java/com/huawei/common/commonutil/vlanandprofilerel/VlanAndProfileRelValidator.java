/*
 * Checks a VLAN change request for a policy object before it is applied. validateVlan first checks
 * the required fields, then checks capacity. The capacity check loads the tenant/device group's
 * VLAN records and maps the VLAN numbers to be deleted to record ids. It then collects the profile
 * ids of all the object's relations, except those this policy is removing, and turns them back
 * into VLAN numbers. Finally it adds the requested VLANs and VLAN 1 and compares the distinct
 * count with a cap. Along the way it rejects a request whose conflict VLAN is already used under
 * the conflict policy identify.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless holder of static checks; each failed check throws ValidatorException carrying a
 * message key and its arguments.
 */
public final class VlanAndProfileRelValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(VlanAndProfileRelValidator.class);
    /**
     * Cap on distinct VLAN numbers for any policy identify other than "ppsk". The test is "greater
     * than", so exactly 512 passes.
     */
    private static final Integer MAX_NUM = 512;

    /**
     * Cap for the "ppsk" policy identify, also inclusive.
     */
    private static final Integer PPSK_MAX_NUM = 1024;

    /**
     * Passed as the first message argument of the limit-exceeded error.
     */
    private static final String PROFILE_TYPE = "vlanandprofilerel";
    private VlanAndProfileRelValidator() {
    }

    /**
     * 校验VLAN配置信息
     *
     * @param vlanConfig 待校验参数
     * @throws ValidatorException 参数校验失败时抛出异常
     * @throws DataAccessException 查询VLAN相关配置信息异常
     * @throws BusinessException 查询网络模板关联关系失败
     */
    public static void validateVlan(ConfigVlanParam vlanConfig) throws ValidatorException, DataAccessException, BusinessException {
        // The field check must run first: the capacity check reads tenantId, objectId, objectType
        // and policyIdentify without testing them for null.
        validatorVlanConfig(vlanConfig);
        validatorVlanSpecification(vlanConfig);
    }

    /**
     * Checks run in order input, tenantId, objectId/objectType, policyIdentify, and the first
     * missing value throws. devGroupId and the conflict fields are not required here.
     */
    private static void validatorVlanConfig(ConfigVlanParam input) throws ValidatorException, DataAccessException {
        Optional.ofNullable(input).orElseThrow(
            () -> new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[]{"input"}));
        Optional.ofNullable(input.getTenantId()).orElseThrow(
            () -> new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"tenantId"}));
        if (null == input.getObjectId() || null == input.getObjectType()) {
            LOGGER.error("[validatorVlanConfig]validatorVlanConfig object is legal!");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[]{"object"});
        }
        Optional.ofNullable(input.getPolicyIdentify()).orElseThrow(
            () -> new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[]{"policyIdentify"}));
        LOGGER.info("getPolicyIdentify id is :{},tenantid is :{},objectid is :{},objectType is :{}.",
                input.getPolicyIdentify(), input.getTenantId(), input.getObjectId(), input.getObjectType());
    }

    /**
     * 校验VLAN配置信息,是否超出VLAN规格.一个云简策略下最多仅支持配置512条VLAN信息 ppsk下最多仅支持配置1024条VLAN信息
     *
     * @param input 待校验参数
     * @throws DataAccessException   数据库访问异常
     * @throws BusinessException     云简内部接口访问异常
     * @throws ValidatorException    参数数据异常
     */
    private static void validatorVlanSpecification(ConfigVlanParam input)
            throws BusinessException, ValidatorException, DataAccessException {
        // 添加vlan超出规格校验
        if (CollectionUtil.isCollectionEmpty(input.getAddVlanList())) {
            // With nothing to add, the count cannot grow, so no DAO or relation query is made.
            return;
        }
        LOGGER.info("validatorVlanSpecification validator Vlan Specification.");
        VlanConfigDao vlanConfigDao = VlanAndProfileCommonUtil.getVlanServiceInstance();
        // The snapshot of VLAN records is used both to resolve numbers and to resolve record ids
        // later in this check.
        List<ConfigVlanInfoEntity> oldEntity = vlanConfigDao.queryVlanConfig(input.getTenantId(), input.getDevGroupId());
        List<Integer> vlanIds = input.getDeleteVlanList();
        List<String> vlanIdList = new ArrayList<>();
        ConfigVlanInfoEntity oldVlanEntity = null;
        // Deletions are given as VLAN numbers, but relations reference a VLAN by record id
        // (profileId). Each number is therefore translated; numbers with no record are dropped.
        if (!CollectionUtil.isCollectionEmpty(vlanIds)) {
            for (Integer vlanId : vlanIds) {
                oldVlanEntity = VlanAndProfileCommonUtil.findOldVlanEntity(vlanId, oldEntity);
                if (null != oldVlanEntity) {
                    vlanIdList.add(oldVlanEntity.getId());
                }
            }
        }
        LOGGER.info("validatorVlanSpecification: deletevlanIdList is {} ", vlanIds);
        LOGGER.info("validatorVlanSpecification: vlanIdList is {} ", vlanIdList);
        // Relations of this object under every policy identify, not only the request's own.
        List<ProfileRelEntity> profileRelEntities = IProfileRelApi.getInstance()
            .getProfileRelByObject(input.getObjectId(), input.getObjectType(), input.getTenantId());
        Set<String> vlanIdSet = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(profileRelEntities)) {
            for (ProfileRelEntity profileRelEntity : profileRelEntities) {
                // A relation is left out only if it has the same policy identify and its VLAN is
                // being deleted. Example: VLAN 10 is linked under "ppsk" and under "x", and "ppsk"
                // deletes 10. The "x" relation still adds VLAN 10's record id, so VLAN 10 is still
                // counted.
                if (StringUtil.equal(profileRelEntity.getPolicyIdentify(), input.getPolicyIdentify())
                    && validatorContainVlan(profileRelEntity.getProfileId(), vlanIdList)) {
                    continue;
                }
                vlanIdSet.add(profileRelEntity.getProfileId());
            }
        }
        // Receives the unfiltered relation list, and runs before the count, so a conflict error
        // takes precedence over a limit error.
        validateConflictVlan(input, profileRelEntities, oldEntity);
        LOGGER.info("validatorVlanSpecification: vlanIdSet size is {} ", vlanIdSet.size());
        // Record ids become VLAN numbers in a set, so two relations to the same VLAN count once.
        // Ids with no record in this device group are dropped.
        Set<Integer> vlanIdListSet = getVlanIdListSet(oldEntity, vlanIdSet);
        LOGGER.info("validatorVlanSpecification: vlanIdListSet is {} ", vlanIdListSet);
        List<Integer> addVlanIds = input.getAddVlanList();
        // Requested numbers already in the set add nothing. Example: existing {10, 20} plus add
        // [20, 30] gives {10, 20, 30}, a size of 3.
        for (Integer id : addVlanIds) {
            vlanIdListSet.add(id);
        }
        LOGGER.info("validatorVlanSpecification: addVlanIdListSet is {} ", addVlanIds);
        // 默认vlan1计入规格校验集合
        Integer defaultVlan = 1;
        // VLAN 1 is always counted. Example (non-ppsk): 511 other VLANs plus VLAN 1 gives 512 and
        // passes; 512 others gives 513 and throws.
        vlanIdListSet.add(defaultVlan);
        validateVlanIdList(input, vlanIdListSet);
    }

    /**
     * Resolves each record id with a linear search of the snapshot; ids not found contribute
     * nothing.
     */
    private static Set<Integer> getVlanIdListSet(List<ConfigVlanInfoEntity> oldEntity, Set<String> vlanIdSet) {
        List<String> vlanAllIds = new ArrayList<>(vlanIdSet);
        ConfigVlanInfoEntity vlanEntity = null;
        Set<Integer> vlanIdListSet = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(vlanAllIds)) {
            for (String id : vlanAllIds) {
                vlanEntity = VlanAndProfileCommonUtil.findOldVlanEntityById(id, oldEntity);
                if (null != vlanEntity) {
                    vlanIdListSet.add(vlanEntity.getVlanId());
                }
            }
        }
        return vlanIdListSet;
    }

    /**
     * 只有被删除的id带有此vlanid 才可以
     *
     * @param vlanId      vlanid
     * @param vlanIdList 删除vlan主键列表
     * @return 删除vlan主键列表是否包含该vlanid
     */
    private static Boolean validatorContainVlan(String vlanId, List<String> vlanIdList) {
        // With no deletions, no relation is excluded from the count.
        if (CollectionUtil.isCollectionEmpty(vlanIdList)) {
            return false;
        }
        for (String id : vlanIdList) {
            if (id.equals(vlanId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 校验vlanIdListSet数量是否超出了规格
     *
     * @param input 待校验参数
     * @param vlanIdListSet vlanIdListSet
     * @throws ValidatorException 参数数据异常
     */
    private static void validateVlanIdList(ConfigVlanParam input, Set<Integer> vlanIdListSet) throws ValidatorException {
        // Only the exact string "ppsk" gets the higher cap; any other value, including null, is
        // checked against MAX_NUM.
        if ("ppsk".equals(input.getPolicyIdentify())) {
            LOGGER.info("[validatorVlanSpecification]validatorVlanSpecification identify is ppsk");
            if (vlanIdListSet.size() > PPSK_MAX_NUM) {
                LOGGER.error("[validatorVlanSpecification]validatorVlanSpecification reach max!");
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[]{PROFILE_TYPE, Integer.toString(PPSK_MAX_NUM)});
            }
        } else if (vlanIdListSet.size() > MAX_NUM) {
            LOGGER.error("[validatorVlanSpecification]validatorVlanSpecification reach max!");
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[]{PROFILE_TYPE, Integer.toString(MAX_NUM)});
        }
    }

    private static void validateConflictVlan(ConfigVlanParam input, List<ProfileRelEntity> profileRelEntities,
        List<ConfigVlanInfoEntity> oldEntity) throws ValidatorException {
        // Gathers the record ids linked to this object under the conflict policy identify.
        List<String> polidentifyIdList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(profileRelEntities)) {
            for (ProfileRelEntity profileRelEntity : profileRelEntities) {
                if (StringUtil.equal(input.getConflictPolicyIdentify(), profileRelEntity.getPolicyIdentify())) {
                    polidentifyIdList.add(profileRelEntity.getProfileId());
                }
            }
        }
        // The conflict check applies only when a conflict identify and a conflict VLAN are both
        // given and at least one relation matched.
        if (StringUtil.isNotEmpty(input.getConflictPolicyIdentify())
            && null != input.getConflictVlanId() && !CollectionUtil.isCollectionEmpty(polidentifyIdList)) {
            // Indexing records by id lets each relation's VLAN number be looked up directly.
            Map<String, ConfigVlanInfoEntity> configVlanInfoMap = convertConfigVlanInfoMap(oldEntity);
            for (String polidentifyId : polidentifyIdList) {
                // Throws on the first linked record whose VLAN number equals the conflict VLAN.
                // Relations whose record is not in this device group's snapshot are skipped.
                if (null != configVlanInfoMap.get(polidentifyId)
                    && configVlanInfoMap.get(polidentifyId).getVlanId() == input.getConflictVlanId()) {
                    // The values are passed through the log encoder before they reach the log.
                    LOGGER.error("[validatorVlanSpecification]ConflictPolicyIdentify:{}, ConflictVlanId:{}",
                        CommonEncodeForLog.commonEncodeForLog(input.getConflictPolicyIdentify()),
                        CommonEncodeForLog.commonEncodeForLog(input.getConflictVlanId()));
                    throw new ValidatorException("publicinfocode.object.in.use.0x00c8001a",
                        new String[]{"VLAN " + input.getConflictVlanId()});
                }
            }
        }
    }

    /**
     * If two records share an id, the later one in the list replaces the earlier one in the map.
     */
    private static Map<String, ConfigVlanInfoEntity> convertConfigVlanInfoMap(List<ConfigVlanInfoEntity> oldEntity) {
        Map<String, ConfigVlanInfoEntity> configVlanInfoMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(oldEntity)) {
            for (ConfigVlanInfoEntity entity : oldEntity) {
                configVlanInfoMap.put(entity.getId(), entity);
            }
        }
        return configVlanInfoMap;
    }

}
