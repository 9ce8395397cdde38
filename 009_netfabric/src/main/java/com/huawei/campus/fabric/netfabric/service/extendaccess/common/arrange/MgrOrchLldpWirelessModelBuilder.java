/*
 * Turns one LLDP wireless link request into a device config model and reconciles merged models
 * with the stored network config entity. buildLldpWirelessModelForEdgeDevice produces one model
 * for the access device under the identity "lldpWireless". buildAocConfigAndEntity compares the
 * model found under that identity with the entity's stored LLDP wireless record. It decides which
 * VLAN to create or delete and updates the record. Every path then ends in buildExtraAndAoc, which
 * strips the extra model's links from the record and copies the VLAN changes into the
 * SecAccMgtParamBuilder only when at least one field was set.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchLldpWirelessEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.BelongToLinkProcesser;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.LldpWireless;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.LldpWirelessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lldp wireless Model Builder
 */
public abstract class MgrOrchLldpWirelessModelBuilder implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchLldpWirelessModelBuilder.class);

    /**
     * 为接入交换机构建Lldp wireless vlan信息
     *
     * @param link Lldp wireless link
     * @return 接入设备的配置模型, 输入无效时为空列表
     * @throws DataAccessException 数据访问异常
     */
    public static List<MgrOrchNetElementConfModel> buildLldpWirelessModelForEdgeDevice(MgrorchSecuAccLinks link)
        throws DataAccessException {
        // A null link gives an empty list rather than an exception, so callers can add the result
        // to their lists without a check.
        if (null == link) {
            LOGGER.error("invalid input.");
            return new ArrayList<>();
        }
        // All four parameter groups must be present, even though the edge group is not read below.
        if (null == link.getMgrorchGlobalParam() || null == link.getMgrorchBasicParam() || null == link.getMgrorchEdgeParam() || null == link.getMgrorchAccessParam()) {
            LOGGER.error("invalid input.");
            return new ArrayList<>();
        }
        LOGGER.info("start to build LLDP wireless config for edge.");
        MgrOrchNetElementConfModel result = new MgrOrchNetElementConfModel();
        // The link id list is a singleton, so it is immutable; the model's merge therefore copies
        // it into a new list.
        MgrOrchLldpWirelessModel lldpWirelessModel = new MgrOrchLldpWirelessModel();
        //1.填充模型
        //lldp wireless
        lldpWirelessModel.setVlanId(link.getMgrorchGlobalParam().getManageVlanId().shortValue());
        //填充linkid
        lldpWirelessModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
        // The model is keyed by the access device id. The identity string must match the
        // "lldpWireless" key that buildAocConfigAndEntity looks up.
        result.setDeviceId(link.getMgrorchAccessParam().getAcceccDeviceId());
        result.setIdentity("lldpWireless");
        result.setConfigs(lldpWirelessModel);
        //2.返回
        return Collections.singletonList(result);
    }

    /**
     * build lldp wireless config and entity
     *
     * @param deviceEntry device config map
     * @param newMgrSecuAccNetConfigEntity MgrSecuAccNetConfigEntity
     * @param secAccMgtParamBuilder SecAccMgtParamBuilder
     * @param mgrOrchExtraModel MgrOrchExtraModel
     */
    public static void buildAocConfigAndEntity(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry,
        MgrSecuAccNetConfigEntity newMgrSecuAccNetConfigEntity, SecAccMgtParamBuilder secAccMgtParamBuilder,
        MgrOrchExtraModel mgrOrchExtraModel) {
        LldpWirelessBuilder lldpBuilder = new LldpWirelessBuilder();
        // An empty map means no new config for this device, but buildExtraAndAoc still runs so
        // links in the extra model are removed from the stored record.
        if (CollectionUtil.isMapEmpty(deviceEntry.getValue())) {
            LOGGER.info("no lldp wireless config needs to be processed.");
            buildExtraAndAoc(newMgrSecuAccNetConfigEntity, secAccMgtParamBuilder, mgrOrchExtraModel, lldpBuilder);
            return;
        }

        // A false result is treated as no new config. If the stored record then has no links left,
        // its VLAN is queued for deletion and the record cleared. For example, a stored VLAN 100
        // with no links gives deleteVlanid 100 and a null record.
        if (!BelongToLinkProcesser.removeLinkHandler(newMgrSecuAccNetConfigEntity, deviceEntry, "lldpWireless")) {
            //lldpWireless是否需要删除
            if ((null != newMgrSecuAccNetConfigEntity) && (null != newMgrSecuAccNetConfigEntity.getLldpWireless())
                && (newMgrSecuAccNetConfigEntity.getLldpWireless().getBelong2LinkIds().isEmpty())){
                lldpBuilder.setDeleteVlanid(newMgrSecuAccNetConfigEntity.getLldpWireless().getAutoVlanId());
                newMgrSecuAccNetConfigEntity.setLldpWireless(null);
            }
            LOGGER.info("exist lldp wireless config has been removed, no new lldp wireless config.");
            buildExtraAndAoc(newMgrSecuAccNetConfigEntity, secAccMgtParamBuilder, mgrOrchExtraModel, lldpBuilder);
            return;
        }

        // This path needs an entry under "lldpWireless" and a non-null entity, because both are
        // dereferenced without a check.
        MgrOrchLldpWirelessModel newConfig = (MgrOrchLldpWirelessModel) deviceEntry.getValue()
            .get("lldpWireless")
            .getConfigs();
        //create or change
        if (null != newMgrSecuAccNetConfigEntity.getLldpWireless()) {
            // A VLAN change is sent as a delete plus a create. For example, stored 100 and new 200
            // give deleteVlanid 100 and createVlanid 200, and the record now holds 200. With an
            // equal VLAN id, no VLAN change is emitted.
            if (newMgrSecuAccNetConfigEntity.getLldpWireless().getAutoVlanId() != newConfig.getVlanId()) {
                lldpBuilder.setDeleteVlanid(newMgrSecuAccNetConfigEntity.getLldpWireless().getAutoVlanId());
                lldpBuilder.setCreateVlanid(newConfig.getVlanId());
                newMgrSecuAccNetConfigEntity.getLldpWireless().setAutoVlanId(newConfig.getVlanId());
            }
            // The stored link list is replaced by the merged list, not appended to, and it now
            // refers to the same list object the model holds.
            newMgrSecuAccNetConfigEntity.getLldpWireless().setBelong2LinkIds(newConfig.getLinkId());
        } else {
            //create
            lldpBuilder.setCreateVlanid(newConfig.getVlanId());
            // With no stored record, a new record is made holding the model's VLAN and links.
            MgrOrchLldpWirelessEntity wirelessEntity = new MgrOrchLldpWirelessEntity();
            wirelessEntity.setAutoVlanId(newConfig.getVlanId());
            wirelessEntity.setBelong2LinkIds(newConfig.getLinkId());
            newMgrSecuAccNetConfigEntity.setLldpWireless(wirelessEntity);
        }
        // Create and change both finish here, so extra-model link removal applies to the freshly
        // written record as well.
        buildExtraAndAoc(newMgrSecuAccNetConfigEntity, secAccMgtParamBuilder, mgrOrchExtraModel, lldpBuilder);
    }

    /**
     * 构建lldp wireless配置
     *
     * @param newMgrSecuAccNetConfigEntity
     * @param secAccMgtParamBuilder
     * @param mgrOrchExtraModel
     * @param lldpBuilder LldpWireless
     */
    public static void buildExtraAndAoc(MgrSecuAccNetConfigEntity newMgrSecuAccNetConfigEntity,
        SecAccMgtParamBuilder secAccMgtParamBuilder, MgrOrchExtraModel mgrOrchExtraModel, LldpWirelessBuilder lldpBuilder) {
        //删除
        if (null != mgrOrchExtraModel && newMgrSecuAccNetConfigEntity.getLldpWireless() != null) {
            //删除链路为device相关链路
            if (MgrOrchHandlerTool.listAContainsListB(mgrOrchExtraModel.getLinkId(),
                newMgrSecuAccNetConfigEntity.getLldpWireless().getBelong2LinkIds())) {
                //删除device相关链路
                lldpBuilder.setDeleteVlanid(newMgrSecuAccNetConfigEntity.getLldpWireless().getAutoVlanId());
                // When listAContainsListB holds for the extra model's links against the stored
                // links, the whole record goes: its VLAN is queued for deletion and the record
                // nulled. This can overwrite a deleteVlanid set earlier with the same stored VLAN.
                newMgrSecuAccNetConfigEntity.setLldpWireless(null);
            } else {
                // Otherwise only the extra model's links are dropped and the VLAN stays. For
                // example, stored [L1, L2] with extra [L2] leaves [L1].
                newMgrSecuAccNetConfigEntity.getLldpWireless()
                    .getBelong2LinkIds()
                    .removeAll(mgrOrchExtraModel.getLinkId());
            }
        }
        //is builder have data
        if (!isBuilderEmpty(lldpBuilder.build())) {
            // The builder result is copied into the param builder only if at least one field was
            // set, so an unchanged device adds no LLDP wireless section.
            secAccMgtParamBuilder.setLldpWireless(lldpBuilder.build());
        }
    }

    /**
     * Treats a result as empty when it is null or when create VLAN, delete VLAN, item id and
     * policy are all null. In this file's flow only the two VLAN fields are ever set.
     */
    private static boolean isBuilderEmpty(LldpWireless lldpWireless) {
        if (lldpWireless == null) {
            return true;
        } else {
            if (lldpWireless.getCreateVlanid() == null && lldpWireless.getDeleteVlanid() == null && lldpWireless.getItemId() == null && lldpWireless.getPolicy() == null) {
                return true;
            }
        }
        return false;

    }
}
