/*
 * Records and removes links between profiles, policies and objects, and checks that zone profiles
 * exist for a tenant. The add methods copy the shared fields of a ProfileRelParam into fresh
 * ProfileRelEntity records, each with a random UUID, and save them through IProfileRelApi. The
 * remove methods all work the same way: fetch every relation of one object, type and tenant,
 * filter that list in memory, and delete the matching records by id in one call. The zone methods
 * query IZoneProfileApi and throw ValidatorException when a name or id does not resolve. The
 * preset-zone checks need no lookup; they test ids against a fixed set held by the class.
 */
package com.huawei.common.util;

import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.profile.zone.IZoneProfileApi;
import com.huawei.campus.cfgservice.spi.profile.zone.model.ZoneProfile;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * profile对象关系util
 */
public final class ProfileRelUtil {
    /**
     * 预置域-本地
     */
    public static final String ZONE_LOCAL_PROFILE_ID = "00000000-0000-0000-0000-000000000001";

    /**
     * 预置域-Trust
     */
    public static final String ZONE_TRUST_PROFILE_ID = "00000000-0000-0000-0000-000000000002";

    /**
     * 预置域-不可信域
     */
    public static final String ZONE_UN_TRUST_PROFILE_ID = "00000000-0000-0000-0000-000000000003";

    /**
     * 预置域-DeMilitarized Zone
     */
    public static final String ZONE_DMZ_PROFILE_ID = "00000000-0000-0000-0000-000000000004";

    /**
     * 预置域-any
     */
    public static final String ZONE_ANY_PROFILE_ID = "any";

    /**
     * profile类型：Zone
     */
    public static final String PROFILE_ZONE_TYPE = "ZONE";

    /**
     *  trust : 域名称
     */
    public static final String ZONE_TRUST_PROFILE_NAME = "trust";

    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileRelUtil.class);

    /**
     * Holds the four preset zone UUIDs (local, trust, untrusted, DMZ) but not "any". It is wrapped
     * unmodifiable, so a caller cannot change what isPresetedZone accepts.
     */
    private static final Set<String> PRESET_ZONE_PROFILE_ID_SET =
        Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            ProfileRelUtil.ZONE_LOCAL_PROFILE_ID, ProfileRelUtil.ZONE_TRUST_PROFILE_ID,
            ProfileRelUtil.ZONE_UN_TRUST_PROFILE_ID, ProfileRelUtil.ZONE_DMZ_PROFILE_ID)));

    /**
     * The class has only static members, so it is never instantiated.
     */
    private ProfileRelUtil() {
    }

    /**
     * UUID是否是本地域
     *
     * @param zoneProfileId UUID
     * @return 是/否
     */
    public static boolean isLocal(String zoneProfileId) {
        // The constant is the receiver of equals, so a null id returns false instead of throwing.
        return ZONE_LOCAL_PROFILE_ID.equals(zoneProfileId);
    }

    /**
     * 增加对象关系
     *
     * @param profileRelParam profileRelParam
     * @param profileId profileId
     * @param policyId policyId
     * @throws BusinessException BusinessException
     */
    public static void addRelData(ProfileRelParam profileRelParam, String profileId, String policyId)
        throws BusinessException {
        LOGGER.info("addRelData begin.");
        ProfileRelEntity profileRelEntity = new ProfileRelEntity();
        // Each relation gets its own random id, which the remove methods later use to delete it.
        profileRelEntity.setId(UUID.randomUUID().toString());
        // The param supplies only the shared fields (object, type, identify, profile type, tenant,
        // device type); profileId and policyId are set separately below.
        convertProfileRelParam2Entity(profileRelParam, profileRelEntity);

        profileRelEntity.setProfileId(profileId);
        profileRelEntity.setPolicyId(policyId);

        IProfileRelApi.getInstance().saveProfileRel(profileRelEntity);
    }

    /**
     * 批量增加对象关系
     *
     * @param profileRelParam profileRelParam
     * @param profileIdSet profileIdSet
     * @param policyIdList policyIdList
     * @throws BusinessException BusinessException
     */
    public static void batchAddRelData(ProfileRelParam profileRelParam, Set<String> profileIdSet,
        List<String> policyIdList) throws BusinessException {
        LOGGER.info("batchAddRelData begin.");
        List<ProfileRelEntity> entities = new ArrayList<>();
        // Builds the cross product of profiles and policies: 2 profile ids and 3 policy ids give 6
        // entities, each with a distinct UUID but the same copied param fields.
        for (String profileId : profileIdSet) {
            for (String policyId : policyIdList) {
                ProfileRelEntity profileRelEntity = new ProfileRelEntity();
                profileRelEntity.setId(UUID.randomUUID().toString());
                convertProfileRelParam2Entity(profileRelParam, profileRelEntity);
                profileRelEntity.setProfileId(profileId);
                profileRelEntity.setPolicyId(policyId);
                entities.add(profileRelEntity);
            }
        }
        // An empty profile set or policy list leaves the list empty, and then no save call is
        // made.
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            IProfileRelApi.getInstance().saveProfileRelEntitys(entities);
        }
    }

    /**
     * 删除对象关系
     *
     * @param objectId 对象ID
     * @param objectType 对象类型
     * @param tenantId 租户
     * @param policyIdList policyIdList
     * @throws BusinessException BusinessException
     */
    public static void removeRelData(String objectId, String objectType, String tenantId, List<String> policyIdList)
        throws BusinessException {
        LOGGER.info("removeRelData begin.");
        // If any key or the policy list is empty, the method returns silently without querying or
        // deleting anything.
        if (invalidParam(objectId, objectType, tenantId, policyIdList)) {
            return;
        }

        // Loads all relations of the object and filters them here, rather than asking the API for
        // a narrower result.
        List<ProfileRelEntity> profileRelEntityList = IProfileRelApi.getInstance()
            .getProfileRelByObject(objectId, objectType, tenantId);
        if (CollectionUtil.isCollectionEmpty(profileRelEntityList)) {
            return;
        }
        List<String> deleteRelIdList = new ArrayList<>();
        for (ProfileRelEntity entity : profileRelEntityList) {
            // Keeps a relation when its policyId is in the list; for policies [p1, p2], records on
            // p1 and p2 are deleted and a record on p3 stays.
            if (policyIdList.contains(entity.getPolicyId())) {
                deleteRelIdList.add(entity.getId());
            }
        }
        // The delete API is called only when at least one record matched.
        if (!deleteRelIdList.isEmpty()) {
            IProfileRelApi.getInstance().deleteProfileRelByID(deleteRelIdList);
        }
        LOGGER.info("removeRelData end.");
    }

    /**
     * 删除对象关系(策略元素变更场景)
     *
     * @param objectId 对象ID
     * @param objectType 对象类型
     * @param tenantId 租户
     * @param policyIdentify policy唯一标识
     * @throws BusinessException BusinessException
     */
    public static void removeRelDataByPolicyIdentify(String objectId, String objectType, String tenantId,
        String policyIdentify) throws BusinessException {
        LOGGER.info("removeRelDataByPolicyIdentify begin.");
        // Only the object key and tenant are checked here; policyIdentify is compared per entity
        // below.
        if (StringUtil.isStringEmpty(objectId) || StringUtil.isStringEmpty(objectType)
            || StringUtil.isStringEmpty(tenantId)) {
            return;
        }

        List<ProfileRelEntity> profileRelEntityList = IProfileRelApi.getInstance()
            .getProfileRelByObject(objectId, objectType, tenantId);
        if (CollectionUtil.isCollectionEmpty(profileRelEntityList)) {
            return;
        }
        List<String> deleteRelIdList = new ArrayList<>();
        for (ProfileRelEntity entity : profileRelEntityList) {
            // Matches on the policy's unique identifier rather than on policyId, so every relation
            // carrying that identifier is removed.
            if (policyIdentify.equals(entity.getPolicyIdentify())) {
                deleteRelIdList.add(entity.getId());
            }
        }
        if (!deleteRelIdList.isEmpty()) {
            IProfileRelApi.getInstance().deleteProfileRelByID(deleteRelIdList);
        }
        LOGGER.info("removeRelDataByPolicyIdentify end.");
    }

    /**
     * 删除对象关系
     *
     * @param objectId 对象ID
     * @param objectType 对象类型
     * @param tenantId 租户
     * @param profileId profileId
     * @param policyIdList policyIdList
     * @throws BusinessException BusinessException
     */
    public static void removeRelDataByProfileId(String objectId, String objectType, String tenantId, String profileId,
        List<String> policyIdList) throws BusinessException {
        LOGGER.info("removeRelDataByProfileId begin.");
        // Both the policy filter and a non-empty profileId are required before any lookup.
        if (invalidParam(objectId, objectType, tenantId, policyIdList) || StringUtil.isStringEmpty(profileId)) {
            return;
        }

        List<ProfileRelEntity> profileRelEntityList = IProfileRelApi.getInstance()
            .getProfileRelByObject(objectId, objectType, tenantId);
        if (CollectionUtil.isCollectionEmpty(profileRelEntityList)) {
            return;
        }
        List<String> deleteRelIdList = new ArrayList<>();
        for (ProfileRelEntity entity : profileRelEntityList) {
            // Both conditions must hold: a record on policy p1 but on another profile is kept.
            if (policyIdList.contains(entity.getPolicyId()) && profileId.equals(entity.getProfileId())) {
                deleteRelIdList.add(entity.getId());
            }
        }
        if (!deleteRelIdList.isEmpty()) {
            IProfileRelApi.getInstance().deleteProfileRelByID(deleteRelIdList);
        }
        LOGGER.info("removeRelData end.");
    }

    /**
     * 删除对象关系
     *
     * @param objectId 对象ID
     * @param objectType 对象类型
     * @param tenantId 租户
     * @param profileType profileType
     * @param policyIdList policyIdList
     * @throws BusinessException BusinessException
     */
    public static void removeRelDataByProfileType(String objectId, String objectType, String tenantId,
            String profileType, List<String> policyIdList) throws BusinessException {
        LOGGER.info("removeRelDataByProfileType begin.");
        // The same guard as removeRelDataByProfileId, with the profile type replacing the profile
        // id.
        if (invalidParam(objectId, objectType, tenantId, policyIdList) || StringUtil.isStringEmpty(profileType)) {
            return;
        }

        List<ProfileRelEntity> profileRelEntityList = IProfileRelApi.getInstance()
                .getProfileRelByObject(objectId, objectType, tenantId);
        if (CollectionUtil.isCollectionEmpty(profileRelEntityList)) {
            return;
        }

        // Collecting into a Set merges any repeated ids before the delete call.
        Set<String> deleteRelIdSet = profileRelEntityList.stream()
                .filter(entity -> policyIdList.contains(entity.getPolicyId())
                        && profileType.equals(entity.getProfileType()))
                .map(ProfileRelEntity::getId)
                .collect(Collectors.toSet());
        if (!CollectionUtil.isCollectionEmpty(deleteRelIdSet)) {
            IProfileRelApi.getInstance().deleteProfileRelByID(deleteRelIdSet);
        }
        LOGGER.info("removeRelData end.");
    }

    /**
     * Returns true, which makes the callers skip their work, when the policy list is empty or any
     * key string is empty.
     */
    private static boolean invalidParam(String objectId, String objectType, String tenantId, List<String> policyIdList) {
        return CollectionUtil.isCollectionEmpty(policyIdList) || StringUtil.isStringEmpty(objectId)
            || StringUtil.isStringEmpty(objectType) || StringUtil.isStringEmpty(tenantId);
    }

    /**
     * Copies six shared fields; id, profileId and policyId are left for the caller to set.
     */
    private static void convertProfileRelParam2Entity(ProfileRelParam param, ProfileRelEntity entity) {
        entity.setObjectId(param.getObjectId());
        entity.setObjectType(param.getObjectType());
        entity.setPolicyIdentify(param.getPolicyIdentify());
        entity.setProfileType(param.getProfileType());
        entity.setTenantId(param.getTenantId());
        entity.setDeviceType(param.getDeviceType());
    }

    /**
     * valiate zone
     *
     * @param tenantId tenantId
     * @param zoneProfileId zoneProfileId
     * @param zoneProfileName 需要校验的域|zoneProfileName
     * @throws ValidatorException ValidatorException
     */
    public static void validateZone(String tenantId, String zoneProfileId, String zoneProfileName)
            throws ValidatorException {
        LOGGER.debug("validateZone begin.");
        // A blank name is rejected before any lookup, with the same error used when the zone does
        // not match.
        if (StringUtil.isTrimStrEmpty(zoneProfileName)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"zone"});
        }

        // 根据指定的id查询域
        ZoneProfile zoneProfile = IZoneProfileApi.getINSTANCE().getZoneById(zoneProfileId, tenantId);
        // The trimmed input must equal the stored name exactly. Either a missing zone or a
        // different name, for example "Trust" against "trust", throws.
        if (null == zoneProfile || !zoneProfileName.trim().equals(zoneProfile.getName())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"zone"});
        }
    }

    /**
     * 根据名字校验域
     *
     * @param tenantId tenantId
     * @param zoneProfileNames  zoneProfileNames
     * @return 存在的域名称
     * @throws ValidatorException ValidatorException
     */
    public static List<String> validateZoneByNames(String tenantId, List<String> zoneProfileNames)
            throws ValidatorException {
        LOGGER.debug("validateZoneByNames begin.");
        // Rejects a list that CollectionUtil flags as null; other lists go on to the lookup.
        if (CollectionUtil.isCollectionNull(zoneProfileNames)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"zone"});
        }

        List<ZoneProfile> zoneProfile = IZoneProfileApi.getINSTANCE()
                .getZoneByNames(zoneProfileNames, tenantId);
        // When the counts match, the caller's list is returned unchanged.
        if (zoneProfile.size() != zoneProfileNames.size()) {
            List<String> newNames = zoneProfile.stream().map(ZoneProfile::getName).distinct()
                    .collect(Collectors.toList());
            // Removes all found names from the caller's own list, so that list must be mutable and
            // is changed by this call. For input [a, b, c] with only a and b found, [c] remains
            // and is reported. For [a, a] with one a found, nothing remains and the distinct found
            // names [a] are returned.
            zoneProfileNames.removeAll(newNames);
            if (!CollectionUtil.isCollectionEmpty(zoneProfileNames)) {
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040",
                        new String[]{zoneProfileNames.toString()});
            }
            return newNames;
        }
        return zoneProfileNames;
    }

    /**
     * valiate zone
     *
     * @param tenantId tenantId
     * @param zoneProfileIdList zoneProfileList
     * @throws ValidatorException ValidatorException
     */
    public static void validateZoneList(String tenantId, List<String> zoneProfileIdList) throws ValidatorException {
        LOGGER.info("validateZoneList begin.");

        // Nothing to check for an empty list, so it passes.
        if (CollectionUtil.isCollectionEmpty(zoneProfileIdList)) {
            return;
        }

        // 根据指定的id查询域
        List<ZoneProfile> zoneProfileList = IZoneProfileApi.getINSTANCE().getZoneByIds(zoneProfileIdList, tenantId);
        // A count mismatch alone is not an error. With input [z1, z1] and one zone found, every id
        // exists and nothing is thrown.
        if (zoneProfileList.size() != zoneProfileIdList.size()) {
            Set<String> existedIdSet = zoneProfileList.stream().map(ZoneProfile::getZoneId).collect(Collectors.toSet());
            String unexistId = zoneProfileIdList.stream()
                    .filter(id -> !existedIdSet.contains(id))
                    .findFirst()
                    .orElse(null);
            // Only the first missing id, in input order, is named in the exception.
            if (null != unexistId) {
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040",
                        new String[]{unexistId});
            }
        }
    }

    /**
     * 是否预置域
     *
     * @param zoneId zoneId
     * @return 是/否
     */
    public static boolean isPresetedZone(String zoneId) {
        LOGGER.debug("isPresetedZone begin.");
        // Matches only the four preset UUIDs exactly; "any" returns false here.
        return PRESET_ZONE_PROFILE_ID_SET.contains(zoneId);
    }

    /**
     * 是否预置域 前端显示any，函数兼容any
     *
     * @param zoneId zoneId
     * @return 是/否
     */
    public static boolean isPresetedAnyZone(String zoneId) {
        LOGGER.debug("isPresetedAnyZone begin.");
        // Also accepts "any" in any letter case, for example "ANY".
        return PRESET_ZONE_PROFILE_ID_SET.contains(zoneId) || ZONE_ANY_PROFILE_ID.equalsIgnoreCase(zoneId);
    }
}
