/*
 * Builds the switch interface page model. Devices are looked up by id and sorted by name. The full
 * path splits them into standalone devices and stacks and turns each into an LswDeviceListIf with
 * per-device interface configs, board configs and Eth-Trunk entries. A non-blank pageFlag instead
 * yields only basic device fields. Either way the list is filtered by the name query and wrapped
 * in a PageLswInterfaceConfig that always reports one page. The shared LswInterfaceMap carries
 * board and interface context into board building. Two static helpers read bound interface
 * templates and traffic-policy templates from the Spring-managed template service.
 */
package com.huawei.lsw.lswinterface.util.view;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.model.DeviceDetails;
import com.huawei.common.board.BoardUtil;
import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ifgroupspeed.util.IfGroupSpeedUtil;
import com.huawei.lsw.lswinterface.model.DeviceEntityInfo;
import com.huawei.lsw.lswinterface.model.LswDevice;
import com.huawei.lsw.lswinterface.model.LswDeviceListIf;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceMap;
import com.huawei.lsw.lswinterface.model.PageLswInterfaceConfig;
import com.huawei.lsw.lswinterface.util.InterfaceStaticMap;
import com.huawei.lsw.lswinterface.util.LswInterfaceCommonUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceDeviceMgrUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceHandlerUtil;
import com.huawei.lsw.lswinterface.util.board.DeviceModeUtil;
import com.huawei.lsw.lswinterface.util.board.DynamicInterfaceUtil;
import com.huawei.lsw.lswinterface.util.board.LswBoardUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LswInterface View Layer Util Class
 *
 */
public class LswInterfaceViewUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceViewUtil.class);

    /**
     * Role value that marks a stack master; it is compared with equals on this constant, so a null
     * member role never matches.
     */
    private static final Integer STACKROLE_MASTER = 1;

    /**
     * Class name passed as the template identity when querying traffic-policy templates in
     * queryTrafficPolicyMap.
     */
    private static final String TRAFFICPOLICY_IDENTITY = LswtrafficPolicies.class.getName();

    /**
     * the Method to get the interface page data of the given device
     *
     * @param queryMap the query params
     * @param lswInterfaceMap the context data mode parameter, to query the board config once
     * @param configObject the config object holding the device id
     * @return data mode of front page, or null if the device is not found
     * @throws BaseException the business exception
     */
    public Object getPageInterfacesByDeviceId(MultivaluedMap<String, String> queryMap, LswInterfaceMap lswInterfaceMap,
            ConfigObject configObject) throws BaseException {
        LOGGER.debug("get pageInterfaces by deviceId:{}", configObject.getObjectId());
        // When the id resolves to no device records, the caller gets null rather than an empty
        // page.
        List<DeviceStackInfoBean> deviceStackLists = CommonUtil.getDeviceInfoById(configObject.getObjectId());
        if (CollectionUtil.isCollectionEmpty(deviceStackLists)) {
            LOGGER.error("deviceStackLists is empty.");
            return null;
        }
        // Orders the records by name ignoring case, e.g. "b-sw" before "C-sw", before any
        // per-device work starts.
        Collections.sort(deviceStackLists,
                (ifc1, ifc2) -> ifc1.getName().compareToIgnoreCase(ifc2.getName()));
        PageLswInterfaceConfig pageLswInterfaceConfig = new PageLswInterfaceConfig();
        setLswDeviceListIfList(pageLswInterfaceConfig, deviceStackLists, queryMap, lswInterfaceMap);
        // Run status is attached only after the list has been built and name-filtered, keyed by
        // the requested object id.
        RunStatusUtil.setRunStatusConfigList(pageLswInterfaceConfig.getLswDeviceListIfList(), configObject.getObjectId());
        pageLswInterfaceConfig.setTotalPage(1);
        // totalRecords counts device records before the name filter and before duplicate ids
        // collapse, so it can exceed the returned list size.
        pageLswInterfaceConfig.setTotalRecords(deviceStackLists.size());
        return pageLswInterfaceConfig;
    }

    /**
     * the Method to get data model for the given devices
     *
     * @param deviceIds the device id list
     * @return the data model for the given devices list
     * @throws BaseException the business exception
     */
    public Object getPageInterfacesByDeviceIds(List<String> deviceIds) throws BaseException {
        LOGGER.info("get pageInterfaces by deviceIds size:{}", deviceIds.size());
        // Unlike the single-device method, the board and interface config context is fetched here
        // instead of being supplied by the caller.
        LswInterfaceMap interfaceMap = new LswInterfaceMap();
        interfaceMap.setBoardAndIntfConfigsMap(LswInterfaceHandlerUtil.fetchBoardAndIntCfgMap());
        // There is no empty check here, unlike getPageInterfacesByDeviceId.
        List<DeviceStackInfoBean> deviceStackLists = CommonUtil.getDeviceInfoByIds(deviceIds);
        Collections.sort(deviceStackLists,
                (ifc1, ifc2) -> ifc1.getName().compareToIgnoreCase(ifc2.getName()));
        int totalRecords = deviceStackLists.size();
        PageLswInterfaceConfig pageLswInterfaceConfig = new PageLswInterfaceConfig();
        // An empty query map has no pageFlag, so this method always takes the full
        // interface-building path.
        setLswDeviceListIfList(pageLswInterfaceConfig, deviceStackLists, new MultivaluedHashMap<>(), interfaceMap);
        pageLswInterfaceConfig.setTotalPage(1);
        pageLswInterfaceConfig.setTotalRecords(totalRecords);
        return pageLswInterfaceConfig;
    }

    /**
     * Chooses between full interface data and basic device fields, then applies the name filter to
     * whichever list was produced and stores it on the page model.
     */
    private void setLswDeviceListIfList(PageLswInterfaceConfig pageLswInterfaceConfig,
            List<DeviceStackInfoBean> pagedDeviceStackLists, MultivaluedMap<String, String> queryMap,
            LswInterfaceMap lswInterfaceMap) throws BaseException {
        LOGGER.debug("setLswDeviceListIfList start");
        List<LswDeviceListIf> totalConfigList = new ArrayList<>();
        String pageFlag = queryMap.getFirst("pageFlag");
        // A pageFlag that is empty after trimming selects the full path. Any other value selects
        // the light path with no config or board lookups.
        if (StringUtil.isTrimStrEmpty(pageFlag)) {
            setTotalLswInterfaces(pagedDeviceStackLists, lswInterfaceMap, totalConfigList);
        } else {
            setDeviceStackInfos(pagedDeviceStackLists, totalConfigList);
        }
        // Filtering runs after either path, so both modes honour the same name query.
        LswItfCommonViewUtil.filterByName(queryMap, totalConfigList);
        pageLswInterfaceConfig.setLswDeviceListIfList(totalConfigList);
    }

    /**
     * Splits the records into stacks and standalone devices, builds each group with its own
     * helper, then merges the two groups into totalConfigList.
     */
    private void setTotalLswInterfaces(List<DeviceStackInfoBean> pagedDeviceStackLists,
            LswInterfaceMap lswInterfaceMap, List<LswDeviceListIf> totalConfigList) throws BaseException {
        LOGGER.debug("setTotalLswInterfaces start");
        List<DeviceStackInfoBean> singleDeviceList = new ArrayList<>();
        List<DeviceStackInfoBean> stackList = new ArrayList<>();
        for (DeviceStackInfoBean deviceStack : pagedDeviceStackLists) {
            // A manage type equal to the NUMBER_1 value marks a stack. Every other value,
            // including any other enum value, is treated as a standalone device.
            if (DeviceDetails.ManageTypeEnum.NUMBER_1.getValue().equals(deviceStack.getManageType().getValue())) {
                stackList.add(deviceStack);
                continue;
            }
            singleDeviceList.add(deviceStack);
        }
        List<LswDeviceListIf> totalSingleDeviceConfigList = getSingleDevLswInterfacesConfig(
                singleDeviceList, lswInterfaceMap);
        List<LswDeviceListIf> totalStackConfigList = getStackLswInterfacesConfig(stackList,
                lswInterfaceMap);
        // Each helper returns null when its input list is empty, so both results are checked
        // before merging.
        if (!CollectionUtil.isCollectionEmpty(totalSingleDeviceConfigList)) {
            totalConfigList.addAll(totalSingleDeviceConfigList);
        }
        if (!CollectionUtil.isCollectionEmpty(totalStackConfigList)) {
            totalConfigList.addAll(totalStackConfigList);
        }
        // The final sort by sysName interleaves stacks and standalone devices alphabetically
        // instead of leaving all standalone devices first.
        Collections.sort(totalConfigList,
                (ifc1, ifc2) -> ifc1.getSysName().compareToIgnoreCase(ifc2.getSysName()));
    }

    /**
     * Light path that copies only identity, status and model fields. stackSys uses the same
     * manage-type test as setTotalLswInterfaces.
     */
    private void setDeviceStackInfos(List<DeviceStackInfoBean> pagedDeviceStackLists,
            List<LswDeviceListIf> totalConfigList) {
        LOGGER.debug("setDeviceStackInfos start");
        for (DeviceStackInfoBean deviceStack : pagedDeviceStackLists) {
            LswDeviceListIf lswDeviceListIf = new LswDeviceListIf();
            lswDeviceListIf.setSysId(deviceStack.getId());
            lswDeviceListIf.setDeviceEsn(deviceStack.getEsn());
            lswDeviceListIf.setSysName(deviceStack.getName());
            lswDeviceListIf.setSysStatus(deviceStack.getStatus());
            lswDeviceListIf.setStackSys(
                    DeviceDetails.ManageTypeEnum.NUMBER_1.getValue().equals(deviceStack.getManageType().getValue()));
            lswDeviceListIf.setSysModel(deviceStack.getModel());
            totalConfigList.add(lswDeviceListIf);
        }
    }

    // builds the interface configs of standalone (non-stack) devices
    private List<LswDeviceListIf> getSingleDevLswInterfacesConfig(List<DeviceStackInfoBean> deviceEntityList,
            LswInterfaceMap lswInterfaceMap) {
        LOGGER.info("get total lswInterface configs");
        // Keyed by device id, so duplicate records collapse and the last one wins. The map is null
        // for an empty input, which makes this method return null.
        Map<String, DeviceStackInfoBean> cloudDeviceEntityMap = filterDeviceStackEntityList(deviceEntityList);
        if (CollectionUtil.isMapEmpty(cloudDeviceEntityMap)) {
            return null;
        }
        // The ids come from the list, not the map, so duplicates are kept in the batch lookups.
        List<String> deviceIds = deviceEntityList.stream().map(DeviceStackInfoBean::getId).collect(Collectors.toList());
        // The stored interface data for every device is fetched in one batch call and later looked
        // up per device id.
        Map<String, DataObject> dataObjectMap = LswItfCommonViewUtil.getLswItfDataObjectMapByIds(deviceIds);
        // For a duplicate device id, the later status overwrites the earlier one. A null status is
        // kept as a null value.
        Map<String, Integer> onlineStatusMap = new HashMap<>();
        deviceEntityList.forEach(device -> onlineStatusMap.put(device.getId(), device.getStatus()));
        Map<String, DeviceEntity> devicesMap = LswInterfaceDeviceMgrUtil.getDevicesMapFromNoCache(deviceIds);
        // Replaces the shared device-to-slots map with this batch's slots before conversion,
        // because lswInterfaceMap is handed to board building.
        lswInterfaceMap.setDeviceIdAndSlotsMap(BoardUtil.getSlotsByDeviceIds(deviceIds));
        return convertToLswDeviceListIf(lswInterfaceMap, cloudDeviceEntityMap, dataObjectMap, onlineStatusMap,
                devicesMap);
    }

    /**
     * Converts each deduplicated standalone device into one list entry. Interface configs come
     * from default configs merged with stored interfaces, up interfaces and online status. Each
     * config gets a speed group number, and boards are built from the same inputs.
     */
    private List<LswDeviceListIf> convertToLswDeviceListIf(LswInterfaceMap lswInterfaceMap,
            Map<String, DeviceStackInfoBean> cloudDeviceEntityMap, Map<String, DataObject> dataObjectMap,
            Map<String, Integer> onlineStatusMap, Map<String, DeviceEntity> devicesMap) {
        LOGGER.debug("convertToLswDeviceListIf start");
        List<LswDeviceListIf> totalLswInterfaceConfigList = new ArrayList<>();
        for (Map.Entry<String, DeviceStackInfoBean> entity : cloudDeviceEntityMap.entrySet()) {
            String deviceId = entity.getKey();
            DeviceEntity deviceEntity = devicesMap.get(deviceId);
            // A device with no entity is skipped entirely, so it is absent from the result rather
            // than shown empty.
            if (deviceEntity == null) {
                LOGGER.error("device not exists. {}", deviceId);
                continue;
            }
            LOGGER.info("get total lswInterface configs:{}", deviceEntity);
            // The mode is derived from the entity plus its stored data. It chooses the default
            // interface set and is also shown as the device mode.
            String deviceMode = DeviceModeUtil.getConfigDeviceMode(deviceEntity, dataObjectMap.get(deviceId));
            List<DefaultInterfaceConfigsDto> defaultLswInterfaceConfigList = LswItfCommonViewUtil
                    .getDefaultInterfaceConfigsDtos(deviceEntity, deviceMode);
            List<LswInterface> lswInterfaceList = LswItfCommonViewUtil.getLswInterfaces(dataObjectMap.get(deviceId));
            Map<String, LswInterface> interfaceMap = InterfaceStaticMap.getInterfaceMap(lswInterfaceList);
            List<String> upIfs = LswInterfaceCommonUtil.getUpIf(deviceEntity);
            Integer onlineStatus = onlineStatusMap.get(deviceId);
            LswDevice lswDevice = new LswDevice();
            // A null status still yields an entry, but its LswDevice has no interface configs,
            // board configs, ESN or mode. Only devStatus and the Eth-Trunks are filled.
            if (null == onlineStatus) {
                LOGGER.error("onlineStatus is null, deviceid = {}", deviceId);
            } else {
                List<LswInterfaceConfig> resultList = LswItfConvertUtil.convertIfConfig(defaultLswInterfaceConfigList,
                        upIfs, onlineStatus, interfaceMap);
                // Speed group numbers are looked up by device model and interface name for every
                // converted interface.
                resultList.forEach(itf -> itf.setSpeedGroupNumber(
                        IfGroupSpeedUtil.getGroupNumber(deviceEntity.getModel(), itf.getInterfaceName())));
                updateLswDevice(lswDevice, deviceEntity, resultList, deviceMode);
                DeviceEntityInfo deviceEntityInfo = buildDeviceEntityInfo(deviceEntity, upIfs);
                List<BoardInfoDto> boardConfigList = LswBoardUtil.getBoardConfig(deviceEntityInfo, onlineStatus,
                        interfaceMap, lswInterfaceMap);
                lswDevice.setBoardConfigList(boardConfigList);
            }
            lswDevice.setDevStatus(deviceEntity.getStatus());
            // Eth-Trunks are computed from the stored interfaces whatever the online status is.
            List<LswInterfaceConfig> eThTrunks = LswItfCommonViewUtil.getEthTrunkByCalc(deviceEntity, lswInterfaceList);
            LswDeviceListIf lswDeviceListIf = LswItfConvertUtil.newLswDeviceListIf(deviceEntity, lswDevice, eThTrunks);
            totalLswInterfaceConfigList.add(lswDeviceListIf);
        }
        return totalLswInterfaceConfigList;
    }

    /**
     * Wraps the entity and up interfaces for board building. The member is null because a
     * standalone device has no stack membership.
     */
    private DeviceEntityInfo buildDeviceEntityInfo(DeviceEntity deviceEntity, List<String> upIfs) {
        LOGGER.debug("buildDeviceEntityInfo start");
        DeviceEntityInfo deviceEntityInfo = new DeviceEntityInfo();
        deviceEntityInfo.setDeviceEntity(deviceEntity);
        deviceEntityInfo.setUpIfs(upIfs);
        deviceEntityInfo.setMember(null);
        return deviceEntityInfo;
    }

    /**
     * Fills identity, speed modes, interface list and LLDP proxy flag for a standalone device.
     * Stack members get the same fields through setDevInfo and buildBaseInfo4LswDevice.
     */
    private void updateLswDevice(LswDevice lswDevice, DeviceEntity deviceEntity, List<LswInterfaceConfig> resultList,
            String deviceMode) {
        LOGGER.debug("updateLswDevice start");
        lswDevice.setDeviceEsn(deviceEntity.getEsn());
        this.setDeviceMode(lswDevice, deviceEntity, deviceMode);
        lswDevice.setDeviceId(deviceEntity.getId());
        lswDevice.setIfConfigList(resultList);
        // The LLDP proxy flag is true only for one exact model string. Every other model, or a
        // null model, gets false.
        lswDevice.setIsLldpProxy(StringUtil.equal(deviceEntity.getModel(), "S5732-H48XUM2CC"));
    }

    /**
     * Speed modes come from the device model. Only when the model reports exactly eight modes are
     * "40GE" and "100GE" rewritten, in both the supported list and the current mode. For example
     * ["10GE","40GE"] plus six more becomes ["10GE","25GE:4,40GE:2"] plus six more, and current
     * mode "100GE" becomes "100GE:2". A null list or any other size passes through unchanged.
     */
    private void setDeviceMode(LswDevice lswDevice, DeviceEntity deviceEntity, String deviceMode) {
        LOGGER.debug("setDeviceMode start");
        List<String> deviceSpeedModeList = DynamicInterfaceUtil.getDevSupportPortConfigModeByDevModel(deviceEntity.getModel());
        if (deviceSpeedModeList == null || deviceSpeedModeList.size() != 8) {
            lswDevice.setDeviceSupportSpeedModes(deviceSpeedModeList);
            lswDevice.setDeviceMode(deviceMode);
        } else {
            lswDevice.setDeviceSupportSpeedModes(deviceSpeedModeList.stream().map(
                    mode -> this.getChangeMode(mode)).collect(Collectors.toList()));
            lswDevice.setDeviceMode(this.getChangeMode(deviceMode));
        }
    }

    /**
     * Rewrites only the two exact values "40GE" and "100GE". Any other string, including null, is
     * returned as is, because equals is called on the literal.
     */
    private String getChangeMode(String mode) {
        LOGGER.debug("getChangeMode start");
        if ("40GE".equals(mode)) {
            return "25GE:4,40GE:2";
        } else if ("100GE".equals(mode)) {
            return "100GE:2";
        } else {
            return mode;
        }
    }

    /**
     * Builds one entry per deduplicated stack. All lookups are batched first: slots, members per
     * stack, member entities and stored data for both stack and member ids. Each stack is then
     * processed from these shared maps.
     */
    private List<LswDeviceListIf> getStackLswInterfacesConfig(List<DeviceStackInfoBean> deviceStackList,
            LswInterfaceMap lswInterfaceMap) throws BaseException {
        LOGGER.info("get total stack lswInterfaces config.");
        if (CollectionUtil.isCollectionEmpty(deviceStackList)) {
            return null;
        }
        List<String> stackIds = deviceStackList.stream().map(DeviceStackInfoBean::getId).collect(Collectors.toList());
        // Replaces the shared device-to-slots map with the stacks' slots. This runs after the
        // standalone pass, so board building for stacks sees stack slots.
        lswInterfaceMap.setDeviceIdAndSlotsMap(BoardUtil.getSlotsByDeviceIds(stackIds));
        Map<String, List<StackMemBean>> stackId2MembersMap = LswInterfaceDeviceMgrUtil.getStackMemBeansByIds(stackIds);
        Map<String, DeviceEntity> stackMemberId2EntityMap = getStackMemberMap(stackId2MembersMap);
        Map<String, DeviceStackInfoBean> stackId2EntityMap = filterDeviceStackEntityList(deviceStackList);
        List<String> stackAndMemberIds = new ArrayList<>(stackIds);
        // Stack ids come first and member ids are appended, so one data fetch covers both the
        // stack-level interfaces and each member's mode data.
        stackAndMemberIds.addAll(stackMemberId2EntityMap.keySet());
        Map<String, DataObject> stackAndMemberIds2DataObject = LswItfCommonViewUtil
                .getLswItfDataObjectMapByIds(stackAndMemberIds);
        List<LswDeviceListIf> totalLswInterfaceConfigList = new ArrayList<>();
        for (Map.Entry<String, DeviceStackInfoBean> entity : stackId2EntityMap.entrySet()) {
            LswDeviceListIf lswDeviceListIf = processEachStack(lswInterfaceMap, stackId2MembersMap,
                    stackMemberId2EntityMap, stackAndMemberIds2DataObject, entity);
            totalLswInterfaceConfigList.add(lswDeviceListIf);
        }
        return totalLswInterfaceConfigList;
    }

    /**
     * Builds one LswDevice per stack member that has an entity. Every member uses the stack's
     * interface list and the master's up interfaces. Eth-Trunks come from master members, with the
     * last valid member as a fallback. Devices are sorted by stack member id.
     */
    private LswDeviceListIf processEachStack(LswInterfaceMap lswInterfaceMap,
            Map<String, List<StackMemBean>> stackId2MembersMap,
            Map<String, DeviceEntity> stackMemberId2EntityMap, Map<String, DataObject> stackAndMemberIds2DataObject,
            Map.Entry<String, DeviceStackInfoBean> entity) {
        LOGGER.debug("processEachStack start");
        String stackId = entity.getKey();
        DeviceStackInfoBean stackEntity = entity.getValue();
        // A stack with no members yields an entry with an empty device list and no Eth-Trunks.
        List<StackMemBean> stackMemBeans = stackId2MembersMap.getOrDefault(stackId, new ArrayList<>());
        // Interfaces come from the stack's own stored data, not a member's, and are shared by
        // every member below.
        List<LswInterface> lswInterfaceList = LswItfCommonViewUtil
                .getLswInterfaces(stackAndMemberIds2DataObject.get(stackId));
        List<LswDevice> lswDeviceList = new ArrayList<>();
        List<LswInterfaceConfig> eThTrunks = new ArrayList<>();
        // Remembers the last member that had an entity, for the Eth-Trunk fallback after the loop.
        DeviceEntity outDeviceEntity = null;
        for (StackMemBean member : stackMemBeans) {
            String memberDeviceId = member.getDeviceId();
            LOGGER.info("member.getDeviceId: {}", memberDeviceId);
            DeviceEntity deviceEntity = stackMemberId2EntityMap.get(memberDeviceId);
            if (null == deviceEntity) {
                LOGGER.error("deviceMember entitys empty");
                continue;
            }
            outDeviceEntity = deviceEntity;
            // Online status is taken from the stack. The member's own status only becomes
            // devStatus in buildBaseInfo4LswDevice.
            Integer onlineStatus = stackEntity.getStatus();
            List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsList = LswItfCommonViewUtil
                    .getDefaultInterfaceConfigsDtos(deviceEntity, member);
            LswDevice lswDevice = buildBaseInfo4LswDevice(member, deviceEntity);
            Map<String, LswInterface> interfaceMap = InterfaceStaticMap.getInterfaceMap(lswInterfaceList);
            // Up interfaces always come from the master member, so every member gets the same
            // list. It is recomputed on each pass of the loop.
            List<String> upIfs = getUpIf4Stack(stackMemBeans, stackMemberId2EntityMap);
            LOGGER.info("fast debug getLswDevice upifs is:{}", upIfs);
            // A null stack status keeps only the base info (status, role, slot, LLDP flag). ESN,
            // mode, interface configs and boards are left unset.
            if (null != onlineStatus) {
                // The mode uses the member's own stored data, unlike the interface list, which is
                // stack-wide.
                setDevInfo(stackAndMemberIds2DataObject, memberDeviceId, deviceEntity, lswDevice);
                lswDevice.setIfConfigList(
                        LswItfConvertUtil.convertIfConfig(defaultInterfaceConfigsList, upIfs, onlineStatus, interfaceMap));
                lswDevice.getIfConfigList().forEach(itf -> itf.setSpeedGroupNumber(
                        IfGroupSpeedUtil.getGroupNumber(deviceEntity.getModel(), itf.getInterfaceName())));
                lswDevice.setBoardConfigList(
                        LswBoardUtil.getBoardConfig(new DeviceEntityInfo(deviceEntity, upIfs, member),
                                onlineStatus, interfaceMap, lswInterfaceMap));
            }
            lswDeviceList.add(lswDevice);
            // Only master members contribute Eth-Trunks. Two masters would both append their
            // results.
            if (STACKROLE_MASTER.equals(member.getRole())) {
                eThTrunks.addAll(LswItfCommonViewUtil.getEthTrunkByCalc(deviceEntity, lswInterfaceList));
            }
        }
        // Falls back to the last valid member when masters produced no Eth-Trunks, whether there
        // was no master or the master's result was empty.
        if (CollectionUtil.isCollectionEmpty(eThTrunks) && null != outDeviceEntity) {
            eThTrunks.addAll(LswItfCommonViewUtil.getEthTrunkByCalc(outDeviceEntity, lswInterfaceList));
        }
        // Members are ordered by stack member id, which buildBaseInfo4LswDevice takes from the
        // member's slot id.
        lswDeviceList.sort(Comparator.comparingInt(LswDevice::getStackMemId));
        return newLswDeviceListIf(stackEntity, lswDeviceList, eThTrunks);
    }

    /**
     * Sets ESN, device id and speed modes for a stack member. The mode is derived from the
     * member's own data object, looked up by its id.
     */
    private void setDevInfo(Map<String, DataObject> stackAndMemberIds2DataObject, String memberDeviceId,
            DeviceEntity deviceEntity, LswDevice lswDevice) {
        LOGGER.debug("setDevInfo start");
        lswDevice.setDeviceEsn(deviceEntity.getEsn());
        this.setDeviceMode(lswDevice, deviceEntity,
                DeviceModeUtil.getConfigDeviceMode(deviceEntity, stackAndMemberIds2DataObject.get(memberDeviceId)));
        lswDevice.setDeviceId(deviceEntity.getId());
    }

    /**
     * Role, status and stack member id (the slot id) come from the stack membership record. The
     * LLDP flag uses the same model test as updateLswDevice.
     */
    private LswDevice buildBaseInfo4LswDevice(StackMemBean member, DeviceEntity deviceEntity) {
        LOGGER.debug("buildBaseInfo4LswDevice start");
        LswDevice lswDevice = new LswDevice();
        lswDevice.setDevStatus(member.getStatus());
        lswDevice.setRole(member.getRole());
        lswDevice.setStackMemId(member.getSlotId());
        lswDevice.setIsLldpProxy(StringUtil.equal(deviceEntity.getModel(), "S5732-H48XUM2CC"));
        return lswDevice;
    }

    /**
     * Uses the first member whose role equals the master value. With no master, a new StackMemBean
     * supplies the id. When no entity exists for that id, a new empty DeviceEntity is passed to
     * getUpIf.
     */
    private List<String> getUpIf4Stack(List<StackMemBean> stackMemBeans,
            Map<String, DeviceEntity> stackMemberId2EntityMap) {
        LOGGER.debug("getUpIf4Stack start");
        String masterDevId = stackMemBeans.stream().filter(member -> STACKROLE_MASTER.equals(member.getRole())).findFirst()
                .orElseGet(StackMemBean::new).getDeviceId();
        return LswInterfaceCommonUtil.getUpIf(Optional.ofNullable(stackMemberId2EntityMap.get(masterDevId))
                .orElseGet(DeviceEntity::new));
    }

    /**
     * Flattens member ids across all stacks into one batch entity fetch, keyed by entity id.
     * Collectors.toMap throws IllegalStateException if two returned entities share an id.
     */
    private Map<String, DeviceEntity> getStackMemberMap(Map<String, List<StackMemBean>> stackId2MembersMap) {
        LOGGER.debug("getStackMemberMap start");
        List<String> stackMemIds = new ArrayList<>();
        stackId2MembersMap.forEach(
                (key, val) -> stackMemIds
                        .addAll(val.stream().map(StackMemBean::getDeviceId).collect(Collectors.toList())));
        List<DeviceEntity> devices = CommonUtil.getDeviceEntityApisByDeviceIdList(stackMemIds);
        return devices.stream().collect(Collectors.toMap(DeviceEntity::getId, val -> val));
    }

    /**
     * stackSys is always true here because this builder is only used for stack entries. The
     * standalone path uses LswItfConvertUtil.newLswDeviceListIf.
     */
    private LswDeviceListIf newLswDeviceListIf(DeviceStackInfoBean stackEntity, List<LswDevice> lswDeviceList,
            List<LswInterfaceConfig> eThTrunks) {
        LOGGER.debug("new LswDeviceListIf");
        LswDeviceListIf lswDeviceListIf = new LswDeviceListIf();
        lswDeviceListIf.setDeviceEsn(stackEntity.getEsn());
        lswDeviceListIf.setSysId(stackEntity.getId());
        lswDeviceListIf.setSysStatus(stackEntity.getStatus());
        lswDeviceListIf.setSysName(stackEntity.getName());
        lswDeviceListIf.setSysModel(stackEntity.getModel());
        lswDeviceListIf.setStackSys(true);
        lswDeviceListIf.setEthTrunks(eThTrunks);
        lswDeviceListIf.setLswDevices(lswDeviceList);
        return lswDeviceListIf;
    }

    /**
     * Returns null for an empty input and otherwise keeps the last record for each id. HashMap
     * iteration order is unspecified, which is why setTotalLswInterfaces re-sorts the merged list
     * by sysName.
     */
    private static Map<String, DeviceStackInfoBean> filterDeviceStackEntityList(
            List<DeviceStackInfoBean> deviceEntityList) {
        LOGGER.debug("filter deviceStack entity list.");
        if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
            return null;
        }
        Map<String, DeviceStackInfoBean> cloudDeviceEntityMap = new HashMap<>();
        for (DeviceStackInfoBean deviceEntity : deviceEntityList) {
            cloudDeviceEntityMap.put(deviceEntity.getId(), deviceEntity);
        }
        return cloudDeviceEntityMap;
    }

    /**
     * Method to get bind device template
     *
     * @param deviceIds the device id list
     * @return the bind device template
     */
    public static Map<String, ConfigTemplate> getBindDevicesTemplateMap(List<String> deviceIds) {
        LOGGER.debug("getBindDevicesTemplateMap start");
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // Queries by the fully qualified class name of the interfaces business model as the
        // template identity. No tenant is passed, unlike queryTrafficPolicyMap.
        List<ConfigTemplate> configTemplates = businessConfigTemplateService.getTemplates(deviceIds,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness");
        Map<String, ConfigTemplate> templateMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(configTemplates)) {
            for (ConfigTemplate configTemplate : configTemplates) {
                // Keeps the first template returned for each object id and ignores later ones.
                // With no templates the result is an empty map, not null.
                if (!templateMap.containsKey(configTemplate.getObjectId())) {
                    templateMap.put(configTemplate.getObjectId(), configTemplate);
                }
            }
        }
        return templateMap;
    }

    /**
     * Method to put the traffic policies of the given devices into the map
     *
     * @param trafficPolicyMap trafficPolicy map
     * @param devIds the device id list
     * @param tenantId the tenant id
     */
    public static void queryTrafficPolicyMap(Map<String, LswtrafficPolicies> trafficPolicyMap, List<String> devIds,
            String tenantId) {
        // Adds traffic-policy templates for the given devices, scoped to the tenant, into the
        // caller's map. Nothing is returned and nothing is removed from the map.
        LOGGER.debug("queryTrafficPolicyMap start");
        BusinessConfigTemplateService businessConfigService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> configTemplates = businessConfigService.getTemplates(devIds, tenantId,
                TRAFFICPOLICY_IDENTITY);
        if (CollectionUtil.isCollectionEmpty(configTemplates)) {
            return;
        }
        for (ConfigTemplate template : configTemplates) {
            // Templates without content are skipped, so those devices get no entry.
            if (null == template.getConfigContent()) {
                continue;
            }
            // put overwrites any existing value for the same object id, so the last template per
            // device wins. Content of another type would fail this cast with ClassCastException.
            trafficPolicyMap.put(template.getObjectId(), (LswtrafficPolicies) template.getConfigContent());
        }
    }
}
