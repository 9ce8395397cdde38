/*
 * Converts a northbound traffic policy into a TrafficPolicies object holding one policy to send to
 * the device, reusing device names and categories from an old TrafficPolicies when one is given.
 * Old data is first unpacked into rule, category and name maps through ConvertUtil and AclUtil.
 * Then the policy node is filled according to the create or update operation, and each north rule
 * becomes a Merge (new) or Replace (existing) rule. For Replace policies, old rules missing from
 * the north list are appended as Remove entries. The mutable maps are shared across helpers, so
 * the order of the steps matters.
 */
package com.huawei.ar.trafficpolicy.util;

import com.huawei.ar.trafficpolicy.model.AclEntity;
import com.huawei.ar.trafficpolicy.model.ApplicationEntity;
import com.huawei.ar.trafficpolicy.model.RuleEntity;
import com.huawei.ar.trafficpolicy.model.TrafficPolicyEntity;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.TrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.TrafficPoliciesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.RuleBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.RuleBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.rule.business.ApplicationBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless helper class; the private constructor blocks instantiation and every member is static.
 */
public final class ConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigUtil.class);

    /**
     * Compared with configObject.getOperation(); an operation matching neither string leaves the
     * policy id, operation type and device name unset.
     */
    private static final String CREATE = "create";
    private static final String UPDATE = "update";

    private ConfigUtil() {
    }

    /**
     * 将北向流量策略转换为需要下发的配置数据
     *
     * @param northData    北向流量策略
     * @param oldPolicies  老库中的流量策略，可为空
     * @param configObject 配置对象，提供操作类型
     * @return 需要下发的流量策略
     */
    public static DataObject convertToChangeConfig(TrafficPolicyEntity northData,
        TrafficPolicies oldPolicies, ConfigObject configObject) {
        // 老库中规则的key，为rule id，value为规则的信息
        Map<String, RuleBusiness> oldRules = new HashMap<>();   // 老规则
        // oldRules decides per rule between Merge and Replace, while oldPolicyRules is the source
        // of the Remove entries built in dealDelRule.
        Map<String, RuleBusiness> oldPolicyRules = new HashMap<>();   // 老规则
        // 老库中策略级别分类的set集合继承
        Set<String> policyCategorys = new HashSet<>();
        // 老库中的策略name，key：policy id，value：policy name
        Map<String, String> policyNameMap = new HashMap<>();
        // Keyed by rule id; getDevRuleName adds each newly generated name here, so later rules in
        // the same call never get a name already handed out.
        Map<String, String> ruleNameMap = new HashMap<>();  // 采用老库数据查询出ruleNameMap，供后面增加规则时使用

        // 1.查用和老的数据
        if (null != oldPolicies) {  // 当有老数据的情况下
            // 1.1 通过老的TrafficPolicies,查询出规则名的map集合和规则级别分类集合
            ConvertUtil.queryOldRuleMap(oldPolicies, oldRules, policyCategorys,
                northData.getId(), oldPolicyRules);
            // 1.2 通过老的TrafficPolicies需要的两个名字
            AclUtil.queryUsedNames(oldPolicies, policyNameMap, ruleNameMap);
        }

        // Must be filled by buildTrafficPolicy before the rule loop, because the loop reads its
        // device policy name and the delete step reads its operation type.
        TrafficPolicyBusinessBuilder trafficPolicyBuilder = new TrafficPolicyBusinessBuilder();
        // 2. 创建/修改 -- 策略层面的一阶非叶子节点进行配置
        buildTrafficPolicy(trafficPolicyBuilder, northData, configObject, policyNameMap);

        // 3.创建/修改/删除 -- 策略下面的规则的一阶非叶子节点进行配置
        // 3.1 查询出本次策略下本次所有级别分类
        Map<String, List<String>> categoryMap = getCategoryMap(northData, policyCategorys);
        // 3.2 待删除的规则级别分类
        Set<String> delCategorys = new HashSet<>();

        List<RuleBusiness> ruleList = new ArrayList<>();    // 本次下入规则信息列表

        // Holds the raw entity ids, not the generated ones, so a rule that was given a fresh UUID
        // adds its blank id here.
        List<String> northRuleIdList = new ArrayList<>();    // 本次规则id列表
        // 3.3 遍历规则，看规则是更新还是新增
        int i = 1;
        // i gives 1-based precedence in list order, e.g. the third rule gets precedence 3,
        // narrowed to short.
        for (RuleEntity ruleEntity : northData.getRuleEntityList()) {
            // A blank id is replaced by a fresh UUID, which can never be a key of oldRules, so
            // such a rule always takes the Merge branch.
            String id = getRuleId(ruleEntity);
            northRuleIdList.add(ruleEntity.getId());
            RuleBusinessBuilder ruleBuilder = new RuleBusinessBuilder();
            buildRule(ruleBuilder, ruleEntity, id, i, configObject);
            // 规则不存在，操作标志为Merge，name为policy_ruleNum
            if (!oldRules.containsKey(id)) {
                // New rule: Merge, with a device name of the form policyName_n generated against
                // the names already in use.
                ruleBuilder.setOperationType(OperationBase.Merge);
                String ruleName = getDevRuleName(ruleNameMap, trafficPolicyBuilder.getDevicePolicyName(), id);
                ruleBuilder.setDeviceRuleName(ruleName);
            } else {   // 对规则的处理
                // This branch runs only when the raw entity id is non-blank and known, so
                // ruleEntity.getId() equals id in the helpers below. The old device name is kept
                // so the device updates the same rule.
                ruleBuilder.setOperationType(OperationBase.Replace);
                ruleBuilder.setDeviceRuleName(ruleNameMap.get(id));
                updateAcl(ruleBuilder, oldRules, ruleEntity);
                queryRepRuleCategory(oldRules, categoryMap, delCategorys, ruleEntity);
            }
            ruleList.add(ruleBuilder.build());
            i++;
        }
        // 4. 删除规则
        if (OperationBase.Replace.equals(trafficPolicyBuilder.getOperationType())) {
            dealDelRule(oldPolicyRules, delCategorys, ruleList, northRuleIdList);
        }
        // policyCategorys already holds the old categories plus the current top-level ones added
        // by getCategoryMap; delCategorys is passed along with it, and only a non-empty result is
        // set on the policy.
        AclUtil.dealDelCategorys(policyCategorys, delCategorys);
        if (!CollectionUtil.isCollectionEmpty(delCategorys)) {
            List<String> delCategoryList = new ArrayList<>(delCategorys);
            trafficPolicyBuilder.setOldCategoryName(delCategoryList);
        }

        trafficPolicyBuilder.setRuleBusiness(ruleList);
        return buildTraffic(trafficPolicyBuilder);
    }

    /**
     * Wraps the single built policy in a one-element list, because TrafficPolicies carries a list
     * of policy nodes.
     */
    private static DataObject buildTraffic(TrafficPolicyBusinessBuilder trafficPolicyBuilder) {
        List<TrafficPolicyBusiness> trafficPolicyBusinessList = new ArrayList<>();
        trafficPolicyBusinessList.add(trafficPolicyBuilder.build());
        TrafficPoliciesBuilder trafficPoliciesBuilder = new TrafficPoliciesBuilder();
        trafficPoliciesBuilder.setTrafficPolicyBusiness(trafficPolicyBusinessList);
        TrafficPolicies buildTrafficPolicies = trafficPoliciesBuilder.build();
        LOGGER.info("trafficPolicies:{}", CommonEncodeForLog.commonEncodeForLog(buildTrafficPolicies));
        return buildTrafficPolicies;
    }

    private static String getRuleId(RuleEntity ruleEntity) {
        String id = ruleEntity.getId();
        // Blank or whitespace-only ids get a 36-character UUID with its four dashes removed,
        // leaving 32 hex characters.
        if (StringUtil.isTrimStrEmpty(id)) {
            id = UUID.randomUUID().toString().replaceAll("-", "");
        }
        return id;
    }

    // 规则的ACL被去掉或更换时，设置老库中的ACL信息
    private static void updateAcl(RuleBusinessBuilder ruleBuilder,
        Map<String, RuleBusiness> oldRules, RuleEntity ruleEntity) {
        // Precondition: oldRules must contain ruleEntity.getId(), which the caller's containsKey
        // check guarantees; otherwise this would throw NullPointerException.
        String oldAclId = oldRules.get(ruleEntity.getId()).getAclId();
        // 拿到老库acl num
        String oldAclNum = oldRules.get(ruleEntity.getId()).getAclNum();
        // If the old rule had no ACL there is nothing to clear, so the old ACL fields stay unset.
        if (null != oldAclId) {
            // ACL removed from the rule: the old id and number are recorded so the old ACL binding
            // can be undone.
            if (null == ruleEntity.getAclEntity()) {
                ruleBuilder.setOldAclId(oldAclId);
                ruleBuilder.setOldAclNum(oldAclNum);
            } else {
                // ACL changed: the ids are compared case-insensitively, so "Acl1" and "acl1" count
                // as the same and nothing is recorded; a null new id never matches and is
                // recorded.
                if (!oldAclId.equalsIgnoreCase(ruleEntity.getAclEntity().getAclId())) {
                    ruleBuilder.setOldAclId(oldAclId);
                    ruleBuilder.setOldAclNum(oldAclNum);
                }
            }
        }
    }

    /**
     * 下发策略时的规则处理
     *
     * @param ruleBuilder  规则
     * @param ruleEntity   规则实体
     * @param id           规则Id
     * @param i            规则序号
     * @param configObject 需要下入的数据内容，安全策略或者流量策略
     */
    private static void buildRule(RuleBusinessBuilder ruleBuilder,
        RuleEntity ruleEntity, String id, int i, ConfigObject configObject) {
        AclEntity aclEntity = ruleEntity.getAclEntity();
        // ACL fields are set only when the rule has an ACL; otherwise they stay unset on the
        // builder.
        if (null != aclEntity) {
            ruleBuilder.setAclNum(aclEntity.getAclNum());
            ruleBuilder.setAclId(aclEntity.getAclId());
            ruleBuilder.setAclName(aclEntity.getAclName());
        }
        ruleBuilder.setId(id);
        ruleBuilder.setPrecedence((short) i);
        ruleBuilder.setRuleName(ruleEntity.getRuleName());
        ruleBuilder.setAction(ruleEntity.getAction());
        ruleBuilder.setBandwidth(ruleEntity.getBandwidth());
        ruleBuilder.setDscp(ruleEntity.getDscp());
        ruleBuilder.setApplicationBusiness(
            ConvertUtil.convertApplicationBusiness(ruleEntity.getApplicationList(),
                configObject));
    }

    /**
     * 下发策略时的策略名设置
     *
     * @param trafficPolicyBuilder 策略
     * @param northData            北向数据实体
     * @param configObject         需要下入的数据内容，安全策略或者流量策略
     * @param policyNameMap        老库中的策略名，key：policy id，value：policy name
     */
    private static void buildTrafficPolicy(TrafficPolicyBusinessBuilder trafficPolicyBuilder,
        TrafficPolicyEntity northData, ConfigObject configObject, Map<String, String> policyNameMap) {
        trafficPolicyBuilder.setPolicyName(northData.getPolicyName());
        trafficPolicyBuilder.setDescription(northData.getDescription());
        // On create a new 32-hex id is generated and written back into northData, so the caller's
        // entity sees the new policy id after this call.
        if (StringUtil.equal(configObject.getOperation(), CREATE)) {
            String id = UUID.randomUUID().toString().replaceAll("-", "");
            northData.setId(id);
            trafficPolicyBuilder.setId(id);
            trafficPolicyBuilder.setOperationType(OperationBase.Merge);
            // The device name is the smallest positive integer string not already used by an old
            // policy.
            String policyName = getDevPolicyName(policyNameMap);
            trafficPolicyBuilder.setDevicePolicyName(policyName);
        }
        if (StringUtil.equal(configObject.getOperation(), UPDATE)) {
            trafficPolicyBuilder.setId(northData.getId());
            trafficPolicyBuilder.setOperationType(OperationBase.Replace);
            // On update the old device name is reused; it is null when there was no old data or
            // the id was not found.
            trafficPolicyBuilder.setDevicePolicyName(policyNameMap.get(northData.getId()));
        }
    }

    /**
     * 删除已下发的老规则
     *
     * @param oldPolicyRules 已经下发的老策略
     * @param delCategorys   待删除的需要清洗的大类
     * @param ruleList       规则列表：若中无待删除ruleId，则加入命令下发
     * @param ruleIdList     本次下发的规则id列表
     */
    private static void dealDelRule(Map<String, RuleBusiness> oldPolicyRules,
        Set<String> delCategorys, List<RuleBusiness> ruleList, List<String> ruleIdList) {
        LOGGER.info("[TrafficPolicyHandler northRuleIdList is {}",
            CommonEncodeForLog.commonEncodeForLog(ruleIdList.toString()));
        // Each old rule whose id is absent from this request becomes a Remove entry. It carries
        // the old ACL fields so the device can unbind them, and its top-level categories are
        // queued for deletion.
        for (Map.Entry<String, RuleBusiness> entry : oldPolicyRules.entrySet()) {
            RuleBusinessBuilder ruleBuilder = new RuleBusinessBuilder();
            // List.contains is linear, so this check costs O(old rules × new rules) in total.
            if (!ruleIdList.contains(entry.getKey())) {
                LOGGER.info("[TrafficPolicyHandler ruleId is {}",
                    CommonEncodeForLog.commonEncodeForLog(entry.getKey()));
                ruleBuilder.setOperationType(OperationBase.Remove);
                ruleBuilder.setId(entry.getKey());
                ruleBuilder.setRuleName(entry.getValue().getRuleName());
                ruleBuilder.setDeviceRuleName(entry.getValue().getDeviceRuleName());
                ruleBuilder.setOldAclId(entry.getValue().getAclId());
                ruleBuilder.setOldAclNum(entry.getValue().getAclNum());
                dealIfAppExist(delCategorys, entry);
                RuleBusiness buildRuleBusiness = ruleBuilder.build();
                LOGGER.info("[TrafficPolicyHandler]del rule is {}",
                    CommonEncodeForLog
                        .commonEncodeForLog(buildRuleBusiness.toString()));
                ruleList.add(buildRuleBusiness);
            }
        }
    }

    private static void dealIfAppExist(Set<String> delCategorys, Map.Entry<String, RuleBusiness> entry) {
        // A null or empty application list contributes nothing.
        if (!CollectionUtil.isCollectionEmpty(entry.getValue().getApplicationBusiness())) {
            for (ApplicationBusiness app : entry.getValue().getApplicationBusiness()) {
                // An application with a blank subCategory is treated as a top-level category, and
                // its name is queued for deletion.
                if (StringUtil.isTrimStrEmpty(app.getSubCategory())) {
                    delCategorys.add(app.getName());
                }
            }
        }
    }

    /*
     * 2.获取设备下发的策略名称
     * 2.1 获取原有的设备下发策略名称，放List中
     * 2.2 v=1判断在List中是否存在该策略名，存在v+1，直到返回一个List中不存在的名字
     */
    private static String getDevPolicyName(Map<String, String> policyNameMap) {
        // Only the values matter; e.g. existing names "1", "2", "4" make the loop return "3", and
        // an empty map returns "1".
        List<String> policyNames = new ArrayList<>();
        for (Map.Entry<String, String> entry : policyNameMap.entrySet()) {
            policyNames.add(entry.getValue());
        }
        Integer policyNameNum = 1;
        String policyName = policyNameNum.toString();
        while (policyNames.contains(policyName)) {
            policyNameNum++;
            policyName = policyNameNum.toString();
        }
        return policyName;
    }

    /*
     * 3.获取设备下发的规则名称
     * 3.1 获取该策略下已有的规则名称，放于List中
     * 3.2 v=1判断在List中是否存在该规则名，存在v+1，直到返回一个List中不存在的规则名：name=name_v
     * 3.3 更新map，用规则id+新的规则名放入去
     */
    private static String getDevRuleName(Map<String, String> ruleNameMap, String policyName, String id) {
        // Gathers every name that starts with policyName. A name like "31_1" also matches prefix
        // "3", but it can never equal "3_n", so it does not affect the result.
        List<String> ruleNames = new ArrayList<>();
        // 查此策略下的规则名
        for (Map.Entry<String, String> entry : ruleNameMap.entrySet()) {
            if (entry.getValue().startsWith(policyName)) {
                ruleNames.add(entry.getValue());
            }
        }
        LOGGER.info("[TrafficPolicyHandler]ruleNames is:{}", CommonEncodeForLog.commonEncodeForLog(ruleNames.toString()));
        Integer ruleNameNum = 1;
        String ruleName = ruleNameNum.toString();
        // Example: policyName "3" with "3_1" and "3_2" taken gives "3_3"; a gap such as a missing
        // "3_1" is reused first.
        while (ruleNames.contains(policyName + "_" + ruleName)) {
            ruleNameNum++;
            ruleName = ruleNameNum.toString();
        }
        String newRuleName = policyName + "_" + ruleName;
        LOGGER.info("[TrafficPolicyHandler]newRuleName is:{}", CommonEncodeForLog.commonEncodeForLog(newRuleName));
        // Recording the name right away keeps the next new rule in the same loop from receiving
        // the same suffix.
        ruleNameMap.put(id, newRuleName);
        return newRuleName;
    }

    /**
     * 原有的需要删除的用户分类
     *
     * @param oldRules     老库中的规则
     * @param categoryMap  分类
     * @param delCategorys 需要清洗掉的分类
     * @param ruleEntity   修改的规则，需要检测子分类是否有分类的
     */
    private static void queryRepRuleCategory(Map<String, RuleBusiness> oldRules,
        Map<String, List<String>> categoryMap, Set<String> delCategorys, RuleEntity ruleEntity) {
        // 获取老规则的应用分类
        List<ApplicationBusiness> applicationBusinessList =
            oldRules.get(ruleEntity.getId()).getApplicationBusiness();
        if (!CollectionUtil.isCollectionEmpty(applicationBusinessList)) {
            // Each old application is checked against the new rule's categories by
            // AclUtil.queryDelCategorys, which can add entries to delCategorys.
            for (ApplicationBusiness app : applicationBusinessList) {
                AclUtil.queryDelCategorys(categoryMap, delCategorys, ruleEntity, app);
            }
        }
    }

    /**
     * 查询出本次策略下所有规则的一阶分类
     *
     * @param policyCategorys 策略级别分类集合，加入本次的一阶分类
     * @param northData       新北向策略
     * @return categoryMap
     */
    private static Map<String, List<String>> getCategoryMap(TrafficPolicyEntity northData,
        Set<String> policyCategorys) {
        // Maps each rule id to its top-level category names, meaning applications with a blank
        // subCategory. It also adds those names to policyCategorys as a side effect that the later
        // dealDelCategorys call relies on.
        Map<String, List<String>> categoryMap = new HashMap<>();
        for (RuleEntity ruleEntity : northData.getRuleEntityList()) {
            // 查询此规则下的所有层级分类
            List<String> categorys = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(ruleEntity.getApplicationList())) {
                for (ApplicationEntity applicationEntity : ruleEntity.getApplicationList()) {
                    if (StringUtil.isTrimStrEmpty(applicationEntity.getSubCategory())) {
                        categorys.add(applicationEntity.getName());
                        policyCategorys.add(applicationEntity.getName());
                    }
                }
                // Rules whose applications all have a subCategory get no map entry, so lookups for
                // them return null.
                if (!CollectionUtil.isCollectionEmpty(categorys)) {
                    // 存入categoryMap
                    categoryMap.put(ruleEntity.getId(), categorys);
                }
            }
        }
        return categoryMap;
    }
}
