/*
 * Builds the bilingual log text that describes how a fabric connects to an external gateway.
 * addConnIntfInfo chooses the VBDIF path or the device path from the gateway's interface access
 * type. It renders the connection list once in US English and once in Chinese through the private
 * builders, and caps each result with checkConIpInfo before adding it. getPriorityDevice and
 * getInterfaceType supply further single fields for the same log: the first resolves priority
 * device ids to names, and the second defaults a missing interface type.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.BdifConnectDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DevicePortDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 对接外网互联接口日志信息构造
 */
public final class ExtConnectIfLog {
    /**
     * Cap for each rendered connection string; longer text is cut to 2048 characters and given a
     * three-dot suffix.
     */
    private static final int MAX_LIST_LEN = 2048;

    private ExtConnectIfLog() {
    }

    /**
     * 拼接优先设备名称
     *
     * @param dto 对接外网设备dto
     * @return 组装好的对接设备
     */
    public static String getPriorityDevice(ExternalGatewayDto dto) {
        // No priority devices gives an empty string rather than empty brackets.
        if (CollectionUtil.isCollectionEmpty(dto.getPriorityDevice())) {
            return "";
        }

        // Maps device id to name; if two devices share an id, the later name wins instead of toMap
        // throwing on the duplicate key.
        Map<String, String> deviceNameMap = dto.getFabric().getDeviceList().stream()
                .collect(Collectors.toMap(DeviceDto::getDeviceId, DeviceDto::getDeviceName,
                (oldValue, newValue) -> newValue));
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        // Names follow the order of the priority list, each followed by a semicolon; for ids d1
        // and d2 named A and B, the result is [A;B;]. An id absent from the fabric's device list
        // appends the text null.
        dto.getPriorityDevice().forEach(dev -> builder.append(deviceNameMap.get(dev)).append(';'));
        builder.append(']');
        return builder.toString();
    }

    public static String getInterfaceType(InterfaceAccessType interfaceType) {
        // A null type is logged as VLANIF; otherwise the enum's string form is used.
        return null == interfaceType ? "VLANIF" : interfaceType.toString();
    }

    public static void addConnIntfInfo(List<String> detailList, ExternalGatewayDto extDto) {
        // Exactly two entries are always added, US first and then Chinese, so callers can read
        // them by position.
        if (InterfaceAccessType.VBDIF.equals(extDto.getInterfaceAccessType())) {
            detailList.add(checkConIpInfo(getVbdifInterconnectInfo(extDto.getFabric().getBdifConnectList(),
                Locale.US)));
            detailList.add(checkConIpInfo(getVbdifInterconnectInfo(extDto.getFabric().getBdifConnectList(),
                Locale.CHINA)));
        } else {
            detailList.add(checkConIpInfo(getInterconnectInfo(extDto.getNetworkType(), extDto.getFabric()
                .getDeviceList(), Locale.US)));
            detailList.add(checkConIpInfo(getInterconnectInfo(extDto.getNetworkType(), extDto.getFabric()
                .getDeviceList(), Locale.CHINA)));
        }
    }

    /**
     * networkType is passed down unchanged, so every device is rendered in the same L3 or non-L3
     * style.
     */
    private static String getInterconnectInfo(NetworkType networkType, List<DeviceDto> deviceList, Locale locale) {
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append('[');
        // Each device's text is followed by a semicolon, including the last one, giving
        // [dev1;dev2;].
        deviceList.forEach(dev -> builder.append(buildInterconnectInfo(networkType, dev, locale)).append(';'));
        builder.append(']');
        return builder.toString();
    }

    private static String getVbdifInterconnectInfo(List<BdifConnectDto> bdifList, Locale locale) {
        if (CollectionUtil.isCollectionEmpty(bdifList)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append('[');
        // Groups are appended with no separator between them; each group's text already ends in a
        // comma after its VLAN.
        for (BdifConnectDto bdifGroup : bdifList) {
            builder.append(buildVbdifInterconnectInfo(bdifGroup, locale));
        }
        builder.append(']');
        return builder.toString();
    }

    private static String buildInterconnectInfo(NetworkType networkType, DeviceDto device, Locale locale) {
        StringBuilder builder = new StringBuilder();
        // Only L3 networks include addressing and VLAN details; any other network type, including
        // null, renders just the device name and its local ports.
        if (NetworkType.L3_NETWORK.equals(networkType)) {
            builder.append(device.getDeviceName()).append(',');
            builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.localport", locale))
                .append(':').append(CommonStringUtil.fromListToString(device.getLocalPorts())).append(',');
            // The IPv4 block appears only when a local IPv4 address is set; the peer address and
            // mask are then printed as they are, even if null.
            if (null != device.getLocalIp()) {
                builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.localip", locale))
                    .append(':').append(device.getLocalIp()).append(',');
                builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.peerip", locale))
                    .append(':').append(device.getPeerIp()).append(',');
                builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.mask", locale))
                    .append(':').append(device.getMask()).append(',');
            }

            // The IPv6 block is gated on the peer IPv6 address instead, and then prints the local
            // address, peer address and prefix.
            if (null != device.getPeerIpV6()) {
                builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.localipv6",
                    locale)).append(':').append(device.getLocalIpV6()).append(',');
                builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.peeripv6",
                    locale)).append(':').append(device.getPeerIpV6()).append(',');
                builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.prefixv6",
                    locale)).append(':').append(device.getMaskV6()).append(',');
            }

            // The VLAN and VLAN_DESC labels are fixed text, not localized. The device text ends
            // without a trailing comma, and the caller's semicolon acts as the separator.
            builder.append("VLAN").append(':').append(device.getVlan()).append(',');
            builder.append("VLAN_DESC").append(':').append(device.getVlanDescription());
        } else {
            builder.append(device.getDeviceName()).append(',');
            builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.localport", locale))
                .append(':').append(CommonStringUtil.fromListToString(device.getLocalPorts()));
        }

        return builder.toString();
    }

    private static String buildVbdifInterconnectInfo(BdifConnectDto bdifConnectDto, Locale locale) {
        StringBuilder builder = new StringBuilder();

        // Every device port of the group contributes its name and local ports. These are followed
        // by the group-level IPv4, IPv6 and VLAN details that all of them share.
        for (DevicePortDto devicePortDto : bdifConnectDto.getDevicePorts()) {
            builder.append(devicePortDto.getDeviceName()).append(',');
            builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.localport", locale))
                .append(':').append(CommonStringUtil.fromListToString(devicePortDto.getLocalPorts())).append(',');
        }

        if (null != bdifConnectDto.getLocalIp()) {
            builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.localip", locale))
                .append(':').append(bdifConnectDto.getLocalIp()).append(',');
            builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.peerip", locale))
                .append(':').append(bdifConnectDto.getPeerIp()).append(',');
            builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.mask", locale))
                .append(':').append(bdifConnectDto.getMask()).append(',');
        }

        if (null != bdifConnectDto.getPeerIpV6()) {
            builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.localipv6", locale))
                .append(':').append(bdifConnectDto.getLocalIpV6()).append(',');
            builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.peeripv6", locale))
                .append(':').append(bdifConnectDto.getPeerIpV6()).append(',');
            builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.prefixv6", locale))
                .append(':').append(bdifConnectDto.getMaskV6()).append(',');
        }

        // Unlike the device path, this text ends with a comma and carries no VLAN description.
        builder.append("VLAN").append(':').append(bdifConnectDto.getVlan()).append(',');

        return builder.toString();
    }

    private static String checkConIpInfo(String conIpInfo) {
        // An empty rendering comes back as an empty string, which addConnIntfInfo still adds to
        // the list.
        if (!StringUtil.isNotEmpty(conIpInfo)) {
            return "";
        }

        // Example: a 3000-character string becomes its first 2048 characters plus three dots, 2051
        // characters in total.
        if (conIpInfo.length() > MAX_LIST_LEN) {
            return conIpInfo.substring(0, MAX_LIST_LEN) + "...";
        } else {
            return conIpInfo;
        }
    }
}
