package com.huawei.campus.fabric.virtual.network.service.process.extroutepolicy;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.IpPrefixDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNIpPrefixEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeleteExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeleteExtRoutePolicyInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeployExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeployExtRoutePolicyInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.UpdateExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.UpdateExtRoutePolicyInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.OperType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.VnIpFilter;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.VnIpFilterBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.list.DeviceVnsIpFilter;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.list.DeviceVnsIpFilterBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4PrefixBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list.Ipv6Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list.Ipv6PrefixBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.devices.ip.filter.DeviceIpFilter;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.devices.ip.filter.DeviceIpFilterBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.oper.ip.filter.VnModifyIpFilter;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.oper.ip.filter.VnModifyIpFilterBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 该类提供给外部组件处理VN策略的方法
 *
 */
public enum VNRoutePolicyProcess {
    /**
     * The single enum constant holds no mutable state, so every method works only on its arguments
     * and on what the DAO returns.
     */
    INSTANCE;

    private static final Logger LOG = LoggerFactory.getLogger(VNRoutePolicyProcess.class);

    /**
     * Every deploy request and every per-VN filter built here is tagged with this producer value.
     */
    private static final String ROUTE_POLICY_PRODUCER = "EXT_STATIC_ROUTE";

    /**
     * 创建VN中的路由信息
     *
     * @param gid 组织ID
     * @param vn VN实体
     * @param priorityDeviceExts VN关联外网实体集合
     * @throws BaseException 异常
     * @return 路由地址
     */
    public DeployExtRoutePolicyInput createVnExtIpPrefixPara(final String gid, final VirtualNetWork vn,
            final List<ExternalGatewayEntity> priorityDeviceExts) throws BaseException {
        // 查询vn关联的设备的外网列表
        Map<String, List<VNIpPrefixEntity>> devicePrefixMap = getVnDeviceRoutes(gid, vn.getVnId(), priorityDeviceExts);
        // The result is null, not an empty request, when the VN has no stored prefixes or when no
        // gateway names a priority device, so callers must check for null.
        if (CollectionUtil.isMapEmpty(devicePrefixMap)) {
            return null;
        }
        // 封装路由地址为设备的配置api
        List<DeviceIpFilter> deviceIpFilters = new ArrayList<>();
        // Each device in the map gets one filter, including a device whose gateways had no
        // prefixes, which then gets empty IPv4 and IPv6 lists.
        for (Map.Entry<String, List<VNIpPrefixEntity>> devicePrefix : devicePrefixMap.entrySet()) {
            deviceIpFilters.add(buildDeviceIpFilter(vn.getVrfName(), devicePrefix.getKey(), devicePrefix.getValue()));
        }
        DeployExtRoutePolicyInputBuilder extRoutePolicyInputBuilder = new DeployExtRoutePolicyInputBuilder();
        extRoutePolicyInputBuilder.setVnId(vn.getVnId());
        extRoutePolicyInputBuilder.setProducer(ROUTE_POLICY_PRODUCER);
        extRoutePolicyInputBuilder.setDeviceIpFilter(deviceIpFilters);
        return extRoutePolicyInputBuilder.build();
    }

    /**
     * 更新VN中的路由信息
     *
     * @param gid 组织ID
     * @param deployVn VN实体
     * @param newRpExts VN关联外网实体集合
     * @throws BaseException 异常
     * @return 路由地址
     */
    public DeployExtRoutePolicyInput updateVnExtIpPrefixPara(final String gid, final VirtualNetWork deployVn,
            final List<ExternalNetwork> newRpExts) throws BaseException {
        // 查询vn关联的设备的外网列表
        List<ExternalGatewayEntity> priorityDeviceExts = newRpExts.stream()
                .map(ext -> convert2Entity(ext))
                .collect(Collectors.toList());
        // The ExternalNetwork inputs are first reduced to entities that carry only the gateway id
        // and priority devices, the only two fields getDeviceExtMap reads; from here on the steps
        // match createVnExtIpPrefixPara.
        Map<String, List<VNIpPrefixEntity>> devicePrefixMap = getVnDeviceRoutes(gid, deployVn.getVnId(),
                priorityDeviceExts);
        if (CollectionUtil.isMapEmpty(devicePrefixMap)) {
            return null;
        }
        // 封装路由地址为设备的配置api
        List<DeviceIpFilter> deviceIpFilters = new ArrayList<>();
        for (Map.Entry<String, List<VNIpPrefixEntity>> devicePrefix : devicePrefixMap.entrySet()) {
            deviceIpFilters.add(buildDeviceIpFilter(deployVn.getVrfName(), devicePrefix.getKey(),
                    devicePrefix.getValue()));
        }
        DeployExtRoutePolicyInputBuilder extRoutePolicyInputBuilder = new DeployExtRoutePolicyInputBuilder();
        extRoutePolicyInputBuilder.setVnId(deployVn.getVnId());
        extRoutePolicyInputBuilder.setProducer(ROUTE_POLICY_PRODUCER);
        extRoutePolicyInputBuilder.setDeviceIpFilter(deviceIpFilters);
        return extRoutePolicyInputBuilder.build();
    }

    /**
     * 删除VN
     *
     * @param vnId VN id
     * @param vrfName vrf名字
     * @param deviceList 删除VN关联的设备
     * @return 删除VN请求
     */
    public DeleteExtRoutePolicyInput deleteVnExtIpPrefixPara(final String vnId, final String vrfName,
            final List<String> deviceList) {
        // This request carries no prefixes; it only names the VRF, the devices and the VN, and the
        // values are passed through exactly as given.
        DeleteExtRoutePolicyInputBuilder delExtRoutePolicyBuilder = new DeleteExtRoutePolicyInputBuilder();
        delExtRoutePolicyBuilder.setNameIdentity(vrfName);
        delExtRoutePolicyBuilder.setDeployDevice(deviceList);
        delExtRoutePolicyBuilder.setVnId(vnId);
        return delExtRoutePolicyBuilder.build();
    }

    /**
     * 封装成路由注册的下发参数
     *
     * @param deviceVnList 设备VN集合
     * @return 下发路由串
     */
    public UpdateExtRoutePolicyInput buildNetInput4ExtUpdate(Map<String, List<VnIpFilter>> deviceVnList) {
        // 封装参数
        List<DeviceVnsIpFilter> deviceVnsIpFilterList = new ArrayList<>();
        // Each map entry becomes one per-device element, so an empty map yields a request whose
        // device list is empty.
        for (Map.Entry<String, List<VnIpFilter>> item : deviceVnList.entrySet()) {
            DeviceVnsIpFilterBuilder deviceVnsIpFilterBuilder = new DeviceVnsIpFilterBuilder();
            deviceVnsIpFilterBuilder.setNeId(item.getKey());
            deviceVnsIpFilterBuilder.setVnIpFilter(item.getValue());
            deviceVnsIpFilterList.add(deviceVnsIpFilterBuilder.build());
        }
        UpdateExtRoutePolicyInputBuilder updateExtRoutePolicyInputBuilder = new UpdateExtRoutePolicyInputBuilder();
        updateExtRoutePolicyInputBuilder.setDeviceVnsIpFilter(deviceVnsIpFilterList);
        return updateExtRoutePolicyInputBuilder.build();
    }

    /**
     * 设备移除时，下发删除设备上的路由空间
     *
     * @param deviceVnList 设备VN集合
     * @param vnMap vn的id和实体类映射
     * @param extRouteDstInfo 外网路由参数
     */
    public void buildDelInput4DeviceRemove(Map<String, List<VnIpFilter>> deviceVnList,
            final Map<String, VirtualNetWork> vnMap, final ExtRouteDstInfo extRouteDstInfo) {
        // 将移除的设备加入删除
        for (String delDevice : extRouteDstInfo.getDelDevices()) {
            // The filter list is rebuilt for each device rather than shared, so a later addAll on
            // one device's list cannot change another's; put replaces any entry the device already
            // had.
            List<VnIpFilter> vnIpFilters = buildDelVnIpFilter(vnMap, extRouteDstInfo.getOldVnIpv4IpPrefix(),
                    extRouteDstInfo.getOldVnIpv6IpPrefix());
            deviceVnList.put(delDevice, vnIpFilters);
        }
    }

    /**
     * 外网路由删除时，删除device和vn的路由
     *
     * @param deviceVnList 设备VN集合
     * @param vnMap vn的id和实体类映射
     * @param extRouteDstInfo 外网路由参数
     */
    public void buildDelInput4RouteRemove(Map<String, List<VnIpFilter>> deviceVnList,
            final Map<String, VirtualNetWork> vnMap, final ExtRouteDstInfo extRouteDstInfo) {
        // 路由删除，现有设备上的VN的路由空间都需要删除
        for (String existDevice : extRouteDstInfo.getExistDevices()) {
            // Every existing device gets a Del filter for each VN, covering all of the old IPv4
            // and IPv6 prefixes.
            List<VnIpFilter> vnIpFilters = buildDelVnIpFilter(vnMap, extRouteDstInfo.getOldVnIpv4IpPrefix(),
                    extRouteDstInfo.getOldVnIpv6IpPrefix());
            deviceVnList.put(existDevice, vnIpFilters);
        }
    }

    /**
     * 外网路由更新时，需要删除的外网对应的路由地址
     *
     * @param deviceVnList 设备VN集合
     * @param vnMap vn的id和实体类映射
     * @param extRouteDstInfo 外网路由参数
     */
    public void buildDelInput4RouteUpdate(Map<String, List<VnIpFilter>> deviceVnList,
            final Map<String, VirtualNetWork> vnMap, final ExtRouteDstInfo extRouteDstInfo) {
        // 1 修改的路由没有需要删除的，直接返回
        if (CollectionUtil.isMapEmpty(extRouteDstInfo.getDelVnIpv4IpPrefix())
                && CollectionUtil.isMapEmpty(extRouteDstInfo.getDelVnIpv6IpPrefix())) {
            // The early return stops the method from adding Del filters with empty prefix lists
            // for every VN on every existing device.
            return;
        }
        // 2 删除对应的路由
        for (String existDevice : extRouteDstInfo.getExistDevices()) {
            List<VnIpFilter> vnIpFilters = buildDelVnIpFilter(vnMap, extRouteDstInfo.getDelVnIpv4IpPrefix(),
                    extRouteDstInfo.getDelVnIpv6IpPrefix());
            // 如果已经存在，追加过去，不存在直接放入
            if (!deviceVnList.containsKey(existDevice)) {
                deviceVnList.put(existDevice, vnIpFilters);
            } else {
                deviceVnList.get(existDevice).addAll(vnIpFilters);
            }
        }
    }

    /**
     * 外网路由添加时，下发现有设备上的新增的路由
     *
     * @param deviceVnList 设备VN集合
     * @param vnMap vn的id
     * @param extRouteDstInfo 外网路由参数
     */
    public void buildAddInput4RouteAdd(Map<String, List<VnIpFilter>> deviceVnList, Map<String, VirtualNetWork> vnMap,
            ExtRouteDstInfo extRouteDstInfo) {
        // This method has no empty check and uses put. Empty add maps still give each VN an Add
        // filter with empty lists, and any entry an earlier call made for the device is replaced.
        for (String existDevice : extRouteDstInfo.getExistDevices()) {
            List<VnIpFilter> vnIpFilters = buildAddVnIpFilter(vnMap, extRouteDstInfo.getAddVnIpv4IpPrefix(),
                    extRouteDstInfo.getAddVnIpv6IpPrefix());
            deviceVnList.put(existDevice, vnIpFilters);
        }
    }

    /**
     * 设备增加时，将现有的路由地址刷到设备上
     *
     * @param deviceVnList 设备VN集合
     * @param vnMap vn的id
     * @param extRouteDstInfo 外网路由参数
     */
    public void buildAddInput4DeviceAdd(Map<String, List<VnIpFilter>> deviceVnList, Map<String, VirtualNetWork> vnMap,
            ExtRouteDstInfo extRouteDstInfo) {
        // 新增设备，所有路由生效
        for (String addDevice : extRouteDstInfo.getAddDevices()) {
            // A newly added device receives every current prefix, taken from the new prefix maps
            // and not from the added ones.
            List<VnIpFilter> vnIpFilters = buildAddVnIpFilter(vnMap, extRouteDstInfo.getNewVnIpv4IpPrefix(),
                    extRouteDstInfo.getNewVnIpv6IpPrefix());
            deviceVnList.put(addDevice, vnIpFilters);
        }
    }

    /**
     * 外网路由更新时， 需要下发的新的路由
     *
     * @param deviceVnList 设备VN集合
     * @param vnMap vn的id
     * @param extRouteDstInfo 外网路由参数
     */
    public void buildAddInput4RouteUpdate(Map<String, List<VnIpFilter>> deviceVnList, Map<String, VirtualNetWork> vnMap,
            ExtRouteDstInfo extRouteDstInfo) {
        // 1 更新或添加的路由没有需要新增的，直接返回
        if (CollectionUtil.isMapEmpty(extRouteDstInfo.getAddVnIpv4IpPrefix())
                && CollectionUtil.isMapEmpty(extRouteDstInfo.getAddVnIpv6IpPrefix())) {
            // This returns early for the same reason as the Del version, which avoids Add filters
            // with no prefixes.
            return;
        }
        // 2 添加新增的路由
        for (String existDevice : extRouteDstInfo.getExistDevices()) {
            List<VnIpFilter> vnIpFilters = buildAddVnIpFilter(vnMap, extRouteDstInfo.getAddVnIpv4IpPrefix(),
                    extRouteDstInfo.getAddVnIpv6IpPrefix());
            // 如果已经存在，追加过去，不存在直接放入
            if (!deviceVnList.containsKey(existDevice)) {
                deviceVnList.put(existDevice, vnIpFilters);
            } else {
                deviceVnList.get(existDevice).addAll(vnIpFilters);
            }
        }
    }

    /**
     * Example: prefixes {gw1:[p1,p2], gw2:[p3]}, gw1 priority devices [d1,d2] and gw2 priority
     * devices [d2] give {d1:[gw1], d2:[gw1,gw2]}, and so the result {d1:[p1,p2], d2:[p1,p2,p3]}.
     * Prefixes are found by gateway id, so they match only where a prefix's producer equals that
     * id.
     */
    private Map<String, List<VNIpPrefixEntity>> getVnDeviceRoutes(String gid, String vnId,
            List<ExternalGatewayEntity> priorityDeviceExts) throws BaseException {
        // 查询vn关联的外网列表, 获取新增或或者更新的vn路由信息，Map<producer,List<VnIpPrefixEntity></>>
        Map<String, List<VNIpPrefixEntity>> extIpPrefixMap = getExtRouteMap(gid, vnId);
        // The method returns before building the device map, since without prefixes every device
        // list would be empty.
        if (CollectionUtil.isMapEmpty(extIpPrefixMap)) {
            return new HashMap<>();
        }
        // 从外网构建出{deviceId：外网列表}
        Map<String, List<String>> deviceExtMap = getDeviceExtMap(priorityDeviceExts);
        // 构建出{deviceId：路由列表}
        Map<String, List<VNIpPrefixEntity>> devicePrefixMap = new HashMap<>();
        for (Map.Entry<String, List<String>> deviceExt : deviceExtMap.entrySet()) {
            List<VNIpPrefixEntity> ipPrefixEntities = new ArrayList<>();
            deviceExt.getValue().forEach(ext -> {
                // A gateway with no prefixes under its id adds nothing, but the device still stays
                // in the result.
                if (!CollectionUtil.isCollectionEmpty(extIpPrefixMap.get(ext))) {
                    ipPrefixEntities.addAll(extIpPrefixMap.get(ext));
                }
            });
            devicePrefixMap.put(deviceExt.getKey(), ipPrefixEntities);
        }
        return devicePrefixMap;
    }

    /**
     * This inverts gateway-to-devices into device-to-gateway-ids. A device listed under several
     * gateways collects all of their ids, and a device listed twice under one gateway gets that id
     * twice, which later duplicates its prefixes.
     */
    private Map<String, List<String>> getDeviceExtMap(List<ExternalGatewayEntity> priorityDeviceExts) {
        // 这里需要将数据转换成设备对应的外网地址
        // Map<deviceId, List<ext>>
        Map<String, List<String>> deviceExtMap = new HashMap<>();
        for (ExternalGatewayEntity ext : priorityDeviceExts) {
            ext.getPriorityDevice().forEach(i -> {
                if (!deviceExtMap.containsKey(i)) {
                    deviceExtMap.put(i, new ArrayList<>());
                }
                deviceExtMap.get(i).add(ext.getId());
            });
        }
        return deviceExtMap;
    }

    private Map<String, List<VNIpPrefixEntity>> getExtRouteMap(String gid, String vnId) throws DataAccessException {
        // A new DAO is made for each call, scoped to the given organisation id.
        IpPrefixDao ipPrefixDao = new IpPrefixDao(gid);
        List<VNIpPrefixEntity> vnIpPrefix = ipPrefixDao.queryConsumerIpPrefix(vnId);
        if (CollectionUtil.isCollectionEmpty(vnIpPrefix)) {
            return new HashMap<>();
        } else {
            // Grouping by producer gives the map keys that getVnDeviceRoutes looks up with gateway
            // ids; prefixes with the same producer keep their query order.
            return vnIpPrefix.stream().collect(Collectors.groupingBy(VNIpPrefixEntity::getProducer));
        }
    }

    private DeviceIpFilter buildDeviceIpFilter(final String vrfName, final String deviceId,
                                               final List<VNIpPrefixEntity> allRoutes) {
        // 将v4、v6路由信息分开
        List<VNIpPrefixEntity> ipv4Prefixes = new ArrayList<>();
        List<VNIpPrefixEntity> ipv6Prefixes = new ArrayList<>();
        allRoutes.forEach(i -> {
            // Only an exact match with the IPV6 type string counts as IPv6; any other value,
            // including null, is treated as IPv4.
            if (IPType.IPV6.toString().equals(i.getIpType())) {
                ipv6Prefixes.add(i);
            } else {
                ipv4Prefixes.add(i);
            }
        });

        List<Ipv4Prefix> ipv4PrefixList = new ArrayList<>();
        ipv4Prefixes.forEach(i -> ipv4PrefixList.add(buildIpv4Prefix(i)));
        List<Ipv6Prefix> ipv6PrefixList = new ArrayList<>();
        ipv6Prefixes.forEach(i -> ipv6PrefixList.add(buildIpv6Prefix(i)));

        DeviceIpFilterBuilder deviceIpFilterBuilder = new DeviceIpFilterBuilder();
        deviceIpFilterBuilder.setNeId(deviceId);
        deviceIpFilterBuilder.setNameIdentity(vrfName);
        deviceIpFilterBuilder.setIpv4Prefix(ipv4PrefixList);
        deviceIpFilterBuilder.setIpv6Prefix(ipv6PrefixList);
        return deviceIpFilterBuilder.build();
    }

    /**
     * This returns one VnIpFilter per VN in vnMap. Each holds a single Del modify filter built
     * from the prefixes under that VN id; a VN missing from either map gets empty lists for that
     * family.
     */
    private List<VnIpFilter> buildDelVnIpFilter(final Map<String, VirtualNetWork> vnMap,
            final Map<String, List<VNIpPrefixEntity>> vnIpv4IpPrefix,
            final Map<String, List<VNIpPrefixEntity>> vnIpv6IpPrefix) {

        List<VnIpFilter> vnIpFilters = new ArrayList<>();
        for (Map.Entry<String, VirtualNetWork> vn : vnMap.entrySet()) {
            List<VnModifyIpFilter> delIpFilter = new ArrayList<>();
            // The map is checked before get so that a null or empty prefix map gives null here,
            // which buildVnIpFilter treats as no prefixes.
            List<VNIpPrefixEntity> delIpv4Prefix = CollectionUtil.isMapEmpty(vnIpv4IpPrefix) ? null
                    : vnIpv4IpPrefix.get(vn.getKey());
            List<VNIpPrefixEntity> delIpv6Prefix = CollectionUtil.isMapEmpty(vnIpv6IpPrefix) ? null
                    : vnIpv6IpPrefix.get(vn.getKey());
            delIpFilter.add(buildVnIpFilter(vn.getValue().getVrfName(), delIpv4Prefix, delIpv6Prefix, OperType.Del));

            VnIpFilterBuilder vnIpFilterBuilder = new VnIpFilterBuilder();
            vnIpFilterBuilder.setVnModifyIpFilter(delIpFilter);
            vnIpFilterBuilder.setVnId(vn.getKey());
            vnIpFilterBuilder.setProducer(ROUTE_POLICY_PRODUCER);
            vnIpFilters.add(vnIpFilterBuilder.build());
        }
        return vnIpFilters;
    }

    /**
     * This mirrors buildDelVnIpFilter but marks each VN's single modify filter as Add.
     */
    private List<VnIpFilter> buildAddVnIpFilter(final Map<String, VirtualNetWork> vnMap,
            final Map<String, List<VNIpPrefixEntity>> vnIpv4IpPrefix,
            final Map<String, List<VNIpPrefixEntity>> vnIpv6IpPrefix) {

        List<VnIpFilter> vnIpFilters = new ArrayList<>();
        for (Map.Entry<String, VirtualNetWork> vn : vnMap.entrySet()) {
            List<VnModifyIpFilter> addIpFilter = new ArrayList<>();
            List<VNIpPrefixEntity> addIpv4Prefix = CollectionUtil.isMapEmpty(vnIpv4IpPrefix) ? null
                    : vnIpv4IpPrefix.get(vn.getKey());
            List<VNIpPrefixEntity> addIpv6Prefix = CollectionUtil.isMapEmpty(vnIpv6IpPrefix) ? null
                    : vnIpv6IpPrefix.get(vn.getKey());
            addIpFilter.add(buildVnIpFilter(vn.getValue().getVrfName(), addIpv4Prefix, addIpv6Prefix, OperType.Add));

            VnIpFilterBuilder vnIpFilterBuilder = new VnIpFilterBuilder();
            vnIpFilterBuilder.setVnModifyIpFilter(addIpFilter);
            vnIpFilterBuilder.setVnId(vn.getKey());
            vnIpFilterBuilder.setProducer(ROUTE_POLICY_PRODUCER);
            vnIpFilters.add(vnIpFilterBuilder.build());
        }
        return vnIpFilters;
    }

    /**
     * A null or empty input list becomes an empty output list, so the built filter never holds
     * null prefix lists.
     */
    private VnModifyIpFilter buildVnIpFilter(String vrfName, final List<VNIpPrefixEntity> ipv4Prefixs,
                                             final List<VNIpPrefixEntity> ipv6Prefixs, final OperType operType) {
        VnModifyIpFilterBuilder vnModifyIpFilterBuilder = new VnModifyIpFilterBuilder();
        List<Ipv4Prefix> ipv4PrefixList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(ipv4Prefixs)) {
            ipv4Prefixs.forEach(i -> ipv4PrefixList.add(buildIpv4Prefix(i)));
        }
        List<Ipv6Prefix> ipv6PrefixList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(ipv6Prefixs)) {
            ipv6Prefixs.forEach(i -> ipv6PrefixList.add(buildIpv6Prefix(i)));
        }
        vnModifyIpFilterBuilder.setIpv4Prefix(ipv4PrefixList);
        vnModifyIpFilterBuilder.setIpv6Prefix(ipv6PrefixList);
        vnModifyIpFilterBuilder.setOperType(operType);
        vnModifyIpFilterBuilder.setNameIdentity(vrfName);
        return vnModifyIpFilterBuilder.build();
    }

    private Ipv4Prefix buildIpv4Prefix(VNIpPrefixEntity ipv4Item) {
        Ipv4PrefixBuilder ipv4PrefixBuilder = new Ipv4PrefixBuilder();
        // The index and mask length are turned into strings with String.valueOf, because the
        // builder takes them as strings.
        ipv4PrefixBuilder.setIndex(String.valueOf(ipv4Item.getPrefixIndex()));
        ipv4PrefixBuilder.setIpAddress(ipv4Item.getIpAddress());
        ipv4PrefixBuilder.setMaskLength(String.valueOf(ipv4Item.getMaskLength()));
        return ipv4PrefixBuilder.build();
    }

    private Ipv6Prefix buildIpv6Prefix(VNIpPrefixEntity ipv6Item) {
        Ipv6PrefixBuilder ipv6PrefixBuilder = new Ipv6PrefixBuilder();
        // The IPv6 entry reads the entity's separate IPv6 address and prefix-length fields, not
        // the IPv4 ones.
        ipv6PrefixBuilder.setIndex(String.valueOf(ipv6Item.getPrefixIndex()));
        ipv6PrefixBuilder.setIpv6Address(ipv6Item.getIpv6Address());
        ipv6PrefixBuilder.setIpv6PrefixLength(String.valueOf(ipv6Item.getIpv6PrefixLength()));
        return ipv6PrefixBuilder.build();
    }

    /**
     * Only the gateway id and priority devices are copied; every other field of the entity is left
     * at its default.
     */
    private ExternalGatewayEntity convert2Entity(ExternalNetwork externalNetwork) {
        ExternalGatewayEntity entity = new ExternalGatewayEntity();
        entity.setId(externalNetwork.getExternalGateway());
        entity.setPriorityDevice(externalNetwork.getPriorityDevice());
        return entity;

    }
}
