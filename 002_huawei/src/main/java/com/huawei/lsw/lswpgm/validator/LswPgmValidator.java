/*
 * Checks a PGM configuration request body and the paging and search parameters of list queries,
 * throwing ValidatorException at the first rule that fails. As validator checks the body it also
 * rewrites it: it fills empty ports with "5222", replaces the source IP list with a de-duplicated
 * copy, and on create or update swaps the plain password for its encrypted form. The order is
 * master IP and port, the optional slave, source devices, the operation-specific password or
 * IP-change check, and last the VPN instance. One shared instance is served by getInstance, and
 * the class keeps no state beyond static constants.
 */
package com.huawei.lsw.lswpgm.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.PwdValidatorUtil;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.IpUtil;
import com.huawei.lsw.lswpgm.LswPgmUtil;
import com.huawei.lsw.lswpgm.constants.ILswPgmConstants;
import com.huawei.lsw.lswpgm.model.LswPgmConfig;
import com.huawei.lsw.lswpgm.model.SourceIpConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business.Pgm;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: LswPgmValidator <br>
 */
public final class LswPgmValidator implements ILswPgmConstants {
    /**
     * Whole string must be 1 to 31 printable ASCII characters from '!' to '~', so space is
     * excluded; "vpn_a" matches, while "vpn a" and a 32-character name fail.
     */
    private static final Pattern VPN_INSTANCE_PATTERN = Pattern.compile("^[\\x21-\\x7E]{1,31}$");

    private static final Logger LOGGER = LoggerFactory.getLogger(LswPgmValidator.class);

    /**
     * Inclusive upper bound for limit: 1000 passes, 1001 fails.
     */
    private static final int MAX_PAGE_SIZE = 1000;

    /**
     * Eagerly built shared instance; the private constructor keeps callers on getInstance.
     */
    private static LswPgmValidator pgmValidatorInstance = new LswPgmValidator();

    private LswPgmValidator() {
    }

    /**
     * 获取实例
     *
     * @return LswPgmValidator
     */
    public static LswPgmValidator getInstance() {
        return pgmValidatorInstance;
    }

    /**
     * validator
     *
     * @param body LswPgmConfig
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    public void validator(LswPgmConfig body, ConfigObject configObject) throws BaseException {
        // Null is rejected before any getter runs, so later steps can dereference body freely.
        if (body == null) {
            LOGGER.error("LswPgmConfig body is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"body"});
        }

        // IP / port
        validateMasterIpAndPort(body);

        // Slave settings are optional; with an empty slave IP the slave port is neither checked
        // nor defaulted.
        if (!StringUtil.isStringEmpty(body.getSlaveIp())) {
            validateSlaveIpAndPort(body);
        }

        // source ip list
        validateSourceIpList(body, configObject.getObjectId());

        // operation action
        String operation = configObject.getOperation();

        // The password is held as a char array so the finally block can wipe this copy whether
        // validation succeeds or throws.
        char[] password = null;
        try {
            // Operation must be non-null, since a switch on a null String throws
            // NullPointerException.
            switch (operation) {
                case "create":
                    // Create demands a non-empty password; the emptiness test here does not trim,
                    // unlike the update branch below.
                    if (StringUtil.isStringEmpty(body.getPassword())) {
                        throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                                new String[]{"password"});
                    }
                    password = body.getPassword().toCharArray();
                    // Rule check followed by encryption; on success the body holds cipher text
                    // instead of the plain password.
                    validatePassword(body, password);
                    break;
                case "update":
                    // if change master and slave ip , password may be null.
                    if (!StringUtil.isTrimStrEmpty(body.getPassword())) {
                        // A non-blank password on update runs the same rule check as create, and
                        // the IP-change check in the else branch is skipped.
                        password = body.getPassword().toCharArray();
                        checkPassRull(password);
                        body.setPassword(String.valueOf(CipherUtil.encrypt(password)));
                    } else {
                        // validator IP is updated.
                        validatorModifyIp(body, configObject.getTenantId());
                    }
                    break;
                default:
                    // Any other operation returns here, so the VPN instance check below does not
                    // run for it.
                    return;
            }
        } catch (ValidatorException exception) {
            // The failure is logged without the password value and rethrown unchanged; the finally
            // block still clears the array.
            LOGGER.error("validate password failed.");
            throw exception;
        } finally {
            CipherUtil.clearArray(password);
        }

        // Runs only after create or update succeeded, so the password in the body is already
        // encrypted at this point.
        validateVpnInstance(body.getVpnInstance());
    }

    private void validateVpnInstance(String vpnInstance) throws ValidatorException {
        // vpn instance can be empty
        if (StringUtil.isStringEmpty(vpnInstance)) {
            return;
        }

        // matches() tests the whole string, not a substring.
        if (!VPN_INSTANCE_PATTERN.matcher(vpnInstance).matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{
                "vpnInstance"
            });
        }
    }

    private void validatorModifyIp(LswPgmConfig body, String tanentId) throws ValidatorException {
        List<String> deviceIdList = body.getSourceIpList().stream().map(
                SourceIpConfig::getDeviceId).collect(Collectors.toList());

        List<ConfigTemplate> configTemplateList = LswPgmUtil.getConfigTemplateFilterRemove(deviceIdList, tanentId);
        // An empty result is only logged; the loop below then has nothing to compare and the check
        // passes.
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("[LswPgmHandler] all devices are not be config,deviceList is empty.");
        }

        for (ConfigTemplate tem : configTemplateList) {
            // Assumes every template content is an LswpgmBusiness; any other content type fails
            // the cast.
            LswpgmBusiness lswpgmBusiness = (LswpgmBusiness) tem.getConfigContent();

            for (Pgm pgm : lswpgmBusiness.getPgm()) {
                // A difference in either the master or the slave IP rejects the whole request.
                if (!StringUtil.equal(body.getMasterIp(), pgm.getMasterIp()) || !StringUtil.equal(
                        body.getSlaveIp(), pgm.getSlaveIp())) {
                    throw new ValidatorException("core.validator.lsw.pgm.midifyip.invalid.0304301412");
                }
            }
        }
    }

    /**
     * Master IP is mandatory, unlike the slave; null is caught before the format check.
     */
    private void validateMasterIpAndPort(LswPgmConfig body) throws ValidatorException {
        // ip address
        if (body.getMasterIp() == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{
                "masterIp"
            });
        }

        if (!IpUtil.validIp(body.getMasterIp())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{
                "masterIp"
            });
        }

        // An empty port is filled in on the body with the default "5222" instead of being
        // rejected.
        if (StringUtil.isStringEmpty(body.getMasterPort())) {
            body.setMasterPort("5222");
        } else {
            validatePortNumber(body.getMasterPort());
        }
    }

    private void validatePortNumber(String port) throws ValidatorException {
        // The pre-check rejects non-numeric text; the catch below still covers digit strings
        // beyond int range, such as "99999999999".
        if (!ConfigPackgeUtil.isCanParseInt(port)) {
            LOGGER.error("[LswPgmValidator]port is not a int num, {}", CommonEncodeForLog.commonEncodeForLog(port));
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"port"});
        }

        try {
            int temPort = Integer.parseInt(port);
            // Accepted range is 0 to 65535 inclusive, so "0" passes and "65536" fails.
            if (temPort > 65535 || temPort < 0) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"port"});
            }
        } catch (NumberFormatException e) {
            LOGGER.error("[LswPgmValidator]port is over int range, {}", CommonEncodeForLog.commonEncodeForLog(port));
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"port"});
        }
    }

    /**
     * Reached only when slaveIp is non-empty; the format and port rules match those of the master.
     */
    private void validateSlaveIpAndPort(LswPgmConfig body) throws ValidatorException {
        if (!IpUtil.validIp(body.getSlaveIp())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{
                "slaveIp"
            });
        }

        if (StringUtil.isStringEmpty(body.getSlavePort())) {
            body.setSlavePort("5222");
        } else {
            validatePortNumber(body.getSlavePort());
        }
    }

    // password
    private void validatePassword(LswPgmConfig body, char[] password) throws ValidatorException, BusinessException {
        // Encryption happens only after all rules pass; if a rule fails, the body keeps the plain
        // password.
        checkPassRull(password);
        body.setPassword(String.valueOf(CipherUtil.encrypt(password)));
    }

    /**
     * Three checks run in order: length 8 to 32, then character content, then repeated characters.
     * Every failure uses the same message key, so the caller cannot tell which rule failed; only
     * the log line differs.
     */
    private void checkPassRull(char[] password) throws ValidatorException {
        // 密码长度8-32之间
        if (!PwdValidatorUtil.checkLength(password, 8, 32)) {
            // 密码不符合规则
            LOGGER.error("passwd does not meet the length requirement");
            throw new ValidatorException("core.validator.cloudtenant.passwd.failed.0309000352");
        }

        // 至少包含两种特殊字符
        char[] allowChar = new char[]{'~', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '_', '+', '{', '}', '|',
            ':', '"', '<', '>', '`', '-', '=', '[', ']', '\\', ';', ',', '.', '/'};
        // '?' and space are passed as the extra array to the range check, separate from the
        // allowChar set.
        char[] specialChar = new char[]{'?', ' '};
        // Either test failing rejects: checkAtLeastChar with count 2 over allowChar, or
        // checkInRange over character codes 32 to 126 with the specialChar array.
        if (!PwdValidatorUtil.checkAtLeastChar(password, 2, allowChar) || !PwdValidatorUtil
            .checkInRange(password, 32, 126, specialChar)) {
            LOGGER.error("passwd does not meet the requirement.");
            throw new ValidatorException("core.validator.cloudtenant.passwd.failed.0309000352");
        }

        // 不能有连续两个相同字符
        if (PwdValidatorUtil.checkConsecutiveTwo(password)) {
            LOGGER.error("passwd has more than two continuous same characters.");
            throw new ValidatorException("core.validator.cloudtenant.passwd.failed.0309000352");
        }
    }

    /**
     * siteId is the config object's id; every listed device must belong to it, and an empty list
     * is rejected.
     */
    private void validateSourceIpList(LswPgmConfig body, String siteId) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(body.getSourceIpList())) {
            LOGGER.error("sourceIP List in null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"device"});
        }

        // The set collects accepted entries so the per-entry check can detect duplicates using
        // SourceIpConfig equality.
        Set<SourceIpConfig> newSourceIpList = new HashSet<>();
        for (SourceIpConfig config : body.getSourceIpList()) {
            validateSourceIpList(config, siteId, newSourceIpList);
        }

        // The list is rebuilt from a HashSet, so the entries' original order is not kept.
        body.setSourceIpList(new ArrayList<>(newSourceIpList));
    }

    /**
     * Per-entry checks run in order: the device ID is a UUID, the device exists and belongs to the
     * site, the entry is not a duplicate, and any source IP is IPv4. The first failure stops the
     * whole list.
     */
    private void validateSourceIpList(
            SourceIpConfig config, String siteId, Set<SourceIpConfig> newSourceIpList) throws BaseException {
        // if deviceid not correct
        if (StringUtil.isTrimStrEmpty(config.getDeviceId()) || !CommonUuidUtil.isUuid(config.getDeviceId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{
                "deviceIdList"
            });
        }

        // check the device belong to this site
        DeviceEntity device = LswPgmUtil.getDeviceEntityByDeviceId(config.getDeviceId());
        // A device that is not found and a device in another group give the same error; siteId
        // must be non-null because equals is called on it.
        if (device == null || !siteId.equals(device.getDeviceGroupId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"deviceIdList"});
        }

        if (newSourceIpList.contains(config)) {
            LOGGER.error(
                    "[LswPgmValidator]deviceId is name to other, {}", CommonEncodeForLog.commonEncodeForLog(
                            config.getDeviceId()));
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"deviceIdList"});
        }
        // The entry is added before the source IP check; if that check fails, the exception
        // discards the set anyway.
        newSourceIpList.add(config);

        // if sourceip wrong
        if (!StringUtil.isStringEmpty(config.getSourceIp()) && !CommonIpUtil.isIpv4(config.getSourceIp())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{
                "sourceIp"
            });
        }
    }

    /**
     * 查询参数检查
     *
     * @param queryMap queryMap
     * @throws ValidatorException ValidatorException
     */
    public void validatorQueryParams(MultivaluedMap<String, String> queryMap) throws ValidatorException {
        // pageNum and limit keys must both be present; queryValue may be absent, because getFirst
        // then returns null and the special-character check accepts blank input.
        if (null == queryMap || !queryMap.containsKey("pageNum") || !queryMap.containsKey("limit")) {
            LOGGER.error("[LswPgmValidator]QueryMap is not format {}", CommonEncodeForLog.commonEncodeForLog(queryMap));
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }

        String queryValue = queryMap.getFirst("queryValue");
        validatorQueryValue(queryValue);
        String pageNum = queryMap.getFirst("pageNum");
        validatorPageNum(pageNum);
        String limit = queryMap.getFirst("limit");
        validatorLimit(limit);
    }

    /**
     * 查询参数检查
     *
     * @param multivaluedMap multivaluedMap
     * @throws ValidatorException ValidatorException
     */
    public void validateQueryParameters(MultivaluedMap<String, String> multivaluedMap) throws ValidatorException {
        // pageNum检查
        String pageIndex = multivaluedMap.getFirst("pageNum");
        // Unlike validatorQueryParams, this method does no null or key check on the map; each
        // value goes straight to its field check, and sortField is checked as well.
        validatorPageNum(pageIndex);

        String pageSize = multivaluedMap.getFirst("limit");
        validatorLimit(pageSize);

        String queryValue = multivaluedMap.getFirst("queryValue");
        validatorQueryValue(queryValue);

        String sortField = multivaluedMap.getFirst("sortField");
        validatorSortField(sortField);
    }

    // 查询参数sortField检查
    private void validatorSortField(String sortField) throws ValidatorException {
        // A blank sort field means no sorting was asked for and is accepted.
        if (StringUtil.isTrimStrEmpty(sortField)) {
            return;
        }

        // Only "name" and "esn" are accepted, each optionally with a leading '-'; "-esn" passes,
        // while "esn desc" or "Name" fail.
        List<String> sortFieldList = new ArrayList<>();
        sortFieldList.add("name");
        sortFieldList.add("-name");
        sortFieldList.add("esn");
        sortFieldList.add("-esn");

        if (!sortFieldList.contains(sortField)) {
            LOGGER.error("[LswPgmValidator]QueryValue is invaild {}", CommonEncodeForLog.commonEncodeForLog(sortField));
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[] {"sortField"});
        }
    }

    // 查询参数queryValue检查
    private void validatorQueryValue(String queryValue) throws ValidatorException {
        // checkSpecialChar returns true when the value is acceptable, so false here means a
        // forbidden character was found.
        if (!checkSpecialChar(queryValue)) {
            LOGGER.error(
                    "[LswPgmValidator]QueryValue include special char {}", CommonEncodeForLog.commonEncodeForLog(
                            queryValue));
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[] {"queryValue"});
        }
    }

    // 查询参数pageNUM检查
    private void validatorPageNum(String pageNum) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(pageNum)) {
            LOGGER.error("[LswPgmValidator]PageNum is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", new String[] {"pageNum"});
        }

        if (!ConfigPackgeUtil.isCanParseInt(pageNum)) {
            LOGGER.error("[LswPgmValidator]PageNum is not a int num, {}", CommonEncodeForLog.commonEncodeForLog(pageNum));
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", new String[] {"pageNum"});
        }

        try {
            // The parsed value is thrown away; this only confirms the value fits in an int, and no
            // lower or upper bound is applied to pageNum.
            Integer.parseInt(pageNum);
        } catch (NumberFormatException e) {
            LOGGER.error(
                    "[LswPgmValidator]PageNum is over int range, {}", CommonEncodeForLog.commonEncodeForLog(
                            pageNum));
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", new String[] {"pageNum"});
        }
    }

    // 查询参数limit检查
    private void validatorLimit(String limit) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(limit)) {
            LOGGER.error("[LswPgmValidator]Limit is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", new String[] {"limit"});
        }

        if (!ConfigPackgeUtil.isCanParseInt(limit)) {
            LOGGER.error("[LswPgmValidator]PageNum is not a int num, {}", CommonEncodeForLog.commonEncodeForLog(limit));
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", new String[] {"limit"});
        }

        try {
            int pageSize = Integer.parseInt(limit);
            // Limit must be between 0 and MAX_PAGE_SIZE inclusive, so "0" and "1000" pass and
            // "1001" fails.
            if (pageSize < 0 || pageSize > MAX_PAGE_SIZE) {
                LOGGER.error("[LswPgmValidator]PageNum is invalid, {}", limit);
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                        new String[] {"limit"});
            }
        } catch (NumberFormatException e) {
            LOGGER.error("[LswPgmValidator]PageNum is over int range, {}", limit);
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", new String[] {"limit"});
        }
    }

    // 特殊字符处理
    private boolean checkSpecialChar(String input) {
        // Blank input counts as acceptable; otherwise the trimmed text is searched with find(), so
        // a single forbidden character anywhere in it fails.
        if (!StringUtil.isTrimStrEmpty(input)) {
            Matcher matcher = CfgPatternConstants.SPECIAL_CHARACTER_PATTERN.matcher(input.trim());
            if (matcher.find()) {
                return false;
            }
            return true;
        }
        return true;
    }
}
