/*
 * Validates an incoming SNMP configuration before it is stored, and also rewrites some of its
 * fields: it fills in a missing up/down-trap flag and replaces plaintext user passwords and auth
 * keys with their CipherUtil encryptions. validatorSnmp is the single entry point. It branches on
 * the enable flag and then on the protocol version, and each branch checks the community or users,
 * the trap target hosts and the ACL addresses in a fixed order. The previously stored
 * configuration is passed through so that an eight-asterisk placeholder can stand for a secret
 * that is already stored. Every failure is reported by throwing ValidatorException with a message
 * key and the offending field name.
 */
package com.huawei.common.snmp.validator;

import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.PwdValidatorUtil;
import com.huawei.common.snmp.constants.SnmpConstants;
import com.huawei.common.snmp.model.SnmpConfig;
import com.huawei.common.snmp.model.TrapHostInfo;
import com.huawei.common.snmp.model.UserInfo;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.AccessUsers;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SnmpValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(SnmpValidator.class);

    /**
     * Shared upper bound for the number of target hosts, SNMPv3 users and ACL addresses; a list of
     * 21 entries is rejected and 20 is accepted.
     */
    private static final Integer MAX_USER_NUM = 20;

    /**
     * Character set passed to PwdValidatorUtil.checkAtLeastChar, with a count of 2, when checking
     * passwords and auth keys.
     */
    private static final char[] SPECIAL_CHARS = {'~', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '_', '+', '{',
        '}', '|', ':', '"', '<', '>', '`', '-', '=', '[', ']', '\\', ';', ',', '.', '/'};

    /**
     * Single shared instance; the class holds no per-instance state, so callers obtain it through
     * getInstance instead of the private constructor.
     */
    private static SnmpValidator snmpValidatorInstance = new SnmpValidator();

    private SnmpValidator() {
    }

    public static SnmpValidator getInstance() {
        return snmpValidatorInstance;
    }

    /**
     * Validator Snmp params. snmpConfig, oldConfig
     *
     * @param body Snmp configuration
     * @param oldConfig old config
     * @throws ValidatorException ValidatorException
     * @throws BusinessException BusinessException
     */
    public void validatorSnmp(SnmpConfig body, DataObject oldConfig) throws ValidatorException, BusinessException {
        LOGGER.info("[SnmpValidator] validatorSnmp do.");
        if (null == body) {
            LOGGER.info("SnmpConfig is null");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[] {"input"});
        }

        // The enable flag decides which whole set of rules applies, so it must be present before
        // anything else is examined.
        if (null == body.getSnmpEnable()) {
            LOGGER.info("SnmpConfig.getSnmpEnable is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"snmpEnable"});
        }

        // A disabled configuration must carry no other settings and gets no version-specific
        // checks; an enabled one has its up/down-trap flag defaulted before validation continues.
        if (!body.getSnmpEnable()) {
            validateSnmpDisable(body);
            return;
        } else {
            validateUpdownTrapEnable(body);
        }

        if (null == body.getProtocolVersion()) {
            LOGGER.info("SnmpConfig.getProtocolVersion is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"protocolVersion"});
        }

        // Version strings are compared exactly and case-sensitively, so "V3" or "v2" fall through
        // to the invalid-version error.
        if ("v1".equals(body.getProtocolVersion())
            || "v2c".equals(body.getProtocolVersion())) {
            validatorSnmpV1V2(body, oldConfig);
        } else if ("v3".equals(body.getProtocolVersion())) {
            validatorSnmpV3(body, oldConfig);
        } else {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"protocolVersion"});
        }
    }

    /**
     * Rejects a disabled configuration if any of groupName, aclIps, protocolVersion, targetHosts,
     * userInfos, trapEnable or updownTrapEnable is non-null; even an empty list counts as set.
     */
    private void validateSnmpDisable(SnmpConfig body) throws ValidatorException {
        LOGGER.info("[SnmpValidator] validate Snmp Disable, and other data must be null");
        boolean isSnmpDisable =  body.getGroupName() != null || body.getAclIps() != null
            || body.getProtocolVersion() != null;
        boolean isSnmpDisabled = null != body.getTargetHosts() || null != body.getUserInfos()
            || null != body.getTrapEnable() || null != body.getUpdownTrapEnable();
        if (isSnmpDisable || isSnmpDisabled) {
            throw new ValidatorException("publicinfocode.para.is.not.null.validator.0x00c80046",
                new String[] {"groupName|aclIps|protocolVersion|trapEnable|targetHosts|userInfos"});
        }
    }

    /**
     * This is only called when SNMP is enabled, so a missing up/down-trap flag is written back
     * into the body as true, while an explicit value is kept.
     */
    private void validateUpdownTrapEnable(SnmpConfig body) {
        if (body.getUpdownTrapEnable() == null) {
            body.setUpdownTrapEnable(body.getSnmpEnable());
        }
    }

    /**
     * SNMPv1/v2c uses a community name instead of users: any non-empty user list is rejected,
     * SnmpValidatorUtil checks and encrypts the group name, and target hosts are checked with host
     * names forbidden.
     */
    private void validatorSnmpV1V2(SnmpConfig body, DataObject oldConfig) throws ValidatorException, BusinessException {
        LOGGER.info("[SnmpValidator] validator Snmp V1 or V2 version.");
        if (null != body.getUserInfos() && !body.getUserInfos().isEmpty()) {
            throw new ValidatorException("publicinfocode.para.is.not.null.validator.0x00c80046",
                new String[] {"userInfos"});
        }

        SnmpValidatorUtil.validatorSnmpGroupName(body, oldConfig);
        validatorSnmpTargetHosts(body, false);

        validatorSnmpAclIps(body);
    }

    /**
     * SNMPv3 uses users instead of a community name, so any group name is refused.
     */
    private void validatorSnmpV3(SnmpConfig body, DataObject oldConfig) throws ValidatorException, BusinessException {
        LOGGER.info("[SnmpValidator] validator Snmp V3 version.");
        if (null != body.getGroupName()) {
            throw new ValidatorException("publicinfocode.para.is.not.null.validator.0x00c80046",
                new String[] {"groupName"});
        }

        // Users are validated before target hosts because each v3 target host name must match one
        // of these user names, and that lookup iterates the user list, which this step has already
        // proven non-null and non-empty.
        validatorSnmpUserInfos(body, oldConfig);
        validatorSnmpTargetHosts(body, true);
        validatorSnmpAclIps(body);
    }

    /**
     * With traps enabled, between 1 and MAX_USER_NUM target hosts are required and each one is
     * checked; with traps disabled or the flag absent, no host list may be given.
     */
    private void validatorSnmpTargetHosts(SnmpConfig body, boolean isV3) throws ValidatorException {
        LOGGER.info("[SnmpValidator] validator Snmp target hosts.");
        if (null != body.getTrapEnable() && body.getTrapEnable()) {
            if (null == body.getTargetHosts() || body.getTargetHosts().isEmpty()) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"targetHosts"});
            }

            if (body.getTargetHosts().size() > MAX_USER_NUM) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[] {"targetHosts", MAX_USER_NUM.toString()});
            }

            validatorTargetHosts(body, isV3);
        } else {
            validatorSnmpTrap(body);
        }
    }

    /**
     * Even an empty host list is rejected here, since only null passes when traps are off.
     */
    private void validatorSnmpTrap(SnmpConfig body) throws ValidatorException {
        LOGGER.info("[SnmpValidator] validator Snmp trap.");
        if (null != body.getTargetHosts()) {
            throw new ValidatorException("publicinfocode.para.is.not.null.validator.0x00c80046",
                new String[] {"targetHosts"});
        }
    }

    /**
     * For v3, at least one and at most MAX_USER_NUM users are required; the per-user checks may
     * rewrite the secrets inside the list.
     */
    private void validatorSnmpUserInfos(SnmpConfig body, DataObject oldConfig)
            throws ValidatorException, BusinessException {
        LOGGER.info("[SnmpValidator] validator Snmp user infos.");
        if (null == body.getUserInfos() || body.getUserInfos().isEmpty()) {
            throw new ValidatorException("publicinfocode.para.is.not.null.validator.0x00c80046",
                    new String[] {"userInfos"});
        }

        if (body.getUserInfos().size() > MAX_USER_NUM) {
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[] {"userInfos", MAX_USER_NUM.toString()});
        }

        validatorUserInfos(body.getUserInfos(), oldConfig);
    }

    /**
     * The ACL list is optional: null or empty skips every check.
     */
    private void validatorSnmpAclIps(SnmpConfig body) throws ValidatorException {
        LOGGER.info("[SnmpValidator] validator Snmp acl ips size.");
        if (null != body.getAclIps() && !body.getAclIps().isEmpty()) {
            if (body.getAclIps().size() > MAX_USER_NUM) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[]{"aclIps", MAX_USER_NUM.toString()});
            }

            validatorAclIps(body.getAclIps());
        }
    }

    /**
     * Every entry is format-checked first, so a malformed address is reported before any
     * duplicate.
     */
    private void validatorAclIps(List<String> aclIps) throws ValidatorException {
        LOGGER.info("[SnmpValidator] validator Snmp acl ips.");
        for (String aclIp : aclIps) {
            validatorByRegex(aclIp, "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$",
                    "aclIps");
        }

        // Duplicates are detected on the address text produced by convertInetAddressIp rather than
        // on the raw input.
        Set<String> aclSet = new HashSet<>();
        for (String aclIp : aclIps) {
            String inetIp = convertInetAddressIp(aclIp);
            if (aclSet.contains(inetIp)) {
                throw new ValidatorException("publicinfocode.config.duplicate.validator.0x00c80055",
                        new String[] {"aclIps"});
            }

            aclSet.add(inetIp);
        }
    }

    /**
     * Each user is checked and has its secrets encrypted in place, one at a time. Duplicate names
     * are only looked for afterwards, so by then earlier entries may already hold encrypted
     * values.
     */
    private void validatorUserInfos(List<UserInfo> userInfos, DataObject oldConfig)
            throws ValidatorException, BusinessException {
        LOGGER.info("[SnmpValidator] validator Snmp user name and pass.");
        for (UserInfo userInfo : userInfos) {
            // A null name yields the not-null error; otherwise the name must be 1 to 32 characters
            // long and match the listed character set.
            validatorByRegex(userInfo.getSnmpUserName(), "^[\\w`~!@#$%^&*()-_=+\\|[{}];:'\",<.>/]{1,32}$",
                    "snmpUserName|snmpPasswd");

            validatorUserName(userInfo.getSnmpUserName());

            validatorUserNameCipher(userInfo.getSnmpUserName());

            if (null == userInfo.getSnmpPasswd()) {
                throw new ValidatorException("publicinfocode.para.is.not.null.validator.0x00c80046",
                    new String[] {"snmpPasswd"});
            }

            // The eight-asterisk placeholder keeps the password that is already stored, so this
            // user skips the password checks and encryption entirely.
            if (validatorPassDefault(userInfo, oldConfig)) {
                continue;
            }

            char[] snmpPasswd = userInfo.getSnmpPasswd().toCharArray();
            // snmpAuth starts as the same array as snmpPasswd. When no auth key is supplied it
            // stays that way, and the password text is validated and encrypted a second time as
            // the auth key.
            char[] snmpAuth = snmpPasswd;
            try {
                validatorPasswordAndAuth(snmpPasswd, "snmpPasswd");

                validatorUserNamePass(userInfo.getSnmpUserName(), snmpPasswd);
                // Protocol names are checked here, with the password, because a DES-family privacy
                // protocol adds a further test on the password characters.
                SnmpValidatorUtil.validatorAlgorithm(userInfo, snmpPasswd);

                // reset the snmpPasswd
                if (!PwdValidatorUtil.checkSame("********".toCharArray(), snmpPasswd)) {
                    userInfo.setSnmpPasswd(String.valueOf(CipherUtil.encrypt(snmpPasswd)));
                }

                // Without an explicit auth key, the auth key comes from the password: it is
                // checked against the auth rules using the password characters and, after the
                // final step below, stored as a fresh encryption of those characters.
                if (null != userInfo.getSnmpAuth()) {
                    snmpAuth = userInfo.getSnmpAuth().toCharArray();
                    validatorPasswordAndAuth(snmpAuth, "snmpAuth");
                    validatorUserNamePass(userInfo.getSnmpUserName(), snmpAuth);
                } else {
                    userInfo.setSnmpAuth(userInfo.getSnmpPasswd());
                    validatorPasswordAndAuth(snmpAuth, "snmpAuth");
                    // set snmpAuth with encrypt snmpPasswd
                    userInfo.setSnmpAuth(userInfo.getSnmpPasswd());
                    validatorUserNamePass(userInfo.getSnmpUserName(), snmpAuth);
                }

                // reset the snmpAuth
                if (!PwdValidatorUtil.checkSame("********".toCharArray(), snmpAuth)) {
                    userInfo.setSnmpAuth(String.valueOf(CipherUtil.encrypt(snmpAuth)));
                }
            } catch (ValidatorException exception) {
                LOGGER.error("validate snmpAuth error.");
                throw exception;
            } finally {
                // Runs on success and on failure, handing both plaintext arrays to
                // CipherUtil.clearArray; when no auth key was given, both names refer to one
                // array.
                CipherUtil.clearArray(snmpPasswd);
                CipherUtil.clearArray(snmpAuth);
            }
        }

        // Names are compared exactly, so "Admin" and "admin" count as different users.
        Set<String> userInfoSet = new HashSet<>();
        for (UserInfo userInfo : userInfos) {
            if (userInfoSet.contains(userInfo.getSnmpUserName())) {
                throw new ValidatorException("publicinfocode.config.duplicate.validator.0x00c80055",
                        new String[] {"snmpUserName"});
            }

            userInfoSet.add(userInfo.getSnmpUserName());
        }
    }

    /**
     * Any '?' anywhere in the name is refused, for example "user?1".
     */
    private void validatorUserName(String snmpUserName) throws ValidatorException {
        LOGGER.info("[SnmpValidator] validator Snmp user name.");
        if (snmpUserName.contains("?")) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"snmpUserName"});
        }
    }

    /**
     * Rejects names equal, ignoring case, to any of the six leading substrings of "cipher": "c",
     * "Ci", "CIP" and so on up to "cipher"; longer names such as "ciphers" pass.
     */
    private void validatorUserNameCipher(String userName) throws ValidatorException {
        LOGGER.info("[SnmpValidator] validator Snmp user name cipher.");
        int lenth = "cipher".length();
        for (int i = 1; i <= lenth; i++) {
            // username must not be a prefix of "cipher"
            if ("cipher".substring(0, i).equalsIgnoreCase(userName)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"snmpUserName|snmpPasswd"});
            }
        }
    }

    /**
     * Returns false when the password is anything other than the eight-asterisk placeholder. For
     * the placeholder it returns true only if the old configuration is an SnmpBusiness whose
     * access users include this user name, so that a stored password exists to keep; otherwise it
     * throws. In that case the password field is left holding the placeholder.
     */
    private boolean validatorPassDefault(UserInfo userInfo, DataObject oldConfig) throws ValidatorException {
        LOGGER.info("[SnmpValidator] validator Snmp pass default.");
        char[] snmpPasswd = userInfo.getSnmpPasswd().toCharArray();
        try {
            if (!PwdValidatorUtil.checkSame("********".toCharArray(), snmpPasswd)) {
                return false;
            }

            if (!(oldConfig instanceof SnmpBusiness)
                    || ((SnmpBusiness) oldConfig).getAccessUsers() == null
                    || findPassWordByUserName(((SnmpBusiness) oldConfig).getAccessUsers(), userInfo.getSnmpUserName())) {
                throw new ValidatorException("publicinfocode.username.or.passwd.not.exist.0x00c80027");
            }

            return true;
        } catch (ValidatorException exception) {
            LOGGER.error("validate default password error.");
            throw exception;
        } finally {
            CipherUtil.clearArray(snmpPasswd);
        }
    }

    /**
     * Returns false as soon as an access user has exactly this name and true when none does, so a
     * true result makes the caller throw; for example, "u1" against users ["u1", "u2"] gives
     * false.
     */
    private boolean findPassWordByUserName(List<AccessUsers> accessUsers, String userName) {
        LOGGER.info("[SnmpValidator] validator Snmp user name.");
        for (AccessUsers accessUser : accessUsers) {
            if (userName.equals(accessUser.getUsername())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Each host IP must pass both patterns and each host name is checked according to the version;
     * then host IPs must be unique after normalization.
     */
    private void validatorTargetHosts(SnmpConfig body, boolean isV3) throws ValidatorException {
        LOGGER.info("[SnmpValidator] validator Snmp target host.");
        for (TrapHostInfo targetHost : body.getTargetHosts()) {
            validatorByRegex(targetHost.getHostIp(),
                "^(22[0-3]|2[0-1]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$", "targetHosts");

            validatorByRegex(targetHost.getHostIp(), "^(?!127\\.|0\\.|00\\.|000\\.).*$", "targetHosts");

            // hostName as user name, so need validate hostName
            validatorHostName(targetHost.getHostName(), body.getUserInfos(), isV3);
        }

        Set<String> targetHostSet = new HashSet<>();
        for (TrapHostInfo targetHost : body.getTargetHosts()) {
            String targetHostIp = convertInetAddressIp(targetHost.getHostIp());
            if (targetHostSet.contains(targetHostIp)) {
                throw new ValidatorException("publicinfocode.config.duplicate.validator.0x00c80055",
                    new String[] {"hostIp"});
            }

            targetHostSet.add(targetHostIp);
        }
    }

    /**
     * For v3 the host name is required, must match the same 1-to-32-character pattern as user
     * names and must equal some user's name; for v1/v2c it must be absent.
     */
    private void validatorHostName(String hostName, List<UserInfo> userInfos, boolean isV3)
            throws ValidatorException {
        LOGGER.info("[SnmpValidator] validator Snmp host name.");
        if (isV3) {
            validatorByRegex(hostName, "^[\\w`~!@#$%^&*()-_=+\\|[{}];:'\",<.>/]{1,32}$", "hostName");

            if (!isHostNameInUserInfos(userInfos, hostName)) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"hostName"});
            }
        } else {
            if (null != hostName) {
                throw new ValidatorException("publicinfocode.para.is.not.null.validator.0x00c80046",
                    new String[] {"hostName"});
            }
        }
    }

    private boolean isHostNameInUserInfos(List<UserInfo> userInfos, String hostName) {
        LOGGER.info("[SnmpValidator] validator Snmp host name is in user.");
        for (UserInfo userInfo : userInfos) {
            if (hostName.equals(userInfo.getSnmpUserName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null input raises the not-null error with the given field name; otherwise the whole string,
     * not just a substring, must match.
     */
    private void validatorByRegex(String validator, String regex, String errorMessage) throws ValidatorException {
        LOGGER.info("[SnmpValidator] validatorByRegex.");
        if (null == validator) {
            throw new ValidatorException("publicinfocode.para.is.not.null.validator.0x00c80046",
                new String[] {errorMessage});
        }

        // Compiles the regular expression into a pattern
        Pattern pattern = Pattern.compile(regex);

        // Matching the compiled pattern to a character string
        Matcher matcher = pattern.matcher(validator);

        // Is it match or not
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {errorMessage});
        }
    }

    /**
     * A secret passes only when PwdValidatorUtil reports all three: length within
     * SnmpConstants.PWD_LENGTH_MIN to PWD_LENGTH_MAX, the at-least check against SPECIAL_CHARS
     * with count 2, and the range check over printable ASCII 0x20 to 0x7e with '?' and space as
     * its extra characters. The first failing check stops the rest.
     */
    private void validatorPasswordAndAuth(char[] value, String type) throws ValidatorException {
        LOGGER.info("[SnmpValidator] validator Snmp.");
        if (PwdValidatorUtil.checkNull(value)) {
            throw new ValidatorException("publicinfocode.para.is.not.null.validator.0x00c80046",
                new String[] {type});
        }

        char[] specialChar = new char[] {'?', ' '};
        if (PwdValidatorUtil.checkLength(value, SnmpConstants.PWD_LENGTH_MIN, SnmpConstants.PWD_LENGTH_MAX)
                && PwdValidatorUtil.checkAtLeastChar(value, 2, SPECIAL_CHARS)
                && PwdValidatorUtil.checkInRange(value, 0x20, 0x7e, specialChar)) {
            return;
        }

        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {type});
    }

    /**
     * Returns InetAddress's textual form of the address, so that equal addresses compare equal as
     * strings; if resolution fails, the input is logged and returned unchanged.
     */
    private String convertInetAddressIp(String inputIp) {
        try {
            InetAddress addr = InetAddress.getByName(inputIp);
            return addr.getHostAddress();
        } catch (UnknownHostException e) {
            LOGGER.error("convertInetAddressIp, ip={}, error.", inputIp);
        }

        return inputIp;
    }

    /**
     * An empty user name is rejected; otherwise the secret is refused only when it equals the name
     * or the name reversed. Lengths are compared first because a different length rules out both:
     * name "admin1" refuses "admin1" and "1nimda" but accepts "admin12".
     */
    private void validatorUserNamePass(String userName, char[] pass) throws ValidatorException {
        if (StringUtil.isStringEmpty(userName)) {
            LOGGER.error("[SnmpValidator] userName is null.");
            throw new ValidatorException("publicinfocode.passwd.format.error.validator.0x00c80028");
        }
        LOGGER.info("[SnmpValidator] validator Snmp user name pass.");
        char[] userNameNormal = userName.toCharArray();
        if (userNameNormal.length != pass.length) {
            return;
        }
        char[] userNameReverse = new StringBuilder(userName).reverse().toString().toCharArray();
        if (!PwdValidatorUtil.checkSame(pass, userNameNormal) && !PwdValidatorUtil.checkSame(pass, userNameReverse)) {
            return;
        }

        LOGGER.error("[SnmpValidator] userName is invalidate.");
        throw new ValidatorException("publicinfocode.passwd.format.error.validator.0x00c80028");
    }

}
