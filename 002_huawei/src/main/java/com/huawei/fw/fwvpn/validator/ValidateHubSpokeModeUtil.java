/*
 * Validates the spoke side of a hub-and-spoke VPN configuration and throws a ValidatorException
 * carrying a message key at the first rule that fails. The public entry point checks the spoke
 * node list and fills a map keyed by device ID through ValidateVpnDeviceExistUtil. Only when
 * intelligent routing is enabled does it also check detection addresses and each spoke's out
 * ports. It then rejects any hub device that also appears as a spoke, and hands the map to
 * ValidateCommonUtil for the remaining node and subnet checks.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.commonvpn.model.SpokeOutPortDto;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.common.commonvpn.model.VpnDeviceNodeDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.FwVpnHandler;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hub&Spoke模式VPN节点校验类
 */
public final class ValidateHubSpokeModeUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ValidateHubSpokeModeUtil.class);

    /**
     * 合法的出接口优先级
     */
    private static final List<Integer> PRIORITY_ARR_ALL = Stream.of(1, 2, 3).collect(Collectors.toList());

    private ValidateHubSpokeModeUtil() {
    }

    /**
     * validateHubSpokeModeVpnNodeConfig
     *
     * @param vpnConfig 业务配置
     * @param configObject 配置模型
     * @param handler 处理类
     * @param networkList networkList
     * @param vpn vpnConfigModel
     * @throws BaseException 异常
     */
    public static void validateHubSpokeModeVpnNodeConfig(VPNConfig vpnConfig, ConfigObject configObject,
        FwVpnHandler handler, Set<String> networkList, Fwvpn vpn) throws BaseException {
        List<VpnDeviceNodeDto> spokeVpnNodeList = vpnConfig.getDeviceNodeList();
        // An empty spoke list is only an error when intelligent routing is on. Otherwise the
        // method returns at once, so the hub-overlap and common checks below are skipped as well.
        if (CollectionUtil.isCollectionEmpty(spokeVpnNodeList)) {
            if (vpnConfig.isEnableIntellRouting()) {
                LOGGER.error("The vpn node list is empty.");
                throw new ValidatorException("core.validator.vpn.spoke.node.devicelist.not.exist.0304210008");
            }
            return;
        }

        Map<String, VpnDeviceNodeDto> deviceSpokeNodeListMap = new HashMap<>();
        // The empty map is passed in for this call to fill. The hub-overlap check and
        // validateVpnDeviceNodeList below both read device IDs from it, so this call must come
        // first.
        ValidateVpnDeviceExistUtil.validateVpnDeviceNodeExist(spokeVpnNodeList, deviceSpokeNodeListMap, configObject,
            vpnConfig.getId(), vpnConfig.isEnableIntellRouting());

        // spoke设备智能选路校验
        if (vpnConfig.isEnableIntellRouting()) {
            // The detection-address check runs before any out-port check, so an address error is
            // reported even when the ports are also wrong.
            validateDetectionAddress(vpnConfig);
            validateSpokeOutPorts(spokeVpnNodeList);
        }

        // spoke设备不能是hub设备
        List<String> hubDeviLst = ValidateCommonUtil.getHubDeviceId(vpnConfig);
        // Each hub device ID is looked up among the spoke map's keys. The first match aborts the
        // whole validation.
        for (String devId : hubDeviLst) {
            if (deviceSpokeNodeListMap.containsKey(devId)) {
                LOGGER.error("The hub device can not be selected as spoke node.");
                throw new ValidatorException("core.validator.vpn.devicelist.contains.hub.node.0304210019");
            }
        }
        ValidateCommonUtil.validateVpnDeviceNodeList(deviceSpokeNodeListMap, handler, networkList, vpn);
        ValidateCommonUtil.validateSubnetOfMasterHubVpnNodes(vpnConfig, handler);
    }

    /**
     * validateDetectionAddress
     *
     * @param vpnConfig 入参
     * @throws ValidatorException 异常
     */
    private static void validateDetectionAddress(VPNConfig vpnConfig) throws ValidatorException {
        // A set hub destination address must be a valid unicast IP, and then every spoke needs a
        // valid source address. An empty destination is refused outright in switch link mode 0. In
        // any other mode it is allowed only if no spoke carries a source address; a spoke that
        // does is still reported as a missing destinationAddress.
        String destinationAddress = vpnConfig.getHubVpnConfig().getDestinationAddress();
        List<VpnDeviceNodeDto> vpnDeviceNodeDtoList = vpnConfig.getDeviceNodeList();
        if (StringUtil.isNotEmpty(destinationAddress)) {
            if (!ConfigPackgeUtil.accurateValidateUnicastIp(destinationAddress)) {
                LOGGER.error("The destination address ip {} is invalid.",
                    CommonEncodeForLog.commonEncodeForLog(destinationAddress));
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"destinationAddress"});
            }
            validateDetectionAddressUtil(vpnDeviceNodeDtoList);
        } else {
            if (0 == vpnConfig.getIntellRoutingParams().getSwitchLinkMode()) {
                LOGGER.error("The destinationAddress address ip is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"destinationAddress"});
            }
            for (VpnDeviceNodeDto vpnDeviceNodeDto : vpnDeviceNodeDtoList) {
                if (StringUtil.isNotEmpty(vpnDeviceNodeDto.getSourceAddress())) {
                    LOGGER.error("The destinationAddress address ip is null.");
                    throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{"destinationAddress"});
                }
            }
        }
    }

    /**
     * validateDetectionAddressUtil
     *
     * @param vpnDeviceNodeDtoList 入参
     * @throws ValidatorException 异常
     */
    private static void validateDetectionAddressUtil(List<VpnDeviceNodeDto> vpnDeviceNodeDtoList)
        throws ValidatorException {
        // Every spoke must carry a source address. An empty one is reported as a null parameter,
        // while a malformed one is reported as an invalid parameter.
        for (VpnDeviceNodeDto vpnDeviceNodeDto : vpnDeviceNodeDtoList) {
            String sourceAddress = vpnDeviceNodeDto.getSourceAddress();
            if (StringUtil.isStringEmpty(sourceAddress)) {
                LOGGER.error("The source address ip is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"sourceAddress"});
            }
            if (!ConfigPackgeUtil.accurateValidateUnicastIp(sourceAddress)) {
                LOGGER.error("The source address ip {} is invalid.",
                    CommonEncodeForLog.commonEncodeForLog(sourceAddress));
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"sourceAddress"});
            }
        }
    }

    /**
     * Each spoke is handled in turn. A spoke with no out ports must have a default outbound
     * interface on the device. More than three ports is a range error. A single "defaultoutport"
     * entry is handled by validateSpokeOutPortsUtil, and any other list is checked port by port.
     */
    private static void validateSpokeOutPorts(List<VpnDeviceNodeDto> spokeVpnNodeList) throws BaseException {
        LOGGER.info("Validate out ports for spoke device.");
        List<SpokeOutPortDto> outPortDtoList = null;
        for (VpnDeviceNodeDto vpnDeviceNodeDto : spokeVpnNodeList) {
            outPortDtoList = vpnDeviceNodeDto.getOutPorts();

            if (CollectionUtil.isCollectionEmpty(outPortDtoList)) {
                LOGGER.info("Out ports is empty, will be used as default out port.");
                validateDefaultOutPort(vpnDeviceNodeDto.getDeviceId(), vpnDeviceNodeDto.getDeviceName());
                continue;
            }
            // For example, four ports fail here before any single port is looked at.
            if (outPortDtoList.size() > 3) {
                LOGGER.error("The out port of Spoke is bigger than 3.");
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"outPorts"});
            }
            if (!validateSpokeOutPortsUtil(outPortDtoList, vpnDeviceNodeDto)) {
                // These lists and the map are new for each device, so names and priorities need
                // only be unique within one device, not across spokes.
                List<Integer> priorityArrValidate = new ArrayList<>();
                Map<String, String> logicMap = new HashMap<>();
                List<String> upIfListAll =
                    IpsecVpnDevUtil.INSTANCE.getUpIfAndLogicMap(vpnDeviceNodeDto.getDeviceId(), true, logicMap);
                List<String> upIfListValidate = new ArrayList<>();
                for (SpokeOutPortDto outPortDto : outPortDtoList) {
                    validateOutPort(outPortDto, priorityArrValidate, upIfListAll, logicMap, upIfListValidate);
                }
            }
        }
    }

    /**
     * Returns true only for a list of exactly one port named "defaultoutport", matched
     * case-insensitively. That port's next hop may be empty, but if it is set it must be a valid
     * unicast IP, and the device must have a default outbound interface. When it returns false,
     * the caller runs the full per-port checks, so a "defaultoutport" entry among two or three
     * ports is treated like any other name.
     */
    private static boolean validateSpokeOutPortsUtil(List<SpokeOutPortDto> outPortDtoList,
        VpnDeviceNodeDto vpnDeviceNodeDto) throws BaseException {
        if (outPortDtoList.size() == 1) {
            SpokeOutPortDto outPortDto = outPortDtoList.get(0);
            if ("defaultoutport".equalsIgnoreCase(outPortDto.getName())) {
                LOGGER.info("Out ports is default out port.");
                String ip = outPortDto.getNextHop();
                if (!StringUtil.isStringEmpty(ip) && !ConfigPackgeUtil.accurateValidateUnicastIp(ip)) {
                    LOGGER.error("The nexthop address ip {} is invalid.", CommonEncodeForLog.commonEncodeForLog(ip));
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"outPort.nextHop"});
                }
                validateDefaultOutPort(vpnDeviceNodeDto.getDeviceId(), vpnDeviceNodeDto.getDeviceName());
                return true;
            }
        }
        return false;
    }

    /**
     * A null entry is rejected first. The checks then run in the order name, priority, next hop,
     * and the first one that fails is reported.
     */
    private static void validateOutPort(SpokeOutPortDto outPortDto, List<Integer> priorityArrValidate,
        List<String> upIfListAll, Map<String, String> logicMap, List<String> upIfListValidate)
        throws ValidatorException {
        LOGGER.info("Validate out port.");

        if (null == outPortDto) {
            LOGGER.error("The out port of Spoke is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"outPort"});
        }
        validateOutPortName(outPortDto, upIfListAll, logicMap, upIfListValidate);
        // Unboxing is guarded, so a missing priority reaches the range check as null instead of
        // raising NullPointerException here.
        validateOutPortPriority(outPortDto.getPriority() == null ? null : outPortDto.getPriority().intValue(),
            priorityArrValidate);
        validateIP(outPortDto.getNextHop(), "outPort.nextHop");
    }

    private static void validateOutPortPriority(Integer priority, List<Integer> priorityArrValidate)
        throws ValidatorException {
        LOGGER.info("Validate out port priority.");

        // A valid priority is recorded so that later ports on the same device cannot reuse it. For
        // example, priorities 1 then 1 fail on the second port, and a priority of 4 fails because
        // it is not in the set.
        if (PRIORITY_ARR_ALL.contains(priority) && !priorityArrValidate.contains(priority)) {
            priorityArrValidate.add(priority);
            return;
        }
        LOGGER.error("The out port priority of Spoke is invalid.");
        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
            new String[]{"priority"});
    }

    private static void validateOutPortName(SpokeOutPortDto outPortDto, List<String> upIfListAll,
        Map<String, String> logicMap, List<String> upIfListValidate) throws ValidatorException {
        LOGGER.info("Validate out port name. logicMap {}.", logicMap);
        String newName = outPortDto.getName();
        // When the device maps this port name to a logical name, the logical name is the one
        // checked and is also written back to the DTO. This changes the caller's input object.
        if (!CollectionUtil.isMapEmpty(logicMap)) {
            if (logicMap.containsKey(outPortDto.getName())) {
                newName = logicMap.get(outPortDto.getName());
                outPortDto.setLogicName(newName);
                LOGGER.info("outPortDto new name {} to loginc name {}.", outPortDto.getName(), newName);
            }
        }
        // The effective name must be one of the device's up interfaces and must not already be
        // used by an earlier port on the same device.
        if (upIfListAll.contains(newName) && !upIfListValidate.contains(newName)) {
            upIfListValidate.add(newName);
            return;
        }
        LOGGER.error("The outPortName of Spoke is invalid.");
        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
            new String[]{"outPortName"});
    }

    /**
     * An empty value is accepted as unset. Only a non-empty value has to be a unicast IP.
     */
    private static void validateIP(String ip, String fieldName) throws ValidatorException {
        if (StringUtil.isStringEmpty(ip)) {
            return;
        }
        if (!ConfigPackgeUtil.accurateValidateUnicastIp(ip)) {
            LOGGER.error("The nexthop address ip {} is invalid.", CommonEncodeForLog.commonEncodeForLog(ip));
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{fieldName});
        }
    }

    private static void validateDefaultOutPort(String deviceId, String deviceName) throws BaseException {
        // An empty result from validateUpIf is taken to mean the device has no default outbound
        // interface. When the device connects to an HRP heartbeat interface, the error instead
        // asks for the mirror group to be configured first. Both errors carry the device name.
        if (CollectionUtil.isCollectionEmpty(ValidateCommonUtil.validateUpIf(deviceId, false))) {
            if (IpsecVpnDevUtil.INSTANCE.isConnectToAcHrpHeartIf(deviceId)) {
                LOGGER.error("device has hrp heart interface, config mirror group first");
                throw new ValidatorException("core.validator.vpn.finish.mirror.group.config.first.0x00f30129",
                    new String[]{deviceName});
            }
            LOGGER.error("The default outbound interface for device {} is not exist.",
                CommonEncodeForLog.commonEncodeForLog(deviceName));
            throw new ValidatorException("core.validator.vpn.no.default.outbound.interface.0x00f30070",
                new String[]{deviceName});
        }
    }

}
