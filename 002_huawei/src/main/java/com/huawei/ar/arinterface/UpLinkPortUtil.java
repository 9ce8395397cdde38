/*
 * Builds the uplink port list for one device. getUplinkPort starts from the device model's default
 * interface names, each marked as a physical WAN port. For devices whose software version passes
 * copareversion, it also gets an AR interface configuration in one of two ways: online VDSL models
 * have it rebuilt from live interface state, and other devices read it from the stored config
 * template. addUplinkPortInfo and setAccessTypeAndPortAttr turn each usable configured interface
 * into a typed WAN entry. collectUplinkPortInfoList then merges the two lists so that configured
 * entries replace defaults with the same interface name.
 */
package com.huawei.ar.arinterface;

import com.huawei.ar.commoninterface.model.EnumPortAttribute;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.commonutil.DefaultInterfaceConfigsUtil;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.deviceonlinemonitor.getdeviceinfo.ArOnlineConfigReviseTask;
import com.huawei.common.util.deviceonlinemonitor.getdeviceinfo.GetDeviceIntStateUtil;
import com.huawei.common.util.deviceonlinemonitor.getdeviceinfo.GetVdslMapUtil;
import com.huawei.common.util.deviceonlinemonitor.getdeviceinfo.InterfaceStateInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static helpers and has a private constructor, so it keeps no per-instance state.
 */
public final class UpLinkPortUtil {
    private static final Logger log = LoggerFactory.getLogger(UpLinkPortUtil.class);

    /**
     * Lowest software version that gets configured ports, compared lexicographically against the
     * full version string in copareversion.
     */
    private static final String DEVICE_AR_VERSION = "V300R003C10";
    /**
     * Older release that is accepted by an exact, case-insensitive match on the part of the
     * version before any patch suffix.
     */
    private static final String DEVICE_AR_V200R010C10 = "V200R010C10";
    private static final String SPLIT_SPC = "SPC";
    /**
     * Status codes below this value count as online for the VDSL path in getUplinkPort.
     */
    private static final Integer DEVICE_OFFLINE = 3;

    private UpLinkPortUtil() {
    }

    /**
     * getUplinkPort
     *
     * @param deviceId deviceId
     * @return UplinkPort
     * @throws BusinessException
     */
    public static UplinkPort getUplinkPort(String deviceId) throws BusinessException {
        // A missing device gives an empty UplinkPort rather than an exception, but
        // getUplinkPortInfos does a second lookup that throws if the device or its model is
        // absent.
        DeviceEntity deviceEntity = CommonUtil.getDeviceEntity(deviceId);
        if (deviceEntity == null) {
            log.error("getUplinkPort GetDeviceByIdOutput is null.");
            return new UplinkPort();
        }
        // The defaults are fetched before the version check so that both return paths include
        // them.
        List<UplinkPortInfo> uplinkPortPyWanInfoList = getUplinkPortInfos(deviceId);
        String version = deviceEntity.getSoftwareVersion();
        UplinkPort uplinkPort = new UplinkPort();
        log.info("version={}", version);
        // A null or too-old version returns only the default physical WAN ports, with no template
        // lookup or device query.
        if (null == version || !copareversion(version)) {
            log.info("copareversion");
            uplinkPort.setUplinkPortInfoList(uplinkPortPyWanInfoList);
            return uplinkPort;
        }
        // May be null if the template query fails validation, or a new template without content
        // when none is stored; both branches below guard against missing content.
        ConfigTemplate configTemplate = getArInterfaces(deviceEntity);
        ArInterfaces oldConfig = null;
        // 如果查询到的是VDSL设备,且设备在线,则需要查询VDSL
        if (GetVdslMapUtil.getVdslDevices().contains(deviceEntity.getModel())
                && (deviceEntity.getStatus() < DEVICE_OFFLINE)) {
            // queryCurrentVdsl returns a DataObject that can be null when conversion fails, so the
            // instanceof check leaves oldConfig null and only the defaults survive the merge.
            DataObject curSaveCfg = queryCurrentVdsl(deviceEntity, configTemplate);
            if (curSaveCfg instanceof ArInterfaces) {
                oldConfig = (ArInterfaces) curSaveCfg;
            }
        } else if (null != configTemplate && configTemplate.getConfigContent() != null) {
            // 其他设备则从配置模板中取
            oldConfig = (ArInterfaces) configTemplate.getConfigContent();
        }

        List<UplinkPortInfo> uplinkPortPrWanInfoList = new ArrayList<>();
        // Fills the list with entries for configured interfaces only; a null oldConfig leaves it
        // empty.
        addUplinkPortInfo(uplinkPortPrWanInfoList, oldConfig);
        List<UplinkPortInfo> uplinkPortallInfoList = new ArrayList<>();
        collectUplinkPortInfoList(uplinkPortPyWanInfoList, uplinkPortPrWanInfoList, uplinkPortallInfoList);
        uplinkPort.setUplinkPortInfoList(uplinkPortallInfoList);
        return uplinkPort;
    }


    private static List<UplinkPortInfo> getUplinkPortInfos(String deviceId) throws BusinessException {
        log.debug("getUplinkPortInfos");
        // A second, independent device lookup; a null result, null data or null model all end in
        // the same BusinessException.
        ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(deviceId);
        String devicemodel = Optional.ofNullable(result).map(rt -> rt.getData()).map(e -> e.getModel())
                .orElseThrow(
                        () -> new BusinessException("publicinfocode.device.does.not.exist.validator.0x00c8003c"));
        List<String> ifNameList = DefaultInterfaceConfigsUtil.getDefaultInterfaceNames(devicemodel);

        // Each default name becomes a PHYSICAL_WAN entry with no access type, IP or next hop set.
        return ifNameList.stream().map(xal -> {
            UplinkPortInfo uplinkPortInfo = new UplinkPortInfo();
            uplinkPortInfo.setIfName(xal);
            uplinkPortInfo.setPortAttribute(EnumPortAttribute.PHYSICAL_WAN);
            return uplinkPortInfo;
        }).collect(Collectors.toList());
    }


    /**
     * copareversion
     *
     * @param version arVersion
     * @return boolean
     */
    private static boolean copareversion(String version) {
        log.info("version:{}", version);
        // Removes the patch suffix before matching, for example "V200R010C10SPC700" splits to
        // "V200R010C10", which matches and returns true. A version without "SPC" is compared
        // whole.
        if (DEVICE_AR_V200R010C10.equalsIgnoreCase(version.split(SPLIT_SPC)[0])) {
            return true;
        }
        // This is a plain string comparison, which is why the check above is needed: "V200R010C10"
        // sorts below "V300R003C10". "V300R003C10SPC100" sorts above it because it shares the
        // prefix and is longer, so it returns true.
        return version.compareTo(DEVICE_AR_VERSION) >= 0;
    }

    /**
     * Delegates to getConfigTemplateInDB; the null check only adds a log line.
     */
    private static ConfigTemplate getArInterfaces(DeviceEntity deviceEntity) {
        ConfigTemplate configTemplate = getConfigTemplateInDB(deviceEntity.getId(), deviceEntity.getTenantId());
        if (configTemplate == null) {
            log.info("configTemplate is nul");
            return null;
        }
        return configTemplate;
    }

    private static ConfigTemplate getConfigTemplateInDB(String deviceId, String tenantId) {
        // 如果没有,自动生成一个配置模板
        ConfigTemplate interfaceConfigTemp;
        try {
            // When several templates match device, object type and AR interface policy, only the
            // first is used.
            List<ConfigTemplate> temps = CommonUtil.getTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                    EPolicyIdentify.AR_INTERFACE.getValue(), tenantId);
            if (CollectionUtil.isCollectionEmpty(temps)) {
                // A template is built here without config content; because the second setId
                // overwrites the first, its id ends up as a random UUID.
                interfaceConfigTemp = new ConfigTemplate();
                interfaceConfigTemp.setId(deviceId);
                interfaceConfigTemp.setTenantId(tenantId);
                interfaceConfigTemp.setPolicyIdentify(EPolicyIdentify.AR_INTERFACE.getValue());
                interfaceConfigTemp.setId(UUID.randomUUID().toString());
                interfaceConfigTemp.setCreateType(CreateType.AUTO_CREATE);
                interfaceConfigTemp.setObjectType(EConfigObjectType.DEVICE.getValue());
            } else {
                interfaceConfigTemp = temps.get(0);
            }
        } catch (ValidatorException e) {
            log.error("", e);
            interfaceConfigTemp = null;
        }
        return interfaceConfigTemp;
    }

    private static DataObject queryCurrentVdsl(DeviceEntity deviceEntity, ConfigTemplate configTemplate)
            throws BusinessException {
        log.debug("queryCurrentVdsl");
        // Live interface states from the device, reached through its logic link id. VDSL mapping
        // below revises this map before conversion.
        Map<String, InterfaceStateInfo> intInfoFromDeviceMap =
                GetDeviceIntStateUtil.getDeviceInterfaceInfo(deviceEntity.getLogicLinkId());
        ArOnlineConfigReviseTask arOnlineConfigReviseTask = new ArOnlineConfigReviseTask(deviceEntity);
        Set<String> allIntNameList = new HashSet<>();
        Set<String> phyWanIntNameList = new HashSet<>();
        // Fills both sets in place: all interface names and the physical WAN subset.
        arOnlineConfigReviseTask.updateIntfaceNameList(allIntNameList, phyWanIntNameList);
        Set<String> cellularNameList = arOnlineConfigReviseTask.collectCellular(intInfoFromDeviceMap);
        // Cellular interfaces found in the live state join the full name set, so their
        // configuration is rebuilt as well.
        allIntNameList.addAll(cellularNameList);
        Set<String> vdslNameList = arOnlineConfigReviseTask.collectVdsl(intInfoFromDeviceMap);
        log.info("queryCurrentVdsl vdslNameList:{}", vdslNameList);
        // VDSL mapping and revision run only when the device reports VDSL interfaces; otherwise
        // the state map is used unchanged.
        if (!CollectionUtil.isCollectionEmpty(vdslNameList)) {
            Map<String, String> vdslMaps =
                    GetVdslMapUtil.getVdslMapInfo(vdslNameList, deviceEntity.getLogicLinkId());
            GetVdslMapUtil.reviseIntInfoFromDeviceMap(vdslMaps, intInfoFromDeviceMap);
            allIntNameList.addAll(vdslNameList);
            log.info("queryCurrentVdsl vdslMaps:{}", vdslMaps);
        }
        // Existing template interfaces are keyed by name so the conversion can reuse their
        // settings. With duplicate names, the last one wins.
        List<ArInterface> arInterfaces = (configTemplate == null || configTemplate.getConfigContent() == null)
                ? new ArrayList<>()
                : ((ArInterfaces) configTemplate.getConfigContent()).getArInterface();
        Map<String, ArInterface> arIntInConfigTempMap = new HashMap<>();
        for (ArInterface arInterface : arInterfaces) {
            arIntInConfigTempMap.put(arInterface.getName(), arInterface);
        }
        DataObject configContent = null;
        try {
            configContent = arOnlineConfigReviseTask
                    .convertToArDataBaseConfig(arIntInConfigTempMap, allIntNameList, phyWanIntNameList,
                            intInfoFromDeviceMap, new ArInterfacesBuilder());
        } catch (BaseException e) {
            log.error("convertToArDataBaseConfig occurs error.");
        }
        // The rebuilt configuration is written back to the template through the revise task before
        // it is returned.
        if (configTemplate != null) {
            arOnlineConfigReviseTask.updateTemplateConfig(configContent, configTemplate);
        }
        return configContent;
    }

    private static void addUplinkPortInfo(List<UplinkPortInfo> uplinkPortPrWanInfoList, ArInterfaces oldConfigs) {
        log.debug("addUplinkPortInfo");
        if (oldConfigs == null) {
            return;
        }
        // Skips interfaces with no access type. It also skips those marked Remove or with
        // single-config explicitly false. Because && binds tighter than ||, a null operation or
        // null flag does not exclude an interface.
        for (ArInterface arInterface : oldConfigs.getArInterface()) {
            if (arInterface.getAccessType() == null) {
                log.error("arInterface.getAccessType or arInterface.getPortAttribute is null");
            } else {
                if (null != arInterface.getOperation() && arInterface.getOperation().equals(OperationBase.Remove)
                        || null != arInterface.isSingleConfigEnable() && !arInterface.isSingleConfigEnable()) {
                    log.error("arInterface.getAccessType or arInterface.getPortAttribute is null");
                } else {
                    UplinkPortInfo uplinkPortInfo = new UplinkPortInfo();
                    uplinkPortInfo.setLogicIfname(arInterface.getUplinkLogicPort());
                    uplinkPortInfo.setConnectToAcSign(
                            null != arInterface.isConnectToAcSign() && arInterface.isConnectToAcSign());
                    uplinkPortInfo.setIfName(arInterface.getName());
                    uplinkPortInfo.setNextHop(arInterface.getNextHop());
                    uplinkPortInfo.setIp(arInterface.getIp());
                    setAccessTypeAndPortAttr(uplinkPortPrWanInfoList, arInterface, uplinkPortInfo);
                }
            }
        }
    }

    private static void setAccessTypeAndPortAttr(
            List<UplinkPortInfo> uplinkPortPrWanInfoList,
            ArInterface arInterface,
            UplinkPortInfo uplinkPortInfo) {
        log.debug("setAccessTypeAndPortAttr");
        // The caller has already checked that the access type is non-null. Any access type not
        // matched below, including static IP with a missing or non-positive port attribute, adds
        // nothing.
        if (arInterface.getAccessType().equals(ArInterface.AccessType.PPPOE)) {
            // PPPoE and DHCP client links count as preset WAN ports, while VDSL and cellular links
            // count as physical WAN ports.
            uplinkPortInfo.setPortAttribute(EnumPortAttribute.PRE_SET_WAN);
            uplinkPortInfo.setAccessType(EnumUplinkAccessType.PPPOE);
            uplinkPortPrWanInfoList.add(uplinkPortInfo);
        } else if (arInterface.getAccessType().equals(ArInterface.AccessType.DHCPCLIENT)) {
            uplinkPortInfo.setPortAttribute(EnumPortAttribute.PRE_SET_WAN);
            uplinkPortInfo.setAccessType(EnumUplinkAccessType.DHCPCLIENT);
            uplinkPortPrWanInfoList.add(uplinkPortInfo);
        } else if (arInterface.getAccessType().equals(ArInterface.AccessType.VDSL)) {
            uplinkPortInfo.setPortAttribute(EnumPortAttribute.PHYSICAL_WAN);
            uplinkPortInfo.setAccessType(EnumUplinkAccessType.VDSL);
            uplinkPortPrWanInfoList.add(uplinkPortInfo);
        } else if (arInterface.getAccessType().equals(ArInterface.AccessType.STATICIP)
                && arInterface.getPortAttribute() != null
                && arInterface.getPortAttribute().getIntValue() > 0) {
            // Static IP keeps its own port attribute: PHYSICALWAN maps to PHYSICAL_WAN, and any
            // other positive attribute maps to MANUL_SET_WAN.
            uplinkPortInfo.setPortAttribute(arInterface.getPortAttribute().equals(ArInterface.PortAttribute.PHYSICALWAN)
                    ? EnumPortAttribute.PHYSICAL_WAN
                    : EnumPortAttribute.MANUL_SET_WAN);
            uplinkPortInfo.setAccessType(EnumUplinkAccessType.STATICIP);
            uplinkPortPrWanInfoList.add(uplinkPortInfo);
        } else if (arInterface.getAccessType().equals(ArInterface.AccessType.CELLU)) {
            uplinkPortInfo.setPortAttribute(EnumPortAttribute.PHYSICAL_WAN);
            uplinkPortInfo.setAccessType(EnumUplinkAccessType.CELLU);
            uplinkPortPrWanInfoList.add(uplinkPortInfo);
        }
    }

    private static void collectUplinkPortInfoList(
            List<UplinkPortInfo> uplinkPortPyWanInfoList,
            List<UplinkPortInfo> uplinkPortPrWanInfoList,
            List<UplinkPortInfo> uplinkPortallInfoList) {
        log.debug("collectUplinkPortInfoList");
        // Defaults whose names match a configured entry are dropped. For example, defaults A and B
        // with a configured PPPoE entry for B give A followed by the PPPoE B.
        List<String> uplinkPortPrWanName =
                uplinkPortPrWanInfoList.stream().map(UplinkPortInfo::getIfName).collect(Collectors.toList());
        for (UplinkPortInfo uplinkPortInfo : uplinkPortPyWanInfoList) {
            if (!uplinkPortPrWanName.contains(uplinkPortInfo.getIfName())) {
                uplinkPortallInfoList.add(uplinkPortInfo);
            }
        }
        if (!CollectionUtil.isCollectionEmpty(uplinkPortPrWanInfoList)) {
            log.info("uplinkPortPrWanInfoList is not null");
            // Configured entries go after the surviving defaults, so the output order is defaults
            // first, then configured ports in configuration order.
            uplinkPortallInfoList.addAll(uplinkPortPrWanInfoList);
        }
    }
}
