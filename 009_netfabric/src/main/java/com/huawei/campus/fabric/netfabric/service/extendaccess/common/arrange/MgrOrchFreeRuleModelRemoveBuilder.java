/*
 * Removes stored free-rule configuration for a device and fills the device's FreeRuleBuilder with
 * matching delete entries. freeRuleHandler uses the link ids in the new config to decide whether
 * the whole stored rule goes or only some owning links are dropped. For full removal it splits the
 * stored nodes into IPv4 and IPv6 groups and passes each group to buildDeleteFreeRule, which
 * appends to one shared delete list. Either way the entity is changed in place.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchFreeRuleEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchFreeRuleNode;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.FreeRuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.DeleteFreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.DeleteFreeRuleBuilder;

/**
 * 免认证模型删除
 *
 */
public final class MgrOrchFreeRuleModelRemoveBuilder {
    private MgrOrchFreeRuleModelRemoveBuilder() {
    }

    static void freeRuleHandler(MgrSecuAccNetConfigEntity entity, FreeRuleBuilder freeRuleBuilder,
                                MgrOrchExtraModel newConfig) {
        // A null new config leaves both the entity and the builder untouched.
        if (null == newConfig) {
            return;
        }
        if (entity.getMgrFreeRule() != null) {
            // When listAContainsListB returns true for the new config's link ids against the
            // rule's belong2LinkIds, the rule is deleted from the device. Otherwise only those
            // link ids are detached from it.
            if (MgrOrchHandlerTool.listAContainsListB(newConfig.getLinkId(),
                    entity.getMgrFreeRule().getBelong2LinkIds())) {
                List<DeleteFreeRule> deleteFreeRuleList = new ArrayList<>();
                List<MgrOrchFreeRuleNode> ipv4FreeRules = Optional.ofNullable(entity.getMgrFreeRule())
                        .map(MgrOrchFreeRuleEntity::getMgrOrchFreeRuleNodeList).orElseGet(ArrayList::new).stream()
                        .filter(node -> !node.isIpv6Flag()).collect(Collectors.toList());
                List<MgrOrchFreeRuleNode> ipv6FreeRules = Optional.ofNullable(entity.getMgrFreeRule())
                        .map(MgrOrchFreeRuleEntity::getMgrOrchFreeRuleNodeList).orElseGet(ArrayList::new).stream()
                        .filter(node -> node.isIpv6Flag()).collect(Collectors.toList());
                // IPv4 nodes are appended before IPv6 nodes, and each group is numbered from 1.
                // For example, two IPv4 rules and one IPv6 rule give ids 1, 2, 1.
                buildDeleteFreeRule(ipv4FreeRules, freeRuleBuilder, deleteFreeRuleList);
                buildDeleteFreeRule(ipv6FreeRules, freeRuleBuilder, deleteFreeRuleList);
                freeRuleBuilder.setDeleteFreeRule(deleteFreeRuleList);
                // Only an edge device also switches off the free-rule flag and clears its profile;
                // an access device gets just the delete list.
                if (newConfig.isEdgeFlag()) {
                    freeRuleBuilder.setFreeRuleFlag(false);
                    freeRuleBuilder.setFreeRuleProfile(null);
                }
                // Once the entity's rule is cleared, a later call sees null and skips this device.
                entity.setMgrFreeRule(null);
            } else {
                // The stored rule survives for the remaining links, and no delete entries are
                // written to the builder in this branch.
                entity.getMgrFreeRule().getBelong2LinkIds().removeAll(newConfig.getLinkId());
            }
        }
    }

    /**
     * Appends one delete entry per node to deleteFreeRuleList, using the node's list position plus
     * one as its rule id.
     */
    private static void buildDeleteFreeRule(List<MgrOrchFreeRuleNode> freeRuleNodes, FreeRuleBuilder freeRuleBuilder,
        List<DeleteFreeRule> deleteFreeRuleList) {
        for (int i = 0; i < freeRuleNodes.size(); i++) {
            DeleteFreeRuleBuilder deleteFreeRuleBuilder = new DeleteFreeRuleBuilder();
            deleteFreeRuleBuilder.setFreeRuleId(i + 1);
            deleteFreeRuleBuilder.setDestinationIp(freeRuleNodes.get(i).getMgrOrchFreeRuleIp());
            deleteFreeRuleBuilder.setIpMask(freeRuleNodes.get(i).getMgrOrchFreeRuleMask());
            if (freeRuleNodes.get(i).isIpv6Flag()) {
                deleteFreeRuleBuilder.setIpv6Flag(freeRuleNodes.get(i).isIpv6Flag());
                deleteFreeRuleBuilder.setAclNum(freeRuleNodes.get(i).getMgrOrchFreeRuleAclNum());
                // setDeleteAcl is called once per IPv6 node, so with several IPv6 nodes the
                // builder keeps the last node's ACL number.
                freeRuleBuilder.setDeleteAcl(freeRuleNodes.get(i).getMgrOrchFreeRuleAclNum());
            }
            deleteFreeRuleList.add(deleteFreeRuleBuilder.build());
        }
    }
}
