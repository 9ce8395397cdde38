/*
 * Checks that each spoke device of a VPN exists in the tenant, is not referenced by another VPN's
 * hub and has room for another IPsec VPN. It then records the spokes in the caller's map, keyed by
 * lower-cased id. validateVpnDeviceNodeExist loads hub references, device entities and IPsec
 * templates for all spoke ids in batches up front. For each spoke it then runs the usage check,
 * the existence check, the name copy and the hub check, in that order. A failure throws
 * ValidatorException and stops the loop; spokes handled before it stay in the map.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.hubinfo.api.DeviceHubInfoService;
import com.huawei.campus.acm.device.hubinfo.model.HubDeviceInfo;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonvpn.model.VpnDeviceNodeDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validate Vpn device exist util
 *
 */
public final class ValidateVpnDeviceExistUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ValidateVpnDeviceExistUtil.class);

    private ValidateVpnDeviceExistUtil() {
    }

    /**
     * Validate VPN device exist
     *
     * @param vpnNodeList        vpn node list
     * @param deviceSpokeNodeListMap spoke node device list
     * @param configObject       configObject
     * @param vpnId              vpn id
     * @param isEnableIntellRouting enable intell routing
     * @throws BaseException validator exception
     */
    public static void validateVpnDeviceNodeExist(List<VpnDeviceNodeDto> vpnNodeList,
            Map<String, VpnDeviceNodeDto> deviceSpokeNodeListMap, ConfigObject configObject, String vpnId,
        boolean isEnableIntellRouting)
            throws BaseException {
        List<String> spokeIdLst = new ArrayList<>();
        for (VpnDeviceNodeDto spokeVpnNodeDto : vpnNodeList) {
            spokeIdLst.add(spokeVpnNodeDto.getDeviceId());
        }

        // The hub-reference service is taken from the Spring context at call time rather than
        // injected.
        DeviceHubInfoService hubService = SpringBeanFactory
                .getBean(DeviceHubInfoService.class);
        Map<String, List<HubDeviceInfo>> hub2RelMap =
                hubService.batchQueryHubQuote(configObject.getTenantId(), spokeIdLst);

        // An empty or null result is replaced by an empty map, so the per-spoke containsKey and
        // get calls need no null check.
        if (CollectionUtil.isMapEmpty(hub2RelMap)) {
            hub2RelMap = new HashMap<>();
        }
        List<String> deviceIds = vpnNodeList.stream()
                .map(VpnDeviceNodeDto::getDeviceId)
                .collect(Collectors.toList());
        Map<String, DeviceEntity> devMap = ValidateCommonUtil.collectDeviceMap(deviceIds);
        // Templates are fetched for the FW_IPSECVPN policy only, which is the content the usage
        // check inspects.
        Map<String, ConfigTemplate> tem = CommonUtil.getTemplates(spokeIdLst, configObject.getTenantId(),
            EPolicyIdentify.FW_IPSECVPN.getValue());
        String deviceId = null;
        for (VpnDeviceNodeDto spokeVpnNodeDto : vpnNodeList) {
            // Every lookup in tem, devMap and hub2RelMap, and the key written to
            // deviceSpokeNodeListMap, uses this lower-cased id.
            deviceId = StringUtil.toLowerCase(spokeVpnNodeDto.getDeviceId());
            validateVpnNodeUsedOver(tem, deviceId, vpnId, isEnableIntellRouting);
            // This must run before the next line, which dereferences devMap.get(deviceId) and
            // would fail on a device missing from the map.
            validateDeviceExist(devMap, deviceId, configObject.getTenantId());
            spokeVpnNodeDto.setDeviceName(devMap.get(deviceId).getName());
            validateDeviceHub(hub2RelMap, deviceId, vpnId);
            deviceSpokeNodeListMap.put(deviceId, spokeVpnNodeDto);
        }
    }

    private static void validateDeviceHub(Map<String, List<HubDeviceInfo>> hub2RelMap, String deviceId, String vpnId)
            throws ValidatorException {
        // Every hub reference recorded for the device must belong to vpnId. For example,
        // references to "vpn1" pass when validating vpn1, but a single reference to "vpn2" fails.
        if (hub2RelMap.containsKey(deviceId) && !CollectionUtil.isCollectionEmpty(hub2RelMap.get(deviceId))) {
            for (HubDeviceInfo hub : hub2RelMap.get(deviceId)) {
                if (!hub.getObjectId().equals(vpnId)) {
                    throw new ValidatorException("core.validator.vpn.spoke.conflict.0x00f30053");
                }
            }
        }
    }

    private static void validateDeviceExist(Map<String, DeviceEntity> devMap, String deviceId, String tenantId)
            throws ValidatorException {
        // A device missing from the lookup counts as nonexistent, and so does one whose tenant id
        // differs from the config's tenant, ignoring case.
        if (null == devMap.get(deviceId) || !tenantId.equalsIgnoreCase(devMap.get(deviceId).getTenantId())) {
            LOGGER.error("The vpn node {} is not exist.",
                CommonEncodeForLog.commonEncodeForLog(deviceId));
            throw new ValidatorException("core.validator.vpn.cloud.device.not.exist.0304210028",
                    new String[] {deviceId});
        }
    }

    private static void validateVpnNodeUsedOver(Map<String, ConfigTemplate> tem, String deviceId, String vpnId,
        boolean isEnableIntellRouting) throws ValidatorException {
        // Only a FwipsecVpn template that is not marked Remove and has at least one IPsec
        // connection is counted; every other case returns without limiting the device.
        if (tem.containsKey(deviceId) && null != tem.get(deviceId).getConfigContent()) {
            if (!(tem.get(deviceId).getConfigContent() instanceof FwipsecVpn)) {
                return;
            }

            FwipsecVpn vpn = (FwipsecVpn) tem.get(deviceId).getConfigContent();
            if (OperationBase.Remove.equals(vpn.getOperation())) {
                return;
            }

            if (null == vpn.getIpsecVpn() || CollectionUtil.isCollectionEmpty(vpn.getIpsecVpn().getIpsecConnection())) {
                LOGGER.info("getIpsecVpn or getIpsecConnection is empty.");
                return;
            }
            // Connections marked Remove are dropped, so they neither count toward the limits nor
            // satisfy the vpnId match.
            List<IpsecConnection> connections = vpn.getIpsecVpn().getIpsecConnection().stream()
                .filter(conn -> !OperationBase.Remove.equals(conn.getOperation()))
                .collect(Collectors.toList());
            List<String> vpnList = connections.stream().map(IpsecConnection::getVpnId).collect(Collectors.toList());
            // A device that already holds a live connection for this vpnId skips the limit checks.
            if (vpnList.contains(vpnId)) {
                LOGGER.info("The vpnList in db contain the new vpn {}.", vpnId);
                return;
            }
            validateVpnNodeUsedOverUtil(isEnableIntellRouting, connections, vpnList);
        }
    }

    private static void validateVpnNodeUsedOverUtil(boolean isEnableIntellRouting, List<IpsecConnection> connections,
        List<String> vpnList) throws ValidatorException {
        // Every counted connection must have a smart link profile; a single empty one fails
        // whatever isEnableIntellRouting is.
        List<String> smartLinkPorfileList = connections.stream()
            .map(IpsecConnection::getSmartLinkProfile)
            .collect(Collectors.toList());
        for (String smartLinkPorfile : smartLinkPorfileList) {
            if (StringUtil.isStringEmpty(smartLinkPorfile)) {
                LOGGER.error("The spoke has existed in none EnableIntellRouting vpn.");
                throw new ValidatorException("core.validator.vpn.spoke.exist.in.unableintellrouting.vpn.0x00f30005");
            }
        }

        // With intelligent routing the device may already be in at most 2 other VPNs, so 2
        // existing connections pass and 3 fail. Without it, any existing connection fails.
        if (isEnableIntellRouting) {
            if (vpnList.size() >= 3) {
                LOGGER.error("The spoke has in {} vpn.", 3);
                throw new ValidatorException("core.validator.vpn.spoke.over.vpn.num.0x00f30005",
                    new String[]{String.valueOf(3)});
            }
        } else {
            if (vpnList.size() >= 1) {
                LOGGER.error("The spoke has in {} vpn.", 1);
                throw new ValidatorException("core.validator.vpn.spoke.over.vpn.num.0x00f30006",
                    new String[]{String.valueOf(1)});
            }
        }
    }
}
