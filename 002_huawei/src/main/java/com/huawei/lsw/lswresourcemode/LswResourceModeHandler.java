/*
 * Configures the switch resource mode for LSW devices, through the framework's generic hooks and
 * through three per-device operations. The generic path checks a requested mode against a fixed
 * set and against app DPI settings found in the interface templates of the devices in scope. It
 * then turns the mode into a LswresourcemodeBusiness object, and turns that object back into a
 * LswResourceModeConfig for display. The add, update and reset operations follow one sequence:
 * check the request type, change the stored config templates, generate a message id per affected
 * device, record config state and dispatch the built content with that same message id map, then
 * return the view of the request. getSpecialNorthboundObject picks, from a function name, the
 * request class that each of those operations expects.
 */
package com.huawei.lsw.lswresourcemode;

import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswresourcemode.model.AddLswResourceModeConfig;
import com.huawei.lsw.lswresourcemode.model.DeleteLswResourceModeConfig;
import com.huawei.lsw.lswresourcemode.model.DeviceInfoResponse;
import com.huawei.lsw.lswresourcemode.model.DeviceSlotInfo;
import com.huawei.lsw.lswresourcemode.model.GetResourceModeResponse;
import com.huawei.lsw.lswresourcemode.model.LswResourceModeConfig;
import com.huawei.lsw.lswresourcemode.model.UpdateLswResourceModeConfig;
import com.huawei.lsw.lswresourcemode.util.LswResourceModeConvertUtil;
import com.huawei.lsw.lswresourcemode.util.LswResourceModeLogUtil;
import com.huawei.lsw.lswresourcemode.util.LswResourceModeUtil;
import com.huawei.lsw.lswresourcemode.util.LswResourceModeValidUtil;
import com.huawei.lsw.lswresourcemode.util.LswResourceModeViewUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 表项资源模板处理类
 */
@BusinessConfig(name = "resourcemode", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
        + ".deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.LSW}, objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE_GROUP,
        BusinessConfig.ObjectTypeEnum.DEVICE})
public class LswResourceModeHandler extends AbstractConfigHandler<LswResourceModeConfig> {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswResourceModeHandler.class);

    // Accepted mode strings. validator matches them exactly and case-sensitively, so "SAC" or
    // "default" is rejected. The set is filled only by the static block below, once at class load.
    private static final Set<String> RESOURCE_MODE = new HashSet<>();

    static {
        RESOURCE_MODE.add("Default");
        RESOURCE_MODE.add("sac");
        RESOURCE_MODE.add("enhanced-sipfpm");
    }

    @Override
    public DataObject convertToChangeConfig(LswResourceModeConfig lswResourceModeConfig, DataObject oldConfig)
            throws BaseException {
        LOGGER.info("convertToChangeConfig LswResourceModeConfig is {}", lswResourceModeConfig);
        LswresourcemodeBusinessBuilder businessBuilder = new LswresourcemodeBusinessBuilder();
        // get() has no fallback, so the mode string must be one that forName resolves. The mode is
        // carried over as is, and oldConfig is ignored.
        businessBuilder.setLswresourcemode(LswresourcemodeBusiness.Lswresourcemode
                .forName(lswResourceModeConfig.getResourceMode()).get());
        return businessBuilder.build();
    }

    @Override
    public Object convertToView(DataObject oldConfig, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("convertToView LswResourceModeConfig oldConfig is {}", oldConfig);
        // Anything that is not a resource-mode business object is returned unchanged rather than
        // converted.
        if (oldConfig instanceof LswresourcemodeBusiness) {
            LswresourcemodeBusiness oldLswdnsBusiness = (LswresourcemodeBusiness) oldConfig;
            LswResourceModeConfig lswresourcemodeConfig = new LswResourceModeConfig();
            // This uses the mode string that forName accepts in convertToChangeConfig, not the Java
            // enum constant name.
            lswresourcemodeConfig.setResourceMode(oldLswdnsBusiness.getLswresourcemode().getName());
            return lswresourcemodeConfig;
        }
        return oldConfig;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject oldConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> stateModels = new ArrayList<>();
        ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
        // One state item with operation 2 is returned whatever oldConfig holds, including null.
        stateModel.setOperation(2);
        stateModels.add(stateModel);
        return stateModels;
    }

    public Class<?> getUiConfigClass() {
        return LswResourceModeConfig.class;
    }

    @Override
    public void validator(LswResourceModeConfig lswResourceModeConfig, DataObject oldConfig) throws BaseException {
        // A missing config and a missing mode raise the same parameter-null error, naming
        // resourceMode.
        if (null == lswResourceModeConfig || null == lswResourceModeConfig.getResourceMode()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"resourceMode"});
        }
        if (!RESOURCE_MODE.contains(lswResourceModeConfig.getResourceMode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"resourceMode"});
        }
        // The scope comes from the handler's current config object, so the DPI check covers the
        // LSW device ids resolved for the device or group being configured.
        List<String> deviceList = this.getDeviceIdList(this.getConfigObject().getObjectId(),
                this.getConfigObject().getObjectType(), this.getConfigObject().getTenantId());
        Map<String, DataObject> interfaceConfig = CommonUtil.getTemplateContents(deviceList,
                this.getConfigObject().getTenantId(), "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
                        + ".deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness");
        // Unlike the set lookup above, this comparison ignores case, so "sac" from the set makes
        // isNotSac false and turns off the DPI error entirely.
        boolean isNotSac = !"Sac".equalsIgnoreCase(lswResourceModeConfig.getResourceMode());
        for (Map.Entry<String, DataObject> entry : interfaceConfig.entrySet()) {
            // Devices whose template is not an interface business object, or whose template holds
            // no interfaces, are skipped.
            if (!(entry.getValue() instanceof LswInterfacesBusiness)) {
                continue;
            }
            LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) entry.getValue();
            if (CollectionUtil.isCollectionEmpty(lswInterfacesBusiness.getLswInterface())) {
                continue;
            }
            for (LswInterface lswInterface : lswInterfacesBusiness.getLswInterface()) {
                // Boolean.TRUE.equals treats an unset DPI flag as disabled. Example: mode
                // "Default" with one interface whose app DPI is enabled fails here, while the same
                // interface with mode "sac" passes.
                if (Boolean.TRUE.equals(lswInterface.isAppDpiEnable()) && isNotSac) {
                    throw new ValidatorException("core.validator.network.lswresource.dpi.enable.error"
                            + ".0x00f50001");
                }
            }
        }
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // Both validator and validateDpiEnable go through this override, which always passes "LSW"
        // to the inherited four-argument overload.
        return this.getDeviceIdList(objectId, objectType, tenantId, "LSW");
    }

    /**
     * 转换前端返回的日志对象
     *
     * @param request         请求对象
     * @param objId           对象id
     * @param objName         对象名称
     * @param northboundObject 北向被转换对象
     * @param exception       不为空则失败，为空则成功
     * @return ConfigFrameworkLogObject 转换返回前端日志记录的对象
     */
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
            Object northboundObject, BaseException exception) {
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objId, objName,
                northboundObject, exception);
        // Runs after the base conversion, so the resource-mode details are written onto the object
        // super has already built, and that same object is returned.
        LswResourceModeLogUtil.setLogInfo(logObject, objId, objName, northboundObject, exception);
        return logObject;
    }

    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        // Each function name maps to the request class that the same-named method below checks
        // with instanceof. Any other name yields null.
        if (StringUtil.equal(functionName, "addPersonalization")) {
            return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(AddLswResourceModeConfig.class,
                    body);
        }
        if (StringUtil.equal(functionName, "updatePersonalization")) {
            return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(UpdateLswResourceModeConfig.class
                , body);
        }
        if (StringUtil.equal(functionName, "resetGlobalConfig")) {
            return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(DeleteLswResourceModeConfig.class
                , body);
        }
        return null;
    }

    /**
     * 查询设备信息
     *
     * @param objectId    当前位置ID
     * @param objectType  当前位置类型
     * @param queryMap    设备查询参数
     * @param tenantId   租户ID
     * @return 返回设备信息
     */
    public DeviceInfoResponse queryDevices(String objectId, EConfigObjectType objectType,
            MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        LOGGER.info("start queryDevices northboundObject = {}", queryMap);
        // Only objectId and queryMap are used; objectType and tenantId are ignored.
        return LswResourceModeUtil.getDeviceInfo(objectId, queryMap);
    }

    /**
     * 查询当前资源模板
     *
     * @param objectId    当前位置ID
     * @param objectType  当前位置类型
     * @param queryMap    设备查询参数
     * @param tenantId   租户ID
     * @return 返回资源模板
     */
    public GetResourceModeResponse queryResourceModes(String objectId, EConfigObjectType objectType,
            MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        // objectType is ignored. objectId, the query parameters and the tenant are handed to the
        // view utility.
        return LswResourceModeViewUtil.convertToView(objectId, queryMap, tenantId);
    }

    /**
     * 配置资源模板
     *
     * @param specialNorthboundData 特殊位置包含数据
     * @param northboundObject    配置信息
     * @param configChangeListener 配置变更监听
     * @return 返回展示信息
     * @throws BaseException 页面抛出异常
     */
    public Object addPersonalization(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
        Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        LOGGER.info("start addPersonalization northboundObject = {}", northboundObject);
        // A body of any other type is not an error: the method returns null and changes nothing.
        if (!(northboundObject instanceof AddLswResourceModeConfig)) {
            return null;
        }
        AddLswResourceModeConfig lswResourceModeConfig = (AddLswResourceModeConfig) northboundObject;
        // deviceIds starts empty and is handed to getNeedSaveConfigTemplates. Whatever it holds
        // afterwards is the list of devices that get message ids and receive the configuration.
        List<String> deviceIds = new ArrayList<>();
        List<ConfigTemplate> saveTemplates = LswResourceModeUtil.getNeedSaveConfigTemplates(specialNorthboundData,
                lswResourceModeConfig, deviceIds);
        // Templates are saved before anything is sent to devices, so the stored templates already
        // hold the new mode when dispatch starts.
        getConfigTemplateService().saveConfigTemplates(saveTemplates);
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIds);
        DataObject realConfigContent = LswResourceModeConvertUtil.convertBusinessContent(
                lswResourceModeConfig.getDeviceSlotList(), lswResourceModeConfig.getResourceMode());
        // Config state and the dispatch below use the same messageIdMap and content, so each
        // device's state entry lines up with the message sent to it.
        updateConfigState("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214"
                + ".LswresourcemodeBusiness", realConfigContent, messageIdMap);
        super.config(messageIdMap, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode"
                + ".rev210214.LswresourcemodeBusiness", realConfigContent, null);
        return convertToView(northboundObject);
    }

    /**
     * 重置全局配置
     *
     * @param specialNorthboundData 特殊位置包含数据
     * @param northboundObject    配置信息
     * @param configChangeListener 配置变更监听
     * @return 返回展示信息，配置类型不匹配时返回null
     * @throws BaseException 页面抛出异常
     */
    public Object resetGlobalConfig(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
        Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        LOGGER.info("start reset resourcemode GlobalConfig northboundObject = {}", northboundObject);
        if (!(northboundObject instanceof DeleteLswResourceModeConfig)) {
            return null;
        }
        DeleteLswResourceModeConfig resourceModeConfig = (DeleteLswResourceModeConfig) northboundObject;
        // Either selectedAll must be set or a non-empty slot list must be given. With selectedAll
        // the slot list may be empty or null.
        if (!resourceModeConfig.isSelectedAll() && CollectionUtil.isCollectionEmpty(
                resourceModeConfig.getDeviceSlotList())) {
            LOGGER.error("DeviceSlotList is null");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"deviceSlotList"});
        }
        // DPI is checked before any template is touched, so a failed check leaves the stored
        // templates and the devices unchanged.
        validateDpiEnable(resourceModeConfig, specialNorthboundData);
        Map<String, List<String>> deviceSlotMap = new HashMap<>();
        if (!resourceModeConfig.isSelectedAll()) {
            // Collectors.toMap throws IllegalStateException on a repeated device id and
            // NullPointerException on a null slot list. Example: [{dev1,[1,2]},{dev2,[3]}] gives
            // {dev1=[1,2], dev2=[3]}. With selectedAll the map stays empty, so the template query
            // below receives an empty device id list together with selectedAll true.
            deviceSlotMap = resourceModeConfig.getDeviceSlotList().stream().collect(Collectors.toMap(
                    DeviceSlotInfo::getDeviceId, DeviceSlotInfo::getSlot));
        }
        // A null mode is passed here and to convertConfigTemplateInfo, whereas
        // updatePersonalization passes the requested mode.
        List<ConfigTemplate> deviceResourceModeInfoList = LswResourceModeUtil.getResourceModeConfigTemplates(
                resourceModeConfig.isSelectedAll(), new ArrayList<>(deviceSlotMap.keySet()),
                specialNorthboundData.getObjectId(), null);
        List<String> needConfigDeviceList = new ArrayList<>();
        // needConfigDeviceList starts empty. Its contents after this call decide which devices get
        // message ids and receive the reset.
        LswResourceModeConvertUtil.convertConfigTemplateInfo(needConfigDeviceList, deviceResourceModeInfoList,
                deviceSlotMap, null, resourceModeConfig.isSelectedAll());
        // The fetched templates, after passing through convertConfigTemplateInfo, are written back
        // with updataConfigTemplates rather than saved as new ones as in addPersonalization.
        getConfigTemplateService().updataConfigTemplates(deviceResourceModeInfoList);
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(
                needConfigDeviceList);
        DataObject realConfigContent;
        // With selectedAll the request's slot list is not used, and the content is built from the
        // fetched templates. Otherwise it comes from the request's slot list with a null mode.
        if (resourceModeConfig.isSelectedAll()) {
            realConfigContent = LswResourceModeConvertUtil.convertSiteDeviceBusinessContent(
                    deviceResourceModeInfoList);
        } else {
            realConfigContent = LswResourceModeConvertUtil.convertBusinessContent(
                    resourceModeConfig.getDeviceSlotList(), null);
        }
        updateConfigState("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214"
                + ".LswresourcemodeBusiness", realConfigContent, messageIdMap);
        super.config(messageIdMap, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode"
                + ".rev210214.LswresourcemodeBusiness", realConfigContent, null);
        return convertToView(northboundObject);
    }

    private void validateDpiEnable(DeleteLswResourceModeConfig resourceModeConfig,
        FrameworkNorthboundCommonData specialNorthboundData) throws BaseException {
        List<String> deviceIdList;
        // With selectedAll the object id is looked up as a device group through the LSW-only
        // getDeviceIdList. Otherwise the ids come straight from the slot list, repeats included.
        if (resourceModeConfig.isSelectedAll()) {
            deviceIdList = getDeviceIdList(specialNorthboundData.getObjectId(), EConfigObjectType.DEVICE_GROUP
                , specialNorthboundData.getTenantId());
        } else {
            deviceIdList = resourceModeConfig.getDeviceSlotList().stream().map(DeviceSlotInfo::getDeviceId)
                    .collect(Collectors.toList());
        }
        // An empty device list leaves nothing to check, so the validation utility is not called.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            return;
        }
        LswResourceModeValidUtil.validateDpiEnable(deviceIdList, null, specialNorthboundData.getTenantId());
    }

    /**
     * 修改配置
     *
     * @param specialNorthboundData 特殊位置包含数据
     * @param northboundObject    配置信息
     * @param configChangeListener 配置变更监听
     * @return 返回展示信息，配置类型不匹配时返回null
     * @throws BaseException 页面抛出异常
     */
    public Object updatePersonalization(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
        Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        LOGGER.info("start updatePersonalization northboundObject = {}", northboundObject);
        if (!(northboundObject instanceof UpdateLswResourceModeConfig)) {
            return null;
        }
        UpdateLswResourceModeConfig resourceModeConfig = (UpdateLswResourceModeConfig) northboundObject;
        // The request is validated against its slot list, mode and tenant before the slot map is
        // built, so a rejected request changes no template.
        LswResourceModeValidUtil.validateLswResourceModeConfig(resourceModeConfig.getDeviceSlotList(),
                resourceModeConfig.getResourceMode(), specialNorthboundData.getTenantId());
        // The same toMap rules as in resetGlobalConfig apply: repeated device ids or a null slot
        // list throw. There is no select-all path here, so false is passed to both utilities
        // below.
        Map<String, List<String>> slotmap = resourceModeConfig.getDeviceSlotList().stream().collect(
                Collectors.toMap(DeviceSlotInfo::getDeviceId, DeviceSlotInfo::getSlot));
        List<ConfigTemplate> deviceResourceModeInfoList = LswResourceModeUtil.getResourceModeConfigTemplates(false,
                new ArrayList<>(slotmap.keySet()), specialNorthboundData.getObjectId(),
                resourceModeConfig.getResourceMode());
        List<String> needConfigDeviceList = new ArrayList<>();
        LswResourceModeConvertUtil.convertConfigTemplateInfo(needConfigDeviceList, deviceResourceModeInfoList,
                slotmap, resourceModeConfig.getResourceMode(), false);
        // As in resetGlobalConfig, existing templates are updated in place rather than saved as
        // new ones.
        getConfigTemplateService().updataConfigTemplates(deviceResourceModeInfoList);
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(
                needConfigDeviceList);
        // Content comes from the request's own slot list and mode, not from the updated templates.
        DataObject configContent = LswResourceModeConvertUtil.convertBusinessContent(
                resourceModeConfig.getDeviceSlotList(), resourceModeConfig.getResourceMode());
        // State and dispatch share messageIdMap and content, as in the other two operations.
        updateConfigState("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214"
                + ".LswresourcemodeBusiness", configContent, messageIdMap);
        super.config(messageIdMap, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode"
                + ".rev210214.LswresourcemodeBusiness", configContent, null);
        return convertToView(northboundObject);
    }
}
