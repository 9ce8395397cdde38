/*
 * Turns user-entered initial login users into stored and device-bound configuration, and reports
 * their push state back to the config framework. Edits arrive as one changed user, are merged into
 * the stored user list, and are then pushed to devices. The RU user is kept in step with whichever
 * login user has RU enabled. Devices are split by type and software version: older AP and LSW
 * devices get only the admin users, and the others get every user. Site and site-template events
 * build, reset or delete the default template, and scanned devices receive the template's users
 * directly.
 */
package com.huawei.common.initloginuser;

import com.google.common.collect.ImmutableSet;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.util.constants.InitLoginUserConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.initloginuser.model.InitLoginUserConfig;
import com.huawei.common.initloginuser.model.InitLoginUserDeviceMap;
import com.huawei.common.initloginuser.validator.InitLoginUserValidator;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.Loginuser;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.LoginuserBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.RuUserBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler registered for device and device-group objects, working on InitloginuserBusiness data
 * objects. The static lists and the shared utility singleton are class-wide, so every instance
 * sees the same version markers.
 */
@BusinessConfig(name = "initloginuser",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.COMMON},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
@TemplateNeType
public class InitLoginUserHandler extends AbstractConfigHandler<InitLoginUserConfig> implements ISiteCreateHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(InitLoginUserHandler.class);

    // Shared singleton that does the user-level work: id assignment, builder filling, item lists,
    // logging, template and failure handling.
    private static InitLoginUserUtils initLoginUserUtils = InitLoginUserUtils.getInstance();

    // Version markers for older AP software; a device whose version string contains any of them
    // gets only the admin-only item list. Filled once in the static block below and only read
    // afterwards.
    private static List<String> apOldVersionList = new ArrayList<>();

    // Version markers for older LSW software, matched the same way as the AP list by substring.
    private static List<String> lswOldVersionList = new ArrayList<>();
    
    static {
        // AP高于V200R007C10/V200R008C00才返回forever，按高安，老版本只支持command2
        // AP只支持controller和admin用户组的用户
        apOldVersionList.add("V200R007C10");
        apOldVersionList.add("V200R008C00");

        // LSW高于V200R010C00才返回forever，按高安，老版本只支持command2
        lswOldVersionList.add("V200R010C00");
    }

    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, InitLoginUserConfig config)
        throws BaseException {
        // Runs before saving so that the incoming config has its id set by the shared utility
        // before it is stored.
        initLoginUserUtils.setId(config);
    }

    public Class<?> getUiConfigClass() {
        // The UI payload type this handler accepts for create and edit requests.
        return InitLoginUserConfig.class;
    }

    /**
     * 数据校验
     *
     * @param body 用户配置
     * @param oldConfig 旧配置
     * @throws BaseException 基础异常
     */
    @Override
    public void validator(InitLoginUserConfig body, DataObject oldConfig) throws BaseException {
        // Users already marked Remove are dropped first so that validation only sees live users;
        // the result is null when none remain.
        DataObject freshConfig = filterOldConfig(oldConfig);
        // Validation also needs the current operation and whether the object has any FW device,
        // which hasFW finds with a service query on each call.
        InitLoginUserValidator.getInstance().validator(body, freshConfig, getConfigObject().getOperation(), hasFW());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        List<InitLoginUserConfig> userConfigList = new ArrayList<InitLoginUserConfig>();
        // The instanceof check also covers a null config, so a missing config gives an empty list
        // rather than an exception.
        if (!(config instanceof InitloginuserBusiness)) {
            LOGGER.error("convertToView: config is null or not InitloginuserBusiness.");
            return userConfigList;
        }
        List<Loginuser> loginusersList = ((InitloginuserBusiness) config).getLoginuser();
        // Each stored Loginuser is wrapped in a UI config object before the stored-name fix-up and
        // sorting below.
        userConfigList = loginusersList.stream().map(InitLoginUserConfig::new).collect(Collectors.toList());
        for (InitLoginUserConfig user : userConfigList) {
            // Only the first user with the stored controller name is renamed; the break ends the
            // scan there.
            if (InitLoginUserConstants.ACCAMPUS_AND_DOMAIN.equals(user.getName())) {
                // 数据库存储的accampus_and_domain, 返回名称为controller
                user.setName(InitLoginUserConstants.CONTROLLER_USERNAME);
                break;
            }
        }
        // The view list is sorted with the handler's comparator, so the UI order does not depend
        // on stored order.
        userConfigList.sort(new InitLoginUserCompartor());
        return userConfigList;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // A copy is made so the caller's object keeps its values, and both password fields are
        // blanked so the single-item view never returns them.
        InitLoginUserConfig rtConfig = new InitLoginUserConfig((InitLoginUserConfig) config);
        rtConfig.setPasswd("");
        rtConfig.setConfirmPasswd("");
        if (InitLoginUserConstants.ACCAMPUS_AND_DOMAIN.equals(rtConfig.getName())) {
            // 数据库存储的accampus_and_domain, 返回名称为controller
            rtConfig.setName(InitLoginUserConstants.CONTROLLER_USERNAME);
        }
        return rtConfig;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objectId, String objName,
        Object northboundObject, BaseException exception) {
        ConfigFrameworkLogObject logObject =
            super.convertToLogForUI(request, objectId, objName, northboundObject, exception);
        List<String> operationDetail = new ArrayList<String>();
        OprationLogUtil.setObjectNameForLog(exception, operationDetail, objectId, objName);
        // Device-group objects are logged as "site", and other object types use their enum text.
        // This entry follows the object name that setObjectNameForLog adds.
        operationDetail.add(EConfigObjectType.DEVICE_GROUP.equals(getConfigObject().getObjectType()) ? "site"
            : getConfigObject().getObjectType().toString());
        initLoginUserUtils.convertToInitLoginLog(logObject, request, operationDetail, northboundObject, exception);
        return logObject;
    }

    /**
     * 返回配置项
     *
     * @param changeConfig 某个goalState需要配置的原始配置
     * @return List<ConfigFeatureItemStateModel> 配置项名称
     * @throws BaseException 异常基类
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // The first device alone decides whether old-version rules apply; with no devices the
        // result is an empty list.
        List<DeviceEntity> devices = getConfigObject().getDeviceEntityList();
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return new ArrayList<>();
        }
        boolean supportOnlyAdmin = false;
        DeviceEntity device = devices.get(0);
        // For example, an AP whose version string contains "V200R008C00" counts as old, so
        // supportOnlyAdmin is true. Device types other than AP and LSW keep false and get the full
        // list.
        if ("AP".equals(device.getType())) {
            supportOnlyAdmin = isOldDeviceVersion(apOldVersionList, device.getSoftwareVersion());
        } else if ("LSW".equals(device.getType())) {
            supportOnlyAdmin = isOldDeviceVersion(lswOldVersionList, device.getSoftwareVersion());
        }

        // The same flag is passed as true or false in updateConfigState, so both paths build their
        // item lists the same way.
        return initLoginUserUtils.getChangeConfigItemList(changeConfig, supportOnlyAdmin);
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId) throws BaseException {
        LOGGER.info("[InitLoginUserHandler]getDeviceIdList do objectId {}.", objectId);
        List<String> deviceTypeList = new ArrayList<String>();

        // 初始admin和显示初始密码的数据对多类型设备有效，需要全网设备维护配置，所以把要查的设备类型写死, 主备的AR设备要展示，AP根据不包含forever关键字情况下下是否展示
        deviceTypeList.add("AP");
        deviceTypeList.add("AR");
        deviceTypeList.add("LSW");
        deviceTypeList.add("FW");

        BusinessConfigService businessConfigService =
            SpringBeanFactory.getBean(BusinessConfigService.class);
        // The service is looked up from the Spring context on each call, not held in a field.
        return businessConfigService.getDeviceIdListByTypeList(objectId, objectType, tenantId, deviceTypeList);
    }

    /**
     * 把用户的添加，删除或者编辑操作应用到旧的配置并返回新的配存数据
     * 
     * @param changeConfig 某个goalState需要配置的原始配置
     * @param oldConfig 旧的配置数据对象
     * @return returnObject 新的配置对象
     * @throws BaseException BaseException
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // A change config of any other type, or null, leaves the stored config untouched.
        if (!(changeConfig instanceof InitloginuserBusiness)) {
            return oldConfig;
        }

        // Works on a fresh mutable copy of the old users, so the old data object's list is not
        // edited in place.
        List<Loginuser> oldUserList = new ArrayList<Loginuser>();
        if (oldConfig instanceof InitloginuserBusiness && ((InitloginuserBusiness) oldConfig).getLoginuser() != null) {
            oldUserList.addAll(((InitloginuserBusiness) oldConfig).getLoginuser());
        }
        InitloginuserBusiness changeBusiness = (InitloginuserBusiness) changeConfig;
        // Only the first user of the change config is merged, so the change config is expected to
        // hold exactly one user, as built by convertToChangeConfig.
        Loginuser changeUser = changeBusiness.getLoginuser().get(0);
        // 判断ru是否已经enable了
        AtomicReference<Loginuser> oldVal = new AtomicReference<>();
        // Matching is by id, ignoring case, and if several old users match, the last one wins.
        oldUserList.forEach(oldUser1 -> {
            if (oldUser1.getId().equalsIgnoreCase(changeUser.getId())) {
                oldVal.set(oldUser1);
            }
        });
        Loginuser oldUser = oldVal.get();
        // On an id match the old entry is replaced where it stood, which keeps list order.
        // Otherwise the new user is appended at the end.
        if (oldUser != null) {
            // 找到旧配置,直接替换新的数据配置
            Collections.replaceAll(oldUserList, oldUser, changeUser);
            // Other users are disabled only when RU goes from off to on. For example, editing a
            // user that already had RU enabled leaves the others as they are.
            if (!isEnable(oldUser.isRuEnable()) && isEnable(changeUser.isRuEnable())) {
                // new enable, then others disable
                dealFormerEnable(oldUserList, changeUser);
            }
        } else {
            // 找不到旧配置,添加新的
            oldUserList.add(changeUser);
            if (isEnable(changeUser.isRuEnable())) {
                // new enable, then others disable
                dealFormerEnable(oldUserList, changeUser);
            }
        }
        // The RU user is taken from the change config as built in convertToChangeConfig, not from
        // the old stored config.
        InitloginuserBusinessBuilder builder = new InitloginuserBusinessBuilder();
        builder.setRuUser(changeBusiness.getRuUser());
        builder.setLoginuser(oldUserList);
        InitloginuserBusiness initloginuserBusiness = builder.build();
        initLoginUserUtils.debugOutputInitloginuserBusiness("convertToSaveDbConfig", initloginuserBusiness);
        return initloginuserBusiness;
    }

    // Turns off RU for the first other user found with RU enabled, matched by id ignoring case.
    // The break stops after one, so only one user is turned off per call. The list must be
    // mutable, since the entry is replaced in place.
    private void dealFormerEnable(List<Loginuser> oldUserList, Loginuser changeUser) {
        for (Loginuser loginuser : oldUserList) {
            if (!loginuser.getId().equalsIgnoreCase(changeUser.getId()) && isEnable(loginuser.isRuEnable())) {
                LoginuserBuilder loginuserBuilder = new LoginuserBuilder(loginuser);
                loginuserBuilder.setRuEnable(false);
                // Loginuser objects are immutable, so a rebuilt copy with RU disabled replaces the
                // original entry.
                Collections.replaceAll(oldUserList, loginuser, loginuserBuilder.build());
                break;
            }
        }
    }

    /**
     * 将用户配置转换成datastore
     * 
     * @param body 用户配置
     * @param oldConfig 旧的配置数据对象
     * @return DataObject changeConfig
     * @throws BaseException BaseException
     */
    @Override
    public DataObject convertToChangeConfig(InitLoginUserConfig body, DataObject oldConfig) throws BaseException {
        // Removed users are filtered out first, so an id that matches only a removed user is
        // handled as a create.
        DataObject freshConfig = filterOldConfig(oldConfig);
        InitloginuserBusiness oldConfigBusiness = (InitloginuserBusiness) freshConfig;
        List<Loginuser> oldLoginuserList = new ArrayList<Loginuser>();
        // The cast is safe for null; if the filtered config has no users, the list stays empty and
        // the body is treated as new.
        if (null != oldConfigBusiness && null != oldConfigBusiness.getLoginuser()) {
            oldLoginuserList = oldConfigBusiness.getLoginuser();
        }

        LoginuserBuilder loginuserBuilder = new LoginuserBuilder();
        // The body's RU flag is set first. For an update with no flag it is filled from the old
        // user below, and the util methods may then set the rest of the builder.
        loginuserBuilder.setRuEnable(body.getRuEnable());
        InitloginuserBusinessBuilder initloginuserBusinessBuilder = new InitloginuserBusinessBuilder();

        try {
            AtomicReference<Loginuser> oldLoginuser = new AtomicReference<>();
            oldLoginuserList.forEach(oldUser1 -> {
                if (oldUser1.getId().equalsIgnoreCase(body.getId())) {
                    oldLoginuser.set(oldUser1);
                }
            });
            Loginuser oldUser = oldLoginuser.get();
            if (null != oldUser) {
                // A missing RU flag on edit means the current value is kept. Without this,
                // isEnable(null) would read it as disabled and the RU user would be dropped.
                if (body.getRuEnable() == null) {
                    body.setRuEnable(oldUser.isRuEnable());
                }
                // 修改
                initLoginUserUtils.setLoginuserBuilderForUpdate(loginuserBuilder, body, oldUser);
                // Must run after the builder is filled, because setRuUser reads the name and
                // password from the builder.
                setUpdateRu(body, oldConfigBusiness, loginuserBuilder, initloginuserBusinessBuilder, oldUser);
            } else {
                // 新增
                initLoginUserUtils.setLoginuserBuilderForCreate(loginuserBuilder, body, oldConfig);
                // The create path passes the unfiltered old config to the util, while the RU
                // decision uses the filtered business.
                setAddRu(body, oldConfigBusiness, loginuserBuilder, initloginuserBusinessBuilder);
            }
        } catch (BusinessException e) {
            LOGGER.error("encrypt failed by CipherException : {}.", CommonEncodeForLog.commonEncodeForLog(e));
            throw e;
        }

        // The change config always carries exactly one user, which convertToSaveDbConfig relies on
        // when it reads index 0.
        List<Loginuser> loginuserList = new ArrayList<Loginuser>();
        loginuserList.add(loginuserBuilder.build());
        initloginuserBusinessBuilder.setLoginuser(loginuserList);
        return initloginuserBusinessBuilder.build();
    }

    private void setAddRu(InitLoginUserConfig body, InitloginuserBusiness oldConfigBusiness,
            LoginuserBuilder loginuserBuilder, InitloginuserBusinessBuilder initloginuserBusinessBuilder) {
        // For a new user without RU, the existing RU user is carried over; with no old config it
        // stays unset. A new user with RU enabled becomes the RU user.
        if(!isEnable(body.getRuEnable())) {
            // oldConfig 必须先获取
            if (oldConfigBusiness != null) {
                initloginuserBusinessBuilder.setRuUser(oldConfigBusiness.getRuUser());
            }
        } else {
            setRuUser(loginuserBuilder, initloginuserBusinessBuilder);
        }
    }

    private void setUpdateRu(InitLoginUserConfig body, InitloginuserBusiness oldConfigBusiness,
            LoginuserBuilder loginuserBuilder, InitloginuserBusinessBuilder initloginuserBusinessBuilder,
            Loginuser oldUser) {
        // Three cases. Off to off keeps the old RU user. Anything to on rebuilds it from this
        // user. On to off leaves the RU user unset, so the saved config has none.
        if (!isEnable(oldUser.isRuEnable()) && !isEnable(body.getRuEnable())) {
            if (oldConfigBusiness != null) {
                initloginuserBusinessBuilder.setRuUser(oldConfigBusiness.getRuUser());
            }
        } else if (isEnable(body.getRuEnable())) {
            // old disable, new enable  或者 old enable， new 还是enable
            setRuUser(loginuserBuilder, initloginuserBusinessBuilder);
        }
    }

    // Copies the login user's name and password from the filled builder into a new RU user; called
    // before the builder is built.
    private void setRuUser(LoginuserBuilder loginuserBuilder, InitloginuserBusinessBuilder initloginuserBusinessBuilder) {
        RuUserBuilder ruUserBuilder = new RuUserBuilder();
        ruUserBuilder.setUserName(loginuserBuilder.getInitloginuserName());
        ruUserBuilder.setPassword(loginuserBuilder.getInitloginuserPwd());
        initloginuserBusinessBuilder.setRuUser(ruUserBuilder.build());
    }

    private boolean isEnable(Boolean enable) {
        // Treats null as false, so an unset flag counts as disabled everywhere in this handler.
        return enable != null && enable;
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
        Map<String, String> deviceIdToMessageId) throws BaseException {
        // With no device-to-message entries there is nothing to queue, so it only warns and
        // returns.
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            LOGGER.warn("deviceIdToMessageId is empty, policyIdentify: {}",
                CommonEncodeForLog.commonEncodeForLog(policyIdentify));
            return;
        }
        Map<String, String> adminOnlyMap = new HashMap<>();
        List<DeviceEntity> adminOnlyDevEntity = new ArrayList<>();
        Map<String, String> allMap = new HashMap<>();
        List<DeviceEntity> allDevEntity = new ArrayList<>();
        // The holder shares the four collections created just above, so seprateDeviceMap fills
        // these same local maps and lists.
        InitLoginUserDeviceMap initLoginUserDeviceMap = new InitLoginUserDeviceMap();
        initLoginUserDeviceMap.setAdminOnlyDevEntity(adminOnlyDevEntity);
        initLoginUserDeviceMap.setAdminOnlyMap(adminOnlyMap);
        initLoginUserDeviceMap.setAllDevEntity(allDevEntity);
        initLoginUserDeviceMap.setAllMap(allMap);

        seprateDeviceMap(deviceIdToMessageId, initLoginUserDeviceMap);

        // 需要下发管理用户的AP
        if (!CollectionUtil.isMapEmpty(adminOnlyMap)) {
            // Admin-only devices get the item list built with the admin-only flag set. An empty
            // item list skips queueing for that group.
            List<ConfigFeatureItemStateModel> configStateList = initLoginUserUtils.getChangeConfigItemList(changeConfig, true);
            if (CollectionUtil.isCollectionEmpty(configStateList)) {
                LOGGER.info("configStateMap is empty, {}", policyIdentify);
            } else {
                Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
                // The key is the business class name, the same string as the annotation's
                // businessIdentify and the policyIdentify used in templateConfig.
                configStateMap.put("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusiness",
                    ImmutableSet.copyOf(configStateList));

                BusinessConfigService businessConfigService =
                    SpringBeanFactory.getBean(BusinessConfigService.class);
                // 下发进下发队列
                businessConfigService.updateConfigState(policyIdentify, adminOnlyMap,
                        adminOnlyDevEntity, configStateMap);
            }
        }

        // 下发全部
        if (!CollectionUtil.isMapEmpty(allMap)) {
            // Devices in the full group get every user's items, and the queue call is made
            // separately from the admin-only group.
            List<ConfigFeatureItemStateModel> configStateList2 = initLoginUserUtils.getChangeConfigItemList(changeConfig, false);
            if (CollectionUtil.isCollectionEmpty(configStateList2)) {
                LOGGER.info("configStateMap2 is empty,{}", policyIdentify);
            } else {
                Map<String, Set<ConfigFeatureItemStateModel>> configStateMap2 = new HashMap<>();
                configStateMap2.put("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusiness",
                    ImmutableSet.copyOf(configStateList2));
                BusinessConfigService businessConfigService =
                    SpringBeanFactory.getBean(BusinessConfigService.class);
                // 下发进下发队列
                businessConfigService.updateConfigState(policyIdentify, allMap,
                        allDevEntity, configStateMap2);
                // 适配forever改变的特殊问题
                initLoginUserUtils.updateConfigStateToFail(allDevEntity, changeConfig);
            }
        }
    }

    /**
     * 需要下发admin普通用户的AP和下发全部的AP分开
     *
     * @param deviceIdToMessageId
     *            设备ID和消息ID的Map
     * @param initLoginUserDeviceMap
     *            所有的设备分类
     * @throws BaseException
     */
    private void seprateDeviceMap(Map<String, String> deviceIdToMessageId, InitLoginUserDeviceMap initLoginUserDeviceMap)
        throws BaseException {
        // 从设备增量接口获取本次下发的设备id和device Entity;
        // 再获取deviceType字段,当AP为老版本时下发AdminOnly的Config;
        // 查询出设备的version号码，如果等于或者大于支持forever的版本，则给所有用户下发接口，
        // 否则只下发管理用户，id为aadministartor和CONTROLLER
        List<DeviceEntity> newAllDevices = getDevicesInConfigObject(deviceIdToMessageId.keySet());
        if (CollectionUtil.isCollectionEmpty(newAllDevices)) {
            return;
        }
        // 分裂deviceIdToMap 为两个deviceIdToMap
        newAllDevices.forEach(device -> {
            // Distributed APs are removed from the caller's map itself and put in neither group,
            // so the caller's map also changes.
            if (DistriCenterApUtil.isDistriAp(device)) {
                deviceIdToMessageId.remove(device.getId());
                return;
            }
            String id = device.getId();
            // AP and LSW are split by version. Any other type, such as AR or FW, always goes to
            // the full group.
            switch (device.getType()) {
                case "AP":
                    putDeviceToMapByVersion(deviceIdToMessageId, initLoginUserDeviceMap, device, apOldVersionList);
                    break;
                case "LSW":
                    putDeviceToMapByVersion(deviceIdToMessageId, initLoginUserDeviceMap, device, lswOldVersionList);
                    break;
                default:
                    // The message id is copied from the incoming map, so each device keeps the
                    // same message id in whichever group it lands in.
                    initLoginUserDeviceMap.getAllMap().put(id, deviceIdToMessageId.get(id));
                    initLoginUserDeviceMap.getAllDevEntity().add(device);
                    break;
            }
        });
        logDeviceIdToMessageId(initLoginUserDeviceMap.getAdminOnlyMap(), "onlyAdminMap");
        logDeviceIdToMessageId(initLoginUserDeviceMap.getAllMap(), "allMap");
    }

    private void putDeviceToMapByVersion(Map<String, String> deviceIdToMessageId,
            InitLoginUserDeviceMap initLoginUserDeviceMap, DeviceEntity device, List<String> deviceOldVersionList) {
        String id = device.getId();
        // Old versions go to the admin-only group and newer or unknown versions go to the full
        // group; a null version is never old.
        if (isOldDeviceVersion(deviceOldVersionList, device.getSoftwareVersion())) {
            initLoginUserDeviceMap.getAdminOnlyMap().put(id, deviceIdToMessageId.get(id));
            initLoginUserDeviceMap.getAdminOnlyDevEntity().add(device);
        } else {
            initLoginUserDeviceMap.getAllMap().put(id, deviceIdToMessageId.get(id));
            initLoginUserDeviceMap.getAllDevEntity().add(device);
        }
    }

    // A substring match, so the marker may appear anywhere in the version text. It returns false
    // for an empty list or a null version.
    private boolean isOldDeviceVersion(List<String> versionList, String deviceVersion) {
        if (!CollectionUtil.isCollectionEmpty(versionList) && null != deviceVersion) {
            for (String version : versionList) {
                if (deviceVersion.contains(version)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Logs only the device ids, comma-separated with a trailing comma, and logs nothing for an
    // empty map.
    private void logDeviceIdToMessageId(Map<String, String> map, String mapName) {
        if (!CollectionUtil.isMapEmpty(map)) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sb.append(entry.getKey());
                sb.append(',');
            }

            LOGGER.info("logDeviceIdToMessageId {}: {}", CommonEncodeForLog.commonEncodeForLog(mapName),
                CommonEncodeForLog.commonEncodeForLog(sb.toString()));
        }
    }

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
        String adapterParams) throws BaseException {
        // Only InitloginuserBusiness change configs reach the framework's config step; anything
        // else, including null, is ignored.
        if (!(changeConfig instanceof InitloginuserBusiness)) {
            return;
        }
        super.config(messageIdMap, policyIdentify, changeConfig, adapterParams);
    }

    /**
     * 根据id删除用户配置,并返回该次变更后的配置数据
     * 
     * @param template 模板
     * @param ids 需要删除的用户Id
     * @param oldConfig 全量配置
     * @return returnObject 需要删除的DataObject
     * @throws BaseException BaseException
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
        throws BaseException {
        LOGGER.info("init localuser handler deleteToChangeConfig");
        // An empty or null id list, or old data of another type, returns the old config unchanged.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("deleteToChangeConfig: delete ids is null.");
            return oldConfig;
        }
        if (!(oldConfig instanceof InitloginuserBusiness)) {
            return oldConfig;
        }
        // Users already marked Remove are skipped, so deleting them again adds nothing.
        InitloginuserBusiness freshConfig = (InitloginuserBusiness) filterOldConfig(oldConfig);
        if (null != freshConfig && !CollectionUtil.isCollectionEmpty(freshConfig.getLoginuser())) {
            List<Loginuser> deleteLoginusersList = new ArrayList<Loginuser>();
            Map<String, Loginuser> oldUserMap = initLoginUserUtils.convertToUserMap(freshConfig);
            boolean deleteEnable = false;
            // Ids not found in the live users are skipped. Each match is copied with its operation
            // set to Remove, and the result holds only these marked users.
            for (String id : ids) {
                if (oldUserMap.containsKey(id)) {
                    Loginuser loginuser = oldUserMap.get(id);
                    LoginuserBuilder loginuserBuilder = new LoginuserBuilder(loginuser);
                    loginuserBuilder.setOperation(OperationBase.Remove);
                    deleteLoginusersList.add(loginuserBuilder.build());
                    // Records whether any deleted user had RU enabled. For example, deleting ids A
                    // and B where only B has RU enabled gives true, so the RU user is left unset.
                    deleteEnable = deleteEnable || isEnable(loginuser.isRuEnable());
                }
            }
            InitloginuserBusinessBuilder builder = new InitloginuserBusinessBuilder();
            builder.setLoginuser(deleteLoginusersList);
            // When no RU-enabled user is deleted, the current RU user is kept in the change
            // config.
            if (!deleteEnable) {
                builder.setRuUser(freshConfig.getRuUser());
            }

            InitloginuserBusiness initloginuserBusiness = builder.build();
            initLoginUserUtils.debugOutputInitloginuserBusiness("deleteToChangeConfig", initloginuserBusiness);
            return initloginuserBusiness;
        }

        // If no live users exist, the old config is returned as it was.
        LOGGER.info("deleteToChangeConfig: no Loginusers");
        return oldConfig;
    }

    /**
     * 删除配置
     *
     * @param template 模板
     * @param ids 需要删除的ID
     * @param oldConfig 旧的配置
     * @param changeConfig 需要修改的配置
     * @param configData ConfigData
     * @return return edObj Object
     * @throws BaseException exception
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
        DataObject changeConfig, ConfigData configData) throws BaseException {
        // The whole delete merge is done in the shared utility.
        return initLoginUserUtils.deleteToTotalConfig(template, ids, oldConfig, changeConfig, configData);
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Non-matching or null input is returned as is.
        if (!(oldConfig instanceof InitloginuserBusiness)) {
            return oldConfig;
        }

        InitloginuserBusiness oldLocalUser = (InitloginuserBusiness) oldConfig;
        List<Loginuser> oldUserList = oldLocalUser.getLoginuser();
        List<Loginuser> newUserList = new ArrayList<Loginuser>();
        if (!CollectionUtil.isCollectionEmpty(oldUserList)) {
            for (Loginuser user : oldUserList) {
                // Users whose operation is Remove are dropped and logged, and the rest are copied
                // through their builders.
                if (!OperationBase.Remove.equals(user.getOperation())) {
                    LoginuserBuilder userBuilder = new LoginuserBuilder(user);
                    newUserList.add(userBuilder.build());
                } else {
                    LOGGER.info("filterOldConfig: remove user, id:{}, name:{}", user.getId(),
                        user.getInitloginuserName());
                }
            }
        }
        // Returns null, not an empty business, when no live user remains. Callers check for null
        // or rely on the casts accepting it.
        if (CollectionUtil.isCollectionEmpty(newUserList)) {
            return null;
        }
        // Builds from the old business so other fields, such as the RU user, are kept, with only
        // the user list replaced.
        InitloginuserBusinessBuilder builder = new InitloginuserBusinessBuilder(oldLocalUser);
        builder.setLoginuser(newUserList);
        return builder.build();
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
                                            List<FeatureItemStateContent> failedConfigStates, String operation)
        throws BaseException {
        // Returns null when there are no failed states, or when none of them has an id.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("InitLogUserHandler convertToFailedConfig failed is null.");
            return null;
        }
        Set<String> localUserIds = new HashSet<>();
        failedConfigStates.forEach(featureItem -> {
            if (null != featureItem.getId()) {
                localUserIds.add(featureItem.getId());
            }
        });
        if (CollectionUtil.isCollectionEmpty(localUserIds)) {
            LOGGER.info("InitLogUserHandler convertToFailedConfig failed id is empty.");
            return null;
        }
        LOGGER.info("InitLogUserHandler convertToFailedConfig do.");
        List<Loginuser> newUserList = new ArrayList<>();
        List<Loginuser> pwdExtendedUserList = new ArrayList<>();
        // The object id is used as a device id here, so this path expects a device object; null is
        // returned if no device is found.
        String deviceId = getConfigObject().getObjectId();
        List<DeviceEntity> deviceEntities = getDevicesInConfigObject(Collections.singleton(deviceId));
        if (CollectionUtil.isCollectionEmpty(deviceEntities)) {
            LOGGER.info("InitLogUserHandler convertToFailedConfig device not found.");
            return null;
        }
        String deviceType = deviceEntities.get(0).getType();
        // 分裂管理员用户为两个List
        initLoginUserUtils.seprateLoginuser(localUserIds, oldConfig, pwdExtendedUserList, newUserList, deviceType);

        // 密码延期的用户单独置为下发失败
        if (!CollectionUtil.isCollectionEmpty(pwdExtendedUserList)) {
            // Extended-password users are marked failed on the device right away and are not part
            // of the returned config.
            InitloginuserBusinessBuilder builder = new InitloginuserBusinessBuilder();
            builder.setLoginuser(pwdExtendedUserList);
            DataObject failedConfigForPwdExtendedUser = builder.build();
            LOGGER.info("InitLogUserHandler failedConfigForPwdExtendedUser size :{}",
                pwdExtendedUserList.size());
            initLoginUserUtils.updateConfigStateToFail(deviceEntities, failedConfigForPwdExtendedUser);
        }

        // Null is returned when no ordinary failed user remains, even if extended-password users
        // were handled above.
        if (CollectionUtil.isCollectionEmpty(newUserList)) {
            LOGGER.info("InitLogUserHandler convertToFailedConfig old ,failed has no same.");
            return null;
        }
        InitloginuserBusinessBuilder builder = new InitloginuserBusinessBuilder();
        builder.setLoginuser(newUserList);

        LOGGER.info("InitLogUserHandler convertToFailedConfig end.newUserList size :{}", newUserList.size());
        return builder.build();
    }

    // True when the service finds at least one FW device under the current object; each call makes
    // a new service query.
    private boolean hasFW() throws BaseException {
        String objectId = getConfigObject().getObjectId();
        EConfigObjectType objectType = getConfigObject().getObjectType();
        String tenantId = getConfigObject().getTenantId();
        BusinessConfigService businessConfigService =
            SpringBeanFactory.getBean(BusinessConfigService.class);
        List<String> deviceIdListFw = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "FW");
        return !CollectionUtil.isCollectionEmpty(deviceIdListFw);
    }

    /**
     * 站点创建事件处理方法
     *
     * @param siteCreateEntity SiteCreateEntity
     * @return ConfigTemplate
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("InitLoginUserHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
            siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        // Cloned sites return null, so no default template is built. All other origins get one
        // built for the site and tenant.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        } else {
            return initLoginUserUtils.buildInitloginuserConfigTemplates(siteCreateEntity.getSiteId(),
                siteCreateEntity.getTenantId());
        }
    }

    /**
     * 站点创建后都有通应用调用，删除站点后，由通用配置模板调用
     *
     * @param functionType 操作类型
     * @param tenantId 租户Id
     * @param siteTemplateIds 站点模板Id
     * @param siteIds 站点Id
     * @throws BusinessException exception
     */
    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
        List<String> siteIds) throws BusinessException {
        // Recover resets the default config of the given sites as device groups. The two delete
        // types remove templates by site ids or template ids. Any other type is only logged.
        if (EHandlerFunctionType.RECOVER_SITE_DEFAULT_CONFIG.equals(functionType)) {
            LOGGER.info("site Template Process:enter recover site default config.");
            initLoginUserUtils.setTemplateDefaultConfig(tenantId, siteIds, EConfigObjectType.DEVICE_GROUP);
        } else if (EHandlerFunctionType.DELETE_SITE_CONFIG_AND_RELATION.equals(functionType)) {
            LOGGER.info("site Template Process:enter delete site config process.");
            initLoginUserUtils.deleteConfigTemplate(tenantId, siteIds);
        } else if (EHandlerFunctionType.DELETE_SITE_TEMPLATE_AND_RELATION.equals(functionType)) {
            LOGGER.info("siteTemplateProcess:enter delete site template process.");
            initLoginUserUtils.deleteConfigTemplate(tenantId, siteTemplateIds);
        } else {
            LOGGER.error("siteTemplateProcess:not support.");
        }
    }

    /**
     * 站点下发页面调用此方法进行默认站点模板的创建
     *
     * @param tenantId 租户Id
     * @param siteTemplateId 站点模板Id
     * @param sourceId 站点Id
     * @param configSource 站点模板数据的类别
     * @throws BusinessException exception
     */
    public void initSiteTempConfig(String tenantId, String siteTemplateId, String sourceId, String configSource)
        throws BusinessException {
        // 默认站点模板(Default Config)系统后台自动创建，配置和站点配置保持一致
        if (StringUtil.isStringEmpty(configSource)) {
            LOGGER.error("initSiteTempConfig:config source is null");
            throw new BusinessException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        if (configSource.equals("default")) {
            List<String> objectIds = new ArrayList<>();
            objectIds.add(siteTemplateId);
            initLoginUserUtils.setTemplateDefaultConfig(tenantId, objectIds, EConfigObjectType.SITETEMPLATE);
        }
    }

    /**
     * 扫描码下发，查询到站点模板的配置后，下发相关的配置接口
     *
     * @param deviceId Id
     * @param template 配置模板
     * @throws BaseException 异常基类
     */
    public void templateConfig(String deviceId, ConfigTemplate template) throws BaseException {
        // A null result means the template content is not this business type, so nothing is sent.
        InitloginuserBusiness config = generateInitloginsserConfig(template);
        if (null == config) {
            return;
        }

        List<DeviceEntity> deviceEntities = getDevicesInConfigObject(Collections.singleton(deviceId));
        if (CollectionUtil.isCollectionEmpty(deviceEntities)) {
            return;
        }

        Map<String, String> messageIdMap = new HashMap<>();
        // Each push gets a fresh message id with the DEVICECONFIG_ prefix. Config states are
        // updated through this handler's split before the config is synced, using the same id map.
        messageIdMap.put(deviceId, "DEVICECONFIG_" + UUIDUtil.generateUuid());
        // The policy identifier is the business class name, matching the key used for the state
        // maps in updateConfigState.
        String policyIdentify = InitloginuserBusiness.class.getName();
        // updateConfigState may remove a distributed AP from messageIdMap before synconfig uses
        // it.
        updateConfigState(policyIdentify, config, messageIdMap);

        BusinessConfigService businessConfigService =
            SpringBeanFactory.getBean(BusinessConfigService.class);

        businessConfigService.synconfig(messageIdMap, deviceEntities, policyIdentify,
            config, null);
        LOGGER.info("[InitloginuserHandler]Device {} templateConfig, policyIdentify {}",
            deviceId, policyIdentify);
    }

    private InitloginuserBusiness generateInitloginsserConfig(ConfigTemplate template) {
        // A template with content builds a Replace of its live users. A missing template or
        // content builds an empty business marked Remove.
        if (null != template && null != template.getConfigContent()) {
            DataObject dataObject = template.getConfigContent();
            if (!(dataObject instanceof InitloginuserBusiness)) {
                LOGGER.error("[InitloginuserHandler] templateConfig config is error.");
                return null;
            }
            InitloginuserBusiness initloginuserConfig = (InitloginuserBusiness) dataObject;
            List<Loginuser> oldUserList = initloginuserConfig.getLoginuser();
            List<Loginuser> newUserList = new ArrayList<Loginuser>();
            if (!CollectionUtil.isCollectionEmpty(oldUserList)) {
                for (Loginuser user : oldUserList) {
                    // Removed users are dropped and the others have their own operation cleared,
                    // so the business-level Replace alone controls what the device does.
                    if (!OperationBase.Remove.equals(user.getOperation())) {
                        LoginuserBuilder userBuilder = new LoginuserBuilder(user);
                        userBuilder.setOperation(null);
                        newUserList.add(userBuilder.build());
                    }
                }
            }

            InitloginuserBusinessBuilder builder = new InitloginuserBusinessBuilder();
            builder.setLoginuser(newUserList);
            builder.setOperation(OperationBase.Replace);
            return builder.build();
        } else {
            // 存储数据为空，表示用户删除相关配置
            InitloginuserBusinessBuilder builder = new InitloginuserBusinessBuilder();
            builder.setOperation(OperationBase.Remove);
            return builder.build();
        }
    }
}
