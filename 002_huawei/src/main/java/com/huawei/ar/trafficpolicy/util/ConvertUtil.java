/*
 * Converts traffic-policy application and rule data between the YANG-generated business objects
 * and the local entity model, and scans stored policies for rules and categories. Converting
 * toward the business model first fills one English-to-Chinese name map from the SA service: the
 * SA list for the device group, then the class tree of the SA version that list reports. The
 * reverse conversion copies names as stored and flags applications whose name the site's current
 * app map no longer holds. queryOldRuleMap walks the stored policies and fills three collections
 * the caller owns; it returns nothing.
 */
package com.huawei.ar.trafficpolicy.util;

import com.huawei.ar.trafficpolicy.model.AclEntity;
import com.huawei.ar.trafficpolicy.model.ApplicationEntity;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.sa.inner.api.client.api.SAInnerApi;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.AppSuperClassDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.AppSuperClassListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaClassDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListInputParam;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaTreeByVersionInputParam;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.sitesaupdate.util.SaUpgradeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.TrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.RuleBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.RuleBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.rule.business.ApplicationBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.rule.business.ApplicationBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: ConvertUtil</p>
 */
public final class ConvertUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertUtil.class);

    /**
     * Only static methods are offered, so instances are not created.
     */
    private ConvertUtil() {

    }

    /**
     * Converter Method
     *
     * @param applicationEntityList applicationEntityList
     * @return List<ApplicationBusiness>
     */
    public static List<ApplicationBusiness> convertApplicationBusiness(List<ApplicationEntity> applicationEntityList,
                                                                       ConfigObject configObject) {
        List<ApplicationBusiness> applicationBusinessList = new ArrayList<>();
        // Null or empty input returns an empty mutable list before any SA service call is made.
        if (CollectionUtil.isCollectionEmpty(applicationEntityList)) {
            return applicationBusinessList;
        }
        Map<String, String> nameMap = new HashMap<String, String>();
        // The map is filled in place; if the service throws one of the caught exceptions the map
        // stays partial or empty, and the Chinese fields set below are then null for unmapped
        // names.
        queryNameMap(configObject, nameMap);
        for (ApplicationEntity entity : applicationEntityList) {
            ApplicationBusinessBuilder builder = new ApplicationBusinessBuilder();
            builder.setCategory(entity.getCategory());
            builder.setSubCategory(entity.getSubCategory());
            builder.setName(entity.getName());
            // All three English keys are looked up in the same map, which mixes SA names, class
            // names and superclass names, so a category normally resolves through a superclass
            // entry and a subcategory through a class entry.
            builder.setCategoryCN(nameMap.get(entity.getCategory()));
            builder.setSubCategoryCN(nameMap.get(entity.getSubCategory()));
            builder.setNameCN(nameMap.get(entity.getName()));
            applicationBusinessList.add(builder.build());
        }
        return applicationBusinessList;
    }

    /**
     * Converter Method
     *
     * @param applicationBusinessList applicationBusinessList
     * @return List<ApplicationEntity>
     */
    public static List<ApplicationEntity> convertApplicationEntity(List<ApplicationBusiness> applicationBusinessList,
                                                                   String tenantId, String siteId) {
        List<ApplicationEntity> applicationList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(applicationBusinessList)) {
            return applicationList;
        }
        // Only key membership in this map is used, to decide whether an application still exists
        // for the site.
        Map<String, String> nameMap = SaUpgradeUtil.getAppInfoNameMap(tenantId, siteId, "ar");
        for (ApplicationBusiness application : applicationBusinessList) {
            ApplicationEntity entity = new ApplicationEntity();
            entity.setCategory(application.getCategory());
            entity.setSubCategory(application.getSubCategory());
            entity.setName(application.getName());
            entity.setCategoryCN(application.getCategoryCN());
            entity.setSubCategoryCN(application.getSubCategoryCN());
            entity.setNameCN(application.getNameCN());
            // An application with a non-empty name missing from the map is flagged abandoned; a
            // null or empty name is never flagged. Chinese names are kept as stored, not refreshed
            // from the map.
            if (!StringUtil.isStringEmpty(application.getName()) && !nameMap.containsKey(application.getName())) {
                entity.setAbandoned(true);
            }
            applicationList.add(entity);
        }
        return applicationList;
    }

    /**
     * Only FrameworkException and ServiceException are caught and logged here; any other exception
     * reaches the caller of convertApplicationBusiness.
     */
    private static void queryNameMap(ConfigObject configObject, Map<String, String> nameMap) {
        try {
            SAInnerApi service = InnerServiceFactory.getInstance().create(SAInnerApi.class);
            SaListInputParam saListInputParam = new SaListInputParam();
            saListInputParam.setDeviceGroupId(configObject.getObjectId());
            saListInputParam.setType("ar");
            SaListDto saListDto = service.getSaList(saListInputParam);
            if (null != saListDto && null != saListDto.getSaList()) {
                for (SaDto sa : saListDto.getSaList()) {
                    // Keys are English names, so a repeated English name keeps the Chinese name
                    // seen last.
                    nameMap.put(sa.getNameEN(), sa.getNameCN());
                }
                // The version is split on dashes, with the first part parsed as the SA type and
                // the second used as the version: "1-2.0" gives type 1 and version "2.0", and
                // "1-2-3" gives type 1 and version "2".
                String version = saListDto.getVersion();
                String[] typeVersion = version.split("-");
                SaTreeByVersionInputParam saTreeByVersionInputParam = new SaTreeByVersionInputParam();
                saTreeByVersionInputParam.setSaType(Integer.parseInt(typeVersion[0]));
                saTreeByVersionInputParam.setVersion(typeVersion[1]);
                // The class tree fetched for that exact version adds class and superclass names to
                // the same map.
                AppSuperClassListDto appSuperClassListDto = service.getSaTreeByVersion(saTreeByVersionInputParam);
                putNameMap(nameMap, appSuperClassListDto);
            }
        } catch (FrameworkException e) {
            LOGGER.error("[ConvertUtil]get app data has exception!", e);
        } catch (ServiceException e) {
            LOGGER.error("[ConvertUtil]get app data has ServiceException!", e);
        }
    }

    /**
     * Within each superclass its classes are added before its own name, so if a superclass and one
     * of its classes share an English name the superclass's Chinese name wins.
     */
    private static void putNameMap(Map<String, String> nameMap, AppSuperClassListDto appSuperClassListDto) {
        if (null != appSuperClassListDto && null != appSuperClassListDto.getAppSuperClassList()) {
            List<SaClassDto> saClasses = null;
            for (AppSuperClassDto appSuperClass : appSuperClassListDto.getAppSuperClassList()) {
                saClasses = appSuperClass.getSaClassList();
                for (SaClassDto saClass : saClasses) {
                    nameMap.put(saClass.getNameEN(), saClass.getNameCN());
                }
                nameMap.put(appSuperClass.getNameEN(), appSuperClass.getNameCN());
            }
        }
    }

    /**
     * Converter Method for Del Rule
     *
     * @param oldPolicyBusiness oldPolicyBusiness to be converted
     * @return List<RuleBusiness>
     */
    public static List<RuleBusiness> convertRuleBusinessForDel(TrafficPolicyBusiness oldPolicyBusiness) {
        LOGGER.info("[ConvertUtil]Start to convertRuleBusinessForDel!");
        // One builder serves all rules; this holds because every pass sets the same seven fields
        // before build, so each built rule carries only the current old rule's values.
        RuleBusinessBuilder ruleBuilderForDel = new RuleBusinessBuilder();
        List<RuleBusiness> ruleListForDel = new ArrayList<>();
        for (RuleBusiness oldRule : oldPolicyBusiness.getRuleBusiness()) {
            ruleBuilderForDel.setOperationType(OperationBase.Remove);
            ruleBuilderForDel.setId(oldRule.getId());
            ruleBuilderForDel.setRuleName(oldRule.getRuleName());
            ruleBuilderForDel.setDeviceRuleName(oldRule.getDeviceRuleName());
            // The rule's ACL number is written both as the current and the old ACL number, and its
            // ACL id as the old ACL id, so the removal names the ACL the stored rule was bound to.
            ruleBuilderForDel.setAclNum(oldRule.getAclNum());
            ruleBuilderForDel.setOldAclId(oldRule.getAclId());
            ruleBuilderForDel.setOldAclNum(oldRule.getAclNum());
            ruleListForDel.add(ruleBuilderForDel.build());
        }
        LOGGER.info("[ConvertUtil]convertRuleBusinessForDel ends!");
        return ruleListForDel;
    }

    /**
     * Converter Method for acl entity.
     *
     * @param oldRule oldRule
     * @return AclEntity
     */
    public static AclEntity convertAclEntity(RuleBusiness oldRule) {
        // The ACL id and later the whole entity are passed through the log encoder before being
        // logged.
        LOGGER.info("[ConvertUtil]Start to convertAclEntity, aclId is {}",
                CommonEncodeForLog.commonEncodeForLog(oldRule.getAclId()));
        // Only the ACL id, number and name are copied; other rule fields are ignored.
        AclEntity aclEntity = new AclEntity();
        aclEntity.setAclId(oldRule.getAclId());
        aclEntity.setAclNum(oldRule.getAclNum());
        aclEntity.setAclName(oldRule.getAclName());
        LOGGER.info("[ConvertUtil]aclEntity is :{}", CommonEncodeForLog.commonEncodeForLog(aclEntity.toString()));
        return aclEntity;
    }

    /**
     * queryOldRuleMap
     *
     * @param oldPolicies policies
     * @param oldRules oldRules
     * @param policyCategorys policyCategorys
     * @param policyId policyId
     * @param oldPolicyRules oldPolicyRules
     */
    public static void queryOldRuleMap(TrafficPolicies oldPolicies, Map<String, RuleBusiness> oldRules,
                                       Set<String> policyCategorys, String policyId,
                                       Map<String, RuleBusiness> oldPolicyRules) {
        // Policies with a null operation type are skipped entirely, so their rules reach none of
        // the three output collections.
        if (!CollectionUtil.isCollectionEmpty(oldPolicies.getTrafficPolicyBusiness())) {
            for (TrafficPolicyBusiness trafficPolicyBusiness : oldPolicies.getTrafficPolicyBusiness()) {
                if (null == trafficPolicyBusiness.getOperationType()) {
                    continue;
                }
                queryRuleCategorys(oldRules, policyCategorys, policyId, trafficPolicyBusiness, oldPolicyRules);
            }
        }
    }

    /**
     * Query rules and categorys
     *
     * @param oldRules oldRules
     * @param policyCategorys policyCategorys
     * @param policyId policyId
     * @param trafficPolicyBusiness trafficPolicyBusiness
     * @param oldPolicyRules oldPolicyRules
     */
    private static void queryRuleCategorys(Map<String, RuleBusiness> oldRules, Set<String> policyCategorys,
                                           String policyId, TrafficPolicyBusiness trafficPolicyBusiness,
                                           Map<String, RuleBusiness> oldPolicyRules) {
        for (RuleBusiness ruleBusiness : trafficPolicyBusiness.getRuleBusiness()) {
            // Rules marked Remove are left out. Every other rule goes into oldRules keyed by rule
            // id across all policies, so a later rule with the same id replaces an earlier one;
            // rules of the policy equal to policyId also go into oldPolicyRules.
            if (!OperationBase.Remove.equals(ruleBusiness.getOperationType())) {
                oldRules.put(ruleBusiness.getId(), ruleBusiness);
                if (StringUtil.equal(policyId, trafficPolicyBusiness.getId())) {
                    oldPolicyRules.put(ruleBusiness.getId(), ruleBusiness);
                }
                queryOldCategorys(policyCategorys, policyId, trafficPolicyBusiness, ruleBusiness);
            }
        }
    }

    /**
     * queryOldCategorys
     *
     * @param policyCategorys policyCategorys
     * @param policyId policyId
     * @param trafficPolicyBusiness trafficPolicyBusiness
     * @param ruleBusiness ruleBusiness
     */
    private static void queryOldCategorys(Set<String> policyCategorys, String policyId,
                                          TrafficPolicyBusiness trafficPolicyBusiness, RuleBusiness ruleBusiness) {
        // Categories are gathered only from policies other than policyId. An application whose
        // subcategory is blank after trimming counts as a whole category and its name is added:
        // name "X" with subcategory " " adds "X", while subcategory "Y" adds nothing.
        if (!StringUtil.equal(policyId, trafficPolicyBusiness.getId())
            && !CollectionUtil.isCollectionEmpty(ruleBusiness.getApplicationBusiness())) {
            for (ApplicationBusiness app : ruleBusiness.getApplicationBusiness()) {
                if (StringUtil.isTrimStrEmpty(app.getSubCategory())) {
                    policyCategorys.add(app.getName());
                }
            }
        }
    }
}
