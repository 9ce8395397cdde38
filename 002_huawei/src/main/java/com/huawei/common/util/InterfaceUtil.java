/*
 * Helper routines for AP and AR interface configuration: they filter device lists in place by
 * type, AP type, role, manage mode and name or ESN, index interface business, panels and panel
 * templates into maps keyed by name, and pick or check VLANs for devices. Panel assignment and
 * template lookups fetch the IInterfacePanelServiceApi bean from SpringBeanFactory on every call.
 * Center-to-distributed AP mapping queries device links and then devices through the RPC
 * utilities. Trunk VLAN strings such as "10,20-22" are expanded into single ids by
 * getTrunkVlanStrList, and validateStaticMacVlanWithOld compares static MAC VLANs against that
 * expansion as strings.
 */
package com.huawei.common.util;

import com.huawei.campus.acm.configresource.service.initapi.IInterfacePanelServiceApi;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelAssign;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceLinkEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.DeviceComServiceRPCUtil;
import com.huawei.common.commonutil.DeviceLinkComServiceRPCUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.ApstaticmacBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.apstaticmac.business.StaticMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.Vlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.vlan.ApTag;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.GroupArInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.group.ar.interfaces.ArInterfacePanel;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InterfaceUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(InterfaceUtil.class);

    /**
     * Scenario value that validateStaticMacVlanWithOld compares case-insensitively; moving an
     * interface that carries static MACs into or out of this scenario is rejected.
     */
    private static final String AP_INTERFACE_SENCE_DIRECT_PC = "accessStrict";

    private InterfaceUtil() {}

    /**
     * 根据中心AP的esn得到(中心AP - 集群AP)的Map
     *
     * @param centerEntitys 中心AP列表
     * @return Map<String, List<DeviceEntity>> (中心AP ID ， 集群AP列表)的Map
     */
    public static Map<String, List<DeviceEntity>> getCenterToDistrisByCenterEsns(List<DeviceEntity> centerEntitys) {
        // Returns null, not an empty map, when no center APs are given. Otherwise the result is
        // keyed by each center AP's id, not its ESN, and lists the linked distributed APs in the
        // same device group; e.g. center C1 (ESN E1, group G) with links E1->D1 (group G) and
        // E1->D2 (group H) yields {C1.id: [D1]}.
        if (CollectionUtil.isCollectionEmpty(centerEntitys)) {
            LOGGER.error("[InterfaceUtil]getDistriToCenterByCenterEsns  centerEntitys is empty!");
            return null;
        }
        List<String> centerEsns = getEsnListFromAps(centerEntitys);
        List<DeviceLinkEntity> centerDeviceLinkList = DeviceLinkComServiceRPCUtil.getDeviceLinkBycenterEsn(centerEsns);
        List<String> distriApEsnList = new ArrayList<>();
        Map<String, List<String>> centerEsnToDistriEsnMap = new HashMap<>();
        // Distributed ESNs are grouped by center ESN and also gathered in one flat list, so all
        // distributed devices are fetched in a single getDeviceByEsns call and then read by ESN
        // during the conversion.
        if (!CollectionUtil.isCollectionEmpty(centerDeviceLinkList)) {
            for (DeviceLinkEntity deviceLinkDaoEntity : centerDeviceLinkList) {
                distriApEsnList.add(deviceLinkDaoEntity.getDistributedApEsn());
                if (!centerEsnToDistriEsnMap.containsKey(deviceLinkDaoEntity.getCenterApEsn())) {
                    centerEsnToDistriEsnMap.put(deviceLinkDaoEntity.getCenterApEsn(), new ArrayList<>());
                }
                centerEsnToDistriEsnMap.get(deviceLinkDaoEntity.getCenterApEsn()).add(deviceLinkDaoEntity.getDistributedApEsn());
            }
        }
        List<DeviceEntity> device = DeviceComServiceRPCUtil.getDeviceByEsns(distriApEsnList);
        Map<String, DeviceEntity> distriApMap = CommonUtil.getEsnToApEntityMap(device);

        Map<String, List<DeviceEntity>> centerApToDistriApMap = new HashMap<>();
        convertCenterApToDistriApMap(centerApToDistriApMap, distriApMap, centerEntitys, centerEsnToDistriEsnMap);
        return centerApToDistriApMap;
    }

    /**
     * Fills the caller's map in place. Every center AP gets an entry, an empty list when it has no
     * links, so any center id can be looked up. A linked distributed AP is added only when
     * StringUtil.equal finds its device group id equal to the center's; the others are dropped
     * without a log.
     */
    private static void convertCenterApToDistriApMap(Map<String, List<DeviceEntity>> centerApToDistriApMap,
                                                     Map<String, DeviceEntity> distriApMap, List<DeviceEntity> centerEntitys,
                                                     Map<String, List<String>> centerEsnToDistriEsnMap) {
        LOGGER.info("[InterfaceUtil]Start to convert centerAp to distriAPMap.");
        List<String> distriApEsnsTemp = null;
        DeviceEntity distriDeviceEntity = null;
        for (DeviceEntity entity : centerEntitys) {
            centerApToDistriApMap.put(entity.getId(), new ArrayList<>());
            distriApEsnsTemp = centerEsnToDistriEsnMap.get(entity.getEsn());
            if (CollectionUtil.isCollectionEmpty(distriApEsnsTemp)) {
                continue;
            }
            for (String distriEsn : distriApEsnsTemp) {
                distriDeviceEntity = distriApMap.get(distriEsn);
                if (StringUtil.equal(distriDeviceEntity.getDeviceGroupId(), entity.getDeviceGroupId())) {
                    centerApToDistriApMap.get(entity.getId()).add(distriDeviceEntity);
                }
            }
        }
    }

    /**
     * Keeps input order; null or empty input gives an empty list, and a null ESN is kept as an
     * entry.
     */
    private static List<String> getEsnListFromAps(List<DeviceEntity> devices) {
        List<String> esnList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(devices)) {
            for (DeviceEntity device : devices) {
                esnList.add(device.getEsn());
            }
        }
        return esnList;
    }

    /**
     * 根据设备的类型对设备实体列表进行筛选
     *
     * @param deviceEntityList 带筛选的设备实体列表
     * @param netype 需要保留的netype
     */
    public static void filterDevicesByType(List<DeviceEntity> deviceEntityList, String netype) {
        // Removes, in place, each device for which ConfigPackgeUtil.comparedStr(type, netype) is
        // false; a null or empty list is left alone. Matches are collected first and removed
        // afterwards, since removing inside the for-each loop could throw
        // ConcurrentModificationException.
        LOGGER.info("[InterfaceUtil]Start to filter device by type.");
        if (!CollectionUtil.isCollectionEmpty(deviceEntityList)) {
            List<DeviceEntity> filterList = new ArrayList<>();
            for (DeviceEntity devEntity : deviceEntityList) {
                if (!ConfigPackgeUtil.comparedStr(devEntity.getType(), netype)) {
                    filterList.add(devEntity);
                }
            }
            deviceEntityList.removeAll(filterList);
        }
    }

    /**
     * 根据设备的名称进行筛选
     *
     * @param deviceEntityList 待筛选的devicelist
     * @param king 过滤的内容
     */
    public static void filterDeviceEntityByNameWithYaml(List<DeviceEntity> deviceEntityList, String king) {
        // Always drops devices whose manage mode is not 0. When king is not blank, a remaining
        // device is kept only if its name or its ESN contains king, ignoring case; e.g. king "ap"
        // keeps name "Lab-AP-01" and drops name "SW1" with ESN "21X". A null or blank king keeps
        // every device with manage mode 0.
        LOGGER.info("[InterfaceUtil]Start to filter deviceEntity by name.");
        if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
            return;
        }
        Pattern pattern = null;
        if (!StringUtil.isTrimStrEmpty(king)) {
            // king goes through CommonUtil.escapeExprSpecialWord and is trimmed afterwards;
            // wrapping it in ^.* and .*$ makes matches() act as a contains test.
            String newKing = CommonUtil.escapeExprSpecialWord(king);
            String nameKey = "^.*" + newKing.trim() + ".*$";
            pattern = Pattern.compile(nameKey, Pattern.CASE_INSENSITIVE);
        }
        List<DeviceEntity> removeEntityList = new ArrayList<>();
        for (DeviceEntity deviceEntity : deviceEntityList) {
            if (deviceEntity.getManageMode() != 0) {
                removeEntityList.add(deviceEntity);
            } else {
                if (pattern != null) {
                    if (!pattern.matcher(deviceEntity.getName()).matches()) {
                        // A null ESN counts as a non-match, so such a device survives only through
                        // its name.
                        if (deviceEntity.getEsn() == null || !pattern.matcher(deviceEntity.getEsn()).matches()) {
                            removeEntityList.add(deviceEntity);
                        }
                    }
                }
            }
        }
        deviceEntityList.removeAll(removeEntityList);
    }

    /**
     * 用于解析当前已有业务， 获取以接口名为索引的Map
     *
     * @param businessConfig 当前业务
     * @return 返回以接口名为索引的Map
     */
    public static Map<String, ArInterfaceBuilder> parseBusiness4ArIf(Object businessConfig) {
        // Accepts three shapes: an ArInterfaces container, an ArInterfacePanel, or a plain List
        // whose elements must be ArInterface, because the unchecked cast fails only when the loop
        // reads an element. Null or any other type gives an empty map. Each interface is wrapped
        // in a new ArInterfaceBuilder keyed by name; on duplicate names the later one wins.
        LOGGER.info("[InterfaceUtil]Start to parse ar interface business to map.");
        Map<String, ArInterfaceBuilder> name2ConfigMap = new HashMap<>();
        if (null == businessConfig) {
            return name2ConfigMap;
        }
        List<ArInterface> arIfList = null;
        if (businessConfig instanceof ArInterfaces) {
            ArInterfaces arIfBusiness = (ArInterfaces) businessConfig;
            arIfList = arIfBusiness.getArInterface();
            if (!CollectionUtil.isCollectionEmpty(arIfList)) {
                for (ArInterface arif : arIfList) {
                    name2ConfigMap.put(arif.getName(), new ArInterfaceBuilder(arif));
                }
            }
        } else if (businessConfig instanceof ArInterfacePanel) {
            ArInterfacePanel arIfBusiness = (ArInterfacePanel) businessConfig;
            arIfList = arIfBusiness.getArInterface();
            if (!CollectionUtil.isCollectionEmpty(arIfList)) {
                for (ArInterface arif : arIfList) {
                    name2ConfigMap.put(arif.getName(), new ArInterfaceBuilder(arif));
                }
            }
        } else if (businessConfig instanceof List) {
            List<ArInterface> MyarIfList = (List<ArInterface>) businessConfig; // 外面传入的如果是List的话就会强转
            if (!CollectionUtil.isCollectionEmpty(MyarIfList)) {
                for (ArInterface arif : MyarIfList) {
                    name2ConfigMap.put(arif.getName(), new ArInterfaceBuilder(arif));
                }
            }

        }
        return name2ConfigMap;
    }

    /**
     * 根据当前结构获取当前接口的panel
     *
     * @param dataConfig 指定的要转换的Data
     * @return 依据panelName为Key的map
     */
    public static Map<String, ArInterfacePanel> parsePanel4ArIf(DataObject dataConfig) {
        // Only GroupArInterfaces input is read; any other DataObject, or a null panel list from
        // the getter, gives an empty map. Panels are keyed by panel name, and a later duplicate
        // replaces an earlier one.
        LOGGER.info("[InterfaceUtil]Start parse panel for ar interface.");
        Map<String, ArInterfacePanel> panel2Map = new HashMap<>();
        if (null == dataConfig) {
            return panel2Map;
        }
        GroupArInterfaces panelConfig = null;
        List<ArInterfacePanel> panelList = new ArrayList<>();
        if (dataConfig instanceof GroupArInterfaces) {
            panelConfig = (GroupArInterfaces) dataConfig;
            panelList = panelConfig.getArInterfacePanel();
        }
        if (!CollectionUtil.isCollectionEmpty(panelList)) {
            for (ArInterfacePanel panel : panelList) {
                panel2Map.put(panel.getPanelName(), panel);
            }
        }
        return panel2Map;
    }

    /**
     * 从数据库获取接口分类模板
     *
     * @param category 模板分类
     */
    public static void updatePanelAssignfromDb(String category, Map<String, List<String>> panel2DeviceTypesMap,
                                               Map<String, String> deviceTypeToPanelMap) {
        // Adds to the two caller-supplied maps without clearing them, so calling again appends the
        // device types to the panel lists once more. deviceTypeToPanelMap keeps the last panel
        // seen per device type, while panel2DeviceTypesMap collects every device type per panel;
        // e.g. assignments (T1,P1),(T2,P1) give {T1:P1, T2:P1} and {P1:[T1,T2]}.
        LOGGER.info("start run getPanelAssignfromDb");
        IInterfacePanelServiceApi interfacePanelServiceApi = SpringBeanFactory.getBean(IInterfacePanelServiceApi.class);
        List<PanelAssign> panelAssignList = interfacePanelServiceApi.getPanelAssignByCategory(category);
        for (PanelAssign panelAssign : panelAssignList) {
            deviceTypeToPanelMap.put(panelAssign.getDeviceType(), panelAssign.getPanelName());
            if (!panel2DeviceTypesMap.containsKey(panelAssign.getPanelName())) {
                panel2DeviceTypesMap.put(panelAssign.getPanelName(), new ArrayList<>());
            }
            panel2DeviceTypesMap.get(panelAssign.getPanelName()).add(panelAssign.getDeviceType());
        }
    }

    /**
     * Builds only the panel-to-device-types half of updatePanelAssignfromDb's result, in a new
     * map, with one service query per call.
     */
    public static Map<String, List<String>> getPanel2DeviceTypesMap(String category) {
        LOGGER.info("start run getPanelAssignfromDb");
        Map<String, List<String>> panel2DeviceTypesMap = new HashMap<>();
        IInterfacePanelServiceApi interfacePanelServiceApi = SpringBeanFactory.getBean(IInterfacePanelServiceApi.class);
        List<PanelAssign> panelAssignList = interfacePanelServiceApi.getPanelAssignByCategory(category);
        for (PanelAssign panelAssign : panelAssignList) {
            if (!panel2DeviceTypesMap.containsKey(panelAssign.getPanelName())) {
                panel2DeviceTypesMap.put(panelAssign.getPanelName(), new ArrayList<>());
            }
            panel2DeviceTypesMap.get(panelAssign.getPanelName()).add(panelAssign.getDeviceType());
        }
        return panel2DeviceTypesMap;
    }

    /**
     * Builds only the device-type-to-panel half; when a device type is assigned to several panels,
     * the last assignment returned wins.
     */
    public static Map<String, String> getDeviceTypeToPanelMap(String category) {
        LOGGER.info("start run getPanelAssignfromDb");
        Map<String, String> deviceTypeToPanelMap = new HashMap<>();
        IInterfacePanelServiceApi interfacePanelServiceApi = SpringBeanFactory.getBean(IInterfacePanelServiceApi.class);
        List<PanelAssign> panelAssignList = interfacePanelServiceApi.getPanelAssignByCategory(category);
        for (PanelAssign panelAssign : panelAssignList) {
            deviceTypeToPanelMap.put(panelAssign.getDeviceType(), panelAssign.getPanelName());
        }
        return deviceTypeToPanelMap;
    }


    /**
     * 从数据库中获取接口模板
     *
     * @param category 模板种类
     * @return 以模板名为key，单一模板为value的Map
     */
    public static Map<String, PanelInfo> getPanelInfofromDb(String category) {
        // Collectors.toMap throws IllegalStateException if two templates share a name.
        LOGGER.info("start run getPanelInfofromDb");
        IInterfacePanelServiceApi interfacePanelServiceApi = SpringBeanFactory.getBean(IInterfacePanelServiceApi.class);
        List<PanelInfo> panelInfoList = interfacePanelServiceApi.getInterfacePanelByCategory(category);
        return panelInfoList.stream().collect(Collectors.toMap(PanelInfo::getName, Function.identity()));
    }

    /**
     * 用于解析panel获取以接口名为索引的panelinfo的Map
     *
     * @param panelInfo panelinfo
     * @return interfaceinfo的Map
     */
    public static Map<String, InterfaceInfo> parseIfpanel(PanelInfo panelInfo) {
        // A null panel gives an empty map; interfaces are keyed by name, and later duplicates
        // replace earlier ones.
        LOGGER.info("[InterfaceUtil]Start parse interface panel.");
        Map<String, InterfaceInfo> ifMap = new HashMap<>();
        if (null == panelInfo) {
            return ifMap;
        }
        List<InterfaceInfo> ifList = panelInfo.getInterfaceInfos();
        if (!CollectionUtil.isCollectionEmpty(ifList)) {
            for (InterfaceInfo ifInfo : ifList) {
                ifMap.put(ifInfo.getName(), ifInfo);
            }
        }
        return ifMap;
    }

    /**
     * 根据设备的类型对设备实体列表进行筛选
     *
     * @param devEntitys 待筛选的设备实体
     * @param aptype 需要保留的ap的类型
     */
    public static void filterDevicesByApType(List<DeviceEntity> devEntitys, String aptype) {
        // Same in-place filtering as filterDevicesByType, but devices are removed when
        // comparedStr(apType, aptype) is false.
        LOGGER.info("[InterfaceUtil]Start to filter device by ap type.");
        if (!CollectionUtil.isCollectionEmpty(devEntitys)) {
            List<DeviceEntity> filterList = new ArrayList<>();
            for (DeviceEntity devEntity : devEntitys) {
                if (!ConfigPackgeUtil.comparedStr(devEntity.getApType(), aptype)) {
                    filterList.add(devEntity);
                }
            }
            devEntitys.removeAll(filterList);
        }
    }

    /**
     * 判断当前TagList是否属于设备列表中存在的Tag
     *
     * @param apTagList 当前的Taglist
     * @param tagIds 设备具备的tag属性
     * @return true 两者有交集 false 两者没有交集
     */
    private static boolean judgeDeviceBelongTagList(List<ApTag> apTagList, List<String> tagIds) {
        // True as soon as any tag id of the VLAN is among the device's tag ids; a null or empty
        // tag list never matches. tagIds must be non-null, which parseTrunkVlan checks before
        // calling.
        if (CollectionUtil.isCollectionEmpty(apTagList)) {
            return false;
        }
        for (ApTag apt : apTagList) {
            if (tagIds.contains(apt.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据特定的设备筛选出设备可以加入的vlan段
     * 按priority从小到大取第一个匹配的
     *
     * @param vlanList vlan列表
     * @param deviceEntity 特定的设备
     * @return vlan段
     */
    public static String parseTrunkVlan(List<Vlan> vlanList, DeviceEntity deviceEntity) {
        // Returns null when there are no VLANs, no device, the device has no tags, or no VLAN
        // shares a tag. Otherwise the first VLAN in ascending priority whose tags meet the
        // device's wins; e.g. priority 2 (tag A, section "20-30") and priority 1 (tag B, section
        // "10") with a device tagged A and B return "10".
        LOGGER.info("[InterfaceUtil]Start to parse trunk vlan.");
        if (CollectionUtil.isCollectionEmpty(vlanList) || null == deviceEntity) {
            return null;
        }
        List<String> tagIds = deviceEntity.getTagId();
        if (CollectionUtil.isCollectionEmpty(tagIds)) {
            return null;
        }
        // 按照priority从小到大排序
        sortVlanAsPriority(vlanList);
        // The sort reorders the caller's list in place; Collections.sort is stable, so VLANs with
        // equal priority keep their input order and the earlier one wins ties.
        for (Vlan vlan : vlanList) {
            List<ApTag> apTagList = vlan.getApTag();
            if (judgeDeviceBelongTagList(apTagList, tagIds)) {
                return vlan.getVlanSection();
            }
        }
        return null;
    }

    /**
     * 将接口对应的场景筛选出来
     *
     * @param ifToSence 所有的接口与场景的映射
     * @param ifNames 传入的接口
     * @return 对应的映射
     */
    public static Map<String, String> getOldScenario(Map<String, String> ifToSence, List<String> ifNames) {
        // Returns null, not an empty map, when the full mapping is empty;
        // validateStaticMacVlanWithOld skips its scenario check for a null or empty map. Otherwise
        // it keeps only listed interfaces that have a non-null scenario, and ifNames must be
        // non-null.
        LOGGER.info("[InterfaceUtil] Start to ge old scenario.");
        if (CollectionUtil.isMapEmpty(ifToSence)) {
            return null;
        }
        Map<String, String> oldIfToSence = new HashMap<>();
        for (String ifName : ifNames) {
            String oldSence = ifToSence.get(ifName);
            if (oldSence != null) {
                oldIfToSence.put(ifName, oldSence);
            }
        }
        return oldIfToSence;
    }

    /**
     * 校验此mac业务的vlan是否在已有的vlan范围内，校验失败时抛出异常
     *
     * @param vlans 合法的vlan范围
     * @param ifNames mac业务中的接口名列表
     * @param configData mac业务数据
     * @param oldIfToSence 接口原有的场景
     * @param sence 接口对应的场景
     */
    public static void validateStaticMacVlanWithOld(List<String> vlans, List<String> ifNames, ApstaticmacBusiness configData,
                                                    Map<String, String> oldIfToSence, String sence) throws ValidatorException {
        // Throws the same ValidatorException code on any failure. VLANs are compared as strings,
        // so ids must be spelled as getTrunkVlanStrList and String.valueOf produce them; e.g.
        // allowed ["10-12"] accepts a static MAC on VLAN 11 and rejects one on 13.
        LOGGER.info("[InterfaceUtil] validateStaticMacVlan start.");
        Set<String> ifVlans = new HashSet<>();
        for (String vlan : vlans) {
            ifVlans.addAll(getTrunkVlanStrList(vlan));
        }
        List<String> macIfNames = new ArrayList<>();
        Map<String, Set<String>> ifMacVlanMap = new HashMap<>();
        validateStaticMacList(configData, ifNames, macIfNames, ifMacVlanMap);

        // 没有可用的vlan但存在mac业务时校验失败
        if (ifVlans.isEmpty() && !macIfNames.isEmpty()) {
            throw new ValidatorException("core.validator.network.apinterface.trunkvlan.error.0304071065");
        }
        // macIfNames can hold an interface once per static MAC, so the same checks may run more
        // than once with the same outcome.
        for (String ifName : macIfNames) {
            if (!ifVlans.containsAll(ifMacVlanMap.get(ifName))) {
                throw new ValidatorException("core.validator.network.apinterface.trunkvlan.error.0304071065");
            }

            // With a known old scenario, a change is rejected only when the old or new value is
            // accessStrict: accessStrict to anything else fails, a change between two other values
            // passes, and keeping the same value passes.
            if (!CollectionUtil.isMapEmpty(oldIfToSence) && !StringUtil.equal(sence, oldIfToSence.get(ifName)) &&
                    (AP_INTERFACE_SENCE_DIRECT_PC.equalsIgnoreCase(oldIfToSence.get(ifName)) || AP_INTERFACE_SENCE_DIRECT_PC.equalsIgnoreCase(sence))) {
                throw new ValidatorException("core.validator.network.apinterface.trunkvlan.error.0304071065");
            }
        }
    }

    /**
     * Only collects and never throws: for each static MAC not marked Remove whose interface is in
     * ifNames, it records the interface in macIfNames and adds its VLAN id, as a string, to that
     * interface's set in ifMacVlanMap. configData must be non-null; a null or empty MAC list
     * leaves both outputs empty.
     */
    private static void validateStaticMacList(ApstaticmacBusiness configData, List<String> ifNames,
                                              List<String> macIfNames, Map<String, Set<String>> ifMacVlanMap) {
        List<StaticMac> staticMacList = configData.getStaticMac();
        if (!CollectionUtil.isCollectionEmpty(staticMacList)) {
            for (StaticMac staticMac : staticMacList) {
                String ifName = staticMac.getInterfaceName();
                if (!OperationBase.Remove.equals(staticMac.getOperation()) && ifNames.contains(ifName)) {
                    macIfNames.add(ifName);
                    String vlan = String.valueOf(staticMac.getVlanId());
                    if (ifMacVlanMap.containsKey(ifName)) {
                        Set<String> macVlans = ifMacVlanMap.get(ifName);
                        macVlans.add(vlan);
                        ifMacVlanMap.put(ifName, macVlans);
                    } else {
                        Set<String> macVlans = new HashSet<>();
                        macVlans.add(vlan);
                        ifMacVlanMap.put(ifName, macVlans);
                    }
                }
            }
        }
    }

    /**
     * 将trunkvlan字符串转换为list
     *
     * @param trunkVlan trunk vlan字符串
     * @return trunk vlan的列表
     */
    public static List<String> getTrunkVlanStrList(String trunkVlan) {
        // Splits on commas, then each part on a dash. A single token is kept as written, neither
        // parsed nor trimmed, and a two-token part is expanded inclusively, so "10,20-22" gives
        // ["10","20","21","22"]. split drops trailing empty strings, so "5-" gives "5". A part
        // with more dashes is ignored, a reversed range such as "5-3" adds nothing, and a
        // non-numeric range bound throws NumberFormatException.
        LOGGER.info("[InterfaceUtil] start to get trunk vlan list.Trunk vlan is {}.", trunkVlan);
        List<String> vlanIdList = new ArrayList<>();

        if (StringUtil.isStringEmpty(trunkVlan)) {
            return vlanIdList;
        }

        String[] trunkVlanArr = trunkVlan.split(",");
        String[] trunkVlans = null;
        int start = 0;
        int end = 0;
        for (String str : trunkVlanArr) {
            trunkVlans = str.split("-");
            if (1 == trunkVlans.length) {
                vlanIdList.add(trunkVlans[0]);
            } else if (2 == trunkVlans.length) {
                start = Integer.parseInt(trunkVlans[0]);
                end = Integer.parseInt(trunkVlans[1]);
                for (int i = start; i <= end; i++) {
                    vlanIdList.add(String.valueOf(i));
                }
            }
        }
        return vlanIdList;
    }

    /**
     * Sorts in place by ascending priority, using the difference of the two int values as the
     * comparison result.
     */
    private static void sortVlanAsPriority(List<Vlan> list) {
        Collections.sort(list, new Comparator<Vlan>() {
            @Override
            public int compare(Vlan vlan1, Vlan vlan2) {
                int result = vlan1.getPriority().intValue() - vlan2.getPriority().intValue();
                return result;
            }
        });
    }

    /**
     * 根据设备的devicerole对设备实体列表进行筛选,devicemode为单角色或双角色都可以
     *
     * @param devEntitys 待筛选的设备实体
     * @param deviceRole 设备角色
     */
    public static void filterDevicesByDeviceRoles(List<DeviceEntity> devEntitys, String deviceRole) {
        // A null or empty role string turns filtering off. Otherwise devices whose role list does
        // not match the requested roles exactly are removed in place; "a_b" keeps only devices
        // that hold exactly roles a and b, in any order.
        if (StringUtil.isStringEmpty(deviceRole) || CollectionUtil.isCollectionEmpty(devEntitys)) {
            return;
        } else {
            List<DeviceEntity> filterList = new ArrayList<>();
            for (DeviceEntity devEntity : devEntitys) {
                if (!isDeviceRoleEquals(devEntity.getDeviceRole(), deviceRole)) {
                    filterList.add(devEntity);
                }
            }
            devEntitys.removeAll(filterList);
        }
    }

    /**
     * Reads the role string as underscore-separated roles and requires equal size plus
     * containment, so device roles [b, a] match "a_b" while [a] or [a, b, c] do not. A device with
     * no roles never matches.
     */
    private static boolean isDeviceRoleEquals(List<String> deviceRoles, String deviceRoleStr) {
        if (CollectionUtil.isCollectionEmpty(deviceRoles)) {
            return false;
        }
        List<String> selectRoles = null;
        if (deviceRoleStr.contains("_")) {
            selectRoles = Arrays.asList(deviceRoleStr.split("_"));
        } else {
            selectRoles = Arrays.<String>asList(deviceRoleStr);
        }
        if (deviceRoles.size() != selectRoles.size()) {
            return false;
        }
        return deviceRoles.containsAll(selectRoles);
    }
}
