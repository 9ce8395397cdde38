/*
 * Resolves which uplink interfaces a firewall (FW) or router (AR) device uses, and their IP
 * addresses, for IPsec VPN configuration, and maintains the records linking VPNs to security
 * templates and hub devices. Lookups try the uplink port manager first: getFWUplinkPort redirects
 * a mirror-group member to its group master. When that returns nothing, they fall back to the
 * device's port list from IDeviceApi or to fixed default interface names. For PPPoE and VDSL
 * uplinks the logical interface name is used in place of the physical one, and the same rule is
 * repeated across the name and IP lookups. The enum holds only constants, so calls share no
 * mutable state except the maps that callers pass in.
 */
package com.huawei.fw.fwvpn.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.device.hubinfo.api.DeviceHubInfoService;
import com.huawei.campus.acm.device.hubinfo.model.HubDeviceInfo;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DevicePortEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.firewall.mirror.northbound.api.FirewallMirrorMemberService;
import com.huawei.campus.firewall.mirror.northbound.model.FirewallMemberInfo;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwinterface.FwInterfaceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IPsec VPN设备工具类
 */
public enum IpsecVpnDevUtil {
    /**
     * The single constant makes this a process-wide singleton; callers reach every method through
     * INSTANCE.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(IpsecVpnDevUtil.class);

    /**
     * Column used in the IN filter by batchRemoveSecTempQuote, so relations are matched on their
     * policy id, which holds the VPN id.
     */
    private static final String POLICYID_FILTER_IN_PROFILEREL = "policyId";

    /**
     * Regex matching either parenthesis; getIfName splits on it to drop a bracketed suffix from an
     * interface name.
     */
    private static final String BRACKETS = "\\(|\\)";

    /**
     * Plain literal checked with contains before splitting, so names without "(" never go through
     * the regex.
     */
    private static final String LEFT_BRACKETS = "(";

    /**
     * 根据设备ID和隧道本端接口名称获取设备IP
     *
     * @param deviceId 设备ID
     * @param ifNames 隧道本端接口名称
     * @return List<DevicePortEntity> 设备的IP信息
     * @throws BaseException 对应的服务异常
     */
    public List<DevicePortEntity> getIfIpByDeviceIdAndIfName(String deviceId, List<String> ifNames)
            throws BaseException {
        LOGGER.info("getIfIpByDeviceIdAndIfName, deviceId:{}, ifNames:{}.", deviceId, ifNames);
        // A null id returns an immutable empty list before any remote query is made.
        if (null == deviceId) {
            return Collections.emptyList();
        }

        // Uplink data wins when present. With a non-empty ifNames list and a non-empty uplink
        // list, getIpFromUplink returns one entry per requested name, so the port-list fallback
        // below is reached mainly when the device or its uplink data is missing.
        List<DevicePortEntity> interfaceIps = getIpFromUplink(deviceId, ifNames);
        if (!CollectionUtil.isCollectionEmpty(interfaceIps)) {
            return interfaceIps;
        }

        try {
            // Fallback: fetch every port of the device and keep those whose name is one of the
            // requested interface names.
            ServiceCommResult<List<DevicePortEntity>> res = IDeviceApi.getInstance()
                .getDevicePortListByDeviceId(deviceId);
            // A null, unsuccessful or empty response all give an empty list, so callers cannot
            // tell a failed query from a device with no matching ports.
            if (null == res || !res.isSuccessful() || CollectionUtil.isCollectionEmpty(res.getData())) {
                LOGGER.error("Get device ip failed.");
                return Collections.emptyList();
            }
            return res.getData()
                .stream()
                .filter(entity -> ifNames.contains(entity.getName()))
                .collect(Collectors.toList());
        } catch (BusinessException e) {
            LOGGER.error("Get device ip failed.", e);
            return Collections.emptyList();
        }
    }

    /**
     * 根据设备ID获取设备IP
     *
     * @param deviceId 设备ID
     * @param ports 接口名称 ipsec为本端接口， hub为AC上行接口
     * @return List<DevicePortEntity> 设备的IP信息
     * @throws BaseException 对应的服务异常
     */
    public List<DevicePortEntity> getDeviceIpByDevcieId(String deviceId, List<String> ports) throws BaseException {
        LOGGER.info("getDeviceIpByDevcieId deviceId:{}, ports:{}.", deviceId, ports);
        if (null == deviceId) {
            return Collections.emptyList();
        }

        // Loads the entity once and delegates, so both entry points share the same uplink-first
        // and fallback logic.
        return getDeviceIpByDevcie(CommonUtil.getDeviceEntity(deviceId), ports);
    }

    /**
     * 根据设备对象和接口名称获取设备IP
     *
     * @param device 设备对象
     * @param ports 接口名称
     * @return List<DevicePortEntity> 设备的IP信息
     */
    public List<DevicePortEntity> getDeviceIpByDevcie(DeviceEntity device, List<String> ports) throws BusinessException {
        // A missing device gives an empty list with no query or log entry.
        if (null == device) {
            return Collections.emptyList();
        }
        String deviceId = device.getId();
        LOGGER.info("getDeviceIpByDevcieId deviceId:{}, ports:{}.", deviceId, ports);
        // Uplink manager first; with empty ports this yields every AC-connected uplink with its
        // IP.
        List<DevicePortEntity> interfaceIps = getIpFromUplinkByDevice(device, ports);
        if (!CollectionUtil.isCollectionEmpty(interfaceIps)) {
            return interfaceIps;
        }
        List<String> interfaceNames = new ArrayList<>();
        // isAll is false, so only AC-connected uplinks are considered. For FW and AR devices
        // getUpIfByDevice already supplies default names when no uplink data exists, so the
        // hard-coded name below is used for other device types, or when uplinks exist but none is
        // flagged as connected to the AC.
        List<String> interfaces = getUpIfByDevice(device, false);
        if (!CollectionUtil.isCollectionEmpty(interfaces)) {
            // Only the first candidate is kept. For example, [GigabitEthernet0/0/1,
            // GigabitEthernet0/0/3] narrows the lookup to GigabitEthernet0/0/1.
            interfaceNames.add(interfaces.get(0));
        } else {
            interfaceNames.add("GigabitEthernet0/0/0");
        }
        ServiceCommResult<List<DevicePortEntity>> res;
        try {
            res = IDeviceApi.getInstance().getDevicePortListByDeviceId(deviceId);
        } catch (BusinessException e) {
            LOGGER.error("can not get device ip by device id.", e);
            return Collections.emptyList();
        }
        // Same failure rule as above: a null, unsuccessful or empty response ends in an empty
        // list.
        if (null == res || !res.isSuccessful() || CollectionUtil.isCollectionEmpty(res.getData())) {
            LOGGER.error("can not get device ip by device id.");
            return Collections.emptyList();
        }
        // The result holds only the port entries named exactly as the one chosen interface; it is
        // empty if the device has no such port.
        return res.getData()
            .stream()
            .filter(entity -> interfaceNames.contains(entity.getName()))
            .collect(Collectors.toList());
    }

    /**
     * 根据设备获取接口的Ip地址，直接查询uplink
     *
     * @param deviceId 设备ID
     * @param devPorts 接口
     * @return List<DevicePortEntity> 设备的IP信息
     * @throws BaseException 对应的服务异常
     */
    private List<DevicePortEntity> getIpFromUplink(String deviceId, List<String> devPorts) throws BaseException {
        LOGGER.info("getIpFromUplink, deviceId:{}, devPorts:{}.", deviceId, devPorts);
        List<DevicePortEntity> interfaceIps = new ArrayList<DevicePortEntity>();
        // Resolves the entity here because the uplink query needs the device type as well as the
        // id.
        DeviceEntity devOut = CommonUtil.getDeviceEntity(deviceId);
        // A missing device returns a new mutable list rather than the shared empty list.
        if (null == devOut) {
            return interfaceIps;
        }
        return getIpFromUplinkByDevice(devOut, devPorts);
    }

    /**
     * 根据设备获取接口的Ip地址，直接查询uplink
     *
     * @param devOut 设备
     * @param devPorts 接口
     * @return List<DevicePortEntity> 设备的IP信息
     * @throws BusinessException 对应的服务异常
     */
    private List<DevicePortEntity> getIpFromUplinkByDevice(DeviceEntity devOut, List<String> devPorts)
            throws BusinessException {
        List<DevicePortEntity> interfaceIps = new ArrayList<DevicePortEntity>();
        if (null == devOut) {
            return interfaceIps;
        }
        String deviceId = devOut.getId();
        UplinkPort uplinkPort = GetUpLinkUtil.queryUplinkPort(deviceId, devOut.getType());
        LOGGER.info("getIpFromUplink uplinkPort:{}.", uplinkPort);
        // No uplink entries for the device means no IPs; the caller then falls back to the device
        // port list.
        if (CollectionUtil.isCollectionEmpty(uplinkPort.getUplinkPortInfoList())) {
            LOGGER.warn("getIpFromUplink empty.");
            return interfaceIps;
        }
        // With no requested ports, each AC-connected uplink becomes an entry. PPPoE and VDSL links
        // are named by their logical interface, other links by their physical interface, following
        // the same rule used by getUpIfByDevice.
        if (CollectionUtil.isCollectionEmpty(devPorts)) {
            uplinkPort.getUplinkPortInfoList()
                .stream()
                .filter(UplinkPortInfo::isConnectToAcSign)
                .forEach((UplinkPortInfo uplinkPortInfo) -> {
                    DevicePortEntity devicePortEntity1 = new DevicePortEntity();
                    devicePortEntity1.setIp(uplinkPortInfo.getIp());
                    devicePortEntity1.setName(
                        EnumUplinkAccessType.PPPOE.equals(uplinkPortInfo.getAccessType())
                                || EnumUplinkAccessType.VDSL.equals(uplinkPortInfo.getAccessType())
                        ? uplinkPortInfo.getLogicIfname()
                        : uplinkPortInfo.getIfName());
                    interfaceIps.add(devicePortEntity1);
                });
        } else {
            // One entry is produced per requested name, in request order, even if no uplink
            // matches; in that case the IP is left unset. For example, requesting [A, B] when only
            // A is an uplink gives A with its IP and B without one.
            for (String devPort : devPorts) {
                DevicePortEntity devicePortEntity = new DevicePortEntity();
                devicePortEntity.setName(devPort);
                // A requested name matches an uplink by either its physical or its logical name.
                // If several uplinks match, setIp runs once for each and the last match is kept.
                uplinkPort.getUplinkPortInfoList()
                    .stream()
                    .filter(uplinkPortInfo -> Objects.equals(devPort, uplinkPortInfo.getIfName())
                            || Objects.equals(devPort, uplinkPortInfo.getLogicIfname()))
                    .map(UplinkPortInfo::getIp)
                    .forEach(devicePortEntity::setIp);
                interfaceIps.add(devicePortEntity);
            }
        }
        LOGGER.info("getIpFromUplink, interfaceIps{}.", interfaceIps);
        return interfaceIps;
    }

    /**
     * 根据设备ID列表获取设备实体，没数据时返回空List
     *
     * @param ids 设备ID列表
     * @return List<DeviceEntity> 设备实体
     * @throws BusinessException 对应的服务异常
     */
    public List<DeviceEntity> getDevicesByIds(List<String> ids) throws BaseException {
        // Empty or null ids return an immutable empty list; the failure paths below return a fresh
        // mutable list instead.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.warn("ids is null.");
            return Collections.emptyList();
        }
        List<DeviceEntity> devices = new ArrayList<DeviceEntity>();
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(ids);
        if (result == null) {
            LOGGER.error("getDeviceByIds is null");
            return devices;
        }
        // Any non-blank error code counts as failure, even if the result also carries data.
        if (!StringUtil.isTrimStrEmpty(result.getErrorCode())) {
            LOGGER.error("get devs errorMsg {}", result.getErrorMessage());
            return devices;
        }
        if (CollectionUtil.isCollectionEmpty(result.getData())) {
            LOGGER.info("data is empty");
            return devices;
        }
        // The service's own list is returned as is, not copied.
        return result.getData();
    }

    /**
     * 校验ac的上行接口是hrp心跳口
     *
     * @param deviceId 设备id
     * @return boolean 是否是心跳口
     */
    public boolean isConnectToAcHrpHeartIf(String deviceId) {
        // Every path other than a full match returns false, including a BusinessException, which
        // is logged and swallowed.
        try {
            DeviceEntity deviceEntity = CommonUtil.getDeviceEntity(deviceId);
            if (null == deviceEntity) {
                LOGGER.error("get deviceEntity failed.");
                return false;
            }
            // HRP heartbeat interface names for the device, looked up within the device's tenant.
            List<String> heartIfNames = FwHrpUtils.getHeartIfByDeviceId(deviceId, deviceEntity.getTenantId());
            if (CollectionUtil.isCollectionEmpty(heartIfNames)) {
                LOGGER.error("heartIfNames is empty.");
                return false;
            }

            // The uplink comes from FwInterfaceUtil here rather than from getFWUplinkPort, so the
            // mirror-group redirect in this file does not apply.
            UplinkPort uplinkPort = FwInterfaceUtil.getUplinkPort(deviceId, deviceEntity);
            if (!CollectionUtil.isCollectionEmpty(uplinkPort.getUplinkPortInfoList())) {
                List<String> connectToAcIfs = uplinkPort.getUplinkPortInfoList()
                    .stream()
                    .filter(portInfo -> portInfo.isConnectToAcSign())
                    .map(portInfo -> EnumUplinkAccessType.PPPOE.equals(portInfo.getAccessType())
                            || EnumUplinkAccessType.VDSL.equals(portInfo.getAccessType())
                            ? portInfo.getLogicIfname() : portInfo.getIfName())
                    .collect(Collectors.toList());
                // True only when every AC-connected uplink is a heartbeat interface. With
                // heartbeats [GE1, GE2], AC uplinks [GE1] give true and [GE1, GE3] give false; no
                // AC uplinks gives false.
                if (!CollectionUtil.isCollectionEmpty(connectToAcIfs) && heartIfNames.containsAll(connectToAcIfs)) {
                    LOGGER.info("ConnectToAcIfs is hrp heart If.");
                    return true;
                }
            }
            // The same error message is logged whether the uplink list is empty or the names are
            // not all heartbeat interfaces.
            LOGGER.error("ConnectToAcIfs is empty.");
            return false;
        } catch (BusinessException e) {
            LOGGER.error("hasHrpHeratIf failed.");
            return false;
        }
    }

    /**
     * 根据设备ID获取防火墙成员实体，出现服务异常时返回空
     *
     * @param deviceId 设备ID
     * @return FirewallMemberInfo 防火墙成员信息
     */
    public FirewallMemberInfo getFirewallMemberInfoByDeviceId(String deviceId) {
        FirewallMirrorMemberService firewallMirrorServiceImpl;
        FirewallMemberInfo firewallMemberInfo = null;
        try {
            firewallMirrorServiceImpl = SpringBeanFactory
                .getBean(FirewallMirrorMemberService.class);
            // The id must be UUID text: UUID.fromString throws IllegalArgumentException otherwise,
            // and only ServiceException is caught, giving null.
            firewallMemberInfo = firewallMirrorServiceImpl.getFirewallMemberInfoByDeviceId(UUID.fromString(deviceId));
        } catch (ServiceException e) {
            LOGGER.error("[ConfigStateUtil] getDeviceStatus has a exception : ", e);
        }
        return firewallMemberInfo;
    }

    /**
     * 获取fw设备的uplinkport
     *
     * @param deviceId 设备id
     * @return UplinkPort uplinkport
     * @throws BusinessException 对应的服务异常
     */
    public UplinkPort getFWUplinkPort(String deviceId) throws BusinessException {
        // A member of a mirror group reports its group master's uplink, so both members of a group
        // resolve to the same uplink ports.
        if (FwHrpUtils.isFwInMirrorGroup(deviceId)) {
            LOGGER.info("get mirror group master uplinkport.");
            return GetUpLinkUtil.queryUplinkPort(FwHrpUtils.getFwMirrorGroupMaster(deviceId), "FW");
        } else {
            return GetUpLinkUtil.queryUplinkPort(deviceId, "FW");
        }
    }

    /**
     * 校验Device及其镜像是否在列表中
     *
     * @param deviceId 设备id
     * @param mirrMap 设备ID及对应镜像ID列表(需要排除掉为空的设备)
     * @return boolean 是否有重合
     */
    public boolean isDevicePeerInNodes(String deviceId, Map<String, String> mirrMap) {
        // The caller's map is changed: when the device has a mirror peer, deviceId mapped to that
        // peer is added before the lookup.
        String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceId);
        if (StringUtil.isNotEmpty(deviceIdPeer)) {
            mirrMap.put(deviceId, deviceIdPeer);
        }
        // True when some device already in the map has this device as its peer. Processing A (peer
        // B) first gives {A:B} and false; then B (peer A) gives {A:B, B:A} and true. So the order
        // of calls decides which member of a pair is reported.
        boolean isIn = mirrMap.containsValue(deviceId);
        LOGGER.warn("Device {} has {} mirror {} in list.", deviceId, isIn, deviceIdPeer);
        return isIn;
    }

    /**
     * 批量删除安全模板引用关系
     *
     * @param vpnIds vpnId列表
     * @throws BusinessException 抛出服务异常
     */
    public void batchRemoveSecTempQuote(List<String> vpnIds) throws BaseException {
        LOGGER.info("BatchRemoveSecTempQuote vpnIds:{}.", vpnIds);
        // A null or empty list is a no-op. Otherwise one filtered delete removes every profile
        // relation whose policy id is in vpnIds.
        if (!CollectionUtil.isCollectionEmpty(vpnIds)) {
            IProfileRelApi profileRelSrvc = IProfileRelApi.getInstance();
            List<Filter> filters = new ArrayList<>();
            FilterUtil.setInFilter(POLICYID_FILTER_IN_PROFILEREL, vpnIds, filters);
            profileRelSrvc.deleteProfileRelEntityByFilter(filters);
        }
    }

    /**
     * 获取设备指定类型接口信息
     *
     * @param deviceId 设备ID
     * @param isAll 是否获得所有接口
     * @param logicMap ifname 和逻辑接口映射表
     * @return 接口名称
     * @exception BaseException 对应的服务异常
     */
    public List<String> getUpIfAndLogicMap(String deviceId, boolean isAll, Map<String, String> logicMap)
            throws BaseException {
        // Same selection as getUpIfByDevice, and in addition fills the caller-supplied mutable
        // logicMap. The map is only filled when uplink data exists, and it covers all PPPoE/VDSL
        // uplinks whatever isAll says.
        List<String> result = new ArrayList<>();
        DeviceEntity devOut = CommonUtil.getDeviceEntity(deviceId);
        if (null == devOut) {
            return result;
        }
        // Type match ignores case. FW and AR differ only in how the uplink is fetched and which
        // default name applies.
        if ("FW".equalsIgnoreCase(devOut.getType())) {
            UplinkPort uplinkPort = getFWUplinkPort(deviceId);
            LOGGER.info("getUpIfAndLogicMap deviceid:{}, type:FW, get from uplinkport mgr, query result :{}", deviceId,
                uplinkPort);
            if (!CollectionUtil.isCollectionEmpty(uplinkPort.getUplinkPortInfoList())) {
                result = uplinkPort.getUplinkPortInfoList()
                    .stream()
                    .filter((UplinkPortInfo portInfo) -> isAll || portInfo.isConnectToAcSign())
                    .map(portInfo -> EnumUplinkAccessType.PPPOE.equals(portInfo.getAccessType())
                            || EnumUplinkAccessType.VDSL.equals(portInfo.getAccessType())
                            ? portInfo.getLogicIfname() : portInfo.getIfName())
                    .collect(Collectors.toList());
                collectLogicMap(uplinkPort.getUplinkPortInfoList(), logicMap);
            } else {
                // No uplink data: use the device's recorded upstream interfaces with any bracketed
                // suffix stripped, or GigabitEthernet0/0/2 if none are recorded.
                List<String> upstreamInterfaces = devOut.getUpstreamInterfaces();
                if (!CollectionUtil.isCollectionEmpty(upstreamInterfaces)) {
                    result = upstreamInterfaces.stream().map((String str) -> getIfName(str)).collect(Collectors.toList());
                } else {
                    result.add("GigabitEthernet0/0/2");
                }
                LOGGER.info("getUpIfAndLogicMap deviceid:{} device type:FW, get from deviceEntity, uplinkPort:{}",
                    deviceId, result);
            }
        } else if ("AR".equalsIgnoreCase(devOut.getType())) {
            UplinkPort uplinkPort = GetUpLinkUtil.queryUplinkPort(deviceId, "AR");
            LOGGER.info("getUpIfAndLogicMap deviceid:{}, type:AR, get from uplinkport mgr, query result :{}", deviceId,
                uplinkPort);
            if (!CollectionUtil.isCollectionEmpty(uplinkPort.getUplinkPortInfoList())) {
                result = uplinkPort.getUplinkPortInfoList()
                    .stream()
                    .filter((UplinkPortInfo portInfo) -> isAll || portInfo.isConnectToAcSign())
                    .map(portInfo -> EnumUplinkAccessType.PPPOE.equals(portInfo.getAccessType())
                            || EnumUplinkAccessType.VDSL.equals(portInfo.getAccessType())
                            ? portInfo.getLogicIfname() : portInfo.getIfName())
                    .collect(Collectors.toList());
                collectLogicMap(uplinkPort.getUplinkPortInfoList(), logicMap);
            } else {
                // An AR device without uplink data falls back to the fixed name, and logicMap
                // stays unchanged.
                result.add("GigabitEthernet0/0/4");
            }
        } else {
            // Other device types give an empty list and leave logicMap unchanged.
            LOGGER.warn("getUpIfAndLogicMap device type is {}.", devOut.getType());
        }
        return result;
    }

    // 仅记录PPPOE/VDSL接入的接口到逻辑接口的映射
    private void collectLogicMap(List<UplinkPortInfo> uplinkPortInfoList, Map<String, String> logicMap) {
        // Keys are physical names, so two entries with the same physical name leave only the later
        // logical name.
        for (UplinkPortInfo info : uplinkPortInfoList) {
            if (EnumUplinkAccessType.PPPOE.equals(info.getAccessType())
                    || EnumUplinkAccessType.VDSL.equals(info.getAccessType())) {
                logicMap.put(info.getIfName(), info.getLogicIfname());
            }
        }
    }

    /**
     * 获取设备上行接口与IP的映射
     *
     * @param deviceId 设备ID
     * @return 逻辑接口ifname->ip
     */
    public Map<String, String> collectUpIfToIp(String deviceId) throws BusinessException {
        // Builds a name-to-IP map over all uplinks, not only AC-connected ones. The key is the
        // logical name for PPPoE/VDSL and the physical name otherwise; a repeated key keeps the
        // later IP.
        DeviceEntity devOut = CommonUtil.getDeviceEntity(deviceId);
        if (null == devOut) {
            LOGGER.error("getUpIfToIp deviceid:{} entity is null", deviceId);
            return Collections.emptyMap();
        }
        UplinkPort uplinkPort = null;
        // Only FW and AR types are queried; any other type leaves uplinkPort null and ends in the
        // empty map below.
        if ("FW".equalsIgnoreCase(devOut.getType())) {
            uplinkPort = getFWUplinkPort(deviceId);
            LOGGER.info("getUpIfToIp deviceid:{}, type:FW, get from uplinkport mgr, query result :{}", deviceId,
                uplinkPort);
        } else if ("AR".equalsIgnoreCase(devOut.getType())) {
            uplinkPort = GetUpLinkUtil.queryUplinkPort(deviceId, "AR");
            LOGGER.info("getUpIf deviceid:{}, type:AR, get from uplinkport mgr, query result :{}", deviceId, uplinkPort);
        } else {
            LOGGER.warn("collectUpIfToIp device type is {}.", devOut.getType());
        }
        if (null != uplinkPort && !CollectionUtil.isCollectionEmpty(uplinkPort.getUplinkPortInfoList())) {
            // A populated result is a mutable HashMap, while every empty result is the immutable
            // Collections.emptyMap.
            Map<String, String> ifToIp = new HashMap<>();
            for (UplinkPortInfo portInfo : uplinkPort.getUplinkPortInfoList()) {
                if (EnumUplinkAccessType.PPPOE.equals(portInfo.getAccessType())
                        || EnumUplinkAccessType.VDSL.equals(portInfo.getAccessType())) {
                    ifToIp.put(portInfo.getLogicIfname(), portInfo.getIp());
                } else {
                    ifToIp.put(portInfo.getIfName(), portInfo.getIp());
                }
            }
            return ifToIp;
        } else {
            LOGGER.error("uplinkPort is null or UplinkPortInfoList is empty");
            return Collections.emptyMap();
        }
    }

    /**
     * 获取设备指定类型接口信息
     *
     * @param deviceId 设备ID
     * @param isAll 是否获得所有接口
     * @return 接口名称
     * @exception BaseException 对应的服务异常
     */
    public List<String> getUpIf(String deviceId, boolean isAll) throws BaseException {
        List<String> result = new ArrayList<>();
        // Missing device gives an empty mutable list; otherwise the entity-based method does the
        // work.
        DeviceEntity devOut = CommonUtil.getDeviceEntity(deviceId);
        if (null == devOut) {
            return result;
        }
        return getUpIfByDevice(devOut, isAll);
    }

    /**
     * 获取设备指定类型接口信息
     *
     * @param devOut 设备
     * @param isAll 是否获得所有接口
     * @return 接口名称
     * @exception BusinessException 对应的服务异常
     */
    public List<String> getUpIfByDevice(DeviceEntity devOut, boolean isAll) throws BusinessException {
        List<String> result = new ArrayList<>();
        if (null == devOut) {
            return result;
        }
        String deviceId = devOut.getId();
        // FW uplinks go through getFWUplinkPort, so a mirror-group member reports its master's
        // interfaces.
        if ("FW".equalsIgnoreCase(devOut.getType())) {
            UplinkPort uplinkPort = getFWUplinkPort(deviceId);
            LOGGER.info("getUpIf deviceid:{}, type:FW, get from uplinkport mgr, query result :{}", deviceId,
                uplinkPort);
            // isAll true keeps every uplink; false keeps only those flagged as connected to the
            // AC, possibly leaving the result empty.
            if (!CollectionUtil.isCollectionEmpty(uplinkPort.getUplinkPortInfoList())) {
                result = uplinkPort.getUplinkPortInfoList()
                    .stream()
                    .filter(portInfo -> isAll || portInfo.isConnectToAcSign())
                    .map(portInfo -> EnumUplinkAccessType.PPPOE.equals(portInfo.getAccessType())
                            || EnumUplinkAccessType.VDSL.equals(portInfo.getAccessType())
                            ? portInfo.getLogicIfname() : portInfo.getIfName())
                    .collect(Collectors.toList());
            } else {
                // Fallback order for FW: the device's upstream interfaces with bracketed suffixes
                // stripped, then the fixed GigabitEthernet0/0/2.
                List<String> upstreamInterfaces = devOut.getUpstreamInterfaces();
                if (!CollectionUtil.isCollectionEmpty(upstreamInterfaces)) {
                    result = upstreamInterfaces.stream().map((String str) -> getIfName(str)).collect(Collectors.toList());
                } else {
                    result.add("GigabitEthernet0/0/2");
                }
                LOGGER.info("getUpIf deviceid:{} device type:FW, get from deviceEntity, uplinkPort:{}", deviceId,
                    result);
            }
        } else if ("AR".equalsIgnoreCase(devOut.getType())) {
            // AR devices query the uplink manager directly without the mirror-group redirect, and
            // fall back to GigabitEthernet0/0/4.
            UplinkPort uplinkPort = GetUpLinkUtil.queryUplinkPort(deviceId, "AR");
            LOGGER.info("getUpIf deviceid:{}, type:AR, get from uplinkport mgr, query result :{}", deviceId,
                uplinkPort);
            if (!CollectionUtil.isCollectionEmpty(uplinkPort.getUplinkPortInfoList())) {
                result = uplinkPort.getUplinkPortInfoList()
                    .stream()
                    .filter((UplinkPortInfo portInfo) -> isAll || portInfo.isConnectToAcSign())
                    .map(portInfo -> EnumUplinkAccessType.PPPOE.equals(portInfo.getAccessType())
                            || EnumUplinkAccessType.VDSL.equals(portInfo.getAccessType())
                            ? portInfo.getLogicIfname() : portInfo.getIfName())
                    .collect(Collectors.toList());
            } else {
                result.add("GigabitEthernet0/0/4");
            }
        } else {
            // Other types return an empty list, which getDeviceIpByDevcie then replaces with its
            // own default.
            LOGGER.warn("getUpIfByDevice device type is {}.", devOut.getType());
        }
        return result;
    }

    /**
     * 设备uplink存在括号的需去括号
     *
     * @param oriName ifname
     * @return 上行接口名称
     */
    public String getIfName(String oriName) {
        // Null or empty input returns null, not an empty string; the callers in this file map the
        // results without filtering them.
        if (StringUtil.isStringEmpty(oriName)) {
            return null;
        }
        if (oriName.contains(LEFT_BRACKETS)) {
            // Keeps the text before the first parenthesis: "GigabitEthernet0/0/1(WAN)" splits into
            // ["GigabitEthernet0/0/1", "WAN"] and gives the first part. A name starting with "("
            // gives an empty string.
            String[] ifNames = oriName.split(BRACKETS);
            return ifNames[0];
        }
        return oriName;
    }

    /**
     * 获取连接AC的上行接口
     *
     * @param deviceId 设备ID
     * @param deviceType 设备类型
     * @return 连接AC的上行接口信息，不存在时返回空
     * @exception BusinessException 对应的服务异常
     */
    public UplinkPortInfo getDefaultUplinkPort(String deviceId, String deviceType) throws BusinessException {
        // Returns the first AC-connected uplink in list order; null for unknown types, no uplink
        // data or no AC-connected entry.
        UplinkPort uplinkPort = null;
        if ("FW".equalsIgnoreCase(deviceType)) {
            uplinkPort = getFWUplinkPort(deviceId);
        } else if ("AR".equalsIgnoreCase(deviceType)) {
            uplinkPort = GetUpLinkUtil.queryUplinkPort(deviceId, "AR");
        } else {
            LOGGER.warn("getDefaultUplinkPort device type is {}.", deviceType);
        }
        if (null != uplinkPort && !CollectionUtil.isCollectionEmpty(uplinkPort.getUplinkPortInfoList())) {
            for (UplinkPortInfo uplinkPortInfo : uplinkPort.getUplinkPortInfoList()) {
                if (uplinkPortInfo.isConnectToAcSign()) {
                    return uplinkPortInfo;
                }
            }
        }
        return null;
    }

    /**
     * 添加安全模板引用关系
     *
     * @param vpnId 虚拟专线ID
     * @param secTemplateId 安全模板ID
     * @throws BusinessException 抛出服务异常
     */
    public void mergeSecTempQuote(String vpnId, String secTemplateId) throws BaseException {
        LOGGER.info("MergeSecTempQuote vpnId:{},secTemplateId:{}.", vpnId, secTemplateId);
        IProfileRelApi profileRelSrvc = IProfileRelApi.getInstance();
        // Upsert by VPN id: with no relation a new one is saved with a generated id; otherwise
        // only the first relation's template is replaced and any further relations are left
        // unchanged.
        List<ProfileRelEntity> relEntityList = profileRelSrvc.getProfileRelBypolicyId(vpnId);
        if (CollectionUtil.isCollectionEmpty(relEntityList)) {
            ProfileRelEntity newEntity = new ProfileRelEntity();
            newEntity.setPolicyId(vpnId);
            newEntity.setProfileId(secTemplateId);
            newEntity.setId(UUIDUtil.generateUuid());
            profileRelSrvc.saveProfileRel(newEntity);
        } else {
            ProfileRelEntity profileRel = relEntityList.get(0);
            profileRel.setProfileId(secTemplateId);
            profileRelSrvc.updateProfileRel(profileRel);
        }
    }

    /**
     * 批量修改Hub引用关系
     *
     * @param vpns 虚拟专线列表
     * @param tenantId 租户ID
     * @param operator 操作类型，1删除，2增加
     * @throws BusinessException 抛出服务异常
     */
    public void batchUpdateHubQuote(List<Fwvpn> vpns, String tenantId, int operator) throws BaseException {
        LOGGER.info("BatchRemoveHubQuote tenantId:{},operator:{}", tenantId, operator);
        // Null or empty vpns is a no-op. A missing service bean raises ValidatorException before
        // any change is made.
        if (!CollectionUtil.isCollectionEmpty(vpns)) {
            DeviceHubInfoService service = SpringBeanFactory.getBean(DeviceHubInfoService.class);
            if (null == service) {
                throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
            }
            // Keyed by hub device id, so when two VPNs use the same hub the later VPN's info
            // replaces the earlier one. For example, VPN1 and VPN2 both on hub H give {H: VPN2}.
            Map<String, HubDeviceInfo> hubInfo2update = new HashMap<>();
            for (Fwvpn fwvpn : vpns) {
                List<String> hubs = getHubDeviceId(fwvpn);
                LOGGER.info("BatchRemoveHubQuote hubs:{}", hubs);
                for (String hubId : hubs) {
                    HubDeviceInfo hubInfo = new HubDeviceInfo();
                    hubInfo.setObjectId(fwvpn.getId());
                    // The object type field is filled with the VPN name, not with a type code.
                    hubInfo.setObjectType(fwvpn.getName());
                    hubInfo2update.put(hubId, hubInfo);
                }
            }
            // Operator 2 adds and operator 1 removes, each in a single batch call; any other value
            // only logs, and nothing is sent.
            if (operator == 2) {
                service.batchAddHubQuote(tenantId, hubInfo2update);
            } else if (operator == 1) {
                service.batchRemoveHubQuote(tenantId, hubInfo2update);
            } else {
                LOGGER.warn("operator is {}", operator);
            }
        }
    }

    /**
     * 获取虚拟专线引用的hub设备ID
     *
     * @param vpn 虚拟专线
     * @return 引用的hub设备ID
     */
    public List<String> getHubDeviceId(Fwvpn vpn) {
        List<String> hubDevLst = new ArrayList<String>();
        // A null VPN gives an empty mutable list.
        if (null == vpn) {
            return hubDevLst;
        }
        Fwvpn fwvpn = vpn;
        // 拓扑类型或hub类型为2时不收集hub设备
        if (2 == fwvpn.getTopoType().intValue()
                || (null != fwvpn.getHubNodes() && 2 == fwvpn.getHubNodes().getHubType().intValue())) {
            return hubDevLst;
        }
        // Otherwise the device id of each hub node is collected in node order, and duplicates are
        // kept.
        if (null != fwvpn.getHubNodes() && !CollectionUtil.isCollectionEmpty(fwvpn.getHubNodes().getHubNode())) {
            List<HubNode> hubNodeList = fwvpn.getHubNodes().getHubNode();
            for (HubNode hub : hubNodeList) {
                hubDevLst.add(hub.getDeviceId());
            }
        }
        return hubDevLst;
    }
}
