/*
 * Keeps the ACL template references of AR SSID policies in step with the profile relation store,
 * and fills the policy objects with the ACL data that device configuration needs.
 * doAclTemplateRefBeforeSave rebuilds the SSID policy and compares the chosen template id with the
 * existing "acl_advance" relation for the same object and policy. Through IProfileRelApi it then
 * inserts, replaces or deletes that relation. A template left with no relation on the object is
 * flagged for deletion with its number and name, and the chosen template's rules are copied into
 * SecurityAcl entries. updateFreeAcl works on YANG builders, flagging a portal free-ACL id for
 * deletion when an SSID drops it and no other old SSID shares it. The other public helpers list
 * common ACL templates, delete relations by type, and narrow a domain map to the domains used only
 * by deleted templates.
 */
package com.huawei.ar.arssid;

import com.huawei.ar.arssid.model.ArPolicyContent;
import com.huawei.ar.arssid.model.ArSsidConfig;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.common.securitypolicy.model.SecurityAcl;
import com.huawei.common.securitypolicy.model.SecurityPolicyConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SSID ACL模板util类
 *
 */
public final class ArSsidAclUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArSsidAclUtil.class);

    /**
     * Profile type written on each relation saved here and used to match relations.
     * setAclDataToConfig also uses it to choose the ordinary security ACL fields instead of the
     * ipsec ones.
     */
    private static final String ACL_TEMPLATE_ADVANCE = "acl_advance";

    /**
     * Policy identifier stored on every relation this class creates.
     */
    private static final String POLICYIDENTIFIER_ARSSID = "arssid";

    /**
     * Private constructor, since the class only offers static helpers.
     */
    private ArSsidAclUtil() {

        LOGGER.debug("do nothing.");
    }

    /**
     * AR策略ACL模板ref处理
     * 
     * @param objectId
     *            APid
     * @param configObjectType
     *            实体对象类型
     * @param config
     *            策略对象
     * @param profileRel
     *            模板关系API
     * @param configObject
     *            泛型config对象
     * @throws BaseException
     */
    public static void doAclTemplateRefBeforeSave(String objectId, EConfigObjectType configObjectType,
            ArSsidConfig config, IProfileRelApi profileRel, ConfigObject configObject) throws BaseException {
        LOGGER.info("doAclTemplateRefBeforeSave start.");
        // The incoming policy content is replaced, keeping only the SSID rate limit and the ACL
        // template id. Every other security field read or set below belongs to the fresh
        // SecurityPolicyConfig.
        ArPolicyContent arPolicyContent = new ArPolicyContent();
        SecurityPolicyConfig securityPolicy = new SecurityPolicyConfig();
        // config.getArSsidPolicy() must be non-null here. Without a security policy, the fresh
        // SecurityPolicyConfig keeps no template id.
        if (null != config.getArSsidPolicy().getSecurityPolicy()) {
            securityPolicy.setSecurityAclTplId(config.getArSsidPolicy().getSecurityPolicy().getSecurityAclTplId());
        }
        arPolicyContent.setSecurityPolicy(securityPolicy);
        arPolicyContent.setSsidRateLimit(config.getArSsidPolicy().getSsidRateLimit());
        // From here on, every config.getArSsidPolicy().getSecurityPolicy() call reaches the
        // securityPolicy object built above, so all add and delete markers land on it.
        config.setArSsidPolicy(arPolicyContent);
        // 获取ACL模板
        String aclTemplateId = config.getArSsidPolicy().getSecurityPolicy().getSecurityAclTplId();
        // A blank id means the policy no longer selects a template, so existing relations are
        // cleaned up and no new one is created.
        if (StringUtil.isTrimStrEmpty(aclTemplateId)) {
            LOGGER.info("acl templateId null.");
            // 如策略未选择模板，判断以前是否配置过，如配置过，删除老配置
            List<Filter> filters = new ArrayList<>();
            FilterUtil.setEqFilter("objectId", objectId, filters);
            // Every relation of the object is fetched, not only this policy's, so that uses of the
            // same template by other policies can still be seen after this policy's relation is
            // removed.
            List<ProfileRelEntity> tempCount = profileRel.queryForProfileRefEntity(filters);
            // A relation matches only when object id, policy id and profile type are all equal.
            // The first match in the list is the one used.
            ProfileRelEntity oldRef = getBusinessTempRef(tempCount, objectId, config.getId(), ACL_TEMPLATE_ADVANCE);
            if (null != oldRef) {
                LOGGER.info("update ap ssid acl template: delete tempalte.");

                // 删关系
                Collection<String> delIds = new ArrayList<>();
                delIds.add(oldRef.getId());
                profileRel.deleteProfileRelByID(delIds);
                // Removing the entry from the local list stops checkOtherBusinessTempRef from
                // counting the relation that was just deleted as another use.
                tempCount.remove(oldRef);

                // 如老ACL模板无其它引用，设置删除老ACL
                if (!checkOtherBusinessTempRef(tempCount, oldRef.getProfileId(), objectId)) {
                    config.getArSsidPolicy().getSecurityPolicy().setDelSecurityAclTplId(oldRef.getProfileId());
                    // 设置删除ACL参数
                    AclTemplateSpiEntity getTplOutput = getTemplateData(oldRef.getProfileId());
                    config.getArSsidPolicy().getSecurityPolicy().setDelSecurityAclNumber(getTplOutput.getAclNumber());
                    LOGGER.info("del acl number : {}", getTplOutput.getAclNumber());
                    config.getArSsidPolicy().getSecurityPolicy().setDelSecurityAclName(getTplOutput.getName());

                }
            }
        } else {
            LOGGER.info("acl templateId not null.");
            // Both paths of doAclTemplateRefById set addSecurityAclTplId to aclTemplateId, so the
            // rule load below always runs on this branch.
            doAclTemplateRefById(aclTemplateId, configObjectType, config, profileRel, configObject);
        }

        // 如增加ACL模板，设置ACL条目数据
        if (!StringUtil.isStringEmpty(config.getArSsidPolicy().getSecurityPolicy().getAddSecurityAclTplId())) {
            setAclDataToConfig(aclTemplateId, config, ACL_TEMPLATE_ADVANCE);
        }
        LOGGER.info("doAclTemplateRefBeforeSave end.");
    }

    /**
     * Handles three cases. With no relation for this object and policy, it saves a new one. With a
     * relation to another template, it deletes that relation through deleteOldRef and saves a new
     * one. With the same template, the relations are left as they are. Example: the old relation
     * points to T1 and T2 is chosen; the T1 relation is deleted, T1 is flagged for deletion if
     * nothing else on the object uses it, and a T2 relation is saved. The object id comes from
     * configObject here, not from the caller's objectId argument.
     */
    private static void doAclTemplateRefById(String aclTemplateId, EConfigObjectType configObjectType,
            ArSsidConfig config, IProfileRelApi profileRel, ConfigObject configObject) throws BaseException {
        List<Filter> filters = new ArrayList<>();
        String objectId = configObject.getObjectId();
        FilterUtil.setEqFilter("objectId", objectId, filters);
        List<ProfileRelEntity> tempCount = profileRel.queryForProfileRefEntity(filters);

        ProfileRelEntity oldRef = getBusinessTempRef(tempCount, objectId, config.getId(), ACL_TEMPLATE_ADVANCE);
        if (null == oldRef) {
            LOGGER.info("update ap ssid acl template: new tempalte.");
            // 以前无配置，直接插入
            config.getArSsidPolicy().getSecurityPolicy().setAddSecurityAclTplId(aclTemplateId);

            ProfileRelEntity newAclRef = new ProfileRelEntity();
            // Each relation row gets a fresh random UUID as its id.
            newAclRef.setId(UUID.randomUUID().toString());
            newAclRef.setTenantId(configObject.getTenantId());
            newAclRef.setProfileId(aclTemplateId);
            newAclRef.setProfileType(ACL_TEMPLATE_ADVANCE);
            newAclRef.setObjectId(objectId);
            newAclRef.setObjectType(configObjectType.getValue());
            newAclRef.setPolicyId(config.getId());
            newAclRef.setPolicyIdentify(POLICYIDENTIFIER_ARSSID);
            profileRel.saveProfileRel(newAclRef);
            // The early return skips the comparison below, which needs a non-null oldRef. The add
            // marker is already set at this point.
            return;
        }

        // 如ACL模板未修改，不更新模板关系
        if (!oldRef.getProfileId().equals(aclTemplateId)) {
            LOGGER.info("update ap ssid acl template: update tempalte.");
            // 删老ACL关系
            deleteOldRef(oldRef, config, profileRel, tempCount, objectId);
            // 增加新ACL关系
            ProfileRelEntity newAclRef = new ProfileRelEntity();
            newAclRef.setId(UUID.randomUUID().toString());
            newAclRef.setTenantId(configObject.getTenantId());
            newAclRef.setProfileId(aclTemplateId);
            newAclRef.setProfileType(ACL_TEMPLATE_ADVANCE);
            newAclRef.setObjectId(objectId);
            newAclRef.setObjectType(configObjectType.getValue());
            newAclRef.setPolicyId(config.getId());
            newAclRef.setPolicyIdentify(POLICYIDENTIFIER_ARSSID);
            profileRel.saveProfileRel(newAclRef);
        } else {
            LOGGER.info("update ap ssid acl template: update tempalte'sl data.");
        }
        // Set even when the template is unchanged, so the caller reloads the rule data for the
        // device.
        config.getArSsidPolicy().getSecurityPolicy().setAddSecurityAclTplId(aclTemplateId);

    }

    /**
     * Same steps as the inline branch in doAclTemplateRefBeforeSave. It also removes oldRef from
     * the caller's tempCount list, so that list no longer holds the deleted relation.
     */
    private static void deleteOldRef(ProfileRelEntity oldRef, ArSsidConfig config, IProfileRelApi profileRel,
            List<ProfileRelEntity> tempCount, String objectId) throws BaseException {
        Collection<String> delIds = new ArrayList<>();
        delIds.add(oldRef.getId());
        profileRel.deleteProfileRelByID(delIds);
        tempCount.remove(oldRef);
        // 如老ACL模板无其它引用，设置删除老ACL
        if (!checkOtherBusinessTempRef(tempCount, oldRef.getProfileId(), objectId)) {
            LOGGER.info("acl template is not in use.");
            config.getArSsidPolicy().getSecurityPolicy().setDelSecurityAclTplId(oldRef.getProfileId());
            // 设置删除ACL参数
            AclTemplateSpiEntity getTplOutput = getTemplateData(oldRef.getProfileId());
            LOGGER.info("acl template number is {}.",
                    CommonEncodeForLog.commonEncodeForLog(getTplOutput.getAclNumber()));
            config.getArSsidPolicy().getSecurityPolicy().setDelSecurityAclNumber(getTplOutput.getAclNumber());
            config.getArSsidPolicy().getSecurityPolicy().setDelSecurityAclName(getTplOutput.getName());
        }
    }

    /**
     * Turns the template's rules into SecurityAcl entries and writes them together with the
     * template name and number. A missing template or a null rule list leaves the config
     * untouched. An empty rule list still writes the name, the number and an empty list.
     */
    private static void setAclDataToConfig(String aclTplId, ArSsidConfig config, String aclType) throws BaseException {
        AclTemplateSpiEntity tplData = getTemplateData(aclTplId);
        List<AclRuleSpiEntity> ruleList = null;
        if (null != tplData) {
            ruleList = tplData.getRules();
        }

        List<SecurityAcl> securityAclList = new ArrayList<>();
        if (null != ruleList) {
            for (AclRuleSpiEntity rule : ruleList) {
                SecurityAcl acl = new SecurityAcl();
                acl.setAction(rule.getAction());
                acl.setDescription(rule.getDescription());
                // Maps destination port to port and source port to sourceIpPort. The other fields
                // copy one to one.
                acl.setDesIp(rule.getDstIp());
                acl.setPort(rule.getDstPort());
                acl.setPriority(rule.getPriority());
                acl.setProtocol(rule.getProtocol());
                acl.setSourceIp(rule.getSrcIp());
                acl.setSourceIpPort(rule.getSrcPort());
                securityAclList.add(acl);
            }
            // Any type other than ACL_TEMPLATE_ADVANCE goes to the ipsec fields. In this class
            // only ACL_TEMPLATE_ADVANCE is passed.
            if (aclType.equals(ACL_TEMPLATE_ADVANCE)) {
                LOGGER.info("Type is acl, name is {},number is {},securityAclList is {}.", CommonEncodeForLog
                        .commonEncodeForLog(tplData.getName()), CommonEncodeForLog.commonEncodeForLog(tplData
                                .getAclNumber()), CommonEncodeForLog.commonEncodeForLog(securityAclList));
                config.getArSsidPolicy().getSecurityPolicy().setSecurityAclTplName(tplData.getName());
                config.getArSsidPolicy().getSecurityPolicy().setSecurityAclNumber(tplData.getAclNumber());
                config.getArSsidPolicy().getSecurityPolicy().setSecurityAcls(securityAclList);
            } else {
                LOGGER.info("Type is ipsec acl, name is {},number is {},securityAclList is {}.", CommonEncodeForLog
                        .commonEncodeForLog(tplData.getName()), CommonEncodeForLog.commonEncodeForLog(tplData
                                .getAclNumber()), CommonEncodeForLog.commonEncodeForLog(securityAclList));
                config.getArSsidPolicy().getSecurityPolicy().setIpsecAclTplName(tplData.getName());
                config.getArSsidPolicy().getSecurityPolicy().setIpsecAclNumber(tplData.getAclNumber());
                config.getArSsidPolicy().getSecurityPolicy().setIpsecSecurityAcls(securityAclList);
            }
        }
    }

    /**
     * 根据策略ID、模板类型和对象ID，在模板引用中找到相应的模板引用
     * 
     * @param profRefList
     *            模板关系列表
     * @param objectId
     *            对象ID
     * @param policyId
     *            策略ID
     * @param profileType
     *            模板类型
     * @return 模板引用，未找到返回null
     */
    private static ProfileRelEntity getBusinessTempRef(List<ProfileRelEntity> profRefList, String objectId,
            String policyId, String profileType) {
        // Expects a non-null list and non-null policyId, profileType and objectId, because equals
        // is called on them. Returns the first matching relation.
        LOGGER.debug("getBusinessTempRef start.");
        for (ProfileRelEntity profileRef : profRefList) {
            if (policyId.equals(profileRef.getPolicyId()) && profileType.equals(profileRef.getProfileType())
                    && objectId.equals(profileRef.getObjectId())) {
                return profileRef;
            }
        }
        return null;
    }

    /**
     * 获取ACL配置对象
     * 
     * @param templateId
     *            模板ID
     * @return 模板对象
     * @throws BaseException
     */
    private static AclTemplateSpiEntity getTemplateData(String templateId) throws BaseException {
        LOGGER.debug("getTemplateData start.");
        // The ACL service is fetched with getInstance on every call.
        IProfileAclApi iAclTemplateService = IProfileAclApi.getInstance();
        return iAclTemplateService.getAclTemplateDetailById(templateId);
    }

    /**
     * 校验是否有其它业务配置模板
     * 
     * @param profRefList
     *            模板关系列表
     * @param profileId
     *            模板ID
     * @param objectId
     *            对象ID
     * @return 是否
     */
    private static boolean checkOtherBusinessTempRef(List<ProfileRelEntity> profRefList, String profileId,
            String objectId) {
        LOGGER.debug("checkOtherBusinessTempRef start.");
        // A null list yields false, and an empty list also falls through the loop to false, which
        // callers read as "template no longer used".
        if (!CollectionUtil.isCollectionNull(profRefList)) {
            for (ProfileRelEntity profRef : profRefList) {
                // The policy id and profile type are not checked, so any relation on the same
                // object to this template counts as another use.
                if (profileId.equals(profRef.getProfileId()) && objectId.equals(profRef.getObjectId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 修改免认证ACL模板
     * 
     * @param newSsidBuilder
     *            新SSID
     * @param oldSsidList
     *            旧SSID列表
     */
    public static void updateFreeAcl(ArSsidBuilder newSsidBuilder, List<ArSsid> oldSsidList) {
        // Without old SSIDs, no free ACL can have been dropped, so the builder is left unchanged.
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            return;
        }

        Map<String, String> ssidAclMap = new HashMap<>();
        Map<String, String> ssidAclNumMap = new HashMap<>();
        // Both maps are keyed by SSID id and hold only SSIDs that had a free ACL id. An SSID
        // missing from them had no free ACL before and needs no deletion.
        for (ArSsid ssid : oldSsidList) {
            if (isFreeAclConfig(ssid)) {
                String freeAclId = ssid.getArAuth().getArPortal().getFreeAclId();
                ssidAclMap.put(ssid.getId(), freeAclId);
                ssidAclNumMap.put(ssid.getId(), ssid.getArAuth().getArPortal().getFreeAclNum());
            }
        }
        LOGGER.info("updateFreeAcl start. ssidAclMap is {} ssidAclNumMap is {} newSsidBuilder.getId() is {}",
                CommonEncodeForLog.commonEncodeForLog(ssidAclMap), CommonEncodeForLog.commonEncodeForLog(ssidAclNumMap),
                CommonEncodeForLog.commonEncodeForLog(newSsidBuilder.getId()));
        // Acts only when the SSID being saved already had a free ACL among the old SSIDs.
        if (ssidAclMap.containsKey(newSsidBuilder.getId())) {
            String currentFreeAclId = null;
            if (newSsidBuilder.getArAuth() != null && newSsidBuilder.getArAuth().getArPortal() != null
                    && newSsidBuilder.getArAuth().getArPortal().getFreeAclId() != null) {
                currentFreeAclId = newSsidBuilder.getArAuth().getArPortal().getFreeAclId();
            } else {
                currentFreeAclId = null;
            }
            String oldFreeAclId = ssidAclMap.get(newSsidBuilder.getId());
            String oldFreeAclNum = ssidAclNumMap.get(newSsidBuilder.getId());
            LOGGER.info("updateFreeAcl start.oldFreeAclNum is {} currentFreeAclId is {} oldFreeAclId {}",
                    CommonEncodeForLog.commonEncodeForLog(oldFreeAclNum),
                    CommonEncodeForLog.commonEncodeForLog(currentFreeAclId),
                    CommonEncodeForLog.commonEncodeForLog(oldFreeAclId));
            // A missing new free ACL makes currentFreeAclId null, which counts as a change.
            // Example: old s1→A, s2→A, s3→B. A new s1 with no free ACL keeps A because s2 still
            // uses it. A new s3 without one sets deleteFreeAclId to B.
            if (!oldFreeAclId.equals(currentFreeAclId) && !isAclOtherUsed(ssidAclMap, oldFreeAclId)) {
                // 新SSID可能没有认证配置
                ArAuthBuilder authBuilder = newSsidBuilder.getArAuth() != null
                        ? new ArAuthBuilder(newSsidBuilder.getArAuth()) : new ArAuthBuilder();
                ArPortalBuilder portalBuilder = builderArPortal(
                        newSsidBuilder.getArAuth() != null ? newSsidBuilder.getArAuth().getArPortal() : null);
                portalBuilder.setDeleteFreeAclId(oldFreeAclId);
                authBuilder.setArPortal(portalBuilder.build());
                // The result is written back into the caller's builder; nothing is returned.
                newSsidBuilder.setArAuth(authBuilder.build());
            }
        }
    }

    /**
     * Returns a builder copied from the given portal, or an empty builder when the portal is null.
     */
    private static ArPortalBuilder builderArPortal(ArPortal arPortal) {
        LOGGER.debug("builderArPortal start.");
        return arPortal != null ? new ArPortalBuilder(arPortal) : (new ArPortalBuilder());
    }

    /**
     * True only when auth, portal and free ACL id are all present, which guards the chained
     * getters in updateFreeAcl.
     */
    private static boolean isFreeAclConfig(ArSsid ssid) {
        LOGGER.debug("isFreeAclConfig start.");
        return (ssid.getArAuth() != null) && (ssid.getArAuth().getArPortal() != null)
                && (ssid.getArAuth().getArPortal().getFreeAclId() != null);
    }

    /**
     * 判断ACL是否其它策略使用
     * 
     * @param ssidAclMap
     *            <ssidId,aclId>
     * @param aclIdTemp
     *            ACLID
     * @return 是否
     */
    private static boolean isAclOtherUsed(Map<String, String> ssidAclMap, String aclIdTemp) {
        // The map still holds the SSID being updated, so its own entry contributes one. Only a
        // count above one means another SSID shares the ACL.
        LOGGER.debug("isAclOtherUsed start.");
        int number = 0;
        for (Map.Entry<String, String> entry : ssidAclMap.entrySet()) {
            if (aclIdTemp.equals(entry.getValue())) {
                number++;
            }
        }
        return number > 1;
    }

    /**
     * 获取指定租户下ACL模板列表
     * 
     * @param tenantId
     *            租户ID
     * @return ACL模板列表
     * @throws BaseException
     */
    public static List<AclTemplateSpiEntity> getAllAclTpl(String tenantId) throws BaseException {
        // Returns only the tenant's templates of type "common".
        IProfileAclApi aclTemplateService = IProfileAclApi.getInstance();
        List<AclTemplateSpiEntity> aclLst = aclTemplateService.getAclTemplate(tenantId, "common");
        LOGGER.info("[getAllAclTpl] get aclLst is {} !", CommonEncodeForLog.commonEncodeForLog(aclLst));
        return aclLst;
    }

    /**
     * 删除指定类型的模板引用关系
     * 
     * @param profileRel
     *            模板关系的接口
     * @param tempCount
     *            所有模板关系
     * @param type
     *            模板类型
     */
    public static void deleteOldTempCount(IProfileRelApi profileRel, List<ProfileRelEntity> tempCount, String type)
            throws DataAccessException, ValidatorException {
        // Deletes, in one call, every relation in the list whose profile type equals type. A
        // BusinessException from the delete is logged and not rethrown.
        if (!CollectionUtil.isCollectionNull(tempCount)) {
            Collection<String> id = new ArrayList<>();
            for (ProfileRelEntity count : tempCount) {
                // type must be non-null. Relations with a null profile type never match.
                if (type.equals(count.getProfileType())) {
                    id.add(count.getId());
                }
            }
            LOGGER.info("show delete template count size:{}", CommonEncodeForLog.commonEncodeForLog(id.size()));
            if (!id.isEmpty()) {
                try {
                    profileRel.deleteProfileRelByID(id);
                } catch (BusinessException e) {
                    LOGGER.error("deleteOldTempCount error", e);
                }
            }
        } else {
            LOGGER.info("The tempCount is null:{}", CommonEncodeForLog.commonEncodeForLog(tempCount));
        }
    }

    /**
     * 筛选出需要删除的域
     * 
     * @param allFreeAcltplIds
     *            需保留的模板
     * @param deployDomain
     *            要删除的域
     * @param acltemolates
     *            模板列表
     * @param delFreeAcltplIds
     *            要删除的模板
     */
    public static void selectDelDomain(List<String> allFreeAcltplIds, Map<String, String> deployDomain,
            List<AclTemplateSpiEntity> acltemolates, List<String> delFreeAcltplIds) {
        // deployDomain is both input and output and is changed in place. Example: keep [T1] with
        // domains a.com and b.com, delete [T2] with b.com and c.com. deployedDomain becomes
        // {a.com, b.com}, deployDomain gains b.com and c.com, and after the removal only c.com and
        // any earlier unkept keys remain. If no kept template has domains, the method returns
        // early and deployDomain keeps every collected domain.
        Map<String, String> deployedDomain = new HashMap<>();
        for (AclTemplateSpiEntity aclTemplate : acltemolates) {

            // Collects the domains of the kept templates so they can be subtracted below.
            updateAllDeployDomain(allFreeAcltplIds, aclTemplate, deployedDomain);
            // 删掉模板的域名
            updateAllDeployDomain(delFreeAcltplIds, aclTemplate, deployDomain);
        }
        LOGGER.debug("selectDelDomain acl deployedDomain is {} deployDomain is {}",
                CommonEncodeForLog.commonEncodeForLog(deployedDomain),
                CommonEncodeForLog.commonEncodeForLog(deployDomain));
        if (CollectionUtil.isMapEmpty(deployedDomain)) {
            LOGGER.debug("selectDelDomain acl deployedDomain is null");
            return;
        }
        // 删掉需要保留的域，最后剩下的是真正要删除的域名map
        Map<String, String> newmap = new HashMap<>();
        // Iterating over a copy lets keys be removed from deployDomain without a
        // ConcurrentModificationException.
        newmap.putAll(deployDomain);
        LOGGER.error("newMap {} deployedDomain {} ", CommonEncodeForLog.commonEncodeForLog(newmap.entrySet()),
                CommonEncodeForLog.commonEncodeForLog(deployDomain.entrySet()));
        for (Map.Entry<String, String> map : newmap.entrySet()) {
            if (deployedDomain.containsKey(map.getKey())) {
                deployDomain.remove(map.getKey());
            }
        }

        LOGGER.debug("selectDelDomain acl deployDomain is {}.deployedDomain is {}",
                CommonEncodeForLog.commonEncodeForLog(deployDomain),
                CommonEncodeForLog.commonEncodeForLog(deployedDomain));
    }

    /**
     * Adds a template's domains once for each id in the list equal to its id, and only for
     * "common" templates. Repeated ids add nothing new, because existing keys are not overwritten.
     */
    private static void updateAllDeployDomain(List<String> strList, AclTemplateSpiEntity aclTemplate,
            Map<String, String> map) {
        LOGGER.debug("updateAllDeployDomain start.");
        for (String str : strList) {
            if (str.equals(aclTemplate.getId()) && "common".equals(aclTemplate.getAclType())) {
                updateDeployDomain(aclTemplate, map);
            }
        }
    }

    private static void updateDeployDomain(AclTemplateSpiEntity aclTemplate, Map<String, String> map) {
        LOGGER.debug("updateDeployDomain start.");
        for (AclRuleSpiEntity aclList : aclTemplate.getRules()) {
            // Only "domain" rules count, and the domain is read from the dstIp field. The first
            // priority seen for a domain is kept.
            if ("domain".equals(aclList.getRuleType()) && !map.containsKey(aclList.getDstIp())) {
                map.put(aclList.getDstIp(), aclList.getPriority());
            }
        }
    }
}
