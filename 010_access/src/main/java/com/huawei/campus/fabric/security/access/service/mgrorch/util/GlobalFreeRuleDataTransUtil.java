/*
 * Converts global white-list data for device delivery: ACL templates fetched by id through
 * AclServiceSpi are mapped into the generated Ipv4AclTemplate and Ipv6AclTemplate models. Each
 * rule passes through a private per-family converter that relies on AclTemplateDataTransUtil for
 * enum translation. Separately, the global free rules read for a tenant are turned into a
 * site-to-rule lookup, which stamps a rule id onto each edge device entity in place. The methods
 * share no state and can be called in any order.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.GlobalFreeRuleEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.GlobalFreeRuleDao;
import com.huawei.campus.fabric.spi.acl.AclServiceSpi;
import com.huawei.campus.profile.client.model.AclRule;
import com.huawei.campus.profile.client.model.AclTemplate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AcTemplateType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info.Ipv4Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info.Ipv4RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info.Ipv6Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info.Ipv6RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.Ipv4AclTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.Ipv6AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.Ipv6AclTemplateBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 全局白名单数据转换工具类。
 *
 */
public final class GlobalFreeRuleDataTransUtil {
    private static final Logger log = LoggerFactory.getLogger(GlobalFreeRuleDataTransUtil.class);

    private GlobalFreeRuleDataTransUtil() {
    }

    /**
     * 构建IPV4ACL模板。
     *
     * @param ipv4AclId
     * @return Ipv4AclTemplate
     * @throws BaseException
     */
    public static Ipv4AclTemplate buildIPv4AclTemplate(String ipv4AclId) throws BaseException {
        // An empty or null id short-circuits to null before any SPI lookup, so a null result
        // stands for no IPv4 template.
        if (StringUtils.isEmpty(ipv4AclId)) {
            return null;
        }
        AclTemplate aclTemplate = AclServiceSpi.getAclTemplateByID(ipv4AclId);
        Ipv4AclTemplateBuilder ipv4AclTemplate = new Ipv4AclTemplateBuilder();
        ipv4AclTemplate.setId(aclTemplate.getId());
        ipv4AclTemplate.setName(aclTemplate.getName());
        ipv4AclTemplate.setDescription(aclTemplate.getAclDescription());
        // Every IPv4 template built here is typed User regardless of the source template; the IPv6
        // builder below sets no type at all.
        ipv4AclTemplate.setType(Ipv4AcTemplateType.User);
        // A null rule list from the SPI becomes an empty list rather than null, so the built
        // template always carries a rule list, in the same order as the SPI list.
        List<Ipv4Rule> ipv4Rules = Optional.ofNullable(aclTemplate.getRules())
                .map(lst -> lst.stream()
                        .map(GlobalFreeRuleDataTransUtil::changeIpv4RuleSpiToModel)
                        .collect(Collectors.toList()))
                .orElse(Collections.emptyList());
        ipv4AclTemplate.setIpv4Rule(ipv4Rules);
        return ipv4AclTemplate.build();
    }

    /**
     * Only the destination address and port, the description, the protocol and an address type
     * derived from the rule type are carried over; the action, priority and source fields of the
     * SPI rule are dropped for IPv4.
     */
    private static Ipv4Rule changeIpv4RuleSpiToModel(AclRule spiAclRule) {
        Ipv4RuleBuilder ipv4RuleBuilder = new Ipv4RuleBuilder();
        ipv4RuleBuilder.setAddressType(AclTemplateDataTransUtil.transSpiToNetIpv4AddressType(spiAclRule.getRuleType()));
        ipv4RuleBuilder.setAddressValue(spiAclRule.getDstIp());
        ipv4RuleBuilder.setPort(spiAclRule.getDstPort());
        ipv4RuleBuilder.setDescription(spiAclRule.getDescription());
        ipv4RuleBuilder.setProtocol(AclTemplateDataTransUtil.transDmqToNetIpv4Protocol(spiAclRule.getProtocol()));
        return ipv4RuleBuilder.build();
    }

    /**
     * 构建IPV6ACL模板
     *
     * @param ipv6AclId
     * @return Ipv6AclTemplate
     */
    public static Ipv6AclTemplate buildIPv6clTemplate(String ipv6AclId) throws BaseException {
        // Same empty-id short circuit as the IPv4 path: no SPI call and a null result.
        if (StringUtils.isEmpty(ipv6AclId)) {
            return null;
        }
        AclTemplate aclTemplate = AclServiceSpi.getAclTemplateByID(ipv6AclId);
        Ipv6AclTemplateBuilder ipv6AclTemplateBuilder = new Ipv6AclTemplateBuilder();
        ipv6AclTemplateBuilder.setId(aclTemplate.getId());
        ipv6AclTemplateBuilder.setName(aclTemplate.getName());
        ipv6AclTemplateBuilder.setDescription(aclTemplate.getAclDescription());
        // Null rules map to an empty list, as for IPv4.
        List<Ipv6Rule> ipv6Rules = Optional.ofNullable(aclTemplate.getRules())
                .map(lst -> lst.stream()
                        .map(GlobalFreeRuleDataTransUtil::changeIpv6RuleSpiToModel)
                        .collect(Collectors.toList()))
                .orElse(Collections.emptyList());
        ipv6AclTemplateBuilder.setIpv6Rule(ipv6Rules);
        return ipv6AclTemplateBuilder.build();
    }

    /**
     * Unlike the IPv4 mapping, an IPv6 rule keeps action, priority and both source and destination
     * address and port, with action and protocol translated by AclTemplateDataTransUtil.
     */
    private static Ipv6Rule changeIpv6RuleSpiToModel(AclRule spiAclRule) {
        Ipv6RuleBuilder ipv6RuleBuilder = new Ipv6RuleBuilder();
        ipv6RuleBuilder.setDescription(spiAclRule.getDescription());
        ipv6RuleBuilder.setAction(AclTemplateDataTransUtil.transDmqToNetIpv6ActionType(spiAclRule.getAction()));
        ipv6RuleBuilder.setPriority(Integer.valueOf(spiAclRule.getPriority()));
        ipv6RuleBuilder.setDestinationIpAddress(spiAclRule.getDstIp());
        ipv6RuleBuilder.setDestinationPort(spiAclRule.getDstPort());
        ipv6RuleBuilder.setSourceIpAddress(spiAclRule.getSrcIp());
        ipv6RuleBuilder.setSourcePort(spiAclRule.getSrcPort());
        ipv6RuleBuilder.setProtocol(AclTemplateDataTransUtil.transDmqToNetIpv6Protocol(spiAclRule.getProtocol()));
        return ipv6RuleBuilder.build();
    }

    /**
     * 设置设备所属全局白名单。
     *
     * @param edgeDevEntitys in-out
     */
    public static void setEdgeDevEntityGlobalFreeRuleId(
            List<EdgeDevEntity> edgeDevEntitys, String tenantId) throws DataAccessException {
        // Reads every global free rule of the tenant from the DAO on each call; a rule whose site
        // list is null or empty contributes nothing to the map.
        List<GlobalFreeRuleEntity> allGlobalFreeRuleInfos = new GlobalFreeRuleDao().queryAll(tenantId);
        Map<String, String> siteGlobalFreeRuleInfoMap = new HashMap<>();
        for (GlobalFreeRuleEntity globalFreeRuleEntity : allGlobalFreeRuleInfos) {
            if (CollectionUtils.isNotEmpty(globalFreeRuleEntity.getSiteIds())) {
                for (String siteId : globalFreeRuleEntity.getSiteIds()) {
                    // A site listed under several rules keeps the id of the last rule in query
                    // order, because put overwrites: rule A with sites s1 and s2, followed by rule
                    // B with s2, gives s1→A and s2→B.
                    siteGlobalFreeRuleInfoMap.put(siteId, globalFreeRuleEntity.getGlobalFreeRuleId());
                }
            }
        }
        // Each device is updated in place; a device whose site belongs to no rule, such as one at
        // s3 in the example above, gets null, which clears any id it held before.
        for (EdgeDevEntity edgeDevEntity : edgeDevEntitys) {
            edgeDevEntity.setGlobalFreeRuleId(siteGlobalFreeRuleInfoMap.getOrDefault(edgeDevEntity.getSiteId(), null));
        }
    }
}
