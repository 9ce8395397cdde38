/*
 * Turns a secure-access link into a CAPWAP controller configuration for the link's edge device,
 * then reconciles that configuration with the stored network-config entity.
 * buildCapWapConotrollerModel wraps the link's management VLAN interface, IP and dotted mask into
 * one MgrOrchNetElementConfModel under the identity "capWapCOntroller". buildAocConfigAndEntity
 * later reads that identity from a device's config map and compares it with the entity's stored
 * CAPWAP record. It sets create or delete fields on a CapwapControllerBuilder and updates the
 * record to match. buildExtralAndAoc then applies link removals from an extra model and copies the
 * builder into SecAccMgtParamBuilder only when it carries something to send.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import static com.huawei.ncecommon.exceptionconvert.util.StringUtil.equal;
import static com.huawei.ncecommon.exceptionconvert.util.StringUtil.isStringEmpty;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCapwapControllerEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DeviceType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.CapwapController;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.CapwapControllerBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MgrOrchCapwapControllerModelBuilder implements MgrOrchNetSecurityAccessIdentity {

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchCapwapControllerModelBuilder.class);

    // dhcp server
    private static final Short MGROPTIONCODE = (short) 43;
    /**
     * Prefix joined to the management VLAN id to name the interface; for example, VLAN 100 gives
     * Vlanif100.
     */
    private static final String VLANIF = "Vlanif";
    /**
     * IPWIDTH through IPMAX drive intToMask: a prefix length above IPWIDTH is refused, BITWIDTH
     * bits make one octet, IPBASE to IPBASETHREE index the four octets, and IPMAX is a full octet.
     */
    private static final int IPWIDTH = 32;
    private static final int BITWIDTH = 8;
    private static final int IPBASE = 0;
    private static final int IPBASEONE = 1;
    private static final int IPBASETWO = 2;
    private static final int IPBASETHREE = 3;
    private static final int IPMAX = 255;

    /**
     * 构建MgrSecuAccLinks对应的neconfigmodel
     *
     * @param link 该地方需要传入LINKSLIST
     * @return List
     * @throws DataAccessException exception
     */
    public static List<MgrOrchNetElementConfModel> buildCapWapConotrollerModel(MgrorchSecuAccLinks link)
        throws DataAccessException {
        LOGGER.info("start to build capwap controller config.");
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();
        // Without a management VLAN id, or with a blank management IP, nothing is deployed, so an
        // empty list rather than null is returned.
        if (null == link.getMgrorchGlobalParam().getManageVlanId() || StringUtil
            .isTrimStrEmpty(link.getMgrorchBasicParam().getManageIp())) {
            LOGGER.error("No capwap config needs to be deployed without managed vlan or ip.");
            return result;
        }

        // 构造capwap controller对象
        MgrOrchCapwapControllerModel mgrOrchCapwapControllerModel = new MgrOrchCapwapControllerModel();
        mgrOrchCapwapControllerModel.setDhcpEnable(true);
        mgrOrchCapwapControllerModel.setIpAddress(link.getMgrorchBasicParam().getManageIp());
        // The mask arrives as a prefix-length string, so "24" becomes 255.255.255.0. A non-numeric
        // string makes Integer.parseInt throw NumberFormatException, and a length above 32 leaves
        // the mask null.
        mgrOrchCapwapControllerModel.setIpAddressMask(intToMask(Integer.parseInt(link.getMgrorchBasicParam().getManageIpMask())));
        mgrOrchCapwapControllerModel.setDeviceType(DeviceType.Edge);
        String interfaceName = VLANIF + link.getMgrorchGlobalParam().getManageVlanId().toString();
        mgrOrchCapwapControllerModel.setInterfaceName(interfaceName);
        mgrOrchCapwapControllerModel.setInterfaceDescription(link.getMgrorchGlobalParam().getManageVlanDescription());
        mgrOrchCapwapControllerModel.setOptionCode(MGROPTIONCODE);
        // The model records only the link it was built from; the stored record later keeps these
        // ids as belong2LinkIds.
        mgrOrchCapwapControllerModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));

        // 构造mgrOrchNetElementConfModel对象，构造结果返回
        MgrOrchNetElementConfModel mgrOrchNetElementConfModel = new MgrOrchNetElementConfModel();
        // The config is keyed to the edge device, and the identity string is the exact key
        // buildAocConfigAndEntity and buildExtralAndAoc's caller look up later.
        mgrOrchNetElementConfModel.setDeviceId(link.getMgrorchEdgeParam().getEdgeDeviceId());
        mgrOrchNetElementConfModel.setIdentity("capWapCOntroller");
        mgrOrchNetElementConfModel.setConfigs(mgrOrchCapwapControllerModel);
        result.add(mgrOrchNetElementConfModel);
        return result;
    }

    /**
     * 构建AOC与Entity
     *
     * @param deviceEntry deviceEntry
     * @param entity entity
     * @param secAccMgtParamBuilder secAccMgtParamBuilder
     * @param mgrOrchExtraModel MgrOrchExtraModel
     */
    public static void buildAocConfigAndEntity(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry,
        MgrSecuAccNetConfigEntity entity, SecAccMgtParamBuilder secAccMgtParamBuilder,
        MgrOrchExtraModel mgrOrchExtraModel) {
        CapwapControllerBuilder capwapCtrBuilder = new CapwapControllerBuilder();
        // Any of four cases counts as no CAPWAP input: an empty device map, no "capWapCOntroller"
        // entry, an entry with null configs, or configs of another type.
        boolean isCapwapContEmpty = CollectionUtil.isMapEmpty(deviceEntry.getValue())
            || null == deviceEntry.getValue().get("capWapCOntroller")
            || null == deviceEntry.getValue().get("capWapCOntroller").getConfigs()
            || !(deviceEntry.getValue().get("capWapCOntroller")
            .getConfigs() instanceof MgrOrchCapwapControllerModel);
        if (isCapwapContEmpty) {
            LOGGER.info("no capwap controller config needs to be processed.");
            // Even without a new CAPWAP config the extra-model link handling still runs, so a
            // stored interface can still be sent for deletion on this path.
            buildExtralAndAoc(entity, secAccMgtParamBuilder, mgrOrchExtraModel, capwapCtrBuilder);
            return;
        }
        LOGGER.info("begin to build capwapController input.");
        MgrOrchCapwapControllerModel newConfig
            = (MgrOrchCapwapControllerModel) deviceEntry.getValue().get("capWapCOntroller").getConfigs();
        // A stored record means the device already has a CAPWAP interface, so only differences
        // from it are sent.
        if (null != entity.getCapWapController()) {
            // 发生了实际改变就变为先删后创
            if (isCapwapChanged(entity.getCapWapController(), newConfig)) {
                // The builder gets the old interface name as the delete name and the new values as
                // create fields; for example, moving from Vlanif100 to Vlanif200 deletes Vlanif100
                // and creates Vlanif200.
                refreshCapwapCtrBuilder(capwapCtrBuilder, entity, newConfig);
                refreshEntity(entity, newConfig);
            } else if (!(isStringEmpty(entity.getCapWapController().getMgrCapwapCtrInterfaceDescription())
                && isStringEmpty(newConfig.getInterfaceDescription())) && !equal(
                entity.getCapWapController().getMgrCapwapCtrInterfaceDescription(),
                newConfig.getInterfaceDescription())) {
                // Reached when interface, IP and mask match but the description differs. The
                // branch is skipped when both descriptions are empty and taken when
                // StringUtil.equal reports them different.
                refreshCapwapBuilderByEntity(capwapCtrBuilder, entity, newConfig);
                refreshEntity(entity, newConfig);
            }
        } else {
            // With no stored record, every field is sent as a create and a new record is built.
            refreshCapwapBuilderByNewConfig(capwapCtrBuilder, newConfig);
            // 重构entity对象
            refreshEntitybycapwapEntity(entity, newConfig);
        }
        // Runs last so that extra-model removals act on the record as just refreshed.
        buildExtralAndAoc(entity, secAccMgtParamBuilder, mgrOrchExtraModel, capwapCtrBuilder);
    }

    /**
     * buildExtralAndAoc
     *
     * @param entity entity
     * @param secAccMgtParamBuilder secAccMgtParamBuilder
     * @param mgrOrchExtraModel mgrOrchExtraModel
     * @param capwapCtrBuilder capwapCtrBuilder
     */
    public static void buildExtralAndAoc(MgrSecuAccNetConfigEntity entity,
        SecAccMgtParamBuilder secAccMgtParamBuilder, MgrOrchExtraModel mgrOrchExtraModel,
        CapwapControllerBuilder capwapCtrBuilder) {
        // 额外处理扩展模型的逻辑，将belong2linkid删除
        if (null != mgrOrchExtraModel && entity.getCapWapController() != null) {
            // When MgrOrchHandlerTool.listAContainsListB holds for the extra model's link ids and
            // the record's belong2LinkIds, the stored interface is sent for deletion and the
            // record is dropped. Otherwise only those ids are removed from belong2LinkIds.
            if (MgrOrchHandlerTool
                .listAContainsListB(mgrOrchExtraModel.getLinkId(),
                    entity.getCapWapController().getBelong2LinkIds())) {
                // Overwrites any delete name set earlier by refreshCapwapCtrBuilder, while create
                // fields already in the builder stay.
                capwapCtrBuilder.setDeleteIfName(entity.getCapWapController().getMgrCapwapCtrInterface());
                entity.setCapWapController(null);
            } else {
                entity.getCapWapController().getBelong2LinkIds().removeAll(mgrOrchExtraModel.getLinkId());
            }
        }
        // 构建输入对象
        if (!isBuilderEmpty(capwapCtrBuilder.build())) {
            // Reached only when isBuilderEmpty finds a create or delete name, IP or mask, so a
            // description change on its own is not sent.
            secAccMgtParamBuilder.setCapwapController(capwapCtrBuilder.build());
        }
    }

    /**
     * refreshCapwapBuilderByEntity
     *
     * @param capwapCtrBuilder capwapCtrBuilder
     * @param entity entity
     * @param newConfig newConfig
     */
    private static void refreshCapwapBuilderByEntity(CapwapControllerBuilder capwapCtrBuilder,
        MgrSecuAccNetConfigEntity entity, MgrOrchCapwapControllerModel newConfig) {

        // The unchanged interface name, IP and mask are sent together with the description change.
        capwapCtrBuilder.setCreateIfName(newConfig.getInterfaceName());
        // A non-empty new description is created; an emptied one is sent as a delete of the stored
        // description.
        if (!isStringEmpty(newConfig.getInterfaceDescription())) {
            capwapCtrBuilder.setCreateIfDescription(newConfig.getInterfaceDescription());
        } else {
            capwapCtrBuilder
                .setDeleteIfDescription(entity.getCapWapController().getMgrCapwapCtrInterfaceDescription());
        }
        capwapCtrBuilder.setIpAddress(newConfig.getIpAddress());
        capwapCtrBuilder.setIfSubnetmask(newConfig.getIpAddressMask());
    }

    /**
     * refreshEntity
     *
     * @param entity entity
     * @param newConfig newConfig
     */
    private static void refreshEntity(MgrSecuAccNetConfigEntity entity, MgrOrchCapwapControllerModel newConfig) {
        // Updates the stored record in place to mirror the new config, replacing belong2LinkIds
        // with the model's link list.
        entity.getCapWapController().setMgrCapwapCtrInterface(newConfig.getInterfaceName());
        entity.getCapWapController().setMgrCapwapCtrInterfaceDescription(newConfig.getInterfaceDescription());
        entity.getCapWapController().setMgrCapwapCtrIp(newConfig.getIpAddress());
        entity.getCapWapController().setMgrCapwapCtrIpMask(newConfig.getIpAddressMask());
        entity.getCapWapController().setBelong2LinkIds(newConfig.getLinkId());
    }

    private static void refreshCapwapCtrBuilder(CapwapControllerBuilder capwapCtrBuilder,
        MgrSecuAccNetConfigEntity entity, MgrOrchCapwapControllerModel newConfig) {
        // The delete name is read from the entity before refreshEntity overwrites it, which is why
        // buildAocConfigAndEntity calls this first.
        capwapCtrBuilder.setDeleteIfName(entity.getCapWapController().getMgrCapwapCtrInterface());
        refreshCapwapBuilderByNewConfig(capwapCtrBuilder, newConfig);
    }

    private static void refreshCapwapBuilderByNewConfig(CapwapControllerBuilder capwapCtrBuilder,
        MgrOrchCapwapControllerModel newConfig) {
        // Sets every create field from the new config; it serves both a first deployment and the
        // create half of a delete-then-create.
        capwapCtrBuilder.setCreateIfName(newConfig.getInterfaceName());
        capwapCtrBuilder.setCreateIfDescription(newConfig.getInterfaceDescription());
        capwapCtrBuilder.setIpAddress(newConfig.getIpAddress());
        capwapCtrBuilder.setIfSubnetmask(newConfig.getIpAddressMask());
    }

    private static void refreshEntitybycapwapEntity(MgrSecuAccNetConfigEntity entity,
        MgrOrchCapwapControllerModel newConfig) {
        // A new record is made because the entity had no CAPWAP record to update.
        MgrOrchCapwapControllerEntity capwapCtrEntity = new MgrOrchCapwapControllerEntity();
        capwapCtrEntity.setMgrCapwapCtrInterface(newConfig.getInterfaceName());
        capwapCtrEntity.setMgrCapwapCtrInterfaceDescription(newConfig.getInterfaceDescription());
        capwapCtrEntity.setMgrCapwapCtrIp(newConfig.getIpAddress());
        capwapCtrEntity.setMgrCapwapCtrIpMask(newConfig.getIpAddressMask());
        capwapCtrEntity.setBelong2LinkIds(newConfig.getLinkId());
        entity.setCapWapController(capwapCtrEntity);
    }

    private static boolean isBuilderEmpty(CapwapController capwapController) {
        if (capwapController == null) {
            return true;
        }
        // Descriptions are not checked, so a builder holding only create or delete descriptions
        // counts as empty.
        if (capwapController.getCreateIfName() == null && capwapController.getDeleteIfName() == null
            && capwapController.getIfSubnetmask() == null && capwapController.getIpAddress() == null) {
            return true;
        }
        return false;
    }

    private static String intToMask(int bitMask) {
        // Prefix lengths above 32 yield null instead of a mask.
        if (bitMask > IPWIDTH) {
            return null;
        }
        int[] tmpMask = {IPBASE, IPBASE, IPBASE, IPBASE};
        // Whole octets are filled with 255 first, and index is left pointing at the octet that
        // holds the remaining bits.
        int times = bitMask / BITWIDTH;
        int index;
        for (index = 0; index < times; index++) {
            tmpMask[index] = IPMAX;
        }
        // a /32 mask fills all four octets, leaving no partial octet
        for (int j = IPBASEONE; j <= BITWIDTH && index < tmpMask.length; j++) {
            // Builds the partial octet one bit at a time from the top. For a /20, times is 2 and 4
            // bits remain, so the octet goes 1, 3, 7, 15, then doubles to 30, 60, 120, 240, giving
            // 255.255.240.0.
            if (j <= bitMask - times * BITWIDTH) {
                tmpMask[index] = 2 * tmpMask[index] + 1;
            } else {
                tmpMask[index] = 2 * tmpMask[index];
            }
        }
        return tmpMask[IPBASE] + "." + tmpMask[IPBASEONE] + "." + tmpMask[IPBASETWO] + "." + tmpMask[IPBASETHREE];
    }

    /**
     * Only interface name, IP and mask count as a change, and the caller handles description
     * separately. equals is called on the stored values, so they are expected to be non-null.
     */
    private static boolean isCapwapChanged(MgrOrchCapwapControllerEntity existCapwap,
        MgrOrchCapwapControllerModel newCapwap) {
        return !existCapwap.getMgrCapwapCtrInterface().equals(newCapwap.getInterfaceName())
            || !existCapwap.getMgrCapwapCtrIp().equals(newCapwap.getIpAddress()) || !existCapwap.getMgrCapwapCtrIpMask()
            .equals(newCapwap.getIpAddressMask());
    }
}
