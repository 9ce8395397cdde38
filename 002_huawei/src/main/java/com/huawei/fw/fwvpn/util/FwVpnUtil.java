package com.huawei.fw.fwvpn.util;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.CommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IkeProposal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNodeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.PermitNetworks;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Shared helpers of the FW IPsec VPN: names of rules and connections, subnet addresses and list checks.
 */
public final class FwVpnUtil {
    private FwVpnUtil() {
    }

    /**
     * Name of a NAT rule of the given kind ("zone", "net") for one VPN or hub device id.
     */
    public static String getRuleName(String kind, String id) {
        return kind + "_" + id;
    }

    /**
     * Name of the IPsec connection between a local name or device and its peer (device id or IP).
     */
    public static String getConnName(String local, String peer) {
        return local + "_" + peer;
    }

    /**
     * Network address of an IPv4 prefix, such as 10.1.1.0/24 for 10.1.1.5/24.
     */
    public static String subNetAddress(String prefix) {
        if (null == prefix || !prefix.contains("/")) {
            return prefix;
        }
        String[] parts = prefix.split("/");
        int len = Integer.parseInt(parts[1].trim());
        long mask = len == 0 ? 0 : (0xFFFFFFFFL << (32 - len)) & 0xFFFFFFFFL;
        long net = ipToLong(parts[0].trim()) & mask;
        return ((net >> 24) & 0xFF) + "." + ((net >> 16) & 0xFF) + "." + ((net >> 8) & 0xFF) + "." + (net & 0xFF)
                + "/" + len;
    }

    /**
     * A query parameter as an Integer; null when it is missing or not a number.
     */
    public static Integer string2Integer(String value) {
        try {
            return null == value ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Whether two lists hold the same strings, order aside; null and empty are alike.
     */
    public static boolean isStringListSame(List<String> first, List<String> second) {
        boolean firstEmpty = null == first || first.isEmpty();
        boolean secondEmpty = null == second || second.isEmpty();
        if (firstEmpty || secondEmpty) {
            return firstEmpty == secondEmpty;
        }
        return first.size() == second.size() && new HashSet<>(first).equals(new HashSet<>(second));
    }

    /**
     * Refuses two permit networks (CIDR) that overlap.
     */
    public static void checkCidrTaskd(String first, String second) throws ValidatorException {
        String[] a = first.split("/");
        String[] b = second.split("/");
        int len = Math.min(a.length > 1 ? Integer.parseInt(a[1].trim()) : 32,
                b.length > 1 ? Integer.parseInt(b[1].trim()) : 32);
        long mask = len == 0 ? 0 : (0xFFFFFFFFL << (32 - len)) & 0xFFFFFFFFL;
        if ((ipToLong(a[0].trim()) & mask) == (ipToLong(b[0].trim()) & mask)) {
            throw new ValidatorException("core.validator.vpn.limit.invalid.01011245", new String[] {first, second});
        }
    }

    private static long ipToLong(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }

    /**
     * The VPN of this id in a FwvpnBusiness, or null.
     */
    public static Fwvpn getFwvpnById(DataObject business, String vpnId) {
        if (!(business instanceof FwvpnBusiness) || null == ((FwvpnBusiness) business).getFwvpn()) {
            return null;
        }
        return ((FwvpnBusiness) business).getFwvpn().stream().filter(vpn -> vpnId != null && vpnId.equals(vpn.getId()))
            .findFirst().orElse(null);
    }

    /**
     * The VPN of this id in the business, or null.
     */
    public static Fwvpn getFwvpnById(FwvpnBusiness business, String vpnId) {
        return getFwvpnById((DataObject) business, vpnId);
    }

    /**
     * The first VPN that has the device as a hub node, or null.
     */
    public static Fwvpn getFwvpnByHubId(FwvpnBusiness business, String hubDeviceId) {
        if (null == business || null == business.getFwvpn()) {
            return null;
        }
        for (Fwvpn vpn : business.getFwvpn()) {
            if (null != vpn.getHubNodes() && null != vpn.getHubNodes().getHubNode()) {
                for (HubNode hub : vpn.getHubNodes().getHubNode()) {
                    if (hubDeviceId.equals(hub.getDeviceId())) {
                        return vpn;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The tenant's stored VPNs by id (empty when it has none).
     */
    public static Map<String, Fwvpn> getAllExistFwvpnByTenantId(String tenantId) throws BaseException {
        Map<String, Fwvpn> result = new LinkedHashMap<>();
        List<ConfigTemplate> templates = CommonUtil.getTemplate(tenantId, EConfigObjectType.TENANT.getValue(),
            EPolicyIdentify.FW_VPN.getValue(), tenantId);
        if (null != templates && !templates.isEmpty() && templates.get(0).getConfigContent() instanceof FwvpnBusiness) {
            FwvpnBusiness business = (FwvpnBusiness) templates.get(0).getConfigContent();
            if (null != business.getFwvpn()) {
                business.getFwvpn().forEach(vpn -> result.put(vpn.getId(), vpn));
            }
        }
        return result;
    }

    /**
     * Takes the tenant's VPN template lock for the running transaction.
     */
    public static void lockVpn(String tenantId) throws BaseException {
        ConfigFrameworkCommonUtil.getInstance().lockTemplate(tenantId, EPolicyIdentify.FW_VPN.getValue());
    }

    /**
     * Takes the lock of each VPN for the running transaction.
     */
    public static void batchLockVpn(List<String> vpnIds) throws BaseException {
        if (null != vpnIds) {
            for (String vpnId : vpnIds) {
                lockVpn(vpnId);
            }
        }
    }

    /**
     * IKE proposal id of this VPN on the device: the one its connection already uses, else the
     * lowest id not yet used by the device's IKE proposals.
     */
    public static Integer applayIkeProposalId(String deviceId, String vpnId) throws BaseException {
        Map<String, DataObject> stored = CommonUtil.getTemplateContents(Collections.singletonList(deviceId), null,
            EPolicyIdentify.FW_IPSECVPN.getValue());
        DataObject content = null == stored ? null : stored.get(deviceId);
        if (!(content instanceof FwipsecVpn) || null == ((FwipsecVpn) content).getIpsecVpn()) {
            return 1;
        }
        FwipsecVpn device = (FwipsecVpn) content;
        if (null != device.getIpsecVpn().getIpsecConnection()) {
            for (IpsecConnection connection : device.getIpsecVpn().getIpsecConnection()) {
                if (vpnId.equals(connection.getVpnId()) && null != connection.getIkeParam()
                    && null != connection.getIkeParam().getIkeProposal()) {
                    return connection.getIkeParam().getIkeProposal();
                }
            }
        }
        Set<Integer> used = new HashSet<>();
        if (null != device.getIpsecVpn().getIkeProposal()) {
            device.getIpsecVpn().getIkeProposal().stream().map(IkeProposal::getId).forEach(used::add);
        }
        int id = 1;
        while (used.contains(id)) {
            id++;
        }
        return id;
    }

    /**
     * Fills each device node's device type from the device service.
     */
    public static void updateDevType4Vpn(FwvpnBuilder builder) throws BaseException {
        if (null == builder.getDeviceNodes() || null == builder.getDeviceNodes().getDeviceNode()) {
            return;
        }
        List<DeviceNode> nodes = builder.getDeviceNodes().getDeviceNode();
        List<String> ids = nodes.stream().map(DeviceNode::getDeviceId).collect(Collectors.toList());
        List<DeviceEntity> devices = IDeviceApi.getInstance().getDeviceByIds(ids).getData();
        Map<String, String> types = new HashMap<>();
        if (null != devices) {
            devices.stream().filter(dev -> null != dev.getType()).forEach(dev -> types.put(dev.getId(), dev.getType()));
        }
        List<DeviceNode> typed = new ArrayList<>();
        for (DeviceNode node : nodes) {
            typed.add(new DeviceNodeBuilder(node).setDeviceType(types.getOrDefault(node.getDeviceId(),
                node.getDeviceType())).build());
        }
        builder.setDeviceNodes(new DeviceNodesBuilder(builder.getDeviceNodes()).setDeviceNode(typed).build());
    }

    /**
     * Whether two mirror members permit the same networks.
     */
    public static boolean isMirrorMemberPermitNetworkListSame(PermitNetworks first, PermitNetworks second) {
        return isStringListSame(networks(first), networks(second));
    }

    private static List<String> networks(PermitNetworks permitNetworks) {
        if (null == permitNetworks || null == permitNetworks.getNetwork()) {
            return Collections.emptyList();
        }
        return permitNetworks.getNetwork().stream().map(Network::getIpv4Network).collect(Collectors.toList());
    }
}
