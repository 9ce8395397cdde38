/*
 * Holds SNMP checks used by SnmpValidator: protocol names for a v3 user and the community name for
 * v1/v2c. validatorSnmpGroupName may rewrite the body, replacing a plaintext community name with
 * its CipherUtil encryption. It instead accepts the eight-asterisk placeholder when the old
 * configuration already stores a community name. Failures are thrown as ValidatorException
 * carrying a message key and the field name.
 */
package com.huawei.common.snmp.validator;

import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.PwdValidatorUtil;
import com.huawei.common.snmp.constants.SnmpConstants;
import com.huawei.common.snmp.model.SnmpConfig;
import com.huawei.common.snmp.model.UserInfo;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.Locale;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SnmpValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SnmpValidatorUtil.class);

    private static final String COMMON_SNMP_PRIVATE_PROTOCOL_REPEAT_ERROR =
            "core.validator.network.config.dhcp.excluded.ip.seg.start.must.less.than.end.0304060081";

    /**
     * Accepted privacy protocol names, compared after trimming and upper-casing the input.
     */
    private static String [] privateProtocolList = new String [] {
        "AES128", "AES192", "AES256", "3DES", "DES56"
    };

    /**
     * Accepted authentication protocol names, compared the same way.
     */
    private static String [] authProtocolList = new String [] {
        "MD5", "SHA", "SHA2-256"
    };

    private static final char[] SPECIAL_CHARS = {'~', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '_', '+', '{',
        '}', '|', ':', '"', '<', '>', '`', '-', '=', '[', ']', '\\', ';', ',', '.', '/'};

    private SnmpValidatorUtil() {
    }

    /**
     * Both protocols are optional: null or empty skips each check. Otherwise " sha " becomes "SHA"
     * and passes, while "SHA1" fails. A privacy protocol containing "DES", which here means 3DES
     * or DES56, also fails the password when PwdValidatorUtil.isRepeateChars reports it.
     */
    public static void validatorAlgorithm(UserInfo userInfo, char[] snmpPasswd) throws ValidatorException {
        String autoProtocolStr = userInfo.getSnmpAuthProtocol();
        if (StringUtil.isNotEmpty(autoProtocolStr)
                && !Arrays.asList(authProtocolList).contains(autoProtocolStr.trim().toUpperCase(Locale.ENGLISH))) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"snmpAuthProtocol"});
        }

        String snmpPrivateProtocolStr = userInfo.getSnmpPrivateProtocol();
        if (StringUtil.isNotEmpty(snmpPrivateProtocolStr)) {
            if (!Arrays.asList(privateProtocolList).contains(
                    snmpPrivateProtocolStr.trim().toUpperCase(Locale.ENGLISH))) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"snmpPrivateProtocol"});
            }

            if (snmpPrivateProtocolStr.trim().toUpperCase(Locale.ENGLISH).contains("DES")) {
                if (PwdValidatorUtil.isRepeateChars(snmpPasswd)) {
                    throw new ValidatorException(COMMON_SNMP_PRIVATE_PROTOCOL_REPEAT_ERROR, new String[]{
                            "snmpPasswd"});
                }
            }
        }
    }

    /**
     * A missing group name is an error. The placeholder is accepted without further checks only
     * when the old SnmpBusiness has a community with a text name. Any other value is validated and
     * replaced in the body by its encryption, and the character copy is cleared on every exit
     * path.
     */
    public static void validatorSnmpGroupName(SnmpConfig body, DataObject oldConfig)
            throws ValidatorException, BusinessException {
        LOGGER.info("[SnmpValidator] validator Snmp GroupName.");
        if (null == body.getGroupName()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"groupName"});
        }

        char[] groupName = body.getGroupName().toCharArray();
        try {
            if (PwdValidatorUtil.checkSame("********".toCharArray(), groupName)) {
                if (!(oldConfig instanceof SnmpBusiness)
                        || ((SnmpBusiness) oldConfig).getSnmpCommunity() == null
                        || ((SnmpBusiness) oldConfig).getSnmpCommunity().getTextName() == null) {
                    throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                            new String[] {"Community Name"});
                }

                return;
            }

            validatorGroupName(groupName);

            // reset the groupName
            if (!PwdValidatorUtil.checkSame("********".toCharArray(), groupName)) {
                body.setGroupName(String.valueOf(CipherUtil.encrypt(groupName)));
            }
        } catch (ValidatorException exception) {
            LOGGER.error("validate groupName failed.");
            throw exception;
        } finally {
            CipherUtil.clearArray(groupName);
        }
    }

    /**
     * Uses the same three PwdValidatorUtil checks as the password rule in SnmpValidator, but with
     * the GROUPNAME_LENGTH_MIN and GROUPNAME_LENGTH_MAX bounds; a failure in any of them throws
     * the invalid-input error for groupName.
     */
    private static void validatorGroupName(char[] groupName) throws ValidatorException {
        LOGGER.info("[SnmpValidator] validator Snmp.");
        if (PwdValidatorUtil.checkNull(groupName)) {
            LOGGER.error("groupName is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"groupName"});
        }

        char[] specialChar = new char[] {'?', ' '};
        if (PwdValidatorUtil.checkLength(groupName,
            SnmpConstants.GROUPNAME_LENGTH_MIN,
            SnmpConstants.GROUPNAME_LENGTH_MAX)
            && PwdValidatorUtil.checkAtLeastChar(groupName, 2, SPECIAL_CHARS)
            && PwdValidatorUtil.checkInRange(groupName, 0x20, 0x7e, specialChar)) {
            return;
        }

        LOGGER.error("validate groupName failed.");
        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
            new String[] {"groupName"});
    }
}
