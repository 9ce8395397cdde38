/*
 * Checks an init login user request before it is created or updated, throwing ValidatorException
 * with a message code at the first rule that fails. validator is the entry point: it picks the
 * create or update sequence from the operation string and runs private checks in a fixed order.
 * Existing users are read from the InitloginuserBusiness passed as oldConfig for the duplicate,
 * existence and count checks. hasFw is passed through to the name and password checks, where it
 * forbids "@" in names and lowers the password length limit. The class keeps no mutable state, so
 * the one shared instance serves every caller.
 */
package com.huawei.common.initloginuser.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.InitLoginUserPwdUtil;
import com.huawei.campus.cfgservice.util.cipher.PwdValidatorUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.cfgservice.util.constants.InitLoginUserConstants;
import com.huawei.common.initloginuser.constants.InitLoginUserExceptionConstants;
import com.huawei.common.initloginuser.model.InitLoginUserConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.Loginuser;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitLoginUserValidator
{
    private static final Logger LOGGER = LoggerFactory.getLogger(InitLoginUserValidator.class);

    /**
     * Single instance returned by getInstance; the private constructor stops other instances being
     * made.
     */
    private static final InitLoginUserValidator INSTANCE = new InitLoginUserValidator();

    private static final String CLOUD_TENANT_VALIDATOR_PASSWD_DIFF_FAILED =
        "core.validator.cloudtenant.passwd.diff.failed.0309000353";

    private static final String RU_USERNAME_INVALID = "core.validator.network.initloginuser.name.invalid.0x00c80035";

    /**
     * A letter followed by 3 to 30 letters, digits or underscores, so 4 to 31 characters in all
     * under matches(); "ab_1" passes, while "abc" and "1abc" fail.
     */
    private static final Pattern PATTERN_RU = Pattern.compile("([A-Z]|[a-z])([A-Z]|[a-z]|[0-9]|_){3,30}$");

    private InitLoginUserValidator()
    {

    }

    public static InitLoginUserValidator getInstance()
    {
        return INSTANCE;
    }

    /**
     * Trims the name before the pattern and "@" checks, so leading or trailing spaces never cause
     * a failure here, while the logs show the untrimmed name.
     */
    private void validateName(InitLoginUserConfig body, boolean hasFw) throws ValidatorException
    {
        // name为空
        validateNullName(body);

        // 名称格式校验
        String cleanName = body.getName().trim();
        // INITLOGINUSER_NAME_PATTERN must match the whole trimmed name, because matches() is used
        // rather than find().
        Matcher mAll = CfgPatternConstants.INITLOGINUSER_NAME_PATTERN.matcher(cleanName);
        if (!mAll.matches())
        {
            // 表达式不通过返回
            LOGGER.error("body.getName {} does not meet the requirements",
                CommonEncodeForLog.commonEncodeForLog(body.getName()));
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {InitLoginUserExceptionConstants.LOCAL_USER_NAME});
        }
        // The "@" rule applies only when hasFw is true; otherwise a name containing "@" passes if
        // the pattern accepts it.
        if (hasFw && cleanName.contains("@"))
        {
            LOGGER.error("the fw local user body.getName {} can not contain the character @",
                CommonEncodeForLog.commonEncodeForLog(body.getName()));
            throw new ValidatorException(
                InitLoginUserExceptionConstants.LOCAL_USER_NAME_CANNOT_CONTAIN_AT_CHARACTER);
        }
    }

    /**
     * 参数校验
     *
     * @param body 本地用户参数
     * @param oldConfig yanng查找的本地用户
     * @param operation 操作
     * @param hasFw 是否存在防火墙
     * @throws ValidatorException 异常
     */
    public void validator(InitLoginUserConfig body, DataObject oldConfig, String operation, boolean hasFw)
        throws ValidatorException
    {
        if (body == null)
        {
            // body为空
            LOGGER.error("InitLoginUserConfig body is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"body"});
        }

        // Any operation other than "create" or "update" gets no checks beyond the null body test.
        if (operation.equals("create"))
        {
            // Create runs the full set in this order: name format, checkRuUserName, duplicate
            // name, password, level, service type and finally the 32-user limit, so a request with
            // several faults reports only the first.
            validateName(body, hasFw);
            checkRuUserName(body);
            validateCreateName(body, oldConfig);
            validatePwd(body, hasFw);
            validateLevel(body);
            validateServiceType(body);
            validateMaxCount(body, oldConfig);
        }
        else if (operation.equals("update"))
        {
            // Update requires an id, a name and a matching existing user before the optional
            // fields below are looked at.
            validateNullId(body);
            validateNullName(body);
            validateUserTobeChanged(body, oldConfig);
            checkRuUserName(body);

            // 更新时仅校验传入了值的字段
            String privilegeLevel = body.getLevel();
            // Level and password are checked only when they are non-null and not just spaces, and
            // type only when the list is non-null; for example, a level of "  " is not checked on
            // update.
            if (privilegeLevel != null && !"".equals(privilegeLevel.trim()))
            {
                validateLevel(body);
            }
            if (body.getPasswd() != null && !"".equals(body.getPasswd().trim()))
            {
                validatePwd(body, hasFw);
            }
            if (body.getType() != null)
            {
                validateServiceType(body);
            }
        }
    }

    /**
     * Runs only when ruEnable is Boolean.TRUE; null or false returns at once. Both callers reject
     * a blank name first, so getName is not null here, and the name is trimmed before it is
     * matched against PATTERN_RU.
     */
    private void checkRuUserName(InitLoginUserConfig body) throws ValidatorException
    {
        if (body.getRuEnable() == null || !body.getRuEnable())
        {
            return;
        }
        // name校验
        String cleanName = body.getName().trim();
        Matcher mAll = PATTERN_RU.matcher(cleanName);
        if (!mAll.matches())
        {
            // 表达式不通过返回
            LOGGER.error("body.getName {} does not meet the requirements",
                CommonEncodeForLog.commonEncodeForLog(body.getName()));
            throw new ValidatorException(RU_USERNAME_INVALID);
        }
    }

    /**
     * A clash is either a case-insensitive equal name, e.g. "Admin" against a stored "admin", or
     * the pair accepted by validateAccampusIsExisted; the untrimmed new name is compared.
     */
    private void validateCreateName(InitLoginUserConfig body, DataObject oldConfig) throws ValidatorException
    {
        // name重复性校验
        String newName = body.getName();
        // A null oldConfig or a null user list means there is nothing to compare with, so the
        // check passes.
        List<Loginuser> loginuserList = oldConfig == null ? null : ((InitloginuserBusiness) oldConfig).getLoginuser();

        // 创建时，如果oldConfig数据不存在，直接跳过
        if (loginuserList != null)
        {
            for (Loginuser loginuser : loginuserList)
            {
                String existedName = loginuser.getInitloginuserName();
                if (newName.equalsIgnoreCase(existedName) || validateAccampusIsExisted(newName, existedName))
                {
                    LOGGER.error("validateCreateName, name already exists, created name: {}, existed name: {}",
                        CommonEncodeForLog.commonEncodeForLog(newName),
                        CommonEncodeForLog.commonEncodeForLog(existedName));
                    throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                        new String[] {InitLoginUserExceptionConstants.LOCAL_USER_NAME});
                }
            }
        }
    }

    private void validateNullName(InitLoginUserConfig body) throws ValidatorException
    {
        // name为空判断
        if (StringUtil.isTrimStrEmpty(body.getName()))
        {
            // name为空
            LOGGER.error("body.getName is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {InitLoginUserExceptionConstants.LOCAL_USER_NAME});
        }
    }

    /**
     * checkPassRull
     *
     * @param passArray passArray
     * @param name userName
     * @param hasFw hasFw
     * @throws ValidatorException e
     */
    private static void checkPassRull(char[] passArray, String name, boolean hasFw) throws ValidatorException
    {
        // 初始化本地用户的密码的最大长度
        int length = hasFw ? 64 : 128;
        // The limit is 64 when hasFw is true and 128 otherwise; a null result means the password
        // and user name passed, and any other result is thrown as the message code.
        String res = InitLoginUserPwdUtil.checkPassRullAndUserName(passArray, name, length);
        if (res != null)
        {
            throw new ValidatorException(res);
        }
    }

    /**
     * Password and confirmation must be non-null and non-empty, are compared as char arrays, and
     * are then checked against the length and content rules together with the trimmed name. They
     * are not trimmed, so a password of spaces gets past the empty checks and is left to those
     * rules.
     */
    private void validatePwd(InitLoginUserConfig body, boolean hasFw) throws ValidatorException
    {
        // 密码空
        if (body.getPasswd() == null || body.getPasswd().equals(""))
        {
            LOGGER.error("passwd is null, username: {}", CommonEncodeForLog.commonEncodeForLog(body.getName()));
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"passwd"});
        }

        if (body.getConfirmPasswd() == null || body.getConfirmPasswd().equals(""))
        {
            LOGGER.error("confirmPasswd is null, username: {}", CommonEncodeForLog.commonEncodeForLog(body.getName()));
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"confirm passwd"});
        }

        // 密码不一致
        if (!PwdValidatorUtil.checkSame(body.getPasswd().toCharArray(), body.getConfirmPasswd().toCharArray()))
        {
            // 密码不一致
            LOGGER.error("passwd is not the same with confirmPasswd");
            throw new ValidatorException(CLOUD_TENANT_VALIDATOR_PASSWD_DIFF_FAILED);
        }

        // 密码校验规则
        char[] passArray = body.getPasswd().toCharArray();
        String name = body.getName().trim();
        checkPassRull(passArray, name, hasFw);
        CipherUtil.clearArray(passArray);
    }

    /**
     * Level must be exactly "15" or "1", so " 15" or "01" is rejected as invalid and "" as
     * missing.
     */
    private void validateLevel(InitLoginUserConfig body) throws ValidatorException
    {
        String privilegeLevel = body.getLevel();

        if (privilegeLevel == null || privilegeLevel.equals(""))
        {
            // 权限等级为空
            LOGGER.error("privilegeLevel is null, username: {}", CommonEncodeForLog.commonEncodeForLog(body.getName()));
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {InitLoginUserExceptionConstants.PARAM_ROLE});
        }

        // 权限等级 15 或者 1
        if (!privilegeLevel.equals("15") && !privilegeLevel.equals("1"))
        {
            LOGGER.error("privilegeLevel {} invalid, username: {}",
                CommonEncodeForLog.commonEncodeForLog(privilegeLevel),
                CommonEncodeForLog.commonEncodeForLog(body.getName()));
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {InitLoginUserExceptionConstants.PARAM_ROLE});
        }
    }

    /**
     * The id must be neither null nor empty; an id of only spaces passes here and is then looked
     * up in validateUserTobeChanged.
     */
    private void validateNullId(InitLoginUserConfig body) throws ValidatorException
    {
        if (body.getId() == null || body.getId().equals(""))
        {
            // id为空
            LOGGER.error("id is null, username: {}", CommonEncodeForLog.commonEncodeForLog(body.getName()));
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"id"});
        }
    }

    /**
     * 接入方式校验 ssh和http中至少是一种，可以多选
     *
     * @param body 本地用户参数
     * @throws ValidatorException Exception
     */
    private void validateServiceType(InitLoginUserConfig body) throws ValidatorException
    {
        List<String> serviceType = body.getType();
        List<String> typeList = new ArrayList<>();
        typeList.add("ssh");
        typeList.add("http");

        if (serviceType == null)
        {
            // 接入方式为空
            LOGGER.error("serviceType is null, username: {}", CommonEncodeForLog.commonEncodeForLog(body.getName()));
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {InitLoginUserExceptionConstants.PARAM_SERVICE_TYPE});
        }

        // listTemp records the non-empty types seen so far, to catch repeats. For example,
        // ["ssh","http"] passes, ["ssh","ssh"] fails as a repeat on the second entry, and
        // ["ssh","ftp"] fails as invalid. Null or empty entries skip both the allowed-type check
        // and the repeat record, so ["ssh","",""] passes.
        List<String> listTemp = new ArrayList<>();
        for (String type : serviceType)
        {
            if (StringUtil.isNotEmpty(type) && !typeList.contains(type))
            {
                // 接入类型错误
                LOGGER.error("serviceType contains invalid type {}, username: {}",
                    CommonEncodeForLog.commonEncodeForLog(type),
                    CommonEncodeForLog.commonEncodeForLog(body.getName()));
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {InitLoginUserExceptionConstants.PARAM_SERVICE_TYPE});
            }

            if (listTemp.contains(type))
            {
                LOGGER.error("duplicate type {}, username: {}", CommonEncodeForLog.commonEncodeForLog(type),
                    CommonEncodeForLog.commonEncodeForLog(body.getName()));
                throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034");
            }

            if (StringUtil.isNotEmpty(type))
            {
                listTemp.add(type);
            }
        }
    }

    /**
     * Passes only when oldConfig is an InitloginuserBusiness holding a user with the same id and
     * either exactly the same name, case included, or the pair accepted by
     * validateAccampusIsExisted. Anything else fails as not existing, including a null oldConfig.
     */
    private void validateUserTobeChanged(InitLoginUserConfig body, DataObject oldConfig) throws ValidatorException
    {
        String id = body.getId();
        String name = body.getName();

        if (!(oldConfig instanceof InitloginuserBusiness))
        {
            LOGGER.error("input user not exist, id: {}, name: {}", CommonEncodeForLog.commonEncodeForLog(id),
                CommonEncodeForLog.commonEncodeForLog(name));
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"local user"});
        }

        List<Loginuser> loginuserList = ((InitloginuserBusiness) oldConfig).getLoginuser();

        if (!CollectionUtil.isCollectionEmpty(loginuserList))
        {
            for (Loginuser loginuser : loginuserList)
            {
                String existedId = loginuser.getId();
                String existedName = loginuser.getInitloginuserName();
                if (id.equals(existedId) && (name.equals(existedName) || validateAccampusIsExisted(name, existedName)))
                {
                    return;
                }
            }
        }

        LOGGER.error("input user not exist, id: {}, name: {}", CommonEncodeForLog.commonEncodeForLog(id),
            CommonEncodeForLog.commonEncodeForLog(name));
        throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
            new String[] {"local user"});
    }

    /**
     * True only when the new name equals CONTROLLER_USERNAME and the stored one equals
     * ACCAMPUS_AND_DOMAIN, so that stored user counts as the same user under either name.
     */
    private boolean validateAccampusIsExisted(String name, String existedName)
    {
        return InitLoginUserConstants.CONTROLLER_USERNAME.equals(name)
            && InitLoginUserConstants.ACCAMPUS_AND_DOMAIN.equals(existedName);
    }


    /**
     * Counts only existing users: with 31 stored the create passes and makes 32, and with 32
     * stored it is rejected, so at most 32 users exist after a create.
     */
    private void validateMaxCount(InitLoginUserConfig body, DataObject oldConfig) throws ValidatorException
    {
        int count = 0;
        List<Loginuser> loginuserList = oldConfig == null ? null : ((InitloginuserBusiness) oldConfig).getLoginuser();

        if (null != loginuserList)
        {
            count += loginuserList.size();
        }

        // 本地用户最多32个
        if (count >= 32)
        {
            LOGGER.error("local user has meet maximum count {}, {} add failed", 32,
                CommonEncodeForLog.commonEncodeForLog(body.getName()));
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[] {"local user",
                    Integer.toString(32)});
        }
    }
}
