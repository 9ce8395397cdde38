/*
 * Builds and inspects the YANG-generated login-user objects that a device configuration carries,
 * and keeps the matching configuration templates and state records up to date. Create and update
 * calls copy a request body into a LoginuserBuilder, giving it a merge or replace operation, an
 * encrypted password and cleaned service types. Later steps read the built InitloginuserBusiness
 * to list the items being pushed and to split users by password length for devices of type "FW".
 * The same steps mark those users as failed through ConfigStateService. Shared services are
 * fetched from SpringBeanFactory on each call, and the only static state is the logger, the eager
 * singleton and the default type list.
 */
package com.huawei.common.initloginuser;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.api.IInitLoginUserDao;
import com.huawei.campus.acm.configresource.service.entity.basecfg.InitLoginUserEntity;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.InitLoginUserPwdUtil;
import com.huawei.campus.cfgservice.util.constants.InitLoginUserConstants;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.initconfigtemplates.InitLoginUser;
import com.huawei.common.initloginuser.model.InitLoginUserConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.Loginuser;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.LoginuserBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  InitLoginUser实用工具类
 *
 */

public final class InitLoginUserUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(InitLoginUserUtils.class);

    /**
     * Built eagerly when the class loads; callers reach every method through getInstance rather
     * than static calls.
     */
    private static final InitLoginUserUtils instance = new InitLoginUserUtils();

    /**
     * Filled once in the static block with "http" and "ssh". createLoginUser hands this same list
     * object to each builder it makes as the default service types.
     */
    private static List<String> defaultTypeList = new ArrayList<>();
    static {
        LOGGER.info("Start to add CloudvpnInitloginuser default to configtemplate");
        defaultTypeList.add("http");
        defaultTypeList.add("ssh");
    }

    public static InitLoginUserUtils getInstance() {
        return InitLoginUserUtils.instance;
    }

    /**
     * A missing id is replaced, but an id that is already present is kept, so calling this again
     * on the same config does not change it. A null config is only logged.
     */
    public void setId(InitLoginUserConfig config) throws BaseException {
        if (null == config) {
            LOGGER.error("[InitLoginUserHandler] config is null.");
            return;
        }
        // Null and the empty string both count as missing. A blank id made only of spaces is not
        // treated as missing and is kept as it is.
        if (null == config.getId() || StringUtil.equal(config.getId(), "")) {
            config.setId(UUIDUtil.generateUuid());
        }
    }

    /**
     * Throws NullPointerException if the body has no name or no password, because both are
     * dereferenced without a check. The body is changed as well: its id is overwritten with the id
     * the builder ends up with.
     */
    public void setLoginuserBuilderForCreate(LoginuserBuilder loginuserBuilder, InitLoginUserConfig body,
                                              DataObject oldConfig) throws BusinessException {
        // operation属性设置为Merge
        loginuserBuilder.setOperation(OperationBase.Merge);
        //用户名为controller时，使用带域名的拼装用户名
        if (InitLoginUserConstants.CONTROLLER_USERNAME.equals(body.getName().trim())) {
            // The plain controller name is swapped for the name that includes the domain, so the
            // device receives the full form. getFailedItemSetForFW and getChangeConfigItemList map
            // it back to the plain name for state records.
            loginuserBuilder.setInitloginuserName(InitLoginUserConstants.ACCAMPUS_AND_DOMAIN);
        } else {
            loginuserBuilder.setInitloginuserName(body.getName().trim());
        }
        //补id
        loginuserBuilder.setId(getIdByName(body, oldConfig));
        // getIdByName may return the id of a user that the old config is removing under the same
        // name. Copying that id back into the body keeps the request and the pushed item in step.
        body.setId(loginuserBuilder.getId());
        // String.valueOf copies the encrypted chars into a new String before clearArray wipes the
        // array. The password stored in the builder therefore survives the wipe.
        char[] encryptPass = CipherUtil.encrypt(body.getPasswd().toCharArray());
        loginuserBuilder.setInitloginuserPwd(Password.getDefaultInstance(String.valueOf(encryptPass)));
        CipherUtil.clearArray(encryptPass);
        loginuserBuilder.setInitloginuserLevel(body.getLevel());
        // Null type lists and empty entries are both dropped, so the builder always gets a list
        // and never a null.
        List<String> loginuserTypeList = formTypeList(body.getType());
        loginuserBuilder.setInitloginuserType(loginuserTypeList);
        LOGGER.info("loginuser: username {}, id {}, Operation {}, level {}, type {}",
            CommonEncodeForLog.commonEncodeForLog(convertName(loginuserBuilder.getInitloginuserName())),
            convertName(loginuserBuilder.getId()), convertOperation(loginuserBuilder.getOperation()),
            convertName(loginuserBuilder.getInitloginuserLevel()),
            convertServiceType(loginuserBuilder.getInitloginuserType()));
    }

    /**
     * Starts from the old user's password, types and level, then overrides only the fields the
     * body actually supplies. For example, a body with just a new level keeps the old password and
     * types but replaces the level.
     */
    public void setLoginuserBuilderForUpdate(LoginuserBuilder loginuserBuilder, InitLoginUserConfig body,
            Loginuser oldUser) throws BusinessException {
        // operation属性设置为replace
        loginuserBuilder.setOperation(OperationBase.Replace);
        // The body's id is taken as is; unlike create, no lookup of removed users by name is done.
        // The caller must therefore pass a body whose id matches oldUser.
        loginuserBuilder.setId(body.getId());
        //用户名为controller时，使用带域名的拼装用户名
        if (InitLoginUserConstants.CONTROLLER_USERNAME.equals(body.getName().trim())) {
            loginuserBuilder.setInitloginuserName(InitLoginUserConstants.ACCAMPUS_AND_DOMAIN);
        } else {
            loginuserBuilder.setInitloginuserName(body.getName().trim());
        }
        loginuserBuilder.setInitloginuserPwd(oldUser.getInitloginuserPwd());
        loginuserBuilder.setInitloginuserType(oldUser.getInitloginuserType());
        loginuserBuilder.setInitloginuserLevel(oldUser.getInitloginuserLevel());
        // A level made only of spaces counts as absent, so the old level stays. A non-blank level
        // is stored untrimmed.
        if (null != body.getLevel() && !"".equals(body.getLevel().trim())) {
            loginuserBuilder.setInitloginuserLevel(body.getLevel());
        }
        // A blank password keeps the already encrypted old password, so it is never encrypted
        // twice. Encryption failures are logged and then rethrown to the caller.
        if (null != body.getPasswd() && !"".equals(body.getPasswd().trim())) {
            char[] encryptPass = null;
            try {
                encryptPass = CipherUtil.encrypt(body.getPasswd().toCharArray());
                loginuserBuilder.setInitloginuserPwd(Password.getDefaultInstance(String.valueOf(encryptPass)));
                CipherUtil.clearArray(encryptPass);
            } catch (BusinessException e) {
                LOGGER.error("encrypt failed by CipherException : {}.", CommonEncodeForLog.commonEncodeForLog(e));
                throw e;
            }
        }
        // Only a null type list keeps the old types. An empty list, or one whose entries are all
        // empty strings, clears the types.
        if (null != body.getType()) {
            List<String> loginuserTypeList = formTypeList(body.getType());
            loginuserBuilder.setInitloginuserType(loginuserTypeList);
        }
        // ruEnable is copied from the body even when it is null; it is not taken from oldUser.
        loginuserBuilder.setRuEnable(body.getRuEnable());
        debugOutputLoginuser("setLoginuserBuilderForCreate", loginuserBuilder.build());
    }

    /**
     * 为密码超长的防火墙设备回写失败的配置状态.
     */
    public void updateConfigStateToFail(List<DeviceEntity> devEntity, DataObject changeConfig) throws BaseException {
        // Returns quietly when there are no devices or the change is not an InitloginuserBusiness,
        // so a non-matching feature causes no state writes.
        if (CollectionUtil.isCollectionEmpty(devEntity) || !(changeConfig instanceof InitloginuserBusiness)) {
            LOGGER.warn("[updateConfigStateToFail] deviceIdToMessageId is empty");
            return;
        }

        // 只有失败的时候设置设备状态
        InitloginuserBusiness initloginuserBusinessBusiness = (InitloginuserBusiness) changeConfig;

        if (CollectionUtil.isCollectionEmpty(initloginuserBusinessBusiness.getLoginuser())) {
            LOGGER.error("[updateConfigStateToFail] initloginuserBusinessBusiness is null");
            return;
        }

        List<Loginuser> loginuserList = initloginuserBusinessBusiness.getLoginuser();
        List<ConfigStateModel> configStateModels = new ArrayList<>();
        // Running total of failed items across all "FW" devices. Each device adds its own matches,
        // so with two such devices and one over-long password the total is 2.
        int countLoginuserItem = 0;
        ConfigStateModel configState;
        Map<String, Set<ConfigFeatureItemStateModel>> configStateItemMap;
        for (DeviceEntity device : devEntity) {
            // Other device types produce no state record at all, not even an empty one.
            if (!"FW".equals(device.getType())) {
                continue;
            }
            Set<ConfigFeatureItemStateModel> loginuserItemSet = new HashSet<>();
            // A fresh set is filled for each device, while the counter is threaded through and
            // returned so it keeps growing across the loop.
            int temCount = getFailedItemSetForFW(loginuserList, countLoginuserItem, loginuserItemSet);
            countLoginuserItem = temCount;
            configStateItemMap = new HashMap<>();
            // The key is the fully qualified name of the InitloginuserBusiness type;
            // deleteConfigTemplate uses the same string as its policy identifier.
            configStateItemMap.put("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser"
                + ".rev160709.InitloginuserBusiness", loginuserItemSet);
            configState = buildConfigStateModel(device);
            configState.setConfigState(configStateItemMap);
            configStateModels.add(configState);
        }

        // The merge only runs when at least one password was too long. A list of "FW" devices
        // whose users all pass is built but never saved.
        if (countLoginuserItem > 0) {
            LOGGER.info("[updateConfigStateToFail]. configStateModels : {}",
                    CommonEncodeForLog.commonEncodeForLog(JSONObject.toJSONString(configStateModels)));
            ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
            configStateService.mergeConfigStates(configStateModels);
        }
    }

    /**
     * Adds one failed item to the given set for each user whose decrypted password is longer than
     * 64 characters. It returns the incoming count plus the number of users added.
     */
    private int getFailedItemSetForFW(List<Loginuser> loginuserList,
        int counttLoginuserItem, Set<ConfigFeatureItemStateModel> loginuserItemSet) {
        int resultCount = counttLoginuserItem;
        ConfigFeatureItemStateModel loginuserItem = null;
        for (Loginuser loginuser : loginuserList) {
            if (isPwdLengthExceeded(loginuser.getInitloginuserPwd())) {
                LOGGER.error("deviceType is FW ,and length exceeded");
                loginuserItem = new ConfigFeatureItemStateModel();
                loginuserItem.setId(loginuser.getId());
                //开局用户名带"#"时，设置状态时名称用controller
                if (InitLoginUserConstants.ACCAMPUS_AND_DOMAIN.equals(loginuser.getInitloginuserName())) {
                    loginuserItem.setName(InitLoginUserConstants.CONTROLLER_USERNAME);
                } else {
                    loginuserItem.setName(loginuser.getInitloginuserName());
                }
                // Merge or a null operation becomes 0, Replace becomes 2, and any other operation
                // becomes 1, as convertOperationToInt defines.
                loginuserItem.setOperation(convertOperationToInt(loginuser.getOperation()));
                loginuserItem.setErrorMessage("core.validator.network.local.user.passwd.length.exceeded.0x00f30130");
                loginuserItemSet.add(loginuserItem);
                resultCount++;
            }
        }
        return resultCount;
    }

    /**
     * Each call makes a new record with its own message id made of "DEVICECONFIG_" and a new UUID.
     */
    private ConfigStateModel buildConfigStateModel(DeviceEntity device) {
        ConfigStateModel configState = new ConfigStateModel();

        // If either UUID fails to parse, the error is logged and the record keeps whatever fields
        // were set before the failure. The remaining fields below are still filled in and the
        // record is still returned.
        try {
            configState.setDeviceId(UUIDUtil.fromString(device.getId()));
            configState.setTenantId(device.getTenantId());
            configState.setDeviceGroupId(UUIDUtil.fromString(device.getDeviceGroupId()));
        } catch (ValidatorException e) {
            LOGGER.error("FW updateConfigState error. deviceId:{},{}",
                    CommonEncodeForLog.commonEncodeForLog(device.getId()), CommonEncodeForLog.commonEncodeForLog(e));
        }

        configState.setDeviceType(device.getType());
        configState.setEsn(device.getEsn());
        configState.setDeviceName(device.getName());
        configState.setMessageId(
            "DEVICECONFIG_" + UUIDUtil.generateUuid());
        configState.setStatus(3);

        return configState;
    }

    /**
     * 获取下发的操作项列表
     *
     * @param changeConfig dataobject
     * @param onlyAdmin    [true] 仅下发admin用户， [false] 下发全部用户
     * @return List<ConfigFeatureItemStateModel>
     */
    public List<ConfigFeatureItemStateModel> getChangeConfigItemList(
        DataObject changeConfig, boolean onlyAdmin) {
        // Non-matching objects and empty user lists give an empty list rather than null.
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof InitloginuserBusiness)) {
            return result;
        }
        InitloginuserBusiness initloginuserBusinessBusiness = (InitloginuserBusiness) changeConfig;
        List<Loginuser> loginuserList = initloginuserBusinessBusiness.getLoginuser();
        if (CollectionUtil.isCollectionEmpty(loginuserList)) {
            return result;
        }
        // 初始化仅下发admin用户
        if (onlyAdmin) {
            // Matches the admin name ignoring case, but writes the constant's own spelling into
            // the item. At most one item is returned, because the loop stops at the first match;
            // if no admin exists the result is empty.
            for (Loginuser loginuser : loginuserList) {
                if (!loginuser.getInitloginuserName().equalsIgnoreCase(InitLoginUserConstants.ADMIN_USERNAME)) {
                    continue;
                }
                ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
                // The admin item always gets operation 2, the same number convertOperationToInt
                // gives for Replace, whatever operation the user actually carries.
                item.setOperation(2);
                item.setName(InitLoginUserConstants.ADMIN_USERNAME);
                item.setId(loginuser.getId());
                result.add(item);
                break;
            }
            LOGGER.info("getChangeConfigItemList: only set admin into list");
            return result;
        }

        // One item per user, kept in list order. Duplicate users each yield their own item, since
        // the list is not de-duplicated.
        loginuserList.forEach(loginuser -> {
            ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
            item.setOperation(convertOperationToInt(loginuser.getOperation()));
            item.setId(loginuser.getId());
            //开局用户名带"#"时，设置状态时名称用controller
            if (InitLoginUserConstants.ACCAMPUS_AND_DOMAIN.equals(loginuser.getInitloginuserName())) {
                item.setName(InitLoginUserConstants.CONTROLLER_USERNAME);
            } else {
                item.setName(loginuser.getInitloginuserName());
            }
            LOGGER.info("Initloginuser item Operation {}, name {}, id {}",
                    item.getOperation(), item.getName(), item.getId());
            result.add(item);
        });
        return result;
    }


    /**
     * 判断解密后的密码长度是否超过64位.
     *
     * @param pwd password.
     * @return whether the pwd length exceeds the limit.
     */
    public boolean isPwdLengthExceeded(Password pwd) {
        char[] encryptPass = null;
        try {
            // A decryption failure is caught and logged, and the method then returns false, so a
            // password that cannot be decrypted counts as within the limit.
            encryptPass = CipherUtil.decrypt(pwd.getValue().toCharArray());
            // The limit applies to the decrypted text. For example, a 65-character plain password
            // returns true and a 64-character one returns false.
            if (encryptPass.length > 64) {
                return true;
            }
        } catch (BusinessException e) {
            LOGGER.error("encrypt failed by CipherException : .", e);
        } finally {
            if (encryptPass != null) {
                CipherUtil.clearArray(encryptPass);
            }
        }
        return false;
    }

    /**
     * 根据下发的设备，过滤配置用户集合, 如果是USG则先过滤出密码超长用户.
     *  @param localUserIds       需要下发的用户id
     * @param oldConfig          用户配置表中的配置参数
     * @param pwdExtendedUserList 密码超长用户
     * @param newUserList        拆分后的用户配置参数
     * @param deviceType         设备类型
     */
    public void seprateLoginuser(Set<String> localUserIds, DataObject oldConfig,
        List<Loginuser> pwdExtendedUserList, List<Loginuser> newUserList, String deviceType)
        throws BaseException {
        // Anything other than an InitloginuserBusiness is treated like an empty config, so no user
        // ids match.
        InitloginuserBusiness oldLocalUser = null;
        if (oldConfig instanceof InitloginuserBusiness) {
            oldLocalUser = (InitloginuserBusiness) oldConfig;
        }

        // Ids are looked up in this map. Ids missing from the old config are skipped without any
        // message, so neither output list gets an entry for them.
        Map<String, Loginuser> oldUserMap = convertToUserMap(oldLocalUser);

        // For "FW" devices each found user lands in exactly one of the two lists, depending on
        // password length. For other device types every found user goes to newUserList, whatever
        // its password length.
        if ("FW".equals(deviceType)) {
            // 只过滤防火墙的超长密码
            localUserIds.forEach(id -> convertUserList(id, oldUserMap, pwdExtendedUserList, newUserList));
        } else {
            localUserIds.forEach(id -> {
                if (oldUserMap.containsKey(id)) {
                    newUserList.add(oldUserMap.get(id));
                    LOGGER.debug("InitLogUserHandler :reconfig lginuser name {}",
                            oldUserMap.get(id).getInitloginuserName());
                }
            });
        }
    }

    /**
     * map转为列表
     * @param id id
     * @param oldUserMap localUserMap
     * @param pwdExtendedUserList pwdExtendedUserList
     * @param newUserList newUserList
     */
    private void convertUserList(String id, Map<String, Loginuser> oldUserMap,
        List<Loginuser> pwdExtendedUserList, List<Loginuser> newUserList) {
        // Decrypts the stored password once per id to decide which list the user joins. The
        // caller's lists are appended to, not replaced.
        if (oldUserMap.containsKey(id)) {
            if (isPwdLengthExceeded(oldUserMap.get(id).getInitloginuserPwd())) {
                pwdExtendedUserList.add(oldUserMap.get(id));
            } else {
                newUserList.add(oldUserMap.get(id));
                LOGGER.debug("InitLogUserHandler :reconfig lginuser name {}",
                        oldUserMap.get(id).getInitloginuserName());
            }
        }
    }

    /**
     * 获取Totalconfig
     */
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                          DataObject changeConfig, ConfigData configData)
                             throws BaseException {
        // The work is done by DeleteToTotalConfigUtil; this method only adds per-user logging of
        // the result.
        DataObject initloginuserBusiness = DeleteToTotalConfigUtil.getInstance().deleteToTotalConfig(
                             template, ids, oldConfig, changeConfig, configData);
        debugOutputInitloginuserBusiness("deleteToTotalConfig", initloginuserBusiness);
        return initloginuserBusiness;
    }

    /**
     * Always returns a new, changeable map, empty for a null config or an empty list. If two users
     * share an id, the later one in the list wins.
     */
    public Map<String, Loginuser> convertToUserMap(InitloginuserBusiness config) {
        Map<String, Loginuser> idUserMap = new HashMap<>();
        if (null != config) {
            List<Loginuser> userList = config.getLoginuser();
            if (!CollectionUtil.isCollectionEmpty(userList)) {
                for (Loginuser user : userList) {
                    idUserMap.put(user.getId(), user);
                }
            }
        }
        return idUserMap;
    }

    /**
     * Reuses the id of a user the old config is removing when its name matches the requested name.
     * Matching is exact, or plain controller name against the domain form. Otherwise it falls back
     * to the body's own id, which may still be null here.
     */
    private String getIdByName(InitLoginUserConfig body, DataObject oldConfig) {
        if (!(oldConfig instanceof InitloginuserBusiness)) {
            return body.getId();
        }
        InitloginuserBusiness oldLocalUser = (InitloginuserBusiness) oldConfig;
        List<Loginuser> oldUserList = oldLocalUser.getLoginuser();
        if (!CollectionUtil.isCollectionEmpty(oldUserList)) {
            for (Loginuser user : oldUserList) {
                // Only users marked Remove are candidates, so a name that is still active is never
                // given a second id by this path.
                if (OperationBase.Remove.equals(user.getOperation())) {
                    if (user.getInitloginuserName().equals(body.getName().trim())
                        || validateAccampus(body.getName().trim(), user.getInitloginuserName())) {
                        return user.getId();
                    }
                }
            }
        }
        return body.getId();
    }

    /**
     * Only one direction is accepted: a requested plain controller name matches an existing
     * domain-form name, never the reverse.
     */
    private boolean validateAccampus(String name, String existedName) {
        return InitLoginUserConstants.CONTROLLER_USERNAME.equals(name)
                && InitLoginUserConstants.ACCAMPUS_AND_DOMAIN.equals(existedName);
    }

    /**
     * Always returns a new list. For example, ["ssh", "", "http"] becomes ["ssh", "http"]. A null
     * entry would throw NullPointerException at isEmpty.
     */
    private List<String> formTypeList(List<String> typeList) {
        List<String> rtList = new ArrayList<>();
        if (null != typeList) {
            typeList.forEach(type -> {
                if (!type.isEmpty()) {
                    rtList.add(type);
                }
            });
        }
        return rtList;
    }

    /**
     * Logs one line per user and does nothing for other object types or empty lists, so it can be
     * given any result object.
     */
    public void debugOutputInitloginuserBusiness(String funcName, DataObject dataObject) {
        if (!(dataObject instanceof InitloginuserBusiness)) {
            return;
        }
        InitloginuserBusiness business = (InitloginuserBusiness) dataObject;
        if (!CollectionUtil.isCollectionEmpty(business.getLoginuser())) {
            for (Loginuser loginuser : business.getLoginuser()) {
                debugOutputLoginuser(funcName, loginuser);
            }
        }
    }

    private void debugOutputLoginuser(String funcName, Loginuser loginuser) {
        if (null != loginuser) {
            LOGGER.info("InitLoginUserHandler {}, loginuser: username {}, id {}, Operation {}, level {}, type {}",
                convertName(funcName),
                CommonEncodeForLog.commonEncodeForLog(convertName(loginuser.getInitloginuserName())),
                convertName(loginuser.getId()), convertOperation(loginuser.getOperation()),
                convertName(loginuser.getInitloginuserLevel()), convertServiceType(loginuser.getInitloginuserType()));
        }
    }

    /**
     * Turns null into an empty string so log lines never show "null" for missing fields.
     */
    private String convertName(String name) {
        if (null == name) {
            return "";
        }
        return name;
    }

    /**
     * Turns the three known operations into lower-case words for logs. Null or any other value
     * gives an empty string, and an unknown non-null value is also logged as an error.
     */
    private String convertOperation(OperationBase operation) {
        if (null == operation) {
            return "";
        }
        if (OperationBase.Replace.equals(operation)) {
            return "replace";
        } else if (OperationBase.Remove.equals(operation)) {
            return "remove";
        } else if (OperationBase.Merge.equals(operation)) {
            return "merge";
        } else {
            LOGGER.error("[InitLoginUserHandler] convertOperation is null.");
            return "";
        }
    }

    /**
     * Joins the entries with single spaces and removes the trailing one. For example, ["http",
     * "ssh"] gives "http ssh" and an empty list gives "".
     */
    private String convertServiceType(List<String> typeList) {
        if (null == typeList) {
            LOGGER.error("[InitLoginUserHandler] convertServiceType is null.");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String type : typeList) {
            sb.append(type);
            sb.append(' ');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 功能描述:operation to int.
     */
    public int convertOperationToInt(OperationBase operation) {
        // Null is grouped with Merge, so an item with no operation is reported as 0 rather than as
        // an error.
        if (null == operation || OperationBase.Merge.equals(operation)) {
            return 0;
        } else if (OperationBase.Replace.equals(operation)) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 创建loginUser
     *
     * @param tenantId 租户id
     * @param userName 用户名
     * @return LoginuserBuilder
     */
    public LoginuserBuilder createLoginUser(String tenantId, String userName) {
        // Returns null when the lookup, encryption or insert throws a BaseException. Callers must
        // check for null before building.
        LOGGER.info("begin to create initLoginUser :{}", userName);
        char[] pwd = null;
        try {
            IInitLoginUserDao initLoginUserDao = SpringBeanFactory.getBean(IInitLoginUserDao.class);
            InitLoginUserEntity initLoginUserEntity = initLoginUserDao.
                    getInitLoginUserByTenantIdAndUserName(tenantId, userName);
            // A stored password is reused as it was saved, already encrypted, so the same tenant
            // and name keep one password across calls.
            if (initLoginUserEntity != null && initLoginUserEntity.getPasswd() != null) {
                pwd = initLoginUserEntity.getPasswd().toCharArray();
            } else {
                LOGGER.info("t_campus_devcfg_initloginuser {} not exist, and begin to configInitLoginUser ", userName);
                // The new password is generated from the controller name constant, whatever
                // userName was asked for. It is encrypted and saved before the builder is filled,
                // so the next call finds and reuses it.
                pwd = CipherUtil.encrypt(InitLoginUserPwdUtil.generetPwd(InitLoginUserConstants.CONTROLLER_USERNAME));
                InitLoginUserEntity entity = new InitLoginUserEntity();
                entity.setTenantId(tenantId);
                entity.setUserName(userName);
                entity.setPasswd(String.valueOf(pwd));
                entity.setRandom(InitLoginUserConstants.RANDOM);
                initLoginUserDao.insertInitLoginUser(entity);
            }
            // Every call makes a new id, so two builders for the same user differ in id but share
            // the password.
            LoginuserBuilder userBuilder = new LoginuserBuilder();
            userBuilder.setId(UUIDUtil.generateUuid());
            userBuilder.setInitloginuserLevel("15");
            userBuilder.setInitloginuserName(userName);
            userBuilder.setInitloginuserType(defaultTypeList);
            // String.valueOf copies the chars before the finally block clears the array, so the
            // builder keeps the real encrypted value.
            userBuilder.setInitloginuserPwd(Password.getDefaultInstance(String.valueOf(pwd)));
            userBuilder.setOperation(OperationBase.Merge);
            return userBuilder;
        } catch (BaseException e) {
            LOGGER.error("error:", e);
        } finally {
            if (pwd != null) {
                CipherUtil.clearArray(pwd);
            }
        }
        return null;
    }

    /**
     * The template is always built for a device group, whatever kind of object the id names.
     */
    public ConfigTemplate buildInitloginuserConfigTemplates(String objectId, String tenantId) {
        LOGGER.info("Start to add Initloginuser default to configtemplate");
        return InitLoginUser.getDefaultloginuserConfigTemplates(objectId, tenantId, EConfigObjectType.DEVICE_GROUP);
    }

    /**
     *  添加初始登录用户的缺省配置
     */
    public void setTemplateDefaultConfig(String tenantId, List<String> objectIds, EConfigObjectType objectType)
                   throws BusinessException {
        LOGGER.info("setTemplateDefaultConfig:begin.");
        // An empty id list is logged and skipped without contacting the template service.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.error("setTemplateDefaultConfig:input objectIds is empty.");
            return;
        }
        // One default template per object id is collected and saved in a single call, so a failure
        // is reported for the whole batch.
        List<ConfigTemplate> configTemplateList = new ArrayList<>();
        for (String objectId : objectIds) {
            ConfigTemplate templateConfig = InitLoginUser.getDefaultloginuserConfigTemplates(
                            objectId, tenantId, objectType);
            configTemplateList.add(templateConfig);
        }

        // A missing bean and a failed save both end in the same BusinessException, so the caller
        // cannot tell the two apart.
        BusinessConfigTemplateService configService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == configService) {
            LOGGER.error("setSitetemplateDefaultConfig:get service failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // A null result counts as failure, the same as a result with success set to false.
        CommonResult<ConfigTemplate> result = configService.saveConfigTemplates(configTemplateList);
        if (null == result || !result.isSuccess()) {
            LOGGER.error("setSitetemplateDefaultConfig:save template config failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 通过tenantId和objectId删除配置模版
     */
    public void deleteConfigTemplate(String tenantId, List<String> objectIds)
                                  throws BusinessException {
        // Returns quietly when there are no ids or no matching templates. Only a missing service
        // bean or a failed delete throws.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.error("deleteConfigTemplate[initloginuser]:objectIds is empty.");
            return;
        }
        BusinessConfigTemplateService configService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == configService) {
            LOGGER.error("deleteConfigTemplate:get Service failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser"
                  + ".rev160709.InitloginuserBusiness";
        // Only templates for the login-user feature are looked up for these objects, so templates
        // of other features are left alone.
        List<ConfigTemplate> templateConfigList = configService.getTemplates(objectIds, tenantId, policyIdentify);
        if (CollectionUtil.isCollectionEmpty(templateConfigList)) {
            LOGGER.error("deleteConfigTemplate:get template list is empty.");
            return;
        }
        List<String> deleteList = new ArrayList<>();
        for (ConfigTemplate configTemp : templateConfigList) {
            deleteList.add(configTemp.getId());
        }

        // All matching templates are removed in one call by their own ids, not by object id.
        CommonResult<ConfigTemplate> result = configService.deleteTemplate(deleteList);
        if (null == result || !result.isSuccess()) {
            LOGGER.error("deleteConfigTemplate:delete template list failed, something wrong!");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 转换为initloginuser审计日志.
     * */
    public void convertToInitLoginLog(ConfigFrameworkLogObject logObject,
                                      HttpServletRequest request, List<String> operationDetails,
                                      Object user, BaseException exception) {
        // Passes the call straight on to InitLoginUserLogUtil.
        InitLoginUserLogUtil.getInstance().convertToInitLoginLog(logObject, request,
                operationDetails, user, exception);
    }
}
