/*
 * Copies ACL template data from an update request into the network security access config entity,
 * turning generated model enums into their name strings. replaceAclTemplate edits the IPv4 and
 * IPv6 template entities already held by the global free-rule container in place, keeping fields
 * it does not set and replacing their rule lists whole. replaceGlobalFreeRuleTemplate first makes
 * sure the container exists, then drops it on a Delete action. Otherwise it swaps in freshly built
 * IPv4 and IPv6 entities only when the template ID changed, taking ACL numbers from the device
 * info. All public methods mutate configEntity and return nothing, and every rule builder returns
 * a list, empty when the request carries no rules.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchGlobalFreeruleAclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv4AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv4AclTemplateRuleEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv6AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv6AclTemplateRuleEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.GlobalFreeRuleDeviceActionType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AcTemplateType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AclTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AclUserTemplateRuleAddressType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AclUserTemplateRuleProtocolType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv6AclTemplateRuleActionType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv6AclTemplateRuleProtocolType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info.Ipv4Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info.Ipv6Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AclTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.GlobalFreeRuleTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfos;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv6AclTemplate;

public final class MgrOrchUpdateGlobalFreeRuleProfileToolUtil {
    /**
     * Private constructor, so the static helpers are used without creating instances.
     */
    private MgrOrchUpdateGlobalFreeRuleProfileToolUtil() {

    }

    /**
     * 替换ACL模板信息
     *
     * @param aclTemplateInfo ACL模板信息
     * @param configEntity 网络安全接入配置入参实体
     * @param updateDeviceInfos 设备更新信息
     */
    public static void replaceAclTemplate(AclTemplateInfo aclTemplateInfo, MgrSecuAccNetConfigEntity configEntity,
        UpdateDeviceInfos updateDeviceInfos) {
        // A null template info means there is nothing to change, so the config entity is left as
        // it is.
        if (aclTemplateInfo == null) {
            return;
        }

        // Overwrites type, name and description on the existing IPv4 entity, so fields not set
        // here, such as its ID and ACL number, keep their old values.
        if (aclTemplateInfo.getIpv4AclTemplate() != null) {
            Ipv4AclTemplate newIpv4AclTemplate = aclTemplateInfo.getIpv4AclTemplate();
            // Precondition: the global free-rule container and its IPv4 entity must already exist,
            // because this method does not create them.
            MgrOrchIpv4AclTemplateEntity oldEntity = configEntity.getGlobalFreeruleAclTemplate()
                .getIpv4AclTemplateEntity();
            // A missing type is stored as null, otherwise the enum's name string is stored.
            oldEntity.setType(
                Optional.ofNullable(newIpv4AclTemplate.getType()).map(Ipv4AcTemplateType::getName).orElse(null));
            oldEntity.setName(newIpv4AclTemplate.getName());
            oldEntity.setDescription(newIpv4AclTemplate.getDescription());

            List<MgrOrchIpv4AclTemplateRuleEntity> newRuleEntityList = getMgrOrchIpv4AclTemplateRuleEntities(
                newIpv4AclTemplate);
            // The rule list is replaced as a whole, not merged, so an empty or missing rule list
            // in the request leaves the entity with an empty list.
            oldEntity.setMgrOrchIpv4AclTemplateRuleEntities(newRuleEntityList);
        }

        // The IPv6 part follows the same in-place pattern, but the IPv6 entity has no type field
        // to copy.
        if (aclTemplateInfo.getIpv6AclTemplate() != null) {
            Ipv6AclTemplate newIpv6AclTemplate = aclTemplateInfo.getIpv6AclTemplate();
            MgrOrchIpv6AclTemplateEntity oldEntity = configEntity.getGlobalFreeruleAclTemplate()
                .getIpv6AclTemplateEntity();
            oldEntity.setName(newIpv6AclTemplate.getName());
            oldEntity.setDescription(newIpv6AclTemplate.getDescription());
            List<MgrOrchIpv6AclTemplateRuleEntity> newRuleEntityList = getMgrOrchIpv6AclTemplateRuleEntities(
                newIpv6AclTemplate);
            oldEntity.setMgrOrchIpv6AclTemplateRuleEntities(newRuleEntityList);
        }
    }

    /**
     * Builds one new rule entity per request IPv4 rule, in request order. Port, description and
     * address value are copied directly, while protocol and address type are stored as enum names
     * or null. A null or empty rule list yields an empty list.
     */
    private static List<MgrOrchIpv4AclTemplateRuleEntity> getMgrOrchIpv4AclTemplateRuleEntities(
        Ipv4AclTemplate newIpv4AclTemplate) {
        List<MgrOrchIpv4AclTemplateRuleEntity> newRuleEntityList = new ArrayList<>();
        List<Ipv4Rule> ipv4Rules = newIpv4AclTemplate.getIpv4Rule();
        if (CollectionUtils.isNotEmpty(ipv4Rules)) {
            for (Ipv4Rule newIpv4Rule : ipv4Rules) {
                MgrOrchIpv4AclTemplateRuleEntity ruleEntity = new MgrOrchIpv4AclTemplateRuleEntity();
                ruleEntity.setPort(newIpv4Rule.getPort());
                ruleEntity.setProtocol(Optional.ofNullable(newIpv4Rule.getProtocol())
                    .map(Ipv4AclUserTemplateRuleProtocolType::getName)
                    .orElse(null));
                ruleEntity.setDescription(newIpv4Rule.getDescription());
                ruleEntity.setAddressValue(newIpv4Rule.getAddressValue());
                ruleEntity.setAddressType(Optional.ofNullable(newIpv4Rule.getAddressType())
                    .map(Ipv4AclUserTemplateRuleAddressType::getName)
                    .orElse(null));
                newRuleEntityList.add(ruleEntity);
            }
        }
        return newRuleEntityList;
    }

    /**
     * Builds one new rule entity per request IPv6 rule, in request order. Ports, addresses and
     * priority are copied directly, while protocol and action are stored as enum names or null. A
     * null or empty rule list yields an empty list.
     */
    private static List<MgrOrchIpv6AclTemplateRuleEntity> getMgrOrchIpv6AclTemplateRuleEntities(
        Ipv6AclTemplate newIpv6AclTemplate) {
        List<MgrOrchIpv6AclTemplateRuleEntity> newRuleEntityList = new ArrayList<>();
        List<Ipv6Rule> ipv6Rules = newIpv6AclTemplate.getIpv6Rule();
        if (CollectionUtils.isNotEmpty(ipv6Rules)) {
            for (Ipv6Rule newIpv6Rule : ipv6Rules) {
                MgrOrchIpv6AclTemplateRuleEntity ruleEntity = new MgrOrchIpv6AclTemplateRuleEntity();
                ruleEntity.setSourcePort(newIpv6Rule.getSourcePort());
                ruleEntity.setProtocol(Optional.ofNullable(newIpv6Rule.getProtocol())
                    .map(Ipv6AclTemplateRuleProtocolType::getName)
                    .orElse(null));
                ruleEntity.setDescription(newIpv6Rule.getDescription());
                ruleEntity.setSourceIpAddress(newIpv6Rule.getSourceIpAddress());
                ruleEntity.setPriority(newIpv6Rule.getPriority());
                ruleEntity.setAction(Optional.ofNullable(newIpv6Rule.getAction())
                    .map(Ipv6AclTemplateRuleActionType::getName)
                    .orElse(null));
                ruleEntity.setDestinationPort(newIpv6Rule.getDestinationPort());
                ruleEntity.setDestinationIpAddress(newIpv6Rule.getDestinationIpAddress());
                newRuleEntityList.add(ruleEntity);
            }
        }
        return newRuleEntityList;
    }

    /**
     * 替换全局免认证规则模板数据
     *
     * @param globalFreeRuleTemplateInfo 全局免认证规则模板数据
     * @param configEntity 接入层安全配置入参实体
     * @param updateDeviceInfos 设备更新信息
     */
    public static void replaceGlobalFreeRuleTemplate(GlobalFreeRuleTemplateInfo globalFreeRuleTemplateInfo,
        MgrSecuAccNetConfigEntity configEntity, UpdateDeviceInfos updateDeviceInfos) {
        // A null template info leaves the config entity untouched.
        if (globalFreeRuleTemplateInfo != null) {
            // Creates the container when it is absent, so the IPv4 and IPv6 steps below can
            // dereference it. The request's global free-rule ID is only set on a newly created
            // container; an existing one keeps its ID.
            if (configEntity.getGlobalFreeruleAclTemplate() == null) {
                configEntity.setGlobalFreeruleAclTemplate(new MgrOrchGlobalFreeruleAclTemplateEntity());
                configEntity.getGlobalFreeruleAclTemplate().setId(globalFreeRuleTemplateInfo.getGlobalFreeRuleId());
            }
            // A Delete action removes the whole container, including one just created above, and
            // skips both template updates.
            if (GlobalFreeRuleDeviceActionType.Delete.equals(globalFreeRuleTemplateInfo.getConfigDeviceAction())) {
                configEntity.setGlobalFreeruleAclTemplate(null);
                return;
            }
            // IPv4 runs before IPv6. Each step compares and replaces only its own entity inside
            // the shared container.
            replaceIpv4AclTemplate(globalFreeRuleTemplateInfo, configEntity, updateDeviceInfos);
            replaceIpv6AclTemplate(globalFreeRuleTemplateInfo, configEntity, updateDeviceInfos);
        }
    }

    /**
     * Replaces the container's IPv6 entity when the template ID changed. It dereferences the
     * container without a check, relying on replaceGlobalFreeRuleTemplate having created it first.
     */
    private static void replaceIpv6AclTemplate(GlobalFreeRuleTemplateInfo globalFreeRuleTemplateInfo,
        MgrSecuAccNetConfigEntity configEntity, UpdateDeviceInfos updateDeviceInfo) {
        org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
                .mgrorch.update.profile.server.input.global.free.rule.template.info.Ipv6AclTemplate
            newIpv6AclTemplate = globalFreeRuleTemplateInfo
            .getIpv6AclTemplate();
        MgrOrchIpv6AclTemplateEntity oldIpv6Entity = configEntity.getGlobalFreeruleAclTemplate()
            .getIpv6AclTemplateEntity();
        // A missing old entity and a missing new template both count as a null ID in the
        // comparison.
        String oldIpv6AclTemplateId = oldIpv6Entity == null ? null : oldIpv6Entity.getId();
        String newIpv6AclTemplateId = newIpv6AclTemplate == null ? null : newIpv6AclTemplate.getId();
        // Worked cases: old "t1" and new "t2" builds a filled entity for t2. Old "t1" and new null
        // yields a blank entity that clears the template. Equal IDs keep the old entity unchanged,
        // even if the name or rules in the request differ.
        if (isNeedToUpdateTemplate(oldIpv6AclTemplateId, newIpv6AclTemplateId)) {
            MgrOrchIpv6AclTemplateEntity newIpv6Entity = new MgrOrchIpv6AclTemplateEntity();
            // When the new ID is empty, the entity stays blank, with no ID, ACL number, name or
            // rules.
            if (StringUtils.isNotEmpty(newIpv6AclTemplateId)) {
                newIpv6Entity.setId(newIpv6AclTemplate.getId());
                // The ACL number comes from the device info's IPv6 ACL ID, not from the template,
                // and is converted with Integer.valueOf.
                newIpv6Entity.setAclNum(Integer.valueOf(updateDeviceInfo.getDeviceAclNum().getAclV6Id()));
                newIpv6Entity.setName(newIpv6AclTemplate.getName());
                newIpv6Entity.setDescription(newIpv6AclTemplate.getDescription());
                List<MgrOrchIpv6AclTemplateRuleEntity> ipv6AclTemplateRuleEntities =
                    buildMgrOrchIpv6AclTemplateRuleEntities(newIpv6AclTemplate);
                newIpv6Entity.setMgrOrchIpv6AclTemplateRuleEntities(ipv6AclTemplateRuleEntities);
            }
            // The old entity is swapped out, not edited, so all of its previous rules are dropped.
            configEntity.getGlobalFreeruleAclTemplate().setIpv6AclTemplateEntity(newIpv6Entity);
        }
    }

    /**
     * IPv4 counterpart of replaceIpv6AclTemplate, using the same ID comparison and blank-entity
     * rule and additionally copying the template type.
     */
    private static void replaceIpv4AclTemplate(GlobalFreeRuleTemplateInfo globalFreeRuleTemplateInfo,
        MgrSecuAccNetConfigEntity configEntity, UpdateDeviceInfos updateDeviceInfo) {
        org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
                .mgrorch.update.profile.server.input.global.free.rule.template.info.Ipv4AclTemplate
            newIpv4AclTemplate = globalFreeRuleTemplateInfo
            .getIpv4AclTemplate();
        // Reads the old entity through Optional, so a null container or entity gives a null old ID
        // instead of failing.
        MgrOrchIpv4AclTemplateEntity oldIpv4Entity = Optional
            .ofNullable(configEntity.getGlobalFreeruleAclTemplate())
            .map(MgrOrchGlobalFreeruleAclTemplateEntity::getIpv4AclTemplateEntity).orElse(null);

        String oldIpv4AclTemplateId = oldIpv4Entity == null ? null : oldIpv4Entity.getId();
        String newIpv4AclTemplateId = newIpv4AclTemplate == null ? null : newIpv4AclTemplate.getId();
        if (isNeedToUpdateTemplate(oldIpv4AclTemplateId, newIpv4AclTemplateId)) {
            MgrOrchIpv4AclTemplateEntity newIpv4Entity = new MgrOrchIpv4AclTemplateEntity();
            if (StringUtils.isNotEmpty(newIpv4AclTemplateId)) {
                newIpv4Entity.setId(newIpv4AclTemplate.getId());
                // The ACL number is taken from the device info's IPv4 ACL ID and converted with
                // Integer.valueOf.
                newIpv4Entity.setAclNum(Integer.valueOf(updateDeviceInfo.getDeviceAclNum().getAclV4Id()));
                newIpv4Entity.setName(newIpv4AclTemplate.getName());
                newIpv4Entity.setDescription(newIpv4AclTemplate.getDescription());
                // Optional.of is fine here because a non-empty new ID implies the template is
                // non-null. A null type still stores null.
                newIpv4Entity.setType(Optional.of(newIpv4AclTemplate).map(Ipv4AclTemplateInfo::getType)
                    .map(Ipv4AcTemplateType::getName)
                    .orElse(null));
                List<MgrOrchIpv4AclTemplateRuleEntity> ipv4AclTemplateRuleEntities =
                    buildMgrOrchIpv4AclTemplateRuleEntities(newIpv4AclTemplate);
                newIpv4Entity.setMgrOrchIpv4AclTemplateRuleEntities(ipv4AclTemplateRuleEntities);
            }
            configEntity.getGlobalFreeruleAclTemplate().setIpv4AclTemplateEntity(newIpv4Entity);
        }
    }

    /**
     * Decides whether a template entity must be swapped: false when both IDs are null or empty,
     * otherwise true exactly when they differ. Examples: (null, "") gives false, ("a", "a") gives
     * false, ("a", null) gives true and ("", "b") gives true.
     */
    private static boolean isNeedToUpdateTemplate(String oldId, String newId) {
        if (StringUtils.isEmpty(oldId) && StringUtils.isEmpty(newId)) {
            return false;
        }
        return !StringUtils.equals(oldId, newId);
    }

    /**
     * Builds IPv6 rule entities from the global free-rule template type, mapping the same fields
     * as getMgrOrchIpv6AclTemplateRuleEntities. A null or empty rule list yields an empty list.
     */
    private static List<MgrOrchIpv6AclTemplateRuleEntity> buildMgrOrchIpv6AclTemplateRuleEntities(
        org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
                .mgrorch.update.profile.server.input.global.free.rule.template.info.Ipv6AclTemplate
            newIpv6AclTemplate) {
        List<Ipv6Rule> ipv6Rules = newIpv6AclTemplate.getIpv6Rule();
        List<MgrOrchIpv6AclTemplateRuleEntity> ipv6AclTemplateRuleEntities = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(ipv6Rules)) {
            for (Ipv6Rule newIpv6Rule : ipv6Rules) {
                MgrOrchIpv6AclTemplateRuleEntity ipv6AclTemplateRuleEntity = new MgrOrchIpv6AclTemplateRuleEntity();
                // Optional.of throws on a null list element, while a null action or protocol
                // simply maps to null.
                ipv6AclTemplateRuleEntity.setAction(Optional.of(newIpv6Rule)
                    .map(Ipv6Rule::getAction)
                    .map(Ipv6AclTemplateRuleActionType::getName)
                    .orElse(null));
                ipv6AclTemplateRuleEntity.setPriority(newIpv6Rule.getPriority());
                ipv6AclTemplateRuleEntity.setProtocol(Optional.of(newIpv6Rule)
                    .map(Ipv6Rule::getProtocol)
                    .map(Ipv6AclTemplateRuleProtocolType::getName)
                    .orElse(null));
                ipv6AclTemplateRuleEntity.setDescription(newIpv6Rule.getDescription());
                ipv6AclTemplateRuleEntity.setSourcePort(newIpv6Rule.getSourcePort());
                ipv6AclTemplateRuleEntity.setSourceIpAddress(newIpv6Rule.getSourceIpAddress());
                ipv6AclTemplateRuleEntity.setDestinationPort(newIpv6Rule.getDestinationPort());
                ipv6AclTemplateRuleEntity.setDestinationIpAddress(newIpv6Rule.getDestinationIpAddress());
                ipv6AclTemplateRuleEntities.add(ipv6AclTemplateRuleEntity);
            }
        }
        return ipv6AclTemplateRuleEntities;
    }

    /**
     * IPv4 builder for the global free-rule template. It returns an empty list early when there
     * are no rules, otherwise one entity per rule in request order.
     */
    private static List<MgrOrchIpv4AclTemplateRuleEntity> buildMgrOrchIpv4AclTemplateRuleEntities(
        org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226
                .mgrorch.update.profile.server.input.global.free.rule.template.info.Ipv4AclTemplate
            newIpv4AclTemplate) {
        List<Ipv4Rule> ipv4Rules = newIpv4AclTemplate.getIpv4Rule();
        List<MgrOrchIpv4AclTemplateRuleEntity> ipv4AclTemplateRuleEntities = new ArrayList<>();
        if (CollectionUtils.isEmpty(ipv4Rules)) {
            return ipv4AclTemplateRuleEntities;
        }
        for (Ipv4Rule newIpv4Rule : ipv4Rules) {
            MgrOrchIpv4AclTemplateRuleEntity mgrOrchIpv4AclTemplateRuleEntity = new MgrOrchIpv4AclTemplateRuleEntity();
            // Address type and protocol are stored as enum names, or null when absent. Address
            // value, description and port are copied as given.
            mgrOrchIpv4AclTemplateRuleEntity.setAddressType(Optional.ofNullable(newIpv4Rule.getAddressType())
                .map(Ipv4AclUserTemplateRuleAddressType::getName).orElse(null));
            mgrOrchIpv4AclTemplateRuleEntity.setAddressValue(newIpv4Rule.getAddressValue());
            mgrOrchIpv4AclTemplateRuleEntity.setDescription(newIpv4Rule.getDescription());
            mgrOrchIpv4AclTemplateRuleEntity.setPort(newIpv4Rule.getPort());
            mgrOrchIpv4AclTemplateRuleEntity.setProtocol(Optional.ofNullable(newIpv4Rule.getProtocol())
                .map(Ipv4AclUserTemplateRuleProtocolType::getName).orElse(null));
            ipv4AclTemplateRuleEntities.add(mgrOrchIpv4AclTemplateRuleEntity);
        }
        return ipv4AclTemplateRuleEntities;
    }
}
