/*
 * Static helpers for the ACL and application-category side of traffic policies. ACL configuration
 * and re-delivery are handed straight to BuildAcl, and template lookup goes to the profile ACL
 * service. The category methods fill and trim sets that the caller owns. queryDelCategorys gathers
 * top-level application names, meaning entries with a blank sub-category, into a deletion set.
 * queryPolicyCategorys gathers the names the handled policies still use, dealDelCategorys
 * subtracts those from the deletion set, and dealDelCategoryList runs that subtraction and appends
 * a built policy if names remain. queryUsedNames fills id-to-device-name maps for stored policies
 * and their rules.
 */
package com.huawei.ar.trafficpolicy.util;

import com.huawei.ar.trafficpolicy.model.RuleEntity;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.TrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.RuleBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.rule.business.ApplicationBusiness;

/**
 * Description: acl工具类 <br>
 *
 */
public final class AclUtil {
    /**
     * Private constructor so this static-only class is never instantiated.
     */
    private AclUtil() {
    }

    /**
     * 配置acl
     *
     * @param configObject 控制参数
     * @param devices      设备列表
     * @param aclTemplateEntity acl模板数据
     * @throws BaseException BaseException
     */
    public static void dealConfigAcl(ConfigObject configObject, List<String> devices,
                                     AclTemplateSpiEntity aclTemplateEntity) throws BaseException {
        // Passed on unchanged: the same template is sent to every device in the list, and a null
        // or empty list sends nothing.
        BuildAcl.dealConfigAcl(configObject,devices,aclTemplateEntity);
    }

    /**
     * 获取应用模板数据
     *
     * @param aclId aclId
     * @return 模板数据
     * @throws BaseException 异常
     */
    public static AclTemplateSpiEntity getTemplateData(String aclId) throws BaseException {
        // The service instance is fetched on every call rather than kept in a field, and the
        // template detail is returned exactly as the service gives it.
        IProfileAclApi iAclTemplateService = IProfileAclApi.getInstance();
        return iAclTemplateService.getAclTemplateDetailById(aclId);
    }

    /**
     * 重新下发ACL
     *
     * @param trafficPolicyList 流分类列表
     * @param tenantId          租户Id
     * @param deviceId          设备Id
     */
    public static void reconfigAcl(List<TrafficPolicyBusiness> trafficPolicyList, String tenantId,
                                   String deviceId) {
        // BuildAcl catches and logs BaseException itself, which is why this method declares no
        // checked exception.
        BuildAcl.reconfigAcl(trafficPolicyList,tenantId,deviceId);
    }

    /**
     * 处理需要删除的category
     *
     * @param policyCategorys      流分类中使用的应用
     * @param delCategorys         需要删除的应用
     * @param policyBusinessListForDel 待下发的流分类列表
     * @param policyCategoryForDel 需要删除的应用所属流分类组装数据
     */
    public static void dealDelCategoryList(Set<String> policyCategorys, Set<String> delCategorys,
                                           List<TrafficPolicyBusiness> policyBusinessListForDel,
                                           TrafficPolicyBusinessBuilder policyCategoryForDel) {
        // 3.处理需要删除的category
        dealDelCategorys(policyCategorys, delCategorys);

        // 组装需要删除的category数据下发给acm
        if (!CollectionUtil.isCollectionEmpty(delCategorys)) {
            // By this point both sets have been updated in place, and delCategorys holds only
            // names that no handled policy uses any more. Example: delCategorys {A, B} minus
            // policyCategorys {B} leaves {A}, so the policy is sent with oldCategoryName [A].
            List<String> delCategoryList = new ArrayList<>(delCategorys);
            policyCategoryForDel.setOldCategoryName(delCategoryList);
            // The caller supplies the builder, and only its old-category field is set here.
            // Nothing is added to the list when every name was still in use.
            policyBusinessListForDel.add(policyCategoryForDel.build());
        }
    }

    /**
     * 查询待删除的category
     *
     * @param trafficPolicyMap 更新的流分类Map
     * @param delCategorys     需要删除的应用
     * @param id               当前流分类Id
     */
    public static void queryDelCategorys(Map<String, TrafficPolicyBusiness> trafficPolicyMap,
                                         Set<String> delCategorys, String id) {
        // 1.查询待删除的category
        for (RuleBusiness rule : trafficPolicyMap.get(id).getRuleBusiness()) {
            // trafficPolicyMap.get(id) and its rule list must be non-null for the loop above.
            // Rules marked Remove and rules without applications add nothing.
            if (!OperationBase.Remove.equals(rule.getOperationType())
                    && !CollectionUtil.isCollectionEmpty(rule.getApplicationBusiness())) {
                // Only applications whose sub-category is blank or whitespace count, that is whole
                // categories. Because the target is a set, a name used in several rules is added
                // once.
                delCategorys.addAll(
                        rule.getApplicationBusiness()
                                .stream()
                                .filter(app -> StringUtil.isTrimStrEmpty(app.getSubCategory()))
                                .map(ApplicationBusiness::getName).collect(Collectors.toList()));
            }
        }
    }

    /**
     * 查询category是否需要删除
     *
     * @param categoryMap 规则中用的应用
     * @param delCategorys 待删除的应用
     * @param ruleEntity 当前规则信息
     * @param app 应用数据
     */
    public static void queryDelCategorys(Map<String, List<String>> categoryMap,
                                         Set<String> delCategorys,
                                         RuleEntity ruleEntity,
                                         ApplicationBusiness app) {
        // A null app, or one with a sub-category, is ignored. A top-level category is queued for
        // deletion when the rule's entry in categoryMap is missing or empty, or does not contain
        // that name. Example: with categoryMap {r1: [Video]}, app Mail on rule r1 is added and app
        // Video is not.
        if (null != app && StringUtil.isTrimStrEmpty(app.getSubCategory())) {
            // 无子应用，即应用大类
            if (CollectionUtil.isCollectionEmpty(categoryMap.get(ruleEntity.getId()))) {
                delCategorys.add(app.getName());
            } else if (!categoryMap.get(ruleEntity.getId()).contains(app.getName())) {
                delCategorys.add(app.getName());
            }
        }
    }

    /**
     * 查询流分类中使用的应用
     *
     * @param dealPolicyMap 流分类中用的应用
     * @param policyCategorys 原流分类中的应用
     */
    public static void queryPolicyCategorys(
            Map<String, TrafficPolicyBusiness> dealPolicyMap,
            Set<String> policyCategorys) {
        // 2.查询该策略下应用名称
        for (Map.Entry<String, TrafficPolicyBusiness> entry : dealPolicyMap.entrySet()) {
            // Every policy's rule list must be non-null, and names from all policies merge into
            // the one set.
            for (RuleBusiness rule : entry.getValue().getRuleBusiness()) {
                // Despite its name, the called method adds to policyCategorys and removes nothing.
                delRuleCategorys(policyCategorys, rule);
            }
        }
    }

    /**
     * Adds the top-level category names of a rule that is not marked Remove. A rule with a null or
     * empty application list contributes nothing.
     */
    private static void delRuleCategorys(Set<String> policyCategorys, RuleBusiness rule) {
        if (!OperationBase.Remove.equals(rule.getOperationType())
                && !CollectionUtil.isCollectionEmpty(rule.getApplicationBusiness())) {
            for (ApplicationBusiness app : rule.getApplicationBusiness()) {
                if (StringUtil.isTrimStrEmpty(app.getSubCategory())) {
                    // 无子应用，即应用大类
                    policyCategorys.add(app.getName());
                }
            }
        }
    }

    /**
     * 从待删除的应用中剔除仍被使用的应用
     *
     * @param policyCategorys 流分类中用的应用
     * @param delCategorys 待删除的应用
     */
    public static void dealDelCategorys(Set<String> policyCategorys, Set<String> delCategorys) {
        // A null or empty policyCategorys leaves delCategorys untouched.
        if (!CollectionUtil.isCollectionEmpty(policyCategorys)) {
            // 查询待删除的category（待删除的category有可能已经被引用）
            for (String category : policyCategorys) {
                // Only delCategorys is changed while policyCategorys is iterated, so the loop
                // never modifies the set it walks.
                if (delCategorys.contains(category)) {
                    delCategorys.remove(category);
                }
            }
        }
    }

    /**
     * 查询数据库流类名字和规则名字
     *
     * @param oldPolicies 原流分类数据
     * @param policyNames 流分类Id与设备流分类名字的映射
     * @param ruleNames 规则Id与设备规则名字的映射
     */
    public static void queryUsedNames(TrafficPolicies oldPolicies, Map<String, String> policyNames,
                                      Map<String, String> ruleNames) {
        // 查询数据库流类名字和规则名字
        if (!CollectionUtil.isCollectionEmpty(oldPolicies.getTrafficPolicyBusiness())) {
            // Runs only when stored policies exist. Policies with a null operation type are
            // skipped, so only policies carrying an operation add names.
            for (TrafficPolicyBusiness trafficPolicyBusiness : oldPolicies.getTrafficPolicyBusiness()) {
                if (null == trafficPolicyBusiness.getOperationType()) {
                    // 数据库有view一致需要忽略
                    continue;
                }
                // An id seen twice keeps the last device name, because the map put overwrites.
                policyNames.put(trafficPolicyBusiness.getId(), trafficPolicyBusiness.getDevicePolicyName());

                queryRuleNameMap(ruleNames, trafficPolicyBusiness);
            }
        }
    }

    /**
     * Rules marked Remove are left out of the rule-name map. The policy's rule list must be
     * non-null.
     */
    private static void queryRuleNameMap(Map<String, String> ruleNames, TrafficPolicyBusiness trafficPolicyBusiness) {
        for (RuleBusiness ruleBusiness : trafficPolicyBusiness.getRuleBusiness()) {
            if (!OperationBase.Remove.equals(ruleBusiness.getOperationType())) {
                ruleNames.put(ruleBusiness.getId(), ruleBusiness.getDeviceRuleName());
            }
        }
    }


}
