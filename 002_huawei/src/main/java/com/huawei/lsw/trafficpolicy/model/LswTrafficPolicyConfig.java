/*
 * Carries one traffic policy between the generated business model and the form used by callers,
 * and converts in both directions. The constructor copies fields from a LswtrafficPolicyBusiness
 * and turns its rules into RuleConfig objects. convertToBuilder goes the other way: it fills a
 * missing id, marks the entity for replacement and renumbers the rules by position. Device id,
 * device name and esn are read by neither conversion and only pass through the setters.
 */
package com.huawei.lsw.trafficpolicy.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.RuleBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.RuleBusinessBuilder;

/**
 * LswTrafficPolicyConfig 实体
 *
 */
public class LswTrafficPolicyConfig {

    private String id;

    private String name;

    private String description;

    /**
     * Boxed, so it may be null; only TRUE lets direction reach the builder.
     */
    private Boolean globalEnable;

    private String direction;

    private List<RuleConfig> ruleList;

    private String source;

    private String deviceId;

    private String deviceName;

    private String esn;

    /**
     * A null argument is accepted and leaves every field null instead of throwing. ruleList stays
     * null when the business object carries no rules, so readers must treat null as meaning no
     * rules.
     */
    public LswTrafficPolicyConfig(LswtrafficPolicyBusiness lswTrafficPolicyBusiness) {
        if (lswTrafficPolicyBusiness != null) {
            this.id = lswTrafficPolicyBusiness.getId();
            this.name = lswTrafficPolicyBusiness.getPolicyName();
            this.description = lswTrafficPolicyBusiness.getDescription();
            this.globalEnable = lswTrafficPolicyBusiness.isGlobalEnable();
            this.direction = lswTrafficPolicyBusiness.getDirection();
            if (!CollectionUtil.isCollectionEmpty(lswTrafficPolicyBusiness.getRuleBusiness())) {
                this.ruleList = convertRuleList(lswTrafficPolicyBusiness.getRuleBusiness());
            }
            this.source = lswTrafficPolicyBusiness.getSource();
        }
    }

    /**
     * 转换业务model为实体model
     *
     * @param ruleBusinessList 业务model
     * @return List<RuleConfig>
     */
    private List<RuleConfig> convertRuleList(List<RuleBusiness> ruleBusinessList) {
        // Returns null rather than an empty list when there is no input; otherwise builds one
        // RuleConfig per entry in the same order, which keeps the order that later sets
        // precedence.
        if (CollectionUtil.isCollectionEmpty(ruleBusinessList)) {
            return null;
        }
        List<RuleConfig> ruleConfigList = new ArrayList<>();
        for (RuleBusiness r : ruleBusinessList) {
            RuleConfig ruleConfig = new RuleConfig(r);
            ruleConfigList.add(ruleConfig);
        }
        return ruleConfigList;
    }

    /**
     * 转换对象为builder
     *
     * @return LswtrafficPolicyBusinessBuilder
     */
    public LswtrafficPolicyBusinessBuilder convertToBuilder() {
        LswtrafficPolicyBusinessBuilder builder = new LswtrafficPolicyBusinessBuilder();
        // The generated UUID is written back to this.id, so a second call reuses the same id
        // instead of making a new one; the method therefore changes this object.
        if (StringUtil.isTrimStrEmpty(this.id)) {
            this.id = UUIDUtil.generateUuid();
        }
        builder.setId(this.id);
        // Always set to Replace, whether the policy is new or already stored.
        builder.setOperationType(OperationBase.Replace);
        builder.setPolicyName(this.getName());
        builder.setDescription(this.getDescription());
        builder.setGlobalEnable(this.getGlobalEnable());
        // Direction is copied only when globalEnable is TRUE; a null or false flag leaves it unset
        // in the builder even if direction holds a value. Checking for null first avoids the
        // NullPointerException that unboxing a null Boolean would throw.
        if (this.getGlobalEnable() != null && this.getGlobalEnable()) {
            builder.setDirection(this.getDirection());
        }

        builder.setSource(this.getSource());
        // Rule priority comes from the rule's position in ruleList, so reordering the list changes
        // the priorities sent.
        builder.setRuleBusiness(convertToRuleBuilder(this.getRuleList()));

        return builder;
    }

    /**
     * 转换规则配置为业务model，并按顺序设置优先级
     *
     * @param ruleList 规则配置列表
     * @return List<RuleBusiness>
     */
    public List<RuleBusiness> convertToRuleBuilder(List<RuleConfig> ruleList) {
        // Returns null when there are no rules. Otherwise precedence counts up from 1 in list
        // order: rules [A, B, C] get 1, 2 and 3. The count is cast to short, so positions must
        // stay within the short range.
        if (CollectionUtil.isCollectionEmpty(ruleList)) {
            return null;
        }
        List<RuleBusiness> result = new ArrayList<>();

        int count = 1;
        RuleBusinessBuilder builder;
        for (RuleConfig rc : ruleList) {
            // RuleConfig holds no precedence, so it is assigned here, after the rule has built its
            // own builder, which also fills in any missing rule id.
            builder = rc.convertToBuilder();
            builder.setPrecedence((short) count);
            result.add(builder.build());
            count++;
        }
        return result;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getGlobalEnable() {
        return globalEnable;
    }

    public String getDirection() {
        return direction;
    }

    public List<RuleConfig> getRuleList() {
        return ruleList;
    }

    public String getSource() {
        return source;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEsn() {
        return esn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGlobalEnable(Boolean globalEnable) {
        this.globalEnable = globalEnable;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setRuleList(List<RuleConfig> ruleList) {
        this.ruleList = ruleList;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

}
