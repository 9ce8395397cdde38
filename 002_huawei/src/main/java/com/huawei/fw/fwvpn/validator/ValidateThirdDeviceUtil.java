/*
 * Validates the third-party devices of a VPN config and normalizes their permitted networks.
 * validateThirdVpnNodeConfig walks the devices in order and checks each trimmed name and IP for
 * format and for uniqueness within the list. It then runs the subnet check, which parses each
 * network with validateThirdNetwork. That check rejects networks already present in the caller's
 * networkList set and adds new ones to it. It also replaces the device's list with the normalized
 * forms and compares entries pairwise. The first failure throws ValidatorException.
 * validateThirdNetwork is public for single networks, where isHub permits the any address.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CommonConstants;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.common.commonvpn.model.ThirdVpnDeviceNodeDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validate Third Device
 *
 */
public final class ValidateThirdDeviceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ValidateThirdDeviceUtil.class);

    private ValidateThirdDeviceUtil() {
    }

    /**
     * Validate third device config
     *
     * @param thirdList third device list
     * @param networkList third network list
     * @throws ValidatorException exception
     */
    public static void validateThirdVpnNodeConfig(List<ThirdVpnDeviceNodeDto> thirdList, Set<String> networkList)
            throws ValidatorException {

        // A null list is an error, while an empty list is accepted with no checks.
        if (null == thirdList) {
            LOGGER.error("The third device is invalid.");
            throw new ValidatorException("core.validator.vpn.third.devicelist.name.invalid.0304210119");

        }

        if (CollectionUtil.isCollectionEmpty(thirdList)) {
            return;
        }
        // Name and IP sets cover only this call. networkList comes from the caller and is mutated,
        // so network uniqueness extends to whatever else the caller has already added to it.
        Set<String> nameSet = new HashSet<>();
        String name = null;
        String ip = null;
        String unicastIp = null;
        Set<String> ipSet = new HashSet<>();
        for (ThirdVpnDeviceNodeDto thirdDevice : thirdList) {
            ip = StringUtil.trimString(thirdDevice.getIp());
            // validateUnicastIp returns null for an invalid address; the null is acted on only
            // after the name has been checked.
            unicastIp = ConfigPackgeUtil.validateUnicastIp(ip);
            name = StringUtil.trimString(thirdDevice.getName());
            validateThirdDeviceName(nameSet, name);
            nameSet.add(name);
            if (null == unicastIp) {
                LOGGER.error("The network {} for device {} is invalid.", ip, name);
                throw new ValidatorException("core.validator.vpn.third.devicelist.ip.invalid.0304210022",
                        new String[] {ip, name});
            }

            // Duplicates are compared as trimmed strings, not as parsed addresses.
            if (ipSet.contains(ip)) {
                LOGGER.error("The network {} for device {} is repeated.", ip, name);
                throw new ValidatorException("core.validator.vpn.third.devicelist.ip.same.0304210023",
                        new String[] {ip, name});
            }

            ipSet.add(ip);
            validateThirdDeviceSubnetList(thirdDevice, networkList);
        }
    }

    private static void validateThirdDeviceName(Set<String> nameSet, String name) throws ValidatorException {
        // A valid name is non-blank, 1 to 32 characters long, has no full-width characters and
        // contains neither '?' nor a space; for example, "branch 1" fails because of its space.
        if (StringUtil.isTrimStrEmpty(name)
                || !RegularUtil.isStrLengthInRange(name, 1, 32)
                || ConfigPackgeUtil.containsFullWidthCharacter(name)
                || name.contains("?") || name.contains(" ")) {
            LOGGER.error("The third device name {} is invalid.", name);
            throw new ValidatorException("core.validator.vpn.third.devicelist.name.invalid.0304210009",
                    new String[]{ name });
        }

        // The duplicate test is an exact, case-sensitive string match, so "FW1" and "fw1" are both
        // accepted.
        if (nameSet.contains(name)) {
            LOGGER.error("The third device name {} is repeated.", name);
            throw new ValidatorException("core.validator.vpn.third.devicelist.name.same.0304210010",
                    new String[]{ name });
        }
    }

    /**
     * Each device must list between 1 and 16 permitted networks. The normalized list replaces the
     * device's list, and no two entries read at method entry may be equal.
     */
    private static void validateThirdDeviceSubnetList(ThirdVpnDeviceNodeDto thridDeviceNode, Set<String> networkList)
            throws ValidatorException {
        List<String> permitNetworkList = thridDeviceNode.getPermitNetworkList();
        String name = thridDeviceNode.getName();
        if (CollectionUtil.isCollectionEmpty(permitNetworkList)) {
            LOGGER.error("The network for the third device {} is empty.", name);
            throw new ValidatorException("core.validator.vpn.third.device.network.empty.0304210033",
                    new String[]{name});
        }
        // A list of 17 entries fails here, and the error carries the limit 16 rather than the
        // device name.
        if (null != permitNetworkList && permitNetworkList.size() > 16) {
            LOGGER.error("The permit network number for the third hub node can not be larger than {}.",
                    CommonEncodeForLog.commonEncodeForLog(16));
            throw new ValidatorException("core.validator.vpn.hub.subnet.size.invalid.0304210005",
                    new String[] {String.valueOf(16)});
        }

        if (!CollectionUtil.isCollectionEmpty(permitNetworkList)) {
            List<String> newPermitNetworkList = validateThirdNetworkList(permitNetworkList, networkList, name);
            thridDeviceNode.setPermitNetworkList(newPermitNetworkList);
        }
        // Each unordered pair is visited once, so 4 entries give 6 comparisons. Equal strings
        // throw; any other pair is passed to FwVpnUtil.checkCidrTaskd.
        if (null != permitNetworkList && permitNetworkList.size() > 1) {
            for (int i = 0; i < permitNetworkList.size(); i++) {
                String ip = permitNetworkList.get(i);
                for (int j = i + 1; j < permitNetworkList.size(); j++) {
                    if (ip.equals(permitNetworkList.get(j))) {
                        throw new ValidatorException("core.validator.vpn.limit.invalid.01011245",
                                new String[]{ip, permitNetworkList.get(j)});
                    }
                    FwVpnUtil.checkCidrTaskd(ip,permitNetworkList.get(j));
                }
            }
        }
    }

    /**
     * Each entry is normalized with isHub false, so the any address is rejected here. A network
     * already in the shared set throws. Entries accepted before a failure stay in the set.
     */
    private static List<String> validateThirdNetworkList(List<String> thirdNetworkList, Set<String> networkList,
            String thirdDeviceName) throws ValidatorException {
        List<String> permitNetworkList = new ArrayList<>();
        String network = null;
        for (String thirdNetwork : thirdNetworkList) {
            network = validateThirdNetwork(thirdNetwork, false);
            if (networkList.contains(network)) {
                LOGGER.error("The network {} of third spoke nodes {} is duplicate.", network, thirdDeviceName);
                throw new ValidatorException("core.validator.vpn.device.subnet.same.0304210021");
            }
            networkList.add(network);
            permitNetworkList.add(network);
        }
        return permitNetworkList;
    }

    /**
     * Validate the third network
     *
     * @param thirdNetwork network
     * @param isHub whether is hub
     * @throws ValidatorException exception
     * @return the normalized network in ip/mask form
     */
    public static String validateThirdNetwork(String thirdNetwork, boolean isHub) throws ValidatorException {
        if (StringUtil.isStringEmpty(thirdNetwork)) {
            LOGGER.error("The network {} for the third device is invalid.", thirdNetwork);
            throw new ValidatorException("core.validator.vpn.third.subnet.format.invalid.0304210013");
        }
        String[] ipMaskArray = thirdNetwork.trim().split("/");
        if (ipMaskArray.length != 2) {
            LOGGER.error("The network {} for the third device is invalid.", thirdNetwork);
            throw new ValidatorException("core.validator.vpn.third.subnet.format.invalid.0304210013");
        }
        // The any address is allowed only when isHub is true and the mask is exactly "0". With
        // mask "8", or from a spoke, it is rejected.
        if (StringUtil.equal(GeneralConstants.IP_ADDR_ANY, ipMaskArray[0])
                && (!StringUtil.equal("0", ipMaskArray[1]) || !isHub)) {
            LOGGER.error("The network any is not supported by spoke.");
            throw new ValidatorException("core.validator.vpn.third.subnet.format.invalid.0304210013");
        }
        // The any address is kept as written, and any other address is replaced by what
        // validateUnicastIp returns.
        String unicastIp = GeneralConstants.IP_ADDR_ANY.equals(ipMaskArray[0]) ? GeneralConstants.IP_ADDR_ANY
                : ConfigPackgeUtil.validateUnicastIp(ipMaskArray[0]);
        // The mask text must match CommonConstants.MASK_PATTERN in full.
        if (null == unicastIp || !CommonConstants.MASK_PATTERN.matcher(ipMaskArray[1]).matches()) {
            LOGGER.error("The network {} for the third device is invalid.", thirdNetwork);
            throw new ValidatorException("core.validator.vpn.third.subnet.format.invalid.0304210013");
        }
        return unicastIp + "/" + ipMaskArray[1];
    }
}
