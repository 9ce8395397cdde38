/*
 * Converts profile messages received over dmq into mgrorch model objects, and finds the devices
 * that reference an ACL template. buildCriticalProfileInfo turns an escape profile into a
 * one-element list of CriticalProfileInfo. Its IPv4 and IPv6 rule lists go through getAclv4 and
 * getAclV6, which both hand the rule copying to buildRules. buildSecurityGrpInfo does the same for
 * a security group, carrying only its id and name. getAclTemplateUsedDevices reads every device
 * configuration together with its global free rule and filters them by the IPv4 or IPv6 template
 * id.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchGlobalFreeruleAclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv4AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv6AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.impl.MgrSecuAccNetConfigDao;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.MgrOrchModelBuilderUtil;
import com.huawei.campus.profile.common.dmq.EscapeProfileMsg;
import com.huawei.campus.profile.common.dmq.SecurityGroupProfileMsg;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.acl.Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.acl.RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.CriticalProfileInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.CriticalProfileInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.SecurityGroupInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.SecurityGroupInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6Param;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6ParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParamBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全准入 dmq 处理工具
 *
 */
public final class SecuAccDmqProcessUtil {
    private static final Logger log = LoggerFactory.getLogger(SecuAccDmqProcessUtil.class);

    /**
     * Count of leading characters of the escape profile id that go into the generated service
     * scheme name.
     */
    private static final int END_INDEX = 20;

    /**
     * Only static methods are offered, so the private constructor stops instantiation.
     */
    private SecuAccDmqProcessUtil() {

    }

    /**
     * Wraps the group id and name in a one-element list; a null message gives null rather than an
     * empty list, so callers must check for null.
     */
    public static List<SecurityGroupInfo> buildSecurityGrpInfo(
            SecurityGroupProfileMsg.SecurityGroupProfileInfo securityGroupProfileInfo) {
        if (null != securityGroupProfileInfo) {
            SecurityGroupInfoBuilder securityGroupInfoBuilder = new SecurityGroupInfoBuilder();
            securityGroupInfoBuilder.setGroupId(securityGroupProfileInfo.getGroupId());
            securityGroupInfoBuilder.setName(securityGroupProfileInfo.getName());
            return Arrays.asList(securityGroupInfoBuilder.build());
        }
        return null;
    }

    /**
     * Returns null for a null profile; otherwise builds a single CriticalProfileInfo wrapped in a
     * list, in the same shape that buildSecurityGrpInfo returns.
     */
    public static List<CriticalProfileInfo> buildCriticalProfileInfo(
            EscapeProfileMsg.EscapeProfileInfo escapeProfileInfo)
            throws BaseException {
        if (null == escapeProfileInfo) {
            return null;
        }
        CriticalProfileInfoBuilder criticalProfileInfoBuilder = new CriticalProfileInfoBuilder();

        // A VLAN id of 0 means no VLAN and is sent as null; any other value, for example 100, is
        // boxed as Integer 100.
        criticalProfileInfoBuilder
                .setVlan(0 == escapeProfileInfo.getVlanId() ? null : Integer.valueOf(escapeProfileInfo.getVlanId()));
        criticalProfileInfoBuilder.setServiceSchemeId(escapeProfileInfo.getId());
        // The name is "escape" followed by the first 20 characters of the id, so a 36-character id
        // gives a 26-character name; the id must be non-null and at least 20 characters long, or
        // substring throws.
        criticalProfileInfoBuilder.setServiceSchemeName("escape" + escapeProfileInfo.getId().substring(0, END_INDEX));

        // An empty or missing rule list leaves the IPv4 ACL param null instead of sending an empty
        // rule list; the IPv6 param below follows the same rule.
        criticalProfileInfoBuilder.setAclParam(
                getAclv4(escapeProfileInfo.getIpv4RuleContentEntityList()));
        criticalProfileInfoBuilder.setAclIpv6Param(
                getAclV6(escapeProfileInfo.getIpv6RuleContentEntityList()));
        // The UCL group param is derived from the profile's tenant and security group.
        criticalProfileInfoBuilder.setUclGroupParam(MgrOrchModelBuilderUtil.getUclInstance(
                escapeProfileInfo.getTenantId(), escapeProfileInfo.getSecurityGroup()));
        return Arrays.asList(criticalProfileInfoBuilder.build());
    }

    /**
     * Returns null for a null or empty list; otherwise returns an AclIpv6Param that holds one Rule
     * per entry, built by buildRules.
     */
    private static AclIpv6Param getAclV6(
            List<EscapeProfileMsg.EscapeRuleContentInfo> ipv6RuleContentEntityList) {

        if (!CollectionUtil.isCollectionEmpty(ipv6RuleContentEntityList)) {
            AclIpv6ParamBuilder aclParamBuilder = new AclIpv6ParamBuilder();
            List<Rule> rules = new ArrayList<>();
            buildRules(ipv6RuleContentEntityList, rules);
            aclParamBuilder.setRule(rules);
            return aclParamBuilder.build();
        }
        return null;
    }

    /**
     * IPv4 counterpart of getAclV6 with the same null-on-empty rule, producing an AclParam
     * instead.
     */
    private static AclParam getAclv4(
            List<EscapeProfileMsg.EscapeRuleContentInfo> ipv4RuleContentEntityList) {

        if (!CollectionUtil.isCollectionEmpty(ipv4RuleContentEntityList)) {
            AclParamBuilder aclParamBuilder = new AclParamBuilder();
            List<Rule> rules = new ArrayList<>();
            buildRules(ipv4RuleContentEntityList, rules);
            aclParamBuilder.setRule(rules);
            return aclParamBuilder.build();
        }
        return null;
    }

    /**
     * Appends one Rule per entry to rules, in input order, copying description, IP as destination
     * IP, port as destination port, and protocol; both the IPv4 and IPv6 paths use it.
     */
    private static void buildRules(List<EscapeProfileMsg.EscapeRuleContentInfo> ipv6RuleContentEntityList,
            List<Rule> rules) {
        for (EscapeProfileMsg.EscapeRuleContentInfo escapeRuleContentInfo : ipv6RuleContentEntityList) {
            RuleBuilder ruleBuilder = new RuleBuilder();
            ruleBuilder.setDescription(escapeRuleContentInfo.getDescription());
            ruleBuilder.setDstIp(escapeRuleContentInfo.getIp());
            ruleBuilder.setDstPort(escapeRuleContentInfo.getPort());
            ruleBuilder.setProtocol(escapeRuleContentInfo.getProtocol());
            rules.add(ruleBuilder.build());
        }
    }

    /**
     * getAclTemplateUsedDevices
     *
     * @param aclType aclType
     * @param aclTemplateId aclTemplateId
     * @return List<String>
     * @throws DataAccessException DataAccessException
     */
    public static List<String> getAclTemplateUsedDevices(String aclType,
            String aclTemplateId) throws DataAccessException {
        // Both arguments are logged, template id first; aclTemplateId must be non-null, because
        // the filters call equals on it.
        log.info("begin to getAclTemplateUsedDevices: {}, {}", aclTemplateId, aclType);
        // A new DAO is created on every call, and all device configurations are loaded, with the
        // filtering done in memory.
        MgrSecuAccNetConfigDao dao = new MgrSecuAccNetConfigDao();
        List<MgrSecuAccNetConfigEntity> deviceConfigs = dao.queryAllWithGlobalFreeRule();

        // "common" selects the IPv4 template id of each device's global free rule; any other
        // value, including null, selects the IPv6 template id.
        if ("common".equals(aclType)) {
            // A device with no global free rule template or no IPv4 template falls back to an
            // empty id instead of throwing, so it fails to match a non-empty template id; the
            // device ids of the matching configurations are returned in the order the DAO gave
            // them.
            List<String> deviceIds = deviceConfigs.stream()
                    .filter(deviceConfig -> aclTemplateId.equals(Optional
                            .ofNullable(deviceConfig.getGlobalFreeruleAclTemplate())
                            .map(MgrOrchGlobalFreeruleAclTemplateEntity::getIpv4AclTemplateEntity)
                            .map(MgrOrchIpv4AclTemplateEntity::getId).orElse("")))
                    .map(MgrSecuAccNetConfigEntity::getDeviceId)
                    .collect(Collectors.toList());
            log.info("getAclTemplateUsedDevices: {}", deviceIds);
            return deviceIds;
        } else {
            // Same filter as the IPv4 branch, but compares the IPv6 template id of the global free
            // rule.
            List<String> deviceIds = deviceConfigs.stream()
                    .filter(deviceConfig -> aclTemplateId.equals(Optional
                            .ofNullable(deviceConfig.getGlobalFreeruleAclTemplate())
                            .map(MgrOrchGlobalFreeruleAclTemplateEntity::getIpv6AclTemplateEntity)
                            .map(MgrOrchIpv6AclTemplateEntity::getId).orElse("")))
                    .map(MgrSecuAccNetConfigEntity::getDeviceId)
                    .collect(Collectors.toList());
            log.info("getAclTemplateUsedDevices: {}", deviceIds);
            return deviceIds;
        }
    }
}
