/*
 * Static helpers for AP VPN input. They test domain-style addresses against a letter pattern,
 * reject SM3 and SM4 algorithms in a VPN proposal, check IPsec connection names, run a generic
 * full-string regex match, and look up a stored pre-shared key by VPN id. The methods share no
 * state and can be called in any order.
 */
package com.huawei.ap.apvpn.validator;

import com.huawei.ap.apvpn.constants.ApVpnConstants;
import com.huawei.campus.cfgservice.spi.profile.proposal.model.VpnProposalSpiEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.Apvpns;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.Apvpn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApVpnValidateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApVpnValidateUtil.class);

    /**
     * This constant and AP are passed as the two message arguments of every unsupported-algorithm
     * error.
     */
    private static final String SM3_SM4 = "SM3/SM4";

    private static final String AP = "AP";

    /**
     * The private constructor keeps the class from being instantiated, so only its static methods
     * are used.
     */
    private ApVpnValidateUtil() {

    }

    /**
     * isDomainPattern.
     *
     * @param address address
     * @return whether the address matches the letter pattern
     */
    public static boolean isDomainPattern(String address) {
        // A null or empty address returns false before the pattern runs; otherwise the match must
        // cover the whole string.
        return !StringUtil.isStringEmpty(address) && ApVpnConstants.LETTER_PATTERN.matcher(address).matches();
    }

    /**
     * validateVpnProposal.
     *
     * @param output output
     * @throws ValidatorException when an SM3/SM4 algorithm is configured
     */
    public static void validateVpnProposal(VpnProposalSpiEntity output) throws ValidatorException {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("validateVpnProposal!");
        }
        // The five fields are tested in order and the first hit throws. Authentication fields are
        // compared with "sm3" and encryption fields with "sm4". If none matches, the method
        // returns normally.
        if (StringUtil.equal(output.getIkeAuthType(), "sm3")) {
            throw new ValidatorException("core.validator.unsupport.device.config.error.0304210038",
                new String[]{AP, SM3_SM4});
        }

        if (StringUtil.equal(output.getIkeEncryptType(), "sm4")) {
            throw new ValidatorException("core.validator.unsupport.device.config.error.0304210038",
                new String[]{AP, SM3_SM4});
        }

        if (StringUtil.equal(output.getIpsecAhAuthAlgorithm(), "sm3")) {
            throw new ValidatorException("core.validator.unsupport.device.config.error.0304210038",
                new String[]{AP, SM3_SM4});
        }

        if (StringUtil.equal(output.getIpsecEncryptType(), "sm4")) {
            throw new ValidatorException("core.validator.unsupport.device.config.error.0304210038",
                new String[]{AP, SM3_SM4});

        }

        if (StringUtil.equal(output.getIpsecAuthType(), "sm3")) {
            throw new ValidatorException("core.validator.unsupport.device.config.error.0304210038",
                new String[]{AP, SM3_SM4});

        }
    }

    /**
     * isIpsecConNameWrong.
     *
     * @param ipsecConnectionName ipsecConnectionName
     * @return whether the connection name is invalid
     */
    public static boolean isIpsecConNameWrong(String ipsecConnectionName) {
        // A null name always counts as wrong.
        if (ipsecConnectionName == null) {
            return true;
        }
        // After the ends are trimmed, any inner space makes the name wrong, as does an ASCII
        // question mark or its full-width form anywhere in it.
        boolean res1 = StringUtil.trim(ipsecConnectionName).contains(" ") || ipsecConnectionName.contains("?") || ipsecConnectionName.contains("\uff1f");
        // Length is measured on the untrimmed name; an empty name or one over 94 characters is
        // wrong, so valid lengths are 1 to 94.
        boolean res2 = StringUtil.isStringEmpty(ipsecConnectionName) || ipsecConnectionName.length() < 1
                || ipsecConnectionName.length() > 94;

        return res1 || res2;
    }

    /**
     * Determine whether the entered content conforms to the regulation.
     * @param str String
     * @param regexp regexp
     * @return boolean
     */
    public static boolean isMatchRegexp(String str, String regexp) {
        // The pattern is compiled anew on every call, and the whole string must match, not just a
        // part of it.
        Pattern pattern = Pattern.compile(regexp);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Get the stored pre-shared key of the apvpn with the given id.
     *
     * @param id id
     * @param apvpns apvpns
     * @return key by id
     */
    public static String getOldKeyById(String id, Apvpns apvpns) {
        // Without stored apvpns there is no old key to return.
        if (null == apvpns) {
            return null;
        }
        List<Apvpn> apvpnList = apvpns.getApvpn();
        // Scans in list order and returns the pre-shared key value of the first entry whose id
        // equals the given one, or null when none matches.
        for (Apvpn apvpn : apvpnList) {
            if (apvpn.getId().equals(id)) {
                return apvpn.getPreSharedKey().getValue();
            }
        }

        return null;
    }
}
