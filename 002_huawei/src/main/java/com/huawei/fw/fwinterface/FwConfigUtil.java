package com.huawei.fw.fwinterface;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.profile.uplinkport.model.UplinkPortChangeMsgDmq;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.task.FwHrpFwInterfaceModifyTask;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329.PnpvlanEnableBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Descri: FW Interface Util
 *
 */
public final class FwConfigUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwConfigUtil.class);

    /**
     * Uplink port topic name
     */
    private static final String TOPIC_UPLINK_PORT = "topic_campus_netcfg_uplinkport";

    private FwConfigUtil() {
    }

    /**
     * publishUplinkportChange
     *
     * @param newConfig          fwInterface config after delivered
     * @param oldConfig          fwinterface config before delivered
     * @param oldFwInterfaceInfo device information
     */
    public static void publishUplinkportChange(DataObject newConfig,
                                               DataObject oldConfig, ConfigObject oldFwInterfaceInfo) {
        LOGGER.info("publishUplinkportChange start.");
        // instanceof is false for null, so a missing old or new config ends the method without
        // publishing.
        if (!(newConfig instanceof FwInterfacesBusiness) || !(oldConfig instanceof FwInterfacesBusiness)) {
            LOGGER.info("DataObject is null.");
            return;
        }
        FwInterfacesBusiness newBusiness = (FwInterfacesBusiness) newConfig;
        FwInterfacesBusiness oldBusiness = (FwInterfacesBusiness) oldConfig;
        // Nothing is published if either side has no interfaces, even when only the other side
        // holds them.
        if (CollectionUtil.isCollectionEmpty(newBusiness.getFwInterface())
                || CollectionUtil.isCollectionEmpty(oldBusiness.getFwInterface())) {
            LOGGER.info("FwInterface is null.");
            return;
        }
        //Combine interfaces before and after the delivery into a new interface that needs to be sent to the uplink port.
        List<FwInterface> intfs = convertIntfList(newBusiness.getFwInterface(), oldBusiness.getFwInterface());
        //Port information that needs to be sent to the interface
        Map<String, FwInterface> oldUpIntfMap = new HashMap<>();
        // Keyed by interface name, so a later entry with the same name replaces an earlier one.
        convertUpIntfMap(intfs, oldUpIntfMap);
        LOGGER.info("FwInterface Map:{}", oldUpIntfMap);
        UplinkPortChangeMsgDmq.UplinkPortChangeMsg.Builder builder =
                UplinkPortChangeMsgDmq.UplinkPortChangeMsg.newBuilder();
        builder.setDeviceId(oldFwInterfaceInfo.getObjectId()).setDeviceType("FW").
                setTenantId(oldFwInterfaceInfo.getTenantId());
        // A fresh builder per interface keeps fields of one port from carrying into the next.
        UplinkPortChangeMsgDmq.UplinkPortList.Builder uplinkPortList = null;
        for (Map.Entry<String, FwInterface> entry : oldUpIntfMap.entrySet()) {
            uplinkPortList = UplinkPortChangeMsgDmq.UplinkPortList.newBuilder();
            updateUplinkPortList(uplinkPortList, entry);
            builder.addUplinkPortList(uplinkPortList);
        }
        // Sent even when no interface qualified; the message then has no uplink ports.
        NetcfgDmqProducer.getInstance().sendMessage(TOPIC_UPLINK_PORT, builder.build().toByteArray());
        // If the device has a mirror group, the configuration needs to be sent to the peer device
        if (FwHrpUtils.isFwInMirrorGroup(oldFwInterfaceInfo.getObjectId())) {
            String peerDeviceId = FwHrpUtils.getFwMirrorGroupPeerDeviceId(oldFwInterfaceInfo.getObjectId());
            if (StringUtil.isNotEmpty(peerDeviceId)) {
                LOGGER.info("peerDevice publishUplinkportChange.");
                // Reuses the built message and changes only the device id, so the peer gets the
                // same tenant and port list as the local device.
                builder.setDeviceId(peerDeviceId);
                NetcfgDmqProducer.getInstance().sendMessage(TOPIC_UPLINK_PORT, builder.build().toByteArray());
            }
        }
        LOGGER.info("publishUplinkportChange end.");
    }

    /**
     * Null fields are left unset on the message.
     */
    private static void updateUplinkPortList(UplinkPortChangeMsgDmq.UplinkPortList.Builder uplinkPortList,
                                             Map.Entry<String, FwInterface> entry) {
        if (null != entry.getValue().getName()) {
            uplinkPortList.setIfName(entry.getValue().getName());
        }
        if (null != entry.getValue().getIp()) {
            uplinkPortList.setIp(entry.getValue().getIp());
        }
        if (null != entry.getValue().getNextHop()) {
            uplinkPortList.setNextHop(entry.getValue().getNextHop());
        }
        if (null != entry.getValue().isConnectToAcSign()) {
            uplinkPortList.setIsConnectAc(entry.getValue().isConnectToAcSign());
        }
        if (null != entry.getValue().getLogicName()) {
            uplinkPortList.setLogicName(entry.getValue().getLogicName());
        }
        if (null != entry.getValue().getAccessType()) {
            // The YANG access type and the protobuf AccessType must keep the same numeric values,
            // because the mapping goes by number.
            uplinkPortList.setAccessType(UplinkPortChangeMsgDmq.UplinkPortList.AccessType
                    .forNumber(entry.getValue().getAccessType().getIntValue()));
        }
    }

    /**
     * Old interfaces are kept only when their name is gone from the new list, then all new ones
     * are appended. Example: old [A, B], new [B, C] gives [A, B(new), C].
     */
    private static List<FwInterface> convertIntfList(List<FwInterface> newIntfs, List<FwInterface> oldIntfs) {
        List<FwInterface> intfs = new ArrayList<>();
        Map<String, FwInterface> newIntfMap = new HashMap<>();
        for (FwInterface newIntf : newIntfs) {
            newIntfMap.put(newIntf.getName(), newIntf);
        }
        for (FwInterface oldIntf : oldIntfs) {
            if (null == newIntfMap.get(oldIntf.getName())) {
                intfs.add(oldIntf);
            }
        }
        intfs.addAll(newIntfs);
        return intfs;
    }

    /**
     * Obtain the interface that needs to be delivered to the uplink port.
     *
     * @param fwInterface The interface configuration before and after the delivery is the same, and the new value prevails.
     * @param oldUpIntfMap interface map which want to send
     */
    private static void convertUpIntfMap(List<FwInterface> fwInterface, Map<String, FwInterface> oldUpIntfMap) {
        // Rules: connect-to-AC true is always sent. Otherwise an access type is required. Static
        // IP is sent unless the port is PRESETWAN, and any other access type is sent. Entries with
        // neither are dropped.
        for (FwInterface fwIntf : fwInterface) {
            if (null != fwIntf.isConnectToAcSign() && fwIntf.isConnectToAcSign()) {
                oldUpIntfMap.put(fwIntf.getName(), fwIntf);
            } else if (null != fwIntf.getAccessType()) {
                if (FwInterface.AccessType.STATICIP.equals(fwIntf.getAccessType())) {
                    if (!FwInterface.PortAttribute.PRESETWAN.equals(fwIntf.getPortAttribute())) {
                        oldUpIntfMap.put(fwIntf.getName(), fwIntf);
                    }
                } else {
                    oldUpIntfMap.put(fwIntf.getName(), fwIntf);
                }
            }
        }
    }

    /**
     * Check whether NC starts sending PNP VLANs.
     *
     * @param mgrvlanSwitchInfoObject Data Object
     * @return Send PNP VLAN
     */
    static Boolean isPnpStartEnable(DataObject mgrvlanSwitchInfoObject) {
        // Any other object type, including null, counts as not enabled.
        if (mgrvlanSwitchInfoObject instanceof PnpvlanEnableBusiness) {
            PnpvlanEnableBusiness mgrvlanSwitchInfoBusiness = (PnpvlanEnableBusiness) mgrvlanSwitchInfoObject;
            return mgrvlanSwitchInfoBusiness.isPnpStartEnable();
        } else {
            return false;
        }
    }

    /**
     * Hand the VLAN change of a device to the HRP interface modify task.
     *
     * @param tenantId account info
     * @param deviceId device info id attribute
     * @param vlans    list of vlans
     */
    public static void fwHrpFwInterfaceModify(String tenantId, String deviceId, List<Integer> vlans) {
        FwHrpFwInterfaceModifyTask.getInstance().work(tenantId, deviceId, vlans);
    }

    /**
     * get device model
     *
     * @param objectId object id
     * @return String device model information string
     * @throws ValidatorException internal exception
     */
    public static String getDeviceModel(String objectId) throws ValidatorException {
        // Looks up a single device. An empty result or a null first entry is rejected. The
        // returned model itself may still be null.
        List<String> idTemp = new ArrayList<>();
        idTemp.add(objectId);
        List<DeviceEntity> deviceEntitys = CommonUtil.getDevicesByDeviceIdList(idTemp);
        if (CollectionUtil.isCollectionEmpty(deviceEntitys) || (null == deviceEntitys.get(0))) {
            throw new ValidatorException("core.validator.network.fwinterface.deviceid.error.0304190003");
        }
        return deviceEntitys.get(0).getModel();
    }

}
