/*
 * Validates and normalizes an AP DHCP configuration in place before it is used. validatorApDhcp is
 * the single entry point, reached through the eager singleton. It checks the gateway IP and mask
 * first and writes their normalized forms back into the body. Later steps such as static-binding
 * checks compute the subnet from those stored values, so the order of calls matters. DNS, WINS,
 * lease time, static IP–MAC bindings and the LAN VLAN follow; the first failing rule throws a
 * ValidatorException carrying a message key. filterValidAp separately narrows a device-ID list by
 * querying the device API.
 */
package com.huawei.ap.apdhcp.validator;

import com.huawei.ap.apdhcp.model.ApDhcpConfig;
import com.huawei.ap.apdhcp.model.DnsConfig;
import com.huawei.ap.apdhcp.model.IpBindingMacConfig;
import com.huawei.ap.apdhcp.model.TenancyConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.common.commonutil.dhcpvalidator.DhcpValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ap Dhcp Validator校验.
 */
public final class ApDhcpValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApDhcpValidator.class);

    /**
     * Compared case-insensitively against the trimmed binding MAC, so lowercase input is rejected
     * too.
     */
    private static final String BROADCAST_MAC_ADDRESS = "FF:FF:FF:FF:FF:FF";

    /**
     * Suffix of the first octet's binary string; a trailing 1 means the lowest bit of that octet
     * is set.
     */
    private static final String MULTICAST_MAC_END = "1";

    /**
     * Radix used to parse the first MAC octet as hexadecimal.
     */
    private static final int HEX = 16;

    private static final int MAX_DAY = 999;

    private static final int MAX_HOUR = 23;

    private static final int MAX_MINUTE = 59;

    /**
     * Upper bound on the number of static IP–MAC binding entries per configuration.
     */
    private static final int STATIC_BINDING_MAX_SIZE = 8;

    /**
     * Accepted mask prefix lengths are 22 to 30 inclusive, as counted by validatorMask.
     */
    private static final int MAX_MASK = 30;

    private static final int MIN_MASK = 22;

    /**
     * Applied to each dotted mask octet before its set bits are counted.
     */
    private static final int HEX_FF = 255;

    /**
     * Eagerly created singleton; the private constructor below leaves getInstance as the only way
     * to obtain an instance.
     */
    private static ApDhcpValidator apDhcpValidatorInstance = new ApDhcpValidator();

    private ApDhcpValidator() {
    }

    /**
     * 获取validator实例
     *
     * @return ApDhcpValidator
     */
    public static ApDhcpValidator getInstance() {
        return apDhcpValidatorInstance;
    }

    /**
     * validator ap dhcp入口
     *
     * @param body         body
     * @param configObject configObject
     * @throws ValidatorException validatorexception
     */
    public void validatorApDhcp(ApDhcpConfig body, ConfigObject configObject)
            throws ValidatorException {
        if (null == body) {
            LOGGER.info("ConfigData is null");
            throw new ValidatorException("core.validator.ap.dhcp.config.null.0304101005");
        }

        // The normalized IP and mask are written back before any subnet math, so later checks and
        // stored data use the canonical forms.
        String checkedIpAddress = validatorIp(body.getIp());
        body.setIp(checkedIpAddress);
        String checkedMaskAddress = validatorMask(body.getMask());
        body.setMask(checkedMaskAddress);
        String subnetAddress = IpV4Validate.subnetAddress(checkedIpAddress, checkedMaskAddress);
        if (subnetAddress.equals(checkedIpAddress) || subnetAddress.equals("0.0.0.0")) {
            throw new ValidatorException("core.validator.network.config.subnet.error.0304060017");
        }

        String broadcastAddress = IpV4Validate.broadcastAddress(body.getIp(), body.getMask());
        if (broadcastAddress.equals(body.getIp())) {
            throw new ValidatorException("core.validator.ap.dhcp.ip.same.broadcast.error.0304101022");
        }
        if (body.getDnsConfig() != null) {
            validateDnsConfig(body.getDnsConfig());
        }

        // WINS values are checked on the raw input first, then replaced by the result of
        // validateUnicastIp.
        validatorWins(body.getMasterWins(), body.getSlaveWins());
        body.setMasterWins(winsTrim(body.getMasterWins()));
        body.setSlaveWins(winsTrim(body.getSlaveWins()));

        // Tenancy must run before persistence, because it fills in a default lease when none is
        // given. Static binding relies on the IP and mask already stored above.
        validatorTenancy(body);
        validatorStaticBinding(body);
        validatorLanVlan(body, configObject);
    }

    private void validateDnsConfig(DnsConfig dnsConfig) throws ValidatorException {
        LOGGER.debug("validate Dnsconfig");
        DhcpValidator.validateDnsServerMode(dnsConfig.getDnsServerMode());
        validateDnsServer(dnsConfig);
    }

    private void validateDnsServer(DnsConfig dnsConfig) throws ValidatorException {
        LOGGER.debug("validateDnsServer");
        // In system-setting mode any user-supplied DNS servers are discarded by nulling both
        // fields.
        if (StringUtil.equal(dnsConfig.getDnsServerMode(), "systemsetting")) {
            dnsConfig.setStandbyDnsServer(null);
            dnsConfig.setPriorDnsServer(null);
            return;
        }
        // The prior server is required in every other mode, whereas the standby server is checked
        // only when present.
        String masterAddress = checkIpAddress(dnsConfig.getPriorDnsServer(), "priorDnsServer");
        String standbyAddress = null;
        if (!StringUtil.isStringEmpty(dnsConfig.getStandbyDnsServer())) {
            standbyAddress = checkIpAddress(dnsConfig.getStandbyDnsServer(), "standbyDnsServer");
            // Compares the two normalized addresses, so differences in spacing or form do not hide
            // a duplicate. The comparison result goes to CheckUtil with the standby-server error
            // key.
            CheckUtil.check(standbyAddress.equals(masterAddress),
                    "core.validator.network.config.dhcp.dns.standby.server.error.0304060029");
        }
        dnsConfig.setPriorDnsServer(masterAddress);
        dnsConfig.setStandbyDnsServer(standbyAddress);
    }

    /**
     * check ip address
     *
     * @param ipAddress ipAddress
     * @param paramName paramName
     * @return ip address
     * @throws ValidatorException validatorexception
     */
    public static String checkIpAddress(String ipAddress, String paramName)
            throws ValidatorException {
        LOGGER.debug("check ip address");

        // The input is trimmed before the unicast check. The normalized result is handed to
        // CheckUtil with paramName as the error parameter, and that same result is returned.
        final String masterAddress = ConfigPackgeUtil.validateUnicastIp(StringUtil.trimString(ipAddress));
        CheckUtil.checkStrEmptyWithErrParam(masterAddress, "publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{paramName});
        return masterAddress;
    }

    private void validatorLanVlan(ApDhcpConfig body, ConfigObject configObject)
            throws ValidatorException {
        // The config object is only logged when absent; the VLAN check does not depend on it.
        if (configObject == null) {
            LOGGER.info("configObject is null");
        }
        // The VLAN ID is mandatory and must fall within 1 to 4094.
        CheckUtil.checkNull(body.getLanVlanId(), "core.validator.ap.dhcp.vlanid.null.0304101029");
        CheckUtil.checkIntRange(body.getLanVlanId(), 1, 4094,
                "core.validator.network.cloudapinterface.vlanid.formaterror.0304071005");
    }

    private String winsTrim(String wins) {
        // Returns validateUnicastIp's normalized form; the same call returns null for the invalid
        // inputs that validatorWins rejects.
        return ConfigPackgeUtil.validateUnicastIp(wins);

    }

    private void validatorStaticBinding(ApDhcpConfig body)
            throws ValidatorException {
        List<IpBindingMacConfig> ipBindingMacConfigList = body.getIpBindingMacConfigList();
        // When CollectionUtil reports the list empty, there is nothing to check and the
        // configuration passes this step.
        if (!CollectionUtil.isCollectionEmpty(ipBindingMacConfigList)) {
            if (ipBindingMacConfigList.size() > ApDhcpValidator.STATIC_BINDING_MAX_SIZE) {
                LOGGER.error("The IpBindingMacConfig exceed max number");
                throw new ValidatorException("core.validator.ap.dhcp.staticbinding.size.error.0304101012");
            }
            List<String> ipList = new ArrayList<String>();
            List<String> macList = new ArrayList<String>();
            String macAddress = null;
            for (IpBindingMacConfig ipMacCfg : ipBindingMacConfigList) {
                // Each entry's IP and MAC are replaced in place by their normalized forms. The MAC
                // is lowercased, so the duplicate check below catches entries that differ only in
                // letter case.
                ipMacCfg.setStaticIpAddress(validatorStaticIp(ipMacCfg.getStaticIpAddress(),
                        body.getIp(), body.getMask()));
                macAddress = validatorMac(ipMacCfg.getStaticMacAddress());
                ipMacCfg.setStaticMacAddress(StringUtil.toLowerCase(macAddress));
                // Duplicate detection is by linear search over at most 8 previously accepted
                // entries. The first repeat of either an IP or a MAC throws.
                if (ipList.contains(ipMacCfg.getStaticIpAddress().trim())) {
                    throw new ValidatorException("core.validator.ap.dhcp.staticbinding.multiterm.ip.error.0304101013");
                }
                if (macList.contains(ipMacCfg.getStaticMacAddress().trim())) {
                    throw new ValidatorException(
                            "core.validator.ap.dhcp.staticbinding.multiterm.mac.error.0304101014");
                }

                ipList.add(ipMacCfg.getStaticIpAddress().trim());
                macList.add(ipMacCfg.getStaticMacAddress().trim());
            }
        }
    }

    private String validatorStaticIp(String staticIpAddress, String ip, String mask)
            throws ValidatorException {
        String unicastIpAddress = ConfigPackgeUtil.validateUnicastIp(staticIpAddress);
        if (null == unicastIpAddress) {
            LOGGER.error("The static ip address is not unicast");
            throw new ValidatorException("core.validator.ap.dhcp.staticbinding.ip.error.0304101015");
        }
        String subnet1 = IpV4Validate.subnetAddress(ip, mask);
        String broadcastIpAddr = IpV4Validate.broadcastAddress(ip, mask);

        if (StringUtil.equal(unicastIpAddress, subnet1) || StringUtil
                .equal(unicastIpAddress, broadcastIpAddr)) {
            throw new ValidatorException("core.validator.ap.dhcp.staticbinding.ip.notin.scope.error.0304101016");
        }
        String subnet2 = IpV4Validate.subnetAddress(unicastIpAddress, mask);

        if (!StringUtil.equal(subnet1, subnet2)) {
            throw new ValidatorException("core.validator.ap.dhcp.staticbinding.ip.notin.scope.error.0304101016");
        }

        // The DHCP server's own address cannot be handed out as a static binding.
        if (StringUtil.equal(unicastIpAddress, ip)) {
            throw new ValidatorException("core.validator.ap.dhcp.staticbinding.ip.is.dhcpip.error.0304101017");
        }

        return unicastIpAddress;
    }

    private String validatorMac(String staticMacAddress) throws ValidatorException {
        if (null == staticMacAddress) {
            throw new ValidatorException("core.validator.ap.dhcp.staticbinding.mac.error.0304101018");
        }

        // Broadcast is tested before the format pattern so that it gets its own error key.
        if (ApDhcpValidator.BROADCAST_MAC_ADDRESS.equalsIgnoreCase(staticMacAddress.trim())) {
            throw new ValidatorException(
                    "core.validator.ap.dhcp.staticbinding.mac.is.broadcast.error.0304101019");
        }
        Matcher matcher = CfgPatternConstants.MAC_ADDRESS_PATTERN.matcher(staticMacAddress.trim());
        if (!matcher.matches()) {
            throw new ValidatorException("core.validator.ap.dhcp.staticbinding.mac.error.0304101018");
        }

        // The multicast test runs only after the pattern matches, so splitting on ':' and parsing
        // the first segment as hex have well-formed input.
        if (isMulticastMacAddress(staticMacAddress.trim())) {
            throw new ValidatorException(
                    "core.validator.ap.dhcp.staticbinding.mac.is.multicast.error.0304101020");
        }

        return staticMacAddress.trim();
    }

    private boolean isMulticastMacAddress(String bindingMacAddress) {
        Boolean tempFlag = false;
        String macAddress = bindingMacAddress.trim();
        // Only the first octet matters. Example: "01:00:5E:..." parses to 1, whose binary string
        // "1" ends in 1, so it counts as multicast; "0A" gives "1010" and does not.
        String[] macAddressSegs = macAddress.split(Pattern.quote(":"));
        String firstSeg = macAddressSegs[0];
        String firstSegBinary = Integer.toBinaryString(Integer.valueOf(firstSeg,
                ApDhcpValidator.HEX));
        if (firstSegBinary.endsWith(ApDhcpValidator.MULTICAST_MAC_END)) {
            tempFlag = true;
        }

        return tempFlag;
    }

    private void validatorTenancy(ApDhcpConfig body) throws ValidatorException {
        if (null == body.getTenancyConfig()) {
            LOGGER.info("TenancyConfig is null");
            // A missing lease defaults to 1 day, 0 hours, 0 minutes.
            body.setTenancyConfig(new TenancyConfig(1, 0, 0));
        } else {
            TenancyConfig tenancyConfig = body.getTenancyConfig();
            Integer day = tenancyConfig.getDay();
            Integer hour = tenancyConfig.getHour();
            Integer minute = tenancyConfig.getMinute();
            // All three parts must be present. The ranges are days 0–999, hours 0–23 and minutes
            // 0–59. All zeros is accepted and later becomes an unlimited lease in TenancyConfig.
            if (null == day || null == hour || null == minute) {
                throw new ValidatorException("core.validator.ap.dhcp.config.time.null.error.0304101009");
            } else if (day < 0 || day > ApDhcpValidator.MAX_DAY) {
                throw new ValidatorException("core.validator.ap.dhcp.config.time.day.error.0304101002");
            } else if (hour < 0 || hour > ApDhcpValidator.MAX_HOUR) {
                throw new ValidatorException("core.validator.ap.dhcp.config.time.hour.error.0304101003");
            } else if (minute < 0 || minute > ApDhcpValidator.MAX_MINUTE) {
                throw new ValidatorException("core.validator.ap.dhcp.config.time.minut.error.0304101004");
            } else {
                // do nothing
            }
        }
    }

    private void validatorWins(String masterWins, String slaveWins) throws ValidatorException {
        String mstWins = null;
        // Both WINS servers are optional; each non-blank value must be a unicast address.
        if (!StringUtil.isTrimStrEmpty(masterWins)) {
            mstWins = ConfigPackgeUtil.validateUnicastIp(masterWins.trim());

            if (null == mstWins) {
                LOGGER.error("The masterWins is not unicast");
                throw new ValidatorException("core.validator.ap.dhcp.masterwins.error.0304101010");
            }
        }

        String saeWins = null;
        if (!StringUtil.isTrimStrEmpty(slaveWins)) {
            saeWins = ConfigPackgeUtil.validateUnicastIp(slaveWins.trim());
            if (null == saeWins) {
                throw new ValidatorException("core.validator.ap.dhcp.slavewins.error.0304101011");
            }
        }

        // Equality is checked on the normalized addresses, and only when both servers were
        // supplied.
        if (!StringUtil.isTrimStrEmpty(masterWins)
                && !StringUtil.isTrimStrEmpty(slaveWins)
                && StringUtil.equal(mstWins, saeWins)) {
            throw new ValidatorException(
                    "core.validator.ap.dhcp.masterwins.equal.slavewins.error.0304101021");
        }

    }

    private String validatorIp(String ip) throws ValidatorException {
        // A null or empty IP fails here. Whitespace-only input is not caught by this check and is
        // left to validateUnicastIp.
        if (StringUtil.isStringEmpty(ip)) {
            LOGGER.error("The ip is null");
            throw new ValidatorException("core.validator.ap.dhcp.ip.null.0304101000");
        }
        String unicastIp = ConfigPackgeUtil.validateUnicastIp(ip);
        if (null == unicastIp) {
            throw new ValidatorException("core.validator.ap.dhcp.ip.error.0304101001");
        }
        return unicastIp;
    }

    private String validatorMask(String mask) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(mask)) {
            LOGGER.error("The mask is null");
            throw new ValidatorException("core.validator.ap.dhcp.mask.null.0304101006");
        }
        String maskAddress = ConfigPackgeUtil.validateMaskAddress(mask);
        if (null == maskAddress) {
            throw new ValidatorException("core.validator.ap.dhcp.mask.error.0304101007");
        }
        int maskLength = Arrays.stream(maskAddress.trim().split("\\.")).mapToInt(Integer::parseInt)
                .map(il -> il & ApDhcpValidator.HEX_FF).map(Integer::bitCount).sum();
        if (maskLength <= ApDhcpValidator.MAX_MASK && maskLength >= ApDhcpValidator.MIN_MASK) {
            return maskAddress;
        }
        LOGGER.error("The mask length is invalid");
        throw new ValidatorException("core.validator.ap.dhcp.mask.error.0304101007");
    }

    /**
     * 过滤符合条件的AP
     *
     * @param deviceIds 设备id
     * @return List<String>
     * @throws BusinessException businessexception
     */
    public static List<String> filterValidAp(List<String> deviceIds) throws BusinessException {
        // The copy of the input is returned unchanged when the device lookup yields nothing, so no
        // IDs are filtered in that case.
        List<String> filterDeviceIds = new ArrayList<>(deviceIds);
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(deviceIds);
        if (result == null || CollectionUtil.isCollectionEmpty(result.getData())) {
            LOGGER.error("getDeviceByIds is null");
            return filterDeviceIds;
        }
        // Otherwise the result is built from the returned devices rather than the input list.
        // Devices whose apType is "distributed AP" are dropped, and IDs the lookup did not return
        // are left out as well.
        return result.getData().stream().filter(d -> !"distributed AP".equals(d.getApType()))
                .map(DeviceEntity::getId).collect(Collectors.toList());
    }
}
