/*
 * Holds field-level checks for loopback configuration. One checks that an IPv4 address is unicast
 * and that its prefix-length mask is valid and non-zero, rejecting the address if its subnet comes
 * out as 0.0.0.0. The other limits a description by its UTF-8 byte length. Both methods are static
 * and throw ValidatorException on the first failure.
 */
package com.huawei.common.loopback.validator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.commonutil.ConvertIpAddress;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * loopback validator helper
 */
public final class LoopbackValidatorHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(LoopbackValidatorHelper.class);

    /**
     * The limit counts bytes, not characters: 80 three-byte characters (240 bytes) pass, while 81
     * (243 bytes) fail.
     */
    private static final int MAX_NUM = 242;

    private LoopbackValidatorHelper() {
    }

    /**
     *  validate network ipaddress and mask address
     *
     * @param ipAddress ip address
     * @param maskAddress mask address
     * @throws ValidatorException exception
     */
    public static void validateNetworkIpAddressAndMaskAddress(String ipAddress, int maskAddress)
            throws ValidatorException {
        // A null result means the address is not an acceptable unicast IP. Otherwise the returned
        // value is used for the subnet calculation.
        String checkedIpAddress = ConfigPackgeUtil.validateUnicastIp(ipAddress);
        if (null == checkedIpAddress) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"IpAddress"});
        }
        // The integer prefix length is first converted to dotted mask form and then validated. A
        // null or all-zero mask is rejected by validateCheckedMaskAddress.
        String checkedMaskAddress = ConfigPackgeUtil.validateMaskAddress(ConvertIpAddress.intMaskToIpMask(maskAddress));
        validateCheckedMaskAddress(checkedMaskAddress);
        String subnetAddress = IpV4Validate.subnetAddress(checkedIpAddress, checkedMaskAddress);
        if (subnetAddress.equals("0.0.0.0")) {
            throw new ValidatorException("core.validator.network.config.subnet.error.0304060017");
        }
    }

    private static void validateCheckedMaskAddress(String checkedMaskAddress) throws ValidatorException {
        if (null == checkedMaskAddress || checkedMaskAddress.equals("0.0.0.0")) {
            throw new ValidatorException("core.validator.network.config.mask.error.0304060016");
        }
    }

    /**
     * 校验描述
     *
     * @param description description
     * @throws ValidatorException ValidatorException
     */
    public static void validateDes(String description) throws ValidatorException {
        LOGGER.info("loopback validator start : description is {}", description);
        // A null, empty or whitespace-only description is accepted without a length check.
        if (StringUtil.isTrimStrEmpty(description)) {
            return;
        }
        try {
            // Length is measured after trimming, so leading and trailing spaces do not count
            // toward the limit.
            if (description.trim().getBytes("UTF-8").length > MAX_NUM) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Description"});
            }
        } catch (UnsupportedEncodingException ignored) {
            // UTF-8 is a charset every Java runtime must support, so this branch maps an
            // unexpected failure to the same invalid-description error.
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"Description"});
        }
    }
}
