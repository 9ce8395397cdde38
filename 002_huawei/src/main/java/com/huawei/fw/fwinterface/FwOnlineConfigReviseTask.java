/*
 * Reconciles a firewall's stored interface configuration with the interface state the device
 * reports when it comes online, then tells other services if its uplink ports changed. runTask
 * drives the flow. It reads the stored template and queries live interface state over the device's
 * logic link. UplinkPortUtil merges both into new stored content and a builder of interfaces to
 * push; the content is saved and any collected interfaces are pushed through the config framework.
 * Finally an uplink-port message is published. For that message, reported interfaces are filtered
 * into uplink candidates and compared with the uplinks stored before the update, with the device
 * entity's recorded upstream names as a fallback.
 */
package com.huawei.fw.fwinterface;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.uplinkport.model.UplinkPortChangeMsgDmq;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.common.util.deviceonlinemonitor.getdeviceinfo.GetFwDeviceIntStateUtil;
import com.huawei.common.util.deviceonlinemonitor.getdeviceinfo.InterfaceStateInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙设备上线时，根据设备上报的接口信息更新数据库、下发变化的接口配置，
 * 并在上行口信息发生变化时发送上行口变化通知
 *
 */
public class FwOnlineConfigReviseTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwOnlineConfigReviseTask.class);

    /**
     * Any device whose type is not this value is skipped; the same value is set as the device type
     * in each uplink message.
     */
    private static final String FW_TYPE = "FW";

    /**
     * Reported interfaces whose names begin with this prefix are never uplink candidates.
     */
    private static final String VLANIF = "Vlanif";

    private static final String TOPIC_UPLINK_PORT = "topic_campus_netcfg_uplinkport";

    /**
     * The policy identifier is the canonical class name of the interface business model, so the
     * state update and the push refer to the same policy.
     */
    private static final String POLICY_IDENTIFY_FW_INTERFACE = FwInterfacesBusiness.class.getCanonicalName();

    private final String deviceId;

    private final String tenantId;

    private final String deviceType;

    private final String deviceModel;

    /**
     * Upstream interface names recorded on the device entity; used only as the fallback uplink
     * list when the device report yields no candidate uplink.
     */
    private final List<String> upStreamInfoList;

    /**
     * Identifies the link used to read live interface state from the device.
     */
    private final String logicLinkId;

    /**
     * 根据设备信息创建任务
     *
     * @param deviceEntity 设备
     */
    public FwOnlineConfigReviseTask(DeviceEntity deviceEntity) {
        // All device values the task uses are taken from the entity here.
        deviceId = deviceEntity.getId();
        tenantId = deviceEntity.getTenantId();
        deviceModel = deviceEntity.getModel();
        deviceType = deviceEntity.getType();
        upStreamInfoList = deviceEntity.getUpstreamInterfaces();
        logicLinkId = deviceEntity.getLogicLinkId();
    }

    /**
     * 执行接口配置修正及上行口变化通知
     *
     * @throws BaseException 读取设备接口信息或下发配置失败
     */
    public void runTask() throws BaseException {
        LOGGER.info("The FW config revise task for {} begin", deviceId);
        // Any other type ends the task before the database or the device is touched.
        if (!FW_TYPE.equals(deviceType)) {
            LOGGER.error("onDeviceOnline: device type is not FW.");
            return;
        }

        //从DB中读取配置模板
        ConfigTemplate configTemps = UplinkPortUtil.getConfigTemplateInDB(deviceId, tenantId);

        // Read before any write, so if this call throws, nothing has been stored or pushed yet.
        Map<String, InterfaceStateInfo> intInfoFromDeviceMap =
            GetFwDeviceIntStateUtil.getDeviceInterfaceInfoWithException(logicLinkId);
        List<String> allIntNameList = new ArrayList<>();
        // The list starts empty and the helper fills it according to the device model.
        UplinkPortUtil.updateIntfaceNameList(allIntNameList, deviceModel);

        Map<String, DataObject> depolyedInterfaceMap = UplinkPortUtil.caculateDeployedInterfaceMap(configTemps);

        FwInterfacesBusinessBuilder fwChangeBuilder = new FwInterfacesBusinessBuilder();
        Map<String, FwInterface> fwIntConfigTempMap = new HashMap<>();
        // Stored values are cast to FwInterface, so the template must hold only firewall interface
        // entries or the cast throws ClassCastException.
        for (Map.Entry<String, DataObject> entry : depolyedInterfaceMap.entrySet()) {
            fwIntConfigTempMap.put(entry.getKey(), (FwInterface) entry.getValue());
        }

        // Returns the content to store and also adds to fwChangeBuilder each interface that has to
        // be pushed to the device.
        DataObject configContent = UplinkPortUtil.convertToFwDataBaseAndChangeConfig(fwIntConfigTempMap,
            allIntNameList, intInfoFromDeviceMap, fwChangeBuilder);

        // A second read taken before updateTemplateConfig runs, so the uplink comparison below
        // sees the stored interfaces as they were before this run.
        ConfigTemplate configTemplateForCompare = UplinkPortUtil.getConfigTemplateInDB(deviceId, tenantId);
        //更新数据库
        UplinkPortUtil.updateTemplateConfig(configContent, configTemps);

        // Nothing is pushed when the builder collected no interfaces.
        if (!CollectionUtil.isCollectionEmpty(fwChangeBuilder.getFwInterface())) {
            //下发配置
            syncConfig(fwChangeBuilder.build());
        }

        //消息通知
        publishIntUplinkportChange(deviceId,
            uplinkPortChange(configTemplateForCompare.getConfigContent(), upStreamInfoList, intInfoFromDeviceMap));
    }


    /**
     * Keeps a reported interface as an uplink candidate only if its extended type maps to a
     * business type, its name does not start with Vlanif, it is not a heartbeat interface, and
     * isStaticIpNotConnectAc does not exclude it.
     */
    private List<InterfaceStateInfo> getIntfStateInfos(Map<String, InterfaceStateInfo> intInfoFromDeviceMap,
        List<String> heartIfNames) {
        List<InterfaceStateInfo> upPortList = new ArrayList<>();
        for (Map.Entry<String, InterfaceStateInfo> entry : intInfoFromDeviceMap.entrySet()) {
            if (null != entry.getValue().convExtendTypeToBusinessType() && !entry.getKey()
                .startsWith(VLANIF) && !heartIfNames.contains(entry.getKey())) {
                if (isStaticIpNotConnectAc(entry.getValue(), heartIfNames)) {
                    continue;
                }
                upPortList.add(entry.getValue());
            }
        }
        return upPortList;
    }

    /**
     * True only when the port is not connected to the AC, the heartbeat list is empty and its IPv4
     * address type is static; whenever any heartbeat interface exists, static ports are kept.
     */
    private boolean isStaticIpNotConnectAc(InterfaceStateInfo value, List<String> heartIfNames) {
        if (value.isConnectToAc()) {
            return false;
        }
        if (CollectionUtil.isCollectionEmpty(heartIfNames)) {
            LOGGER.info("heartIfNames is empty.");
            return "static".equals(value.getIpv4IpAddressExtendType());
        }
        return false;
    }

    /**
     * 比较数据库中的上行口与设备上报的上行口
     *
     * @param configContent           数据库中的接口配置
     * @param upStreamInfos           设备记录的上行口
     * @param intInfoFromDeviceMap    设备上报的接口信息
     * @return 需要通知的上行口，无变化时为null或空
     */
    private List<InterfaceStateInfo> uplinkPortChange(DataObject configContent, List<String> upStreamInfos,
        Map<String, InterfaceStateInfo> intInfoFromDeviceMap) {
        LOGGER.info("begin to compare database and device info");
        //判断数据库中配置的上行口是否与设备上报的一致
        List<String> heartIfNames = FwHrpUtils.getHeartIfByDeviceId(deviceId, tenantId);
        LOGGER.info("heartIfNames:{}", heartIfNames);
        List<InterfaceStateInfo> upPortList = getIntfStateInfos(intInfoFromDeviceMap, heartIfNames);

        // The stored content is cast to the firewall interface business type; a null value stays
        // null and convertDbUpIntf turns it into an empty list.
        FwInterfacesBusiness fwInterfaces = (FwInterfacesBusiness) configContent;
        return fwUplinkPortChange(fwInterfaces, upPortList, upStreamInfos);
    }

    /**
     * With no device candidates, returns the recorded upstream names converted to state entries,
     * possibly empty. Otherwise it returns all candidates in these cases: nothing uplink-like is
     * stored, the stored and candidate counts differ, a candidate name is missing from the store,
     * or any compared field differs. It returns null only when every candidate matches. Example:
     * two stored uplinks and three candidates give a count mismatch, so all three candidates are
     * returned.
     */
    private List<InterfaceStateInfo> fwUplinkPortChange(FwInterfacesBusiness fwInterfaces,
        List<InterfaceStateInfo> upPortList, List<String> upStreamInfos) {
        LOGGER.info("begin to compare fw database and device info, upportlist is :{}", upPortList);
        List<InterfaceStateInfo> result = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(upPortList)) { //未识别到上行口时按老版本处理，使用设备记录的上行口
            if (!CollectionUtil.isCollectionEmpty(upStreamInfos)) {
                // Each recorded name becomes a synthetic state entry marked as connected to the
                // AC.
                upStreamInfos.forEach(upStream -> result.add(convertOldIntf(upStream)));
            }
            LOGGER.info("the old version fw uplink port change notification:{} ", result);
            return result;
        }
        result.addAll(upPortList);
        List<FwInterface> dbUpIntfs = convertDbUpIntf(fwInterfaces);


        if (CollectionUtil.isCollectionEmpty(dbUpIntfs)) {
            LOGGER.info("first time online, the uplink port change notification:{} ", result);
            return result;
        }
        if (dbUpIntfs.size() != upPortList.size()) {
            LOGGER.info("add or delete, notification is :{}", result);
            return result;
        }

        // Stored uplinks are indexed by name; with duplicate names the later entry wins.
        Map<String, FwInterface> intfMap = new HashMap<>();
        for (FwInterface fwIntf : dbUpIntfs) {
            intfMap.put(fwIntf.getName(), fwIntf);
        }
        for (InterfaceStateInfo interfaceStateInfo : upPortList) {
            if (intfMap.containsKey(interfaceStateInfo.getName())) {
                boolean isChanged = compareDeviceAndDBInfo(interfaceStateInfo, intfMap.get(interfaceStateInfo
                        .getName()));
                if (isChanged) {
                    LOGGER.info("the fw uplink port has changed, change list is :{}", result);
                    return result;
                }
            } else {
                LOGGER.info("the fw uplink port has changed, change list is :{}", result);
                return result;
            }
        }
        // Null means no change, and publishIntUplinkportChange then sends nothing.
        return null;
    }

    /**
     * A name starting with Dialer is expected as logicName(memberName): Dialer1(GE0/0/1) gives the
     * name GE0/0/1, the logic name Dialer1 and the address type negotiation. Any other name is
     * used unchanged.
     */
    private InterfaceStateInfo convertOldIntf(String upstream) {
        InterfaceStateInfo temp = new InterfaceStateInfo();
        temp.setName(upstream);
        if (upstream.startsWith("Dialer")) {
            LOGGER.info("is Dialer interface");
            int beginIndex = upstream.indexOf('(');
            int endIndex = upstream.indexOf(')');
            String geName = upstream.substring(beginIndex + 1, endIndex);
            String logicName = upstream.substring(0, beginIndex);
            temp.setName(geName);
            temp.setLogicName(logicName);
            temp.setIpv4IpAddressExtendType("negotiation");
        }
        temp.setConnectToAc(true);
        return temp;
    }

    /**
     * Collects stored interfaces that have an access type, leaving out those filterStaticUpIf
     * rejects; a null business object or an empty list yields an empty list.
     */
    private List<FwInterface> convertDbUpIntf(FwInterfacesBusiness fwInterfaces) {
        List<FwInterface> dbUpIntfs = new ArrayList<>();
        if (null != fwInterfaces && !CollectionUtil.isCollectionEmpty(fwInterfaces.getFwInterface())) {
            for (FwInterface intf : fwInterfaces.getFwInterface()) {
                if (null == intf.getAccessType()) {
                    continue;
                }
                if (filterStaticUpIf(intf)) {
                    continue;
                }
                dbUpIntfs.add(intf);
            }
        }
        return dbUpIntfs;
    }

    /**
     * True for a static-IP preset-WAN interface whose connect-to-AC sign is null or false, which
     * keeps it out of the stored uplinks.
     */
    private static boolean filterStaticUpIf(FwInterface fwInterface) {
        if (FwInterface.AccessType.STATICIP.equals(fwInterface.getAccessType())
            && FwInterface.PortAttribute.PRESETWAN.equals(fwInterface.getPortAttribute())) {
            if (null == fwInterface.isConnectToAcSign() || !fwInterface.isConnectToAcSign()) {
                LOGGER.info("{} is presetwan static ip not connect ac.", fwInterface.getName());
                return true;
            }
        }
        return false;
    }

    /**
     * True when the access type derived from the report, the logic name, the IPv4 address, the
     * next hop or the AC connection flag differs from the stored interface.
     */
    private boolean compareDeviceAndDBInfo(InterfaceStateInfo ifStateInfo, FwInterface fwInterface) {
        return (!isEqual(UplinkPortUtil.convertToFwIpAddExtendType(ifStateInfo), fwInterface.getAccessType())
            ||!isEqual(ifStateInfo.getLogicName(), fwInterface.getLogicName())
            || !isEqual(ifStateInfo.getIpv4Ip(), fwInterface.getIp()) || checkInfo(ifStateInfo, fwInterface));
    }

    private boolean checkInfo(InterfaceStateInfo ifStateInfo, FwInterface fwInterface) {
        return (!isEqual(ifStateInfo.getGatewayIp(), fwInterface.getNextHop())
            || !isEqual(ifStateInfo.isConnectToAc(), fwInterface.isConnectToAcSign())
            || !isEqual(ifStateInfo.getLogicName(), fwInterface.getLogicName()));
    }

    /**
     * Two nulls match and a null never matches a value; otherwise obj1.equals decides, so boxed
     * values compare by value.
     */
    private boolean isEqual(Object obj1, Object obj2) {
        LOGGER.info("begin to compare isEqual,obj1:{},obj2:{}", obj1, obj2);
        if (null == obj1 && null == obj2) {
            return true;
        }
        return null != obj1 && obj1.equals(obj2);
    }

    /**
     * 更新配置状态并下发接口配置
     *
     * @param configContent           待下发的接口配置
     */
    @SuppressWarnings("unchecked")
    private void syncConfig(DataObject configContent) throws BaseException {
        LOGGER.info("sync config begin content is：{}", configContent);
        // A null content ends the call before message IDs are generated or anything is pushed.
        if (configContent == null) {
            LOGGER.info("sync config error, config content is null ");
            return;
        }
        BusinessConfigService businessConfigService;
        String policyIdentify = POLICY_IDENTIFY_FW_INTERFACE;
        // One message ID map is generated for this device and shared by the state update and the
        // push, so both calls refer to the same message.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
            .generateMassageId(Arrays.asList(deviceId));

        // The config state is updated before the push is sent.
        new FwInterfaceHandler().updateConfigState(policyIdentify, configContent, messageIdMap);
        // The config service is looked up from the Spring context each time a push is made.
        businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        businessConfigService.synconfig(messageIdMap, policyIdentify, configContent, null);
    }


    /**
     * 发送上行口变化通知
     *
     * @param objectId 设备ID
     * @param upPortListC 变化后的上行口
     */
    private void publishIntUplinkportChange(String objectId, List<InterfaceStateInfo> upPortListC) {
        // A null result or an empty list sends no message.
        if (CollectionUtil.isCollectionEmpty(upPortListC)) {
            LOGGER.info("upPortListC is null, no change");
            return;
        }
        LOGGER.info("the change upport list is :{}", upPortListC);
        UplinkPortChangeMsgDmq.UplinkPortChangeMsg.Builder
            builder = UplinkPortChangeMsgDmq.UplinkPortChangeMsg.newBuilder();
        builder.setDeviceId(objectId);
        builder.setDeviceType(FW_TYPE);
        builder.setTenantId(tenantId);
        UplinkPortChangeMsgDmq.UplinkPortList.Builder uplinkPortList = null;
        for (InterfaceStateInfo interfaceStateInfo : upPortListC) {
            // A fresh entry builder for each interface; optional fields are set only when non-null
            // because generated protobuf setters reject null.
            uplinkPortList = UplinkPortChangeMsgDmq.UplinkPortList.newBuilder();
            if (null != interfaceStateInfo.getName()) {
                uplinkPortList.setIfName(interfaceStateInfo.getName());
            }
            if (null != interfaceStateInfo.getIpv4Ip()) {
                uplinkPortList.setIp(interfaceStateInfo.getIpv4Ip());
            }
            if (null != interfaceStateInfo.getGatewayIp()) {
                uplinkPortList.setNextHop(interfaceStateInfo.getGatewayIp());
            }
            uplinkPortList.setIsConnectAc(interfaceStateInfo.isConnectToAc());
            if (null != interfaceStateInfo.getLogicName()) {
                uplinkPortList.setLogicName(interfaceStateInfo.getLogicName());
            }
            if (null != interfaceStateInfo.getIpv4IpAddressExtendType()) {
                // The reported address type is mapped to its business type and then to the message
                // enum by its integer value.
                uplinkPortList.setAccessType(UplinkPortChangeMsgDmq.UplinkPortList.AccessType
                    .forNumber(interfaceStateInfo.convExtendTypeToBusinessType().getIntValue()));
            }

            builder.addUplinkPortList(uplinkPortList);
        }
        // The whole message is serialised and sent once, after every interface has been added.
        NetcfgDmqProducer.getInstance().sendMessage(TOPIC_UPLINK_PORT, builder.build().toByteArray());
    }
}
