/*
 * Converts an ACL profile message from DMQ into the generated AclTemplateInfo model.
 * buildAclTemplateInfo chooses a single address family from the profile's ACL type and fills only
 * that family's template, leaving the other one unset. The two private helpers turn every rule
 * content entry of the profile into one rule, in list order, and pass protocol, address-type and
 * action codes to AclTemplateDataTransUtil for conversion. The class keeps no state, and a private
 * constructor blocks instantiation.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.security.access.service.mgrorch.util.AclTemplateDataTransUtil;
import com.huawei.campus.profile.common.dmq.AclProfileMsg;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AcTemplateType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info.Ipv4Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info.Ipv4RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info.Ipv6Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info.Ipv6RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AclTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AclTemplateInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv4AclTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv6AclTemplateBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AclProfileInfo数据模型转换AclTemplateInfo数据模型
 *
 */
public final class SecuAccDmqAclTemplateDataProcess {
    private static final Logger log = LoggerFactory.getLogger(SecuAccDmqAclTemplateDataProcess.class);

    /**
     * Blocks instantiation, since only static methods are offered.
     */
    private SecuAccDmqAclTemplateDataProcess() {
    }

    /**
     * 数据转换
     *
     * @param dmqAclProfile dmq aclprofile 输入模型
     * @return 输出模型
     */
    public static AclTemplateInfo buildAclTemplateInfo(AclProfileMsg.AclProfileInfo dmqAclProfile) {
        // Null input gives a null result, so callers must handle a missing template.
        if (dmqAclProfile == null) {
            return null;
        }
        log.info("dmq acl profile info is: {}", dmqAclProfile);
        AclTemplateInfoBuilder aclTemplateInfoBuilder = new AclTemplateInfoBuilder();
        // A case-insensitive match, so "COMMON" or "common" selects IPv4; every other type value,
        // not only an explicit IPv6 one, builds the IPv6 template.
        if (dmqAclProfile.getAclType().equalsIgnoreCase("common")) {
            Ipv4AclTemplateBuilder ipv4AclTemplateBuilder = new Ipv4AclTemplateBuilder();
            ipv4AclTemplateBuilder.setDescription(dmqAclProfile.getAclDescription());
            ipv4AclTemplateBuilder.setName(dmqAclProfile.getName());
            ipv4AclTemplateBuilder.setId(dmqAclProfile.getId());
            // IPv4 templates are always typed User; the IPv6 branch sets no type.
            ipv4AclTemplateBuilder.setType(Ipv4AcTemplateType.User);
            ipv4AclTemplateBuilder.setIpv4Rule(buildIpv4Rules(dmqAclProfile));
            aclTemplateInfoBuilder.setIpv4AclTemplate(ipv4AclTemplateBuilder.build());
        } else {
            Ipv6AclTemplateBuilder ipv6AclTemplateBuilder = new Ipv6AclTemplateBuilder();
            ipv6AclTemplateBuilder.setDescription(dmqAclProfile.getAclDescription());
            ipv6AclTemplateBuilder.setName(dmqAclProfile.getName());
            ipv6AclTemplateBuilder.setId(dmqAclProfile.getId());
            ipv6AclTemplateBuilder.setIpv6Rule(buildIpv6Rules(dmqAclProfile));
            aclTemplateInfoBuilder.setIpv6AclTemplate(ipv6AclTemplateBuilder.build());
        }
        return aclTemplateInfoBuilder.build();
    }

    /**
     * An IPv4 rule carries only the destination port and destination address, with the address
     * type taken from the rule type; source fields, priority and action of the message are not
     * mapped.
     */
    private static List<Ipv4Rule> buildIpv4Rules(AclProfileMsg.AclProfileInfo dmqAclProfile) {
        List<Ipv4Rule> values = new ArrayList<>();
        for (AclProfileMsg.RuleContentInfo dmqRule : dmqAclProfile.getRuleContentEntityListList()) {
            Ipv4RuleBuilder ipv4RuleBuilder = new Ipv4RuleBuilder();
            ipv4RuleBuilder.setPort(dmqRule.getDstPort());
            ipv4RuleBuilder.setProtocol(AclTemplateDataTransUtil.transDmqToNetIpv4Protocol(dmqRule.getProtocol()));
            ipv4RuleBuilder.setAddressType(AclTemplateDataTransUtil.transDmqToNetIpv4AddressType(dmqRule.getRuleType()));
            ipv4RuleBuilder.setAddressValue(dmqRule.getDstIp());
            ipv4RuleBuilder.setDescription(dmqRule.getDescription());
            values.add(ipv4RuleBuilder.build());
        }
        return values;
    }

    /**
     * An IPv6 rule keeps source and destination address and port, plus priority and action;
     * priority goes through Integer.valueOf before being set.
     */
    private static List<Ipv6Rule> buildIpv6Rules(AclProfileMsg.AclProfileInfo dmqAclProfile) {
        List<Ipv6Rule> values = new ArrayList<>();
        for (AclProfileMsg.RuleContentInfo dmqRule : dmqAclProfile.getRuleContentEntityListList()) {
            Ipv6RuleBuilder ipv6RuleBuilder = new Ipv6RuleBuilder();
            ipv6RuleBuilder.setDescription(dmqRule.getDescription());
            ipv6RuleBuilder.setProtocol(AclTemplateDataTransUtil.transDmqToNetIpv6Protocol(dmqRule.getProtocol()));
            ipv6RuleBuilder.setPriority(Integer.valueOf(dmqRule.getPriority()));
            ipv6RuleBuilder.setAction(AclTemplateDataTransUtil.transDmqToNetIpv6ActionType(dmqRule.getAction()));
            ipv6RuleBuilder.setSourceIpAddress(dmqRule.getSrcIp());
            ipv6RuleBuilder.setSourcePort(dmqRule.getSrcPort());
            ipv6RuleBuilder.setDestinationIpAddress(dmqRule.getDstIp());
            ipv6RuleBuilder.setDestinationPort(dmqRule.getDstPort());
            values.add(ipv6RuleBuilder.build());
        }
        return values;
    }
}
