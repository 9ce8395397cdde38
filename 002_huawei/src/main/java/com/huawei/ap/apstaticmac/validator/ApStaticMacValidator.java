/*
 * Checks a static MAC request, stopping at the first problem with a ValidatorException whose code
 * names it. validateApStaticMacValidator first bounds the entry count. For each entry it then
 * checks the VLAN, the interface name, and the MAC format and kind. Finally it requires the
 * interface-VLAN pair to exist in ifToVlan and the MAC+VLAN pair to be unique. One instance is
 * shared through getInstance(), and it keeps no state between calls.
 */
package com.huawei.ap.apstaticmac.validator;

import static com.huawei.ap.apstaticmac.constants.ApStaticMacExceptionConstants.*;

import com.huawei.ap.apstaticmac.constants.ApStaticMacConstants;
import com.huawei.ap.apstaticmac.model.ApStaticMacConfig;
import com.huawei.ap.apstaticmac.model.StaticMacConfig;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 静态MAC的参数值的检查
 */
public class ApStaticMacValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApStaticMacValidator.class);

    /**
     * Broadcast and zero addresses are matched case-insensitively against the trimmed input.
     */
    private static final String BROADCAST_MAC_ADDRESS = "FF:FF:FF:FF:FF:FF";

    private static final String ZERO_MAC_ADDRESS = "00:00:00:00:00:00";
    // MAC首字节的二进制最低位为1时表示组播MAC
    private static final String MULTICAST_MAC_END = "1";

    // MAC静态表项条目数量
    private static final int MAC_MAX_SIZE = 128;

    // 十六进制数
    private static final int HEX = 16;

    // 单例模式
    private static class ApStaticMacValidatorHolder {
        /**
         * Created once, when the first getInstance() call loads this holder class.
         */
        private static final ApStaticMacValidator INSTANCE = new ApStaticMacValidator();
    }

    /**
     * 获取单例
     *
     * @return  validator
     */
    public static ApStaticMacValidator getInstance() {
        return ApStaticMacValidatorHolder.INSTANCE;
    }

    /**
     * 校验静态MAC配置：条目数量、VLAN、接口名、MAC格式，以及接口与VLAN的对应关系和MAC+VLAN重复
     *
     * @param bodyConfig   mac数据
     * @param interfaceNameSet  端口
     * @param ifToVlan      端口和vlan的map
     * @throws ValidatorException  验证异常
     */
    public void validateApStaticMacValidator(ApStaticMacConfig bodyConfig,
                                              Set<String> interfaceNameSet,
                                              Map<String, Set<Integer>> ifToVlan) throws ValidatorException {
        if (null == bodyConfig) {
            throw new ValidatorException(NCV_AP_STATICMAC_MAC_BODY_NULL);
        }
        List<StaticMacConfig> macList = bodyConfig.getStaticMacList();
        // A null or empty list passes without checking anything else, including the interface set
        // and ifToVlan.
        if (CollectionUtil.isCollectionEmpty(macList)) {
            return;
        }
        int size = macList.size();
        if (size > MAC_MAX_SIZE) {
            throw new ValidatorException(NCV_AP_STATICMAC_MAC_SIZE_ERROR);
        }
        // Maps an upper-cased MAC to its VLANs, so "aa:bb:…" and "AA:BB:…" count as the same address.
        Map<String, Set<Integer>> map = new HashMap<>();
        for (StaticMacConfig mac : macList) {
            validateVlanId(mac.getVlanId());
            validateInterfaceName(mac.getInterfaceName(), interfaceNameSet);
            // Trims the name on the caller's object, so the ifToVlan lookup below and later users
            // of the config see the trimmed name.
            mac.setInterfaceName(mac.getInterfaceName().trim());
            validatorMacAddress(mac.getMacAddress());
            // A null or empty ifToVlan, or an interface with no VLANs, rejects every entry.
            // Example: with GE0/0/1 mapped to {10, 20}, VLAN 10 passes, while VLAN 30 fails with
            // the interface and VLAN as arguments.
            if (!CollectionUtil.isMapEmpty(ifToVlan)
                && !CollectionUtil.isCollectionEmpty(ifToVlan.get(mac.getInterfaceName()))
                && ifToVlan.get(mac.getInterfaceName()).contains(mac.getVlanId())) {
                // Example: aa:bb:cc:dd:ee:02 on VLAN 10 followed by AA:BB:CC:DD:EE:02 on VLAN 10
                // is a repeat, while the same MAC on VLAN 20 is accepted.
                if (map.keySet().contains(mac.getMacAddress().toUpperCase(Locale.ENGLISH))
                    && (map.get(mac.getMacAddress().toUpperCase(Locale.ENGLISH)).contains(mac.getVlanId()))) {
                    throw new ValidatorException(NCV_AP_STATICMAC_IS_REPEAT_ERROR);
                } else {
                    map.computeIfAbsent(mac.getMacAddress().toUpperCase(Locale.ENGLISH), k -> new HashSet<>())
                        .add(mac.getVlanId());
                }
            } else {
                throw new ValidatorException(NCV_AP_STATICMAC_NO_IF_VLAN_ERROR,
                    new String[] {mac.getInterfaceName(), mac.getVlanId().toString()});
            }

        }
    }

    private void validatorMacAddress(String macAddress) throws ValidatorException {
        if (StringUtil.isStringEmpty(macAddress)) {
            throw new ValidatorException(NCV_AP_STATICMAC_MAC_NULL_ERROR);
        }
        // The pattern check runs first, so the later checks and the octet parsing in
        // isMulticastMacAddress only see input that matched it.
        Matcher matcher = CfgPatternConstants.MAC_ADDRESS_PATTERN.matcher(macAddress.trim());
        if (!matcher.matches()) {
            throw new ValidatorException(NCV_AP_STATICMAC_FORMAT_ERROR);
        }

        if (BROADCAST_MAC_ADDRESS.equalsIgnoreCase(macAddress.trim())) {
            throw new ValidatorException(NCV_AP_STATICMAC_IS_BROADCAST_ERROR);
        }

        if (ZERO_MAC_ADDRESS.equalsIgnoreCase(macAddress.trim())) {
            throw new ValidatorException(NCV_AP_STATICMAC_IS_ZERO_ERROR);
        }

        // Broadcast is tested before multicast because FF also has its lowest bit set and would
        // otherwise get the multicast code.
        if (isMulticastMacAddress(macAddress.trim())) {
            throw new ValidatorException(NCV_AP_STATICMAC_IS_MULTICAST_ERROR);
        }
    }

    private void validateVlanId(Integer vlanId) throws ValidatorException {
        if (null == vlanId) {
            throw new ValidatorException(NETWORKSVC_CONFIG_MAC_AP_INTERFACE_VLANID_NULL_ERROR);
        }
        // The accepted range is 1 to 4094 inclusive; 0 and 4095 are rejected.
        if (vlanId < 1 || vlanId > 4094) {
            LOGGER.error("Validator Vlan ID {}.", vlanId);
            throw new ValidatorException(NETWORKSVC_CONFIG_MAC_AP_INTERFACE_VLANID_RANGE_ERROR);
        }
    }

    private void validateInterfaceName(String interfaceName,
                                       Set<String> interfaceNameSet) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(interfaceName)) {
            throw new ValidatorException(NCV_AP_INTERFACENAME_NULL);
        }
        // interfaceNameSet must not be null; the lookup uses the trimmed name, so " GE0/0/1 "
        // matches GE0/0/1.
        if (!interfaceNameSet.contains(interfaceName.trim())) {
            throw new ValidatorException(NETWORKSVC_CONFIG_MAC_AP_INTERFACE_NAME_NOT_EXIST);
        }
    }

    /**
     * 判断是否为组播MAC地址（首字节最低位为1）
     *
     * @param bindingMacAddress  macaddress
     * @return 是否为组播MAC
     */
    private boolean isMulticastMacAddress(String bindingMacAddress) {
        Boolean tempFlag = false;
        String macAddress = bindingMacAddress.trim();
        String[] macAddressSegs = macAddress.split(Pattern.quote(ApStaticMacConstants.SEPARATOR_COLON));
        String firstSeg = macAddressSegs[0];
        // Parses the first octet as hex and tests its lowest bit through the binary string: 0E
        // gives 1110 (unicast), 0F gives 1111 (multicast).
        String firstSegBinary = Integer.toBinaryString(Integer.valueOf(firstSeg, HEX));
        if (firstSegBinary.endsWith(MULTICAST_MAC_END)) {
            tempFlag = true;
        }
        return tempFlag;
    }

}
