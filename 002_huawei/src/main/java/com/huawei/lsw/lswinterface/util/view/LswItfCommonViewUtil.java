/*
 * Shared helpers for the switch interface views. They fetch default port lists per device model,
 * optionally renamed for a stack member's slot. They also pull LSW interface lists and config
 * templates, work out Eth-Trunk up/down state from live interface status, and prune an assembled
 * view. A view is a list of LswDeviceListIf groups, each holding devices with port and board
 * entries plus group-level Eth-Trunks. The filter methods edit those nested lists in place, so the
 * lists must be mutable. Because filterOutStackAndEthMember reads member lists from the group's
 * Eth-Trunks, running the name filter first can drop trunks and leave their members visible.
 */
package com.huawei.lsw.lswinterface.util.view;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswDevice;
import com.huawei.lsw.lswinterface.model.LswDeviceListIf;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.ObjectGroupInterfaceDto;
import com.huawei.lsw.lswinterface.util.InterfaceStaticMap;
import com.huawei.lsw.lswinterface.util.LswInterfaceCommonUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceUtil;
import com.huawei.lsw.lswinterface.util.board.LswDefaultInterfaceConfigProxy;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: LswInterfaceLogicView服务的一些特殊配置，放在这里.<br>
 */
public final class LswItfCommonViewUtil {
    private static final Logger log = LoggerFactory.getLogger(LswItfCommonViewUtil.class);

    private static final Logger LOGGER = LoggerFactory.getLogger(LswItfCommonViewUtil.class);

    /**
     * Subtracted from the position of the first '/' so exactly one character before the slash is
     * cut out and replaced by the stack member's slot id.
     */
    private static final int POSITION_OFFSET = 1;

    /**
     * Only this filterType query value turns on stack-port and Eth-Trunk member pruning; any other
     * value, or none, leaves the view untouched.
     */
    private static final String FILTER_TYPE = "1";

    private LswItfCommonViewUtil() {
    }

    /**
     * 获取虚拟模板配置.
     *
     * @param deviceEntity 设备实体
     * @return List DefaultInterfaceConfigsDto
     */
    public static List<DefaultInterfaceConfigsDto> getDefaultInterfaceConfigsDtos(DeviceEntity deviceEntity,
                                                                                  StackMemBean member) {
        // Renames every default port of the model for one stack member, working on a clone from
        // cloneDto of each DTO. An unknown model or an empty default list gives an immutable empty
        // list.
        log.debug("getDefaultInterfaceConfigsDtos");
        // 如果没有该设备型号
        List<DefaultInterfaceConfigsDto> interfaceConfigsDtos = getDefaultInterfaceConfigsDtos(deviceEntity);
        if (CollectionUtil.isCollectionEmpty(interfaceConfigsDtos)) {
            return Collections.emptyList();
        }

        return interfaceConfigsDtos.stream().map(itf -> {
            // 更改if-name格式
            DefaultInterfaceConfigsDto destDto = itf.cloneDto();
            // Example: "GE0/0/1" with slot id 2 has its slash at 2, so the prefix "G" plus "2"
            // plus "/0/1" gives "G2/0/1"; the whole character before the slash is replaced, so
            // slot id 10 gives "G10/0/1". A name with no slash or a slash at index 0 makes
            // substring throw.
            int if1 = itf.getIfName().indexOf("/");
            String name = itf.getIfName().substring(0, if1 - POSITION_OFFSET)
                    + member.getSlotId() + itf.getIfName().substring(if1);
            destDto.setIfName(name);
            return destDto;
        }).collect(Collectors.toList());
    }

    /**
     * 获取虚拟模板配置。空壳设备.
     *
     * @param deviceEntity 设备实体
     * @return List DefaultInterfaceConfigsDto
     */
    public static List<DefaultInterfaceConfigsDto> getDefaultInterfaceConfigsDtos(DeviceEntity deviceEntity) {
        log.debug("getDefaultInterfaceConfigsDtos");
        // 如果没有该设备型号
        if (!LswDefaultInterfaceConfigProxy.getInstance().containsModel(deviceEntity.getModel())) {
            return Collections.emptyList();
        }

        // No slot renaming happens here; names are returned as the proxy supplies them for the
        // bare model.
        return LswDefaultInterfaceConfigProxy.getInstance().getDefaultInterfaceConfigsList(deviceEntity);
    }

    /**
     * 获取虚拟模板配置.
     *
     * @param deviceEntity 设备实体
     * @param deviceMode 设备型号
     * @return List DefaultInterfaceConfigsDto
     */
    public static List<DefaultInterfaceConfigsDto> getDefaultInterfaceConfigsDtos(DeviceEntity deviceEntity,
                                                                                  String deviceMode) {
        LOGGER.debug("getDefaultInterfaceConfigsDtos");
        // 如果没有该设备型号
        if (!LswDefaultInterfaceConfigProxy.getInstance().containsModel(deviceEntity.getModel())) {
            return Collections.emptyList();
        }

        // The model check uses the entity's model, while the list comes from the proxy overload
        // that also takes deviceMode; the two values are not compared here.
        return LswDefaultInterfaceConfigProxy.getInstance().getDefaultInterfaceConfigsList(deviceEntity, deviceMode);
    }

    /**
     * 获取接口所有配置.
     *
     * @param dataObject lsw业务
     * @return List LswInterface
     */
    public static List<LswInterface> getLswInterfaces(DataObject dataObject) {
        // Returns the business's own interface list only when the data object is an
        // LswInterfacesBusiness with a non-empty list. Null, any other type, or a null or empty
        // list gives a new empty list, so callers never receive null.
        LOGGER.debug("[LswInterfaceSiteViewUtil] getLswInterfaces");
        List<LswInterface> list = new ArrayList<>();

        // 如果不是接口配置业务，则显示默认配置
        if (dataObject instanceof LswInterfacesBusiness) {
            LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) dataObject;
            if (!CollectionUtil.isCollectionEmpty(lswInterfacesBusiness.getLswInterface())) {
                return lswInterfacesBusiness.getLswInterface();
            }
        }
        return list;
    }

    /**
     * 按接口名称过滤.
     *
     * @param queryMap 查询参数
     * @param totalConfigList 接口视图
     */
    public static void filterByName(MultivaluedMap<String, String> queryMap,
                                    List<LswDeviceListIf> totalConfigList)  {
        // Keeps only entries whose interface name contains the "name" query value as a
        // case-sensitive, untrimmed substring, across device ports, board ports and group
        // Eth-Trunks. A missing or blank name, or an empty view, leaves everything as is. Example:
        // "0/0/1" keeps "GE0/0/1" and "GE0/0/10" but drops "GE0/0/2".
        log.debug("filterByName");
        String interfaceName = queryMap.getFirst("name");

        if (StringUtil.isTrimStrEmpty(interfaceName) || CollectionUtil.isCollectionEmpty(totalConfigList)) {
            return;
        }

        for (LswDeviceListIf config : totalConfigList) {
            if (CollectionUtil.isCollectionEmpty(config.getLswDevices())) {
                continue;
            }
            for (LswDevice device : config.getLswDevices()) {
                if (!CollectionUtil.isCollectionEmpty(device.getIfConfigList())) {
                    device.getIfConfigList().removeIf(itf -> !itf.getInterfaceName().contains(interfaceName));
                }

                // 板卡
                filterBoard(interfaceName, device);
            }
            // Only a null check is needed for Eth-Trunks, because removeIf on an empty list
            // changes nothing.
            if (null != config.getEthTrunks()) {
                config.getEthTrunks().removeIf(itf -> !itf.getInterfaceName().contains(interfaceName));
            }
        }
    }

    /**
     * 按接口名称过滤.
     *
     * @param queryMap 查询参数
     * @param totalConfigList 接口视图
     */
    public static void filterObjectGroupInterfaceByName(MultivaluedMap<String, String> queryMap,
                                    List<ObjectGroupInterfaceDto> totalConfigList)
    {
        // Same substring match as filterByName, applied to a flat list of object-group interfaces
        // and edited in place; a blank name or an empty list is a no-op.
        log.debug("filterByName");
        String interfaceName = queryMap.getFirst("name");

        if (StringUtil.isTrimStrEmpty(interfaceName) || CollectionUtil.isCollectionEmpty(totalConfigList))
        {
            return;
        }

        totalConfigList.removeIf(itf -> !itf.getInterfaceName().contains(interfaceName));

    }


    /**
     * Applies the name filter to each board's port list; boards themselves stay even when all
     * their ports are removed.
     */
    private static void filterBoard(String interfaceName, LswDevice device) {
        if (CollectionUtil.isCollectionEmpty(device.getBoardConfigList())) {
            return;
        }
        for (BoardInfoDto boardInfoDto : device.getBoardConfigList()) {
            if (!CollectionUtil.isCollectionEmpty(boardInfoDto.getLswInterfaceConfigs())) {
                boardInfoDto.getLswInterfaceConfigs()
                        .removeIf(itf -> !itf.getInterfaceName().contains(interfaceName));
            }
        }
    }


    /**
     * 通过计算是否有交代来设置eth-trunk接口状态.
     *
     * @param deviceEntity 存储设备实体
     * @return List lswInterfaceConfig
     */
    public static List<LswInterfaceConfig> getEthTrunkByCalc(DeviceEntity deviceEntity,
                                                          List<LswInterface> lswInterfaceList) {
        // Builds the Eth-Trunk view for a live device. Each delivered interface named
        // "Eth-Trunk..." is marked configured and gets stream "up" if the device reports the trunk
        // itself up, otherwise "down". setStreamOfEthTrunk then raises it to "up" when any member
        // is up. Entries with a null or Remove operation are dropped, and the rest are sorted by
        // name. Example: Eth-Trunk1 is absent from the up list but its member GE0/0/1 is present,
        // so it ends "up".
        LOGGER.debug("get ethTrunk by calc");
        // 从设备获取状态
        List<String> upIfs = LswInterfaceCommonUtil.getUpIf(deviceEntity);
        Map<String, LswInterface> interfaceMap = InterfaceStaticMap.getInterfaceMap(lswInterfaceList);
        List<LswInterfaceConfig> resultList = new ArrayList<>();
        LswInterfaceConfig interfaceConfig = null;
        for (Map.Entry<String, LswInterface> entry : interfaceMap.entrySet()) {
            // 查找出所有eth端口，需要进行高亮
            if (entry.getKey().startsWith("Eth-Trunk")) {
                interfaceConfig = new LswInterfaceConfig(entry.getValue());
                interfaceConfig.setIsConfig(true);

                // 从设备中获取链路聚合的状态
                log.info("up interfaceis:{}", upIfs);
                if (upIfs.contains(interfaceConfig.getInterfaceName())) {
                    interfaceConfig.setStream("up");
                } else {
                    interfaceConfig.setStream("down");
                }

                // 判断交代的情况
                setStreamOfEthTrunk(upIfs, interfaceConfig);
                // A trunk marked for removal, or with no operation set, is left out of the view
                // even though its stream was computed.
                if (null == interfaceConfig.getOperation() || interfaceConfig.getOperation().equals(
                        OperationBase.Remove)) {
                    continue;
                }

                resultList.add(interfaceConfig);
            }
        }
        // 接口排序
        LswInterfaceUtil.sortLswInterfaceConfigAsName(resultList);
        return resultList;
    }

    /**
     * 封装每个链路聚合的成员信息.
     *
     * @param upIfs upInterfacelist
     * @param interfaceConfig interfaceConfig
     */
    public static void setStreamOfEthTrunk(List<String> upIfs, LswInterfaceConfig interfaceConfig) {
        // Can only set "up": if no member appears in upIfs, the stream the caller set stays as it
        // is. A trunk with no members is left unchanged, and the scan stops at the first up
        // member.
        LOGGER.debug("setStreamOfEthTrunk");
        List<String> interfaceMembers = interfaceConfig.getInterfaceMembers();
        if (CollectionUtil.isCollectionEmpty(interfaceMembers)) {
            return;
        }
        for (String upIf : upIfs) {
            if (interfaceMembers.contains(upIf)) {
                interfaceConfig.setStream("up");
                break;
            }
        }
    }

    /**
     * 获取设备的配置和模板配置.
     *
     * @param deviceIds 设备id
     * @return Map
     */
    public static Map<String, DataObject> getLswItfDataObjectMapByIds(List<String> deviceIds) {
        // Loads LSW_INTERFACE templates for all ids in one call and keys their content by object
        // id. When two templates share an id, the later one in the list wins, and ids with no
        // template are absent from the map.
        LOGGER.debug("get dataObject map by deviceIds");
        // 批量获取相关的业务comfig
        Map<String, DataObject> dataObjectMap = new HashMap<>();
        List<ConfigTemplate> configTemplateList = AbstractConfigHandler.getConfigTemplateService().getTemplates(
                deviceIds, EPolicyIdentify.LSW_INTERFACE.getValue());

        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            for (ConfigTemplate cfgTemp : configTemplateList) {
                dataObjectMap.put(cfgTemp.getObjectId(), cfgTemp.getConfigContent());
            }
        }
        return dataObjectMap;
    }

    /**
     * 过滤出栈口和堆叠口展示的接口.
     *
     * @param totalConfigList 设备信息列表
     * @param queryMap 前端输入的查询参数
     */
    public static void filterOutStackAndEthMember(List<LswDeviceListIf> totalConfigList,
                                               MultivaluedMap<String, String> queryMap) {
        // For each device group, gathers the member names of all its Eth-Trunks, then drops
        // Eth-Trunks flagged as stack ports. It then drops device and board ports that are stack
        // ports or members of those trunks. The member set is rebuilt per group, so a member name
        // hides ports only within its own group. A null stack-port flag counts as not a stack
        // port.
        LOGGER.debug("filterOutStackAndEthMember start queryMap = {}", queryMap);
        // 是否过滤堆叠口和Eth-Trunk成员口
        String filterType = queryMap.getFirst("filterType");
        if (!FILTER_TYPE.equals(filterType)) {
            return;
        }
        if (CollectionUtil.isCollectionEmpty(totalConfigList)) {
            return;
        }
        for (LswDeviceListIf config : totalConfigList) {
            Set<String> ethMembers = new HashSet<>();
            // 移除堆叠口和端口聚合成员
            if (!CollectionUtil.isCollectionEmpty(config.getEthTrunks())) {
                // Members are collected before the stack-port trunks are removed, so members of
                // those trunks are also hidden from the port lists below.
                updateEthMembers(ethMembers, config.getEthTrunks());
                config.getEthTrunks()
                        .removeIf(itf -> Boolean.TRUE.equals(itf.getStackPort()));
            }
            if (CollectionUtil.isCollectionEmpty(config.getLswDevices())) {
                continue;
            }
            for (LswDevice device : config.getLswDevices()) {
                if (!CollectionUtil.isCollectionEmpty(device.getIfConfigList())) {
                    device.getIfConfigList()
                            .removeIf(itf -> Boolean.TRUE.equals(itf.getStackPort())
                                    || ethMembers.contains(itf.getInterfaceName()));
                }
                if (!CollectionUtil.isCollectionEmpty(device.getBoardConfigList())) {
                    filterBoardConfig(device.getBoardConfigList(), ethMembers);
                }
            }
        }
    }

    /**
     * Board-level counterpart of the device port removal, using the same stack-port and member
     * rules.
     */
    private static void filterBoardConfig(List<BoardInfoDto> boardConfigList, Set<String> ethMembers) {
        LOGGER.debug("filterBoardConfig start");
        for (BoardInfoDto boardInfoDto : boardConfigList) {
            if (!CollectionUtil.isCollectionEmpty(boardInfoDto.getLswInterfaceConfigs())) {
                boardInfoDto.getLswInterfaceConfigs()
                        .removeIf(itf -> Boolean.TRUE.equals(itf.getStackPort())
                                || ethMembers.contains(itf.getInterfaceName()));
            }
        }
    }

    /**
     * Adds the member names of every trunk to the shared set; repeated names collapse in the set,
     * and trunks with no members add nothing.
     */
    private static void updateEthMembers(Set<String> ethMembers, List<LswInterfaceConfig> ethTrunks) {
        LOGGER.debug("updateEthMembers start");
        for (LswInterfaceConfig ethTrunk : ethTrunks) {
            if (!CollectionUtil.isCollectionEmpty(ethTrunk.getInterfaceMembers())) {
                ethMembers.addAll(ethTrunk.getInterfaceMembers());
            }
        }
    }
}
