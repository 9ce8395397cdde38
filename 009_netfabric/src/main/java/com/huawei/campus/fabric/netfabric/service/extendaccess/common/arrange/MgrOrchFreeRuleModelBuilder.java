/*
 * Turns a secure access link into per-device free-rule configuration entries.
 * buildFreeRuleModelForEdgeAndAccess validates the link and copies the global free-rule templates
 * into FreeRuleNode objects. It wraps them in a MgrOrchFreeRuleModel for the edge device via
 * buildEdgeModel. When the access device differs from the edge device, it adds a second entry for
 * the access device. Both entries carry the identity "freeRule" and the single link id, and they
 * share one node list.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.FreeRuleNode;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchSecuAccLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.free.rule.FreeRuleTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 构建免认证配置模型
 *
 */
public abstract class MgrOrchFreeRuleModelBuilder implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchInterfaceModelBuilder.class);

    /**
     * 构建边缘以及接入设备免认证配置
     *
     * @param link 安全接入链路对象
     * @return 接入模型列表
     */
    public static List<MgrOrchNetElementConfModel> buildFreeRuleModelForEdgeAndAccess(
            MgrorchSecuAccLink link) throws DataAccessException {
        // An invalid link yields an empty mutable list rather than an exception, so the caller
        // gets no device entries.
        if (!AccessMgrModelValidator.checkPortAuthInput(link)) {
            return new ArrayList<>();
        }
        LOGGER.info("start to build FreeRule config for all devices, link = {}.", link);

        List<FreeRuleTemplate> freeRuleTemplateList = new ArrayList<>();
        // Templates are taken only when the list is non-empty and the global free-rule switch is
        // false or null. When that switch is TRUE the node list stays empty, but the edge entry is
        // still produced.
        if (!CollectionUtil.isCollectionEmpty(link.getMgrorchGlobalParam().getFreeRuleTemplate())
                && !Boolean.TRUE.equals(link.getMgrorchGlobalParam().isGlobalFreeRuleEnable())) {
            freeRuleTemplateList.addAll(link.getMgrorchGlobalParam().getFreeRuleTemplate());
        }

        LOGGER.info("start to build FreeRule config for edge.");
        MgrOrchFreeRuleModel edgeFreeRuleModel = new MgrOrchFreeRuleModel();
        List<FreeRuleNode> freeRuleNodes = new ArrayList<>();
        for (FreeRuleTemplate freeRuleTemplate : freeRuleTemplateList) {
            FreeRuleNode freeRuleNode = new FreeRuleNode();
            freeRuleNode.setFreeRuleDestIP(freeRuleTemplate.getDestIp());
            freeRuleNode.setFreeRuleIpMask(freeRuleTemplate.getIpMask());
            // The IPv6 flag and ACL number are copied only for IPv6 templates; IPv4 nodes leave
            // both unset.
            if (Boolean.TRUE.equals(freeRuleTemplate.isIpv6Flag())) {
                freeRuleNode.setIpv6Flag(freeRuleTemplate.isIpv6Flag());
                freeRuleNode.setAclNum(freeRuleTemplate.getAclNum());
            }
            freeRuleNodes.add(freeRuleNode);
        }

        // Only the edge model carries the wireless free-rule switch; the access model built below
        // leaves it unset.
        edgeFreeRuleModel.setWirelessFreeruleEnable(link.getMgrorchGlobalParam().isWirelessFreeruleEnable());
        edgeFreeRuleModel.setFreeRuleNodes(freeRuleNodes);
        edgeFreeRuleModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
        edgeFreeRuleModel.setEdgeDevice(true);
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();
        MgrOrchNetElementConfModel edgeModel = buildEdgeModel(link, edgeFreeRuleModel);
        result.add(edgeModel);

        // Example: edge "A" and access "B" give the list [edge, access]; if both ids are "A", the
        // device gets the edge entry only.
        if (!link.getMgrorchEdgeParam().getEdgeDeviceId().equals(link.getMgrorchAccessParam().getAcceccDeviceId())) {
            LOGGER.info("start to build FreeRule config for access.");
            MgrOrchFreeRuleModel accessFreeRuleModel = new MgrOrchFreeRuleModel();
            // Both models hold the same freeRuleNodes list instance, so a later change to one
            // model's nodes also shows in the other.
            accessFreeRuleModel.setFreeRuleNodes(freeRuleNodes);
            accessFreeRuleModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
            accessFreeRuleModel.setEdgeDevice(false);
            MgrOrchNetElementConfModel accessModel = new MgrOrchNetElementConfModel();
            accessModel.setDeviceId(link.getMgrorchAccessParam().getAcceccDeviceId());
            accessModel.setIdentity("freeRule");
            accessModel.setConfigs(accessFreeRuleModel);
            result.add(accessModel);
        }
        return result;
    }

    /**
     * Packs the edge model with the edge device id and the "freeRule" identity, the same way the
     * access entry is built inline above.
     */
    private static MgrOrchNetElementConfModel buildEdgeModel(MgrorchSecuAccLink link,
        MgrOrchFreeRuleModel edgeFreeRuleModel) {
        MgrOrchNetElementConfModel edgeModel = new MgrOrchNetElementConfModel();
        edgeModel.setDeviceId(link.getMgrorchEdgeParam().getEdgeDeviceId());
        edgeModel.setIdentity("freeRule");
        edgeModel.setConfigs(edgeFreeRuleModel);
        return edgeModel;
    }
}
