/*
 * Converts the IPv4 and IPv6 ACL templates carried by a profile-update request into the device's
 * global free rule, then passes control to the next handler in ProfileHandlerChain. handleProfile
 * asks AclTemplateUtil whether any template is present and builds each one with its ACL number
 * taken from the stored network config. The result is set on the shared SecAccMgtParamBuilder.
 * Each template is sent as a Replace of one configured template, with its rules renumbered from 1
 * in input order. Address types, protocols and actions are translated by
 * MgrOrchAclTemplateTransUtil, and the remaining fields are copied.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.util.MgrOrchAclTemplateTransUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AclTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv4.acl.template.Ipv4Rule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv4.acl.template.Ipv4RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv6.acl.template.Ipv6Rule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv6.acl.template.Ipv6RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.GlobalFreeRuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv4AclTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv6AclTemplate;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv6AclTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.ipv4.acl.template.ConfigAclV4TemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.ipv6.acl.template.ConfigAclV6TemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no state between calls other than its static logger.
 */
public class AclTemplateHandler implements IProfileHandler {
    private static final Logger log = LoggerFactory.getLogger(AclTemplateHandler.class);

    /**
     * When the request has no template, the parameter builder's global free rule is left
     * untouched. In every case the chain continues with the same arguments, so later handlers see
     * whatever this handler set.
     */
    @Override
    public void handleProfile(MgrorchUpdateProfileServerInput profileServerInput,
            MgrSecuAccNetConfigEntity dbNetConfigEntity, SecAccMgtParamBuilder paramBuilder,
            ProfileHandlerChain profileHandlerChain, String deviceId) throws BaseException {
        if (AclTemplateUtil.isNeedToUpdateAclTemplate(profileServerInput)) {
            log.info("begin to update acl template info");
            GlobalFreeRuleBuilder aocGlobalFreeRule = new GlobalFreeRuleBuilder();
            // Each template given in the input is built. When both are given, the IPv4 and the IPv6
            // template are set on the same global free rule.
            if (Optional.ofNullable(profileServerInput.getAclTemplateInfo())
                    .map(AclTemplateInfo::getIpv4AclTemplate)
                    .isPresent()) {
                log.info("begin to build ipv4 template");
                // The ACL number comes from the stored IPv4 template entity rather than the
                // request, so the existing number is kept while name, description and rules come
                // from the input.
                aocGlobalFreeRule.setIpv4AclTemplate(buildIpv4AclTemplate(profileServerInput.getAclTemplateInfo()
                        .getIpv4AclTemplate(),
                        String.valueOf(dbNetConfigEntity.getGlobalFreeruleAclTemplate().getIpv4AclTemplateEntity()
                                .getAclNum())));
            }
            if (Optional.ofNullable(profileServerInput.getAclTemplateInfo())
                    .map(AclTemplateInfo::getIpv6AclTemplate)
                    .isPresent()) {
                log.info("begin to build ipv6 template");
                // Works as the IPv4 branch does, using the stored IPv6 template entity's ACL
                // number. The two branches are independent, so a request with only IPv6 leaves the
                // IPv4 template unset on the rule.
                aocGlobalFreeRule.setIpv6AclTemplate(buildIpv6AclTemplate(profileServerInput.getAclTemplateInfo()
                        .getIpv6AclTemplate(),
                        String.valueOf(dbNetConfigEntity.getGlobalFreeruleAclTemplate().getIpv6AclTemplateEntity()
                                .getAclNum())));
            }
            // The rule is built fresh for each request, so a template missing from the request is
            // absent here rather than copied from the stored config.
            paramBuilder.setGlobalFreeRule(aocGlobalFreeRule.build());
        }
        profileHandlerChain.handleProfile(profileServerInput, dbNetConfigEntity, paramBuilder, profileHandlerChain,
                deviceId);
    }

    /**
     * Builds a single ConfigAclV4Template marked Replace, keyed by the given ACL number string,
     * with name, description and rules from the request. It is wrapped in a singleton list as the
     * IPv4 part of the global free rule.
     */
    private Ipv4AclTemplate buildIpv4AclTemplate(
            org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch
                    .update.profile.server.input.acl.template.info.Ipv4AclTemplate newTemplateInfo, String aclNum) {
        ConfigAclV4TemplateBuilder configAclV4TemplateBuilder = new ConfigAclV4TemplateBuilder();
        configAclV4TemplateBuilder.setAclNum(aclNum);
        configAclV4TemplateBuilder.setOperation(OperationBase.Replace);
        configAclV4TemplateBuilder.setDescription(newTemplateInfo.getDescription());
        configAclV4TemplateBuilder.setName(newTemplateInfo.getName());
        configAclV4TemplateBuilder.setIpv4Rule(buildIpv4Rules(newTemplateInfo));
        Ipv4AclTemplateBuilder ipv4AclTemplateBuilder = new Ipv4AclTemplateBuilder();
        ipv4AclTemplateBuilder.setConfigAclV4Template(Collections.singletonList(configAclV4TemplateBuilder.build()));
        return ipv4AclTemplateBuilder.build();
    }

    /**
     * Rule numbers come from list position, not from the request: three input rules become rules
     * 1, 2 and 3 in input order, so reordering the input renumbers them. An empty input list
     * yields an empty rule list.
     */
    private List<Ipv4Rule> buildIpv4Rules(
            org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch
                    .update.profile.server.input.acl.template.info.Ipv4AclTemplate newTemplateInfo) {
        List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4
                .acl.template.info.Ipv4Rule> newRules = newTemplateInfo.getIpv4Rule();
        List<Ipv4Rule> aocIpv4Rules = new ArrayList<>();
        for (int i = 0; i < newRules.size(); i++) {
            Ipv4RuleBuilder ipv4RuleAocBuilder = new Ipv4RuleBuilder();
            org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4
                    .acl.template.info.Ipv4Rule newIpv4Rule = newRules.get(i);
            ipv4RuleAocBuilder.setRuleNum(i + 1);
            // Address type and protocol are mapped from the request's types to the device's types
            // through MgrOrchAclTemplateTransUtil. Address value, description and port are copied
            // as they are.
            ipv4RuleAocBuilder.setAddressType(
                    MgrOrchAclTemplateTransUtil.transNetToAocIpv4RuleAddressType(newIpv4Rule.getAddressType()));
            ipv4RuleAocBuilder.setAddressValue(newIpv4Rule.getAddressValue());
            ipv4RuleAocBuilder.setDescription(newIpv4Rule.getDescription());
            ipv4RuleAocBuilder.setProtocol(
                    MgrOrchAclTemplateTransUtil.transNetToAocIpv4RuleProtocolType(newIpv4Rule.getProtocol()));
            ipv4RuleAocBuilder.setPort(newIpv4Rule.getPort());
            aocIpv4Rules.add(ipv4RuleAocBuilder.build());
        }
        return aocIpv4Rules;
    }

    /**
     * Mirrors the IPv4 builder: one Replace template for the given ACL number, wrapped in a
     * singleton list.
     */
    private Ipv6AclTemplate buildIpv6AclTemplate(
            org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch
                    .update.profile.server.input.acl.template.info.Ipv6AclTemplate newTemplateInfo, String aclNum) {
        ConfigAclV6TemplateBuilder configAclV6TemplateBuilder = new ConfigAclV6TemplateBuilder();
        configAclV6TemplateBuilder.setAclNum(aclNum);
        configAclV6TemplateBuilder.setOperation(OperationBase.Replace);
        configAclV6TemplateBuilder.setDescription(newTemplateInfo.getDescription());
        configAclV6TemplateBuilder.setName(newTemplateInfo.getName());
        configAclV6TemplateBuilder.setIpv6Rule(buildIpv6Rules(newTemplateInfo));
        Ipv6AclTemplateBuilder ipv6AclTemplateBuilder = new Ipv6AclTemplateBuilder();
        ipv6AclTemplateBuilder.setConfigAclV6Template(Collections.singletonList(configAclV6TemplateBuilder.build()));
        return ipv6AclTemplateBuilder.build();
    }

    private List<Ipv6Rule> buildIpv6Rules(
            org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch
                    .update.profile.server.input.acl.template.info.Ipv6AclTemplate newTemplateInfo) {
        List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6
                .acl.template.info.Ipv6Rule> newRules = newTemplateInfo.getIpv6Rule();
        List<Ipv6Rule> aocIpv6Rules = new ArrayList<>();
        for (int i = 0; i < newRules.size(); i++) {
            Ipv6RuleBuilder ipv6RuleAocBuilder = new Ipv6RuleBuilder();
            org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6
                    .acl.template.info.Ipv6Rule newIpv6Rule = newRules.get(i);
            // The rule number is position plus one, as for IPv4, while the request's priority is
            // carried in its own field.
            ipv6RuleAocBuilder.setRuleNum(i + 1);
            ipv6RuleAocBuilder.setPriority(newIpv6Rule.getPriority());
            // Action and protocol are translated; addresses, ports and description are copied
            // unchanged.
            ipv6RuleAocBuilder.setAction(
                    MgrOrchAclTemplateTransUtil.transNetToAocIpv6RuleAction(newIpv6Rule.getAction()));
            ipv6RuleAocBuilder.setProtocol(
                    MgrOrchAclTemplateTransUtil.transNetToAocIpv6RuleProtocol(newIpv6Rule.getProtocol()));
            ipv6RuleAocBuilder.setSourceIpAddress(newIpv6Rule.getSourceIpAddress());
            ipv6RuleAocBuilder.setSourcePort(newIpv6Rule.getSourcePort());
            ipv6RuleAocBuilder.setDestinationIpAddress(newIpv6Rule.getDestinationIpAddress());
            ipv6RuleAocBuilder.setDestinationPort(newIpv6Rule.getDestinationPort());
            ipv6RuleAocBuilder.setDescription(newIpv6Rule.getDescription());
            aocIpv6Rules.add(ipv6RuleAocBuilder.build());
        }
        return aocIpv6Rules;
    }
}
