/*
 * Rejects an edit to a stored firewall VPN when a device would switch between the spoke and hub
 * roles. validateRole looks up the stored Fwvpn by the incoming config's id. Only when one is
 * found does it run the hub check and then the spoke check. Each check collects offending device
 * names and throws a ValidatorException whose single argument is those names joined by commas.
 * Because the hub check runs first, a config that breaks both rules reports only the hub error.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.commonvpn.model.HubVpnNodeDto;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.common.commonvpn.model.VpnDeviceNodeDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.HubNodes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;

/**
 * Validate role util
 *
 */
public final class ValidateRoleUtil {
    /**
     * Private constructor; the class is used only through its static methods.
     */
    private ValidateRoleUtil() {
    }

    /**
     * Validate role
     *
     * @param vpnConfig vpn config information
     * @param fwVpnMap  existing vpn map keyed by vpn id
     */
    public static void validateRole(VPNConfig vpnConfig, Map<String, Fwvpn> fwVpnMap) throws BaseException {
        // An empty id or an id with no stored entry leaves nothing to compare against, so the
        // method returns without running either check.
        if (!StringUtil.isStringEmpty(vpnConfig.getId()) && null != fwVpnMap.get(vpnConfig.getId())) {
            Fwvpn oldFwvpn = fwVpnMap.get(vpnConfig.getId());
            validateHubRole(vpnConfig, oldFwvpn);
            validateSpokeRole(vpnConfig, oldFwvpn);
        }
    }

    /**
     * Flags devices that are device nodes in the stored VPN and master hub nodes in the new
     * config. Names are gathered first and reported together in one exception rather than failing
     * on the first match.
     */
    private static void validateHubRole(VPNConfig vpnConfig, Fwvpn oldFwvpn) throws ValidatorException {
        // 从spoke变成hub时，spoke不能变成hub
        DeviceNodes oldDeviceNodes = oldFwvpn.getDeviceNodes();
        List<String> errorHubList = new ArrayList<>();
        // The guard also keeps validateHubRoleUtil from iterating a null or empty node list.
        if (isHubToSpoke(oldDeviceNodes, vpnConfig)) {
            validateHubRoleUtil(vpnConfig, oldDeviceNodes, errorHubList);
        }

        // The names are joined with a trailing comma and the last character is then deleted, so
        // names "A" and "B" give "A,B,", which becomes "A,B".
        if (!CollectionUtil.isCollectionEmpty(errorHubList)) {
            StringBuilder errorHubSb = new StringBuilder("");
            for (String errorHub : errorHubList) {
                errorHubSb.append(errorHub);
                errorHubSb.append(",");
            }
            throw new ValidatorException("core.validator.vpn.hub.role.invalid.0x00f30061",
                    new String[]{errorHubSb.deleteCharAt(errorHubSb.length() - 1).toString()});
        }
    }

    /**
     * Compares every stored device node with every new master hub node by device id. It adds the
     * hub's new device name once per match, so an id repeated in either list repeats the name in
     * the message.
     */
    private static void validateHubRoleUtil(VPNConfig vpnConfig, DeviceNodes oldDeviceNodes,
            List<String> errorHubList) {
        for (DeviceNode oldDeviceNode : oldDeviceNodes.getDeviceNode()) {
            for (HubVpnNodeDto newHubVpnNodeDto : vpnConfig.getHubVpnConfig().getMasterHubVpnNodes()) {
                if (StringUtil.equal(newHubVpnNodeDto.getDeviceId(), oldDeviceNode.getDeviceId())) {
                    errorHubList.add(newHubVpnNodeDto.getDeviceName());
                }
            }
        }
    }

    /**
     * Returns true only when the stored VPN has at least one device node and the new config has a
     * hub config of hub type 1 with at least one master hub node. Any null or empty part returns
     * false.
     */
    private static boolean isHubToSpoke(DeviceNodes oldDeviceNodes, VPNConfig vpnConfig) {
        if (null == oldDeviceNodes || CollectionUtil.isCollectionEmpty(oldDeviceNodes.getDeviceNode())
            || null == vpnConfig.getHubVpnConfig()) {
            return false;
        }

        return !CollectionUtil.isCollectionEmpty(vpnConfig.getHubVpnConfig().getMasterHubVpnNodes()) && 1 == vpnConfig
            .getHubVpnConfig().getHubType();
    }

    /**
     * Flags devices that are new spoke nodes but were hub nodes, of hub type 1, in the stored VPN.
     */
    private static void validateSpokeRole(VPNConfig vpnConfig, Fwvpn oldFwvpn) throws BaseException {
        // 从hub变成spoke，hub不能变成spoke
        List<VpnDeviceNodeDto> newSpokeList = vpnConfig.getDeviceNodeList();
        List<String> oldHubIdLst = getHubDeviceId(oldFwvpn);
        List<String> errorSpokeList = new ArrayList<>();
        // The device lookup is skipped unless both the new spoke list and the stored hub id list
        // are non-empty.
        if (!CollectionUtil.isCollectionEmpty(newSpokeList) && !CollectionUtil.isCollectionEmpty(oldHubIdLst)) {
            List<String> deviceIds = newSpokeList.stream()
                    .map(VpnDeviceNodeDto::getDeviceId)
                    .collect(Collectors.toList());
            // Device entities are fetched in one batch, keyed by device id, and used only to
            // refresh spoke names for the error message.
            Map<String, DeviceEntity> devMap = ValidateCommonUtil.collectDeviceMap(deviceIds);
            validateSpokeRoleUtil(newSpokeList, oldHubIdLst, errorSpokeList, devMap);
        }

        if (!CollectionUtil.isCollectionEmpty(errorSpokeList)) {
            StringBuilder errorSpokeSb = new StringBuilder("");
            for (String errorSpoke : errorSpokeList) {
                errorSpokeSb.append(errorSpoke);
                errorSpokeSb.append(",");
            }
            throw new ValidatorException("core.validator.vpn.spoke.role.invalid.0x00f30060",
                    new String[] {errorSpokeSb.deleteCharAt(errorSpokeSb.length() - 1).toString()});
        }
    }

    private static void validateSpokeRoleUtil(List<VpnDeviceNodeDto> newSpokeList, List<String> oldHubIdLst,
            List<String> errorSpokeList, Map<String, DeviceEntity> devMap) {
        for (VpnDeviceNodeDto newSpoke : newSpokeList) {
            // The name is written back onto the caller's VpnDeviceNodeDto before the comparison,
            // so the message shows the looked-up name. Spokes missing from the map keep their
            // incoming name.
            if (null != devMap.get(newSpoke.getDeviceId())) {
                newSpoke.setDeviceName(devMap.get(newSpoke.getDeviceId()).getName());
            }

            for (String oldHubId : oldHubIdLst) {
                if (StringUtil.equal(oldHubId, newSpoke.getDeviceId())) {
                    errorSpokeList.add(newSpoke.getDeviceName());
                }
            }
        }
    }

    /**
     * Collects stored hub device ids only when the hub type is 1 and the hub node list is
     * non-empty; otherwise it returns an empty list, which makes the spoke check pass.
     */
    private static List<String> getHubDeviceId(Fwvpn vpn) {
        List<String> hubLst = new ArrayList<>();
        HubNodes hubNodes = vpn.getHubNodes();
        if (null != hubNodes && 1 == hubNodes.getHubType()
            && !CollectionUtil.isCollectionEmpty(hubNodes.getHubNode())) {
            for (HubNode hub : hubNodes.getHubNode()) {
                hubLst.add(hub.getDeviceId());
            }
        }

        return hubLst;
    }
}
