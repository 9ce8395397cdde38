/*
 * Rejects an external gateway request whose interface addresses overlap addresses already stored
 * for the same devices by other external gateways. checkDeviceExtIfOverlap loads the stored
 * gateway-device records for the given device ids, drops those owned by the gateway being checked,
 * and groups the rest by device id. The access type then picks how the request's addresses are
 * read. For VLANIF, each device-list entry has its own address; for VBDIF, one address is shared
 * by all device ports of a bridge-domain connection. Each request address is formed as an
 * "ip/mask" CIDR and compared, IPv4 and IPv6 separately, with every stored record of the matching
 * device.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.externalgateway;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.BdifConnectDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DevicePortDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * external gateway if ip validator
 *
 */
public final class ExternalGatewayIfIpValidator {
    private static final Logger log = LoggerFactory.getLogger(ExternalGatewayIfIpValidator.class);

    private ExternalGatewayIfIpValidator() {
    }

    /**
     * check device external if ip validator
     *
     * @param gid gid
     * @param deviceSet device set
     * @param gw gw
     * @throws BaseException If existing, throw overlap error
     */
    public static void checkDeviceExtIfOverlap(String gid, Set<String> deviceSet, ExternalGatewayDto gw)
            throws BaseException {
        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(gid);
        // Records that belong to the gateway being checked are filtered out, so re-validating an
        // existing gateway does not clash with its own stored addresses.
        List<ExternalGatewayDeviceEntity> deviceList = deviceDao.queryByDeviceIds(new ArrayList<>(deviceSet))
                .stream().filter(dev -> !dev.getGatewayId().equals(gw.getId())).collect(Collectors.toList());
        Map<String, List<ExternalGatewayDeviceEntity>> deviceMap = new HashMap<>();
        // The map stays empty when nothing is found, so every later lookup yields null and
        // checkInterIp returns without comparing.
        if (!CollectionUtil.isCollectionEmpty(deviceList)) {
            deviceMap = deviceList.stream().collect(Collectors.groupingBy(ExternalGatewayDeviceEntity::getDeviceId));
        }
        checkConnectIp(gw, deviceMap);
    }

    private static void checkConnectIp(ExternalGatewayDto gw,
        Map<String, List<ExternalGatewayDeviceEntity>> deviceMap) throws BaseException {
        // Access types other than VLANIF and VBDIF skip the address check entirely.
        if (InterfaceAccessType.VLANIF.equals(gw.getInterfaceAccessType())) {
            checkVlanifConnIp(gw, deviceMap);
        } else if (InterfaceAccessType.VBDIF.equals(gw.getInterfaceAccessType())) {
            checkVbdifConnIp(gw, deviceMap);
        }
    }

    private static void checkVlanifConnIp(ExternalGatewayDto gw,
        Map<String, List<ExternalGatewayDeviceEntity>> deviceMap) throws BaseException {
        List<DeviceDto> devices = gw.getFabric().getDeviceList();
        for (DeviceDto device : devices) {
            String ipv4Cidr = StringUtil.isNotEmpty(device.getLocalIp()) && null != device.getMask() ?
                    device.getLocalIp() + "/" + device.getMask() : null;
            String ipv6Cidr = StringUtil.isNotEmpty(device.getLocalIpV6()) && null != device.getMaskV6() ?
                    device.getLocalIpV6() + "/" + device.getMaskV6() : null;
            // At least one address family must be complete on each entry; otherwise the whole
            // request is rejected as invalid input.
            if (null == ipv4Cidr && null == ipv6Cidr) {
                log.error("Check inter ip all is null");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035");
            }
            checkInterIp(device.getDeviceId(), deviceMap, ipv4Cidr, ipv6Cidr);
        }
    }

    private static void checkVbdifConnIp(ExternalGatewayDto gw,
        Map<String, List<ExternalGatewayDeviceEntity>> deviceMap) throws BaseException {
        List<BdifConnectDto> devices = gw.getFabric().getBdifConnectList();
        for (BdifConnectDto device : devices) {
            // One CIDR pair per connection is checked against the stored records of every device
            // port in it, so two ports on the same device are checked twice with the same values.
            String ipv4Cidr = StringUtil.isNotEmpty(device.getLocalIp()) && null != device.getMask() ?
                    device.getLocalIp() + "/" + device.getMask() : null;
            String ipv6Cidr = StringUtil.isNotEmpty(device.getLocalIpV6()) && null != device.getMaskV6() ?
                    device.getLocalIpV6() + "/" + device.getMaskV6() : null;
            if (null == ipv4Cidr && null == ipv6Cidr) {
                log.error("Check inter ip all is null");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035");
            }
            for (DevicePortDto dev : device.getDevicePorts()) {
                checkInterIp(dev.getDeviceId(), deviceMap, ipv4Cidr, ipv6Cidr);
            }
        }
    }

    private static void checkInterIp(String deviceId, Map<String, List<ExternalGatewayDeviceEntity>> deviceMap,
                                     String ipv4Cidr, String ipv6Cidr) throws BaseException {
        // A device with no records from other gateways has nothing to overlap with.
        List<ExternalGatewayDeviceEntity> deviceList = deviceMap.get(deviceId);
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            return;
        }
        // The ids of overlapping records are collected only to test whether any exist; the error
        // thrown carries no ids.
        List<String> filterListv4 = deviceList.stream().filter(
                fir -> checkInterIpv4(ipv4Cidr, fir)).map(fir -> fir.getId()).collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(filterListv4)) {
            log.error("Check inter ip failed for overlap, localipv4Cidr = {}", ipv4Cidr);
            // The overlap error is thrown only when the address part before "/" passes the IPv4
            // format check; otherwise the overlap is only logged and the IPv6 check still runs.
            if (null != ipv4Cidr && CommonIpUtil.isIpv4(ipv4Cidr.split("/")[0])) {
                throw new ValidatorException("virtualnetwork.validator.ipv4.segments.overlap.0x014d0108");
            }
        }
        List<String> filterListv6 = deviceList.stream().filter(
                fir -> checkInterIpv6(ipv6Cidr, fir)).map(fir -> fir.getId()).collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(filterListv6)) {
            log.error("Check inter ip failed for overlap, localipv6Cidr = {}", ipv6Cidr);
            // The same rule applies to IPv6: a found overlap becomes an error only when the
            // address passes the IPv6 format check.
            if (null != ipv6Cidr && CommonIpv6Util.isIpv6(ipv6Cidr.split("/")[0])) {
                throw new ValidatorException("virtualnetwork.validator.ipv6.segments.overlap.0x014d0113");
            }
        }
    }

    /**
     * Returns true only when the request has an IPv4 CIDR, the stored record has both an address
     * and a mask, and CommonIpUtil judges the two networks to overlap; a record missing either
     * part never counts.
     */
    private static boolean checkInterIpv4(String ipv4Cidr, ExternalGatewayDeviceEntity device) {
        if (null != ipv4Cidr && StringUtil.isNotEmpty(device.getLocalIp())
                && null != device.getMask() && CommonIpUtil.isCidrOverlapWithOther(ipv4Cidr,
                device.getLocalIp() + "/" + device.getMask())) {
            log.info("local ipv4 overlapping, LocalIp() = {} ,ipv4Cidr = {}", device.getLocalIp(), ipv4Cidr);
            return true;
        }
        return false;
    }

    /**
     * This is the IPv6 counterpart of checkInterIpv4, with the same null and empty rules applied
     * to the record's IPv6 address and mask.
     */
    private static boolean checkInterIpv6(String ipv6Cidr, ExternalGatewayDeviceEntity device) {
        if (null != ipv6Cidr && StringUtil.isNotEmpty(device.getLocalIpV6())
                && null != device.getMaskV6() && CommonIpv6Util.isIpv6CidrOverlapWithOther(ipv6Cidr,
                device.getLocalIpV6() + "/" + device.getMaskV6())) {
            log.info("local ipv6 overlapping, LocalIpv6() = {} ,ipv6Cidr = {}", device.getLocalIpV6(), ipv6Cidr);
            return true;
        }
        return false;
    }
}
