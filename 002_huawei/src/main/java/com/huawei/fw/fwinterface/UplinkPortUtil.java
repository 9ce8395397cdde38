/*
 * Builds uplink port descriptions for a firewall device and rebuilds the device's stored interface
 * config template from the interface state the device reports. getUplinkPort reads the device's
 * FW_INTERFACE template and turns its interface entries into UplinkPortInfo objects. When the
 * template is absent or yields nothing, it parses the device entity's upstream interface names
 * instead. refreshUpPortInfo works only on an online device: it locks the template, loads it or
 * makes a new one, merges the model's default interface names with live interface state, and
 * writes the rebuilt interface list back. The static helpers share no mutable state and pass
 * lists, maps and builders between each other.
 */
package com.huawei.fw.fwinterface;

import com.huawei.ar.commoninterface.model.EnumPortAttribute;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.DefaultInterfaceConfigsUtil;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.deviceonlinemonitor.getdeviceinfo.GetFwDeviceIntStateUtil;
import com.huawei.common.util.deviceonlinemonitor.getdeviceinfo.InterfaceStateInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FW接口处理
 *
 * <p>
 * 用以查询出设备的接口状态的clazz
 * <p>
 */
public final class UplinkPortUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UplinkPortUtil.class);

    /**
     * Upstream names with this prefix are parsed as "logical(physical)" in
     * getOldVersionFwUplinkPort.
     */
    private static final String DIALER = "Dialer";

    /**
     * Substring looked for in device-reported interface names to pick out cellular entries in
     * convertCellulIntf.
     */
    private static final String CELLULAR_SIGN = "Cellular";

    /**
     * Status threshold: refreshUpPortInfo returns without doing anything when the device status is
     * this value or higher.
     */
    private static final int DEVICE_OFFLINE = 3;

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private UplinkPortUtil() {
    }

    /**
     * 下发上联口变更消息时，设置上联口变更消息
     *
     * @param deviceId  设备ID
     * @param deviceObj deviceObj
     * @return UplinkPort
     */
    public static UplinkPort getUplinkPort(String deviceId, DeviceEntity deviceObj) {
        LOGGER.info("begin to fw query uplink port");
        // An empty id or a missing entity gives an UplinkPort with an empty list rather than null,
        // so callers can always iterate the result.
        if (StringUtil.isStringEmpty(deviceId) || null == deviceObj) {
            LOGGER.error("deviceId is null");
            UplinkPort uplinkPort = new UplinkPort();
            uplinkPort.setUplinkPortInfoList(new ArrayList<UplinkPortInfo>());
            return uplinkPort;
        }
        String tenantId = deviceObj.getTenantId();
        // The template lookup is a one-element batch. The result can be null if the map has no
        // entry for the id, and queryUplinkPort handles that case.
        Map<String, ConfigTemplate> configTemplateMap = getConfigTemplateMapInDB(Arrays.asList(deviceId), tenantId);
        ConfigTemplate configTemplate = configTemplateMap.get(deviceId);

        return queryUplinkPort(configTemplate, deviceObj);
    }

    /**
     * Chooses the source in a fixed order. With no template, it parses the upstream names if there
     * are any, otherwise it returns an empty port. With a template that holds no interfaces, it
     * likewise falls back when upstream names exist. Otherwise it converts the stored entries and
     * falls back only if none survive conversion.
     */
    private static UplinkPort queryUplinkPort(ConfigTemplate configTemplate,
                                              DeviceEntity deviceObj) {
        LOGGER.info("fw queryUplinkPort start,");
        if (!CollectionUtil.isCollectionEmpty(deviceObj.getUpstreamInterfaces())) {
            LOGGER.info("begin,the fw upstream interfaces is :{}", deviceObj.getUpstreamInterfaces());
        }
        UplinkPort uplinkPort = new UplinkPort();
        List<UplinkPortInfo> uplinkPortTempInfoList = new ArrayList<>();
        uplinkPort.setUplinkPortInfoList(uplinkPortTempInfoList);
        if (configTemplate == null) {
            if (!CollectionUtil.isCollectionEmpty(deviceObj.getUpstreamInterfaces())) {
                LOGGER.info("configTemplate is null, and the fw upstream interfaces is :{}",
                        deviceObj.getUpstreamInterfaces());
                return getOldVersionFwUplinkPort(deviceObj);
            }
            return uplinkPort;
        }
        DataObject oldConfig = configTemplate.getConfigContent();
        // Assumes FW_INTERFACE template content is an FwInterfacesBusiness. Content of another
        // type would throw ClassCastException here.
        FwInterfacesBusiness oldFwInterConfigs = (FwInterfacesBusiness) oldConfig;
        // If the content is null and there are no upstream names, execution continues, and
        // addUplinkPortInfo tolerates the null and adds nothing.
        if ((null == oldFwInterConfigs || CollectionUtil.isCollectionEmpty(oldFwInterConfigs.getFwInterface()))
                && !CollectionUtil.isCollectionEmpty(deviceObj.getUpstreamInterfaces())) {
            LOGGER.info("the fw upstream interfaces is :{}", deviceObj.getUpstreamInterfaces());
            return getOldVersionFwUplinkPort(deviceObj);
        }

        addUplinkPortInfo(uplinkPortTempInfoList, oldFwInterConfigs);
        LOGGER.info("FWInterfaceUtil, uplinkPortTempInfoList size is :{}", uplinkPortTempInfoList.size());
        // 用于适配已存在环境且数据库有无接口配置的场景
        if (uplinkPortTempInfoList.isEmpty()
                && (!CollectionUtil.isCollectionEmpty(deviceObj.getUpstreamInterfaces()))) {
            return getOldVersionFwUplinkPort(deviceObj);
        }
        return uplinkPort;
    }


    /**
     * Builds uplink ports only from the device entity's upstream interface names. Callers reach it
     * only after checking that this list is non-empty. Dialer names become PPPoE preset WAN ports;
     * every other name becomes a static-IP port connected to the AC.
     */
    private static UplinkPort getOldVersionFwUplinkPort(DeviceEntity deviceObj) {
        UplinkPort result = new UplinkPort();
        List<UplinkPortInfo> infos = new ArrayList<>();
        List<String> interfaceNames = deviceObj.getUpstreamInterfaces();
        // The count decides the AC flag for dialer entries: a dialer is marked as connected to the
        // AC only when it is the sole upstream interface.
        int size = interfaceNames.size();
        result.setUplinkPortInfoList(infos);
        for (String name : interfaceNames) {
            // Example: "Dialer1(GigabitEthernet0/0/1)" gives ifName "GigabitEthernet0/0/1" and
            // logical name "Dialer1". The name must contain '(' before ')', otherwise substring
            // throws StringIndexOutOfBoundsException.
            if (name.startsWith(DIALER)) {
                int beginIndex = name.indexOf('(');
                int endIndex = name.indexOf(')');
                String geName = name.substring(beginIndex + 1, endIndex);
                String logicName = name.substring(0, beginIndex);
                UplinkPortInfo info = new UplinkPortInfo();
                info.setIfName(geName);
                info.setLogicIfname(logicName);
                info.setConnectToAcSign(1 == size);
                info.setAccessType(EnumUplinkAccessType.PPPOE);
                info.setPortAttribute(EnumPortAttribute.PRE_SET_WAN);
                // The IP is looked up by the logical name, because the dialer entry, not the
                // physical port, is the key used for the address.
                info.setIp(getDeviceIpByIntfName(logicName, deviceObj));
                infos.add(info);
            } else {
                UplinkPortInfo info = new UplinkPortInfo();
                info.setIfName(name);
                info.setConnectToAcSign(true);
                info.setAccessType(EnumUplinkAccessType.STATICIP);
                info.setPortAttribute(EnumPortAttribute.CONNECT_TO_AC);
                // Each getDeviceIpByIntfName call fetches the device's interface state again, so
                // there is one state query per upstream name.
                info.setIp(getDeviceIpByIntfName(name, deviceObj));
                infos.add(info);
            }
        }
        LOGGER.info("the old version fw up stream interface result is :{}", result);
        return result;
    }


    /**
     * Returns the IPv4 address that the device reports for the named interface, or null when the
     * device's state has no entry under that name.
     */
    private static String getDeviceIpByIntfName(String ifName, DeviceEntity deviceObj) {
        LOGGER.info("getDeviceIpByIntfName ifName:{}", ifName);
        Map<String, InterfaceStateInfo> intInfoFromDeviceMap =
                GetFwDeviceIntStateUtil.getDeviceInterfaceInfo(deviceObj.getLogicLinkId());
        if (intInfoFromDeviceMap.containsKey(ifName)) {
            return intInfoFromDeviceMap.get(ifName).getIpv4Ip();
        }
        return null;
    }


    /**
     * Maps each requested device id to its FW_INTERFACE template. Any id whose value is null gets
     * a new AUTO_CREATE device template that has an id but no config content and is not saved
     * here. Only existing keys are written in the loop, so values are replaced and no entries are
     * added.
     */
    private static Map<String, ConfigTemplate> getConfigTemplateMapInDB(List<String> deviceIds, String tenantId) {
        LOGGER.info("begin to get config template in db, deviceIds is :{}, tenantId is :{}", deviceIds, tenantId);
        Map<String, ConfigTemplate> templateMap =
                CommonUtil.getTemplates(deviceIds, tenantId, EPolicyIdentify.FW_INTERFACE.getValue());
        for (Map.Entry<String, ConfigTemplate> entry : templateMap.entrySet()) {
            LOGGER.info("deviceid:{}, configtemp:{}", entry.getKey(), entry.getValue());
            ConfigTemplate interfaceConfigTemp = entry.getValue();
            if (null == entry.getValue()) {
                interfaceConfigTemp = new ConfigTemplate();
                interfaceConfigTemp.setTenantId(tenantId);
                interfaceConfigTemp.setPolicyIdentify(EPolicyIdentify.FW_INTERFACE.getValue());
                // A new template has no config content, so queryUplinkPort treats it like an empty
                // one and falls back to the upstream names if there are any.
                interfaceConfigTemp.setId(UUID.randomUUID().toString());
                interfaceConfigTemp.setCreateType(CreateType.AUTO_CREATE);
                interfaceConfigTemp.setObjectType(EConfigObjectType.DEVICE.getValue());
                interfaceConfigTemp.setObjectId(entry.getKey());
            }
            templateMap.put(entry.getKey(), interfaceConfigTemp);
        }
        LOGGER.info("after templateMap size is :{}, map is :{}", templateMap.size(), templateMap);
        return templateMap;
    }

    /**
     * Appends one UplinkPortInfo for each stored interface that has an access type and is not
     * rejected by filterStaticUpIf. A null config or empty interface list adds nothing.
     */
    private static void addUplinkPortInfo(List<UplinkPortInfo> uplinkPortInfoList,
                                          FwInterfacesBusiness oldConfigs) {
        if (null != oldConfigs
                && !CollectionUtil.isCollectionEmpty(oldConfigs.getFwInterface())) {
            for (FwInterface fwInterface : oldConfigs.getFwInterface()) {
                if (fwInterface.getAccessType() != null && !filterStaticUpIf(fwInterface)) {
                    UplinkPortInfo uplinkPortInfo = new UplinkPortInfo();
                    uplinkPortInfo.setIfName(fwInterface.getName());
                    // Boolean.TRUE.equals turns a null flag into false instead of failing on
                    // unboxing.
                    uplinkPortInfo.setConnectToAcSign(Boolean.TRUE.equals(fwInterface.isConnectToAcSign()));
                    uplinkPortInfo.setIp(fwInterface.getIp());
                    uplinkPortInfo.setLogicIfname(fwInterface.getLogicName());
                    uplinkPortInfo.setNextHop(fwInterface.getNextHop());
                    // The generated port attribute and access type enums are mapped to the uplink
                    // model enums through their integer values.
                    uplinkPortInfo.setPortAttribute(
                            EnumPortAttribute
                                    .forValue(fwInterface.getPortAttribute().getIntValue()));
                    uplinkPortInfo.setAccessType(
                            EnumUplinkAccessType.forValue(fwInterface.getAccessType().getIntValue()));
                    uplinkPortInfoList.add(uplinkPortInfo);
                } else {
                    // This branch is reached both for a null access type and for entries that
                    // filterStaticUpIf rejects.
                    LOGGER.error("fwinterface get access type is null");
                }
            }
        }
    }

    /**
     * Returns true for entries to leave out of the uplink list. Names starting with "WAN" are
     * never left out. Example: "GE0/0/1" with STATICIP, PRESETWAN and a null AC flag is left out,
     * while "WAN1" with the same values is kept.
     */
    private static boolean filterStaticUpIf(FwInterface fwInterface) {
        String intfName = fwInterface.getName();
        if (intfName != null && intfName.startsWith("WAN")) {
            return false;
        }
        if (FwInterface.AccessType.STATICIP.equals(fwInterface.getAccessType())
                && FwInterface.PortAttribute.PRESETWAN.equals(fwInterface.getPortAttribute())
                && !Boolean.TRUE.equals(fwInterface.isConnectToAcSign())) {
            LOGGER.info("{} is presetwan static ip not connect ac.", fwInterface.getName());
            return true;
        }
        return false;
    }

    /**
     * 根据设备上报的接口状态刷新配置模板中的上联口信息，设备离线时不处理
     *
     * @param deviceId 设备ID
     * @throws BaseException BaseException
     */
    @HWTransactional
    static void refreshUpPortInfo(String deviceId) throws BaseException {
        DeviceEntity deviceEntity = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
        // Offline devices (status 3 or above) are left as they are: no lock is taken and the
        // template is not changed.
        if (deviceEntity.getStatus() >= DEVICE_OFFLINE) {
            return;
        }
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // Unlike updateTemplateConfig, a missing service bean here aborts with a BusinessException
        // before anything is read.
        if (null == businessConfigTemplateService) {
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // The device's FW_INTERFACE template is locked before it is read, so the read, merge and
        // write that follow all happen after the lock is taken.
        businessConfigTemplateService.lockTemplate(deviceEntity.getId(),
                EPolicyIdentify.FW_INTERFACE.getValue());
        ConfigTemplate configTemps = getConfigTemplateInDB(deviceEntity.getId(), deviceEntity.getTenantId());
        // Live interface state from the device, keyed by interface name. The merge below reads
        // type, IP, gateway, logical name, AC flag and forwarding state from it.
        Map<String, InterfaceStateInfo> intInfoFromDeviceMap =
                GetFwDeviceIntStateUtil.getDeviceInterfaceInfoWithException(deviceEntity.getLogicLinkId());
        List<String> allIntNameList = new ArrayList<>();
        // Only the default interface names for the device model are walked in the merge. Cellular
        // and Eth-Trunk entries are added separately.
        updateIntfaceNameList(allIntNameList, deviceEntity.getModel());
        Map<String, DataObject> depolyedInterfaceMap = caculateDeployedInterfaceMap(configTemps);
        FwInterfacesBusinessBuilder fwChangeBuilder = new FwInterfacesBusinessBuilder();
        Map<String, FwInterface> fwIntConfigTempMap = new HashMap<>();
        // Stored entries are cast to FwInterface and keyed by name so the merge can look them up
        // per interface.
        for (Map.Entry<String, DataObject> entry : depolyedInterfaceMap.entrySet()) {
            fwIntConfigTempMap.put(entry.getKey(), (FwInterface) entry.getValue());
        }

        // fwChangeBuilder receives the entries that need redeploying, while the returned content
        // holds the full rebuilt list.
        DataObject configContent = convertToFwDataBaseAndChangeConfig(fwIntConfigTempMap,
                allIntNameList, intInfoFromDeviceMap, fwChangeBuilder);
        // If the rebuilt list is empty, updateTemplateConfig writes nothing and the stored
        // template stays unchanged.
        updateTemplateConfig(configContent, configTemps);
    }

    /**
     * Returns the first stored FW_INTERFACE template for the device. If none exists, it returns a
     * new AUTO_CREATE template with a random id that is not saved here. A ValidatorException from
     * the lookup is logged and rethrown as a BusinessException.
     */
    static ConfigTemplate getConfigTemplateInDB(String deviceId, String tenantId) throws BusinessException {
        try {
            List<ConfigTemplate> temps = CommonUtil
                    .getTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                            EPolicyIdentify.FW_INTERFACE.getValue(), tenantId);
            ConfigTemplate interfaceConfigTemp = null;
            if (CollectionUtil.isCollectionEmpty(temps)) {
                interfaceConfigTemp = new ConfigTemplate();
                interfaceConfigTemp.setObjectId(deviceId);
                interfaceConfigTemp.setTenantId(tenantId);
                interfaceConfigTemp.setPolicyIdentify(EPolicyIdentify.FW_INTERFACE.getValue());
                interfaceConfigTemp.setId(UUID.randomUUID().toString());
                interfaceConfigTemp.setCreateType(CreateType.AUTO_CREATE);
                interfaceConfigTemp.setObjectType(EConfigObjectType.DEVICE.getValue());
            } else {
                interfaceConfigTemp = temps.get(0);
            }
            return interfaceConfigTemp;
        } catch (ValidatorException e) {
            LOGGER.error("", e);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * Appends the model's default interface names to the given list. A null or empty default list
     * leaves it unchanged.
     */
    static void updateIntfaceNameList(List<String> allIntNameList, String deviceModel) {
        List<String> ifNameList = DefaultInterfaceConfigsUtil.getDefaultInterfaceNames(deviceModel);
        if (!CollectionUtil.isCollectionEmpty(ifNameList)) {
            LOGGER.info("defaultIf:{}", ifNameList);
            allIntNameList.addAll(ifNameList);
        }
        LOGGER.info("allIntNameList:{}", allIntNameList);
    }

    /**
     * Stores the rebuilt content on the template and saves it. Empty content is never written, and
     * a missing service bean is only logged, so in both cases the template keeps its previous
     * content.
     */
    static void updateTemplateConfig(DataObject configContent, ConfigTemplate configTemps) {
        FwInterfacesBusiness newConfig = (FwInterfacesBusiness) configContent;
        if (CollectionUtil.isCollectionEmpty(newConfig.getFwInterface())) {
            return;
        }
        configTemps.setConfigContent(configContent);
        BusinessConfigTemplateService templateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOGGER.error("get BusinessConfigTemplateService failed.");
            return;
        }
        templateService.updateTemplateConfig(configTemps);
    }

    /**
     * Indexes the template's stored interfaces by name. Null content or an empty list gives an
     * empty map, and if two entries share a name, the later one wins.
     */
    static Map<String, DataObject> caculateDeployedInterfaceMap(ConfigTemplate template) {
        Map<String, DataObject> depolyedInterfaceMap = new HashMap<>();
        DataObject configContent = template.getConfigContent();
        if (null != configContent) {
            FwInterfacesBusiness fwInterfacesConfigTemp = (FwInterfacesBusiness) configContent;
            List<FwInterface> fwInterfaceListConfigTemp = fwInterfacesConfigTemp.getFwInterface();
            LOGGER.info("get config from DB, fwOldInterfaces:{}", fwInterfaceListConfigTemp);
            if (!CollectionUtil.isCollectionEmpty(fwInterfaceListConfigTemp)) {
                fwInterfaceListConfigTemp.forEach(fwInt ->
                        depolyedInterfaceMap.put(fwInt.getName(), fwInt)
                );
            }
        }
        return depolyedInterfaceMap;
    }

    /**
     * Merges stored entries with device state. Cellular entries come first. Then, for each default
     * name: it is skipped if the device does not report it; it gets a new entry if it is not in
     * the template; it becomes LAN or a Remove entry if its reported type is unrecognized; it gets
     * a fresh PRESETWAN entry, also queued for deployment, if the stored access type is null;
     * otherwise it is updated with live values. Eth-Trunk entries from the template are appended
     * last.
     */
    static DataObject convertToFwDataBaseAndChangeConfig(Map<String, FwInterface> fwIntInConfigTempMap,
                                                         List<String> allIntNameList,
                                                         Map<String, InterfaceStateInfo> intInfoFromDeviceMap,
                                                         FwInterfacesBusinessBuilder changeBuilder) {
        LOGGER.info(
                "fwIntInConfigTempMap:{},cfgTempmap size:{},all interface size:{},the interface info from device size:{}",
                fwIntInConfigTempMap, fwIntInConfigTempMap.size(), allIntNameList.size(), intInfoFromDeviceMap.size());
        List<FwInterface> fwTotalIntfaces = new ArrayList<>();
        List<FwInterface> needToDeployConfigList = new ArrayList<>();
        convertCellulIntf(intInfoFromDeviceMap, fwTotalIntfaces);
        for (String ifName : allIntNameList) {
            // Example: for a default name "GE0/0/2" that the device does not report, no entry is
            // produced, so that interface is absent from the rebuilt list.
            if (intInfoFromDeviceMap.get(ifName) == null) {
                LOGGER.warn("intInfoFromDeviceMap do not contains {}", ifName);
                continue;
            }
            InterfaceStateInfo intStateinfo = intInfoFromDeviceMap.get(ifName);
            if (!fwIntInConfigTempMap.containsKey(ifName)) {
                LOGGER.info("the database is empty, name is :{}", ifName);
                // convertIntf adds an entry only when the reported address type is recognized, so
                // unknown interfaces with no usable type are dropped.
                convertIntf(fwTotalIntfaces, intStateinfo, intInfoFromDeviceMap, ifName);
                continue;
            }
            LOGGER.info("the database contain this ifName:{}", ifName);
            FwInterface arInt = fwIntInConfigTempMap.get(ifName);
            // The builder starts as a copy of the stored entry, so fields not set later, such as
            // name and port attribute, keep their stored values.
            FwInterfaceBuilder fwInterfaceBuilder = new FwInterfaceBuilder(arInt);
            // A null result means the device reports no dhcp, static, negotiation or cellular type
            // for this interface.
            if (null == convertToFwIpAddExtendType(intStateinfo)) {
                convertInfo(fwTotalIntfaces, fwInterfaceBuilder, ifName);
                continue;
            }
            if (null == fwInterfaceBuilder.getAccessType()) {
                FwInterfaceBuilder newIntf = convertInfo(
                        fwTotalIntfaces, intStateinfo, intInfoFromDeviceMap, ifName, fwIntInConfigTempMap);
                needToDeployConfigList.add(newIntf.build());
                continue;
            }
            convertInfo(fwTotalIntfaces, fwInterfaceBuilder, intStateinfo, intInfoFromDeviceMap);
        }
        // Eth-Trunk entries are copied unchanged from the template, whatever the device reports.
        addEthTrunkConfig(fwIntInConfigTempMap, fwTotalIntfaces);
        LOGGER.info("fwTotalIntfaces is :{}, and need to change interfaces config is :{}",
                fwTotalIntfaces, needToDeployConfigList);
        FwInterfacesBusinessBuilder fwIntsBuilder = new FwInterfacesBusinessBuilder();
        fwIntsBuilder.setFwInterface(fwTotalIntfaces);
        changeBuilder.setFwInterface(needToDeployConfigList);
        return fwIntsBuilder.build();
    }

    static void addEthTrunkConfig(Map<String, FwInterface> fwIntInConfigTempMap,
                                  List<FwInterface> fwTotalIntfaces) {

        for (Map.Entry<String, FwInterface> entry : fwIntInConfigTempMap.entrySet()) {
            FwInterface fwInterface = entry.getValue();
            if (entry.getKey().startsWith("Eth-Trunk")) {
                fwTotalIntfaces.add(fwInterface);
            }
        }

    }

    /**
     * Builds a new PRESETWAN Replace entry from live state, appends it to the full list and
     * returns the builder so the caller can also queue it for deployment. The name is set only
     * when the template already holds the interface, which the caller in this class has already
     * checked.
     */
    static FwInterfaceBuilder convertInfo(List<FwInterface> fwTotalIntfaces,
                                          InterfaceStateInfo intStateinfo, Map<String,
            InterfaceStateInfo> intInfoFromDeviceMap, String ifName, Map<String, FwInterface> fwIntInConfigTempMap) {
        LOGGER.info("delete fw Downconfig begin");
        FwInterfaceBuilder fwInterfaceBuilder = new FwInterfaceBuilder();
        if (fwIntInConfigTempMap.containsKey(ifName)) {
            fwInterfaceBuilder.setName(ifName);
        }
        fwInterfaceBuilder.setAccessType(convertToFwIpAddExtendType(intStateinfo));
        fwInterfaceBuilder.setPortAttribute(FwInterface.PortAttribute.PRESETWAN);
        fwInterfaceBuilder.setOperation(OperationBase.Replace);
        fwInterfaceBuilder.setConnectToAcSign(intStateinfo.isConnectToAc());
        fwInterfaceBuilder.setLogicName(intStateinfo.getLogicName());
        fwInterfaceBuilder.setIp(intStateinfo.getIpv4Ip());
        fwInterfaceBuilder.setNextHop(getNextHopByLogicName(intStateinfo.getLogicName(), intStateinfo.getGatewayIp(),
                intInfoFromDeviceMap));
        fwTotalIntfaces.add(fwInterfaceBuilder.build());
        return fwInterfaceBuilder;
    }

    /**
     * Updates the copy of the stored entry with live access type, IP, next hop, logical name and
     * AC flag, keeping its name and port attribute, then appends the result.
     */
    static void convertInfo(List<FwInterface> fwTotalIntfaces,
                            FwInterfaceBuilder fwInterfaceBuilder, InterfaceStateInfo intStateinfo,
                            Map<String, InterfaceStateInfo> intInfoFromDeviceMap) {
        LOGGER.info("convertInfo start");

        fwInterfaceBuilder.setAccessType(convertToFwIpAddExtendType(intStateinfo));
        fwInterfaceBuilder.setIp(intStateinfo.getIpv4Ip());
        fwInterfaceBuilder.setNextHop(getNextHopByLogicName(intStateinfo.getLogicName(), intStateinfo.getGatewayIp(),
                intInfoFromDeviceMap));
        fwInterfaceBuilder.setLogicName(intStateinfo.getLogicName());
        fwInterfaceBuilder.setConnectToAcSign(intStateinfo.isConnectToAc());
        fwTotalIntfaces.add(fwInterfaceBuilder.build());
    }

    /**
     * Used when the device reports no recognizable type. A stored entry without an access type is
     * kept as LAN with its IP cleared. A stored entry with an access type is replaced by a Remove
     * entry that carries only the name.
     */
    static void convertInfo(List<FwInterface> fwTotalIntfaces, FwInterfaceBuilder fwInterfaceBuilder,
                            String ifName) {
        if (null == fwInterfaceBuilder.getAccessType()) {
            fwInterfaceBuilder.setIp(null);
            fwInterfaceBuilder.setAccessType(null);
            fwInterfaceBuilder.setPortAttribute(FwInterface.PortAttribute.LAN);
            fwTotalIntfaces.add(fwInterfaceBuilder.build());
        } else {
            LOGGER.info("remove start");
            FwInterfaceBuilder removeBuilder = new FwInterfaceBuilder();
            removeBuilder.setName(ifName);
            removeBuilder.setOperation(OperationBase.Remove);
            fwTotalIntfaces.add(removeBuilder.build());
        }
    }


    /**
     * Creates an entry for an interface that the device reports but the template lacks. Nothing is
     * added when the reported type is unrecognized.
     */
    static void convertIntf(List<FwInterface> fwTotalIntfaces,
                            InterfaceStateInfo intStateinfo, Map<String,
            InterfaceStateInfo> intInfoFromDeviceMap, String ifName) {
        if (null == convertToFwIpAddExtendType(intStateinfo)) {
            LOGGER.info("type is null");
            return;
        }
        FwInterfaceBuilder fwInterfaceBuilder = new FwInterfaceBuilder();
        fwInterfaceBuilder.setAccessType(convertToFwIpAddExtendType(intStateinfo));
        fwInterfaceBuilder.setName(ifName);
        fwInterfaceBuilder.setConnectToAcSign(intStateinfo.isConnectToAc());
        fwInterfaceBuilder
                .setNextHop(getNextHopByLogicName(intStateinfo.getLogicName(), intStateinfo.getGatewayIp(),
                        intInfoFromDeviceMap));
        fwInterfaceBuilder.setIp(intStateinfo.getIpv4Ip());
        fwInterfaceBuilder.setLogicName(intStateinfo.getLogicName());
        fwInterfaceBuilder.setOperation(OperationBase.Replace);
        // Must run after the access type and AC flag are set, because setPortAttribute derives the
        // attribute from both.
        setPortAttribute(fwInterfaceBuilder);
        fwTotalIntfaces.add(fwInterfaceBuilder.build());
    }


    /**
     * Adds a PRESETWAN Replace entry of type CELLU for each reported interface whose name contains
     * "Cellular" and which is forwarding. Entries with a null name or null state are skipped.
     */
    static void convertCellulIntf(Map<String, InterfaceStateInfo> intInfoFromDeviceMap,
                                  List<FwInterface> fwTotalIntfaces) {
        for (Map.Entry<String, InterfaceStateInfo> entry : intInfoFromDeviceMap.entrySet()) {
            if ((null != entry.getKey() && null != entry.getValue()) && (entry.getKey().contains(CELLULAR_SIGN)
                    && entry.getValue().isForwarding())) {
                LOGGER.info("is Cellular");
                FwInterfaceBuilder fwInterfaceBuilder = new FwInterfaceBuilder();
                fwInterfaceBuilder.setName(entry.getKey());
                fwInterfaceBuilder.setAccessType(FwInterface.AccessType.CELLU);
                fwInterfaceBuilder.setPortAttribute(FwInterface.PortAttribute.PRESETWAN);
                fwInterfaceBuilder.setConnectToAcSign(entry.getValue().isConnectToAc());
                fwInterfaceBuilder.setIp(entry.getValue().getIpv4Ip());
                fwInterfaceBuilder.setNextHop(getNextHopByLogicName(entry.getValue().getLogicName(),
                        entry.getValue().getGatewayIp(), intInfoFromDeviceMap));
                fwInterfaceBuilder.setOperation(OperationBase.Replace);
                fwInterfaceBuilder.setLogicName(entry.getValue().getLogicName());
                fwTotalIntfaces.add(fwInterfaceBuilder.build());
            }
        }
    }


    /**
     * Prefers the interface's own gateway. Otherwise it uses the gateway reported for its logical
     * interface. Example: a physical port with an empty gateway and logical name "Dialer1" returns
     * the gateway of the "Dialer1" entry, and null if that entry is missing.
     */
    static String getNextHopByLogicName(String logicName, String gatewayIp,
                                        Map<String, InterfaceStateInfo> intInfoFromDeviceMap) {
        if (!StringUtil.isStringEmpty(gatewayIp)) {
            LOGGER.info("gatewayIp is not null");
            return gatewayIp;
        }
        if (!StringUtil.isStringEmpty(logicName) && intInfoFromDeviceMap.containsKey(logicName)) {
            return intInfoFromDeviceMap.get(logicName).getGatewayIp();
        }
        return null;
    }


    /**
     * A static-IP interface connected to the AC becomes MANULSETWAN. Every other combination
     * becomes PRESETWAN.
     */
    static void setPortAttribute(FwInterfaceBuilder fwInterfaceBuilder) {
        if (FwInterface.AccessType.STATICIP.equals(fwInterfaceBuilder.getAccessType())
                && fwInterfaceBuilder.isConnectToAcSign()) {
            LOGGER.info("is staticip");
            fwInterfaceBuilder.setPortAttribute(FwInterface.PortAttribute.MANULSETWAN);
        } else {
            fwInterfaceBuilder.setPortAttribute(FwInterface.PortAttribute.PRESETWAN);
        }
    }


    /**
     * The address type is checked in order dhcp, then static, then a cellular name prefix, then
     * negotiation. The name is upper-cased before being compared with the CELLU constant's string
     * form. An unrecognized type returns null, which callers treat as "no usable type".
     */
    static FwInterface.AccessType convertToFwIpAddExtendType(InterfaceStateInfo interfaceStateInfo) {
        if ("dhcp".equals(interfaceStateInfo.getIpv4IpAddressExtendType())) {
            return FwInterface.AccessType.DHCPCLIENT;
        } else if ("static".equals(interfaceStateInfo.getIpv4IpAddressExtendType())) {
            return FwInterface.AccessType.STATICIP;
        } else if (null != interfaceStateInfo.getName()
                && interfaceStateInfo.getName().toUpperCase(Locale.ENGLISH).startsWith(
                FwInterface.AccessType.CELLU.toString())) {
            return FwInterface.AccessType.CELLU;
        } else if ("negotiation".equals(interfaceStateInfo.getIpv4IpAddressExtendType())) {
            return FwInterface.AccessType.PPPOE;
        } else {
            LOGGER.info("type is null");
            return null;
        }
    }
}
