/*
 * Static helpers that turn global free-rule and ACL template input into the device-side
 * configuration builders, and compare that input with the device configuration already stored. The
 * ACL template builders wrap one converted template, with its rules renumbered by position, in a
 * single-entry container. The free-rule helpers fill one FreeRuleBuilder: dealDeleteFreeRule adds
 * delete entries for the nodes stored on the device entity, and dealCreateFreeRule adds create
 * entries for new templates. The comparison and lookup helpers read the stored entity through
 * null-tolerant Optional chains, so a missing branch yields a fallback instead of an exception. No
 * state is shared between calls apart from the logger.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchFreeRuleNode;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchGlobalFreeruleAclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv4AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv6AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.util.MgrOrchAclTemplateTransUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AclTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv6AclTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.devices.free.rule.FreeRuleTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.GlobalFreeRuleTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.FreeRuleInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv4.acl.template.Ipv4Rule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv4.acl.template.Ipv4RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv6.acl.template.Ipv6Rule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv6.acl.template.Ipv6RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.FreeRuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.CreateFreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.CreateFreeRuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.DeleteFreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.DeleteFreeRuleBuilder;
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
 * 全局Free Rule、ACL模板变更工具类
 *
 */
public final class GlobalFreeRuleTemplateUtil {

    /**
     * Used only by dealDeleteFreeRule, to record that stored free-rule nodes were found on the
     * device.
     */
    private static final Logger log = LoggerFactory.getLogger(GlobalFreeRuleTemplateUtil.class);

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private GlobalFreeRuleTemplateUtil() {

    }

    /**
     * 获取具体设备的free rule信息
     *
     * @param newGlobalFreeRuleTemplateInfo 计算之前free rule信息
     * @param deviceId 具体下发设备id
     * @return 计算之后free rule信息
     */
    public static FreeRuleInfo getDeviceFreeRuleInfo(GlobalFreeRuleTemplateInfo newGlobalFreeRuleTemplateInfo,
        String deviceId) {
        // newGlobalFreeRuleTemplateInfo is dereferenced directly, so it must not be null; only the
        // list inside it may be null or empty.
        List<FreeRuleInfo> freeRuleInfos = newGlobalFreeRuleTemplateInfo.getFreeRuleInfo();
        // A null or empty list means no free-rule entry applies to any device, so the caller gets
        // null, as it does when nothing matches below.
        if (CollectionUtils.isEmpty(freeRuleInfos)) {
            return null;
        }

        // The first entry whose update device IDs contain deviceId wins. For example, with entries
        // A{d1, d2} and B{d2}, asking for d2 returns A and B is never checked.
        for (FreeRuleInfo freeRuleInfo : freeRuleInfos) {
            // The emptiness check comes first so that entries whose update device IDs are null are
            // skipped rather than dereferenced.
            if (CollectionUtils.isNotEmpty(freeRuleInfo.getUpdateDeviceIds()) && freeRuleInfo.getUpdateDeviceIds().contains(deviceId)) {
                return freeRuleInfo;
            }
        }

        return null;
    }

    /**
     * 构建下发给AOC的Ipv4AclTemplate数据结构
     *
     * @param newTemplateInfo Ipv4AclTemplate模板信息
     * @param operationBase 操作
     * @param aclNum ACL模板ID
     * @return Ipv4AclTemplate
     */
    public static Ipv4AclTemplate buildIpv4AclTemplate(
        org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch
            .net.security.access.model.rev180226.mgrorch.update.profile.server.input
            .global.free.rule.template.info.Ipv4AclTemplate newTemplateInfo,
        OperationBase operationBase, String aclNum) {
        // The ACL number and operation come from the caller, not the template, so the same
        // template data can be sent with any operation and ACL number.
        ConfigAclV4TemplateBuilder configAclV4TemplateBuilder = new ConfigAclV4TemplateBuilder();
        configAclV4TemplateBuilder.setAclNum(aclNum);
        configAclV4TemplateBuilder.setOperation(operationBase);
        configAclV4TemplateBuilder.setDescription(newTemplateInfo.getDescription());
        configAclV4TemplateBuilder.setName(newTemplateInfo.getName());
        // The rule numbers inside the template are reassigned by buildIpv4Rules, so nothing in
        // newTemplateInfo sets them.
        configAclV4TemplateBuilder.setIpv4Rule(buildIpv4Rules(newTemplateInfo));
        Ipv4AclTemplateBuilder ipv4AclTemplateBuilder = new Ipv4AclTemplateBuilder();
        // The output container always holds exactly one template entry, wrapped in a
        // single-element immutable list.
        ipv4AclTemplateBuilder.setConfigAclV4Template(Collections.singletonList(configAclV4TemplateBuilder.build()));
        return ipv4AclTemplateBuilder.build();
    }

    /**
     * Converts each input IPv4 rule to an output rule, numbering them by list position.
     */
    private static List<Ipv4Rule> buildIpv4Rules(
        org.opendaylight.yang.gen.v1.urn
            .com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input
            .global.free.rule.template.info.Ipv4AclTemplate newTemplateInfo) {
        // The rule list is read without a null check, so the caller must supply a template whose
        // IPv4 rule list is present.
        List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch
            .net.security.access.model.rev180226.ipv4.acl.template.info.Ipv4Rule>
            newRules = newTemplateInfo.getIpv4Rule();
        // Output keeps the input order: element i of the result comes from element i of the input.
        List<Ipv4Rule> aocIpv4Rules = new ArrayList<>();
        for (int i = 0; i < newRules.size(); i++) {
            Ipv4RuleBuilder ipv4RuleAocBuilder = new Ipv4RuleBuilder();
            org.opendaylight.yang.gen.v1.urn
                .com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4
                .acl.template.info.Ipv4Rule newIpv4Rule = newRules.get(i);
            // Rule numbers start at 1 and follow list position, so three input rules become rules
            // 1, 2 and 3 whatever order or numbering they had before.
            ipv4RuleAocBuilder.setRuleNum(i + 1);
            // Address type and protocol are mapped through MgrOrchAclTemplateTransUtil; address
            // value, description and port are copied unchanged.
            ipv4RuleAocBuilder.setAddressType(MgrOrchAclTemplateTransUtil.transNetToAocIpv4RuleProtocol(
                newIpv4Rule.getAddressType()));
            ipv4RuleAocBuilder.setAddressValue(newIpv4Rule.getAddressValue());
            ipv4RuleAocBuilder.setDescription(newIpv4Rule.getDescription());
            ipv4RuleAocBuilder.setProtocol(MgrOrchAclTemplateTransUtil.transNetToAocIpv4RuleProtocol(
                newIpv4Rule.getProtocol()));
            ipv4RuleAocBuilder.setPort(newIpv4Rule.getPort());
            aocIpv4Rules.add(ipv4RuleAocBuilder.build());
        }
        return aocIpv4Rules;
    }

    /**
     * 构建下发给AOC的Ipv6AclTemplate数据结构
     *
     * @param newTemplateInfo Ipv6AclTemplate模板
     * @param operationBase 操作
     * @param aclNum ACL模板ID
     * @return Ipv6AclTemplate
     */
    public static Ipv6AclTemplate buildIpv6AclTemplate(
        org.opendaylight.yang.gen.v1.urn
            .com.huawei.controller.mgr.orch.net.security.access.model.rev180226
            .mgrorch.update.profile.server.input.global.free.rule.template
            .info.Ipv6AclTemplate newTemplateInfo, OperationBase operationBase, String aclNum) {
        // Same layout as buildIpv4AclTemplate: the caller's ACL number and operation go on one
        // entry carrying the template's name, description and renumbered IPv6 rules.
        ConfigAclV6TemplateBuilder configAclV6TemplateBuilder = new ConfigAclV6TemplateBuilder();
        configAclV6TemplateBuilder.setAclNum(aclNum);
        configAclV6TemplateBuilder.setOperation(operationBase);
        configAclV6TemplateBuilder.setDescription(newTemplateInfo.getDescription());
        configAclV6TemplateBuilder.setName(newTemplateInfo.getName());
        configAclV6TemplateBuilder.setIpv6Rule(buildIpv6Rules(newTemplateInfo));
        Ipv6AclTemplateBuilder ipv6AclTemplateBuilder = new Ipv6AclTemplateBuilder();
        // As for IPv4, the container always wraps exactly one template entry.
        ipv6AclTemplateBuilder.setConfigAclV6Template(Collections.singletonList(configAclV6TemplateBuilder.build()));
        return ipv6AclTemplateBuilder.build();
    }

    /**
     * 构建下发给aoc的ipv6 rules
     *
     * @param newTemplateInfo Ipv6AclTemplate模板
     * @return ipv6 rules
     */
    public static List<Ipv6Rule> buildIpv6Rules(
        org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net
            .security.access.model.rev180226.mgrorch.update.profile.server.input
            .global.free.rule.template.info.Ipv6AclTemplate newTemplateInfo) {

        // As in the IPv4 case, the rule list must be present, since its size is read directly.
        List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch
            .net.security.access.model.rev180226.ipv6.acl.template.info.Ipv6Rule>
            newRules = newTemplateInfo.getIpv6Rule();
        List<Ipv6Rule> aocIpv6Rules = new ArrayList<>();
        for (int i = 0; i < newRules.size(); i++) {
            Ipv6RuleBuilder ipv6RuleAocBuilder = new Ipv6RuleBuilder();
            org.opendaylight.yang.gen.v1.urn
                .com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6
                .acl.template.info.Ipv6Rule newIpv6Rule = newRules.get(i);
            // Rule numbers again run 1 to n by position. Priority is a separate field copied from
            // the input, so renumbering does not change a rule's stated priority.
            ipv6RuleAocBuilder.setRuleNum(i + 1);
            ipv6RuleAocBuilder.setPriority(newIpv6Rule.getPriority());
            // Action and protocol are mapped through MgrOrchAclTemplateTransUtil; addresses, ports
            // and description are copied unchanged.
            ipv6RuleAocBuilder.setAction(MgrOrchAclTemplateTransUtil.transNetToAocIpv6RuleAction(
                newIpv6Rule.getAction()));
            ipv6RuleAocBuilder.setProtocol(MgrOrchAclTemplateTransUtil.transNetToAocIpv6RuleProtocol(
                newIpv6Rule.getProtocol()));
            ipv6RuleAocBuilder.setSourceIpAddress(newIpv6Rule.getSourceIpAddress());
            ipv6RuleAocBuilder.setSourcePort(newIpv6Rule.getSourcePort());
            ipv6RuleAocBuilder.setDestinationIpAddress(newIpv6Rule.getDestinationIpAddress());
            ipv6RuleAocBuilder.setDestinationPort(newIpv6Rule.getDestinationPort());
            ipv6RuleAocBuilder.setDescription(newIpv6Rule.getDescription());
            aocIpv6Rules.add(ipv6RuleAocBuilder.build());
        }
        return aocIpv6Rules;
    }

    /**
     * 处理删除安全策略
     *
     * @param freeRuleBuilder FreeRuleBuilder
     * @param entity MgrSecuAccNetConfigEntity
     */
    public static void dealDeleteFreeRule(FreeRuleBuilder freeRuleBuilder, MgrSecuAccNetConfigEntity entity) {
        // The entity itself must not be null. If it has no stored free rule or no nodes, the
        // method returns without touching the builder.
        if (null != entity.getMgrFreeRule() && !CollectionUtil.isCollectionEmpty(
            entity.getMgrFreeRule().getMgrOrchFreeRuleNodeList())) {
            log.info("there is already free rule exists.");

            // Stored nodes are split by their IPv6 flag so that all IPv4 deletes come before the
            // IPv6 deletes in the one list sent on.
            List<MgrOrchFreeRuleNode> oldIpv4FreeRuleNodes = entity.getMgrFreeRule().getMgrOrchFreeRuleNodeList()
                .stream()
                .filter(node -> !node.isIpv6Flag())
                .collect(Collectors.toList());

            List<MgrOrchFreeRuleNode> oldIv6FreeRuleNodes = entity.getMgrFreeRule().getMgrOrchFreeRuleNodeList()
                .stream()
                .filter(MgrOrchFreeRuleNode::isIpv6Flag)
                .collect(Collectors.toList());

            // Both groups are appended to this one list. Because each call to deleteOldFreeRules
            // restarts numbering at 1, two IPv4 nodes and one IPv6 node give delete IDs 1, 2, 1.
            List<DeleteFreeRule> deleteFreeRuleList = new ArrayList<>();
            deleteOldFreeRules(oldIpv4FreeRuleNodes, deleteFreeRuleList);
            deleteOldFreeRules(oldIv6FreeRuleNodes, deleteFreeRuleList);

            // The ACL to delete is taken from the first IPv6 node only. With no IPv6 nodes, the
            // delete ACL field is left as it was.
            if (!CollectionUtil.isCollectionEmpty(oldIv6FreeRuleNodes)) {
                freeRuleBuilder.setDeleteAcl(oldIv6FreeRuleNodes.get(0).getMgrOrchFreeRuleAclNum());
            }
            // The list is set only when non-empty. Because the stored node list was non-empty, at
            // least one of the two groups produced an entry, so this holds whenever the outer
            // branch runs.
            if (!CollectionUtil.isCollectionEmpty(deleteFreeRuleList)) {
                freeRuleBuilder.setDeleteFreeRule(deleteFreeRuleList);
            }
        }
    }

    /**
     * Appends one delete entry per node to deleteFreeRuleList, numbering them from 1 by position
     * within the given list. Despite the parameter name, it is called for both IPv4 and IPv6
     * nodes.
     */
    private static void deleteOldFreeRules(List<MgrOrchFreeRuleNode> oldIpv4FreeRuleNodes,
        List<DeleteFreeRule> deleteFreeRuleList) {
        for (int j = 0; j < oldIpv4FreeRuleNodes.size(); j++) {
            DeleteFreeRuleBuilder deleteFreeRuleBuilder = new DeleteFreeRuleBuilder();
            deleteFreeRuleBuilder.setFreeRuleId(j + 1);
            // Destination IP and mask are copied for every node.
            deleteFreeRuleBuilder.setDestinationIp(oldIpv4FreeRuleNodes.get(j).getMgrOrchFreeRuleIp());
            deleteFreeRuleBuilder.setIpMask(oldIpv4FreeRuleNodes.get(j).getMgrOrchFreeRuleMask());
            // Only IPv6 nodes get the IPv6 flag and ACL number; IPv4 entries leave both fields
            // unset.
            if (oldIpv4FreeRuleNodes.get(j).isIpv6Flag()) {
                deleteFreeRuleBuilder.setIpv6Flag(oldIpv4FreeRuleNodes.get(j).isIpv6Flag());
                deleteFreeRuleBuilder.setAclNum(oldIpv4FreeRuleNodes.get(j).getMgrOrchFreeRuleAclNum());
            }
            deleteFreeRuleList.add(deleteFreeRuleBuilder.build());
        }
    }

    /**
     * 处理创建安全策略
     *
     * @param newConfigFreeRuleTemplates 待创建的安全策略
     * @param aocFreeRule 未填充创建安全策略的freerule实例
     */
    public static void dealCreateFreeRule(List<FreeRuleTemplate> newConfigFreeRuleTemplates,
        FreeRuleBuilder aocFreeRule) {
        // A null or empty input leaves the builder's create list untouched.
        if (CollectionUtils.isEmpty(newConfigFreeRuleTemplates)) {
            return;
        }
        List<CreateFreeRule> createFreeRuleList = new ArrayList<>();
        // Create IDs run from 1 by position. For example, templates [v4, v6] give IDs 1 and 2, and
        // only the second carries the IPv6 flag and ACL number.
        for (int i = 0; i < newConfigFreeRuleTemplates.size(); i++) {
            CreateFreeRuleBuilder createFreeRuleBuilder = new CreateFreeRuleBuilder();
            createFreeRuleBuilder.setFreeRuleId(i + 1);
            createFreeRuleBuilder.setDestinationIp(newConfigFreeRuleTemplates.get(i).getDestIp());
            createFreeRuleBuilder.setIpMask(newConfigFreeRuleTemplates.get(i).getIpMask());
            // Comparing against Boolean.TRUE treats a null flag the same as false, so such a
            // template is sent as an IPv4 rule without an ACL number.
            if (Boolean.TRUE.equals(newConfigFreeRuleTemplates.get(i).isIpv6Flag())) {
                createFreeRuleBuilder.setIpv6Flag(newConfigFreeRuleTemplates.get(i).isIpv6Flag());
                createFreeRuleBuilder.setAclNum(newConfigFreeRuleTemplates.get(i).getAclNum());
            }
            createFreeRuleList.add(createFreeRuleBuilder.build());
            // The same list object is set on the builder on every pass, so once the loop ends the
            // builder holds all the entries added.
            aocFreeRule.setCreateFreeRule(createFreeRuleList);
        }
    }

    /**
     * Ipv4AclTemplate是否发生变化
     *
     * @param newGlobalFreeRuleTemplateInfo 更新后的freerule信息
     * @param oldDbNetConfigEntity DB中设备配置信息
     * @return true 发生变化 false 没有发生变化
     */
    public static boolean isIpv4AclTemplateChanged(GlobalFreeRuleTemplateInfo newGlobalFreeRuleTemplateInfo,
        MgrSecuAccNetConfigEntity oldDbNetConfigEntity) {
        // Any missing link from entity to template ID, including a null ID, falls back to the same
        // value that is used for the new side.
        String oldId = Optional.ofNullable(oldDbNetConfigEntity)
            .map(MgrSecuAccNetConfigEntity::getGlobalFreeruleAclTemplate)
            .map(MgrOrchGlobalFreeruleAclTemplateEntity::getIpv4AclTemplateEntity)
            .map(MgrOrchIpv4AclTemplateEntity::getId)
            .orElse("");

        // The new side is read the same way, so if both sides lack an ID the method reports no
        // change.
        String newId = Optional.ofNullable(newGlobalFreeRuleTemplateInfo)
            .map(GlobalFreeRuleTemplateInfo::getIpv4AclTemplate)
            .map(Ipv4AclTemplateInfo::getId)
            .orElse("");
        // A change means the IDs differ. For example, stored "T1" against incoming "T2" gives
        // true, and a template present on only one side also gives true.
        return !StringUtils.equals(oldId, newId);
    }

    /**
     * Ipv6AclTemplate是否发生变化
     *
     * @param newGlobalFreeRuleTemplateInfo 更新后的freerule信息
     * @param oldDbNetConfigEntity DB中设备配置信息
     * @return true 发生变化 false 没有发生变化
     */
    public static boolean isIpv6AclTemplateChanged(GlobalFreeRuleTemplateInfo newGlobalFreeRuleTemplateInfo,
        MgrSecuAccNetConfigEntity oldDbNetConfigEntity) {
        // Same fallback chain as the IPv4 check, but it follows the IPv6 template entity instead.
        String oldId = Optional.ofNullable(oldDbNetConfigEntity)
            .map(MgrSecuAccNetConfigEntity::getGlobalFreeruleAclTemplate)
            .map(MgrOrchGlobalFreeruleAclTemplateEntity::getIpv6AclTemplateEntity)
            .map(MgrOrchIpv6AclTemplateEntity::getId)
            .orElse("");

        // An incoming info without an IPv6 template takes the same fallback as the stored side.
        String newId = Optional.ofNullable(newGlobalFreeRuleTemplateInfo)
            .map(GlobalFreeRuleTemplateInfo::getIpv6AclTemplate)
            .map(Ipv6AclTemplateInfo::getId)
            .orElse("");
        // True only when the stored and incoming IPv6 template IDs differ, as in the IPv4 check.
        return !StringUtils.equals(oldId, newId);
    }

    /**
     * 获取设备下的orch-profile列表
     *
     * @param oldDbNetConfigEntity 设备配置信息
     * @return orch-profile列表
     */
    public static List<String> getDeviceAuthenProfiles(MgrSecuAccNetConfigEntity oldDbNetConfigEntity) {
        // Collects the name of every auth profile on the device, in stored order. If the entity,
        // its auth profile or the profile list is missing, the result is Collections.emptyList(),
        // which cannot be added to.
        return Optional.ofNullable(oldDbNetConfigEntity)
            .map(MgrSecuAccNetConfigEntity::getAuthProfile)
            .map(MgrOrchAuthProfileEntity::getAuthProfiles)
            .map(list -> list.stream()
                .map(MgrOrchAuthenProfile::getAuthProfileName)
                .collect(Collectors.toList()))
            .orElse(Collections.emptyList());
    }

    /**
     * 获取设备下配置了freerule的orch-profile列表
     *
     * @param oldDbNetConfigEntity 设备配置信息
     * @return orch-profile列表
     */
    public static List<String> getDeviceAuthenProfilesWithFreeRuleTemplate(
        MgrSecuAccNetConfigEntity oldDbNetConfigEntity) {
        // Keeps only profiles whose free-rule template is non-null and non-empty, and returns
        // their names in stored order. The fallback here is a new ArrayList, so unlike
        // getDeviceAuthenProfiles, the empty result can be modified.
        return Optional.ofNullable(oldDbNetConfigEntity)
            .map(MgrSecuAccNetConfigEntity::getAuthProfile)
            .map(MgrOrchAuthProfileEntity::getAuthProfiles)
            .map(list -> list.stream()
                .filter(authProfile -> StringUtils.isNotEmpty(authProfile.getFreeRuleTemplate()))
                .map(MgrOrchAuthenProfile::getAuthProfileName)
                .collect(Collectors.toList()))
            .orElseGet(ArrayList::new);
    }
}
