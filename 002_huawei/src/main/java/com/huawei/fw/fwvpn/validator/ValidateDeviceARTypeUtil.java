/*
 * Validates the device ids named in a VPN configuration and the extra limits that apply to AR
 * devices. validateDeviceARType checks for duplicates inside the hub list, inside the spoke list,
 * and then across both lists. It then fetches the devices, requires every one to exist and to
 * belong to the tenant whose id is the config object's id. Each device of type AR is then passed
 * to validateARCapability, which rejects configurations it cannot take.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ValidateDeviceARTypeUtil {

    private ValidateDeviceARTypeUtil() {
    }
    private static final Logger LOGGER = LoggerFactory.getLogger(ValidateDeviceARTypeUtil.class);

    /**
     * 校验VPN节点设备及AR设备能力.
     *
     * @param vpnConfig
     * @param configObject
     * @throws BaseException
     */
    public static void validateDeviceARType(VPNConfig vpnConfig, ConfigObject configObject) throws BaseException {
        // Collects hub ids first, then spoke ids, for one combined lookup.
        List<String> deviceIds = new ArrayList<>();

        // 校验入参是否有重复的
        List<String> hubList = null;
        // hubList stays null unless hub type is 1 and master nodes exist; validateARCapability
        // relies on that null to skip its hub check.
        if (null != vpnConfig.getHubVpnConfig()
                && 1 == vpnConfig.getHubVpnConfig().getHubType()
                && !CollectionUtil.isCollectionEmpty(vpnConfig.getHubVpnConfig().getMasterHubVpnNodes())) {
            hubList = vpnConfig.getHubVpnConfig().getMasterHubVpnNodes().stream()
                    .map(temp -> temp.getDeviceId()).collect(Collectors.toList());
            validDistinct(hubList, "core.validator.vpn.node.duplicate.0304210020", "HUB");
            deviceIds.addAll(hubList);
        }
        List<String> spokeList = null;
        if (!CollectionUtil.isCollectionEmpty(vpnConfig.getDeviceNodeList())) {
            spokeList = vpnConfig.getDeviceNodeList().stream()
                    .map(temp -> temp.getDeviceId()).collect(Collectors.toList());
            validDistinct(spokeList, "core.validator.vpn.node.duplicate.0304210020", "SPOKE");
            deviceIds.addAll(spokeList);
        }

        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return;
        }
        // Each list is already free of duplicates, so a repeat here means a device is both hub and
        // spoke. This call passes no error arguments.
        validDistinct(deviceIds, "core.validator.vpn.devicelist.contains.hub.node.0304210019");
        // 查询入参设备
        List<DeviceEntity> deviceList = CommonUtil.getDevicesByDeviceIdList(deviceIds);
        // 校验设备是否全部存在且属于当前租户
        if (CollectionUtil.isCollectionEmpty(deviceList) || deviceIds.size() != deviceList.size()
                || deviceList.stream().anyMatch(dev -> !StringUtil.equal(configObject.getObjectId(), dev.getTenantId()))) {
            // Reached when the lookup is empty, returns fewer entities than ids (three ids but two
            // entities), or any device's tenant id differs from the config object's id.
            LOGGER.error("Device node does not exist .");
            throw new ValidatorException("core.validator.vpn.cloud.device.not.exist.0304210028");
        }
        for (DeviceEntity device : deviceList) {
            // The type comparison ignores case.
            if (!"AR".equalsIgnoreCase(device.getType())) {
                continue;
            }
            validateARCapability(vpnConfig, hubList, device);
        }
    }

    /**
     * List<String> list check.
     * 
     * @param list
     * @param errMsg
     * @param errObj
     * @throws ValidatorException
     */
    private static void validDistinct(List<String> list, String errMsg, String... errObj) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(list)) {
            return;
        }
        // Compares the count of distinct values to the list size: [a, b, a] gives 2 against 3 and
        // throws with errMsg and errObj.
        if (list.stream().distinct().collect(Collectors.toList()).size() != list.size()) {
            LOGGER.error("validDistinct false: {}", errMsg);
            throw new ValidatorException(errMsg, errObj);
        }
    }

    /**
     * 校验AR设备能力限制.
     * 
     * @param vpnConfig
     * @param hubList
     * @param device
     * @throws ValidatorException
     */
    private static void validateARCapability(VPNConfig vpnConfig, List<String> hubList, DeviceEntity device)
            throws ValidatorException {

        // CollectionUtils.isEmpty treats a null list as empty, so a device that cannot be a hub
        // passes this check.
        if (!CollectionUtils.isEmpty(hubList) && hubList.contains(device.getId())) {
            LOGGER.error("Hub config can not be AR.");
            throw new ValidatorException("core.validator.vpn.ar.capability.limit.0x00f30068");
        }
        // Checks run in order and the first match throws; every rejection uses the same message
        // key, so only the log tells which rule failed.
        if (2 == vpnConfig.getTopoType()) {
            LOGGER.error("Mesh topo can not be AR.");
            throw new ValidatorException("core.validator.vpn.ar.capability.limit.0x00f30068");
        }
        // Both "esn" and "fqdn" id types are rejected, each compared without regard to case.
        if ("esn".equalsIgnoreCase(vpnConfig.getIdType())) {
            LOGGER.error("IdType esn can not be AR.");
            throw new ValidatorException("core.validator.vpn.ar.capability.limit.0x00f30068");
        }
        if ("fqdn".equalsIgnoreCase(vpnConfig.getIdType())) {
            LOGGER.error("IdType fqdn can not be AR.");
            throw new ValidatorException("core.validator.vpn.ar.capability.limit.0x00f30068");
        }
        if (vpnConfig.isEnableIntellRouting()) {
            LOGGER.error("Intell routing can not be AR.");
            throw new ValidatorException("core.validator.vpn.ar.capability.limit.0x00f30068");
        }

    }

}
