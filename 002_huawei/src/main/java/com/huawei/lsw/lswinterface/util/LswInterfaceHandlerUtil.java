/*
 * Static entry point for switch interface management. Most methods pass their arguments unchanged
 * to a dedicated helper (site view, delete, conversion, validation, board, stack and template
 * utilities) and return that helper's result, so callers reach the feature through one class. A
 * few methods do their own work. The two site queries wrap the board-to-interface-template map in
 * an LswInterfaceMap before calling the site view helper. onDeviceRemoved and reviseConfig react
 * to device lifecycle events. fetchBoardIfConfig reads a device's boards and hands the derived
 * lists back through ThreadLocals supplied by the caller. The class holds no mutable state of its
 * own; its only fields are a logger and a constant.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.model.IncrementConfigCompletedModel;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.DistributedDeviceEntity;
import com.huawei.campus.cfgservice.sync.device.dao.CfgDeviceEntityDao;
import com.huawei.campus.cfgservice.sync.device.dto.DeviceQueryOutput;
import com.huawei.campus.cfgservice.sync.device.dto.QueryDevicesCondition;
import com.huawei.common.board.BoardUtil;
import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.LswConfigReviseCallback;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.model.LswInterfaceDeviceModeConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceMap;
import com.huawei.lsw.lswinterface.model.LswInterfacesConfig;
import com.huawei.lsw.lswinterface.util.board.ChangeDeviceModeDelegate;
import com.huawei.lsw.lswinterface.util.board.DynamicInterfaceUtil;
import com.huawei.lsw.lswinterface.util.devicetemp.DeviceTemplateProcessUtil;
import com.huawei.lsw.lswinterface.util.refreshports.LswInterfaceRefreshPortsUtil;
import com.huawei.lsw.lswinterface.util.view.LswInterfaceSiteViewUtil;
import com.huawei.lsw.lswinterface.util.vlan.LswInterfaceMgrVlanUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business.Board;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接口管理下发配置工具类
 *
 */
public final class LswInterfaceHandlerUtil {

    /**
     *  记录日志
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceHandlerUtil.class);

    /**
     * 删除单板接口
     */
    private static final String BOARD_INTERFACE_DELETE = "boardInterfaceDelete";

    /**
     * The private constructor blocks instantiation, because every member is static.
     */
    private LswInterfaceHandlerUtil() {
    }

    /**
     * 查询场景下所有接口管理
     * @param queryMap 查询参数
     * @param boardAndIntfConfigsMap 单板对应的接口配置
     * @return 返回场景接口
     */
    public static Object queryAllInterfacesBySite(MultivaluedMap<String, String> queryMap,
            Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap,
            ConfigObject configObject) throws BaseException {
        // Wraps the supplied board-to-template map in a fresh LswInterfaceMap, the form the site
        // view helper takes.
        LswInterfaceMap interfaceMap = new LswInterfaceMap();
        interfaceMap.setBoardAndIntfConfigsMap(boardAndIntfConfigsMap);
        QueryDevicesCondition input = new QueryDevicesCondition();
        // Only the first value of the "key" query parameter becomes the device filter. When the
        // parameter is absent, getFirst returns null and the condition carries a null key.
        input.setKey(queryMap.getFirst("key"));
        // The device query is scoped by the config object's id, so configObject must identify a
        // site here.
        input.setSiteId(configObject.getObjectId());
        DeviceQueryOutput output = CfgDeviceEntityDao.getInstance().getDevices(input);

        // The DAO output is dereferenced directly, so getDevices must return a non-null output.
        return LswInterfaceSiteViewUtil.getInstance().getObjectGroupInterfacesByDeviceGroupId(queryMap, interfaceMap, configObject, output.getDeviceEntities());
    }

    /**
     * 查询场景下所有接口管理
     * @param queryMap 查询参数
     * @param boardAndIntfConfigsMap 单板对应的接口配置
     * @return 返回场景接口
     */
    public static Object queryAllInterfaceInSite(MultivaluedMap<String, String> queryMap,
            Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap,
            ConfigObject configObject) throws BaseException {
        LswInterfaceMap interfaceMap = new LswInterfaceMap();
        interfaceMap.setBoardAndIntfConfigsMap(boardAndIntfConfigsMap);
        // This query differs from queryAllInterfacesBySite in three ways: devices are fetched as
        // stack beans by site id, no "key" filter is built, and the query map goes to the paging
        // view unchanged.
        List<DeviceStackBean> deviceStackLists = LswInterfaceSiteViewUtil.getInstance().getDeviceStackBeansBySiteId(configObject.getObjectId());

        return LswInterfaceSiteViewUtil.getInstance().getPageInterfacesByDeviceGroupId(queryMap, interfaceMap, configObject, deviceStackLists);
    }

    /**
     * The parsed northbound data and object are handed to a new ChangeDeviceModeDelegate. The
     * outcome of compute is not inspected, and an empty ConfigData is always returned, so problems
     * reach the caller only as a thrown BaseException.
     */
    public static Object changeDeviceMode(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject) throws BaseException { // 修改设备模式
        LOGGER.info("changeDeviceMode start. ");
        ChangeDeviceModeDelegate deviceModeDelegate = new ChangeDeviceModeDelegate(specialNorthboundData, northboundObject);
        deviceModeDelegate.compute();
        return new ConfigData();
    }

    /**
     * 获取LSW设备模式接口对象
     */
    public static Object getSpecialNorthboundObject(String body) throws ValidatorException {
        // Parses the raw request body into an LswInterfaceDeviceModeConfig through the framework
        // helper, which may raise ValidatorException.
        return ConfigFrameworkCommonUtil.getInstance()
                .getSpecialNorthboundObject(LswInterfaceDeviceModeConfig.class, body);
    }

    /**
     * 设备删除时，将成员设备从堆叠中清除
     *
     * @param distributedDeviceEntity 被删除的设备
     */
    public static void onDeviceRemoved(DistributedDeviceEntity distributedDeviceEntity) {
        // Logging happens before the null check, so a null entity still produces a log line and
        // then returns quietly.
        LOGGER.info("onDeviceRemoved deviceEntity is {}", distributedDeviceEntity);
        if (null == distributedDeviceEntity) {
            return;
        }
        // Only devices whose NE type is exactly "LSW" are processed. The literal is on the left,
        // so a null NE type skips the block instead of throwing.
        if ("LSW".equals(distributedDeviceEntity.getNeType())) {
            // The member is removed from its stack before the all-online check below runs, so that
            // check runs against the stack after this member has left it.
            LswInterfaceStackUtil.removeStackMemberFromStack(distributedDeviceEntity.getTenantId(),
                    distributedDeviceEntity.getNeId(),
                    distributedDeviceEntity.getDeviceId());

            LswInterfaceStackUtil.sendWholeConfigWhenMemberAllOnline(distributedDeviceEntity.getNeId());
        }
    }

    /**
     * 上线后重新纳管配置
     * @param deviceEntity 设备entity对象
     */
    public static String reviseConfig(DeviceEntity deviceEntity) {
        // deviceEntity is dereferenced for logging, so a null entity fails here with a
        // NullPointerException.
        LOGGER.info("reviseConfig start. deviceId = {}, esn = {}", deviceEntity.getId(), deviceEntity.getEsn());

        //  处理单板独有接口不在线上报警
        DynamicInterfaceUtil.doReviceConfigAlarm(deviceEntity);

        // The board alarm handling above always runs before the revise. Each call uses a new
        // callback, and its result string is returned unchanged.
        LswConfigReviseCallback deviceConfigReviseCallback = new LswConfigReviseCallback();
        return deviceConfigReviseCallback.deviceConfigRevise(deviceEntity, false);
    }

    /**
     * 旧配置过滤
     * @param oldConfig 表里存的未经配置相关字段的处理
     * @return 过滤后的配置
     */
    public static DataObject filterOldConfig(DataObject oldConfig) {
        return LswInterfaceUtil.filterOldConfig(oldConfig);
    }

    /**
     * 增量下发后成功后回调处理
     * @param completedModel 增量下发完成信息
     */
    public static void onIncrementConfigSendCompleted(IncrementConfigCompletedModel completedModel) {
        // Completion events of other businesses are ignored. Processing continues only when the
        // business id equals the fully qualified name of LswInterfacesBusiness. Because this is a
        // string literal, moving or renaming that class would make the check never match.
        if (!"org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness".equals(completedModel.getBusinessId())) {
            // When the event does match, the port refresh runs first and the message send to the
            // application security component follows, both with the same completion model.
            return;
        }

        //  刷新端口上联/管理状态属性
        LswInterfaceRefreshPortsUtil.refreshLswPorts(completedModel);

        //  发送应用安全组件MQ消息
        IncrementConfigSendCompletedUtil.sendSaApplicationDmq(completedModel);
    }

    /**
     * 删除校验
     * @param ids 待删除的接口IDs
     * @param deviceId 设备Id
     * @param config 旧数据json,ST的运行配置
     * @param isDeviceTemplate 是否为设备模板
     * @return 返回删除成功的接口Ids
     */
    public static List<String> deleteConfigIdsValidate(List<String> ids, String deviceId,
                                                       DataObject config, boolean isDeviceTemplate) throws ValidatorException {
        // Returns the ids the delete helper accepts for deletion; a rejected request surfaces as
        // ValidatorException.
        return LswInterfaceDeleteConfigUtil.deleteConfigIdsValidate(ids, deviceId, config, isDeviceTemplate);
    }

    /**
     * 是否删除单板接口
     * @param adapterParams 请求的URL中的参数
     * @return 表示是否是删除单板接口
     */
    public static boolean isBoardInterfaceDelete(String adapterParams) {
        // Compares the raw adapter parameter from the URL with "boardInterfaceDelete"; a null
        // parameter gives false.
        return BOARD_INTERFACE_DELETE.equals(adapterParams);
    }

    /**
     * 查询聚合接口下的成员接口
     * @param oldConfig 原配置JOSN
     * @return 成员接口名字集合
     */
    public static Set<String> queryEthTrunkMembers(DataObject oldConfig) {
        // The cast requires filterOldConfig to yield an LswInterfacesBusiness. Any other
        // DataObject type throws ClassCastException, while null passes through to the Eth-Trunk
        // helper.
        LswInterfacesBusiness oldBusiness = (LswInterfacesBusiness) filterOldConfig(oldConfig);
        return EthTrunkUtil.getAllEthTrunMems(oldBusiness);
    }

    /**
     * 聚合接口成员接口添加标示isMemberOfEthTrunk
     * @param lswInterfacesBusiness 北向接口入参
     * @param ethMembers 成员接口名字集合
     * @return 添加标志的北向接口入参
     */
    public static LswInterfacesBusiness addEthTrunkMemberFlag(LswInterfacesBusiness lswInterfacesBusiness, Set<String> ethMembers) {
        return EthTrunkUtil.addIsMemberOfEthTrunk(lswInterfacesBusiness, ethMembers);
    }

    /**
     * LSW增加操作日志标志为operationLogFlag
     * @param lswInterfacesBusiness 北向接口数据
     * @return boolean 是否记录操作日志
     */
    public static boolean checkOperationLogFlag(LswInterfacesBusiness lswInterfacesBusiness) {
        // The device ESN field is used as a marker here. Only the exact value "operationLogFlag"
        // enables operation logging, and a null ESN gives false.
        return "operationLogFlag".equals(lswInterfacesBusiness.getDeviceEsn());
    }

    /**
     * 删除接口将删除的接口配置转换成默认配置
     * @param template deviceTemplate对象
     * @param ids 待删除的接口ids
     * @param oldConfig 原配置JSON
     * @param configObject ConfigObject对象
     * @return 更改为默认配置的接口
     * @throws BaseException 异常
     */
    public static DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            ConfigObject configObject) throws BaseException {
        // Used for device-template deletion, since it takes the ConfigTemplate.
        // deleteToTotalConfig below takes a ConfigData instead.
        return LswInterfaceDeleteConfigUtil.deleteToChangeConfig(template, ids, oldConfig, configObject);
    }

    /**
     * 删除接口将删除的接口配置转换成默认配置
     * @param ids 待删除的接口ids
     * @param oldConfig 原配置JSON
     * @param configData ConfigData对象
     * @return 更改为默认配置的接口
     * @throws BaseException 异常
     */
    public static DataObject deleteToTotalConfig(List<String> ids, DataObject oldConfig, ConfigData configData)
            throws BaseException {
        return LswInterfaceDeleteConfigUtil.deleteToTotalConfig(ids, oldConfig, configData);
    }

    /**
     *  获取变更配置下发列表
     * @param changeConfig 增量差异配置
     * @return List<ConfigFeatureItemStateModel> 变更配置下发列表
     */
    public static List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) {
        return LswInterfaceQueryUtil.getConfigItemList(changeConfig);
    }

    /**
     * 转换对外查询接口
     * @param queryMap 查询参数
     * @param boardAndIntfConfigsMap 单板对应的接口配置
     * @return 查询结果视图
     */
    public static Object convertToView(MultivaluedMap<String, String> queryMap,
            Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap, ConfigObject configObject)
            throws BaseException {
        return LswInterfaceQueryUtil.convertToView(queryMap, boardAndIntfConfigsMap, configObject);
    }

    /**
     * 将北向下发配置转换成内部数据
     * @param body  下发配置
     * @param configObj 设备或者场景数据
     * @param intfBoardModelMap 单板接口映射
     * @param oldConfig 旧配置
     * @return BusinessModel 新配置
     */
    public static DataObject convertToChangeConfig(LswInterfacesConfig body, ConfigObject configObj,
            DataObject oldConfig, Map<String, String> intfBoardModelMap) throws BaseException {
        // intfBoardModelMap is the interface-to-board-model mapping that fetchBoardIfConfig and
        // dealWithBoards produce.
        return ConvertToChangeConfigUtil.convertToChangeConfig(body, configObj, oldConfig, intfBoardModelMap);
    }

    /**
     * doAfterSave后续处理:多业务保存
     * @param objectId deviceID
     * @param config 待下发的数据
     * @param newConfig 待增量下发的最新数据
     * @param originConfig 原配置
     * @param globalParam 全局参数
     */
    public static void doAfterSave(String objectId, LswInterfacesConfig config, DataObject newConfig,
            DataObject originConfig, GlobalParam globalParam) throws BaseException {
        DoAfterSaveUtil.doAfterSave(objectId, config, newConfig, originConfig, globalParam);
    }

    /**
     * 将失败项转换成失败配置
     * @param failedConfigStates 失败项
     * @param oldLswInterfaces 旧数据
     * @param configObject configObject对象
     * @return LSWInterface 数据
     */
    public static DataObject convertToFailedConfig(List<FeatureItemStateContent> failedConfigStates,
            LswInterfacesBusiness oldLswInterfaces, ConfigObject configObject)
            throws BaseException {
        return ConvertToFailedConfigUtil.convertToFailedConfig(
                failedConfigStates, oldLswInterfaces, configObject);
    }

    /**
     * 设备模板数据转换成设备数据
     * @param configObj  ConfigObject对象
     * @param oldConfig 设备模板数据
     * @return 设备接口数据
     */
    public static LswInterfacesBusiness configTemplate2Device(ConfigObject configObj, ConfigTemplate oldConfig)
            throws BaseException {
        return ConfigTemplate2DeviceUtil.configTemplate2Device(configObj, oldConfig);
    }

    /**
     * 接口管理通用校验
     * @param body 北向json配置
     * @param globalParam globalParam
     * @throws BaseException BaseException
     */
    public static void validator(LswInterfacesConfig body, GlobalParam globalParam) throws BaseException {
        // The branch is chosen by the device-template flag. Templates get validatorDeviceTemplate,
        // then validatorAllTemplateDevices, then the template Sac check. Ordinary requests get the
        // general validator with a null third argument and then the device Sac check. Each step
        // can stop the chain by throwing.
        if (globalParam.isDeviceTemplate()) {
            ValidatorUtil.validatorDeviceTemplate(body, globalParam);
            ValidatorUtil.validatorAllTemplateDevices(body, globalParam);
            SacValidatorUtil.validatorDeviceTemplateSac(body.getLswInterfaceInfoConfigList(), globalParam);
        } else {
            ValidatorUtil.validator(body, globalParam, null);
            SacValidatorUtil.validatorSac(body.getLswInterfaceInfoConfigList(), globalParam);
        }
    }

    /**
     * 处理单板支持的接口及其模板信息
     * @param deviceIdAndSlotsMap 存放所设备Id对应的单板信息
     * @param boards 设备所有单板信息
     * @param boardIntfConfigs 所有支持的接口模板信息
     * @param intfBoardModelMap 接口和所属单板的信息
     * @param boardAndIntfConfigsMap 单板支持的接口
     */
    public static void dealWithBoards(Map<String, List<BoardInfoDto>> deviceIdAndSlotsMap,
            List<Board> boards, List<DefaultInterfaceConfigsDto> boardIntfConfigs,
            Map<String, String> intfBoardModelMap,
            Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap) {
        // Returns nothing, so results reach the caller only through the collections passed in;
        // fetchBoardIfConfig reads its two fresh collections back after this call.
        FetchBoardIfConfigUtil.dealWithBoards(
                deviceIdAndSlotsMap, boards, boardIntfConfigs, intfBoardModelMap, boardAndIntfConfigsMap);
    }

    /**
     * 获取class,用于更新、删除动作时指定泛型数据
     * @return Class<?> Class
     */
    public static Class<?> getUiConfigClass() {
        // Always LswInterfacesConfig, the same type that validator, convertToChangeConfig and
        // doAfterSave take as the northbound body.
        return LswInterfacesConfig.class;
    }

    /**
     * 从内存获取当前LSW所有模板
     * @return 当前设备所有支持的模板
     */
    public static Map<String, List<DefaultInterfaceConfigsDto>> fetchBoardAndIntCfgMap() {
        // The map is read from the InterfaceStaticMap singleton at call time; getAllIfs in the
        // list utility uses the same source.
        return InterfaceStaticMap.getInstance().fetchBoardAndIntfConfigsMap();
    }

    /**
     * 将ConfigObject、northboundObject、HttpServletRequest转换成ConfigFrameworkLogObjects
     * @param objectId ID
     * @param objectType 对象类型
     * @param request HttpServletRequest
     * @param northboundObject NorthboundObject
     * @param exception 异常
     * @return List<ConfigFrameworkLogObject> 结果
     */
    public static List<ConfigFrameworkLogObject> convertToSegmentLogObject(String objectId,
            String objectType, HttpServletRequest request, Object northboundObject, BaseException exception) {
        // The argument order changes here: the helper takes the request first, followed by
        // objectId, objectType, northboundObject and exception.
        return ConvertToSegmentLogObjectUtil.convertToSegmentLogObject(request, objectId, objectType, northboundObject, exception);
    }

    /**
     * 设备模板添加/删除设备处理
     * @param functionType EHandlerFunctionType
     * @param tenantId tenantId
     * @param deviceTemplateId deviceTemplateId
     * @param deviceIds deviceIds
     */
    public static void deviceTemplateProcess(EHandlerFunctionType functionType, String tenantId,
            String deviceTemplateId, List<String> deviceIds) {
        DeviceTemplateProcessUtil.deviceTemplateProcess(functionType, tenantId, deviceTemplateId, deviceIds);
    }

    /**
     * 通过模板ID获取绑定的设备ID集合
     *
     * @param tenantId tenantId
     * @param deviceTemplateId deviceTemplateId
     * @return 设备ID集合
     */
    public static List<String> getBindDeviceIds(String tenantId, String deviceTemplateId) throws BaseException {
        return DeviceTemplateSpi.getBindDeviceIdsByTemplateId(tenantId, deviceTemplateId);
    }

    /**
     * 获取设备单板支持的接口配置
     * @param devId 设备Id
     * @param boardAndIntfConfigsMap 单板支持的接口，key代表单板模型
     * @param boardSupportIfConfig 设备单板支持的接口信息
     * @param intfBoardModelMap 保存接口对应的单板型号，key代表接口
     */
    public static void fetchBoardIfConfig(
            String devId,
            Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap,
            ThreadLocal<List<DefaultInterfaceConfigsDto>> boardSupportIfConfig,
            ThreadLocal<Map<String, String>> intfBoardModelMap) {
        LOGGER.info("fetchBoardIfConfig start.");

        // 从单板信息表中获取设备下对应的板子信息
        Map<String, List<BoardInfoDto>> deviceIdAndSlotsMap = BoardUtil.getSlotsByDeviceId(devId);
        // The result of convert2BoardBusiness is dereferenced without a check, so it must be
        // non-null even for a device with no boards.
        List<Board> boardConfigs = BoardUtil.convert2BoardBusiness(deviceIdAndSlotsMap).getBoard();

        // When the device has no boards, neither ThreadLocal is written, so each keeps any value
        // set earlier on the same thread.
        if (!CollectionUtil.isCollectionEmpty(boardConfigs)) {
            // 各板支持的接口信息
            List<DefaultInterfaceConfigsDto> boardIntfConfigs = new ArrayList<>();

            // 接口与所属单板型号的映射
            Map<String, String> intfBoardMap = new HashMap<>();

            // The list and map are new and empty and are filled by dealWithBoards. The caller's
            // boardAndIntfConfigsMap is handed through as it is.
            dealWithBoards(deviceIdAndSlotsMap, boardConfigs, boardIntfConfigs, intfBoardMap, boardAndIntfConfigsMap);

            // The results go only to the current thread's ThreadLocals, and only after
            // dealWithBoards has returned.
            boardSupportIfConfig.set(boardIntfConfigs);
            intfBoardModelMap.set(intfBoardMap);
        }
    }

    /**
     * 查询设备的管理VLAN配置
     * @param deviceId 设备Id
     * @return 设备管理VLAN配置
     */
    public static MgrvlanBusiness getDeviceMgrvlanCfg(String deviceId, String tenantId) {
        return LswInterfaceMgrVlanUtil.getDeviceMgrvlanCfg(deviceId,tenantId);
    }

    /**
     * 过滤设备中不存在场景的设备集合
     * @param deviceIds deviceid集合
     * @return 设备Id集合
     */
    public static List<String> fliterNoSitesDevices(List<String> deviceIds) {
        return LswInterfaceDeviceMgrUtil.fliterNoSitesDevices(deviceIds);
    }
}
