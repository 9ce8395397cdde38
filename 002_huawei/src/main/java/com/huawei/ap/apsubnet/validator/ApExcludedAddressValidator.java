/*
 * Validates at most two excluded address ranges of a DHCP pool and turns each into a numeric
 * start/end pair. The public method returns an empty list when there are no ranges and rejects
 * more than two. It then processes the ranges in order, adding each pair to one shared list. A
 * range needs valid unicast endpoints inside the subnet, a start no greater than its end, and must
 * not cover the subnet's own IP. It is also compared with the earlier ranges before it is added.
 * The caller gets the list of pairs back.
 */
package com.huawei.ap.apsubnet.validator;

import com.huawei.ap.apsubnet.model.ExcludedAddress;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.commonutil.IpAddrUtil;
import com.huawei.common.commonutil.dhcpvalidator.DhcpValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Excluded Address Validator
 */
public final class ApExcludedAddressValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApExcludedAddressValidator.class);

    /**
     * Used both as the maximum number of ranges and as the length of each start/end pair.
     */
    private static final int ARRARY_LENGTH = 2;

    private static final ApExcludedAddressValidator INSTANCE = new ApExcludedAddressValidator();

    private ApExcludedAddressValidator() {
    }

    public static ApExcludedAddressValidator getInstance() {
        return INSTANCE;
    }

    /**
     * validate Excluded IpAddress
     *
     * @param excludedAddresses excludedAddresses
     * @param subnetAddress subnetAddress
     * @param ipAddress ipAddress
     * @param maskAddress maskAddress
     * @return longExcludedIpList
     * @throws ValidatorException ValidatorException
     */
    public List<long[]> validateExcludedAddress(List<ExcludedAddress> excludedAddresses,
                                                String subnetAddress, String ipAddress, String maskAddress)
            throws ValidatorException {
        LOGGER.info("ExcludedAddress valid start.");

        // Shared across iterations so each new range can be compared with the ranges already
        // accepted; it is returned empty when there is nothing to check.
        List<long[]> longExcludedIpList = new ArrayList<>();

        if (CollectionUtil.isCollectionEmpty(excludedAddresses)) {
            return longExcludedIpList;
        }

        int size = excludedAddresses.size();
        // Three or more ranges fail; one or two pass.
        if (ARRARY_LENGTH < size) {
            throw new ValidatorException("core.validator.network.config.dhcp.excluded.ip.seg.max.error"
                    + ".0304060036");
        }

        for (ExcludedAddress excludedAddress : excludedAddresses) {
            generateLongExcludedIpList(subnetAddress, ipAddress, maskAddress, longExcludedIpList, excludedAddress);
        }
        return longExcludedIpList;
    }

    private static void generateLongExcludedIpList(String subnetAddress, String ipAddress, String maskAddress,
                                                   List<long[]> longExcludedIpList, ExcludedAddress excludedAddress)
            throws ValidatorException {
        String startIpAddress = ConfigPackgeUtil.validateUnicastIp(excludedAddress.getStartIpAddress());
        if (StringUtil.isStringEmpty(startIpAddress)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", "startIpAddress");
        }

        if (StringUtil.isStringEmpty(excludedAddress.getEndIpAddress())) {
            excludedAddress.setEndIpAddress(excludedAddress.getStartIpAddress());
        }

        String endIpAddress = ConfigPackgeUtil.validateUnicastIp(excludedAddress.getEndIpAddress());
        if (StringUtil.isStringEmpty(endIpAddress)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", "endIpAddress");
        }

        // The shared check tests each endpoint against the subnet, IP and mask, given both the
        // endpoint's normalised form and its raw form.
        DhcpValidator.validateIpSubnetStartEnd(startIpAddress, excludedAddress.getStartIpAddress(), subnetAddress,
                ipAddress, maskAddress);

        DhcpValidator.validateIpSubnetStartEnd(endIpAddress, excludedAddress.getEndIpAddress(), subnetAddress,
                ipAddress, maskAddress);

        long startIpAddressLong = IpAddrUtil.ipStringToLong(startIpAddress);
        long endIpAddressLong = IpAddrUtil.ipStringToLong(endIpAddress);
        if (startIpAddressLong > endIpAddressLong) {
            throw new ValidatorException("core.validator.network.config.dhcp.excluded.ip.seg.start.must.less.than"
                    + ".end.0304060080", startIpAddress, endIpAddress);
        }

        long ipAddressLong = IpAddrUtil.ipStringToLong(ipAddress);
        if ((ipAddressLong >= startIpAddressLong) && (ipAddressLong <= endIpAddressLong)) {
            throw new ValidatorException("core.validator.network.config.dhcp.excluded.ip.seg.can.not.contain.network.ip"
                    + ".0304060039");
        }

        // Runs before this range is added, so the list holds only the ranges accepted earlier in
        // the loop.
        DhcpValidator.validateStartIpAndEndIp(longExcludedIpList, startIpAddress, endIpAddress, startIpAddressLong,
                endIpAddressLong);

        // The normalised endpoints are stored back only after every check has passed.
        excludedAddress.setStartIpAddress(startIpAddress);
        excludedAddress.setEndIpAddress(endIpAddress);
        long[] ipArr = new long[ARRARY_LENGTH];
        ipArr[0] = startIpAddressLong;
        ipArr[1] = endIpAddressLong;
        longExcludedIpList.add(ipArr);
    }
}
