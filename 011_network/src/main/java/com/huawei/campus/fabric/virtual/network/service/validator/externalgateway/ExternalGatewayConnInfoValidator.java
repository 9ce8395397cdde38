/*
 * Validates the connection part of an external gateway request, which holds either VLANIF device
 * entries or VBDIF connect groups, chosen by the interface access type. checkConnInfo picks one
 * branch. That branch rejects an empty list, tests every pair of entries for overlapping IPv4 and
 * IPv6 local subnets, and enforces unique names and VLANs. It then checks each entry's addresses,
 * ports, VLAN and description. checkDeviceNum separately caps device and group counts and the
 * priority device list. The VLANIF branch also rewrites each entry's local port list, so it
 * changes the DTO it validates.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.externalgateway;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.BdifConnectDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DevicePortDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.FabricDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * external gateway conn info vlidator.
 */
class ExternalGatewayConnInfoValidator extends ExternalGatewayValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGatewayConnInfoValidator.class);
    /**
     * Upper bound on distinct device ids across VLANIF entries; entries that share a device id
     * count once.
     */
    private static final int VLANIF_DEVICE_NUM = 4;
    /**
     * At most one VBDIF connect group is allowed.
     */
    private static final int VBDIF_GROUP_NUM = 1;
    /**
     * Each VBDIF group must span exactly this many distinct devices, no fewer and no more.
     */
    private static final int VBDIF_GROUP_DEVICE_NUM = 2;
    /**
     * Upper bound on the size of the priority device list.
     */
    private static final int PRIORITY_DEVICE_NUM = 2;

    /**
     * Check connect input
     *
     * @param fabricDto input info
     * @param accessType interface access type
     * @throws BaseException exceptions
     */
    void checkConnInfo(InterfaceAccessType accessType, FabricDto fabricDto)
            throws BaseException {
        // Checked before dispatch because both branches read their list from the fabric.
        if (null == fabricDto) {
            LOGGER.error("Check external gateway fail, fabric is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"fabric"});
        }
        // Any access type other than VLANIF or VBDIF, including null, passes with no connection
        // checks.
        if (InterfaceAccessType.VLANIF.equals(accessType)) {
            checkVlanif(fabricDto.getDeviceList());
        } else if (InterfaceAccessType.VBDIF.equals(accessType)) {
            checkVbdif(fabricDto.getBdifConnectList());
        }
    }

    /**
     * check device num
     *
     * @param dto ExternalGatewayDto
     * @throws BaseException exception
     */
    void checkDeviceNum(ExternalGatewayDto dto) throws BaseException {
        // Both counts start at zero, so the limit check for the access type that is not in use
        // always passes.
        int vlanifLimit = 0;
        int vbdifGroupLimit = 0;
        if (InterfaceAccessType.VLANIF.equals(dto.getInterfaceAccessType())) {
            // Counts distinct device ids, not entries. Five entries on devices A, A, B, C, D give
            // 4 and pass, while five different devices give 5 and fail.
            vlanifLimit = dto.getFabric().getDeviceList().stream().map(DeviceDto::getDeviceId)
                    .collect(Collectors.toSet()).size();
        } else if (InterfaceAccessType.VBDIF.equals(dto.getInterfaceAccessType())) {
            // Here the count is the number of groups, so a second group already exceeds the limit
            // of one.
            vbdifGroupLimit = dto.getFabric().getBdifConnectList().size();
        }
        if (vlanifLimit > VLANIF_DEVICE_NUM) {
            LOGGER.error("Check external gateway fail, multi border is not permitted.");
            throw new ValidatorException("virtualnetwork.validator.ext.vlanif.device.num.limit.error.0x024d0a14");
        }
        if (vbdifGroupLimit > VBDIF_GROUP_NUM) {
            LOGGER.error("Check external gateway fail, multi border is not permitted.");
            throw new ValidatorException("virtualnetwork.validator.ext.vbdif.device.num.limit.error.0x024d0a15");
        }
        // Each group's device ports are reduced to distinct device ids. Two ports on the same
        // device give a set of 1 and are rejected, and so are three devices.
        if (InterfaceAccessType.VBDIF.equals(dto.getInterfaceAccessType())) {
            for (BdifConnectDto item : dto.getFabric().getBdifConnectList()) {
                List<DevicePortDto> devicePortDtos = item.getDevicePorts();
                Set<String> devices = devicePortDtos.stream().map(dev -> dev.getDeviceId())
                        .collect(Collectors.toSet());
                if (devices.size() != VBDIF_GROUP_DEVICE_NUM) {
                    throw new ValidatorException(
                            "virtualnetwork.validator.ext.vbdif.device.num.limit.error.0x024d0a15");
                }
            }
        }
        // An absent or empty priority list is accepted.
        if (!CollectionUtil.isCollectionEmpty(dto.getPriorityDevice())
                && dto.getPriorityDevice().size() > PRIORITY_DEVICE_NUM) {
            throw new ValidatorException("virtualnetwork.validator.ext.priority.device.num.limit.error.0x024d0a16");
        }
    }

    /**
     * Rejects an empty list and runs the pairwise overlap check over the whole list before walking
     * the entries in order. A duplicate non-empty name throws at once, but duplicate VLANs are
     * gathered and reported together only after every entry has passed its own checks. Example:
     * VLANs 10, 20, 10 leave the set {10, 20} of size 2 against 3 entries, so the error carries
     * [10].
     */
    private void checkVlanif(List<DeviceDto> vlanifDto) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(vlanifDto)) {
            LOGGER.error("Check external gateway fail, devices is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"devices"});
        }
        checkVlanifLocalIpOverLap(vlanifDto);
        Set<String> names = new HashSet<>();
        Set<Integer> vlans = new HashSet<>();
        Set<Integer> vlansDup = new HashSet<>();
        for (DeviceDto device : vlanifDto) {
            if (StringUtil.isNotEmpty(device.getName())) {
                // Names are optional: an empty name skips both the pattern check and the
                // uniqueness check, so several unnamed entries are allowed.
                if (!CommonStringUtil.isPatternValid(device.getName(), PatternConstants.CHINESE)) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{device.getName()});
                }
                if (!names.add(device.getName())) {
                    throw new ValidatorException("virtualnetwork.validator.vn.conn.name.conflict.0x014d0b01");
                }
            }
            // A VLAN already seen is recorded as a duplicate before being added, so vlansDup holds
            // each repeated VLAN once.
            if (vlans.contains(device.getVlan())) {
                vlansDup.add(device.getVlan());
            }
            vlans.add(device.getVlan());
            // This call also copies a set localPort into localPorts, so the DTO is changed as it
            // is validated.
            checkVlanifDevice(device);
        }
        if (vlanifDto.size() != vlans.size()) {
            throw new ValidatorException("virtualnetwork.validator.vlan.obtain.fail.0x014d0100",
                    new String[]{String.valueOf(vlansDup)});
        }
    }

    /**
     * Mirrors checkVlanif for VBDIF connect groups, with the same empty-list, overlap, name and
     * VLAN rules; each group's own checks come from checkVbdifDevice.
     */
    private void checkVbdif(List<BdifConnectDto> vbdifDto) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(vbdifDto)) {
            LOGGER.error("Check external gateway fail, devices is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"devices"});
        }
        checkVbdifLocalIpOverLap(vbdifDto);
        Set<String> names = new HashSet<>();
        Set<Integer> vlans = new HashSet<>();
        Set<Integer> vlansDup = new HashSet<>();
        for (BdifConnectDto device : vbdifDto) {
            if (StringUtil.isNotEmpty(device.getName())) {
                if (!CommonStringUtil.isPatternValid(device.getName(), PatternConstants.CHINESE)) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{device.getName()});
                }
                if (!names.add(device.getName())) {
                    throw new ValidatorException("virtualnetwork.validator.vn.conn.name.conflict.0x014d0b01");
                }
            }
            if (vlans.contains(device.getVlan())) {
                vlansDup.add(device.getVlan());
            }
            vlans.add(device.getVlan());
            checkVbdifDevice(device);
        }
        if (vbdifDto.size() != vlans.size()) {
            throw new ValidatorException("virtualnetwork.validator.vlan.obtain.fail.0x014d0100",
                    new String[]{String.valueOf(vlansDup)});
        }
    }

    /**
     * Compares each unordered pair once, with j starting after i, so n entries take n(n-1)/2
     * comparisons and a single entry is never compared. Both address families are checked for each
     * pair.
     */
    private void checkVlanifLocalIpOverLap(List<DeviceDto> vlanifDto) throws BaseException {
        int deviceSize = vlanifDto.size();
        for (int i = 0; i < deviceSize - 1; i++) {
            for (int j = i + 1; j < deviceSize; j++) {
                checkIpv4OverLap(vlanifDto.get(i).getLocalIp(), vlanifDto.get(j).getLocalIp(),
                        vlanifDto.get(i).getMask(), vlanifDto.get(j).getMask());
                checkIpv6OverLap(vlanifDto.get(i).getLocalIpV6(), vlanifDto.get(j).getLocalIpV6(),
                        vlanifDto.get(i).getMaskV6(), vlanifDto.get(j).getMaskV6());
            }
        }
    }

    private void checkVbdifLocalIpOverLap(List<BdifConnectDto> vbdifDto) throws BaseException {
        int deviceSize = vbdifDto.size();
        for (int i = 0; i < deviceSize - 1; i++) {
            for (int j = i + 1; j < deviceSize; j++) {
                checkIpv4OverLap(vbdifDto.get(i).getLocalIp(), vbdifDto.get(j).getLocalIp(),
                        vbdifDto.get(i).getMask(), vbdifDto.get(j).getMask());
                checkIpv6OverLap(vbdifDto.get(i).getLocalIpV6(), vbdifDto.get(j).getLocalIpV6(),
                        vbdifDto.get(i).getMaskV6(), vbdifDto.get(j).getMaskV6());
            }
        }
    }

    private void checkIpv4OverLap(String ip1, String ip2, Integer mask1, Integer mask2) throws BaseException {
        if (StringUtil.isNotEmpty(ip1) && StringUtil.isNotEmpty(ip2)
                && CommonIpUtil.isCidrOverlapWithOther(ip1 + "/" + mask1, ip2 + "/" + mask2)) {
            LOGGER.error("Check inter ip failed for overlap. localIp = {}", ip1);
            throw new ValidatorException("virtualnetwork.validator.ipv4.segments.overlap.0x014d0108");
        }
    }

    /**
     * IPv6 counterpart: prefix lengths are joined the same way, and an empty address on either
     * side skips the pair.
     */
    private void checkIpv6OverLap(String ip1, String ip2, Integer mask1, Integer mask2) throws BaseException {
        if (StringUtil.isNotEmpty(ip1) && StringUtil.isNotEmpty(ip2)
                && CommonIpv6Util.isIpv6CidrOverlapWithOther(ip1 + "/" + mask1, ip2 + "/" + mask2)) {
            LOGGER.error("Check inter ip failed for overlap. localIpv6 = {}", ip1);
            throw new ValidatorException("virtualnetwork.validator.ipv6.segments.overlap.0x014d0113");
        }
    }

    /**
     * Runs the per-entry VLANIF checks in a fixed order: IPv4 and IPv6 interconnect addresses,
     * local ports, VLAN, then description. The first failure throws.
     */
    private void checkVlanifDevice(DeviceDto dto) throws BaseException {
        if (null == dto) {
            LOGGER.error("Check external gateway fail, service ip is not cidr.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"device"});
        }
        checkIpv4InterIp(dto.getLocalIp(), dto.getPeerIp(), dto.getMask());
        checkIpv6InterIp(dto.getLocalIpV6(), dto.getPeerIpV6(), dto.getMaskV6());
        checkVlanifDeviceLocalPort(dto);
        checkVlan(dto.getVlan());
        // A description that is blank after trimming passes. Otherwise it must satisfy the
        // non-Chinese description rule and the 0 to 80 bounds given to isLengthValid.
        if (!(StringUtil.isTrimStrEmpty(dto.getVlanDescription())
                || (CommonStringUtil.isDescriptionValidWithoutChinese(dto.getVlanDescription())
                && CommonStringUtil.isLengthValid(dto.getVlanDescription(), 0, 80)))) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{dto.getVlanDescription()});
        }
    }

    /**
     * Runs the same sequence for a VBDIF group, but the port check walks the group's device ports.
     */
    private void checkVbdifDevice(BdifConnectDto dto) throws BaseException {
        if (null == dto) {
            LOGGER.error("Check external gateway fail, service ip is not cidr.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"device"});
        }
        checkIpv4InterIp(dto.getLocalIp(), dto.getPeerIp(), dto.getMask());
        checkIpv6InterIp(dto.getLocalIpV6(), dto.getPeerIpV6(), dto.getMaskV6());
        checkVbdifDeviceLocalPort(dto);
        checkVlan(dto.getVlan());
        if (!(StringUtil.isTrimStrEmpty(dto.getVlanDescription())
                || (CommonStringUtil.isDescriptionValidWithoutChinese(dto.getVlanDescription())
                && CommonStringUtil.isLengthValid(dto.getVlanDescription(), 0, 80)))) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{dto.getVlanDescription()});
        }
    }

    /**
     * IPv4 checks run only when local IP, peer IP and mask are all present; if any is missing,
     * this family is skipped silently. Both addresses are validated against the mask before the
     * mask itself is checked, and then they must differ and share a segment.
     */
    private void checkIpv4InterIp(String localIp, String peerIp, Integer mask) throws BaseException {
        if (StringUtil.isStringEmpty(localIp) || StringUtil.isStringEmpty(peerIp) || null == mask) {
            return;
        }
        if (!CommonIpUtil.isUnicast(localIp) || !CommonIpUtil.isAvailableHostIp(localIp, mask)) {
            LOGGER.error("Check external gateway fail, local ip is invalid.");
            throw new ValidatorException("virtualnetwork.validator.inter.local.ipv4.is.Illegal.0x014d0115");
        }
        if (!CommonIpUtil.isUnicast(peerIp) || !CommonIpUtil.isAvailableHostIp(peerIp, mask)) {
            LOGGER.error("Check external gateway fail, peer ip is invalid.");
            throw new ValidatorException("virtualnetwork.validator.inter.peer.ipv4.is.Illegal.0x014d0130");
        }
        checkMask(mask);
        if (localIp.equals(peerIp)) {
            LOGGER.error("Check external gateway fail, local ip and peer ip is same.");
            throw new ValidatorException("virtualnetwork.validator.inter.ip.cannot.the.same.ip.0x014d0112");
        }
        if (!CommonIpUtil.isIpsSameSegment(localIp, mask, peerIp)) {
            LOGGER.error("Check external gateway fail, local ip and peer ip is not in same segment.");
            throw new ValidatorException("virtualnetwork.validator.inter.ip.not.in.the.same.segment.0x014d0103");
        }
    }

    /**
     * IPv6 counterpart, with the same skip rule when any of the three values is missing. Addresses
     * are validated without the prefix length, which is checked afterwards.
     */
    private void checkIpv6InterIp(String localIpv6, String peerIpv6, Integer prefixLength)
            throws BaseException {
        if (StringUtil.isStringEmpty(localIpv6) || StringUtil.isStringEmpty(peerIpv6) || null == prefixLength) {
            return;
        }
        if (!CommonIpv6Util.isAvailableIpv6(localIpv6)) {
            LOGGER.error("Check external gateway fail, local ip is invalid.");
            throw new ValidatorException("virtualnetwork.validator.inter.local.ipv6.is.Illegal.0x014d0116");
        }
        if (!CommonIpv6Util.isAvailableIpv6(peerIpv6)) {
            LOGGER.error("Check external gateway fail, peer ip is invalid.");
            throw new ValidatorException("virtualnetwork.validator.inter.peer.ipv6.is.Illegal.0x014d0131");
        }
        checkMaskV6(prefixLength);
        if (localIpv6.equals(peerIpv6)) {
            LOGGER.error("Check external gateway fail, local ip and peer ip is same.");
            throw new ValidatorException("virtualnetwork.validator.inter.ip.cannot.the.same.ip.0x014d0112");
        }
        if (!CommonIpv6Util.isIpsSameSegmentV6(localIpv6, prefixLength, peerIpv6)) {
            LOGGER.error("Check external gateway fail, local ip and peer ip is not in same segment.");
            throw new ValidatorException("virtualnetwork.validator.inter.ip.not.in.the.same.segment.0x014d0114");
        }
    }

    /**
     * Requires either the single localPort or a non-empty localPorts list. When localPort is set,
     * it replaces localPorts with a one-element list and drops any ports that list held before.
     */
    void checkVlanifDeviceLocalPort(DeviceDto dto) throws BaseException {
        if (StringUtil.isStringEmpty(dto.getLocalPort()) && CollectionUtil.isCollectionEmpty(dto.getLocalPorts())) {
            LOGGER.error("Check external gateway fail, local port is null.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"localPort"});
        }
        if (!StringUtil.isStringEmpty(dto.getLocalPort())) {
            List<String> localPorts = new ArrayList<>();
            localPorts.add(dto.getLocalPort());
            dto.setLocalPorts(localPorts);
        }
    }

    /**
     * VBDIF groups carry ports per device: the group needs at least one device port, and every
     * device port needs a non-empty port list. Unlike the VLANIF case, nothing is rewritten.
     */
    private void checkVbdifDeviceLocalPort(BdifConnectDto dto) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(dto.getDevicePorts())) {
            LOGGER.error("Check external gateway fail, local port is null.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"localPort"});
        }
        for (DevicePortDto item : dto.getDevicePorts()) {
            if (CollectionUtil.isCollectionEmpty(item.getLocalPorts())) {
                LOGGER.error("Check external gateway fail, local port is null.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"localPort"});
            }
        }
    }
}
