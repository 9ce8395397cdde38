/*
 * Entry point for CLI configuration checks. It is a lazily created singleton that passes business
 * checks to CliValidator, query checks to CLIValidatorQueryUtil and restart checks to
 * CLIValidatorCommandUtil. It runs the device-type whitelist check itself. That path finds a
 * device type (a site lookup first, then a device lookup as fallback) and applies two hard bans
 * for LSW devices. It then checks each CRLF-separated line against the CliTree whitelist for that
 * type. Apart from the static map filled once at class load, it keeps no state between calls.
 */
package com.huawei.sitecli.cli.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.sitecli.cli.model.CliConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CLI校验
 */
public final class CLIValidatorUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(CLIValidatorUtil.class);

    /**
     * Only the two-character CRLF sequence splits commands, so text joined by bare LF is checked
     * against the whitelist as a single line.
     */
    private static final String LINEFEED = "\r\n";

    /**
     * Keys are full CLI text and values are a restart scope; the map is filled only by the static
     * block below.
     */
    private static final Map<String, String> RESTART_CLI_MAP = new HashMap<String, String>();
    // 增加CLI对应的重启范围
    static {
        // acm 配置占用信道调整
        RESTART_CLI_MAP.put("channel-load-mode indoor", "indoor");
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that creation happen once even across threads.
     */
    private static class CliBusinessValidatorHolder {
        private static final CLIValidatorUtil INSTANCE = new CLIValidatorUtil();
    }

    /**
     * 获取CLIValidatorUtil
     *
     * @return CLIValidatorUtil
     */
    public static CLIValidatorUtil getInstance() {
        return CliBusinessValidatorHolder.INSTANCE;
    }

    /**
     * 业务逻辑校验
     *
     * @param cliconfig cliconfig
     * @param existIdToNameMap existIdToNameMap
     * @throws ValidatorException ValidatorException
     * @throws BaseException BaseException
     */

    public void validateBusiness(CliConfig cliconfig, Map<String, String> existIdToNameMap,
        Map<String, String> existCliMap, Map<String, OperationBase> existCliOpeMap)
        throws ValidatorException, BaseException {
        // No checks run here; all the rules live in CliValidator, including the UUID that may be
        // generated into cliconfig.
        CliValidator.getInstance().validateBusiness(cliconfig, existIdToNameMap, existCliMap, existCliOpeMap);
    }

    /**
     * 获取设备类型
     *
     * @param objectId 设备ID
     * @return 设备类型
     * @throws BaseException BaseException
     */
    public String getDeviceType(String objectId) throws BaseException {
        LOGGER.info("[CLIValidatorUtil] getDeviceType start, objectId is {}",
                CommonEncodeForLog.commonEncodeForLog(objectId));
        String deviceType = null;

        // The objectId is first treated as a site id. Only when no site is found, or its type is
        // null, does it fall back to a device lookup, so a site type wins over a device type.
        SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(objectId);
        if (null != deviceResult) {
            deviceType = deviceResult.getType();
            LOGGER.info("[ConfigFrameworkCommonUtil] deviceGroupType is {}", deviceType);
            if (deviceType != null) {
                return deviceType;
            }
        }
        return getDeviceTypeByDeviceId(objectId);
    }

    /**
     * Returns null when the device service gives no result or no data, and the whitelist check
     * then uses that null as the device type.
     */
    private String getDeviceTypeByDeviceId(String objectId) throws BusinessException {
        ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(objectId);
        if (result == null || result.getData() == null) {
            return null;
        }
        DeviceEntity deviceEntity = IDeviceApi.getInstance().getDeviceById(objectId).getData();
        return deviceEntity.getType();
    }

    /**
     * Returns null, not an empty list, when no site matches. A BusinessException from the lookup
     * is rethrown as a ValidatorException with a fixed message key.
     */
    public List<String> getDeviceGroupType(String objectId) throws BaseException {
        LOGGER.info("[CLIValidatorUtil] getDeviceGroupType start, objectId is {}",
            CommonEncodeForLog.commonEncodeForLog(objectId));
        try {
            SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(objectId);
            if (null == deviceResult) {
                return null;
            }
            return deviceResult.getTypeList();
        } catch (BusinessException e) {
            LOGGER.error("getTenantIdBySiteId has BusinessException!:", e);
            throw new ValidatorException(
                "core.process.com.huawei.campus.configframework.device.group.exception.0302000020", e);
        }
    }

    /**
     * 白名单校验CLI
     *
     * @param cli CLI
     * @param deviceType 设备类型
     * @param objectId 对象ID
     * @throws BaseException BaseException
     */

    public void validatorCliWhiteList(String cli, String deviceType, String objectId) throws BaseException {
        LOGGER.info("[CLIValidatorUtil] validatorCliWhiteList start");
        // A null CLI passes without any check, while blank text still goes on to the whitelist
        // step.
        if (cli == null) {
            return;
        }
        String newDeviceType = deviceType;
        // A caller-supplied type skips the lookup; otherwise the type is resolved from objectId.
        if (deviceType == null) {
            newDeviceType = getDeviceType(objectId);
        }

        // Spaces are removed first, so telnet  server  enable becomes telnetserverenable and is
        // rejected. A stelnet server enable command also contains that text but is let through by
        // the second test. Any stelnet line anywhere in the text exempts the whole text from this
        // ban.
        if ("LSW".equals(newDeviceType) && cli.replace(" ", "")
            .contains("telnetserverenable") && !cli.replace(" ", "")
            .contains("stelnetserverenable")) {
            LOGGER.error("[CLIValidatorUtil] CliCommand is unvalid");
            throw new ValidatorException("core.validator.network.cli.config.cli.whitelist.0000000006",
                new String[]{"(0)"});
        }

        // Any HTTP server enable command on an LSW device is rejected before the whitelist is
        // consulted. Both bans report index (0) whichever line held the command.
        if ("LSW".equals(newDeviceType) && cli.replace(" ", "")
            .contains("httpserverenable")) {
            LOGGER.error("[CLIValidatorUtil] CliCommand is unvalid");
            throw new ValidatorException("core.validator.network.cli.config.cli.whitelist.0000000006",
                new String[]{"(0)"});
        }

        // Only the whitelist check sees lowercased text; the LSW bans above compare the original
        // case.
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType(newDeviceType);
        checkCliWhiteList(StringUtil.toLowerCase(cli), whiteListMap);
        LOGGER.info("[CLIValidatorUtil] validatorCliWhiteList end");
    }

    /**
     * 基线规则校验CLIcommand
     *
     * @param cli CLI
     * @param cliWhiteListMap 白名单Map
     * @throws ValidatorException ValidatorException
     */
    public void checkCliWhiteList(String cli, CliTree cliWhiteListMap) throws ValidatorException {
        LOGGER.info("[CLIValidatorUtil] checkCliWhiteList start");
        // Lines are checked in order, and the first rejected line ends the check with an
        // exception.
        String[] cliCommandArr = cli.split(LINEFEED);
        for (int i = 0; i < cliCommandArr.length; i++) {

            // The utility returns the string 0 for a rejected line, and that line's zero-based
            // index goes into the error, so a bad third line yields (2).
            if (StringUtil.equal(CliCipherUtil.getIsValidWhiteList(cliCommandArr[i], cliWhiteListMap, i),
                "0")) {
                LOGGER.error("[CLIValidatorUtil] CliCommand is unvalid");
                throw new ValidatorException("core.validator.network.cli.config.cli.whitelist.0000000006",
                    new String[]{"(" + i + ")"});
            }
        }
        LOGGER.info("[CLIValidatorUtil] checkCliWhiteList end");
    }

    public void validatorQueryParams(MultivaluedMap<String, String> queryMap) throws ValidatorException {
        LOGGER.info("[CLIValidatorUtil]validatorQueryParams start,queryMap is {}",
            CommonEncodeForLog.commonEncodeForLog(queryMap));
        // The map is encoded only for the log line; the checks themselves are in
        // CLIValidatorQueryUtil.
        CLIValidatorQueryUtil.getInstance().validatorQueryParams(queryMap);
    }

    /**
     * 检验cli对应的配置项
     *
     * @param newConfig 新的配置
     * @param deviceIdList 设备列表
     * @param objectType 业务类型
     * @throws ValidatorException 校验异常
     * @throws BusinessException 业务异常
     */
    public void validatorRestartCli(CliConfig newConfig, List<String> deviceIdList, String objectType)
        throws ValidatorException, BusinessException {
        LOGGER.debug("[CLIValidatorUtil] validatorRestartCli begin.");
        CLIValidatorCommandUtil.getInstance().validatorRestartCli(newConfig, deviceIdList, objectType);
    }
}
