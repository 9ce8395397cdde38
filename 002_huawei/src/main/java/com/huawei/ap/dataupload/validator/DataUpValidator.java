/*
 * Checks and normalizes a DataUpConfig in place, throwing ValidatorException with a message key on
 * the first rule it breaks. validator runs the steps in a fixed order. First comes the IP/port
 * pairing check on the raw input, then blank-IP clearing and mu defaulting. Next the server
 * address gets an IP or domain check, and range checks on port, interval and RSSI come last.
 * getInstance hands out one shared instance, which keeps no per-call state.
 */
package com.huawei.ap.dataupload.validator;

import static com.huawei.ap.dataupload.constants.DataUpConstants.INTERVER_MAX;
import static com.huawei.ap.dataupload.constants.DataUpConstants.INTERVER_MIN;
import static com.huawei.ap.dataupload.constants.DataUpConstants.INTERVER_RANGE_ERROR;
import static com.huawei.ap.dataupload.constants.DataUpConstants.IP_FORMAT_ERROR;
import static com.huawei.ap.dataupload.constants.DataUpConstants.MU_DEFAULT;
import static com.huawei.ap.dataupload.constants.DataUpConstants.RSSI_MAX;
import static com.huawei.ap.dataupload.constants.DataUpConstants.RSSI_MIN;
import static com.huawei.ap.dataupload.constants.DataUpConstants.RSSI_RANGE_ERROR;
import static com.huawei.ap.dataupload.constants.DataUpConstants.SERVER_PORT_MAX;
import static com.huawei.ap.dataupload.constants.DataUpConstants.SERVER_PORT_MIN;
import static com.huawei.ap.dataupload.constants.DataUpConstants.SERVER_PORT_RANGE_ERROR;

import com.huawei.ap.dataupload.model.DataUpConfig;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DataUpValidator {

    /**
     * Matches two or more dot-separated labels with an optional trailing dot. Each label is 1 to
     * 63 characters, starts with a letter, digit or underscore and ends with a letter or digit.
     * Only the first label may be a lone "*". For example, "*.example.com" matches, while
     * "localhost" fails because it has no dot.
     */
    private static final Pattern DOMAIN_NAME_PATTERN =
            Pattern.compile("(((([a-zA-Z0-9_]([a-zA-Z0-9\\-_]){0,61})?[a-zA-Z0-9]|\\*)\\.)"
                    + "(([a-zA-Z0-9_]([a-zA-Z0-9\\-_]){0,61})?[a-zA-Z0-9]\\.)*"
                    + "([a-zA-Z0-9_]([a-zA-Z0-9\\-_]){0,61})?[a-zA-Z0-9]\\.?)");

    private static final Logger LOGGER = LoggerFactory.getLogger(DataUpValidator.class);

    private static final DataUpValidator DATAUPVALIDATORINSTANCE = new DataUpValidator();

    /**
     * 私有构造方法
     */
    private DataUpValidator() {
    }

    /**
     * 获取本类实例
     * 
     * @return DataUpValidator
     */
    public static DataUpValidator getInstance() {
        return DATAUPVALIDATORINSTANCE;
    }

    /**
     * 数据校验
     * 
     * @param body DataUpConfig
     * @throws ValidatorException 数据校验异常
     */
    public void validator(DataUpConfig body) throws ValidatorException {

        // The pairing check runs before mu is defaulted and before a blank IP is cleared, so it
        // sees the values exactly as supplied.
        this.validateIpAndPortIfNotNull(body);

        // A whitespace-only IP is cleared to null so the later steps treat it as absent.
        if (StringUtil.isTrimStrEmpty(body.getServerIp())) {
            body.setServerIp(null);
        }

        if (null == body.getMu()) {
            body.setMu(MU_DEFAULT);
        }

        // Only a non-blank address reaches validateServer, which may replace it with the
        // normalized string.
        if (StringUtil.isNotEmpty(body.getServerIp())) {
            validateServer(body);
        }

        validateParamter(body);
    }

    /**
     * 校验ServerIp域名
     * 
     * @param body DataUpConfig
     * @throws ValidatorException 数据校验异常
     */
    private void validateServer(DataUpConfig body) throws ValidatorException {

        if (ConfigPackgeUtil.isIpPattern(body.getServerIp())) {
            // The address is trimmed first. A null result is rejected, and any other result
            // replaces the stored address.
            String ipv4 = ConfigPackgeUtil.validateUnicastIp(body.getServerIp().trim());

            if (null == ipv4) {

                throw new ValidatorException(IP_FORMAT_ERROR);

            } else {
                body.setServerIp(ipv4);
            }

        } else {
            // Anything not shaped like an IP address is checked as a host name.
            this.validatorDomainName(body.getServerIp());
        }

    }

    /**
     * 数据校验
     * 
     * @param body DataUpConfig
     * @throws ValidatorException 数据校验异常
     */
    private void validateParamter(DataUpConfig body) throws ValidatorException {

        // Each field is checked only if set, against the DataUpConstants bounds. For example, an
        // interval of 400 lies below INTERVER_MIN of 500 and throws INTERVER_RANGE_ERROR.
        if (null != body.getServerPort()) {

            if (!RegularUtil.isIntegerInRange(body.getServerPort(), SERVER_PORT_MIN, SERVER_PORT_MAX)) {
                throw new ValidatorException(SERVER_PORT_RANGE_ERROR);
            }
        }

        if (null != body.getInterver()) {
            if (!RegularUtil.isIntegerInRange(body.getInterver(), INTERVER_MIN, INTERVER_MAX)) {
                throw new ValidatorException(INTERVER_RANGE_ERROR);
            }
        }

        if (null != body.getRssi()) {

            if (!RegularUtil.isIntegerInRange(body.getRssi(), RSSI_MIN, RSSI_MAX)) {
                throw new ValidatorException(RSSI_RANGE_ERROR);
            }
        }

    }

    /**
     * 域名校验，满足以下条件：<br>
     * 正则：通配符域名（*.开头）或普通域名 <br>
     * 域名长度1~255之间 <br>
     * 
     * @param domainName String
     * @throws ValidatorException 数据校验异常
     */
    private void validatorDomainName(String domainName) throws ValidatorException {

        // Lengths outside 1 to 255 characters are rejected before the pattern runs, and only the
        // length is logged.
        if (domainName.length() > 255 || domainName.length() < 1) {
            LOGGER.error("the length of domainName is invalid {}", domainName.length());
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {"domainName"});
        }

        checkDomainNameRull(domainName);
    }

    private static void checkDomainNameRull(String domainName) throws ValidatorException {
        Matcher matcher = DOMAIN_NAME_PATTERN.matcher(domainName);
        // A pattern match still fails if isInvalidUrl flags the name. For example, "host.xip.io"
        // matches DOMAIN_NAME_PATTERN but is rejected.
        if (!matcher.matches() || isInvalidUrl(domainName)) {
            LOGGER.error("domainName contains special character {}", CommonEncodeForLog.commonEncodeForLog(domainName));
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {"domainName"});
        }
    }

    private static boolean isInvalidUrl(String domainName) {
        return domainName.contains("@") || domainName.endsWith("xip.io");
    }

    /**
     * IP & PORT 配对校验
     * 
     * @param body DataUpConfig
     * @throws ValidatorException 数据校验异常
     */
    private void validateIpAndPortIfNotNull(DataUpConfig body) throws ValidatorException {

        if (null != body) {

            // mu为空时按默认值false处理
            if (!Boolean.TRUE.equals(body.getMu())) {

                if (StringUtil.isStringEmpty(body.getServerIp()) && null != body.getServerPort()) {
                    throw new ValidatorException(IP_FORMAT_ERROR);
                }

                if (StringUtil.isNotEmpty(body.getServerIp()) && null == body.getServerPort()) {
                    throw new ValidatorException(SERVER_PORT_RANGE_ERROR);
                }
            }

            // With mu true, either value may stand alone, and only both missing is rejected.
            if (Boolean.TRUE.equals(body.getMu()) && StringUtil.isStringEmpty(body.getServerIp())
                    && null == body.getServerPort()) {

                throw new ValidatorException(IP_FORMAT_ERROR);
            }

        }

    }

}
