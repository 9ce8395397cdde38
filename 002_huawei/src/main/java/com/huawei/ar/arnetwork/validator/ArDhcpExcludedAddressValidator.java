/*
 * Checks a list of DHCP excluded-address ranges against an interface subnet and turns them into
 * numeric ranges. validateTimeConfigExcludedAddress normalizes each entry's start and end with
 * ConfigPackgeUtil.validateUnicastIp and checks both against the subnet with
 * NetworkUtil.validateIpSubnetStartEnd. It then hands them to checkExcludedAddress, which tests
 * their order, the interface IP and overlap with the ranges accepted so far. Each accepted range
 * is written back into its ExcludedAddress and appended as a two-element long array to the list
 * the method returns; that list has the same shape as the unusable-range lists the other DHCP
 * validators take.
 */
package com.huawei.ar.arnetwork.validator;

import com.huawei.ar.arnetwork.model.ExcludedAddress;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * DHCP 排除地址校验
 */
public final class ArDhcpExcludedAddressValidator {
    /**
     * Created eagerly; the instance has no fields of its own, so all state travels in the method
     * arguments.
     */
    private static ArDhcpExcludedAddressValidator dhcpValidatorInstance = new ArDhcpExcludedAddressValidator();

    private ArDhcpExcludedAddressValidator() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ArDhcpExcludedAddressValidator getInstance() {
        return dhcpValidatorInstance;
    }

    /**
     * validateTimeConfigExcludedAddress: validate Excluded Ip Address
     *
     * @param excludedAddresses 排除地址列表
     * @param subnetAddress 子网
     * @param ipAddress ip地址
     * @param maskAddress 子网掩码
     * @return List<long[]>
     * @throws ValidatorException ValidatorException
     */
    public List<long[]> validateTimeConfigExcludedAddress(List<ExcludedAddress> excludedAddresses, String subnetAddress,
        String ipAddress, String maskAddress) throws ValidatorException {
        // Holds one {start, end} pair per accepted range, in input order; checkExcludedAddress
        // reads it for overlap tests before adding to it.
        List<long[]> longList = new ArrayList<>();
        // A null or empty list is accepted and yields an empty list, not an error.
        if (CollectionUtil.isCollectionEmpty(excludedAddresses)) {
            // 排除地址列表为空
            return longList;
        }
        int size = excludedAddresses.size();
        if (2 < size) {// 校验排除地址段数量的合法性，默认最多可以配置2个排除地址段
            throw new ValidatorException("core.validator.network.config.dhcp.excluded.ip.seg.max.error.0304060036");
        }

        String startIpAddress = null;
        String endIpAddress = null;
        for (ExcludedAddress excludedAddress : excludedAddresses) {
            // 结束地址为空时取起始地址
            startIpAddress = ConfigPackgeUtil.validateUnicastIp(excludedAddress.getStartIpAddress());
            if (StringUtil.isStringEmpty(excludedAddress.getEndIpAddress())) {
                excludedAddress.setEndIpAddress(excludedAddress.getStartIpAddress());
            }
            endIpAddress = ConfigPackgeUtil.validateUnicastIp(excludedAddress.getEndIpAddress());

            NetworkUtil.validateIpSubnetStartEnd(startIpAddress, excludedAddress.getStartIpAddress(), subnetAddress,
                ipAddress, maskAddress);
            NetworkUtil.validateIpSubnetStartEnd(endIpAddress, excludedAddress.getEndIpAddress(), subnetAddress,
                ipAddress, maskAddress);

            // Runs only after both endpoints passed the subnet checks; the shared list grows by
            // one pair per call, so the second range is tested against the first.
            checkExcludedAddress(startIpAddress, endIpAddress, longList, ipAddress, excludedAddress);
        }
        return longList;
    }

    /**
     * Converts all three addresses with NetworkUtil.ipToLong so that order and containment become
     * plain numeric comparisons.
     */
    private void checkExcludedAddress(String startIpAddress, String endIpAddress, List<long[]> longList,
        String ipAddress, ExcludedAddress excludedAddress) throws ValidatorException {
        long startIpAddressLong = 0L;
        long endIpAddressLong = 0L;
        long ipAddressLong = 0L;
        startIpAddressLong = NetworkUtil.ipToLong(startIpAddress);
        endIpAddressLong = NetworkUtil.ipToLong(endIpAddress);
        ipAddressLong = NetworkUtil.ipToLong(ipAddress);

        // 排除地址范围起始地址不能大于结束地址
        if (startIpAddressLong > endIpAddressLong) {
            throw new ValidatorException(
                "core.validator.network.config.dhcp.excluded.ip.seg.start.must.less.than.end.0304060080",
                new String[] {startIpAddress, endIpAddress});
        }

        if (ipAddressLong >= startIpAddressLong && ipAddressLong <= endIpAddressLong) {
            throw new ValidatorException(
                "core.validator.network.config.dhcp.excluded.ip.seg.can.not.contain.network.ip.0304060039");
        }

        // The new range's two endpoints are tested against each earlier range, and the new range
        // must not enclose an earlier range.
        for (long[] ipAddressArr : longList) {
            if (NetworkUtil.isBetween(startIpAddressLong, ipAddressArr[0], ipAddressArr[1])) {
                throw new ValidatorException(
                    "core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041",
                    new String[] {startIpAddress});
            }
            if (NetworkUtil.isBetween(endIpAddressLong, ipAddressArr[0], ipAddressArr[1])) {
                throw new ValidatorException(
                    "core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041",
                    new String[] {endIpAddress});
            }
            if (startIpAddressLong <= ipAddressArr[0] && endIpAddressLong >= ipAddressArr[1]) {
                throw new ValidatorException(
                    "core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041",
                    new String[] {startIpAddress});
            }
        }
        // Normalized strings are written back only after every check passes, so a failing range
        // keeps the strings it had when this method was called.
        excludedAddress.setStartIpAddress(startIpAddress);
        excludedAddress.setEndIpAddress(endIpAddress);
        long[] ipArr = new long[2];
        ipArr[0] = startIpAddressLong;
        ipArr[1] = endIpAddressLong;
        longList.add(ipArr);
    }

}
