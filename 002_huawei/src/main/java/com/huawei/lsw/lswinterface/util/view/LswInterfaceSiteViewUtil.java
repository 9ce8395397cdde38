/*
 * Builds switch interface views for devices and stacks in a device group, served through one
 * eagerly created singleton. getObjectGroupInterfacesByDeviceGroupId narrows the caller's list by
 * the deviceId parameter and returns one flat entry per device and interface name. Those names
 * come from board data, default interface configs and Eth-Trunk names read from config templates.
 * getPageInterfacesByDeviceGroupId filters, sorts and pages a DeviceStackBean list, then builds
 * per-device interface and board detail, with single devices and stacks handled separately, or a
 * brief summary. The shared LswInterfaceMap has its device-to-slots map replaced before each board
 * lookup, so that setter must run before the code that reads it.
 */
package com.huawei.lsw.lswinterface.util.view;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configresource.service.model.dynamicdevice.DynamicInterfaceConfigDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.cfgservice.sync.device.dao.CfgDeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.networkresource.client.model.GetDeviceStackDetail;
import com.huawei.common.board.BoardUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.DeviceEntityInfo;
import com.huawei.lsw.lswinterface.model.LswDevice;
import com.huawei.lsw.lswinterface.model.LswDeviceListIf;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceMap;
import com.huawei.lsw.lswinterface.model.ObjectGroupInterfaceDto;
import com.huawei.lsw.lswinterface.model.ObjectGroupInterfacesDto;
import com.huawei.lsw.lswinterface.model.PageLswInterfaceConfig;
import com.huawei.lsw.lswinterface.util.InterfaceStaticMap;
import com.huawei.lsw.lswinterface.util.LswInterfaceCommonUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceDeviceMgrUtil;
import com.huawei.lsw.lswinterface.util.board.DeviceModeUtil;
import com.huawei.lsw.lswinterface.util.board.LswBoardUtil;
import com.huawei.lsw.lswinterface.util.board.LswDefaultInterfaceConfigProxy;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LswInterfaceSiteViewUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceSiteViewUtil.class);
    /**
     * Created when the class loads; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static final LswInterfaceSiteViewUtil INSTANCE = new LswInterfaceSiteViewUtil();
    /**
     * Page size used when the request has no pageSize parameter.
     */
    private static final String PAGE_SIZE = "20";

    /**
     * Number of device ids sent in each config template query; for 1200 ids the queries cover 500,
     * 500 and 200 ids.
     */
    private static final int PAGE_BASE = 500;

    /**
     * Ceiling for a requested page size; a numeric request of 8000 is lowered to 5000.
     */
    private static final String PAGE_MAX_SIZE = "5000";
    /**
     * Page index used when the request has no pageIndex parameter.
     */
    private static final String PAGE_INDEX = "1";
    /**
     * Role value that marks a stack member as master; only that member's Eth-Trunks are calculated
     * unless the stack yields none.
     */
    private static final Integer STACKROLE_MASTER = 1;

    private LswInterfaceSiteViewUtil() {
    }

    public static LswInterfaceSiteViewUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 根据URL参数获取分页的接口数据
     *
     * @param queryMap 查询参数
     * @param lswInterfaceMap 接口信息，主要是slotes
     * @param configObject 过滤后的设备对象
     * @param deviceStackLists 设备组内设备列表
     * @return ObjectGroupInterfacesDto 返回接口数据
     * @throws BaseException 设备管理错误
     */
    public Object getObjectGroupInterfacesByDeviceGroupId(MultivaluedMap<String, String> queryMap,
        LswInterfaceMap lswInterfaceMap, ConfigObject configObject, List<CfgDeviceEntity> deviceStackLists)
            throws BaseException {
        LOGGER.debug("getPageInterfacesByDeviceGroupId");

        // Narrows the caller's list in place, so the caller sees the filtered list after this
        // returns.
        filterDeviceId(queryMap, deviceStackLists);
        // Returns null, not an empty DTO, when no device is left after filtering.
        if (CollectionUtil.isCollectionEmpty(deviceStackLists)) {
            LOGGER.error("deviceStackLists is empty.");
            return null;
        }

        ObjectGroupInterfacesDto pageLswInterfaceConfig = new ObjectGroupInterfacesDto();
        // No paging here: every remaining device contributes all of its interface names.
        setIfNameList(pageLswInterfaceConfig, deviceStackLists, queryMap, lswInterfaceMap);
        LOGGER.info("query interface by page fininshed");
        return pageLswInterfaceConfig;
    }

    /**
     * Flattens device id to name list into one DTO per device and interface pair, filling in the
     * device name for each.
     */
    private void setIfNameList(ObjectGroupInterfacesDto pageLswInterfaceConfig,
            List<CfgDeviceEntity> pagedDeviceStackLists, MultivaluedMap<String, String> queryMap,
            LswInterfaceMap lswInterfaceMap) throws BaseException {
        // Collectors.toMap throws IllegalStateException when two entities share an id, and
        // NullPointerException when an entity has a null name.
        Map<String, String> devId2Name = pagedDeviceStackLists.stream()
                .collect(Collectors.toMap(CfgDeviceEntity::getId, CfgDeviceEntity::getName));
        Map<String, List<String>> devId2InfNames = getAllInterfaceNames(lswInterfaceMap, pagedDeviceStackLists);
        List<ObjectGroupInterfaceDto> lswDeviceListIfList = new ArrayList<>();
        // Iterates a HashMap, so the output order does not follow the order of the input device
        // list.
        for (Map.Entry<String, List<String>> entry : devId2InfNames.entrySet()) {
            List<String> infNames = entry.getValue();
            String devName = devId2Name.get(entry.getKey());
            for (String infName : infNames) {
                ObjectGroupInterfaceDto interfaceDto = new ObjectGroupInterfaceDto();
                interfaceDto.setDeviceId(entry.getKey());
                interfaceDto.setDeviceName(devName);
                interfaceDto.setInterfaceName(infName);
                lswDeviceListIfList.add(interfaceDto);
            }
        }
        // The flattened list is handed to the name filter before it is stored, so any filtering it
        // does shows up in the result.
        LswItfCommonViewUtil.filterObjectGroupInterfaceByName(queryMap, lswDeviceListIfList);
        pageLswInterfaceConfig.setLswDeviceListIfList(lswDeviceListIfList);
    }

    /**
     * Returns device id to interface names. Each device contributes board interfaces plus default
     * interface names, then its Eth-Trunk names. Duplicates are not removed.
     */
    private Map<String, List<String>> getAllInterfaceNames(LswInterfaceMap lswInterfaceMap,
            List<CfgDeviceEntity> deviceList) throws BaseException {
        LOGGER.debug("getTotalLswInterfaceConfigsStack");
        Map<String, List<String>> devId2InfNames = new HashMap<>();
        List<String> deviceIds = deviceList.stream().map(CfgDeviceEntity::getId).collect(Collectors.toList());
        // Eth-Trunk names and stack members are fetched once for all ids up front, not once per
        // device in the loop.
        Map<String, List<String>> dev2EthTrunk = getEthtrunkNames(deviceIds);
        Map<String, List<StackMemBean>> dev2Members = getStackMemBeans(deviceIds);
        // Replaces any slots map already in lswInterfaceMap. It must be set before the board
        // lookups below, because they receive lswInterfaceMap.
        lswInterfaceMap.setDeviceIdAndSlotsMap(BoardUtil.getSlotsByDeviceIds(deviceIds));

        for (CfgDeviceEntity entity : deviceList) {
            String devId = entity.getId();
            List<String> infNames = new ArrayList<>();
            // A device the stack lookup reports no members for is treated as a standalone device
            // and is looked up under its own id.
            if (CollectionUtil.isCollectionEmpty(dev2Members.get(devId))) {
                infNames.addAll(LswBoardUtil.getInterfaceNames(devId, lswInterfaceMap));
                List<DefaultInterfaceConfigsDto> dtos =
                        LswItfCommonViewUtil.getDefaultInterfaceConfigsDtos(entity.toDeviceEntity());
                // A null DTO list is treated as empty, so a device with no default configs adds no
                // names.
                infNames.addAll(Optional.ofNullable(dtos).orElseGet(ArrayList::new).stream()
                        .map(DefaultInterfaceConfigsDto::getIfName).collect(Collectors.toList()));
            } else {
                for (StackMemBean member : dev2Members.get(devId)) {
                    // For a stack, board interfaces are looked up under each member's own device
                    // id, while the default configs come from the stack entity combined with that
                    // member.
                    infNames.addAll(LswBoardUtil.getInterfaceNames(member.getDeviceId(), lswInterfaceMap));
                    List<DefaultInterfaceConfigsDto> dtos =
                        LswItfCommonViewUtil.getDefaultInterfaceConfigsDtos(entity.toDeviceEntity(), member);
                    infNames.addAll(Optional.ofNullable(dtos).orElseGet(ArrayList::new).stream()
                            .map(DefaultInterfaceConfigsDto::getIfName).collect(Collectors.toList()));
                }
            }
            // Eth-Trunk names are keyed by the device or stack id, so they are added once per
            // entry, not once per member.
            Optional.ofNullable(dev2EthTrunk.get(devId)).ifPresent(infNames::addAll);
            devId2InfNames.put(devId, infNames);
        }
        return devId2InfNames;
    }

    /**
     * Collects Eth-Trunk names per device by querying config templates in batches of PAGE_BASE
     * ids.
     */
    private Map<String, List<String>> getEthtrunkNames(List<String> deviceIds) {
        LOGGER.debug("getDataObjectMapByDeviceIds");
        Map<String, List<String>> dataObjectMap = new HashMap<>();
        BusinessConfigTemplateService configService = AbstractConfigHandler.getConfigTemplateService();
        // Without a template service the map stays empty and no Eth-Trunk names are added. No
        // exception is raised.
        if (null == configService) {
            LOGGER.error("getConfig: can not get configService.");
            return dataObjectMap;
        }
        // Ceiling division: 1001 ids give 2 + 1 = 3 batches covering [0,500), [500,1000) and
        // [1000,1001). An empty id list gives no batches.
        int size = deviceIds.size() / PAGE_BASE + ((deviceIds.size() % PAGE_BASE == 0) ? 0 : 1);
        for (int i = 0; i < size; ++i) {
            // subList is a view of deviceIds, so the list must not change while the batches run.
            List<String> subDevids =
                    deviceIds.subList(i * PAGE_BASE, Math.min((i + 1) * PAGE_BASE, deviceIds.size()));
            setEthTrunkByPage(dataObjectMap, configService, subDevids);
        }
        return dataObjectMap;
    }

    private void setEthTrunkByPage(Map<String, List<String>> dataObjectMap,
            BusinessConfigTemplateService configService, List<String> subDevids) {
        // Templates are selected by the fully qualified class name of LswInterfacesBusiness, so
        // only interface business configs come back.
        List<ConfigTemplate> configTemplateList = configService.getTemplates(subDevids,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness");
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            return;
        }
        for (ConfigTemplate cfgTemp : configTemplateList) {
            DataObject dataObject = cfgTemp.getConfigContent();
            // Skips templates whose content is some other type, or null, since instanceof is false
            // for null.
            if (!(dataObject instanceof LswInterfacesBusiness)) {
                continue;
            }
            LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) dataObject;
            if (CollectionUtil.isCollectionEmpty(lswInterfacesBusiness.getLswInterface())) {
                continue;
            }

            // Drops interfaces whose operation is Remove, then keeps only names that start with
            // "Eth-Trunk", compared case-sensitively.
            List<String> intfNames = lswInterfacesBusiness.getLswInterface().stream()
                    .filter(intf -> !OperationBase.Remove.equals(intf.getOperation()))
                    .map(LswInterface::getInterfaceName).filter(intf -> intf.startsWith("Eth-Trunk"))
                    .collect(Collectors.toList());
            // Keyed by the template's object id, which getAllInterfaceNames reads back by device
            // id. A later template with the same object id replaces the earlier list.
            dataObjectMap.put(cfgTemp.getObjectId(), intfNames);
        }
    }

    /**
     * The deviceId parameter is a comma-separated id list. With "a,b" only devices with id a or b
     * stay. Tokens are not trimmed, so with "a, b" the second id would have to be " b" to match.
     */
    private void filterDeviceId(MultivaluedMap<String, String> queryMap, List<CfgDeviceEntity> deviceLists) {
        LOGGER.debug("filterMismatchDevice");
        String devId = queryMap.getFirst("deviceId");
        if (!StringUtil.isTrimStrEmpty(devId) && !CollectionUtil.isCollectionEmpty(deviceLists)) {
            List<String> ids = new ArrayList<>(Arrays.asList(devId.split("\\,")));
            LOGGER.info("size = {}", deviceLists.size());
            deviceLists.removeIf(device -> !ids.contains(device.getId()));
        }
    }

    /**
     * 根据URL参数获取分页的接口数据
     *
     * @param queryMap 查询参数
     * @param lswInterfaceMap 接口信息，主要是slotes
     * @param configObject 过滤后的设备对象
     * @param deviceStackLists 设备组内设备列表
     * @return PageLswInterfaceConfig 返回接口数据
     * @throws BaseException 设备管理错误
     */
    public Object getPageInterfacesByDeviceGroupId(MultivaluedMap<String, String> queryMap,
            LswInterfaceMap lswInterfaceMap,
            ConfigObject configObject, List<DeviceStackBean> deviceStackLists) throws BaseException {
        LOGGER.debug("getPageInterfacesByDeviceGroupId");
        // Filters the caller's list in place by key, device type and deviceId before it is counted
        // for paging.
        filterMismatchDevice(queryMap, deviceStackLists);
        if (CollectionUtil.isCollectionEmpty(deviceStackLists)) {
            LOGGER.error("deviceStackLists is empty.");
            return null;
        }
        // 对设备按名字排序
        deviceStackLists.sort((ifc1,ifc2)->ifc1.getName().compareToIgnoreCase(ifc2.getName()));
        // Sorting before paging makes each page a fixed slice of the name-ordered list, compared
        // without regard to case.
        String pageSize = queryMap.getFirst("pageSize");
        String pageIndex = queryMap.getFirst("pageIndex");

        if (StringUtil.isTrimStrEmpty(pageSize)) {
            pageSize = PAGE_SIZE;
        } else {
            // A numeric size above the ceiling is clamped. A non-numeric size is kept as given and
            // fails the parse check below.
            pageSize = ConfigPackgeUtil.isCanParseInt(pageSize.trim())
                && Integer.parseInt(pageSize.trim()) > Integer.parseInt(PAGE_MAX_SIZE) ? PAGE_MAX_SIZE : pageSize;
        }

        if (StringUtil.isTrimStrEmpty(pageIndex)) {
            pageIndex = PAGE_INDEX;
        }

        int totalRecords = deviceStackLists.size();
        PageLswInterfaceConfig pageLswInterfaceConfig = new PageLswInterfaceConfig();
        // If either value cannot be parsed, or the page size is zero, the result is returned with
        // no device list and no paging fields set.
        if (ConfigPackgeUtil.isCanParseInt(pageIndex.trim()) && ConfigPackgeUtil.isCanParseInt(pageSize.trim())
                && Integer.parseInt(pageSize.trim()) != 0) {

            int index = Integer.parseInt(pageIndex.trim());
            int size = Integer.parseInt(pageSize.trim());
            // Ceiling division. For example, 45 devices with size 20 give 40 / 20 + 1 = 3 pages.
            int totalPage = totalRecords % size == 0 ? totalRecords / size : totalRecords / size + 1;

            int firstIndex = 0;
            int lastIndex = 0;

            // A page in range returns its slice. For example, index 3 of 45 with size 20 gives
            // [40, 45).
            if (index >= 1 && index <= totalPage) {
                firstIndex = (index - 1) * size;
                lastIndex = index * size > totalRecords ? totalRecords : index * size;
            } else if (index > totalPage) {
                firstIndex = (totalPage - 1) * size;
                lastIndex = totalRecords;
                index = totalPage;
            } else {
                firstIndex = 0;
                lastIndex = size > totalRecords ? totalRecords : size;
            }
            // The page is a subList view of the sorted list.
            List<DeviceStackBean> pagedDeviceStackLists = deviceStackLists.subList(firstIndex, lastIndex);
            // Paging counts devices, not interfaces. totalRecords is taken before the name filters
            // inside this call, which may remove entries from the page.
            setLswDeviceListIfList(pageLswInterfaceConfig, pagedDeviceStackLists, queryMap, lswInterfaceMap);
            pageLswInterfaceConfig.setPageIndex(index);
            pageLswInterfaceConfig.setPageSize(size);
            pageLswInterfaceConfig.setTotalPage(totalPage);
            pageLswInterfaceConfig.setTotalRecords(totalRecords);
        }
        LOGGER.info("query interface by page fininshed");
        return pageLswInterfaceConfig;
    }

    /**
     * 过滤掉不匹配的设备
     *
     * @param queryMap 查询的参数
     * @param deviceStackLists devicestack列表
     */
    public void filterMismatchDevice(MultivaluedMap<String, String> queryMap, List<DeviceStackBean> deviceStackLists) {
        LOGGER.debug("filterMismatchDevice");
        // Three filters run in order: a name or ESN keyword, the device type, then the explicit id
        // list.
        String key = queryMap.getFirst("key");

        if (!StringUtil.isTrimStrEmpty(key)) {

            // The keyword is escaped, then wrapped so it matches anywhere in the text. For
            // example, "sw.1" becomes "^.*sw\.1.*$", which matches "Core-SW.10" without regard to
            // case but does not match "swx1".
            String nameKey = "^.*" + escapeExprSpecialWord(key).trim() + ".*$";
            Pattern pattern = Pattern.compile(nameKey, Pattern.CASE_INSENSITIVE);
            if (!CollectionUtil.isCollectionEmpty(deviceStackLists)) {
                LOGGER.info("deviceStackLists.size = {}", deviceStackLists.size());
                Pattern finalPattern = pattern;
                // A device stays when its name or its ESN matches. A null ESN counts only as a
                // non-match.
                deviceStackLists.removeIf(device -> !finalPattern.matcher(device.getName()).matches()
                        && (device.getEsn() == null || !finalPattern.matcher(device.getEsn()).matches()));
            }

        }

        if (!CollectionUtil.isCollectionEmpty(deviceStackLists)) {
            LOGGER.info("deviceStackLists.size = {}", deviceStackLists.size());
            // Keeps every stack, meaning manage type NUMBER_1, and every non-stack device whose
            // type is exactly "LSW". Other non-stack devices are removed.
            deviceStackLists.removeIf(
                device -> !GetDeviceStackDetail.ManageTypeEnum.NUMBER_1.getValue()
                    .equals(device.getDeviceStackType().getValue())
                    && !"LSW".equals(device.getType()));
        }

        String devId = queryMap.getFirst("deviceId");
        if (!StringUtil.isTrimStrEmpty(devId) && !CollectionUtil.isCollectionEmpty(deviceStackLists)) {
            // Same comma-separated id rule as filterDeviceId: only listed ids stay, and tokens are
            // not trimmed.
            List<String> ids = new ArrayList<>(Arrays.asList(devId.split("\\,")));
            LOGGER.info("device size = {}", deviceStackLists.size());
            deviceStackLists.removeIf(device -> !ids.contains(device.getId()));
        }
    }

    /**
     * Fills the page result. Without pageFlag it builds full interface and board detail; with any
     * non-blank pageFlag it builds summary rows with no interface data.
     */
    private void setLswDeviceListIfList(PageLswInterfaceConfig pageLswInterfaceConfig,
            List<DeviceStackBean> pagedDeviceStackLists, MultivaluedMap<String, String> queryMap,
            LswInterfaceMap lswInterfaceMap) throws BaseException {
        List<LswDeviceListIf> totalConfigList = new ArrayList<>();
        String pageFlag = queryMap.getFirst("pageFlag");
        if (StringUtil.isTrimStrEmpty(pageFlag)) {
            List<DeviceStackBean> singleDeviceList = new ArrayList<>();
            List<DeviceStackBean> stackList = new ArrayList<>();
            // Single devices and stacks are split because they are resolved through different
            // lookups and builders.
            for (DeviceStackBean deviceStack : pagedDeviceStackLists) {
                if (GetDeviceStackDetail.ManageTypeEnum.NUMBER_1.getValue()
                        .equals(deviceStack.getDeviceStackType().getValue())) {
                    stackList.add(deviceStack);
                } else {
                    singleDeviceList.add(deviceStack);
                }
            }

            List<LswDeviceListIf> totalSingleDeviceConfigList = getTotalLswInterfaceConfigs(singleDeviceList,
                    lswInterfaceMap);
            // May return null when there are no stacks, which the emptiness check below handles.
            List<LswDeviceListIf> totalStackConfigList = getTotalLswInterfaceConfigsStack(stackList, lswInterfaceMap);
            if (!CollectionUtil.isCollectionEmpty(totalSingleDeviceConfigList)) {
                totalConfigList.addAll(totalSingleDeviceConfigList);
            }

            if (!CollectionUtil.isCollectionEmpty(totalStackConfigList)) {
                totalConfigList.addAll(totalStackConfigList);
            }

            // Stacks and single devices are built separately, so the merged list is sorted by
            // system name again to restore the page's name order.
            totalConfigList.sort((ifc1, ifc2) ->
                    ifc1.getSysName().compareToIgnoreCase(ifc2.getSysName()));
        } else {
            for (DeviceStackBean deviceStack : pagedDeviceStackLists) {
                LswDeviceListIf lswDeviceListIf = new LswDeviceListIf();
                lswDeviceListIf.setSysId(deviceStack.getId());
                lswDeviceListIf.setDeviceEsn(deviceStack.getEsn());
                lswDeviceListIf.setSysName(deviceStack.getName());
                lswDeviceListIf.setSysStatus(deviceStack.getStatus());
                lswDeviceListIf.setStackSys(GetDeviceStackDetail.ManageTypeEnum.NUMBER_1.getValue()
                        .equals(deviceStack.getDeviceStackType().getValue()));
                lswDeviceListIf.setSysModel(deviceStack.getModel());
                totalConfigList.add(lswDeviceListIf);
            }
        }

        // Both filters run on the merged list in either mode before it is stored.
        LswItfCommonViewUtil.filterOutStackAndEthMember(totalConfigList, queryMap);
        LswItfCommonViewUtil.filterByName(queryMap, totalConfigList);
        pageLswInterfaceConfig.setLswDeviceListIfList(totalConfigList);
    }

    /**
     * Builds one row per single device. Config objects, device entities and slots are fetched once
     * for the whole page, then each device's interfaces, boards and Eth-Trunks are assembled.
     */
    private List<LswDeviceListIf> getTotalLswInterfaceConfigs(List<DeviceStackBean> deviceEntityList,
        LswInterfaceMap lswInterfaceMap) {
        LOGGER.debug("getTotalLswInterfaceConfigs");
        if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
            return new ArrayList<>();
        }
        List<String> deviceIds = deviceEntityList.stream().map(DeviceStackBean::getId).collect(Collectors.toList());
        Map<String, DataObject> dataObjectMap = LswItfCommonViewUtil.getLswItfDataObjectMapByIds(deviceIds);
        // The loop runs over the entities the device manager returns, so an id it does not return
        // produces no row.
        List<DeviceEntity> deviceEntities = LswInterfaceDeviceMgrUtil.getDeviceByIds(deviceIds);
        // Slots are set for all single devices at once, before any board config is built from
        // lswInterfaceMap.
        lswInterfaceMap.setDeviceIdAndSlotsMap(BoardUtil.getSlotsByDeviceIds(deviceIds));
        List<LswDeviceListIf> totalLswInterfaceConfigList = new ArrayList<>(deviceEntities.size());
        for (DeviceEntity deviceEntity : deviceEntities) {
            // The model is worked out from the entity together with its stored interface config
            // object, and that model then selects the default interface configs.
            String deviceModel = DeviceModeUtil.getConfigDeviceMode(deviceEntity,
                dataObjectMap.get(deviceEntity.getId()));
            List<DefaultInterfaceConfigsDto> defaultLswInterfaceConfigList =
                LswItfCommonViewUtil.getDefaultInterfaceConfigsDtos(deviceEntity, deviceModel);
            List<LswInterface> lswInterfaceList = LswItfCommonViewUtil.getLswInterfaces(
                dataObjectMap.get(deviceEntity.getId()));

            // Indexes the configured interfaces so each default interface can be matched with its
            // stored config.
            Map<String, LswInterface> interfaceMap = InterfaceStaticMap.getInterfaceMap(lswInterfaceList);
            LswDevice lswDevice = getLswDevice4SingleDev(lswInterfaceMap, deviceEntity, defaultLswInterfaceConfigList,
                    interfaceMap, deviceModel);
            List<LswInterfaceConfig> ethTrunks = LswItfCommonViewUtil.getEthTrunkByCalc(deviceEntity,
                lswInterfaceList);

            LswDeviceListIf lswDeviceListIf = LswItfConvertUtil.newLswDeviceListIf(deviceEntity, lswDevice, ethTrunks);
            totalLswInterfaceConfigList.add(lswDeviceListIf);
        }
        LOGGER.info(
            "process single lsw interface finished, totalLswInterfaceConfigList size: {}",
            totalLswInterfaceConfigList.size());
        return totalLswInterfaceConfigList;
    }

    /**
     * Builds the interface and board view for one single device, using online status and upstream
     * interfaces to convert the defaults.
     */
    private LswDevice getLswDevice4SingleDev(LswInterfaceMap lswInterfaceMap,
            DeviceEntity deviceEntity, List<DefaultInterfaceConfigsDto> defaultLswInterfaceConfigList,
            Map<String, LswInterface> interfaceMap, String deviceModel) {
        LswDevice lswDevice = new LswDevice();
        Integer onlineStatus = deviceEntity.getStatus();
        // A device with no status gets an LswDevice with no fields set, not an exception.
        if (null == onlineStatus) {
            LOGGER.error("onlineStatus is null, deviceid = {}", deviceEntity.getId());
            return lswDevice;
        }
        List<String> upIfs = deviceEntity.getUpstreamInterfaces();

        List<LswInterfaceConfig> resultList = LswItfConvertUtil.convertIfConfig(defaultLswInterfaceConfigList, upIfs,
                onlineStatus, interfaceMap);

        lswDevice.setDeviceEsn(deviceEntity.getEsn());
        lswDevice.setDeviceMode(deviceModel);
        lswDevice.setDeviceId(deviceEntity.getId());
        lswDevice.setIfConfigList(resultList);
        lswDevice.setBoardConfigList(LswBoardUtil.getBoardConfig(getDeviceEntityInfo(deviceEntity, upIfs), onlineStatus,
                interfaceMap, lswInterfaceMap));
        lswDevice.setDevStatus(deviceEntity.getStatus());
        return lswDevice;
    }

    /**
     * Builds one stack row per stack id. Members are resolved in bulk, each member gets its own
     * LswDevice built from the stack's shared interface list, and one Eth-Trunk list is set for
     * the whole stack.
     */
    private List<LswDeviceListIf> getStackLswInterfacesConfig(LswInterfaceMap lswInterfaceMap,
        Map<String, DeviceStackBean> cloudStackEntityMap, Map<String, DataObject> stackDataObjectMap)
            throws BaseException {
        LOGGER.debug("getTotalLswInterfaceConfigsStack");
        List<LswDeviceListIf> totalLswInterfaceConfigList = new ArrayList<>();
        Map<String, List<StackMemBean>> dev2Members = getStackMemBeans(new ArrayList<>(cloudStackEntityMap.keySet()));
        List<String> allDeviceIds = new ArrayList<>();
        dev2Members.forEach((key, val) -> allDeviceIds.addAll(
                val.stream().map(StackMemBean::getDeviceId).collect(Collectors.toList())));
        // Fetches every member entity of every stack in one call, keyed by device id for the loop
        // below.
        Map<String, DeviceEntity> devicesMap = LswInterfaceDeviceMgrUtil.getDevicesMapFromNoCache(allDeviceIds);
        for (Map.Entry<String, DeviceStackBean> entity : cloudStackEntityMap.entrySet()) {

            List<LswInterface> lswInterfaceList = LswItfCommonViewUtil.getLswInterfaces(
                    stackDataObjectMap.get(entity.getKey()));
            DeviceStackBean stackEntity = entity.getValue();
            List<LswDevice> lswDeviceList = new ArrayList<>();
            LswDeviceListIf lswDeviceListIf;

            // Replaces the slots map with this stack's slots before its members' board configs are
            // built. Each stack therefore sees only its own slots.
            lswInterfaceMap.setDeviceIdAndSlotsMap(BoardUtil.getSlotsByDeviceId(stackEntity.getId()));
            List<LswInterfaceConfig> eThTrunks = new ArrayList<>();
            DeviceEntity deviceEntity = null;
            for (StackMemBean member : Optional.ofNullable(dev2Members.get(entity.getKey()))
                    .orElseGet(ArrayList::new)) {
                // A member whose entity was not returned is skipped, so a stack can end up with
                // fewer LswDevice entries than members.
                DeviceEntity deviceMemberEntity = devicesMap.get(member.getDeviceId());
                if (null == deviceMemberEntity) {
                    LOGGER.error("deviceMemberEntitys empty");
                    continue;
                }
                deviceEntity = deviceMemberEntity;
                // Every member is converted with the stack's status as its online status; the
                // member's own status is stored separately in getLswDevice.
                lswDeviceList.add(getLswDevice(member, deviceEntity, Integer.valueOf(stackEntity.getStatus()),
                        lswInterfaceList, lswInterfaceMap));
                // Eth-Trunks are calculated from the master member's entity. Entity data from
                // other members does not feed into this step.
                if (STACKROLE_MASTER.equals(member.getRole())) {
                    eThTrunks.addAll(LswItfCommonViewUtil.getEthTrunkByCalc(deviceEntity, lswInterfaceList));
                }
            }
            // If no Eth-Trunks came from the master, for example with no master or none found,
            // they are calculated once from the last member that was resolved.
            if (CollectionUtil.isCollectionEmpty(eThTrunks) && null != deviceEntity) {
                eThTrunks.addAll(LswItfCommonViewUtil.getEthTrunkByCalc(deviceEntity, lswInterfaceList));
            }
            // Members are ordered by stack member id, which getLswDevice takes from the member's
            // slot id.
            lswDeviceList.sort(Comparator.comparingInt(LswDevice::getStackMemId));
            lswDeviceListIf = newLswDeviceListIf(stackEntity, lswDeviceList, eThTrunks);
            totalLswInterfaceConfigList.add(lswDeviceListIf);
        }
        return totalLswInterfaceConfigList;
    }

    /**
     * Builds one stack member's view: role, slot and status from the member, and interfaces and
     * boards from its entity and the stack's shared interface list.
     */
    private LswDevice getLswDevice(StackMemBean member, DeviceEntity deviceEntity, Integer onlineStatus,
            List<LswInterface> lswInterfaceList, LswInterfaceMap lswInterfaceMap) {
        LswDevice lswDevice = new LswDevice();
        lswDevice.setDevStatus(member.getStatus());
        lswDevice.setRole(member.getRole());
        lswDevice.setStackMemId(member.getSlotId());
        Map<String, LswInterface> interfaceMap = InterfaceStaticMap.getInterfaceMap(lswInterfaceList);
        List<String> upIfs = LswInterfaceCommonUtil.getUpIf(deviceEntity);
        lswDevice.setDeviceEsn(deviceEntity.getEsn());
        // Passes null for the config object, so the member's model comes from the entity alone,
        // unlike the single-device path.
        lswDevice.setDeviceMode(DeviceModeUtil.getConfigDeviceMode(deviceEntity, null));
        lswDevice.setDeviceId(deviceEntity.getId());
        List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsList =
                LswItfCommonViewUtil.getDefaultInterfaceConfigsDtos(deviceEntity, member);
        lswDevice.setIfConfigList(LswItfConvertUtil.convertIfConfig(defaultInterfaceConfigsList, upIfs,
                onlineStatus, interfaceMap));
        // Board config receives the member too, so it can be resolved per stack member.
        lswDevice.setBoardConfigList(LswBoardUtil.getBoardConfig(new DeviceEntityInfo(deviceEntity, upIfs, member),
                onlineStatus, interfaceMap, lswInterfaceMap));
        return lswDevice;
    }

    private DeviceEntityInfo getDeviceEntityInfo(DeviceEntity deviceEntity, List<String> upIfs) {
        DeviceEntityInfo deviceEntityInfo = new DeviceEntityInfo();
        deviceEntityInfo.setDeviceEntity(deviceEntity);
        deviceEntityInfo.setUpIfs(upIfs);
        return deviceEntityInfo;
    }

    /**
     * Returns null, not an empty list, when there are no stacks; setLswDeviceListIfList checks for
     * that.
     */
    private List<LswDeviceListIf> getTotalLswInterfaceConfigsStack(List<DeviceStackBean> deviceStackList,
        LswInterfaceMap lswInterfaceMap) throws BaseException {
        LOGGER.debug("getTotalLswInterfaceConfigsStack");
        Map<String, DeviceStackBean> cloudStackEntityMap = filterDeviceStackEntityList(deviceStackList);
        if (CollectionUtil.isMapEmpty(cloudStackEntityMap)) {
            return null;
        }
        List<String> deviceIds = deviceStackList.stream().map(DeviceStackBean::getId).collect(Collectors.toList());
        // Stack interface config objects are fetched once for all stacks and looked up per stack
        // id afterwards.
        Map<String, DataObject> dataObjectMapStack = LswItfCommonViewUtil.getLswItfDataObjectMapByIds(deviceIds);
        return getStackLswInterfacesConfig(lswInterfaceMap, cloudStackEntityMap, dataObjectMapStack);
    }

    /**
     * Maps each stack id to its member list. Ids that the stack API does not return have no entry,
     * and callers treat that as having no members.
     */
    private Map<String, List<StackMemBean>> getStackMemBeans(List<String> deviceIds) throws BaseException {
        LOGGER.debug("getStackMemBeans");
        List<DeviceStackBean> devStackBeanList = DeviceStackApiImpl.getInstance().getStackInfoByIdList(deviceIds, true);
        Map<String, List<StackMemBean>> dev2Members = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(devStackBeanList)) {
            for (DeviceStackBean deviceStackBean : devStackBeanList) {
                dev2Members.put(deviceStackBean.getId(), deviceStackBean.getStackMembers());
            }
        }
        return dev2Members;
    }

    /**
     * Builds the stack row; stackSys is always true here, unlike the single-device builder.
     */
    private LswDeviceListIf newLswDeviceListIf(DeviceStackBean stackEntity, List<LswDevice> lswDeviceList,
        List<LswInterfaceConfig> eThTrunks) {
        LOGGER.debug("newLswDeviceListIf");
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
     * Indexes stacks by id. A repeated id keeps the last bean, and empty input returns null.
     */
    private static Map<String, DeviceStackBean> filterDeviceStackEntityList(List<DeviceStackBean> deviceEntityList) {
        LOGGER.debug("filterDeviceStackEntityList");
        if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
            return null;
        }
        Map<String, DeviceStackBean> cloudDeviceEntityMap = new HashMap<>();
        for (DeviceStackBean deviceEntity : deviceEntityList) {
            cloudDeviceEntityMap.put(deviceEntity.getId(), deviceEntity);
        }
        return cloudDeviceEntityMap;
    }

    /**
     * Puts a backslash before every regex metacharacter so user input is matched literally. For
     * example, "a.b" becomes "a\.b".
     */
    private static String escapeExprSpecialWord(String keyword) {
        LOGGER.debug("escapeExprSpecialWord");
        String kw = keyword;
        if (StringUtil.isNotEmpty(keyword)) {
            // The backslash comes first in this array so the backslashes added for later
            // characters are not escaped again.
            String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String key : fbsArr) {
                // The check reads the original keyword and the replacement works on kw. Since
                // escaping only adds backslashes, the two agree on which characters are present.
                if (keyword.contains(key)) {
                    kw = kw.replace(key, "\\" + key);
                }
            }
        }
        return kw;
    }

    /**
     * 获取站点下设备组列表
     *
     * @param siteId 站点ID
     * @return DeviceStackBean 设备组列表
     * @throws BaseException 设备管理错误
     */
    public List<DeviceStackBean> getDeviceStackBeansBySiteId(String siteId) throws BaseException {
        return DeviceStackApiImpl.getInstance().getDeviceStackBySiteId(siteId);
    }

    /**
     * 去重得到接口列表
     *
     * @param devMode 设备型号
     * @return 接口列表
     */
    public static List<String> getInterfaceList(String devMode) {
        List<String> interfaceList = new ArrayList<>();
        List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsDtos =
            LswDefaultInterfaceConfigProxy.getInstance().getDefaultInterfacesByModel(devMode);
        if (!CollectionUtil.isCollectionEmpty(defaultInterfaceConfigsDtos)) {
            for (DefaultInterfaceConfigsDto defaultInterfaceConfigsDto : defaultInterfaceConfigsDtos) {
                if (defaultInterfaceConfigsDto != null && defaultInterfaceConfigsDto.getIfName() != null
                        && !interfaceList.contains(defaultInterfaceConfigsDto.getIfName())) {
                    interfaceList.add(defaultInterfaceConfigsDto.getIfName());
                }
            }
        }
        // Dynamic interfaces are added after the defaults, so a name found in both keeps its
        // default position.
        List<DynamicInterfaceConfigDto> dynamicInterfaceConfigsDtos =
                LswDefaultInterfaceConfigProxy.getInstance().getDynamicInterfaceConfigs(devMode);
        if (!CollectionUtil.isCollectionEmpty(dynamicInterfaceConfigsDtos)) {
            for (DynamicInterfaceConfigDto dynamicInterfaceConfigDto : dynamicInterfaceConfigsDtos) {
                if (dynamicInterfaceConfigDto != null && dynamicInterfaceConfigDto.getIfName() != null
                        && !interfaceList.contains(dynamicInterfaceConfigDto.getIfName())) {
                    interfaceList.add(dynamicInterfaceConfigDto.getIfName());
                }
            }
        }
        return interfaceList;
    }

}
