/*
 * Validates at most two excluded address ranges of a DHCP pool against the pool's subnet, mask and
 * interface address. It returns their inclusive numeric bounds as [start, end] long pairs, the
 * same shape as the ipSubnetList taken by other validators in this package. Each entry is checked
 * as a unicast address, given a default end, passed to the subnet checks, ordered, kept clear of
 * the interface address and compared with ranges accepted earlier in the loop. Only after all of
 * that is it written back in normalized form.
 */
package com.huawei.lsw.lswdhcpserver.validator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.common.util.ip.Ipv4AddressUtil;
import com.huawei.common.commonutil.dhcpvalidator.DhcpValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdhcpserver.model.ExcludedAddress;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间段dhcp排除地址段校验类
 */
public final class LswDhcpExcludedAddressValidator {
    /**
     * The instance is created eagerly, holds no fields, and is shared by every caller of
     * getInstance.
     */
    private static LswDhcpExcludedAddressValidator dhcpValidatorInstance = new LswDhcpExcludedAddressValidator();

    private LswDhcpExcludedAddressValidator() {
    }

    /**
     * 获取LswDhcpExcludedAddressValidator类实例
     *
     * @return 类实例
     */
    public static LswDhcpExcludedAddressValidator getInstance() {
        return dhcpValidatorInstance;
    }

    /**
     * 校验时间段dhcp排除网段
     *
     * @param excludedAddresses  excludedAddresses
     * @param subnetAddress      subnetAddress
     * @param subnetMaskAddress  subnetMaskAddress
     * @param unicastIpAddress   unicastIpAddress
     * @return longList
     * @throws ValidatorException 校验异常
     */
    public List<long[]> validateTimeConfigExcludedAddress(List<ExcludedAddress> excludedAddresses,
            String subnetAddress, String unicastIpAddress, String subnetMaskAddress) throws ValidatorException {
        // A null or empty input yields an empty list that the caller may add to, never null.
        List<long[]> longList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(excludedAddresses)) {
            return longList;
        }

        int size = excludedAddresses.size();
        // Three or more ranges are rejected before any entry is inspected.
        if (2 < size) {
            throw new ValidatorException("core.validator.network.config.dhcp."
                    + "excluded.ip.seg.max.error" + ".0304060036");
        }

        for (ExcludedAddress excludedAddress : excludedAddresses) {
            // Later checks use the validated form returned here. An empty result means the start
            // address is invalid.
            String startIpAddress = ConfigPackgeUtil.validateUnicastIp(excludedAddress.getStartIpAddress());
            if (StringUtil.isStringEmpty(startIpAddress)) {
                throw new ValidatorException("publicinfocode.input.para.invalid"
                        + ".validator.0x00c80035", new String[]{"startIpAddress"});
            }
            if (StringUtil.isStringEmpty(excludedAddress.getEndIpAddress())) {
                excludedAddress.setEndIpAddress(excludedAddress.getStartIpAddress());
            }
            String endIpAddress = ConfigPackgeUtil.validateUnicastIp(excludedAddress.getEndIpAddress());
            if (StringUtil.isStringEmpty(endIpAddress)) {
                throw new ValidatorException("publicinfocode.input.para.invalid"
                        + ".validator.0x00c80035", new String[]{"endIpAddress"});
            }
            // Each endpoint is passed in both its validated and raw form, together with the
            // subnet, interface address and mask.
            DhcpValidator.validateIpSubnetStartEnd(startIpAddress, excludedAddress.getStartIpAddress(),
                    subnetAddress, unicastIpAddress, subnetMaskAddress);
            DhcpValidator
                    .validateIpSubnetStartEnd(endIpAddress, excludedAddress.getEndIpAddress(), subnetAddress,
                            unicastIpAddress, subnetMaskAddress);

            long startIpAddressLong = Ipv4AddressUtil.ip2Long(startIpAddress);
            long endIpAddressLong = Ipv4AddressUtil.ip2Long(endIpAddress);
            if (startIpAddressLong > endIpAddressLong) {
                throw new ValidatorException(
                        "core.validator.network.config.dhcp."
                                + "excluded.ip.seg.start.must.less.than.end" + ".0304060080", new String[] {startIpAddress, endIpAddress});
            }
            long ipAddressLong = Ipv4AddressUtil.ip2Long(unicastIpAddress);
            // Both bounds are inclusive, so a range that starts or ends exactly on the interface
            // address is rejected.
            if (ipAddressLong >= startIpAddressLong && ipAddressLong <= endIpAddressLong) {
                throw new ValidatorException(
                        "core.validator.network.config.dhcp." + "excluded.ip.seg.can.not.contain.network.ip"
                                + ".0304060039");
            }
            // At this point longList holds only the ranges accepted earlier in this loop, so the
            // second range is checked against the first.
            DhcpValidator.validateStartIpAndEndIp(longList, startIpAddress, endIpAddress, startIpAddressLong,
                    endIpAddressLong);
            // Normalized values are written back only after every check has passed. A failure on
            // the second entry leaves the first already rewritten.
            excludedAddress.setStartIpAddress(startIpAddress);
            excludedAddress.setEndIpAddress(endIpAddress);
            long[] ipArr = new long[] {startIpAddressLong, endIpAddressLong};
            longList.add(ipArr);
        }
        return longList;
    }
}
