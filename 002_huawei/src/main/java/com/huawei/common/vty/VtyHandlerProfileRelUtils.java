/*
 * Keeps the stored relations between a VTY business instance and its ACL template in step with the
 * template chosen in a request, and prepares the policy content that goes to devices.
 * convertAclReference compares the relations stored for the instance id with the template id in
 * the request body. It then fills the policy builder with add or delete ACL fields, and saves or
 * deletes the ACL business config template for the config object. doAclReference later reads aclId
 * and delAclId from the built instance and rewrites the relation records. reCalcDeleteInfos and
 * getVtyBusiness clear the delete fields when the device, its site or its site template still
 * references that ACL. All shared state lives in external services; the class itself holds only a
 * logger.
 */
package com.huawei.common.vty;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.CopyConfigRequiredException;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateSpi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.sitetemplate.client.model.SiteTemp;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.vty.model.VtyConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.Acl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.AclBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.acl.RuleList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.acl.RuleListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.PolicyBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classify Acl Reference
 *
 */
public final class VtyHandlerProfileRelUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(VtyHandlerProfileRelUtils.class);

    /**
     * Only static helpers are offered, so the private constructor keeps the class from being
     * instantiated.
     */
    private VtyHandlerProfileRelUtils() {
    }

    /**
     * entrance for service relation
     *
     * @param newConfig business instance
     * @param configObject config object
     * @throws BusinessException exception
     */
    public static void doAclReference(DataObject newConfig, ConfigObject configObject)
            throws BusinessException {
        // Non-VTY configs, and VTY configs with no policy, carry no ACL, so no relation row is
        // touched.
        if (!(newConfig instanceof VtyBusiness)) {
            return;
        }
        if (null == ((VtyBusiness) newConfig).getPolicy()) {
            return;
        }
        VtyBusiness vtyBusiness = (VtyBusiness) newConfig;
        // service instance add profile, step 2: get master profile id
        String addAclId = vtyBusiness.getPolicy().getAclId();
        // service instance add profile, step 3: get slave profile id
        String delAclId = vtyBusiness.getPolicy().getDelAclId();
        // service instance add profile, step 5: delete existing reference relation
        if (!StringUtil.isTrimStrEmpty(delAclId)) {
            LOGGER.info("save del acl {}", CommonEncodeForLog.commonEncodeForLog(delAclId));
            // The filter also matches this instance's id, so only this instance's relation to the
            // unbound ACL goes; other instances that use the same ACL keep their rows.
            deleteAclReference(vtyBusiness, delAclId);
        }
        // service instance add profile, step 6: create profile reference relation
        if (!StringUtil.isTrimStrEmpty(addAclId)) {
            LOGGER.info("save add acl {}", CommonEncodeForLog.commonEncodeForLog(addAclId));
            // Any existing row for the same instance and ACL is removed first, so saving the same
            // binding again leaves one relation rather than two identical ones.
            deleteAclReference(vtyBusiness, addAclId);
            // The new relation takes the tenant and owning object from the config object, not from
            // the VTY instance.
            ProfileRelEntity newAclRef = assemblPorfileRel(vtyBusiness.getId(), addAclId, configObject);
            // service instance add profile, step 7: save profile reference relation
            IProfileRelApi.getInstance().saveProfileRel(newAclRef);
        }
    }

    /**
     * Deletes relation rows whose policyId equals the instance id and whose profileId equals the
     * given ACL id, with both conditions joined by and. For example, instance p1 and ACL a1 remove
     * only the p1–a1 rows and leave p2–a1 in place.
     */
    private static void deleteAclReference(VtyBusiness vtyBusiness, String delAclId)
            throws BusinessException {
        LOGGER.info("[VtyHandler] deleteAclReference policyId = {}.", vtyBusiness.getId());
        List<Filter> delFilters = new ArrayList<>();
        FilterUtil.setEqFilter("policyId", vtyBusiness.getId(), " and ", delFilters);
        FilterUtil.setEqFilter("profileId", delAclId, " and ", delFilters);
        IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(delFilters);
    }

    /**
     * Builds an unsaved relation that ties the ACL, with profile type acl_advance, to the VTY
     * instance, with policy identify vty. It is scoped to the tenant and to the object id and type
     * that own the config; the caller must save it.
     */
    private static ProfileRelEntity assemblPorfileRel(String policyId, String masterId,
            ConfigObject configObject) {
        ProfileRelEntity rel = new ProfileRelEntity();
        rel.setTenantId(configObject.getTenantId());
        rel.setProfileId(masterId);
        rel.setProfileType("acl_advance");
        rel.setPolicyId(policyId);
        rel.setPolicyIdentify("vty");
        rel.setObjectType(configObject.getObjectType().getValue());
        rel.setObjectId(configObject.getObjectId());
        return rel;
    }

    /**
     * Chooses one of three cases from two facts: whether relations already exist for the instance
     * id, and whether the body names an ACL template. None stored and one given adds the ACL and
     * sets config type 0. Both present updates the policy. Stored but none given fills the delete
     * fields and removes the ACL config template. When neither is present, nothing changes.
     */
    public static void convertAclReference(VtyConfig body, VtyBusiness vtyBusiness, PolicyBuilder policyBuilder,
            VtyBusinessBuilder vtyBusinessBuilder, ConfigObject configObject) throws BaseException {
        // An instance with no id has no stored relations to look up, so both builders are left
        // exactly as the caller passed them.
        if (vtyBusiness == null || StringUtil.isTrimStrEmpty(vtyBusiness.getId())) {
            return;
        }
        // service instance get profile, step 2: query profile relation base master service instanceId
        List<ProfileRelEntity> list = IProfileRelApi.getInstance().getProfileRelBypolicyId(vtyBusiness.getId());

        // old is null and new not null add
        if (CollectionUtil.isCollectionEmpty(list) && !StringUtil.isTrimStrEmpty(body.getAclTpId())) {
            addConvertAclReference(body, policyBuilder, configObject);
            // Type 0 is forced only in the add case. In the update and delete cases, a type
            // already on the instance is kept and 1 is set only when it is missing.
            vtyBusinessBuilder.setAclConfigType(0);
        } else if (!CollectionUtil.isCollectionEmpty(list) && !StringUtil.isTrimStrEmpty(body.getAclTpId())) {
            // old not null and new not null update
            LOGGER.info("[VtyHandler] setAclConfigType {}.", vtyBusiness.getAclConfigType());
            // Only the first relation of the list is consulted inside the update path.
            updatePolicyBuilderByUpdate(policyBuilder, body, list, configObject);
            if (vtyBusiness.getAclConfigType() == null) {
                vtyBusinessBuilder.setAclConfigType(1);
            }
        } else if (!CollectionUtil.isCollectionEmpty(list) && StringUtil.isTrimStrEmpty(body.getAclTpId())) {
            // old is not null and new is null delete
            updatePolicyBuilderByDelete(policyBuilder, list);
            if (vtyBusiness.getAclConfigType() == null) {
                vtyBusinessBuilder.setAclConfigType(1);
            }
            // 当前删除vty绑定的Acl template,需要对数据库操作
            deleteAclTemplate(configObject);
        }
    }

    /**
     * Removes the ACL business config template stored for the one object id of this tenant and
     * object type. A missing service bean only logs and returns, but a null or failed result
     * throws a business exception, so the surrounding change fails.
     */
    private static void deleteAclTemplate(ConfigObject configObject) throws BusinessException {
        LOGGER.info("vty unbind acl,so delete AclTemplate.");
        BusinessConfigTemplateService configService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == configService) {
            LOGGER.error("Get BusinessConfigTemplateService failed");
            return;
        }
        List<String> objectIds = new ArrayList<>();
        // siteId or device id
        objectIds.add(configObject.getObjectId());
        // The policy identify is the fully qualified ACL business class name, the same key
        // saveAclTemplate uses, so the delete removes the template that the save wrote.
        CommonResult<ConfigTemplate> result = configService.deleteByObjectIdsTypePolicyIdentify(
                configObject.getTenantId(), objectIds, configObject.getObjectType().getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness");
        if (result == null || !result.isSuccess()) {
            LOGGER.error("setSitetemplateDefaultConfig:save template config failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * If the body's template id resolves to no template, the policy gets no ACL fields and no
     * config template is saved, though the caller still sets config type 0.
     */
    private static void addConvertAclReference(VtyConfig body, PolicyBuilder policyBuilder, ConfigObject configObject)
            throws BaseException {
        // service instance add profile, step 3: query profile by profileId
        AclTemplateSpiEntity tplData = IProfileAclApi.getInstance().getAclTemplateDetailById(body.getAclTpId());
        if (null == tplData) {
            return;
        }
        LOGGER.info("convertAclReference'sl addAcl, id {}, number {}, name {}, RuleList {}.",
                body.getAclTpId(), tplData.getAclNumber(), tplData.getName(), tplData.getRules());
        updatePolicyBuilder(policyBuilder, body, tplData);
        // Merge is used for a first binding, while updatePolicyBuilderByUpdate passes Replace when
        // the bound ACL changes.
        saveAclTemplate(tplData, configObject, OperationBase.Merge);
    }

    private static void saveAclTemplate(AclTemplateSpiEntity addTplData, ConfigObject configObject,
            OperationBase operation) throws BaseException {
        // A template with no id is skipped, because the business id of the stored ACL is derived
        // from it.
        if (addTplData == null || addTplData.getId() == null) {
            return;
        }
        LOGGER.info("vty bind or update acl,so save AclTemplate");
        BusinessConfigTemplateService configService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == configService) {
            LOGGER.error("Get BusinessConfigTemplateService failed");
            return;
        }
        AclBusiness aclBusiness = convertAclTemToSaveDbConfig(addTplData, operation);

        // Fetches the config template for this object, object type and ACL business class through
        // the shared config handler. It then replaces that template's content with the single
        // converted ACL before saving; a null or failed save result throws.
        ConfigTemplate configTemplate = AbstractConfigHandler.getConfig(configObject.getObjectId(),
                configObject.getObjectType(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness",
                configObject.getTenantId());
        configTemplate.setConfigContent(aclBusiness);
        CommonResult<ConfigTemplate> result = configService.saveConfigTemplate(configTemplate);
        if (result == null || !result.isSuccess()) {
            LOGGER.error("setSitetemplateDefaultConfig:save template config failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * Converts one ACL template into an ACL business holding exactly one ACL entry, with one rule
     * entry per template rule in template order; the operation is stamped on that ACL entry.
     */
    private static AclBusiness convertAclTemToSaveDbConfig(AclTemplateSpiEntity addTplData,
            OperationBase operation) {
        AclBuilder aclBuilder = new AclBuilder();
        // templateId replace "-" value
        aclBuilder.setBusinessId(addTplData.getId().replaceAll("-", ""));
        aclBuilder.setOperation(operation);
        aclBuilder.setTemplateName(addTplData.getName());
        aclBuilder.setAclNumber(addTplData.getAclNumber());
        aclBuilder.setAclDescription(addTplData.getAclDescription());
        aclBuilder.setTenantId(addTplData.getTenantId());
        // A blank or whitespace-only IP type leaves the field unset instead of storing it.
        if (!StringUtil.isTrimStrEmpty(addTplData.getIpType())) {
            aclBuilder.setIpType(addTplData.getIpType());
        }
        List<RuleList> ruleList = new ArrayList<RuleList>();
        RuleListBuilder ruleListBuilder = null;
        // A template with an empty rule list yields an ACL entry whose rule list is empty.
        for (AclRuleSpiEntity rule : addTplData.getRules()) {
            ruleListBuilder = new RuleListBuilder();
            ruleListBuilder.setPriority(rule.getPriority());
            ruleListBuilder.setAction(rule.getAction());
            ruleListBuilder.setProtocol(rule.getProtocol());
            ruleListBuilder.setSrcIp(rule.getSrcIp());
            ruleListBuilder.setSrcPort(rule.getSrcPort());
            ruleListBuilder.setDstIp(rule.getDstIp());
            ruleListBuilder.setDstPort(rule.getDstPort());
            ruleList.add(ruleListBuilder.build());
        }
        aclBuilder.setRuleList(ruleList);

        List<Acl> aclLst = new ArrayList<Acl>();
        aclLst.add(aclBuilder.build());
        AclBusinessBuilder aclBusinessBuilder = new AclBusinessBuilder();
        aclBusinessBuilder.setAcl(aclLst);
        return aclBusinessBuilder.build();
    }

    private static void updatePolicyBuilderByUpdate(PolicyBuilder policyBuilder, VtyConfig body,
            List<ProfileRelEntity> list, ConfigObject configObject) throws BaseException {
        // Only the first stored relation is compared against the body, and any further relations
        // for the same instance are ignored.
        ProfileRelEntity entity = list.get(0);
        // service instance get profile, step 4: query profile by profileId
        AclTemplateSpiEntity addTplData = VtyHandlerUtils.getAclEntity(body.getAclTpId());
        if (null != addTplData) {
            LOGGER.info("replaceAcl, id {}, number {}, name {}, RuleList {}.",
                    CommonEncodeForLog.commonEncodeForLog(body.getAddAclTpId()),
                    CommonEncodeForLog.commonEncodeForLog(addTplData.getAclNumber()),
                    CommonEncodeForLog.commonEncodeForLog(addTplData.getName()),
                    CommonEncodeForLog.commonEncodeForLog(addTplData.getRules()));
            updatePolicyBuilder(policyBuilder, body, addTplData);
        }
        // 当前选择的Acl和原来已关联的Acl是否相同
        if (!list.get(0).getProfileId().equals(body.getAclTpId())) {
            // The old ACL's delete fields are filled and the new template is saved with Replace
            // only when the stored ACL id differs. When the same ACL is kept, no config template
            // is written.
            updatePolicyBuilderByProfileRelEntity(policyBuilder, entity);
            saveAclTemplate(addTplData, configObject, OperationBase.Replace);
        }
    }

    /**
     * Copies into the policy the body's template id, the template name, the ACL number as an
     * integer, and the per-rule ACL list built by VtyHandlerUtils.fillAclList.
     */
    private static void updatePolicyBuilder(PolicyBuilder policyBuilder, VtyConfig body,
            AclTemplateSpiEntity tplData) {
        policyBuilder.setAclId(body.getAclTpId());
        policyBuilder.setAclName(tplData.getName());

        // yang 模型里AclNumber类型为integer，所以需要将数据库里存储的"basic 2001"转成整数
        if (CommonUtil.isAclNumValue(tplData.getAclNumber())) {
            // The text is parsed only after isAclNumValue accepts it; anything it rejects becomes
            // a null number rather than a NumberFormatException.
            policyBuilder.setAclNumber(Integer.parseInt(tplData.getAclNumber()));
        } else {
            policyBuilder.setAclNumber(null);
        }
        List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.policy.Acl>
                aclListTemp = VtyHandlerUtils.fillAclList(tplData);
        policyBuilder.setAcl(aclListTemp);
    }

    /**
     * Fills the delete id, name and number from the old template named by the relation. If that
     * template no longer exists, no delete fields are set, so the old ACL is not marked for
     * removal.
     */
    private static void updatePolicyBuilderByProfileRelEntity(PolicyBuilder policyBuilder, ProfileRelEntity entity)
            throws BusinessException {
        String oldAclId = entity.getProfileId();
        // service instance get profile, step 4: query profile by profileId
        AclTemplateSpiEntity oldTplData = IProfileAclApi.getInstance().getAclTemplateDetailById(oldAclId);
        if (null != oldTplData) {
            LOGGER.info("delAcl, id {}, number {}, name {}, RuleList {}.",
                    CommonEncodeForLog.commonEncodeForLog(oldAclId),
                    CommonEncodeForLog.commonEncodeForLog(oldTplData.getAclNumber()),
                    CommonEncodeForLog.commonEncodeForLog(oldTplData.getName()),
                    CommonEncodeForLog.commonEncodeForLog(oldTplData.getRules()));
            policyBuilder.setDelAclId(oldAclId);
            policyBuilder.setDelAclName(oldTplData.getName());
            // yang 模型里AclNumber类型为integer，所以需要将数据库里存储的"basic 2001"转成整数
            if (CommonUtil.isAclNumValue(oldTplData.getAclNumber())) {
                policyBuilder.setDelAclNumber(Integer.parseInt(oldTplData.getAclNumber()));
            } else {
                policyBuilder.setDelAclNumber(null);
            }
        }
    }

    /**
     * Handles the unbind case the same way as the replace case: it takes the first stored
     * relation's ACL id and, when the old template is found, fills the three delete fields from
     * it.
     */
    private static void updatePolicyBuilderByDelete(PolicyBuilder policyBuilder, List<ProfileRelEntity> list)
            throws BusinessException {
        ProfileRelEntity entity = list.get(0);
        String oldAclId = entity.getProfileId();
        // service instance get profile, step 4: query profile by profileId
        AclTemplateSpiEntity oldTplData = VtyHandlerUtils.getAclEntity(oldAclId);
        if (null != oldTplData) {
            LOGGER.info("delAcl, id {}, number {}, name {}, RuleList {}.",
                    CommonEncodeForLog.commonEncodeForLog(oldAclId),
                    CommonEncodeForLog.commonEncodeForLog(oldTplData.getAclNumber()),
                    CommonEncodeForLog.commonEncodeForLog(oldTplData.getName()),
                    CommonEncodeForLog.commonEncodeForLog(oldTplData.getRules()));
            policyBuilder.setDelAclId(oldAclId);
            policyBuilder.setDelAclName(oldTplData.getName());
            // yang 模型里AclNumber类型为integer，所以需要将数据库里存储的"basic 2001"转成整数
            if (CommonUtil.isAclNumValue(oldTplData.getAclNumber())) {
                policyBuilder.setDelAclNumber(Integer.parseInt(oldTplData.getAclNumber()));
            } else {
                policyBuilder.setDelAclNumber(null);
            }
        }
    }

    /**
     * calc delete acl info
     *
     * @param devId devId
     * @param changeConfig change config
     * @param configObject configObject
     * @return org.opendaylight.yangtools.yang.binding.DataObject
     * @throws CopyConfigRequiredException CopyConfigRequiredException
     * @throws BusinessException BusinessException
     */
    public static DataObject reCalcDeleteInfos(String devId, DataObject changeConfig,
            ConfigObject configObject) throws CopyConfigRequiredException, BusinessException {
        // A change config that is not a VTY business is treated as a missing old config and
        // signalled with CopyConfigRequiredException, not a business exception.
        if (!(changeConfig instanceof VtyBusiness)) {
            LOGGER.error("Can not get old vty config");
            throw new CopyConfigRequiredException("Can not get old vty config");
        }
        VtyBusiness originConfig = (VtyBusiness) changeConfig;
        // With no policy or no delete ACL id there is nothing to keep, so the same object is
        // returned rather than a rebuilt copy.
        if (null == originConfig.getPolicy() || null == originConfig.getPolicy().getDelAclId()) {
            return changeConfig;
        }
        LOGGER.info("reCalcDeleteInfos acl, acltodel {}",
                CommonEncodeForLog.commonEncodeForLog(originConfig.getPolicy().getDelAclId()));
        List<Filter> filters = new ArrayList<Filter>();
        // Only profileId is filtered, so relations from every object type and every policy that
        // uses the ACL come back.
        FilterUtil.setEqFilter("profileId", originConfig.getPolicy().getDelAclId(), filters);

        List<ProfileRelEntity> tempResTotal = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        // device, site and site template ids
        List<String> objList = getSiteIdandTempIdByDevId(devId, configObject);
        // The device's own id, its site id and its site template id are the objects whose
        // references keep the ACL.
        return copyChangeConfig(changeConfig, objList, tempResTotal);
    }

    /**
     * Rebuilds the VTY business from config type, timeout, screen length, operation and a copy of
     * the policy. It then clears all three delete fields when any remaining relation's object id
     * is in the given list. For example, device d1 in site s1 with template t1 gives [d1, s1, t1]:
     * a relation for s1 keeps the ACL on d1, but one only for site s2 does not.
     */
    private static VtyBusiness copyChangeConfig(DataObject changeConfig, List<String> objectIdSet,
            List<ProfileRelEntity> aclRemainRefs) {
        VtyBusiness originConfig = (VtyBusiness) changeConfig;
        VtyBusinessBuilder vtyBusinessBuilder = new VtyBusinessBuilder();
        vtyBusinessBuilder.setAclConfigType(originConfig.getAclConfigType());
        vtyBusinessBuilder.setVtyTimeOut(originConfig.getVtyTimeOut());
        vtyBusinessBuilder.setVtyScreenLength(originConfig.getVtyScreenLength());
        vtyBusinessBuilder.setOperation(originConfig.getOperation());
        PolicyBuilder policyBuilder = new PolicyBuilder();
        VtyHandlerUtils.copyPolicyBuilder(policyBuilder, originConfig.getPolicy());
        // keep the acl while one of the related objects still references it
        if (null != aclRemainRefs && null != policyBuilder.getDelAclId()) {
            for (ProfileRelEntity entity : aclRemainRefs) {
                if (objectIdSet.contains(entity.getObjectId())) {
                    LOGGER.info("copyChangeConfig remove delAcl, AclId {}, AclName {}, for {} type {} has used"
                                    + " this acl",
                            CommonEncodeForLog.commonEncodeForLog(policyBuilder.getDelAclId()),
                            CommonEncodeForLog.commonEncodeForLog(policyBuilder.getDelAclName()),
                            CommonEncodeForLog.commonEncodeForLog(entity.getObjectId()),
                            CommonEncodeForLog.commonEncodeForLog(entity.getObjectType()));
                    policyBuilder.setDelAclId(null);
                    policyBuilder.setDelAclName(null);
                    policyBuilder.setDelAclNumber(null);
                    // One matching object is enough to keep the ACL, so the scan stops at the
                    // first match.
                    break;
                }
            }
        }
        vtyBusinessBuilder.setPolicy(policyBuilder.build());
        return vtyBusinessBuilder.build();
    }

    /**
     * collect the device id, its site id and the site template id
     *
     * @param devId devId
     * @param configObject configObject
     * @return java.util.List<java.lang.String>
     */
    public static List<String> getSiteIdandTempIdByDevId(String devId, ConfigObject configObject) {
        // The list always starts with the device id. The site id, and then the template id, are
        // appended only when found, so a failed lookup just shortens the list and keeps fewer
        // ACLs.
        List<String> objList = new ArrayList<String>();
        objList.add(devId);
        String siteId = getSiteIdByDevId(devId);
        if (!StringUtil.isTrimStrEmpty(siteId)) {
            objList.add(siteId);
            // The site template is looked up only once a site id is known, since it is found by
            // site and tenant.
            String tempId = getSiteTemplateIdBySiteId(siteId, configObject.getTenantId());
            if (!StringUtil.isTrimStrEmpty(tempId)) {
                objList.add(tempId);
            }
        }
        return objList;
    }

    /**
     * Returns null both when no site template is bound to the site and when the lookup throws, so
     * callers treat a failure the same as absence.
     */
    private static String getSiteTemplateIdBySiteId(String siteId, String tenantId) {
        try {
            SiteTemp siteTemplate = SiteTemplateSpi.getSiteTempBySiteId(siteId, tenantId);
            if (null == siteTemplate) {
                LOGGER.info("[getSiteTempBySiteId]no data.");
                return null;
            }
            return siteTemplate.getId();
        } catch (BaseException e) {
            LOGGER.error("[getDeviceIdsBySiteTempId]get data has a BusinessException.", e);
            return null;
        }
    }

    /**
     * The device's group id is used as its site id. A null result, null data or a thrown exception
     * all return null, which getSiteIdandTempIdByDevId treats as no site.
     */
    private static String getSiteIdByDevId(String devId) {
        try {
            ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(devId);
            if (result == null || result.getData() == null) {
                LOGGER.error("getDeviceById rpcResult null or failed, devId {}.",
                        CommonEncodeForLog.commonEncodeForLog(devId));
                return null;
            }
            return result.getData().getDeviceGroupId();
        } catch (BaseException e) {
            LOGGER.error("getDeviceById rpcResult failed, devId {}, exception .",
                    CommonEncodeForLog.commonEncodeForLog(devId), e);
            return null;
        }
    }

    /**
     * Works like reCalcDeleteInfos, but only relations of object type device are counted, so a
     * site or site template relation alone does not keep the ACL. It always returns a rebuilt
     * copy, and it reads the delete ACL id from the updated config's policy directly, so that
     * policy must be present.
     */
    public static VtyBusiness getVtyBusiness(String deviceId, VtyBusiness updatedConfig,
            ConfigObject configObject) throws BusinessException {
        List<Filter> filters = new ArrayList<Filter>();
        FilterUtil.setEqFilter("profileId", updatedConfig.getPolicy().getDelAclId(), filters);
        FilterUtil.setEqFilter("objectType", "device", filters);
        List<ProfileRelEntity> aclRemainRefs = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        return VtyHandlerProfileRelUtils
                .copyChangeConfig(updatedConfig, getSiteIdandTempIdByDevId(deviceId, configObject), aclRemainRefs);
    }
}
