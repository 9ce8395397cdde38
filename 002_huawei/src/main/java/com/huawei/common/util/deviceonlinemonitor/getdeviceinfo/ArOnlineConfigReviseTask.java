/*
 * Reconciles an AR device's stored interface configuration with the interface state the device
 * reports when it comes online, then pushes the needed changes and announces uplink-port
 * differences. runTask drives the whole flow. It builds the expected interface names from the
 * panel and default-interface tables, adds reported Cellular and Atm/Ethernet interfaces, and
 * derives AC connectivity for logical interfaces before loading the device's AR-interface config
 * template. convertToArDataBaseConfig walks every expected name and fills two lists at once: the
 * full interface list written back into the template, and a smaller list of entries sent to the
 * device through the config framework. After saving, the template is read again and compared with
 * the reported ports, and a protobuf message is published on the uplink-port topic when they
 * differ.
 */
package com.huawei.common.util.deviceonlinemonitor.getdeviceinfo;

import com.huawei.ar.arinterface.ArInterfaceHandler;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.uplinkport.model.UplinkPortChangeMsgDmq;
import com.huawei.common.commonutil.DefaultInterfaceConfigsUtil;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.group.ar.interfaces.ArInterfacePanel;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备上线AR和下线端口修订业务
 */
public class ArOnlineConfigReviseTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArOnlineConfigReviseTask.class);

    /**
     * Device type that runTask requires; any other type ends the task before any lookup or write.
     */
    private static final String AR_TYPE = "AR";

    /**
     * Scene value of a default-interface record that marks its interface as a physical WAN port in
     * updateIntfaceNameList.
     */
    private static final String WAN = "wan";

    /**
     * Message-queue topic on which publishIntUplinkportChange sends the serialized uplink-port
     * change message.
     */
    private static final String TOPIC_UPLINK_PORT = "topic_campus_netcfg_uplinkport";

    /**
     * Policy identifier passed to both the state update and the config call in syncConfig; it is
     * the fully qualified name of the ArInterfaces type.
     */
    private static final String POLICY_IDENTITY_AR_INTFACE = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfaces";

    /**
     * 设备id
     */
    private final String deviceId;

    /**
     * 租户id
     */
    private final String tenantId;

    /**
     * 设备类型
     */
    private final String deviceType;

    /**
     * 设备model
     */
    private final String deviceModel;

    /**
     * 设备分组ID
     */
    private final String groupId;
    /**
     * 设备逻辑链路ID
     */
    private final String logicLinkId;


    /**
     * 构造方法
     *
     * @param deviceEntity 设备实体
     */
    public ArOnlineConfigReviseTask(DeviceEntity deviceEntity) {
        // All device attributes are copied once, so an instance serves one device. groupId may be
        // null, which skips the group-panel lookup in convertToArDataBaseConfig and fails the
        // group checks in arBuilder and initArIntBuilderOfLanInDevice.
        this.deviceId = deviceEntity.getId();
        this.tenantId = deviceEntity.getTenantId();
        this.deviceModel = deviceEntity.getModel();
        this.deviceType = deviceEntity.getType();
        this.groupId = deviceEntity.getDeviceGroupId();
        this.logicLinkId = deviceEntity.getLogicLinkId();
    }

    /**
     * 任务入口
     *
     * @throws BaseException 异常
     */
    public void runTask() throws BaseException {
        // 不是AR设备
        if (!AR_TYPE.equals(deviceType)) {
            // Non-AR devices are logged and skipped without reading or writing any template.
            LOGGER.error("onDeviceOnline: device type is not AR .");
            return;
        }
        LOGGER.info("The AR config revise task for {} begin", deviceId);
        // 获取设备接口信息
        Map<String, InterfaceStateInfo> intInfoFromDeviceMap = GetDeviceIntStateUtil
                .getDeviceInterfaceInfo(logicLinkId);
        // With no reported interface state there is nothing to reconcile, so the task stops before
        // the template is touched.
        if (CollectionUtil.isMapEmpty(intInfoFromDeviceMap)) {
            LOGGER.error("Get device interface info error");
            return;
        }

        // 获取AR接口列表和物理WAN列表
        Set<String> allIntNameList = new HashSet<>();
        Set<String> phyWanIntNameList = new HashSet<>();
        // Fills both sets in place from the panel and default-interface tables. It throws when the
        // device model has no panel, which aborts the whole task.
        updateIntfaceNameList(allIntNameList, phyWanIntNameList);

        // 搜集Cellular接口
        Set<String> cellularNameList = collectCellular(intInfoFromDeviceMap);
        // Cellular interfaces come only from the device report and are added so they are
        // reconciled like panel ports.
        allIntNameList.addAll(cellularNameList);

        // 搜集Vdsl接口
        Set<String> vdslNameList = collectVdsl(intInfoFromDeviceMap);

        // get vdsl's datail information
        if (!CollectionUtil.isCollectionEmpty(vdslNameList)) {
            // The detail lookup runs only when at least one Atm or Ethernet interface was
            // reported. Its result rewrites entries of intInfoFromDeviceMap in place before those
            // names join allIntNameList.
            Map<String, String> vdslMaps = GetVdslMapUtil.getVdslMapInfo(vdslNameList, logicLinkId);
            GetVdslMapUtil.reviseIntInfoFromDeviceMap(vdslMaps, intInfoFromDeviceMap);
            allIntNameList.addAll(vdslNameList);
        }

        // 将dialer接口转换为xdsl接口
        intInfoFromDeviceMap = convertDialer(allIntNameList, intInfoFromDeviceMap);

        // 获取configtemplate库表记录
        ConfigTemplate configTemps = getConfigTemplateInDB();

        // 从当前的configtemplate中提取接口地址
        Map<String, DataObject> depolyedInterfaceMap = caculateDeployedInterfaceMap(configTemps);

        // configContent is replaced by convertToArDataBaseConfig below. changeConfig is filled by
        // that same call with only the entries that must be pushed to the device.
        DataObject configContent = null;
        ArInterfacesBuilder changeConfig = new ArInterfacesBuilder();

        // The deployed map is built from the template's ArInterface list, so each cast here
        // matches what caculateDeployedInterfaceMap stored.
        Map<String, ArInterface> arIntInConfigTempMap = new HashMap<>();
        for (Map.Entry<String, DataObject> entry : depolyedInterfaceMap.entrySet()) {
            arIntInConfigTempMap.put(entry.getKey(), (ArInterface) entry.getValue());
        }

        // 将上报的接口添加到无ac下配置中
        configContent = convertToArDataBaseConfig(arIntInConfigTempMap, allIntNameList, phyWanIntNameList,
                intInfoFromDeviceMap, changeConfig);

        // The template is saved before anything is pushed. updateTemplateConfig skips the write
        // when the computed list is empty.
        updateTemplateConfig(configContent,configTemps);


        // getDataObject always sets the change list, even when it is empty, so this check is what
        // stops an empty push.
        if (!CollectionUtil.isCollectionEmpty(changeConfig.getArInterface())) {
            ArInterfaces arInterfaces = changeConfig.build();
            LOGGER.info("AR changeConfig is {}", arInterfaces);

            // 下发配置到netcfg
            syncConfig(arInterfaces);
        }


        // 收集有业务类型的上报端口，与数据库配置比较，不一致时主动上报dmq
        List<InterfaceStateInfo> upPortList = new ArrayList<>();
        // Only reported ports whose extend type maps to a business type count as uplink
        // candidates. Ports without one are treated as LAN during conversion and are left out of
        // the comparison.
        for (Map.Entry<String, InterfaceStateInfo> entry : intInfoFromDeviceMap.entrySet()) {
            if (null != entry.getValue().convExtendTypeToBusinessType()) {
                upPortList.add(entry.getValue());
            }
        }

        // 重新获取configtemplate用于比较
        ConfigTemplate configTemplateForCompare = getConfigTemplateInDB();

        // 比较数据，上报改变的上行口
        publishIntUplinkportChange(deviceId, deviceType,
                uplinkPortChange(configTemplateForCompare.getConfigContent(), upPortList, allIntNameList));
    }

    /**
     * 搜集Vdsl接口
     *
     * @param intInfoFromDeviceMap 设备接口信息
     * @return 搜集Vdsl接口
     */
    public Set<String> collectVdsl(Map<String, InterfaceStateInfo> intInfoFromDeviceMap) {
        // Matching is by name prefix only. Ethernet0/0/1 and Atm0/0/0 are collected, but
        // GigabitEthernet0/0/1 is not, because the prefix must start the name.
        Set<String> vdslNameList = new HashSet<>();
        for (Map.Entry<String, InterfaceStateInfo> entry : intInfoFromDeviceMap.entrySet()) {
            InterfaceStateInfo intfInfo = entry.getValue();
            if (intfInfo.getName().startsWith("Atm") || intfInfo.getName()
                    .startsWith("Ethernet")) {
                vdslNameList.add(intfInfo.getName());
            }
        }
        return vdslNameList;
    }

    /**
     * 搜集Cellular接口
     *
     * @param intInfoFromDeviceMap 设备接口信息
     * @return 搜集Cellular接口
     */
    public Set<String> collectCellular(Map<String, InterfaceStateInfo> intInfoFromDeviceMap) {
        // Same prefix scan as collectVdsl, keeping names that begin with Cellular. The result is a
        // fresh set, and the input map is not changed.
        Set<String> cellularNameList = new HashSet<>();
        for (Map.Entry<String, InterfaceStateInfo> entry : intInfoFromDeviceMap.entrySet()) {
            InterfaceStateInfo intfInfo = entry.getValue();
            if (intfInfo.getName().startsWith("Cellular")) {
                cellularNameList.add(intfInfo.getName());
            }
        }
        return cellularNameList;
    }

    /**
     * 将dialer接口转换为xdsl接口
     *
     * @param allIntNameList AR接口列表
     * @param intInfoFromDeviceMap 设备接口信息
     * @return 将dialer接口转换为xdsl接口
     */
    private Map<String, InterfaceStateInfo> convertDialer(Set<String> allIntNameList,
            Map<String, InterfaceStateInfo> intInfoFromDeviceMap) {
        LOGGER.debug("convertDialer");
        // If any expected interface is already reported as connected to the AC, the map is
        // returned untouched and no connectivity is inherited.
        for (String intfName : allIntNameList) {
            if (intInfoFromDeviceMap.containsKey(intfName) && intInfoFromDeviceMap.get(intfName).isConnectToAc()) {
                return intInfoFromDeviceMap;
            }
        }
        // Otherwise a new map is built. It is keyed by each entry's reported name rather than its
        // original key, and null entries are dropped.
        Map<String, InterfaceStateInfo> portMap = new HashMap<>();
        InterfaceStateInfo intfInfo = null;

        for (Map.Entry<String, InterfaceStateInfo> entry : intInfoFromDeviceMap.entrySet()) {
            intfInfo = entry.getValue();
            if (intfInfo == null) {
                continue;
            }
            // 配置端口
            if (StringUtil.equal(intfInfo.getName(), intfInfo.getLogicName())) {
                // An entry whose name equals its logical name is a configured port and is kept
                // exactly as reported.
                portMap.put(intfInfo.getName(), intfInfo);

            } else {
                // dialer 接口

                if ((!StringUtil.isStringEmpty(intfInfo.getLogicName()))
                        && intInfoFromDeviceMap.containsKey(intfInfo.getLogicName())) {
                    // The AC flag is copied from the logical interface onto this same object, so
                    // the entry in the original map changes too. For example, an entry X whose
                    // logic name is Y, with Y reported as connected, becomes connected.
                    intfInfo.setConnectToAc(intInfoFromDeviceMap.get(intfInfo.getLogicName()).isConnectToAc());
                }
                // The entry is kept even when its logic name is empty or not reported; it then
                // keeps its own AC flag.
                portMap.put(intfInfo.getName(), intfInfo);
            }
        }

        return portMap;
    }

    /**
     * 逻辑dmq端口与上级端口变化，比较数据库配置
     *
     * @param configContent 当前配置
     * @param upPortList 转换后的端口
     * @param allIntNameList AR接口列表
     * @return 比较数据库配置结果
     */
    private List<InterfaceStateInfo> uplinkPortChange(DataObject configContent, List<InterfaceStateInfo> upPortList,
            Set<String> allIntNameList) {
        LOGGER.info("begin to compare database and device info");
        // A null template content casts to null, which arUplinkPortChange treats as an empty
        // database, so every filtered port is reported.
        ArInterfaces arInterfaces = (ArInterfaces) configContent;
        return arUplinkPortChange(arInterfaces, upPortList, allIntNameList);

    }

    /**
     * AR设备的逻辑dmq端口与上级端口变化，比较数据库配置
     *
     * @param arInterfaces 数据库配置
     * @param upPortList 上报端口
     * @param allIntNameList AR接口列表
     * @return 比较数据库配置
     */
    private List<InterfaceStateInfo> arUplinkPortChange(ArInterfaces arInterfaces,
            List<InterfaceStateInfo> upPortList, Set<String> allIntNameList) {
        LOGGER.debug("arUplinkPortChange");
        List<InterfaceStateInfo> result = new ArrayList<>();

        // Ports outside allIntNameList are dropped. The filtered list and the result hold the same
        // entries, so any non-null return publishes every filtered port, not just the changed
        // ones.
        List<InterfaceStateInfo> upPortListFilter = new ArrayList<>();
        for (InterfaceStateInfo interfaceStateInfo : upPortList) {
            if (allIntNameList.contains(interfaceStateInfo.getName())) {
                upPortListFilter.add(interfaceStateInfo);
                result.add(interfaceStateInfo);
            }
        }
        LOGGER.info("the upPortListFilter : {}", upPortListFilter);

        // With nothing stored, every filtered port counts as new and is returned for publishing.
        if (null == arInterfaces || CollectionUtil.isCollectionEmpty(arInterfaces.getArInterface())) {
            LOGGER.info("the uplink port change notification:{} ", result);
            return result;
        }
        // A count mismatch counts as a change without comparing fields. For example, three stored
        // interfaces against two filtered ports returns both ports.
        if (arInterfaces.getArInterface().size() != upPortListFilter.size()) {
            return result;
        }

        // Only when the counts are equal are the stored entries indexed by name for a
        // field-by-field comparison.
        Map<String, ArInterface> interfaceMap = new HashMap<>();
        List<ArInterface> interfaceList = arInterfaces.getArInterface();
        for (ArInterface arInterface : interfaceList) {
            interfaceMap.put(arInterface.getName(), arInterface);
        }
        boolean flag = isFlag(upPortListFilter, interfaceMap);

        if (flag) {
            LOGGER.info("the ar uplink port change list is :{}", result);
            return result;

        } else {
            // Null here means no difference; publishIntUplinkportChange treats null and empty
            // alike and sends nothing.
            return null;
        }
    }

    private boolean isFlag(List<InterfaceStateInfo> upPortListFilter, Map<String, ArInterface> interfaceMap) {
        // Returns true at the first filtered port whose stored entry differs in business access
        // type, logic port, IPv4 address, next hop or AC flag. A port with no stored entry of the
        // same name is skipped, so it alone never triggers a publish.
        for (InterfaceStateInfo info : upPortListFilter) {
            String ifName = info.getName();
            if (interfaceMap.containsKey(ifName)) {
                ArInterface arInterface = interfaceMap.get(ifName);
                if (!(isEqual(info.convExtendTypeToBusinessType(), arInterface.getAccessType()) && isEqual(
                        info.getLogicName(), arInterface.getUplinkLogicPort()) && isEqual(info.getIpv4Ip(),
                        arInterface.getIp()) && !checkInfo(info, arInterface))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean checkInfo(InterfaceStateInfo info, ArInterface arInterface) {
        LOGGER.debug("checkInfo");
        // True when next hop, AC flag or uplink logic port differs. isFlag negates the result, so
        // a difference here also marks the port as changed.
        return !isEqual(info.getGatewayIp(), arInterface.getNextHop()) || !isEqual(info.isConnectToAc(),
                arInterface.isConnectToAcSign()) || !isEqual(info.getLogicName(), arInterface.getUplinkLogicPort());
    }

    private boolean isEqual(Object obj1, Object obj2) {
        LOGGER.info("begin to compare isEqual,obj1:{},obj2:{}", obj1, obj2);
        // Null-aware equality: two nulls are equal, one null is unequal, otherwise equals decides.
        // Primitive flags are autoboxed, so they compare by value. Every comparison is logged at
        // info level.
        if (null == obj1 && null == obj2) {
            return true;
        }
        if (null != obj1 && null != obj2 && obj1.equals(obj2)) {
            return true;
        }
        return false;
    }

    /**
     * 同步配置
     *
     * @param configContent 配置内容
     * @throws BaseException 异常
     */
    private void syncConfig(DataObject configContent) throws BaseException {
        LOGGER.info("sync config begin content is：{}", configContent);
        if (configContent == null) {
            LOGGER.info("sync config error, config content is null ");
            return;
        }

        // One message id map is generated for this device and passed to both calls below, so the
        // state update and the delivered config share the same ids.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
                .generateMassageId(Arrays.asList(deviceId));
        String policyIdentify = POLICY_IDENTITY_AR_INTFACE;
        ArInterfaceHandler arInterfaceHandler = new ArInterfaceHandler();
        // The handler's config state is updated before the framework delivers the content; both
        // calls use the same policy identifier.
        arInterfaceHandler.updateConfigState(policyIdentify, configContent, messageIdMap);
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        // The config service is looked up from the Spring context on each call, and the last
        // argument is passed as null.
        businessConfigService.config(messageIdMap, policyIdentify, configContent, null);

    }

    /**
     * 将上报的物理口添加到无ac下配置中
     *
     * @param arIntInConfigTempMap 当前配置中的接口
     * @param allIntNameList AR接口列表
     * @param phyWanIntNameList 物理WAN列表
     * @param intInfoFromDeviceMap 上报的AR接口信息
     * @param changeConfig 需下发的变更配置
     * @return 将上报的物理口添加到无ac下配置中结果
     * @throws BaseException 异常
     */
    public DataObject convertToArDataBaseConfig(Map<String, ArInterface> arIntInConfigTempMap,
            Set<String> allIntNameList, Set<String> phyWanIntNameList,
            Map<String, InterfaceStateInfo> intInfoFromDeviceMap, ArInterfacesBuilder changeConfig)
            throws BaseException {
        LOGGER.debug("convertToArDataBaseConfig");
        // need2ArInterfaces collects entries to push to the device, while arTotalIntfaces collects
        // every entry to store. An interface can land in both lists, in one, or in neither.
        List<ArInterface> need2ArInterfaces = new ArrayList<>();
        Map<String, ArInterfaceBuilder> groupInterfaceMap = null;

        // 设备属于分组时，获取分组panel中的接口配置
        if (null != groupId) {
            // Group panel settings are looked up only for grouped devices. Otherwise
            // groupInterfaceMap stays null and every group check below fails.
            groupInterfaceMap = getGroupIfMap();
        }
        LOGGER.info("groupInterfaceMap is {}", groupInterfaceMap);

        List<ArInterface> arTotalIntfaces = new ArrayList<>();
        // The set has no defined iteration order, so the order of the stored interface list can
        // differ between runs.
        for (String ifName : allIntNameList) {
            // 处理以下情形
            // 设备上报的的物理口在configTemp中 + 上报ipv4接口Ip
            // 设备上报的的物理口不在configTemp中
            // 物理口在configTemp中，但设备上报物理口被删除
            // 按照ifName寻找设备侧上报的状态数据
            if (intInfoFromDeviceMap.get(ifName) == null) {
                // Expected names the device did not report go into neither list, so they are
                // dropped from the rewritten template content.
                LOGGER.warn("intInfoFromDeviceMap do not contains {}", ifName);
                continue;

            }
            InterfaceStateInfo intStateinfo = intInfoFromDeviceMap.get(ifName);
            ArInterfaceBuilder arIntBuilder = null;
            if (!arIntInConfigTempMap.containsKey(ifName)) {

                // 设备侧未上报用于更新的场景信息
                if (intStateinfo.convExtendTypeToBusinessType() == null) {
                    // A new interface without a business type is neither stored nor pushed.
                    continue;

                } else {
                    // 以panel中的接口为主，生成无ac场景接口配置
                    arIntBuilder = arBuilder(phyWanIntNameList, need2ArInterfaces, groupInterfaceMap, ifName,
                            intStateinfo);
                    // A new interface with a business type is always stored; arBuilder also pushes
                    // it when it appears in the group panel.
                    arTotalIntfaces.add(arIntBuilder.build());
                    continue;
                }

            }

            // 如果在configTemp中,则收集对应的接口配置
            arIntBuilder = getArInterfaceBuilder(arIntInConfigTempMap, ifName, intStateinfo);

            // 上报的接口没有场景信息，按LAN口处理
            if (intStateinfo.convExtendTypeToBusinessType() == null) {
                // With no business type reported, the port is handled as LAN. A LAN port in the
                // template stays LAN, while a stored WAN port is marked for removal.
                initArIntBuilderOfLanInDevice(need2ArInterfaces, groupInterfaceMap, arIntBuilder);


            } else {
                // In the LAN-in-template branch, the builder from getArInterfaceBuilder is
                // replaced, so its copied IP and next hop are not kept. The other branch updates
                // that builder in place and does not push it.
                if (null == arIntBuilder.getAccessType()) {
                    // 上报了场景信息，而数据库中是LAN口
                    arIntBuilder = initArIntBuilderOfLanInDb(arIntInConfigTempMap, phyWanIntNameList, need2ArInterfaces,
                            ifName, intStateinfo);

                } else {
                    // 将上报的数据更新到数据库中
                    initArIntBuilderOfWanInDb(intStateinfo, arIntBuilder);
                }
            }
            // Every reported interface already in the template is stored in its updated form,
            // including entries marked Remove.
            arTotalIntfaces.add(arIntBuilder.build());
        }
        LOGGER.info("arTotalIntfaces:{}", arTotalIntfaces);

        return getDataObject(changeConfig, need2ArInterfaces, arTotalIntfaces);
    }

    private DataObject getDataObject(ArInterfacesBuilder changeConfig, List<ArInterface> need2ArInterfaces,
            List<ArInterface> arTotalIntfaces) {
        LOGGER.debug("getDataObject");
        // The change list is set on the caller's builder even when it is empty. Both builders are
        // marked deploy true, and only the full list is returned.
        changeConfig.setArInterface(need2ArInterfaces);
        changeConfig.setDeploy(true);
        ArInterfacesBuilder arIntsBuilder = new ArInterfacesBuilder();
        arIntsBuilder.setArInterface(arTotalIntfaces);
        arIntsBuilder.setDeploy(true);
        return arIntsBuilder.build();
    }

    private ArInterfaceBuilder getArInterfaceBuilder(Map<String, ArInterface> arIntInConfigTempMap, String ifName,
            InterfaceStateInfo intStateinfo) {
        LOGGER.debug("getArInterfaceBuilder");
        ArInterface arInt = arIntInConfigTempMap.get(ifName);
        // Starts from a copy of the stored entry. Next hop keeps the stored value when no gateway
        // is reported, but the IP is always replaced, so a missing reported IPv4 address clears
        // it.
        ArInterfaceBuilder arIntBuilder = new ArInterfaceBuilder(arInt);

        arIntBuilder.setNextHop(null == intStateinfo.getGatewayIp() ? arIntBuilder.getNextHop() :
                intStateinfo.getGatewayIp());
        arIntBuilder.setIp(intStateinfo.getIpv4Ip());
        return arIntBuilder;
    }

    private ArInterfaceBuilder arBuilder(Set<String> phyWanIntNameList, List<ArInterface> need2ConfigArInterfaces,
            Map<String, ArInterfaceBuilder> groupInterfaceMap, String ifName, InterfaceStateInfo intStateinfo) {
        LOGGER.debug("arBuilder");
        ArInterfaceBuilder arIntBuilder = new ArInterfaceBuilder();
        // Every field of the new entry comes from the device report; see createDataInCfg.
        createDataInCfg(intStateinfo, arIntBuilder, phyWanIntNameList, ifName);

        // 如果接口在分组panel的接口中，则下发配置
        if ((null != groupId) && (null != groupInterfaceMap) && groupInterfaceMap.containsKey(arIntBuilder.getName())) {
            // The entry is pushed only when the device is grouped and the group panel lists this
            // name. Otherwise it is stored but not sent.
            need2ConfigArInterfaces.add(arIntBuilder.build());
        }
        return arIntBuilder;
    }

    private void initArIntBuilderOfWanInDb(InterfaceStateInfo intStateinfo, ArInterfaceBuilder arIntBuilder) {
        LOGGER.debug("initArIntBuilderOfWanInDb");
        // Unlike getArInterfaceBuilder, next hop is set straight from the report, so a null
        // gateway clears it. singleConfigEnable is cleared and Replace is set; the caller stores
        // the entry but does not push it.
        arIntBuilder.setAccessType(intStateinfo.convExtendTypeToBusinessType());
        arIntBuilder.setNextHop(intStateinfo.getGatewayIp());
        arIntBuilder.setUplinkLogicPort(intStateinfo.getLogicName());
        arIntBuilder.setConnectToAcSign(intStateinfo.isConnectToAc());
        arIntBuilder.setSingleConfigEnable(null);
        arIntBuilder.setOperation(OperationBase.Replace);

    }

    private ArInterfaceBuilder initArIntBuilderOfLanInDb(Map<String, ArInterface> arIntInConfigTempMap,
            Set<String> phyWanIntNameList, List<ArInterface> need2ConfigArInterfaces, String ifName,
            InterfaceStateInfo intStateinfo) throws BaseException {
        LOGGER.debug("initArIntBuilderOfLanInDb");
        // 清除原有配置，仅保留原VLAN信息
        ArInterfaceBuilder arIntBuilder = deleteDownconfig(ifName, arIntInConfigTempMap);

        // The builder from deleteDownconfig holds only the old VLAN values, so the stored IP, next
        // hop and other settings are dropped. Names from default WAN interfaces become PHYSICALWAN
        // and all others PRESETWAN.
        arIntBuilder.setAccessType(intStateinfo.convExtendTypeToBusinessType());
        arIntBuilder.setPortAttribute(
                phyWanIntNameList.contains(ifName) ? ArInterface.PortAttribute.PHYSICALWAN :
                        ArInterface.PortAttribute.PRESETWAN);
        arIntBuilder.setConnectToAcSign(intStateinfo.isConnectToAc());
        arIntBuilder.setUplinkLogicPort(intStateinfo.getLogicName());
        arIntBuilder.setOperation(OperationBase.Replace);
        arIntBuilder.setName(ifName);

        // This entry is pushed whether or not the device belongs to a group.
        need2ConfigArInterfaces.add(arIntBuilder.build());
        return arIntBuilder;
    }

    private void initArIntBuilderOfLanInDevice(List<ArInterface> need2ConfigArInterfaces,
            Map<String, ArInterfaceBuilder> groupInterfaceMap, ArInterfaceBuilder arIntBuilder) {
        LOGGER.debug("initArIntBuilderOfLanInDevice");
        if (null == arIntBuilder.getAccessType()) {
            // 数据库中也是LAN口，无需下发清空业务配置
            arIntBuilder.setIp(null);
            arIntBuilder.setAccessType(null);
            arIntBuilder.setPortAttribute(ArInterface.PortAttribute.LAN);

        } else {

            // A stored WAN port reported without a business type is stored with Remove and single
            // configuration off. When the group panel lists the port, the group's own entry for it
            // is pushed instead of this one.
            arIntBuilder.setOperation(OperationBase.Remove);
            arIntBuilder.setSingleConfigEnable(false);

            // 如果接口在分组panel的接口中，则下发分组配置
            if ((null != groupId) && (null != groupInterfaceMap) && groupInterfaceMap
                    .containsKey(arIntBuilder.getName())) {
                need2ConfigArInterfaces.add(groupInterfaceMap.get(arIntBuilder.getName()).build());

            }

        }
    }

    private void createDataInCfg(InterfaceStateInfo intStateinfo, ArInterfaceBuilder arIntBuilder,
            Set<String> phyWanIntNameList, String ifName) {
        LOGGER.debug("createDataInCfg");
        arIntBuilder.setAccessType(intStateinfo.convExtendTypeToBusinessType());
        arIntBuilder.setName(ifName);
        // Port attribute follows the same rule as initArIntBuilderOfLanInDb. IP and next hop are
        // taken as reported even when they are null.
        arIntBuilder.setPortAttribute(
                phyWanIntNameList.contains(ifName) ? ArInterface.PortAttribute.PHYSICALWAN :
                        ArInterface.PortAttribute.PRESETWAN);

        arIntBuilder.setConnectToAcSign(intStateinfo.isConnectToAc());
        arIntBuilder.setNextHop(intStateinfo.getGatewayIp());
        arIntBuilder.setUplinkLogicPort(intStateinfo.getLogicName());
        arIntBuilder.setIp(intStateinfo.getIpv4Ip());
        arIntBuilder.setOperation(OperationBase.Replace);
    }

    /**
     * 从当前的configtemplate中提取接口信息
     *
     * @param template ConfigTemplate
     * @return 从当前的configtemplate中提取接口信息
     */
    private Map<String, DataObject> caculateDeployedInterfaceMap(ConfigTemplate template) {
        LOGGER.debug("caculateDeployedInterfaceMap");
        Map<String, DataObject> depolyedInterfaceMap = new HashMap<>();
        // Non-null content is cast to ArInterfaces. If two stored entries share a name, the later
        // one wins. A new or empty template yields an empty map.
        DataObject configContent = template.getConfigContent();

        if (null != configContent) {
            ArInterfaces arInterfacesInConfigTemp = (ArInterfaces) configContent;
            List<ArInterface> arInterfaceListInConfigTemp = arInterfacesInConfigTemp.getArInterface();
            LOGGER.info("get from DB,arOldIntfaces:{}", arInterfaceListInConfigTemp);

            if (!CollectionUtil.isCollectionEmpty(arInterfaceListInConfigTemp)) {
                arInterfaceListInConfigTemp
                        .forEach(arInt -> depolyedInterfaceMap.put(arInt.getName(), arInt));

            }

        }

        return depolyedInterfaceMap;
    }

    /**
     * 获取ConfigTemplate实体
     *
     * @return ConfigTemplate实体
     * @throws BusinessException 业务异常
     */
    private ConfigTemplate getConfigTemplateInDB() throws BusinessException {
        LOGGER.debug("getConfigTemplateInDB");
        ConfigTemplate interfaceConfigTemp = null;
        try {
            List<ConfigTemplate> temps = null;
            // 先从数据库获取configtemplate数据
            temps = CommonUtil.getTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                    EPolicyIdentify.AR_INTERFACE.getValue(), tenantId);
            // When several templates match, only the first is used.
            if (null != temps && !CollectionUtil.isCollectionEmpty(temps)) {
                interfaceConfigTemp = temps.get(0);
            } else {
                // A new template is built only in memory with a random id and is handed on only
                // through updateTemplateConfig. If nothing was saved, the second call in runTask
                // builds another empty template, so every filtered port is then reported.
                interfaceConfigTemp = new ConfigTemplate();
                interfaceConfigTemp.setObjectId(deviceId);
                interfaceConfigTemp.setTenantId(tenantId);
                interfaceConfigTemp.setPolicyIdentify(EPolicyIdentify.AR_INTERFACE.getValue());
                interfaceConfigTemp.setId(UUID.randomUUID().toString());
                interfaceConfigTemp.setCreateType(CreateType.AUTO_CREATE);
                interfaceConfigTemp.setObjectType(EConfigObjectType.DEVICE.getValue());
            }
            return interfaceConfigTemp;
        } catch (ValidatorException e) {
            LOGGER.error("", e);
            // A validation failure is logged and rethrown as a business exception with a fixed
            // code.
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 获取AR接口列表和物理WAN列表
     *
     * @param allIntNameList AR接口列表
     * @param phyWanIntNameList 物理WAN列表
     * @throws BusinessException 业务异常
     */
    public void updateIntfaceNameList(Set<String> allIntNameList, Set<String> phyWanIntNameList)
            throws BusinessException {
        LOGGER.debug("updateIntfaceNameList");
        Map<String, List<String>> panel2DeviceTypesMap = new HashMap<>();
        Map<String, String> deviceTypeToPanelMap = new HashMap<>();
        // Fills both maps from the database; only the model-to-panel map is read afterwards.
        InterfaceUtil.updatePanelAssignfromDb(deviceType, panel2DeviceTypesMap, deviceTypeToPanelMap);

        // The panel is chosen by device model. A missing mapping, or a panel name absent from the
        // panel table, throws and aborts the task.
        String panelName = deviceTypeToPanelMap.get(deviceModel);
        if (StringUtil.isStringEmpty(panelName)) {
            LOGGER.error("defualt if panel do not contains {}", deviceModel);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        Map<String, PanelInfo> supportIfpanelMap = InterfaceUtil.getPanelInfofromDb(deviceType);
        if (!supportIfpanelMap.containsKey(panelName)) {
            LOGGER.error("defualt if panel do not contains {}", panelName);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        PanelInfo panelInfo = supportIfpanelMap.get(panelName);
        LOGGER.info("panelInfo:{}", panelInfo);
        List<InterfaceInfo> ints = panelInfo.getInterfaceInfos();
        // Every interface on the panel becomes an expected name.
        ints.forEach(intface -> allIntNameList.add(intface.getName()));

        List<DefaultInterfaceConfigsDto> defaultIf = DefaultInterfaceConfigsUtil
                .getDefaultInterfacesByDeviceType(deviceModel);
        if (!CollectionUtil.isCollectionEmpty(defaultIf)) {
            LOGGER.info("defaultIf:{}", defaultIf);

            // Default interfaces also join the expected set, and only those whose scene is wan
            // become physical WAN. Panel-only names are therefore given PRESETWAN later.
            defaultIf.forEach(intface -> {
                allIntNameList.add(intface.getIfName());
                if (WAN.equals(intface.getSence())) {
                    phyWanIntNameList.add(intface.getIfName());
                }
            });
        }
        LOGGER.info("allIntNameList:{},phyWanIntNameList:{}", allIntNameList, phyWanIntNameList);
    }

    /**
     * 更新ConfigTemplate
     *
     * @param configContent 配置内容
     * @param configTemps ConfigTemplate
     */
    public void updateTemplateConfig(DataObject configContent, ConfigTemplate configTemps) {
        LOGGER.info("updateTemplateConfig begin, configContent:{}",configContent);
        // instanceof also rejects null, so a missing content leaves the template untouched.
        if (!(configContent instanceof ArInterfaces)) {
            LOGGER.error("configContent is null");
            return;

        }
        ArInterfaces content = (ArInterfaces)configContent;
        // An empty list leaves the stored template unchanged instead of wiping it.
        if (CollectionUtil.isCollectionEmpty(content.getArInterface())) {
            LOGGER.error("ArInterface is null");
            return;
        }

        // 更新configTemplate
        configTemps.setConfigContent(configContent);
        BusinessConfigTemplateService templateService = SpringBeanFactory.
                getBean(BusinessConfigTemplateService.class);

        if (null == templateService) {
            LOGGER.error("get BusinessConfigTemplateService failed.");
            return;
        }
        templateService.updateTemplateConfig(configTemps);
    }

    /**
     * 生成清除原有配置的接口构造器，保留原VLAN信息
     *
     * @param ifName 接口名
     * @param arIntInConfigTempMap 接口Model
     * @return 接口构造器
     */
    private ArInterfaceBuilder deleteDownconfig(String ifName, Map<String, ArInterface> arIntInConfigTempMap)
            throws BaseException {
        LOGGER.info("deleteDownconfig  begin");
        ArInterfaceBuilder newIfBuilder = new ArInterfaceBuilder();
        ArInterface arInterface = arIntInConfigTempMap.get(ifName);
        try {
            // The group map is fetched before the branch, so failing to read the group config
            // aborts the task even for interfaces that use their own VLANs. The exception is
            // logged and rethrown.
            Map<String, ArInterfaceBuilder> groupIfMap = getGroupIfMap();
            if (arIntInConfigTempMap.containsKey(ifName)) {

                // Only an explicit false makes the interface follow the group VLANs. A null or
                // true flag keeps the interface's own default and trunk VLAN.
                if ((null != arInterface.isSingleConfigEnable()) && (!arInterface.isSingleConfigEnable())) {
                    // 未单独配置，使用分组配置的VLAN
                    newIfBuilderSetOldCfg(ifName, newIfBuilder, groupIfMap);
                } else {
                    // 使用接口自身配置的VLAN
                    newIfBuilder.setOldDefaultVlan(arInterface.getDefaultVlan());
                    newIfBuilder.setOldTrunkVlan(arInterface.getTrunkVlan());
                }
            } else {
                // 无ar接口配置
                newIfBuilderSetOldCfg(ifName, newIfBuilder, groupIfMap);
            }
        } catch (BaseException e) {
            LOGGER.error("get groupIfMap failed  ", e);
            throw e;
        }
        return newIfBuilder;
    }

    private void newIfBuilderSetOldCfg(String ifName, ArInterfaceBuilder newIfBuilder,
            Map<String, ArInterfaceBuilder> groupIfMap) {
        // When the group panel does not list the interface, the old VLAN fields stay unset.
        if (groupIfMap.containsKey(ifName)) {
            newIfBuilder.setOldDefaultVlan(groupIfMap.get(ifName).getDefaultVlan());
            newIfBuilder.setOldTrunkVlan(groupIfMap.get(ifName).getTrunkVlan());
        }
    }

    private Map<String, ArInterfaceBuilder> getGroupIfMap() throws BaseException {
        LOGGER.debug("getGroupIfMap");
        // The group id is read again through CommonDeviceUtil rather than taken from the groupId
        // field.
        String deviceGroupId = CommonDeviceUtil.getDeviceGroupId(deviceId);
        DataObject groupConfig = AbstractConfigHandler.
                getConfig(deviceGroupId, EConfigObjectType.DEVICE_GROUP,
                EPolicyIdentify.GROUP_AR_INTERFACE.getValue(), tenantId).getConfigContent();
        // Group panels are keyed by panel name, so the panel for this model is looked up the same
        // way updateIntfaceNameList finds it.
        Map<String, ArInterfacePanel> panelConfigMap = InterfaceUtil.parsePanel4ArIf(groupConfig);

        Map<String, List<String>> panel2DeviceTypesMap = new HashMap<>();
        Map<String, String> deviceTypeToPanelMap = new HashMap<>();
        InterfaceUtil.updatePanelAssignfromDb(deviceType, panel2DeviceTypesMap, deviceTypeToPanelMap);
        String panelName = deviceTypeToPanelMap.get(deviceModel);
        LOGGER.info("panelName:{}", panelName);
        // If the group config has no panel under this name, parseBusiness4ArIf receives null.
        return InterfaceUtil.parseBusiness4ArIf(panelConfigMap.get(panelName));
    }

    private void publishIntUplinkportChange(String objectId, String objectType, List<InterfaceStateInfo> upPortListC)
            throws BaseException {
        // Null and empty lists are treated alike, so no message is sent when nothing changed.
        if (CollectionUtil.isCollectionEmpty(upPortListC)) {
            LOGGER.info("upPortListC is null, no change");
            return;
        }
        LOGGER.info("the change upport list is :{}", upPortListC);

        UplinkPortChangeMsgDmq.UplinkPortChangeMsg.Builder bulider = UplinkPortChangeMsgDmq.UplinkPortChangeMsg
                .newBuilder();
        bulider.setDeviceId(objectId);
        bulider.setDeviceType(objectType);
        bulider.setTenantId(tenantId);

        UplinkPortChangeMsgDmq.UplinkPortList.Builder uplinkPortList = null;

        for (InterfaceStateInfo interfaceStateInfo : upPortListC) {
            // A fresh builder is used for each port. Protobuf setters reject null, so each
            // optional field is set only when present.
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
                // The guard checks the raw extend type, while the value sent is the business
                // type's integer mapped through forNumber.
                uplinkPortList.setAccessType(UplinkPortChangeMsgDmq.UplinkPortList.
                        AccessType.forNumber(interfaceStateInfo.convExtendTypeToBusinessType().getIntValue()));
            }

            bulider.addUplinkPortList(uplinkPortList);
        }
        // All changed ports go out in one message, sent as serialized protobuf bytes.
        NetcfgDmqProducer.getInstance().sendMessage(TOPIC_UPLINK_PORT, bulider.build().toByteArray());

    }
}
