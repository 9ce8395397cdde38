/*
 * Checks one or two DHCP fixed-IP ranges against an interface subnet and against a caller-supplied
 * list of ranges already in use. validateFixedIpRange normalizes each range's endpoints and checks
 * them against the subnet. It then calls checkFixedAddress, which tests order, the interface IP
 * and overlap before writing the normalized strings back into the IpRangeDto. Each accepted range
 * is appended to ipSbnetLong itself, so the caller's list comes back longer and the second fixed
 * range is checked against the first.
 */
package com.huawei.ar.arnetwork.validator;

import com.huawei.ar.arnetwork.model.IpRangeDto;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

/**
 * DHCP 固化IP地址校验
 */
public final class ArDhcpFixIpValidator {
    private static ArDhcpFixIpValidator dhcpValidatorInstance = new ArDhcpFixIpValidator();

    private ArDhcpFixIpValidator() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ArDhcpFixIpValidator getInstance() {
        return dhcpValidatorInstance;
    }

    /**
     * validateFixedIpRange: validate Fixed Ip Range
     *
     * @param fixedIpRange  固化ip地址
     * @param subnetAddress 子网
     * @param ipAddress     ip地址
     * @param maskAddress   子网掩码
     * @param ipSbnetLong   主备排除网段
     * @throws ValidatorException ValidatorException
     */
    public void validateFixedIpRange(List<IpRangeDto> fixedIpRange, String subnetAddress,
                                     String ipAddress, String maskAddress, List<long[]> ipSbnetLong)
            throws ValidatorException {
        // 固化IP地址不能为空
        if (CollectionUtil.isCollectionEmpty(fixedIpRange)) {
            throw new ValidatorException("core.validator.network.config.dhcp.fix.ip.can.not.empty.error.0304060101");
        }
        int size = fixedIpRange.size();
        if (2 < size) {// 校验固化IP地址段数量的合法性，默认最多可以配置2个固化IP地址段
            throw new ValidatorException("core.validator.network.config.dhcp.fix.ip.seg.max.error.0304060100");
        }

        String startIpAddress = null;
        String endIpAddress = null;
        for (IpRangeDto fixIps : fixedIpRange) {
            // 结束地址为空时取起始地址
            startIpAddress = ConfigPackgeUtil.validateUnicastIp(fixIps.getStartIp());
            // Fills in the caller's DTO: an empty end becomes a copy of the raw start, turning a
            // single address into a one-address range.
            if (StringUtil.isStringEmpty(fixIps.getEndIp())) {
                fixIps.setEndIp(fixIps.getStartIp());
            }
            endIpAddress = ConfigPackgeUtil.validateUnicastIp(fixIps.getEndIp());

            NetworkUtil.validateIpSubnetStartEnd(startIpAddress, fixIps.getStartIp(), subnetAddress,
                    ipAddress, maskAddress);
            NetworkUtil.validateIpSubnetStartEnd(endIpAddress, fixIps.getEndIp(), subnetAddress,
                    ipAddress, maskAddress);

            // ipSbnetLong is passed as the running list, so it must accept additions; every range
            // accepted here is added to it.
            checkFixedAddress(startIpAddress, endIpAddress, ipSbnetLong, ipAddress, fixIps);
        }
    }

    /**
     * longList is the caller's ipSbnetLong; every pair in it is read, then the new pair is added,
     * so ranges accepted earlier in the same call also count as in use.
     */
    private void checkFixedAddress(String startIpAddress, String endIpAddress, List<long[]> longList,
                                   String ipAddress, IpRangeDto fixIps) throws ValidatorException {
        long startIpAddressLong = 0L;
        long endIpAddressLong = 0L;
        long ipAddressLong = 0L;
        startIpAddressLong = NetworkUtil.ipToLong(startIpAddress);
        endIpAddressLong = NetworkUtil.ipToLong(endIpAddress);
        ipAddressLong = NetworkUtil.ipToLong(ipAddress);

        // 固化地址范围起始地址不能大于结束地址
        if (startIpAddressLong > endIpAddressLong) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.fix.ip.seg.start.must.less.than.end.0304070080",
                    new String[]{startIpAddress, endIpAddress});
        }

        // Inclusive at both ends, so a fixed range may not start or end on the interface IP
        // either.
        if (ipAddressLong >= startIpAddressLong && ipAddressLong <= endIpAddressLong) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.fix.ip.seg.can.not.contain.network.ip.0304070039");
        }

        for (long[] ipAddressArr : longList) {
            if (NetworkUtil.isBetween(startIpAddressLong, ipAddressArr[0], ipAddressArr[1])
                    || NetworkUtil.isBetween(ipAddressArr[0], startIpAddressLong, endIpAddressLong)) {
                // A conflict is reported with the excluded-address error key, naming the new
                // range's start here and its end below.
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041",
                        new String[]{startIpAddress});
            }
            if (NetworkUtil.isBetween(endIpAddressLong, ipAddressArr[0], ipAddressArr[1])) {
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041",
                        new String[]{endIpAddress});
            }
        }
        // Reached only when no conflict was found; otherwise the DTO keeps the strings it arrived
        // with.
        fixIps.setStartIp(startIpAddress);
        fixIps.setEndIp(endIpAddress);
        long[] ipArr = new long[2];
        ipArr[0] = startIpAddressLong;
        ipArr[1] = endIpAddressLong;
        longList.add(ipArr);
    }

}
