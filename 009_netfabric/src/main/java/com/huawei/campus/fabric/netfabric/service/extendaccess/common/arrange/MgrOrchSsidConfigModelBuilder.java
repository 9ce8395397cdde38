/*
 * Builds and reconciles the bindings between SSIDs and authentication profiles for an edge device
 * in a secured-access link. buildSsidConfigForEdge turns a link's global SSID templates into one
 * element model tagged "ssidconfig". buildAocConfigAndEntity later reads that model from a
 * per-device map and diffs it against the SSID nodes stored in the database entity. From the diff
 * it fills a device-level parameter builder with Merge and Remove entries. The stored entity is
 * shared state: setSSidConfigInput replaces its SSID part first, and ssidConfigHandler then either
 * drops that part with Remove entries or strips link IDs from it.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchSsidConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchSsidConfigNode;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.SsidConfigNode;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchSecuAccLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ssids.config.SsidConfigTemplate;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.SsidConfigParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ssid.config.param.SsidConfig;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ssid.config.param.SsidConfigBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MgrOrchSsidConfigModelBuilder implements MgrOrchNetSecurityAccessIdentity {

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchInterfaceModelBuilder.class);

    /**
     * buildSsidConfigForEdge 构造SSID配置/认证模板配置的边缘设备侧配置
     *
     * @param link 链路企业网络安全接入管理方案解析后的表达模型
     * @return 边缘设备的SSID配置
     */
    public static List<MgrOrchNetElementConfModel> buildSsidConfigForEdge(MgrorchSecuAccLink link) {
        // 1. 判空
        if (null == link) {
            LOGGER.error("invalid input.");
            return new ArrayList<>();
        }
        // All four parameter groups must be present, even though only the global and edge ones are
        // read below; otherwise an empty list is returned.
        if (!(null != link.getMgrorchGlobalParam() && null != link.getMgrorchBasicParam()
                && null != link.getMgrorchEdgeParam() && null != link.getMgrorchAccessParam())) {
            LOGGER.error("invalid input.");
            return new ArrayList<>();
        }
        // 需要构造的边缘侧配置列表
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();

        // 拷贝为一个List，用于承载内容
        List<SsidConfigTemplate> ssidConfigTemplates = new ArrayList<>();
        // A null or empty template list is tolerated: the model is still built with an empty SSID
        // list, which later makes every stored SSID a removal candidate.
        if (!CollectionUtil.isCollectionEmpty(link.getMgrorchGlobalParam().getSsidConfigTemplate())) {
            ssidConfigTemplates.addAll(link.getMgrorchGlobalParam().getSsidConfigTemplate());
        }

        // 2. 构造SSID配置、认证模板配置边缘侧配置模型，后续用于归一
        MgrOrchSsidConfigModel ssidConfigModel = new MgrOrchSsidConfigModel();
        List<SsidConfigNode> ssidConfigs = new ArrayList<>();
        // Each template becomes one node carrying the SSID name plus its authentication, RADIUS,
        // portal and back-portal profile names, in template order.
        for (SsidConfigTemplate ssidConfigTemplate : ssidConfigTemplates) {
            SsidConfigNode ssidConfig = new SsidConfigNode();
            ssidConfig.setAuthenProfileName(ssidConfigTemplate.getAuthProfileName());
            ssidConfig.setSsidName(ssidConfigTemplate.getSsidName());
            ssidConfig.setRadiusProfileName(ssidConfigTemplate.getRadiusTemplateName());
            ssidConfig.setPortalName(ssidConfigTemplate.getPortalTemplateName());
            ssidConfig.setBackPortalName(ssidConfigTemplate.getBackPortalTemplateName());
            ssidConfigs.add(ssidConfig);
        }
        ssidConfigModel.setSsidConfigs(ssidConfigs);
        // The model is tied to exactly one link ID, which later becomes the stored entity's
        // owning-link list.
        ssidConfigModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));

        // 3. 构造边缘侧配置实体，填在SSID配置上。并加入结果列表
        MgrOrchNetElementConfModel edgeModel = buildEdgeModel(link, ssidConfigModel);
        // Once the input checks pass, the result always holds exactly one element.
        result.add(edgeModel);

        return result;

    }

    private static MgrOrchNetElementConfModel buildEdgeModel(MgrorchSecuAccLink link,
            MgrOrchSsidConfigModel edgeFreeRuleModel) {
        MgrOrchNetElementConfModel edgeModel = new MgrOrchNetElementConfModel();
        edgeModel.setDeviceId(link.getMgrorchEdgeParam().getEdgeDeviceId());
        // This fixed key is the same one setSSidConfigInput uses to find the model in the device
        // map.
        edgeModel.setIdentity("ssidconfig");
        edgeModel.setConfigs(edgeFreeRuleModel);
        return edgeModel;
    }

    /**
     * The diff runs first and updates the stored entity, and link-removal handling then runs
     * against that updated entity and may replace the list the diff set. The param is attached to
     * secAccMgtParamBuilder only when the resulting SSID list is non-empty, so an empty diff
     * leaves the caller's builder untouched.
     */
    public static void buildAocConfigAndEntity(
            Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
            MgrSecuAccNetConfigEntity existEntityInDataBase, SecAccMgtParamBuilder secAccMgtParamBuilder,
            MgrOrchExtraModel mgrOrchExtraModel) {
        // ssidConfig模块
        SsidConfigParamBuilder ssidConfigParamBuilder = new SsidConfigParamBuilder();
        // ssidConfig模块输入和实体构造
        setSSidConfigInput(ssidConfigParamBuilder, newDeviceConfig, existEntityInDataBase);
        ssidConfigHandler(existEntityInDataBase, ssidConfigParamBuilder, mgrOrchExtraModel);
        if (!CollectionUtil.isCollectionEmpty(ssidConfigParamBuilder.getSsidConfig())) {
            secAccMgtParamBuilder.setSsidConfigParam(ssidConfigParamBuilder.build());
        }
    }

    /**
     * ssidConfigHandler 针对链路删除场景，ssidConfig的处理
     *
     * @param entity 企业网络安全接入管理方案实体
     * @param ssidConfigParamBuilder ssidConfig模块
     * @param newConfig 下发的新配置
     */
    public static void ssidConfigHandler(MgrSecuAccNetConfigEntity entity,
            SsidConfigParamBuilder ssidConfigParamBuilder, MgrOrchExtraModel newConfig) {
        // With no extra model, the stored entity and the builder are left unchanged.
        if (null == newConfig) {
            return;
        }
        // The entity itself must be non-null here; only its SSID part may be absent.
        if (entity.getMgrOrchSsidConfigEntity() != null) {
            // When listAContainsListB reports true for the extra model's link IDs against the
            // stored config's owning links, every stored SSID is sent as a Remove carrying only
            // its SSID and authentication profile names, and the stored part is cleared.
            if (MgrOrchHandlerTool.listAContainsListB(newConfig.getLinkId(),
                    entity.getMgrOrchSsidConfigEntity().getBelong2LinkIds())) {
                List<SsidConfig> ssidConfigs = new ArrayList<>();
                if (!CollectionUtil
                        .isCollectionEmpty(entity.getMgrOrchSsidConfigEntity().getMgrOrchSsidConfigNodes())) {
                    for (MgrOrchSsidConfigNode mgrOrchSsidConfigNode :
                            entity.getMgrOrchSsidConfigEntity().getMgrOrchSsidConfigNodes()) {
                        SsidConfigBuilder ssidConfigBuilder = new SsidConfigBuilder();
                        ssidConfigBuilder.setSsidName(mgrOrchSsidConfigNode.getSsidName());
                        ssidConfigBuilder.setAuthenProfileName(mgrOrchSsidConfigNode.getAuthenProfileName());
                        ssidConfigBuilder.setOperation(OperationBase.Remove);
                        ssidConfigs.add(ssidConfigBuilder.build());
                    }
                }
                // This replaces any list that setSSidConfigInput put on the same builder earlier.
                ssidConfigParamBuilder.setSsidConfig(ssidConfigs);
                entity.setMgrOrchSsidConfigEntity(null);
            } else {
                // Otherwise the stored config stays, and the given link IDs are removed from its
                // owning-link list.
                entity.getMgrOrchSsidConfigEntity().getBelong2LinkIds().removeAll(newConfig.getLinkId());
            }
        }
    }

    /**
     * It does nothing unless the device map has an entry under "ssidconfig" whose configs is an
     * MgrOrchSsidConfigModel; in that case the stored entity is also left unchanged.
     */
    private static void setSSidConfigInput(SsidConfigParamBuilder ssidConfigParamBuilder,
            Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
            MgrSecuAccNetConfigEntity existEntityInDataBase) {
        // 0. 空指针判断
        if (CollectionUtil.isMapEmpty(newDeviceConfig.getValue())
                || null == newDeviceConfig.getValue().get("ssidconfig")
                || null == newDeviceConfig.getValue().get("ssidconfig").getConfigs()
                || !(newDeviceConfig.getValue().get("ssidconfig").getConfigs() instanceof MgrOrchSsidConfigModel)) {
            LOGGER.info("no ssid config needs to be processed.");
            return;
        }

        LOGGER.info("begin to build ssid config input.");

        // 1. 获取新老ssid配置
        MgrOrchSsidConfigModel newSsidConfigModel =
                 (MgrOrchSsidConfigModel) newDeviceConfig.getValue().get("ssidconfig").getConfigs();
        List<SsidConfigNode> newSsidConfigs = new ArrayList<>();
        List<MgrOrchSsidConfigNode> oldSsidConfigs = new ArrayList<>();
        // Null lists on either side are treated as empty. A device with no stored SSIDs therefore
        // gets only Merge entries, and an empty new model gets only Remove entries.
        if (!CollectionUtil.isCollectionEmpty(newSsidConfigModel.getSsidConfigs())) {
            newSsidConfigs.addAll(newSsidConfigModel.getSsidConfigs());
        }
        MgrOrchSsidConfigEntity mgrOrchSsidConfigEntity = existEntityInDataBase.getMgrOrchSsidConfigEntity();
        if (null != mgrOrchSsidConfigEntity
                && !CollectionUtil.isCollectionEmpty(mgrOrchSsidConfigEntity.getMgrOrchSsidConfigNodes())) {
            oldSsidConfigs.addAll(mgrOrchSsidConfigEntity.getMgrOrchSsidConfigNodes());
        }
        // 2. 针对新老ssid配置，获取新老配置的ssid名称set，用于后续筛选
        Set<String> newSsids = newSsidConfigs.stream().map(SsidConfigNode::getSsidName).collect(Collectors.toSet());
        Set<String> newRadius = newSsidConfigs.stream().map(SsidConfigNode::getRadiusProfileName)
                .collect(Collectors.toSet());
        // Portal and back-portal names share one set, so a name used in either role by any new
        // SSID protects both old fields.
        Set<String> newPortal = new HashSet<>();
        buildNewPortal(newSsidConfigs, newPortal);
        // Collectors.toMap throws IllegalStateException if two stored nodes have the same SSID
        // name.
        Map<String, MgrOrchSsidConfigNode> oldSsids =
                oldSsidConfigs.stream().collect(Collectors.toMap(MgrOrchSsidConfigNode::getSsidName,
                        Function.identity()));

        // 待下发的ssid配置列表
        List<SsidConfig> ssidConfigs = new ArrayList<>();

        // 3. 构造新的SSID和认证模板配置到enable模块
        build4NewSsidConfig(newSsidConfigs, oldSsids, ssidConfigs);

        // 4. 筛选出新配置中不包含的老SSID，构造需要删除的配置
        build4OldSsidConfig(oldSsidConfigs, newSsids, ssidConfigs, newRadius, newPortal);

        // 5. 构造SSID配置
        List<MgrOrchSsidConfigNode> newMgrOrchSsidConfigNodes = new ArrayList<>();
        // Example: stored A(auth1, radius R1) and B(auth2, radius R2), new A(auth1, R1) and
        // C(auth3, R2). A keeps the same auth name and is skipped, and C becomes a Merge. B
        // becomes a Remove with auth2 but no RADIUS name, because C still uses R2. The stored
        // nodes are rebuilt from the new list alone, so A and C are kept.
        buildSsidConfigNodes(newSsidConfigs, newMgrOrchSsidConfigNodes);
        // The list is set even when empty; buildAocConfigAndEntity checks for emptiness
        // afterwards.
        ssidConfigParamBuilder.setSsidConfig(ssidConfigs);

        // 6. 构造实体，并存储
        MgrOrchSsidConfigEntity ssidConfigEntity = new MgrOrchSsidConfigEntity();
        ssidConfigEntity.setMgrOrchSsidConfigNodes(newMgrOrchSsidConfigNodes);
        ssidConfigEntity.setBelong2LinkIds(newSsidConfigModel.getLinkId());
        // The stored SSID part becomes null when the new model has no SSIDs; otherwise its owning
        // links are exactly the new model's link IDs, replacing earlier ones.
        existEntityInDataBase.setMgrOrchSsidConfigEntity(
                ssidConfigEntity.getMgrOrchSsidConfigNodes().isEmpty() ? null : ssidConfigEntity);
    }

    /**
     * Nulls are skipped so a missing portal name never enters the set.
     */
    private static void buildNewPortal(List<SsidConfigNode> newSsidConfigs, Set<String> newPortal) {
        newSsidConfigs.stream().forEach(ssidConfig -> {
            if (null != ssidConfig.getBackPortalName()) {
                newPortal.add(ssidConfig.getBackPortalName());
            }
            if (null != ssidConfig.getPortalName()) {
                newPortal.add(ssidConfig.getPortalName());
            }
        });
    }

    /**
     * Converts each new node one to one into the stored node type, keeping all five profile names
     * so the next diff can compare against them.
     */
    private static void buildSsidConfigNodes(List<SsidConfigNode> newSsidConfigs,
            List<MgrOrchSsidConfigNode> newMgrOrchSsidConfigNodes) {
        for (SsidConfigNode newSsidConfig : newSsidConfigs) {
            MgrOrchSsidConfigNode mgrOrchSsidConfigNode = new MgrOrchSsidConfigNode();
            mgrOrchSsidConfigNode.setAuthenProfileName(newSsidConfig.getAuthenProfileName());
            mgrOrchSsidConfigNode.setSsidName(newSsidConfig.getSsidName());
            mgrOrchSsidConfigNode.setRadiusProfileName(newSsidConfig.getRadiusProfileName());
            mgrOrchSsidConfigNode.setPortalProfileName(newSsidConfig.getPortalName());
            mgrOrchSsidConfigNode.setBackPortalProfileName(newSsidConfig.getBackPortalName());
            newMgrOrchSsidConfigNodes.add(mgrOrchSsidConfigNode);
        }
    }

    /**
     * These entries are appended after those from build4NewSsidConfig, so Merge entries precede
     * Remove entries in the output list.
     */
    private static void build4OldSsidConfig(List<MgrOrchSsidConfigNode> oldSsidConfigs, Set<String> newSsids,
            List<SsidConfig> ssidConfigs, Set<String> newRadius, Set<String> newPortal) {
        for (MgrOrchSsidConfigNode oldSsidConfig : oldSsidConfigs) {
            if (newSsids.contains(oldSsidConfig.getSsidName())) {
                continue;
            }
            SsidConfigBuilder ssidConfigBuilder = new SsidConfigBuilder();
            ssidConfigBuilder.setAuthenProfileName(oldSsidConfig.getAuthenProfileName());
            ssidConfigBuilder.setOperation(OperationBase.Remove);
            ssidConfigBuilder.setSsidName(oldSsidConfig.getSsidName());
            // A RADIUS template still used by any new SSID is left out, so the device keeps it.
            if (!newRadius.contains(oldSsidConfig.getRadiusProfileName())) {
                ssidConfigBuilder.setRadiusTemplateName(oldSsidConfig.getRadiusProfileName());
            }
            if (null != oldSsidConfig.getPortalProfileName()
                    && !newPortal.contains(oldSsidConfig.getPortalProfileName())) {
                ssidConfigBuilder.setPortalTemplateName(oldSsidConfig.getPortalProfileName());
            }
            if (null != oldSsidConfig.getBackPortalProfileName()
                    && !newPortal.contains(oldSsidConfig.getBackPortalProfileName())) {
                ssidConfigBuilder.setBackPortalTemplateName(oldSsidConfig.getBackPortalProfileName());
            }
            ssidConfigs.add(ssidConfigBuilder.build());
        }
    }

    /**
     * Emits a Merge with all profile names for each new SSID that is absent from the stored map or
     * whose authentication profile name differs. Only that name is compared, so a change to RADIUS
     * or portal alone on an existing SSID produces no entry. When the SSID already exists, the new
     * authentication profile name must be non-null, since equals is called on it.
     */
    private static void build4NewSsidConfig(List<SsidConfigNode> newSsidConfigs,
            Map<String, MgrOrchSsidConfigNode> oldSsids, List<SsidConfig> ssidConfigs) {
        for (SsidConfigNode newSsidConfig : newSsidConfigs) {
            if (oldSsids.containsKey(newSsidConfig.getSsidName())
                    && newSsidConfig.getAuthenProfileName()
                    .equals(oldSsids.get(newSsidConfig.getSsidName()).getAuthenProfileName())) {
                continue;
            }
            SsidConfigBuilder ssidConfigBuilder = new SsidConfigBuilder();
            ssidConfigBuilder.setAuthenProfileName(newSsidConfig.getAuthenProfileName());
            ssidConfigBuilder.setOperation(OperationBase.Merge);
            ssidConfigBuilder.setSsidName(newSsidConfig.getSsidName());
            ssidConfigBuilder.setRadiusTemplateName(newSsidConfig.getRadiusProfileName());
            ssidConfigBuilder.setPortalTemplateName(newSsidConfig.getPortalName());
            ssidConfigBuilder.setBackPortalTemplateName(newSsidConfig.getBackPortalName());
            ssidConfigs.add(ssidConfigBuilder.build());
        }
    }

}
