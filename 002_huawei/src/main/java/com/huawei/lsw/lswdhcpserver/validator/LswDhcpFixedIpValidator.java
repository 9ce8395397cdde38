package com.huawei.lsw.lswdhcpserver.validator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.common.util.ip.Ipv4AddressUtil;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.common.commonutil.NumberUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdhcpserver.model.IpRangeDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

/**
 * Validates DHCP fixed IP ranges
 */
public final class LswDhcpFixedIpValidator {
    /**
     * Eagerly built singleton with no instance state.
     */
    private static LswDhcpFixedIpValidator dhcpValidatorInstance = new LswDhcpFixedIpValidator();

    private LswDhcpFixedIpValidator() {
    }

    /**
     * 获取LswDhcpFixedIpValidator类实例
     *
     * @return 类实例
     */
    public static LswDhcpFixedIpValidator getInstance() {
        return dhcpValidatorInstance;
    }

    /**
     * 校验固定地址段
     *
     * @param ipSubnetList     ipSubnetList
     * @param subnetMaskAddress      subnetMaskAddress
     * @param fixedIpRange     fixedIpRange
     * @param subnetAddress    subnetAddress
     * @param unicastIpAddress unicastIpAddress
     * @throws ValidatorException 校验异常
     */
    public void validateFixedIpRange(List<IpRangeDto> fixedIpRange, String subnetAddress, String unicastIpAddress, String subnetMaskAddress, List<long[]> ipSubnetList) throws ValidatorException {
        // An empty or null list fails here, so at least one fixed range is required.
        if (CollectionUtil.isCollectionEmpty(fixedIpRange)) {
            throw new ValidatorException(
                "core.validator.network.config.dhcp." + "fix.ip.can.not.empty.error" + ".0304060101");
        }
        int size = fixedIpRange.size();
        // At most two fixed ranges are allowed.
        if (2 < size) {
            throw new ValidatorException(
                "core.validator.network.config.dhcp." + "fix.ip.seg.max.error" + ".0304060100");
        }
        String startIpAddress = null;
        String endIpAddress = null;
        for(IpRangeDto fixIps:fixedIpRange) {
            startIpAddress = ConfigPackgeUtil.validateUnicastIp(fixIps.getStartIp());
            // A missing end makes a single-address range. The raw start is copied onto the input
            // object.
            if (StringUtil.isStringEmpty(fixIps.getEndIp())) {
                fixIps.setEndIp(fixIps.getStartIp());
            }
            endIpAddress = ConfigPackgeUtil.validateUnicastIp(fixIps.getEndIp());
            // Both endpoints must lie in the subnet described by subnetAddress, unicastIpAddress
            // and subnetMaskAddress.
            NetworkUtil.validateIpSubnetStartEnd(startIpAddress, fixIps.getStartIp(), subnetAddress, unicastIpAddress, subnetMaskAddress);
            NetworkUtil.validateIpSubnetStartEnd(endIpAddress, fixIps.getEndIp(), subnetAddress,
                unicastIpAddress, subnetMaskAddress);
            checkFixedAddress(startIpAddress, endIpAddress, ipSubnetList, unicastIpAddress, fixIps);
        }
    }

    /**
     * This rejects an inverted range, a range holding the interface address, or an overlap with
     * a range already in ipSubnetList. If all checks pass, it writes the normalized endpoints back
     * and appends the range to ipSubnetList.
     */
    private void checkFixedAddress(String startIpAddress, String endIpAddress, List<long[]> ipSubnetList, String unicastIpAddress, IpRangeDto fixIps) throws ValidatorException {
        long startIpAddressLong = 0;
        long endIpAddressLong = 0;
        long ipAddressLong = 0;
        startIpAddressLong = Ipv4AddressUtil.ip2Long(startIpAddress);
        endIpAddressLong = Ipv4AddressUtil.ip2Long(endIpAddress);
        ipAddressLong = Ipv4AddressUtil.ip2Long(unicastIpAddress);

        if (startIpAddressLong > endIpAddressLong) {
            throw new ValidatorException("core.validator.network.config.dhcp."
                    + "fix.ip.seg.start.must.less.than.end" + ".0304070080", new String[] {startIpAddress, endIpAddress});
        }
        if (ipAddressLong >= startIpAddressLong && ipAddressLong <= endIpAddressLong) {
            throw new ValidatorException("core.validator.network.config.dhcp." + "fix.ip.seg.can.not.contain.network.ip"
                    + ".0304070039");
        }
        // The two endpoints are tested against each listed range, and the range must not enclose
        // one. ipSubnetList holds whatever the caller passed in, plus the fixed ranges accepted
        // earlier in this call.
        for (long[] ipAddressArr : ipSubnetList) {
            if (NumberUtil.isBetween(startIpAddressLong, ipAddressArr[0], ipAddressArr[1])
                    || NumberUtil.isBetween(ipAddressArr[0], startIpAddressLong, endIpAddressLong)) {
                throw new ValidatorException("core.validator.network.config.dhcp."
                        + "excluded.ip.seg.in.exist.section" + ".0304060041", new String[]{startIpAddress});
            }
            if (NumberUtil.isBetween(endIpAddressLong, ipAddressArr[0], ipAddressArr[1])) {
                throw new ValidatorException("core.validator.network.config.dhcp."
                        + "excluded.ip.seg.in.exist.section" + ".0304060041", new String[]{endIpAddress});
            }
        }

        // The input is updated only after all checks have passed.
        fixIps.setStartIp(startIpAddress);
        fixIps.setEndIp(endIpAddress);
        long[] ipArr = new long[] {startIpAddressLong, endIpAddressLong};
        // Appending here mutates the caller's list, so the next fixed range and any later check
        // using ipSubnetList see this range.
        ipSubnetList.add(ipArr);
    }
}
