/*
 * Validates the hub and spoke parts of a VPN configuration before they are applied, changing the
 * configuration objects in place as it goes. Hub device ids in a mirror group are replaced by the
 * group master, and device ids are lower-cased. Spoke validation runs in this order:
 * validateVpnDeviceNodeList builds a per-device table of known subnets;
 * doValidateVpnDeviceNodeList then checks each spoke's outbound ports, limit and permitted
 * networks against that table. Permitted networks are enriched with their IPv4 network and name
 * before being collected into the caller's shared set, which rejects a network claimed twice.
 * Every failure is reported as a ValidatorException carrying a message key.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.commonvpn.model.HubVpnConfigDto;
import com.huawei.common.commonvpn.model.HubVpnNodeDto;
import com.huawei.common.commonvpn.model.PermitNetworkDto;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.common.commonvpn.model.VpnDeviceNodeDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwvpn.FwVpnHandler;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ValidateCommonUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ValidateCommonUtil.class);

    private ValidateCommonUtil() {
    }

    /**
     * 收集 deviceMap.
     *
     * @param deviceIds
     * @return deviceMap
     * @throws BaseException
     */
    public static Map<String, DeviceEntity> collectDeviceMap(List<String> deviceIds) throws BaseException {
        // Looks up all requested devices in one call; an empty result means none of the ids is
        // known.
        List<DeviceEntity> deviceList = CommonUtil.getDevicesByDeviceIdList(deviceIds);
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            LOGGER.error("Device node does not exist .");
            throw new ValidatorException("core.validator.vpn.cloud.device.not.exist.0304210028");
        }
        // Keys entities by device id; Collectors.toMap throws IllegalStateException if the lookup
        // returns two entities with the same id.
        return deviceList.stream().collect(Collectors.toMap(DeviceEntity::getId, temp -> temp));
    }

    /**
     * 获取Hub节点设备ID，镜像组中的设备替换为主设备.
     *
     * @param hubNodes
     * @return deviceIds
     */
    public static List<String> generateHubNodes(List<HubVpnNodeDto> hubNodes) {
        // Returns ids in the same order as hubNodes, and also rewrites each mirror-group member's
        // DTO to the master id. Two hubs from the same mirror group therefore both yield that
        // master's id.
        List<String> deviceIds = new ArrayList<>(hubNodes.size());
        for (HubVpnNodeDto hubDto : hubNodes) {
            if (!FwHrpUtils.isFwInMirrorGroup(hubDto.getDeviceId())) {
                deviceIds.add(hubDto.getDeviceId());
            } else {
                String masterId = FwHrpUtils.getFwMirrorGroupMaster(hubDto.getDeviceId());
                LOGGER.info("HubNode {} has master {}, update Hub deviceId", hubDto.getDeviceId(), masterId);
                hubDto.setDeviceId(masterId);
                deviceIds.add(masterId);
            }
        }
        return deviceIds;
    }

    /**
     * check FW镜像组状态.
     *
     * @param device
     * @throws ValidatorException
     */
    public static void validateFwMirroState(DeviceEntity device) throws ValidatorException {
        // A missing entity is not an error here; the later up-interface lookup receives the same
        // null.
        if (null == device) {
            return;
        }

        String deviceId = device.getId();

        // Devices whose status is above 2 are skipped, as is a device with no status set.
        if (device.getStatus() != null && device.getStatus() > 2) {
            LOGGER.info("validateFwMirroStatus device {} state {} is not online.", deviceId, device.getStatus());
            return;
        }
        if (!FwHrpUtils.isFwInMirrorGroup(deviceId)) {
            LOGGER.info("validateFwMirroStatus deviceId:{} is not in fw mirror group.", deviceId);
            return;
        }
        // Only a non-active member of a mirror group reaches the master lookup below.
        String state = FwHrpUtils.getFwMirrorGroupDeviceState(deviceId);
        if (StringUtil.equal("active", state)) {
            LOGGER.info("validateFwMirroStatus deviceId:{} is master.", deviceId);
            return;
        }

        String masterId = FwHrpUtils.getFwMirrorGroupMaster(deviceId);
        // A master id equal to the device's own id means no other member acts as master, so the
        // device's name goes into the error.
        if (StringUtil.equal(masterId, deviceId)) {
            LOGGER.error("validateFwMirroStatus deviceId:{} can't find master device in fw mirror group.", deviceId);
            throw new ValidatorException("core.validator.vpn.mirror.group.has.no.master.0x00f3012a",
                    new String[]{device.getName()});
        }
    }

    /**
     * 获取全部配置的Hub设备.
     *
     * @param vpnConfig
     * @return List<String>
     */
    public static List<String> getHubDeviceId(VPNConfig vpnConfig) {
        List<String> hubLst = new ArrayList<>();
        // Requires a non-null hub config; the master nodes are read only when hub type is 1, so
        // any other type gives an empty list.
        List<HubVpnNodeDto> hubVpnNode = vpnConfig.getHubVpnConfig().getMasterHubVpnNodes();
        if (1 == vpnConfig.getHubVpnConfig().getHubType()) {
            for (HubVpnNodeDto hubDto : hubVpnNode) {
                hubLst.add(hubDto.getDeviceId());
            }
        }
        return hubLst;
    }

    /**
     * deviceId string To lowerCase.
     *
     * @param vpnConfig
     */
    public static void deviceIdToLowerCase(VPNConfig vpnConfig) {
        LOGGER.debug("deviceIdToLowerCase");
        // Ids that are null or empty are left unchanged; all others are lower-cased in place on
        // the DTOs.
        String deviceId = null;
        // HubVpn config
        if (null != vpnConfig.getHubVpnConfig()
                && 1 == vpnConfig.getHubVpnConfig().getHubType()
                && !CollectionUtil.isCollectionEmpty(vpnConfig.getHubVpnConfig().getMasterHubVpnNodes())) {
            for (HubVpnNodeDto hubNode : vpnConfig.getHubVpnConfig().getMasterHubVpnNodes()) {
                deviceId = hubNode.getDeviceId();
                if (StringUtil.isNotEmpty(deviceId)) {
                    hubNode.setDeviceId(StringUtil.toLowerCase(deviceId));
                }
            }
        }
        // deviceNodeList
        if (!CollectionUtil.isCollectionEmpty(vpnConfig.getDeviceNodeList())) {
            for (VpnDeviceNodeDto vpnDeviceNodeDto : vpnConfig.getDeviceNodeList()) {
                deviceId = vpnDeviceNodeDto.getDeviceId();
                if (StringUtil.isNotEmpty(deviceId)) {
                    vpnDeviceNodeDto.setDeviceId(StringUtil.toLowerCase(deviceId));
                }
            }
        }
    }

    /**
     * 校验DeviceNodeList.
     *
     * @param deviceNodeListMap
     * @param handler
     * @param networkList
     * @param vpn
     * @throws BaseException
     */
    public static void validateVpnDeviceNodeList(
            Map<String, VpnDeviceNodeDto> deviceNodeListMap,
            FwVpnHandler handler,
            Set<String> networkList,
            Fwvpn vpn) throws BaseException {
        LOGGER.debug("validateVpnDeviceNodeList");
        Map<String, PermitNetworkDto> networkMap = null;
        // Maps each device id to its subnets, keyed by subnet id, as reported by the handler.
        Map<String, Map<String, PermitNetworkDto>> deviceNetworkMap = new HashMap<String, Map<String, PermitNetworkDto>>();

        for (Map.Entry<String, VpnDeviceNodeDto> vpnNode : deviceNodeListMap.entrySet()) {
            // A fresh map per device; a device with no subnets still gets an empty map, so a later
            // lookup finds no subnet and raises the network-not-exist error.
            networkMap = new HashMap<String, PermitNetworkDto>();
            List<PermitNetworkDto> netDtoLst = handler.getDeviceSubnetList(vpnNode.getKey());

            if (!CollectionUtil.isCollectionEmpty(netDtoLst)) {
                for (PermitNetworkDto netDto : netDtoLst) {
                    networkMap.put(netDto.getId(), netDto);
                }
            }
            deviceNetworkMap.put(vpnNode.getKey(), networkMap);
        }
        // networkList is the caller's set and keeps growing across spokes, which is how a network
        // shared by two spokes is detected.
        doValidateVpnDeviceNodeList(deviceNodeListMap, deviceNetworkMap, networkList, vpn);
    }

    /**
     * 校验 Spoke 设备节点列表.
     *
     * @param deviceNodeListMap
     * @param deviceNetworkMap
     * @param networkList
     * @param vpn
     * @throws BaseException
     */
    private static void doValidateVpnDeviceNodeList(
            Map<String, VpnDeviceNodeDto> deviceNodeListMap,
            Map<String, Map<String, PermitNetworkDto>> deviceNetworkMap,
            Set<String> networkList,
            Fwvpn vpn) throws BaseException {
        LOGGER.debug("doValidateVpnDeviceNodeList");
        String deviceId;
        String deviceName;
        Map<String, String> mirrMap = new HashMap<String, String>();
        Map<String, DeviceNode> deviceNodeMap = new HashMap<String, DeviceNode>();
        // Indexes the existing device nodes of vpn by device id so each spoke can be checked
        // against its earlier port assignments.
        fillDeviceNodeMap(vpn, deviceNodeMap);
        for (VpnDeviceNodeDto vpnDeviceNode : deviceNodeListMap.values()) {
            deviceId = vpnDeviceNode.getDeviceId();
            deviceName = vpnDeviceNode.getDeviceName();
            // When no ports are given, the device must have at least one up interface.
            // validateUpIf(..., false) also enforces the mirror-group state first and may throw on
            // its own.
            if (CollectionUtil.isCollectionEmpty(vpnDeviceNode.getDevicePorts())
                    && CollectionUtil.isCollectionEmpty(validateUpIf(deviceId, false))) {
                // A missing interface gets a more specific error when the device is linked to a
                // heart interface.
                if (IpsecVpnDevUtil.INSTANCE.isConnectToAcHrpHeartIf(deviceId)) {
                    LOGGER.error("device has hrp heart interface, config mirror group first");
                    throw new ValidatorException("core.validator.vpn.finish.mirror.group.config.first.0x00f30129",
                            new String[]{deviceName});
                }
                LOGGER.error("The default outbound interface for device {} is not exist.", deviceName);
                throw new ValidatorException("core.validator.vpn.no.default.outbound.interface.0x00f30070",
                        new String[]{deviceName});
            }
            // node is null for a device not present in vpn; validateSpokeDevPorts then has no
            // earlier port names to compare against.
            DeviceNode node = deviceNodeMap.get(deviceId);
            validateSpokeDevPorts(vpnDeviceNode, node);
            validateLimit(vpnDeviceNode);
            List<PermitNetworkDto> permitNetworkList = vpnDeviceNode.getPermitNetworkList();
            if (CollectionUtil.isCollectionEmpty(permitNetworkList)) {
                LOGGER.error("The network for device {} can not be empty.", deviceName);
                throw new ValidatorException("core.validator.vpn.cloud.device.network.not.exist.0304210031");
            }
            // Must run before collectSpokeNetwork, which reads the IPv4 network that this step
            // copies from the device's subnet table.
            setPermitNetwork(deviceNetworkMap, vpnDeviceNode, deviceName, permitNetworkList);
            if (!IpsecVpnDevUtil.INSTANCE.isDevicePeerInNodes(deviceId, mirrMap)) {
                collectSpokeNetwork(permitNetworkList, networkList, deviceName);
            }
        }
    }

    private static void setPermitNetwork(Map<String, Map<String, PermitNetworkDto>> deviceNetworkMap,
                                         VpnDeviceNodeDto vpnDeviceNode,
                                         String deviceName,
                                         List<PermitNetworkDto> permitNetworkList) throws ValidatorException {
        LOGGER.debug("setPermitNetwork");
        String networkId = null;
        PermitNetworkDto networkDto = null;
        String network = null;
        // Entries without an id are user-defined subnets and keep the values they arrived with.
        for (PermitNetworkDto permitNetwork : permitNetworkList) {
            // 自定义子网，id为空
            if (StringUtil.isStringEmpty(permitNetwork.getId())) {
                LOGGER.debug("self defined subnet, no subnetId");
                continue;
            }
            // The id is lower-cased before lookup, so it matches only subnet keys stored in lower
            // case.
            networkId = StringUtil.toLowerCase(permitNetwork.getId());
            // Relies on validateVpnDeviceNodeList having stored an inner map under this node's
            // device id.
            networkDto = deviceNetworkMap.get(vpnDeviceNode.getDeviceId()).get(networkId);
            if (null == networkDto) {
                LOGGER.error("The network {} for device {} is not exist.", permitNetwork.getIpv4Network(), deviceName);
                throw new ValidatorException("core.validator.vpn.cloud.device.network.not.exist.new.0304210042");
            }
            network = networkDto.getIpv4Network();
            // Overwrites the client-supplied network and name with the values known for that
            // subnet.
            permitNetwork.setIpv4Network(network);
            permitNetwork.setNetworkName(networkDto.getNetworkName());
        }
    }

    /**
     * Fill deviceNode Map.
     *
     * @param vpn
     * @param deviceNodeMap
     */
    private static void fillDeviceNodeMap(Fwvpn vpn, Map<String, DeviceNode> deviceNodeMap) {
        // Leaves the map empty when vpn, its node container or its node list is absent.
        if (null != vpn
                && vpn.getDeviceNodes() != null
                && !CollectionUtil.isCollectionEmpty(vpn.getDeviceNodes().getDeviceNode())) {
            List<DeviceNode> deviceNode = vpn.getDeviceNodes().getDeviceNode();
            for (DeviceNode node : deviceNode) {
                deviceNodeMap.put(node.getDeviceId(), node);
            }
        }
    }

    /**
     * validate subnet of master hub vpn node.
     *
     * @param vpnConfig
     * @param handler
     * @throws BaseException
     */
    public static void validateSubnetOfMasterHubVpnNodes(VPNConfig vpnConfig, FwVpnHandler handler)
    throws BaseException {
        // A missing hub config counts as type 0, so only hub type 1 is checked.
        if (Optional.ofNullable(vpnConfig.getHubVpnConfig()).map(HubVpnConfigDto::getHubType).orElse(0)
                != 1) {
            return;
        }
        if (CollectionUtil.isCollectionEmpty(vpnConfig.getHubVpnConfig().getMasterHubVpnNodes())) {
            LOGGER.info("no master hub vpn node");
            return;
        }
        // Only the first master hub node has its networks verified and filled.
        HubVpnNodeDto masterHubNode = vpnConfig.getHubVpnConfig().getMasterHubVpnNodes().get(0);

        List<PermitNetworkDto> subnetList = handler.getDeviceSubnetList(masterHubNode.getDeviceId());
        // A null subnet list becomes an empty map, so every entry with an id then fails the lookup
        // below; duplicate subnet ids make toMap throw.
        Map<String, PermitNetworkDto> networkMap = Optional.ofNullable(subnetList).orElseGet(ArrayList::new).stream()
                .collect(Collectors.toMap(PermitNetworkDto::getId, Function.identity()));
        for (PermitNetworkDto permitNetworkDto : masterHubNode.getPermitNetworkList()) {
            String subnetId = permitNetworkDto.getId();
            // Entries with an empty id are user-defined subnets and are not looked up.
            if (StringUtil.isStringEmpty(subnetId)) {
                continue;
            }
            PermitNetworkDto subnet = networkMap.get(subnetId);
            if (subnet == null) {
                throw new ValidatorException("core.validator.vpn.cloud.device.network.not.exist.new.0304210042");
            }
            permitNetworkDto.setIpv4Network(subnet.getIpv4Network());
            permitNetworkDto.setNetworkName(subnet.getNetworkName());
        }
        LOGGER.info("masterHubNode permit network is {}", masterHubNode.getPermitNetworkList());
    }

    /**
     * 校验出端口.
     *
     * @param deviceId
     * @param isAll
     * @return upIfs
     * @throws BaseException
     */
    public static List<String> validateUpIf(String deviceId, boolean isAll) throws BaseException {
        // Fetches the entity, applies the mirror-group check, then asks for its up interfaces.
        // isAll is passed straight through to that call.
        DeviceEntity devOut = CommonUtil.getDeviceEntity(deviceId);
        validateFwMirroState(devOut);
        return IpsecVpnDevUtil.INSTANCE.getUpIfByDevice(devOut, isAll);
    }

    /**
     * validateSpokeDevPorts.
     *
     * @param vpnDeviceNode
     * @param node
     * @throws BaseException
     */
    private static void validateSpokeDevPorts(VpnDeviceNodeDto vpnDeviceNode, DeviceNode node) throws BaseException {
        // Built before the empty-ports return but only used in the loop.
        Map<String, String> oldLogicIfMap = new HashMap<String, String>();
        fillOldLogicIfMap(node, oldLogicIfMap);

        List<String> devPorts = vpnDeviceNode.getDevicePorts();
        if (CollectionUtil.isCollectionEmpty(devPorts)) {
            return;
        }
        Map<String, String> logicMap = new HashMap<String, String>();
        // Gets every up interface of the device and fills logicMap, which maps a port name to its
        // logical interface name.
        List<String> upIfListAll = IpsecVpnDevUtil.INSTANCE.getUpIfAndLogicMap(vpnDeviceNode.getDeviceId(),
                true,
                logicMap);
        LOGGER.info("validateSpokeDevPorts upIfListAll {}.", upIfListAll);
        List<String> upIfListValidate = new ArrayList<String>(devPorts.size());
        List<String> newDevPorts = new ArrayList<String>(devPorts.size());
        String newName;
        String oldLogicIf;
        // Example: devPort "p1" with logicMap {p1→L1} becomes "p1~L1" and is validated as "L1". If
        // the stored node had "p1~L2", it throws with "L2"; if the stored node had "p1~p1", it
        // throws with an empty string instead.
        for (String devPort : devPorts) {
            newName = devPort;
            oldLogicIf = oldLogicIfMap.get(devPort);
            if (!CollectionUtil.isMapEmpty(logicMap) && logicMap.containsKey(devPort)) {
                newName = logicMap.get(devPort);
                if (oldLogicIf != null && !oldLogicIf.equals(newName)) {
                    throw new ValidatorException(
                            "core.validator.vpn.outport.logic.change.0304210060",
                            new String[]{devPort, oldLogicIf.equals(devPort) ? "" : oldLogicIf});
                }
                newDevPorts.add(devPort + "~" + newName);
                LOGGER.info("devPort new name {} to loginc name {}.", devPort, newName);
            } else {
                newDevPorts.add(newName);
            }

            // Each resolved name must be among the up interfaces and appear only once; listing
            // "p1" twice fails on the second one.
            if (!upIfListAll.contains(newName) || upIfListValidate.contains(newName)) {
                LOGGER.error("The device port name {} of Spoke is invalid.", newName);
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"devicePorts"});
            }
            upIfListValidate.add(newName);
        }
        // Replaces the request's ports with the "port~logical" form, so the stored node yields the
        // old mapping next time.
        vpnDeviceNode.setDevicePorts(newDevPorts);
    }

    /**
     * Fill old LogicIfmap.
     *
     * @param node
     * @param oldLogicIfMap
     */
    private static void fillOldLogicIfMap(DeviceNode node, Map<String, String> oldLogicIfMap) {
        if (node != null && !CollectionUtil.isCollectionEmpty(node.getDevicePorts())) {
            for (String devicePort : node.getDevicePorts()) {
                // Only the first two parts of a "port~logical" entry are kept, as port to logical
                // name; entries without "~" are ignored.
                String[] ports = devicePort.split("~");
                if (ports.length > 1) {
                    oldLogicIfMap.put(ports[0], ports[1]);
                }
            }
        }
    }

    private static void collectSpokeNetwork(
            List<PermitNetworkDto> permitNetworkList,
            Set<String> networkList,
            String deviceName) throws ValidatorException {
        String network;
        // Networks are added as they pass, so a network repeated inside one spoke's list is
        // rejected as well.
        for (PermitNetworkDto permitNetwork : permitNetworkList) {
            network = permitNetwork.getIpv4Network();
            // Each network must pass the address check before the duplicate check.
            ValidateHubConfigUtil.checkIpValid(network);
            if (networkList.contains(network)) {
                LOGGER.error("The network {} of spoke nodes {} is duplicate.", network, deviceName);
                throw new ValidatorException("core.validator.vpn.device.subnet.same.0304210021");
            }
            networkList.add(network);
        }
        // 校验 Spoke nodes 所含有的 SUBNET 数量
        ValidateHubConfigUtil.checkNetworkNumber(permitNetworkList.size(), "Spoke");
    }

    /**
     * validate Limit
     *
     * @param vpnDeviceNode
     * @throws ValidatorException
     */
    private static void validateLimit(VpnDeviceNodeDto vpnDeviceNode) throws ValidatorException {
        // A missing limit is stored as 0, which is accepted like an explicit 0.
        Integer limit = vpnDeviceNode.getLimit();
        if (null == limit) {
            vpnDeviceNode.setLimit(0);
            return;
        }

        if (0 == limit) {
            return;
        }

        // Accepted range is 8 to 4194303 inclusive: 8 and 4194303 pass, while 5 and 4194304 throw.
        if (8 <= limit && 4194303 >= limit) {
            return;
        }

        LOGGER.error("The limit {} is invalid.", CommonEncodeForLog.commonEncodeForLog(limit));
        throw new ValidatorException("core.validator.vpn.limit.invalid.0304210039");
    }
}
