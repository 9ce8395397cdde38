/*
 * Validates an external gateway's service IP list of IPv4 or IPv6 CIDRs. With internet enabled, it
 * appends the IPv4 and IPv6 default routes to the DTO's own list and validates nothing else.
 * Otherwise each entry must be a non-default CIDR whose address is IPv4 unicast or an available
 * IPv6 address, and no two entries may overlap.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.externalgateway;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: ExternalServiceIpValidator
 *
 */
public final class ExternalServiceIpValidator {
    private static final Logger log = LoggerFactory.getLogger(ExternalServiceIpValidator.class);
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalServiceIpValidator.class);

    private ExternalServiceIpValidator() {}

    static void checkServiceIp(ExternalGatewayDto dto) throws BaseException {
        List<String> serviceIpList = dto.getServiceIp();
        // The enable-internet path adds to the list the DTO returned, so callers see the two
        // default entries afterwards; user-supplied entries are not checked on this path.
        if (dto.getEnableInternet()) {
            serviceIpList.add("0.0.0.0/0");
            serviceIpList.add("::/0");
        } else {
            if (!CollectionUtil.isCollectionEmpty(serviceIpList)) {
                LOGGER.info("external gateway info serviceIp={}.", serviceIpList);
                // Each entry is checked on its own before the overlap test, so a malformed CIDR
                // fails with the invalid-parameter error rather than the overlap error.
                for (String destCidr : serviceIpList) {
                    checkServiceIpCidr(destCidr);
                }
                if (CommonIpUtil.isCidrsOverlap(serviceIpList)) {
                    LOGGER.error("Check external gateway fail, service ip is overlap.");
                    throw new ValidatorException("virtualnetwork.validator.ip.segments.overlap.0x014d0101");
                }
            }
        }
    }

    private static void checkServiceIpCidr(String destCidr) throws BaseException {
        // Default routes are refused here because they may only come from the enable-internet
        // flag; this check runs before the CIDR format check.
        if ("0.0.0.0/0".equalsIgnoreCase(destCidr) || CommonIpv6Util.isIpV6DefaultCidr(destCidr)) {
            LOGGER.error("default service ip only use EnableInternet button.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"serviceIp"});
        }
        if (!CommonIpUtil.isCidr(destCidr) && !CommonIpv6Util.isIpv6Cidr(destCidr)) {
            LOGGER.error("Check external gateway fail, service ip is not cidr.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"serviceIp"});
        }
        // The address part before "/" must be IPv4 unicast, or else the whole CIDR must pass the
        // IPv6 availability check; an entry that fails both is rejected.
        String[] cidrArr = destCidr.split("/");
        if (!CommonIpUtil.isUnicast(cidrArr[0]) && !isAvailableIpv6Cidr(destCidr)) {
            LOGGER.error("Check external gateway fail, service ip is not ABC unicast ip.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"serviceIp"});
        }
    }

    /**
     * Requires exactly one "/", so "2001:db8::/32" splits into two parts and its address goes to
     * isAvailableIpv6. The IPv6 default CIDR counts as available without that address check.
     */
    private static boolean isAvailableIpv6Cidr(String ipv6Cidr) {
        final int binaryNum = 2;
        String[] strs = ipv6Cidr.split("/");
        if (strs.length != binaryNum) {
            return false;
        }
        if (CommonIpv6Util.isIpV6DefaultCidr(ipv6Cidr)) {
            return true;
        }
        String ipv6Address = strs[0];
        return CommonIpv6Util.isAvailableIpv6(ipv6Address);
    }
}
