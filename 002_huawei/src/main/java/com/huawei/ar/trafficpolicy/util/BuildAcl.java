/*
 * Turns ACL templates into device configuration requests. Each template is copied into an
 * AclProfile, with hyphens stripped from its id and its rules converted field by field. The
 * profile is serialised to JSON with fastjson, wrapped in northbound data addressed to one device,
 * and sent through the Spring-managed BusinessConfigService. dealConfigAcl sends one template to
 * each device in a list. reconfigAcl collects the distinct ACL ids used by active rules of active
 * policies, fetches each template once through AclUtil, then sends them all to one device, logging
 * lookup or sync failures instead of throwing them.
 */
package com.huawei.ar.trafficpolicy.util;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.aclprofile.model.AclProfile;
import com.huawei.common.aclprofile.model.Rule;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.RuleBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 组装ACL数据
 *
 */
public final class BuildAcl {
    private static final Logger LOGGER = LoggerFactory.getLogger(BuildAcl.class);

    /**
     * Sent as the policy identify on every ACL request built in this class.
     */
    private static final String ACL_TEMPLATE_IDENTIFY
            = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness";

    private BuildAcl() {

    }

    /**
     * 配置acl
     *
     * @param configObject 控制参数
     * @param devices 设备列表
     * @param aclTemplateEntity acl模板数据
     * @throws BaseException BaseException
     */
    public static void dealConfigAcl(ConfigObject configObject, List<String> devices, AclTemplateSpiEntity
            aclTemplateEntity) throws BaseException {
        // A null or empty device list sends nothing. The request tenant comes from configObject,
        // not from the template.
        if (!CollectionUtil.isCollectionEmpty(devices)) {
            for (String device : devices) {
                // Devices are configured one after another. A BaseException on one device ends the
                // loop, and devices before it stay configured.
                configAcl(aclTemplateEntity, configObject.getTenantId(), device);
            }
        }
    }

    private static void configAcl(AclTemplateSpiEntity aclTempEntity, String tenantId, String deviceId)
            throws BaseException {
        AclProfile aclProfile = new AclProfile();
        // Every hyphen is removed, so an id "ab-cd-ef" becomes "abcdef".
        aclProfile.setId(aclTempEntity.getId().replaceAll("-", ""));
        // The profile carries the template's tenant, while the request envelope below uses the
        // tenantId passed in, so the two can differ.
        aclProfile.setTenantId(aclTempEntity.getTenantId());
        aclProfile.setTemplateName(aclTempEntity.getName());
        aclProfile.setAclDescription(aclTempEntity.getAclDescription());
        aclProfile.setAclNumber(aclTempEntity.getAclNumber());
        aclProfile.setRuleList(getAclRuleList(aclTempEntity.getRules()));
        // The whole profile, including its converted rule list, becomes the request body.
        String northStr = JSONObject.toJSONString(aclProfile);
        FrameworkNorthboundCommonData aclNorthData = new FrameworkNorthboundCommonData();
        aclNorthData.setObjectId(deviceId);
        aclNorthData.setObjectType(EConfigObjectType.DEVICE);
        aclNorthData.setPolicyIdentify(ACL_TEMPLATE_IDENTIFY);
        aclNorthData.setTenantId(tenantId);
        aclNorthData.setNorthboundBody(northStr);
        // The request is logged through the encoding helper before it is sent.
        LOGGER.info("[TrafficPolicyHandler]start to config acl, data is :{}",
                CommonEncodeForLog.commonEncodeForLog(aclNorthData));
        // The bean is looked up through the static Spring factory on each call.
        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        // One synchronous config call is made per template per device.
        businessConfigService.synconfig(aclNorthData);
    }

    /**
     * A null or empty input gives an empty list, never null. Only action, description, source and
     * destination IP and port, priority and protocol are copied to each Rule.
     */
    private static List<Rule> getAclRuleList(List<AclRuleSpiEntity> ruleList) {
        List<Rule> result = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(ruleList)) {
            Rule rule;
            for (AclRuleSpiEntity rulei : ruleList) {
                rule = new Rule();
                rule.setAction(rulei.getAction());
                rule.setDescription(rulei.getDescription());
                rule.setSrcIp(rulei.getSrcIp());
                rule.setSrcPort(rulei.getSrcPort());
                rule.setDstIp(rulei.getDstIp());
                rule.setDstPort(rulei.getDstPort());
                rule.setPriority(rulei.getPriority());
                rule.setProtocol(rulei.getProtocol());
                result.add(rule);
            }
        }
        return result;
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
        // Only BaseException is caught. The first lookup or sync failure is logged, and the
        // remaining templates are not sent.
        try {
            // aclIds is shared across all policies, so a template used by several rules or
            // policies is fetched and sent only once.
            Set<String> aclIds = new HashSet<>();
            List<AclTemplateSpiEntity> aclEntities = new ArrayList<>();
            for (TrafficPolicyBusiness trafficPolicy : trafficPolicyList) {
                // Policies with no operation type, or marked Remove, contribute no ACLs.
                if (null == trafficPolicy.getOperationType()
                        || OperationBase.Remove.equals(trafficPolicy.getOperationType())) {
                    continue;
                }
                List<RuleBusiness> ruleList = trafficPolicy.getRuleBusiness();
                if (CollectionUtil.isCollectionEmpty(ruleList)) {
                    continue;
                }
                convertAcl(ruleList, aclIds, aclEntities);
            }
            // 处理acl列表
            if (!CollectionUtil.isCollectionEmpty(aclEntities)) {
                // Templates are sent in the order their ids were first met.
                for (AclTemplateSpiEntity entity : aclEntities) {
                    configAcl(entity, tenantId, deviceId);
                }
            }
        } catch (BaseException e) {
            LOGGER.error("[TrafficPolicyHandler]reconfigAcl has exception ", e);
        }
    }

    /**
     * Rules marked Remove and rules with an empty ACL id are skipped. Each new id is recorded
     * before its template is fetched.
     */
    private static void convertAcl(List<RuleBusiness> ruleList, Set<String> aclIds,
                                   List<AclTemplateSpiEntity> aclEntities) throws BaseException {
        for (RuleBusiness rule : ruleList) {
            if (OperationBase.Remove.equals(rule.getOperationType())) {
                continue;
            }
            String aclId = rule.getAclId();
            if (!StringUtil.isStringEmpty(aclId) && !aclIds.contains(aclId)) {
                aclIds.add(aclId);
                aclEntities.add(AclUtil.getTemplateData(aclId));
            }
        }
    }
}
