/*
 * Mirrors one rule of a traffic policy, which links a classifier and a behavior by id and name. It
 * converts to and from the generated RuleBusiness model: the constructor copies each field in, and
 * convertToBuilder copies them out into a new RuleBusinessBuilder. No precedence is held here;
 * LswTrafficPolicyConfig sets it from the rule's list position after calling convertToBuilder.
 */
package com.huawei.lsw.trafficpolicy.model;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.RuleBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.RuleBusinessBuilder;

/**
 * RuleConfig 实体
 *
 */
public class RuleConfig {

    private String id;

    private String ruleName;

    private String description;

    /**
     * Id and name are stored and passed on side by side; nothing here checks that they refer to
     * the same classifier, and the same holds for the behavior pair.
     */
    private String classifierId;

    private String classifierName;

    private String behaviorId;

    private String behaviorName;

    /**
     * 构造方法
     * @param ruleBusiness 规则业务model
     */
    public RuleConfig(RuleBusiness ruleBusiness) {
        // Unlike the policy constructor, this one has no null check, so the argument must not be
        // null.
        this.id = ruleBusiness.getId();
        this.ruleName = ruleBusiness.getRuleName();
        this.description = ruleBusiness.getDescription();
        this.classifierId = ruleBusiness.getClassifierId();
        this.classifierName = ruleBusiness.getClassifierName();
        this.behaviorId = ruleBusiness.getBehaviorId();
        this.behaviorName = ruleBusiness.getBehaviorName();
    }

    /**
     * 转换对象为builder
     * @return RuleBusinessBuilder
     */
    public RuleBusinessBuilder convertToBuilder() {
        RuleBusinessBuilder builder = new RuleBusinessBuilder();
        // A blank id gets a fresh UUID in the builder only; this.id is left unchanged, so each
        // call on a rule without an id produces a different id. The policy-level convertToBuilder,
        // by contrast, stores the id it generates.
        if (StringUtil.isTrimStrEmpty(this.id)) {
            builder.setId(UUIDUtil.generateUuid());
        } else {
            builder.setId(this.id);
        }
        builder.setRuleName(this.ruleName);
        builder.setDescription(this.description);
        builder.setClassifierId(this.classifierId);
        builder.setClassifierName(this.classifierName);
        builder.setBehaviorId(this.behaviorId);
        builder.setBehaviorName(this.behaviorName);
        return builder;
    }

    public String getId() {
        return id;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getDescription() {
        return description;
    }

    public String getClassifierId() {
        return classifierId;
    }

    public String getClassifierName() {
        return classifierName;
    }

    public String getBehaviorId() {
        return behaviorId;
    }

    public String getBehaviorName() {
        return behaviorName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setClassifierId(String classifierId) {
        this.classifierId = classifierId;
    }

    public void setClassifierName(String classifierName) {
        this.classifierName = classifierName;
    }

    public void setBehaviorId(String behaviorId) {
        this.behaviorId = behaviorId;
    }

    public void setBehaviorName(String behaviorName) {
        this.behaviorName = behaviorName;
    }

}
