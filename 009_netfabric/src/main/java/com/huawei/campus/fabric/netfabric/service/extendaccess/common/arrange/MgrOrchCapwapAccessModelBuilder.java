/*
 * Turns one security-access link into a per-device CAPWAP access model, then reconciles that model
 * with the stored feature entity to fill a CapwapAccess create/delete request.
 * buildCapWapAccessModel yields at most one element config, under identity "capWapAccess", for the
 * access device. buildAocConfigAndEntity takes one device's configs and chooses between removing,
 * updating or creating the interface, changing the entity so it matches what is sent. Every path
 * of buildAocConfigAndEntity ends in buildExtralAndAoc, which also strips links named by the extra
 * model and sets CapwapAccess on the parameter builder only when the request is non-empty.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCapwapAccessEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.BelongToLinkProcesser;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DeviceType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.CapwapAccess;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.CapwapAccessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全小站Capwap接入配置
 *
 */
public abstract class MgrOrchCapwapAccessModelBuilder implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchCapwapAccessModelBuilder.class);
    /**
     * Prefix joined to the management VLAN id to form the interface name.
     */
    private static final String VLANIF = "Vlanif";

    /**
     * 构建Capwap接入配置
     *
     * @param link 链路
     * @return 网元配置列表
     * @throws DataAccessException 数据访问异常
     */
    public static List<MgrOrchNetElementConfModel> buildCapWapAccessModel(MgrorchSecuAccLinks link)
            throws DataAccessException {
        LOGGER.info("start to build capwap access config.");

        List<MgrOrchNetElementConfModel> result = new ArrayList<>();
        // Without a management VLAN there is no interface to name, so an empty list is returned
        // rather than null.
        if (null == link.getMgrorchGlobalParam().getManageVlanId()) {
            LOGGER.error("No capwap config needs to be deployed without managed vlan.");
            return result;
        }
        // 仅在接入侧不等于汇聚侧时构建
        if (!link.getMgrorchAccessParam().getAcceccDeviceId().equals(link.getMgrorchEdgeParam().getEdgeDeviceId())) {
            MgrOrchCapwapAccessModel mgrOrchCapwapAccessModel = new MgrOrchCapwapAccessModel();
            mgrOrchCapwapAccessModel.setDhcpEnable(true);
            mgrOrchCapwapAccessModel.setDeviceType(DeviceType.Access);
            // Example: management VLAN 100 gives interface "Vlanif100", and the same id as a short
            // becomes the vlanif id.
            String interfaceName = VLANIF + link.getMgrorchGlobalParam().getManageVlanId().toString();
            mgrOrchCapwapAccessModel.setInterfaceName(interfaceName);
            mgrOrchCapwapAccessModel.setInterfaceDescription(link.getMgrorchGlobalParam().getManageVlanDescription());
            mgrOrchCapwapAccessModel.setVlanifId(link.getMgrorchGlobalParam().getManageVlanId().shortValue());
            mgrOrchCapwapAccessModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
            MgrOrchNetElementConfModel mgrOrchNetElementConfModel = new MgrOrchNetElementConfModel();
            mgrOrchNetElementConfModel.setDeviceId(link.getMgrorchAccessParam().getAcceccDeviceId());
            // This identity is the key buildAocConfigAndEntity and buildExtralAndAoc's callers
            // look up in a device's config map, so the two strings must match.
            mgrOrchNetElementConfModel.setIdentity("capWapAccess");
            mgrOrchNetElementConfModel.setConfigs(mgrOrchCapwapAccessModel);

            result.add(mgrOrchNetElementConfModel);
        }
        return result;
    }

    /**
     * 构造配置及特征关系库
     *
     * @param deviceEntry           安全小站对应编排配置
     * @param entity                安全小站特征
     * @param secAccMgtParamBuilder 安全小站配置
     * @param mgrOrchExtraModel     配置删除模型
     */
    public static void buildAocConfigAndEntity(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry,
                                               MgrSecuAccNetConfigEntity entity,
                                               SecAccMgtParamBuilder secAccMgtParamBuilder,
                                               MgrOrchExtraModel mgrOrchExtraModel) {
        // One builder collects create and delete fields across all branches and is finally handed
        // to buildExtralAndAoc.
        CapwapAccessBuilder capwapAccessBuilder = new CapwapAccessBuilder();
        // No configs for this device means nothing new to build; only extra-link removal and
        // emitting the builder remain.
        if (CollectionUtil.isMapEmpty(deviceEntry.getValue())) {
            buildExtralAndAoc(entity, secAccMgtParamBuilder, mgrOrchExtraModel, capwapAccessBuilder);
            return;
        }

        LOGGER.info("begin to build capwapAccess input.");
        // A false result is treated as no new CAPWAP config for the device; if the stored feature
        // then has no owning links, its interface is queued for deletion and the feature is
        // cleared.
        if (!BelongToLinkProcesser.removeLinkHandler(entity, deviceEntry, "capWapAccess")) {
            if (null != entity && null != entity.getCapWapAccess()
                    && entity.getCapWapAccess().getBelong2LinkIds().isEmpty()) {
                capwapAccessBuilder.setDeleteIfName(entity.getCapWapAccess().getMgrCapwapAccInterface());
                entity.setCapWapAccess(null);
            }
            LOGGER.info("exist capwap access config has been removed, no new capwap access config.");
            buildExtralAndAoc(entity, secAccMgtParamBuilder, mgrOrchExtraModel, capwapAccessBuilder);
            return;
        }

        // Reached only when the handler returns true, and the entry under "capWapAccess" must hold
        // an access model for this cast.
        MgrOrchCapwapAccessModel newConfig =
            (MgrOrchCapwapAccessModel) deviceEntry.getValue().get("capWapAccess")
                .getConfigs();
        buildCapwapAccess(entity, capwapAccessBuilder, newConfig);
        buildExtralAndAoc(entity, secAccMgtParamBuilder, mgrOrchExtraModel, capwapAccessBuilder);
    }

    /**
     * Compares the stored feature with the new model and writes only the differences into the
     * builder, keeping the entity in step; entity must be non-null here.
     */
    private static void buildCapwapAccess(MgrSecuAccNetConfigEntity entity, CapwapAccessBuilder capwapAccessBuilder,
                                          MgrOrchCapwapAccessModel newConfig) {
        if (null != entity.getCapWapAccess()) {
            // Interface name changed, for example Vlanif100 to Vlanif200: the old interface is
            // deleted, the new one created with its description, and the entity renamed.
            if (!entity.getCapWapAccess().getMgrCapwapAccInterface().equals(newConfig.getInterfaceName())) {
                capwapAccessBuilder.setDeleteIfName(entity.getCapWapAccess().getMgrCapwapAccInterface());
                capwapAccessBuilder.setCreateIfName(newConfig.getInterfaceName());
                capwapAccessBuilder.setCreateIfDescription(newConfig.getInterfaceDescription());
                entity.getCapWapAccess().setMgrCapwapAccInterface(newConfig.getInterfaceName());
                entity.getCapWapAccess().setMgrCapwapAccInterfaceDescription(newConfig.getInterfaceDescription());
            } else if (!(StringUtil.isStringEmpty(entity.getCapWapAccess().getMgrCapwapAccInterfaceDescription())
                && StringUtil.isStringEmpty(newConfig.getInterfaceDescription()))
                && !StringUtil
                .equal(entity.getCapWapAccess().getMgrCapwapAccInterfaceDescription(),
                    newConfig.getInterfaceDescription())) {
                // Reached when the name is unchanged and the descriptions differ and are not both
                // empty; an empty new description deletes the old one (for example "mgmt" to ""
                // sends delete description "mgmt"), otherwise the new description is sent with the
                // name.
                if (StringUtil.isStringEmpty(newConfig.getInterfaceDescription())) {
                    capwapAccessBuilder.setCreateIfName(newConfig.getInterfaceName());
                    capwapAccessBuilder.setDeleteIfDescription(
                        entity.getCapWapAccess().getMgrCapwapAccInterfaceDescription());
                } else {
                    capwapAccessBuilder.setCreateIfName(newConfig.getInterfaceName());
                    capwapAccessBuilder.setCreateIfDescription(newConfig.getInterfaceDescription());
                }
                entity.getCapWapAccess().setMgrCapwapAccInterfaceDescription(newConfig.getInterfaceDescription());
            }
            // Ownership is replaced by the new model's links whether or not any interface field
            // changed.
            entity.getCapWapAccess().setBelong2LinkIds(newConfig.getLinkId());
        } else {
            // No stored feature yet: the interface is created and a new feature entity records its
            // name, description and owning links.
            capwapAccessBuilder.setCreateIfName(newConfig.getInterfaceName());
            capwapAccessBuilder.setCreateIfDescription(newConfig.getInterfaceDescription());
            MgrOrchCapwapAccessEntity capwapAccEntity = new MgrOrchCapwapAccessEntity();
            capwapAccEntity.setMgrCapwapAccInterface(newConfig.getInterfaceName());
            capwapAccEntity.setMgrCapwapAccInterfaceDescription(newConfig.getInterfaceDescription());
            capwapAccEntity.setBelong2LinkIds(newConfig.getLinkId());
            entity.setCapWapAccess(capwapAccEntity);
        }
    }

    /**
     * 构造配置及特征关系库， 特征库此时将链路移除，如果为空则删除， 用于去额外链路
     *
     * @param entity                安全小站特征
     * @param secAccMgtParamBuilder 安全小站配置
     * @param mgrOrchExtraModel     配置删除模型
     * @param capwapAccessBuilder   Capwap接入配置builder
     */
    public static void buildExtralAndAoc(MgrSecuAccNetConfigEntity entity,
                                         SecAccMgtParamBuilder secAccMgtParamBuilder,
                                         MgrOrchExtraModel mgrOrchExtraModel,
                                         CapwapAccessBuilder capwapAccessBuilder) {
        // A null extra model means there are no links to strip, so only the builder check below
        // runs.
        if (null != mgrOrchExtraModel) {
            if (entity.getCapWapAccess() != null) {
                // 特征为null 不在此处处理
                if (MgrOrchHandlerTool.listAContainsListB(mgrOrchExtraModel.getLinkId(),
                    entity.getCapWapAccess().getBelong2LinkIds())) {
                    capwapAccessBuilder.setDeleteIfName(entity.getCapWapAccess().getMgrCapwapAccInterface());
                    entity.setCapWapAccess(null);
                } else {
                    entity.getCapWapAccess().getBelong2LinkIds().removeAll(mgrOrchExtraModel.getLinkId());
                }
            }
        }
        // An untouched builder adds nothing to the parameters, so CapwapAccess is set only when
        // the request carries content.
        if (!isBuilderEmpty(capwapAccessBuilder.build())) {
            secAccMgtParamBuilder.setCapwapAccess(capwapAccessBuilder.build());
        }
    }

    /**
     * Empty means null, or create name, delete name, item id and policy all null; description
     * fields alone do not make it non-empty.
     */
    private static boolean isBuilderEmpty(CapwapAccess capwapAccess) {
        if (capwapAccess == null) {
            return true;
        }
        if (capwapAccess.getCreateIfName() == null && capwapAccess.getDeleteIfName() == null
            && capwapAccess.getItemId() == null && capwapAccess.getPolicy() == null) {
            return true;
        }
        return false;
    }
}
