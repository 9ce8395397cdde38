/*
 * Checks a request of static MAC entries for one switch before it is applied. The device's
 * software version is looked up first and rejected if it is in a fixed list. Each entry is then
 * checked in turn for capacity against the stored configuration, VLAN range, interface existence,
 * MAC format and kind, and repetition within the request. The first failing rule throws a
 * ValidatorException carrying a message key, so later entries are not examined. As a side effect,
 * interface names in the request are trimmed in place.
 */
package com.huawei.lsw.lswstaticmac.validator;

import com.google.common.collect.ImmutableList;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstaticmac.model.LswStaticMacConfig;
import com.huawei.lsw.lswstaticmac.model.StaticMacConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.LswstaticmacBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMac;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validator for LSW static MAC configuration
 *
 */
public class LswStaticMacValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStaticMacValidator.class);

    private static final String BROADCAST_MAC_ADDRESS = "FF:FF:FF:FF:FF:FF";

    private static final String ZERO_MAC_ADDRESS = "00:00:00:00:00:00";

    /**
     * Suffix tested on the binary form of the first octet; a trailing 1 is the group (multicast)
     * bit of an IEEE 802 MAC address.
     */
    private static final String MULTICAST_MAC_END = "1";

    // 静态MAC最大条数
    private static final int MAC_MAX_SIZE = 1024;

    private static final int HEX = 16;

    // 不支持的设备版本号列表
    private static final List<String> OLD_VERSION = ImmutableList
            .of("V200R010C00", "V200R011C10", "V200R011C10SPC550", "V200R012C00", "V200R012C20", "V200R013C00",
                    "V200R019C00");

    /**
     * Returns the single instance kept in the nested holder class; the JVM initialises that class
     * only on the first call here, so the instance is created lazily and once.
     */
    public static LswStaticMacValidator getInstance() {
        return LswStaticMacValidatorHolder.INSTANCE;
    }

    /**
     * 入参校验主函数
     *
     * @param bodyConfig 入参
     * @param interfaceNameSet 接口名称列表
     * @param deviceId 设备ID
     * @param oldConfig 数据库中旧的配置
     * @throws ValidatorException ValidatorException
     */
    public void validateLswStaticMacValidator(LswStaticMacConfig bodyConfig, Set<String> interfaceNameSet,
            String deviceId, DataObject oldConfig) throws ValidatorException {
        // 校验版本
        validateVersion(deviceId);
        // The version check runs before this null check, so a device lookup happens even for a
        // missing body.
        if (null == bodyConfig) {
            throw new ValidatorException("core.validator.lsw.staticmac.mac.body.null.0304200211");
        }
        List<StaticMacConfig> macList = bodyConfig.getStaticMacList();
        // A null or empty list is accepted with nothing further checked.
        if (CollectionUtil.isCollectionEmpty(macList)) {
            return;
        }
        // Keyed by trimmed, upper-cased MAC together with the VLAN, so "aa:..." and "AA:..." in the
        // same VLAN count as a repeat, while the same MAC in another VLAN is allowed.
        Set<String> macKeys = new HashSet<>();
        for (StaticMacConfig mac : macList) {
            // Capacity is measured against the stored configuration, not against the entries of
            // this request.
            validateSize(mac, oldConfig);
            // 删除的新配置也要校验
            validateVlanId(mac.getVlanId());
            // 删除的新配置也要校验
            validateInterfaceName(mac.getInterfaceName(), interfaceNameSet);
            // validateInterfaceName has already rejected null or blank names, so trim cannot fail
            // here; the trimmed name is written back into the request entry.
            mac.setInterfaceName(mac.getInterfaceName().trim());
            // 删除的新配置也要校验
            validatorMacAddress(mac.getMacAddress());
            // The MAC is non-empty here because validatorMacAddress passed; for example
            // "aa:bb:cc:dd:ee:02" in VLAN 10 gives the key "AA:BB:CC:DD:EE:02/10".
            String macKey = mac.getMacAddress().trim().toUpperCase(Locale.ENGLISH) + "/" + mac.getVlanId();
            if (!macKeys.add(macKey)) {
                throw new ValidatorException("core.validator.lsw.staticmac.is.repeat.error.0304200208");
            }
        }
    }

    /**
     * Uses the first device returned for the id; the version must equal a list entry exactly, so a
     * listed release with an extra patch suffix only matches if that full string is listed too.
     */
    private void validateVersion(String deviceId) throws ValidatorException {
        List<DeviceEntity> devices = CommonUtil.getDevicesByDeviceIdList(Arrays.asList(deviceId));
        String softwareVersion = devices.get(0).getSoftwareVersion();
        LOGGER.info("softwareVersion is {}", softwareVersion);
        if (OLD_VERSION.contains(softwareVersion)) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c",
                    new String[] {"deviceVersion"});
        }
    }

    /**
     * Applies only when the stored config is a LswstaticmacBusiness; a null or other value skips
     * the check.
     */
    private void validateSize(StaticMacConfig mac, DataObject oldConfig) throws ValidatorException {
        if (!(oldConfig instanceof LswstaticmacBusiness)) {
            return;
        }
        LswstaticmacBusiness business = (LswstaticmacBusiness) oldConfig;
        List<StaticMac> staticMacs = Optional.ofNullable(business.getStaticMac()).orElseGet(ArrayList::new);
        // Entries already marked Remove do not count toward the limit.
        staticMacs = staticMacs.stream().filter(staticMac -> !OperationBase.Remove.equals(staticMac.getOperation()))
                .collect(Collectors.toList());
        // Only new entries, recognised by a null id, are limited, so edits of existing entries
        // pass at any count; the check fires when the active stored count equals MAC_MAX_SIZE.
        if (null == mac.getId() && staticMacs.size() == MAC_MAX_SIZE) {
            throw new ValidatorException("core.validator.lsw.staticmac.mac.size.error.0304200210");
        }
    }

    /**
     * validate Vlan ID
     *
     * @param vlanId Vlan ID
     * @throws ValidatorException ValidatorException
     */
    private void validateVlanId(Integer vlanId) throws ValidatorException {
        // 字段必填，VLAN id范围（1-4094）
        if (null == vlanId) {
            throw new ValidatorException("core.validator.lsw.staticmac.vlanid.null.error.0304200207");
        }
        if (vlanId >= 1 && vlanId <= 4094) {
            return;
        }
        // Only the out-of-range case is logged; a null VLAN id throws without a log line.
        LOGGER.error("Validator Vlan ID {}.", vlanId);
        throw new ValidatorException("core.validator.lsw.staticmac.vlanid.range.error.0304200205");
    }

    /**
     * Validate interface Name
     *
     * @param interfaceName interfaceName from user
     * @param interfaceNameSet interfaceName from query
     * @throws ValidatorException ValidatorException
     */
    private void validateInterfaceName(String interfaceName, Set<String> interfaceNameSet) throws ValidatorException {
        // 下发的接口必须已存在
        // 校验字段存在
        if (StringUtil.isTrimStrEmpty(interfaceName)) {
            throw new ValidatorException("core.validator.lsw.interfacename.null.0304200212");
        }
        // Membership uses the trimmed name and String equality, so " GE0/0/1 " matches a set entry
        // "GE0/0/1", but case must match.
        if (!interfaceNameSet.contains(interfaceName.trim())) {
            throw new ValidatorException("core.validator.lsw.staticmac.name.not.exist.0304200206");
        }
    }

    /**
     * Validate MAC address
     *
     * @param macAddress MAC address
     * @throws ValidatorException ValidatorException
     */
    private void validatorMacAddress(String macAddress) throws ValidatorException {
        // 校验字段存在
        if (StringUtil.isStringEmpty(macAddress)) {
            // 为空的提示
            throw new ValidatorException("core.validator.lsw.staticmac.mac.null.error.0304200209");
        }
        // The shared pattern is applied to the trimmed value, and every later check also works on
        // the trimmed value.
        Matcher matcher = CfgPatternConstants.MAC_ADDRESS_PATTERN.matcher(macAddress.trim());
        // 格式校验
        if (!matcher.matches()) {
            throw new ValidatorException("core.validator.lsw.staticmac.format.error.0304200201");
        }
        // 广播地址校验
        if (BROADCAST_MAC_ADDRESS.equalsIgnoreCase(macAddress.trim())) {
            // MAC为广播地址提示
            throw new ValidatorException("core.validator.lsw.staticmac.is.broadcast.error.0304200202");
        }
        // 0:0:0:0:0:0
        if (ZERO_MAC_ADDRESS.equalsIgnoreCase(macAddress.trim())) {
            // MAC为00:00:00:00:00:00
            throw new ValidatorException("core.validator.lsw.staticmac.is.zero.error.0304200204");
        }
        // 组播地址
        if (isMulticastMacAddress(macAddress.trim())) {
            // FF:FF:FF:FF:FF:FF also has the multicast bit set, so the broadcast check above must
            // run first for it to get its own message key.
            throw new ValidatorException("core.validator.lsw.staticmac.is.multicast.error.0304200203");
        }
    }

    /**
     * check the mac address is multicast address
     *
     * @param bindingMacAddress mac address string
     * @return if multicast address return true
     */
    private boolean isMulticastMacAddress(String bindingMacAddress) {
        Boolean tempFlag = false;
        // trim string
        String macAddress = bindingMacAddress.trim();
        // split mac address
        String[] macAddressSegs = macAddress.split(Pattern.quote(":"));
        String firstSeg = macAddressSegs[0];
        // The first segment before a colon is parsed as hex; toBinaryString drops leading zeros
        // but keeps the lowest bit, so "01" gives "1" (multicast), "AA" is 170 giving "10101010"
        // (not multicast), and "00" gives "0".
        String firstSegBinary = Integer.toBinaryString(Integer.valueOf(firstSeg, HEX));
        // get last bit
        if (firstSegBinary.endsWith(MULTICAST_MAC_END)) {
            tempFlag = true;
        }
        return tempFlag;
    }

    /**
     * Holder class whose static initialiser creates the shared instance returned by getInstance.
     */
    private static class LswStaticMacValidatorHolder {
        private static final LswStaticMacValidator INSTANCE = new LswStaticMacValidator();
    }
}
