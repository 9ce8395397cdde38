/*
 * Static helpers that keep the profile-relation records linking an AP SSID configuration to
 * templates in step with that configuration through IProfileRelApi, and that build
 * neighbour-reference deletion entities for a device. Write paths wrap the config object and its
 * type in a TempObject, turn it into a ProfileRelEntity with assemblPorfileRel, then save it or
 * delete existing relations by id. The IPsec ACL path compares the requested template with the
 * stored relation and records the added and removed template ids, numbers and names on the SSID
 * security policy. The clean methods only query a device's references and return DEL-action
 * entities; they send nothing themselves.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.temp.TempObject;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.NeAclSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeGlobalVlanSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeHacaEnableSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParam;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams;
import com.huawei.campus.cfgservice.spi.nereference.model.NeSacEnableSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tool class
 */
public final class ProfileUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileUtil.class);

    /**
     * Filter field name used to select relations belonging to one object.
     */
    private static final String OBJECTID = "objectId";

    /**
     * Private so the class is only used through its static methods.
     */
    private ProfileUtil() {
    }

    /**
     * createSsidAndAclRelService
     *
     * @param configObjectType configObjectType
     * @param objectId objectId
     * @param config config
     * @param newFreeAclId newFreeAclId
     * @param configObject configObject
     * @throws BusinessException BusinessException
     */
    public static void createSsidAndAclRelService(EConfigObjectType configObjectType, String objectId, ApSsidConfig config, String newFreeAclId,
        ConfigObject configObject) throws BusinessException {
        // The TempObject carries the tenant and object type that assemblPorfileRel reads. The new
        // relation uses the SSID config id as policy id and newFreeAclId as profile id with type
        // "user_acl". It is saved at once, with no check for an existing identical relation.
        TempObject tempObject = new TempObject();
        tempObject.setConfigObject(configObject);
        tempObject.setConfigObjectType(configObjectType);
        ProfileRelEntity freeAclRel = assemblPorfileRel(objectId, config.getId(), newFreeAclId, "user_acl",
            tempObject);
        IProfileRelApi.getInstance().saveProfileRel(freeAclRel);
    }

    /**
     * creatDeviceGroupAndDomainRel
     *
     * @param configObjectType configObjectType
     * @param objectId objectId
     * @param deplayDomain deplayDomain
     * @param configObject configObject
     * @throws BusinessException BusinessException
     */
    public static void creatDeviceGroupAndDomainRel(EConfigObjectType configObjectType, String objectId,
        Map<String, Integer> deplayDomain, ConfigObject configObject) throws BusinessException {
        // One relation per map entry, all with objectId as both object and policy id.
        List<ProfileRelEntity> profileRelEntitys = new ArrayList<>();
        for (Map.Entry<String, Integer> depDomain : deplayDomain.entrySet()) {
            StringBuilder buf = new StringBuilder();
            // Profile id is the entry rendered as key=value; for example an entry ("d1", 3)
            // becomes "d1=3".
            buf.append(depDomain.getKey()).append("=").append(depDomain.getValue());
            TempObject tempObject = new TempObject();
            tempObject.setConfigObject(configObject);
            tempObject.setConfigObjectType(configObjectType);
            ProfileRelEntity freeAclRel = assemblPorfileRel(objectId, objectId, buf.toString(), "domain",
                tempObject);
            profileRelEntitys.add(freeAclRel);
        }
        // An empty map produces no relations, so the batch save is skipped entirely.
        if (!CollectionUtil.isCollectionEmpty(profileRelEntitys)) {
            LOGGER.info("[deleteAclTpl] profileRelEntitys is {} ", profileRelEntitys);
            IProfileRelApi.getInstance().saveProfileRelEntitys(profileRelEntitys);
        }
    }

    /**
     * doIpsecAclTemplateRefBeforeSave
     *
     * @param objectId objectId
     * @param configObjectType configObjectType
     * @param config config
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    public static void doIpsecAclTemplateRefBeforeSave(String objectId, EConfigObjectType configObjectType,
        ApSsidConfig config, ConfigObject configObject) throws BaseException {
        // Outcome by case: a blank template id removes any stored "acl_advance_ipsec" relation;
        // with no stored relation a new one is created; a stored relation pointing at another
        // template is replaced; a stored relation pointing at the same template is left as is.
        // Callers read the resulting add and delete fields on the security policy.
        LOGGER.info("doIpsecAclTemplateRefBeforeSave start.");
        String ipsecAclTemplateId = config.getSsidPolicy().getSecurityPolicy().getIpsecAclTplId();
        List<Filter> filters = new ArrayList<>();
        // Loads every relation of this object once; the helpers below pick the IPsec one out of
        // this list.
        FilterUtil.setEqFilter(OBJECTID, objectId, filters);
        List<ProfileRelEntity> tempCount = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        if (StringUtil.isTrimStrEmpty(ipsecAclTemplateId)) {
            doIpsecNull(objectId, config, tempCount);
        } else {
            LOGGER.info("ipsec acl templateId not null.");
            ProfileRelEntity oldRef = SsidFourUtil.getBusinessTempRef(tempCount, objectId, config.getId(),
                "acl_advance_ipsec");

            if (null == oldRef) {
                doIpsecSaveNewRel(objectId, configObjectType, config, configObject, ipsecAclTemplateId);
            } else {
                // Only a changed template id triggers delete-then-save; an equal id persists
                // nothing.
                if (!oldRef.getProfileId().equals(ipsecAclTemplateId)) {
                    LOGGER.info("update ap ssid ipsec acl template: update tempalte.");
                    Collection<String> delIds = new ArrayList<>();
                    delIds.add(oldRef.getId());
                    IProfileRelApi.getInstance().deleteProfileRelByID(delIds);
                    // Keeps the in-memory list matching the store after the deletion.
                    tempCount.remove(oldRef);
                    LOGGER.info("ipsec acl template is not in use.");
                    // Records the replaced template so the old ACL can be identified after this
                    // save.
                    config.getSsidPolicy().getSecurityPolicy().setDelIpsecAclTplId(oldRef.getProfileId());
                    // Besides building the TempObject, this looks up the old template and copies
                    // its number and name into the delete fields.
                    TempObject tempObject = getTempObject(configObjectType, config, configObject, oldRef);
                    ProfileRelEntity newAclRef = assemblPorfileRel(objectId, config.getId(), ipsecAclTemplateId,
                        "acl_advance_ipsec", tempObject);
                    IProfileRelApi.getInstance().saveProfileRel(newAclRef);
                }
                // Set in both the unchanged and the replaced case, so the ACL data below is loaded
                // whenever a template is configured and a relation already existed.
                config.getSsidPolicy().getSecurityPolicy().setAddIpsecAclTplId(ipsecAclTemplateId);
            }
        }
        // Either non-blank branch sets the add id before this point, so AclUtil copies the
        // template's ACL data into the config in each of them.
        if (!StringUtil.isStringEmpty(config.getSsidPolicy().getSecurityPolicy().getAddIpsecAclTplId())) {
            AclUtil.setAclDataToConfig(ipsecAclTemplateId, config, "acl_advance_ipsec");
        }
        LOGGER.info("doIpsecAclTemplateRefBeforeSave end.");
    }

    /**
     * If the old template detail is not found, the delete number and name are left unchanged and
     * only the TempObject is returned.
     */
    private static TempObject getTempObject(EConfigObjectType configObjectType, ApSsidConfig config,
        ConfigObject configObject, ProfileRelEntity oldRef) throws BusinessException {
        AclTemplateSpiEntity getTplOutput = IProfileAclApi.getInstance()
            .getAclTemplateDetailById(oldRef.getProfileId());
        if (getTplOutput != null) {
            LOGGER.info("ipsec acl template number is {}.", getTplOutput.getAclNumber());
            config.getSsidPolicy().getSecurityPolicy().setDelIpsecAclNumber(getTplOutput.getAclNumber());
            config.getSsidPolicy().getSecurityPolicy().setDelIpsecAclName(getTplOutput.getName());
        }
        TempObject tempObject = new TempObject();
        tempObject.setConfigObject(configObject);
        tempObject.setConfigObjectType(configObjectType);
        return tempObject;
    }

    /**
     * Used when no IPsec relation exists yet: marks the template as added and saves a fresh
     * relation for it.
     */
    private static void doIpsecSaveNewRel(String objectId, EConfigObjectType configObjectType, ApSsidConfig config,
        ConfigObject configObject, String ipsecAclTemplateId) throws BusinessException {
        LOGGER.info("update ap ssid ipsec acl template: new tempalte.");
        config.getSsidPolicy().getSecurityPolicy().setAddIpsecAclTplId(ipsecAclTemplateId);
        TempObject tempObject = new TempObject();
        tempObject.setConfigObject(configObject);
        tempObject.setConfigObjectType(configObjectType);
        ProfileRelEntity newAclRef = assemblPorfileRel(objectId, config.getId(), ipsecAclTemplateId,
            "acl_advance_ipsec", tempObject);
        IProfileRelApi.getInstance().saveProfileRel(newAclRef);
    }

    /**
     * With no stored IPsec relation this does nothing; otherwise it deletes the relation and fills
     * the delete id, and also the number and name when the template detail can be read.
     */
    private static void doIpsecNull(String objectId, ApSsidConfig config, List<ProfileRelEntity> tempCount)
        throws BusinessException {
        LOGGER.info("ipsec acl templateId null.");
        ProfileRelEntity oldRef = SsidFourUtil.getBusinessTempRef(tempCount, objectId, config.getId(),
            "acl_advance_ipsec");
        if (null != oldRef) {
            LOGGER.info("update ap ssid ipsec acl template: delete tempalte.");
            Collection<String> delIds = new ArrayList<>();
            delIds.add(oldRef.getId());
            IProfileRelApi.getInstance().deleteProfileRelByID(delIds);
            tempCount.remove(oldRef);

            config.getSsidPolicy().getSecurityPolicy().setDelIpsecAclTplId(oldRef.getProfileId());
            AclTemplateSpiEntity getTplOutput = IProfileAclApi.getInstance()
                .getAclTemplateDetailById(oldRef.getProfileId());
            if (getTplOutput != null) {
                config.getSsidPolicy().getSecurityPolicy().setDelIpsecAclNumber(getTplOutput.getAclNumber());
                LOGGER.info("del ipsec acl number = {} ", getTplOutput.getAclNumber());
                config.getSsidPolicy().getSecurityPolicy().setDelIpsecAclName(getTplOutput.getName());
            }
        }
    }

    /**
     * cleanSacEnable
     *
     * @param deviceId deviceId
     * @return NeSpiEntity list
     */
    public static List<NeSpiEntity> cleanSacEnable(String deviceId) {
        // The query entity carries only the device id. Each referenced source id becomes a DEL
        // entity with source type "apssid". No references, or a failed lookup, gives an empty
        // list.
        NeSacEnableSpiEntity spi = new NeSacEnableSpiEntity();
        spi.setNeId(deviceId);
        List<String> ssidIds = getSsidsInNeReference(spi);
        List<NeSpiEntity> neSacEnableSpiEntities = new ArrayList<>();
        for (String ssidId : ssidIds) {
            NeSacEnableSpiEntity delspi = new NeSacEnableSpiEntity();
            delspi.setNeId(deviceId);
            delspi.setSourceType("apssid");
            delspi.setSourceId(ssidId);
            delspi.setAction(NeSpiEntity.ActionEnum.DEL);
            neSacEnableSpiEntities.add(delspi);
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("cleanSacEnable neSacEnableSpiEntities={}", neSacEnableSpiEntities);
        }
        return neSacEnableSpiEntities;
    }

    /**
     * cleanAcl
     *
     * @param deviceId deviceId
     * @return NeSpiEntity list
     */
    public static List<NeSpiEntity> cleanAcl(String deviceId) {
        // Unlike the other clean methods, neither the query nor the DEL entities set a source type
        // here.
        NeAclSpiEntity spi = new NeAclSpiEntity();
        spi.setNeId(deviceId);
        List<String> ssidIds = getSsidsInNeReference(spi);
        List<NeSpiEntity> neAclSpiEntities = new ArrayList<>();
        for (String ssidId : ssidIds) {
            NeAclSpiEntity delspi = new NeAclSpiEntity();
            delspi.setNeId(deviceId);
            delspi.setSourceId(ssidId);
            delspi.setAction(NeSpiEntity.ActionEnum.DEL);
            neAclSpiEntities.add(delspi);
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("cleanAcl neAclSpiEntities={}", neAclSpiEntities);
        }
        return neAclSpiEntities;
    }

    /**
     * cleanHacaEnable
     *
     * @param deviceId deviceId
     * @return NeSpiEntity list
     */
    public static List<NeSpiEntity> cleanHacaEnable(String deviceId) {
        // Same shape as cleanSacEnable, applied to HACA-enable references: one DEL entity with
        // source type "apssid" per referenced source id.
        NeHacaEnableSpiEntity spi = new NeHacaEnableSpiEntity();
        spi.setNeId(deviceId);
        List<String> ssidIds = getSsidsInNeReference(spi);
        List<NeSpiEntity> neHacaEnableSpiEntities = new ArrayList<>();
        for (String ssidId : ssidIds) {
            NeHacaEnableSpiEntity delspi = new NeHacaEnableSpiEntity();
            delspi.setNeId(deviceId);
            delspi.setSourceType("apssid");
            delspi.setSourceId(ssidId);
            delspi.setAction(NeSpiEntity.ActionEnum.DEL);
            neHacaEnableSpiEntities.add(delspi);
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("cleanHacaEnable neHacaEnableSpiEntities={}", neHacaEnableSpiEntities);
        }
        return neHacaEnableSpiEntities;
    }

    /**
     * cleanEscapeVlan
     *
     * @param deviceId deviceId
     * @return NeSpiEntity list
     */
    public static List<NeSpiEntity> cleanEscapeVlan(String deviceId) {
        // The query is narrowed to source type "escapevlan" as well as the device, and the DEL
        // entities carry that same type.
        NeGlobalVlanSpiEntity spi = new NeGlobalVlanSpiEntity();
        spi.setNeId(deviceId);
        spi.setSourceType("escapevlan");
        List<String> ssidIds = getSsidsInNeReference(spi);
        List<NeSpiEntity> neGlobalVlanSpiEntities = new ArrayList<>();
        for (String ssidId : ssidIds) {
            NeGlobalVlanSpiEntity delspi = new NeGlobalVlanSpiEntity();
            delspi.setNeId(deviceId);
            delspi.setSourceType("escapevlan");
            delspi.setSourceId(ssidId);
            delspi.setAction(NeSpiEntity.ActionEnum.DEL);
            neGlobalVlanSpiEntities.add(delspi);
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("cleanEscapeVlan neGlobalVlanSpiEntities={}", neGlobalVlanSpiEntities);
        }
        return neGlobalVlanSpiEntities;
    }

    /**
     * Returns source ids in the order the reference service gives them, keeping duplicates.
     */
    private static List<String> getSsidsInNeReference(NeSpiEntity spi) {
        try {
            NeReferenceSpiParams neReference = INeReferenceApi.INSTANCE.getNeReference(spi);
            List<String> ssidIds = new ArrayList<>();
            if (neReference != null && !CollectionUtil.isCollectionEmpty(neReference.getParams())) {
                for (NeReferenceSpiParam param : neReference.getParams()) {
                    ssidIds.add(param.getSourceId());
                }
                LOGGER.info("del ssidIds:{}", ssidIds);
            }
            return ssidIds;
        } catch (BusinessException e) {
            LOGGER.error("getSsidsInNeReference error, e .", e);
            return new ArrayList<>();
        }
    }

    /**
     * isAclNumValue
     *
     * @param aclNumber aclNumber
     * @return boolean
     */
    public static boolean isAclNumValue(String aclNumber) {
        // Null or blank input is rejected before matching.
        if (StringUtil.isTrimStrEmpty(aclNumber)) {
            return false;
        }
        Matcher ma = CfgPatternConstants.ACL_NUMBER_PATTERN.matcher(aclNumber);
        // matches() requires the whole string to fit the ACL number pattern, not just a substring.
        return ma.matches();
    }

    /**
     * Fetches the tenant's ACL templates of kind "common"; the list is encoded before logging.
     */
    public static List<AclTemplateSpiEntity> getAllAclTpl(ConfigObject configObject) throws BaseException {
        List<AclTemplateSpiEntity> aclLst = IProfileAclApi.getInstance().getAclTemplate(configObject.getTenantId(),
            "common");
        LOGGER.info("[getAllAclTpl] get aclLst is {} !", CommonEncodeForLog.commonEncodeForLog(aclLst));
        return aclLst;
    }

    /**
     * doIpv6RefBeforeSave
     *
     * @param objectId objectId
     * @param enableIpv6 enableIpv6
     * @param ssidIds ssidIds
     * @param isRemoveOper isRemoveOper
     * @param tempObject tempObject
     * @return isDeleteIpv6
     * @throws BaseException BaseException
     */
    public static boolean doIpv6RefBeforeSave(String objectId, boolean enableIpv6, List<String> ssidIds,
        boolean isRemoveOper, TempObject tempObject) throws BaseException {
        // Only relations of type "ACL4000" are kept, keyed by policy id; a later relation with the
        // same policy id replaces an earlier one in the map. The return value is true when no such
        // relation remains tracked after the update.
        LOGGER.info("doIpv6RefBeforeSave begin objectid = {}, enableIpv6 = {}, ssidIds = {}, isRemoveOper = {}",
            objectId, enableIpv6, ssidIds, isRemoveOper);
        boolean isDeleteIpv6 = false;
        List<ProfileRelEntity> profileRelEntityList = IProfileRelApi.getInstance()
            .getProfileRelByObject(objectId, tempObject.getConfigObjectType().getValue(),
                tempObject.getConfigObject().getTenantId());
        Map<String, ProfileRelEntity> proMap = new HashMap<>();
        if (null != profileRelEntityList) {
            for (ProfileRelEntity pro : profileRelEntityList) {
                if ("ACL4000".equals(pro.getProfileType())) {
                    proMap.put(pro.getPolicyId(), pro);
                }
            }
        }
        LOGGER.info("doIpv6RefBeforeSave proMap = {}", proMap);
        // IPv6 disabled and not a removal: every listed SSID gets an "ACL4000" relation. Otherwise
        // the listed SSIDs are dropped from the map, and their stored relations are deleted only
        // on a removal.
        if (!enableIpv6 && !isRemoveOper) {
            genACLProfileRel(objectId, ssidIds, tempObject, proMap);
        } else {
            genAclProfileDel(ssidIds, isRemoveOper, proMap);
        }
        // Example: the map holds s1 and s2, enableIpv6 is true, isRemoveOper is false and ssidIds
        // is [s1]; s1 leaves the map without being deleted, s2 remains, and false is returned.
        if (proMap.isEmpty()) {
            isDeleteIpv6 = true;
        }
        LOGGER.info("doIpv6RefBeforeSave end. objectid = {}, isDeleteIpv6 = {} ,enableIpv6 = {}", objectId,
            isDeleteIpv6, enableIpv6);
        return isDeleteIpv6;
    }

    /**
     * A null ssidIds leaves the map unchanged.
     */
    private static void genAclProfileDel(List<String> ssidIds, boolean isRemoveOper,
        Map<String, ProfileRelEntity> proMap) throws BusinessException {
        if (null != ssidIds) {
            for (String ssid : ssidIds) {
                if (isRemoveOper && null != proMap.get(ssid)) {
                    List<String> deleteId = new ArrayList<>();
                    deleteId.add(proMap.get(ssid).getId());
                    IProfileRelApi.getInstance().deleteProfileRelByID(deleteId);
                }
                // Removed from the map even when nothing was deleted, so the caller's emptiness
                // check counts only SSIDs not listed here.
                proMap.remove(ssid);
            }
        }
    }

    /**
     * Profile id and profile type are both "ACL4000", with the SSID id as policy id.
     */
    private static void genACLProfileRel(String objectId, List<String> ssidIds, TempObject tempObject,
        Map<String, ProfileRelEntity> proMap) throws BusinessException {
        if (null != ssidIds) {
            for (String ssid : ssidIds) {
                if (!proMap.containsKey(ssid)) {
                    ProfileRelEntity masterRel = assemblPorfileRel(objectId, ssid, "ACL4000",
                        "ACL4000", tempObject);
                    IProfileRelApi.getInstance().saveProfileRel(masterRel);
                    // Adding the new relation to the map means an SSID listed twice is saved only
                    // once.
                    proMap.put(ssid, masterRel);
                }
            }
        }
    }

    /**
     * assemblPorfileRel
     *
     * @param objectId objectId
     * @param policyId policyId
     * @param masterId masterId
     * @param tempType tempType
     * @param tempObject tempObject
     * @return ProfileRelEntity
     */
    public static ProfileRelEntity assemblPorfileRel(String objectId, String policyId, String masterId,
        String tempType, TempObject tempObject) {
        // Builds the relation in memory only; persisting it is the caller's job. Each call gets a
        // new random UUID id, and policy identify is always "apssid". Tenant and object type come
        // from tempObject, so its config object and type must both be set or a
        // NullPointerException is thrown.
        ProfileRelEntity rel = new ProfileRelEntity();
        rel.setId(UUID.randomUUID().toString());
        rel.setTenantId(tempObject.getConfigObject().getTenantId());
        rel.setProfileId(masterId);
        rel.setProfileType(tempType);
        rel.setObjectId(objectId);
        rel.setObjectType(tempObject.getConfigObjectType().getValue());
        rel.setPolicyId(policyId);
        rel.setPolicyIdentify("apssid");
        LOGGER.info("assemblPorfileRel is {} ", rel);
        return rel;
    }

    /**
     * deleteOldTempCount
     *
     * @param tempCount tempCount
     * @param type type
     * @throws BusinessException BusinessException
     */
    public static void deleteOldTempCount(List<ProfileRelEntity> tempCount, String type) throws BusinessException {
        // A null list is skipped. type must be non-null because it is the receiver of equals.
        if (!CollectionUtil.isCollectionNull(tempCount)) {
            Collection<String> id = new ArrayList<>();
            for (ProfileRelEntity count : tempCount) {
                if (type.equals(count.getProfileType())) {
                    id.add(count.getId());
                }
            }
            LOGGER.info("show delete template count size:{}", CommonEncodeForLog.commonEncodeForLog(id.size()));
            // All matching relations are removed in a single delete call.
            if (!id.isEmpty()) {
                IProfileRelApi.getInstance().deleteProfileRelByID(id);
            }
        }
    }

    /**
     * deleteOldTplCount
     *
     * @param tempCount tempCount
     * @param type type
     * @throws BusinessException BusinessException
     * @return profileId
     */
    public static String deleteOldTplCount(List<ProfileRelEntity> tempCount, String type) throws BusinessException {
        // Deletes like deleteOldTempCount but also reports the profile id of the last matching
        // relation; null when the list is null or nothing matches.
        String profileId = null;
        if (!CollectionUtil.isCollectionNull(tempCount)) {
            Collection<String> id = new ArrayList<>();
            for (ProfileRelEntity count : tempCount) {
                if (type.equals(count.getProfileType())) {
                    id.add(count.getId());
                    profileId = count.getProfileId();
                }
            }
            LOGGER.info("show delete template count size:{}", id.size());
            if (!id.isEmpty()) {
                IProfileRelApi.getInstance().deleteProfileRelByID(id);
            }
        }
        return profileId;
    }

    /**
     * deleteUserProfileRel
     *
     * @param policyId policyId
     * @param freeAclId freeAclId
     * @throws BusinessException BusinessException
     */
    public static void deleteUserProfileRel(String policyId, String freeAclId) throws BusinessException {
        LOGGER.info("[deleteUserProfileRel] policyId={}, freeAclId={}", policyId, freeAclId);
        // Relations are fetched by policy id; only those of type "user_acl" pointing at freeAclId
        // are deleted.
        List<ProfileRelEntity> entitys = IProfileRelApi.getInstance().getProfileRelBypolicyId(policyId);
        List<String> delIdList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            for (ProfileRelEntity entity : entitys) {
                // Because of short-circuit evaluation, freeAclId is only dereferenced for
                // "user_acl" relations, so a null freeAclId fails only if such a relation exists.
                if ("user_acl".equals(entity.getProfileType()) && freeAclId.equals(
                    entity.getProfileId())) {
                    delIdList.add(entity.getId());
                }
            }
        }
        if (!delIdList.isEmpty()) {
            LOGGER.info("[deleteUserProfileRel] delIdList={}",
                CommonEncodeForLog.commonEncodeForLog(delIdList));
            IProfileRelApi.getInstance().deleteProfileRelByID(delIdList);
        }
    }
}
