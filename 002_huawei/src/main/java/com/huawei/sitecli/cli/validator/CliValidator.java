/*
 * Field and uniqueness checks for one CliConfig, run in a fixed order by validateBusiness and
 * stopped by the first ValidatorException. The format checks on id, name, description and command
 * text come first and need no outside data. The two existence checks then compare against maps of
 * stored configurations keyed by id. validatorUUID may write a new id into the config, so the
 * later steps and the caller see that generated id. The instance holds no state and is created
 * once through a holder class.
 */
package com.huawei.sitecli.cli.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;
import com.huawei.sitecli.cli.model.CliConfig;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 参数校验器
 */
public final class CliValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(CliValidator.class);

    // 描述的长度
    private static final int DESC_LENGTH = 255;

    // CLI Command的最大条数
    private static final int CLI_COMMAND_SIZE = 100;

    /**
     * Commands are counted by splitting on CRLF; a bare LF does not start a new command.
     */
    private static final String LINEFEED = "\r\n";

    private static class CliValidatorHolder {
        private static final CliValidator INSTANCE = new CliValidator();
    }

    /**
     * 获取CliValidator
     *
     * @return CliValidator
     */
    public static CliValidator getInstance() {
        return CliValidatorHolder.INSTANCE;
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

        // uuid校验
        validatorUUID(cliconfig);

        // 配置项名称校验，包括长度校验和特殊字符校验
        validatorIsNameValid(cliconfig.getName());

        // 描述校验
        validatorDesc(cliconfig.getDescription());

        // cli校验
        validatorCli(cliconfig.getCli());

        // UUID是否存在校验
        validatorIsIdExsit(cliconfig.getId(), existIdToNameMap);

        // 配置项名称是否存在校验
        validatorIsNameExsit(cliconfig.getId(), cliconfig.getName(), existIdToNameMap, existCliOpeMap);
    }

    /**
     * uuid check
     *
     * @param cliconfig cliconfig
     * @throws ValidatorException ValidatorException
     */
    public void validatorUUID(CliConfig cliconfig) throws ValidatorException {
        // A blank id is not an error: a fresh UUID is set on the config and the format check is
        // skipped.
        final String id = cliconfig.getId();
        if (StringUtil.isTrimStrEmpty(id)) {
            cliconfig.setId(UUIDUtil.generateUuid());
            return;
        }
        Matcher matcher = PatternConstants.UUID_WITHOUT_DELIMITER.matcher(id.trim());
        final UUID idUUID = UUIDUtil.string2UUID(id.trim());
        // The id is rejected only when both forms fail. It is accepted if string2UUID parses the
        // trimmed id or if it matches the pattern without delimiters.
        if (idUUID == null && !matcher.matches()) {
            LOGGER.info("[CLIValidatorUtil]id is not uuid format");
            throw new ValidatorException("core.validator.network.cli.config.id.format.0000000005");
        }
    }

    /**
     * 1、校验名称格式
     * 2、校验特殊字符
     *
     * @param name name
     * @throws ValidatorException ValidatorException
     */
    public void validatorIsNameValid(String name) throws ValidatorException {
        // Blank names fail here first, so the pattern and special-character checks always receive
        // a non-blank value.
        if (StringUtil.isTrimStrEmpty(name)) {
            LOGGER.error("[CLIValidatorUtil]Name is null,name is {}.", CommonEncodeForLog.commonEncodeForLog(name));
            throw new ValidatorException("core.validator.network.cli.config.cli.name.null.0000000012");
        }
        // The whole trimmed name must match CLI_NAME_PATTERN, so leading and trailing spaces are
        // not judged by it.
        Matcher matcher = CfgPatternConstants.CLI_NAME_PATTERN.matcher(name.trim());
        if (!matcher.matches()) {
            LOGGER.error("Length of name is invalid,name is {}.", CommonEncodeForLog.commonEncodeForLog(name));
            throw new ValidatorException("core.validator.network.cli.config.name.format.0000000001");
        }
        // 判断名称是否包含特殊字符
        if (!checkSpecialChar(name)) {
            LOGGER.error("[CLIValidatorUtil]Name is not valid,having special char,name is {}.",
                CommonEncodeForLog.commonEncodeForLog(name));
            throw new ValidatorException("core.validator.network.cli.config.name.special.char.0000000002");
        }
    }

    /**
     * 判断是否有特殊字符
     *
     * @param input input
     * @return boolean true:无特殊字符；false：有特殊字符
     */
    public boolean checkSpecialChar(String input) {
        // Blank input counts as free of special characters. Otherwise, a single pattern match
        // anywhere in the trimmed text returns false.
        if (!StringUtil.isTrimStrEmpty(input)) {
            Matcher matcher = CfgPatternConstants.SPECIAL_CHARACTER_PATTERN.matcher(input.trim());
            if (matcher.find()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 描述校验：不超过255
     *
     * @param desc desc
     * @throws ValidatorException ValidatorException
     */
    public void validatorDesc(String desc) throws ValidatorException {
        // A null description is allowed. Length is taken untrimmed, so 255 characters pass and 256
        // fail.
        if (desc != null && DESC_LENGTH < desc.length()) {
            LOGGER.error("checkDescription failed");
            throw new ValidatorException("core.validator.network.cli.config.decription.format.0000000004");
        }
    }

    /**
     * 1、参数不能为空 2、CLICommand不能超过100条
     *
     * @param cli cli
     * @throws ValidatorException ValidatorException
     */

    public void validatorCli(String cli) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(cli)) {
            LOGGER.error("[CliBusinessValidator]cli is null or cli is empty.");
            throw new ValidatorException("core.validator.network.cli.config.cli.cli.null.0000000013");
        }
        // The limit is inclusive: 100 non-blank commands pass and 101 fail.
        if (getTotalClicommand(cli) > CLI_COMMAND_SIZE) {
            LOGGER.error("[CliBusinessValidator]The clicommand size is over 100");
            throw new ValidatorException("core.validator.network.cli.config.cli.clicommand.over.size.0000000015");
        }
    }

    private int getTotalClicommand(String cli) {
        // Splitting, rejoining without blank lines and splitting again counts only non-blank
        // commands. For example, a\r\n\r\nb splits into three parts, rejoins to a\r\nb and counts
        // as 2.
        String[] clicommandArr = cli.split(LINEFEED);
        String newCli = getCliWithSign(clicommandArr);
        return newCli.split(LINEFEED).length;
    }

    /**
     * clicommand添加换行符
     *
     * @param cliCommandArr cliCommandArr
     * @return String
     */
    public String getCliWithSign(String[] cliCommandArr) {
        // Returns null for a null array. The last element is read unconditionally, so the array
        // must hold at least one element.
        String cli = null;

        StringBuilder buffer = new StringBuilder();
        if (null != cliCommandArr) {
            // Every element except the last is trimmed and followed by CRLF, with blank ones
            // skipped. The last is trimmed and appended even when blank, which can leave a
            // trailing CRLF that String.split drops when counting.
            for (int i = 0; i < cliCommandArr.length - 1; i++) {
                if (StringUtil.isTrimStrEmpty(cliCommandArr[i])) {
                    continue;
                }
                buffer.append(cliCommandArr[i].trim()).append(LINEFEED);
            }

            buffer = buffer.append(cliCommandArr[cliCommandArr.length - 1].trim());
            cli = buffer.toString();
        }
        return cli;
    }

    /**
     * id校验
     *
     * @param id id
     * @param existIdAndNameMap existIdAndNameMap
     * @throws ValidatorException ValidatorException
     */

    private void validatorIsIdExsit(String id, Map<String, String> existIdAndNameMap) throws ValidatorException {
        // A match against any stored key is a conflict, so the id being checked must not already
        // be among the stored ids.
        Set<String> idSet = existIdAndNameMap.keySet();
        if (checkIsIdExsit(id, idSet)) {
            LOGGER.error("[CLIValidatorUtil]id already exsit,id is {}", CommonEncodeForLog.commonEncodeForLog(id));
            throw new ValidatorException("core.validator.network.cli.config.cli.id.exit.0000000008");
        }
    }

    /**
     * 判断ID是否存在
     *
     * @param id id
     * @param idSet idSet
     * @return boolean true id in idset,otherwise false
     */

    private boolean checkIsIdExsit(String id, Set<String> idSet) {
        // An empty id set yields false without a lookup.
        return !(CollectionUtil.isCollectionEmpty(idSet)) && idSet.contains(id);
    }

    private void validatorIsNameExsit(String id, String name, Map<String, String> existIdAndNameMap,
        Map<String, OperationBase> existCliOpeMap) throws ValidatorException {
        // A name clashes only with an entry that has a different id and an operation other than
        // Remove. With stored {id1: cfgA} marked Remove, a new config named cfgA passes; without
        // that mark it fails.
        for (Map.Entry<String, String> entry : existIdAndNameMap.entrySet()) {
            // existCliOpeMap must hold an operation for every id that reaches this test, because
            // its value is dereferenced directly.
            if (!StringUtil.equal(entry.getKey(), id) && StringUtil.equal(entry.getValue(), name)
                && !existCliOpeMap.get(entry.getKey()).equals(OperationBase.Remove)) {
                LOGGER.error("[CLIValidatorUtil]id already exsit,id is {}", CommonEncodeForLog.commonEncodeForLog(id));
                throw new ValidatorException("core.validator.network.cli.config.name.duplicate.0000000003");
            }
        }
    }
}
