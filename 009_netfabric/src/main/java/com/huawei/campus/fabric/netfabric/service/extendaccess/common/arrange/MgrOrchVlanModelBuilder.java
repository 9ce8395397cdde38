/*
 * Turns one management-link query result into per-device VLAN config models, and merges a device's
 * new VLAN model into its stored database entity while filling the device-side ManageVlan create
 * and delete fields. buildVlanModelForAllDevices makes the models, each tagged with the identity
 * "vlan". buildAocConfigAndEntity later reads a device's entry back by that same "vlan" key. It
 * runs setVlanInput and then vlanHandler against one shared ManageVlanBuilder and one entity. The
 * entity is changed in place, so the caller sees the stored VLAN state after the call returns.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchVlanEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchSecuAccLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.trnspt.node.list.TrnsptNodes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ManageVlan;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ManageVlanBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vlan 模板编排类
 *
 */
public abstract class MgrOrchVlanModelBuilder implements MgrOrchNetSecurityAccessIdentity {
    /**
     * Used only for progress and error traces; no method here depends on it.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchVlanModelBuilder.class);

    /**
     * 构建vlan模板配置至所有设备
     *
     * @param link 网络侧查询结果
     * @return 各设备的vlan配置
     * @throws DataAccessException 数据访问出错
     */
    public static List<MgrOrchNetElementConfModel> buildVlanModelForAllDevices(MgrorchSecuAccLink link)
        throws DataAccessException {
        // Returns an empty list if the link has no managed VLAN id. Otherwise it returns one model
        // for the edge device, one for the access device if that is a different device, and one
        // per transparent node.
        LOGGER.info("start to build vlan config for all devices, link = {}.", link);
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();
        // Every later step reads this id, so a link without a managed VLAN produces no config for
        // any device.
        if (null == link.getMgrorchGlobalParam().getManageVlanId()) {
            LOGGER.error("No capwap config needs to be deployed without managed vlan.");
            return result;
        }
        MgrOrchVlanModel edgeVlanModel = new MgrOrchVlanModel();
        // The id is narrowed to short here, so every model in the result carries the same short
        // VLAN id.
        edgeVlanModel.setVlanId(link.getMgrorchGlobalParam().getManageVlanId().shortValue());
        edgeVlanModel.setVlanDescription(link.getMgrorchGlobalParam().getManageVlanDescription());
        // The link id is recorded so that the stored entity can later track which links still use
        // the VLAN.
        edgeVlanModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
        LOGGER.info("start to build vlan config for edge.");
        MgrOrchNetElementConfModel edgeConfModel = new MgrOrchNetElementConfModel();
        edgeConfModel.setDeviceId(link.getMgrorchEdgeParam().getEdgeDeviceId());
        // "vlan" is the key that setVlanInput looks up in a device's config map.
        edgeConfModel.setIdentity("vlan");
        edgeConfModel.setConfigs(edgeVlanModel);
        result.add(edgeConfModel);
        // If the edge and access roles are the same device, only the edge entry is added, so that
        // device gets no duplicate entry.
        if (!link.getMgrorchEdgeParam().getEdgeDeviceId()
            .equals(link.getMgrorchAccessParam().getAcceccDeviceId())) {
            LOGGER.info("start to build vlan config for access.");
            MgrOrchVlanModel accessVlanModel = new MgrOrchVlanModel();
            accessVlanModel.setVlanId(link.getMgrorchGlobalParam().getManageVlanId().shortValue());
            accessVlanModel.setVlanDescription(link.getMgrorchGlobalParam().getManageVlanDescription());
            accessVlanModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
            MgrOrchNetElementConfModel accessConfModel = new MgrOrchNetElementConfModel();
            accessConfModel.setDeviceId(link.getMgrorchAccessParam().getAcceccDeviceId());
            accessConfModel.setIdentity("vlan");
            accessConfModel.setConfigs(accessVlanModel);
            result.add(accessConfModel);
        }
        // Transparent nodes are included only when the access side reports them and the node list
        // is present and non-empty.
        if (link.getMgrorchAccessParam().isHasTranspnt() && null != link.getMgrorchTrnsptParam()
            && !CollectionUtil.isCollectionEmpty(link.getMgrorchTrnsptParam().getTrnsptNodes())) {
            LOGGER.info("start to build vlan config for trspt.");
            // One model instance is built here and then placed in every transparent node's entry.
            MgrOrchVlanModel tspntVlanModel = new MgrOrchVlanModel();
            tspntVlanModel.setVlanId(link.getMgrorchGlobalParam().getManageVlanId().shortValue());
            tspntVlanModel.setVlanDescription(link.getMgrorchGlobalParam().getManageVlanDescription());
            tspntVlanModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
            for (TrnsptNodes node : link.getMgrorchTrnsptParam().getTrnsptNodes()) {
                MgrOrchNetElementConfModel transparentConfModel = new MgrOrchNetElementConfModel();
                transparentConfModel.setDeviceId(node.getTrnsptDeviceId());
                transparentConfModel.setIdentity("vlan");
                transparentConfModel.setConfigs(tspntVlanModel);
                result.add(transparentConfModel);
            }
        }
        return result;
    }

    /**
     * build aoc config and entity of creating vlan to DB
     *
     * @param newDeviceConfig new device config
     * @param existEntityInDataBase  the entity in DB
     * @param secAccMgtParamBuilder the builder of sec acc mgt param
     * @param mgrOrchExtraModel the extra model holding the link ids to remove
     */
    public static void buildAocConfigAndEntity(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
        MgrSecuAccNetConfigEntity existEntityInDataBase, SecAccMgtParamBuilder secAccMgtParamBuilder,
        MgrOrchExtraModel mgrOrchExtraModel) {
        // setVlanInput must run before vlanHandler. vlanHandler sees the entity as setVlanInput
        // left it. A delete that vlanHandler sets replaces any delete fields written earlier on
        // the same builder.
        ManageVlanBuilder manageVlanBuilder = new ManageVlanBuilder();
        setVlanInput(manageVlanBuilder, newDeviceConfig, existEntityInDataBase);
        vlanHandler(existEntityInDataBase, manageVlanBuilder, mgrOrchExtraModel);
        // The ManageVlan param is set only if at least one of create id, delete id, item id or
        // policy ended up non-null, so an unchanged device adds nothing.
        if (!isBuilderEmpty(manageVlanBuilder.build())) {
            secAccMgtParamBuilder.setManageVlan(manageVlanBuilder.build());
        }
    }

    /**
     * Treats a null ManageVlan, or one with all four checked fields null, as empty. Description
     * fields are not looked at.
     */
    private static boolean isBuilderEmpty(ManageVlan manageVlan) {
        if (manageVlan == null) {
            return true;
        }
        if (manageVlan.getCreateVlanid() == null
            && manageVlan.getDeleteVlanid() == null
            && manageVlan.getItemId() == null
            && manageVlan.getPolicy() == null) {
            return true;
        }
        return false;
    }

    /**
     * Returns at once when there is no extra model. It also does nothing when the entity has no
     * stored VLAN.
     */
    private static void vlanHandler(
        MgrSecuAccNetConfigEntity entity,
        ManageVlanBuilder vlanBuilder,
        MgrOrchExtraModel newConfig) {

        if (null == newConfig) {
            return;
        }

        if (entity.getManageVlan() != null) {
            // When listAContainsListB returns true for (extra link ids, stored link ids), the
            // stored VLAN is marked for deletion and cleared from the entity. Otherwise only the
            // extra model's link ids are taken out of the stored list, and the VLAN stays.
            if (MgrOrchHandlerTool.listAContainsListB(newConfig.getLinkId(), entity.getManageVlan().getBelong2LinkIds())) {
                vlanBuilder.setDeleteVlanid(entity.getManageVlan().getManageVlanId());
                vlanBuilder.setDeleteVlanidDescription(entity.getManageVlan().getManageVlanDescription());
                entity.setManageVlan(null);
            } else {
                entity.getManageVlan().getBelong2LinkIds().removeAll(newConfig.getLinkId());
            }
        }
    }

    /**
     * Acts only when the device map holds a "vlan" entry whose configs is a MgrOrchVlanModel. Any
     * other input leaves the builder and the entity untouched.
     */
    private static void setVlanInput(ManageVlanBuilder manageVlanBuilder,
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry,
        MgrSecuAccNetConfigEntity entity) {
        if (!CollectionUtil.isMapEmpty(deviceEntry.getValue())
            && null != deviceEntry.getValue().get("vlan")
            && null != deviceEntry.getValue().get("vlan").getConfigs()
            && deviceEntry.getValue().get("vlan").getConfigs() instanceof MgrOrchVlanModel) {
            LOGGER.info("begin to build vlan input.");
            MgrOrchVlanModel newVlanConfig = (MgrOrchVlanModel) deviceEntry.getValue().get("vlan").getConfigs();
            if (null != entity.getManageVlan()) {
                // Id changed: the old VLAN is deleted and the new one is created. For example,
                // stored 10 "a" and new 20 "b" give delete 10/"a", create 20/"b", and the entity
                // becomes 20/"b".
                if (newVlanConfig.getVlanId() != entity.getManageVlan().getManageVlanId()) {
                    LOGGER.info("update vlan.");
                    manageVlanBuilder.setDeleteVlanid(entity.getManageVlan().getManageVlanId());
                    manageVlanBuilder.setDeleteVlanidDescription(entity.getManageVlan().getManageVlanDescription());
                    manageVlanBuilder.setCreateVlanid(newVlanConfig.getVlanId());
                    manageVlanBuilder.setCreateVlanidDescription(newVlanConfig.getVlanDescription());
                    entity.getManageVlan().setManageVlanId(newVlanConfig.getVlanId());
                    entity.getManageVlan().setManageVlanDescription(newVlanConfig.getVlanDescription());
                } else if (!StringUtil.isStringEmpty(newVlanConfig.getVlanDescription())
                    || !StringUtil.isStringEmpty(entity.getManageVlan().getManageVlanDescription())) {
                    if (!StringUtil.equal(newVlanConfig.getVlanDescription(),
                        entity.getManageVlan().getManageVlanDescription())) {
                        // If the new description is empty, the same id goes into create and the
                        // old description goes into delete description. For example, stored 10 "a"
                        // and new 10 "" give create 10 and delete description "a".
                        if (StringUtil.isStringEmpty(newVlanConfig.getVlanDescription())) {
                            manageVlanBuilder.setCreateVlanid(newVlanConfig.getVlanId());
                            manageVlanBuilder.setDeleteVlanidDescription(
                                entity.getManageVlan().getManageVlanDescription());
                        } else {
                            // The new description is non-empty, so the same id is sent again with
                            // that description.
                            manageVlanBuilder.setCreateVlanid(newVlanConfig.getVlanId());
                            manageVlanBuilder.setCreateVlanidDescription(newVlanConfig.getVlanDescription());
                        }
                        entity.getManageVlan().setManageVlanDescription(newVlanConfig.getVlanDescription());
                    }
                }
                // Whatever the branch, the stored link list is replaced by the new model's link
                // ids.
                entity.getManageVlan().setBelong2LinkIds(newVlanConfig.getLinkId());
            } else {
                LOGGER.info("create vlan.");
                // With no stored VLAN, the entity gets a fresh VLAN record mirroring the create
                // request.
                manageVlanBuilder.setCreateVlanid(newVlanConfig.getVlanId());
                manageVlanBuilder.setCreateVlanidDescription(newVlanConfig.getVlanDescription());
                MgrOrchVlanEntity vlanEntity = new MgrOrchVlanEntity();
                vlanEntity.setManageVlanId(newVlanConfig.getVlanId());
                vlanEntity.setManageVlanDescription(newVlanConfig.getVlanDescription());
                vlanEntity.setBelong2LinkIds(newVlanConfig.getLinkId());
                entity.setManageVlan(vlanEntity);
            }
        }
    }

}
