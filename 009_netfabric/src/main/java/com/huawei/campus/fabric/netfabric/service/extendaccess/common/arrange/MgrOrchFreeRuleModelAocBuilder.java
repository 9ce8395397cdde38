/*
 * Converts one device's new free-rule config and its stored entity into the FreeRule part of the
 * work order, and updates that entity in place for saving. setFreeRuleInput runs first: it builds
 * the create and delete rule lists and replaces the entity's free-rule record.
 * setFreeRuleInputBindingAuthen then reads that replaced record and the builder's lists to decide
 * which authentication profiles gain or lose the default template. The removal handler and the
 * validator run last. Because each step reads what the one before it wrote, the call order in
 * buildAocConfigAndEntity must be kept.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchFreeRuleEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchFreeRuleNode;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.FreeRuleNode;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.FreeRuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.CreateFreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.CreateFreeRuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.DeleteFreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.DeleteFreeRuleBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 免认证aoc配置转换类
 */
public final class MgrOrchFreeRuleModelAocBuilder {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchFreeRuleModelAocBuilder.class);

    private MgrOrchFreeRuleModelAocBuilder() {}

    /**
     * 构建aoc下发的配置和保存数据库的模板
     *
     * @param newDeviceConfig 新的设备配置
     * @param existEntityInDataBase 数据库中已经存在的配置
     * @param secAccMgtParamBuilder 工单构造器
     * @param mgrOrchExtraModel 外采拓展模型
     */
    public static void buildAocConfigAndEntity(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
        MgrSecuAccNetConfigEntity existEntityInDataBase, SecAccMgtParamBuilder secAccMgtParamBuilder,
        MgrOrchExtraModel mgrOrchExtraModel) {
        FreeRuleBuilder freeRuleBuilder = new FreeRuleBuilder();
        setFreeRuleInput(freeRuleBuilder, newDeviceConfig, existEntityInDataBase);
        setFreeRuleInputBindingAuthen(freeRuleBuilder, newDeviceConfig, existEntityInDataBase);
        MgrOrchFreeRuleModelRemoveBuilder.freeRuleHandler(existEntityInDataBase, freeRuleBuilder, mgrOrchExtraModel);
        // The FreeRule section is attached to the work order only when the validator returns false
        // on the built result, and its profile is cleared before attaching.
        if (!AccessMgrModelValidator.checkFreeRule(freeRuleBuilder.build())) {
            freeRuleBuilder.setFreeRuleProfile(null);
            secAccMgtParamBuilder.setFreeRule(freeRuleBuilder.build());
        }
    }

    /**
     * Collects profile names into a set, which removes duplicates. It does so only when the entity
     * has authentication profiles and no CAPWAP access; otherwise it returns without binding or
     * unbinding anything.
     */
    private static void setFreeRuleInputBindingAuthen(FreeRuleBuilder freeRuleBuilder,
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
        MgrSecuAccNetConfigEntity existEntityInDataBase) {
        Set<String> autheProfiles = new HashSet<>();
        if (null != existEntityInDataBase.getAuthProfile()
            && !CollectionUtil.isCollectionEmpty(existEntityInDataBase.getAuthProfile().getAuthProfiles())
            && null == existEntityInDataBase.getCapWapAccess()) {
            existEntityInDataBase.getAuthProfile().getAuthProfiles()
                .stream()
                .forEach(val -> autheProfiles.add(val.getAuthProfileName()));
        }
        if (CollectionUtil.isCollectionEmpty(autheProfiles)) {
            log.info("there are no authen profiles to config");
            return;
        }
        boolean wirelessFreeruleEnable = false;
        // The wireless flag becomes true only when a "freeRule" entry exists, holds an
        // MgrOrchFreeRuleModel and that model has its flag set. A missing or mistyped entry counts
        // as false.
        if (!CollectionUtil.isMapEmpty(newDeviceConfig.getValue()) && null != newDeviceConfig.getValue()
            .get("freeRule") && null != newDeviceConfig.getValue()
            .get("freeRule")
            .getConfigs() && newDeviceConfig.getValue()
            .get("freeRule")
            .getConfigs() instanceof MgrOrchFreeRuleModel) {
            MgrOrchFreeRuleModel newFreeRuleConfig = (MgrOrchFreeRuleModel) newDeviceConfig.getValue()
                .get("freeRule")
                .getConfigs();
            if (newFreeRuleConfig.isWirelessFreeruleEnable()) {
                wirelessFreeruleEnable = true;
            }
        } else {
            wirelessFreeruleEnable = false;
        }

        build4FreeRulebuilder(freeRuleBuilder, existEntityInDataBase, autheProfiles, wirelessFreeruleEnable);
        backFillFreeRuleTemp(freeRuleBuilder, existEntityInDataBase);
    }

    /**
     * When there is no stored rule record, or the builder has no create rules, profiles are
     * unbound only if delete rules exist. Otherwise the wireless flag chooses between binding and
     * unbinding. For example, a stored record [A], create list [A, B] and wireless true binds
     * every collected profile.
     */
    private static void build4FreeRulebuilder(FreeRuleBuilder freeRuleBuilder,
        MgrSecuAccNetConfigEntity existEntityInDataBase, Set<String> autheProfiles, boolean wirelessFreeruleEnable) {
        if (null == existEntityInDataBase.getMgrFreeRule()
            || CollectionUtil.isCollectionEmpty(existEntityInDataBase.getMgrFreeRule()
            .getMgrOrchFreeRuleNodeList()) || CollectionUtil.isCollectionEmpty(freeRuleBuilder.getCreateFreeRule())) {
            if (!CollectionUtil.isCollectionEmpty(freeRuleBuilder.getDeleteFreeRule())) {
                freeRuleBuilder.setDeleteAuthenProfiles(new ArrayList<>(autheProfiles));
            }
        } else {
            if (wirelessFreeruleEnable) {
                freeRuleBuilder.setCreateAuthenProfiles(new ArrayList<>(autheProfiles));
            } else {
                freeRuleBuilder.setDeleteAuthenProfiles(new ArrayList<>(autheProfiles));
            }
        }
    }

    /**
     * Mirrors the bind or unbind decision onto the stored profiles: bound names get
     * "default_free_rule", unbound names get a null template. Create wins if both lists are set.
     * getAuthProfile is non-null here because the caller returned early otherwise.
     */
    private static void backFillFreeRuleTemp(FreeRuleBuilder freeRuleBuilder,
        MgrSecuAccNetConfigEntity existEntityInDataBase) {
        if (!CollectionUtil.isCollectionEmpty(freeRuleBuilder.getCreateAuthenProfiles())) {
            existEntityInDataBase.getAuthProfile().getAuthProfiles().forEach(authen -> {
                if (freeRuleBuilder.getCreateAuthenProfiles().contains(authen.getAuthProfileName())) {
                    authen.setFreeRuleTemplate("default_free_rule");
                }
            });
        } else if (!CollectionUtil.isCollectionEmpty(freeRuleBuilder.getDeleteAuthenProfiles())) {
            existEntityInDataBase.getAuthProfile().getAuthProfiles().forEach(authen -> {
                if (freeRuleBuilder.getDeleteAuthenProfiles().contains(authen.getAuthProfileName())) {
                    authen.setFreeRuleTemplate(null);
                }
            });
        }
    }

    private static void setFreeRuleInput(FreeRuleBuilder freeRuleBuilder,
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry, MgrSecuAccNetConfigEntity entity) {
        // Returns without touching the builder or the entity when the validator rejects this
        // device entry.
        if (!AccessMgrModelValidator.checkFreeRule(deviceEntry)) {
            log.info("no free rule config needs to be processed.");
            return;
        }
        log.info("begin to build free rule input.");
        MgrOrchFreeRuleModel newFreeRuleConfig = (MgrOrchFreeRuleModel) deviceEntry.getValue().get("freeRule")
            .getConfigs();
        List<FreeRuleNode> newFreeRuleNodes = newFreeRuleConfig.getFreeRuleNodes();

        List<CreateFreeRule> createFreeRuleList = new ArrayList<>();
        List<MgrOrchFreeRuleNode> updateFreeRuleEntity = new ArrayList<>();

        // IPv4 and IPv6 nodes are numbered separately from 1. Nodes [v4 a, v6 b, v4 c] give IPv4
        // ids 1 and 2 (a, c) and IPv6 id 1 (b). The saved node list keeps that same per-family
        // order, which positional deletion on the next run relies on.
        List<FreeRuleNode> ipv4FreeRuleNodes = newFreeRuleNodes.stream()
            .filter(node -> !node.isIpv6Flag())
            .collect(Collectors.toList());
        List<FreeRuleNode> ipv6FreeRuleNodes = newFreeRuleNodes.stream()
            .filter(node -> node.isIpv6Flag())
            .collect(Collectors.toList());

        createFreeRule(updateFreeRuleEntity, ipv4FreeRuleNodes, createFreeRuleList);
        createFreeRule(updateFreeRuleEntity, ipv6FreeRuleNodes, createFreeRuleList);
        // Create rules go to the builder only when some ip/mask pair is new. The node list is
        // still saved below even when every pair already exists.
        if (isNeedToCreateFreeRule(createFreeRuleList, entity)) {
            freeRuleBuilder.setCreateFreeRule(createFreeRuleList);
        }

        List<DeleteFreeRule> deleteFreeRuleList = new ArrayList<>();
        dealDeleteFreeRule(freeRuleBuilder, entity, ipv4FreeRuleNodes, ipv6FreeRuleNodes, deleteFreeRuleList);

        if (!CollectionUtil.isCollectionEmpty(deleteFreeRuleList)) {
            freeRuleBuilder.setDeleteFreeRule(deleteFreeRuleList);
        }
        // The flag reads the builder's create list, not the local one. So when every new pair
        // already exists, the flag is false even though createFreeRuleList is non-empty.
        if (newFreeRuleConfig.isEdgeDevice() && (!createFreeRuleList.isEmpty() || !deleteFreeRuleList.isEmpty())) {
            freeRuleBuilder.setFreeRuleFlag(!CollectionUtil.isCollectionEmpty(freeRuleBuilder.getCreateFreeRule()));
            freeRuleBuilder.setFreeRuleProfile(null);
        }
        MgrOrchFreeRuleEntity mgrOrchFreeRuleEntity = new MgrOrchFreeRuleEntity();
        mgrOrchFreeRuleEntity.setMgrOrchFreeRuleNodeList(updateFreeRuleEntity);
        mgrOrchFreeRuleEntity.setBelong2LinkIds(newFreeRuleConfig.getLinkId());
        // The stored record becomes null only when no nodes remain and the device has no global
        // free rule; otherwise it is replaced by the new nodes and link ids.
        entity.setMgrFreeRule(mgrOrchFreeRuleEntity.getMgrOrchFreeRuleNodeList().isEmpty()
            && !MgrOrchGlobalFreeRuleModelAocBuilder.isExistGlobalFreeRule(deviceEntry) ? null : mgrOrchFreeRuleEntity);
    }

    /**
     * Compares "ip/mask" strings, so IP X with mask M is looked up as "X/M". Only additions are
     * detected: a pure removal, or a change in ACL number alone, returns false.
     */
    private static boolean isNeedToCreateFreeRule(List<CreateFreeRule> createFreeRuleList,
        MgrSecuAccNetConfigEntity entity) {
        // 入参为空, 不要下发
        if (CollectionUtils.isEmpty(createFreeRuleList)) {
            return false;
        }

        // 数据库里的免认证规则的ip+/+mask拼接
        List<String> oldFreeRuleIpInfo = Optional.ofNullable(entity.getMgrFreeRule())
            .map(MgrOrchFreeRuleEntity::getMgrOrchFreeRuleNodeList)
            .orElseGet(ArrayList::new)
            .stream()
            .map(info -> info.getMgrOrchFreeRuleIp() + "/" + info.getMgrOrchFreeRuleMask())
            .collect(Collectors.toList());

        // 只要有一条ip/mask拼接的字符串不存在，就需要下发
        return createFreeRuleList.stream().anyMatch(
            newCreateFreeRule -> !oldFreeRuleIpInfo.contains(
                newCreateFreeRule.getDestinationIp() + "/" + newCreateFreeRule.getIpMask()));
    }

    /**
     * Appends one create rule and one stored node per input node, in the same order, with id =
     * index + 1. The IPv6 flag and ACL number are set only for IPv6 nodes.
     */
    private static void createFreeRule(List<MgrOrchFreeRuleNode> updateFreeRuleEntity, List<FreeRuleNode> freeRuleNodes,
        List<CreateFreeRule> createFreeRuleList) {
        for (int i = 0; i < freeRuleNodes.size(); i++) {
            CreateFreeRuleBuilder createFreeRuleBuilder = new CreateFreeRuleBuilder();
            createFreeRuleBuilder.setFreeRuleId(i + 1);
            createFreeRuleBuilder.setDestinationIp(freeRuleNodes.get(i).getFreeRuleDestIP());
            createFreeRuleBuilder.setIpMask(freeRuleNodes.get(i).getFreeRuleIpMask());
            if (freeRuleNodes.get(i).isIpv6Flag()) {
                createFreeRuleBuilder.setIpv6Flag(freeRuleNodes.get(i).isIpv6Flag());
                createFreeRuleBuilder.setAclNum(freeRuleNodes.get(i).getAclNum());
            }
            createFreeRuleList.add(createFreeRuleBuilder.build());

            MgrOrchFreeRuleNode mgrOrchFreeRuleNode = new MgrOrchFreeRuleNode();
            mgrOrchFreeRuleNode.setMgrOrchFreeRuleIp(freeRuleNodes.get(i).getFreeRuleDestIP());
            mgrOrchFreeRuleNode.setMgrOrchFreeRuleMask(freeRuleNodes.get(i).getFreeRuleIpMask());
            if (freeRuleNodes.get(i).isIpv6Flag()) {
                mgrOrchFreeRuleNode.setIpv6Flag(freeRuleNodes.get(i).isIpv6Flag());
                mgrOrchFreeRuleNode.setMgrOrchFreeRuleAclNum(freeRuleNodes.get(i).getAclNum());
            }
            updateFreeRuleEntity.add(mgrOrchFreeRuleNode);
        }
    }

    /**
     * Does nothing when nothing is stored. Otherwise it splits the stored nodes by family and
     * deletes by position in each family.
     */
    private static void dealDeleteFreeRule(FreeRuleBuilder freeRuleBuilder, MgrSecuAccNetConfigEntity entity,
        List<FreeRuleNode> ipv4FreeRuleNodes, List<FreeRuleNode> ipv6FreeRuleNodes,
        List<DeleteFreeRule> deleteFreeRuleList) {
        if (null != entity.getMgrFreeRule() && !CollectionUtil.isCollectionEmpty(
            entity.getMgrFreeRule().getMgrOrchFreeRuleNodeList())) {
            log.info("there is already free rule exists.");
            List<MgrOrchFreeRuleNode> oldIpv4FreeRuleNodes = entity.getMgrFreeRule()
                .getMgrOrchFreeRuleNodeList()
                .stream()
                .filter(node -> !node.isIpv6Flag())
                .collect(Collectors.toList());
            List<MgrOrchFreeRuleNode> oldIv6FreeRuleNodes = entity.getMgrFreeRule()
                .getMgrOrchFreeRuleNodeList()
                .stream()
                .filter(node -> node.isIpv6Flag())
                .collect(Collectors.toList());

            deleteOldFreeRules(ipv4FreeRuleNodes, oldIpv4FreeRuleNodes, deleteFreeRuleList);
            deleteOldFreeRules(ipv6FreeRuleNodes, oldIv6FreeRuleNodes, deleteFreeRuleList);
            // When every IPv6 rule is removed but some were stored, the ACL of the first stored
            // IPv6 node is marked for deletion.
            if (CollectionUtil.isCollectionEmpty(ipv6FreeRuleNodes)
                && !CollectionUtil.isCollectionEmpty(oldIv6FreeRuleNodes)) {
                freeRuleBuilder.setDeleteAcl(oldIv6FreeRuleNodes.get(0).getMgrOrchFreeRuleAclNum());
            }
        }
    }

    /**
     * Called for both families despite its parameter names. Only stored positions past the new
     * count are deleted, because lower ids are rewritten by create rules with the same id. For
     * example, 3 stored and 1 new gives deletes for ids 2 and 3 with their stored ip and mask; if
     * the new count is equal or larger, nothing is deleted.
     */
    private static void deleteOldFreeRules(List<FreeRuleNode> ipv4FreeRuleNodes,
        List<MgrOrchFreeRuleNode> oldIpv4FreeRuleNodes, List<DeleteFreeRule> deleteFreeRuleList) {
        if (oldIpv4FreeRuleNodes.size() > ipv4FreeRuleNodes.size()) {
            for (int j = ipv4FreeRuleNodes.size(); j < oldIpv4FreeRuleNodes.size(); j++) {
                DeleteFreeRuleBuilder deleteFreeRuleBuilder = new DeleteFreeRuleBuilder();
                deleteFreeRuleBuilder.setFreeRuleId(j + 1);
                deleteFreeRuleBuilder.setDestinationIp(oldIpv4FreeRuleNodes.get(j).getMgrOrchFreeRuleIp());
                deleteFreeRuleBuilder.setIpMask(oldIpv4FreeRuleNodes.get(j).getMgrOrchFreeRuleMask());
                if (oldIpv4FreeRuleNodes.get(j).isIpv6Flag()) {
                    deleteFreeRuleBuilder.setIpv6Flag(oldIpv4FreeRuleNodes.get(j).isIpv6Flag());
                    deleteFreeRuleBuilder.setAclNum(oldIpv4FreeRuleNodes.get(j).getMgrOrchFreeRuleAclNum());
                }
                deleteFreeRuleList.add(deleteFreeRuleBuilder.build());
            }
        }
    }
}
