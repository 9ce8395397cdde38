/*
 * Manages AP static route configuration for the config framework. It validates a northbound
 * CommonStaticRouteDto, turns it into a one-route ApStaticrouteBusiness change, merges changes
 * into the stored configuration, and builds delete, redeploy and filtered data from stored routes.
 * convertToView pages routes from the device's own configuration or, for a device group, from the
 * stored templates of the group's AP devices, then appends the deployment's business and file
 * server addresses. Every path reads the object id, object type and tenant from the framework's
 * shared config object.
 */
package com.huawei.ap.apstaticroute;

import com.huawei.ap.apstaticroute.constants.ApStaticConstants;
import com.huawei.ap.apstaticroute.model.ApStaticRouteDto;
import com.huawei.ap.apstaticroute.model.ApStaticRoutes;
import com.huawei.ap.apstaticroute.util.ApStaticRouteLogUtil;
import com.huawei.ap.apstaticroute.util.ApStaticRouteUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.commonutil.IpAddrUtil;
import com.huawei.common.staticroute.CommonStaticRouteBusinessUtil;
import com.huawei.common.staticroute.CommonStaticRouteDto;
import com.huawei.common.staticroute.CommonStaticRouteValidateUtil;
import com.huawei.common.util.IStaticRouteErrorConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticroute.rev180525.ApStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticroute.rev180525.ApStaticrouteBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes.StaticRouteInfos;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers this handler under the "apstaticroute" business, keyed by the generated
 * ApStaticrouteBusiness class name, for AP network elements configured per device or per device
 * group.
 */
@BusinessConfig(name = "apstaticroute",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticroute"
                + ".rev180525.ApStaticrouteBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.AP},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class ApStaticRouteHandler extends AbstractConfigHandler<CommonStaticRouteDto>
        implements IStaticRouteErrorConstants, IConfigCommonConstants, ApStaticConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApStaticRouteHandler.class);

    // Reports CommonStaticRouteDto as the northbound body type, the same type as the handler's
    // generic parameter.
    public Class<?> getUiConfigClass() {
        return CommonStaticRouteDto.class;
    }

    // Computes the full configuration left after deleting the given route ids. An empty id list
    // returns oldConfig unchanged, and a stored configuration with no routes returns null.
    // Otherwise the stored StaticRoutes list and the ids go to the shared deleteCommonStaticRoute
    // helper, and its result becomes the new business object.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        // 入参异常保护
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.warn("no saved data delete is error...");
            return oldConfig;
        }
        // 没有可删除的路由信息
        ApStaticrouteBusiness dataInDb = ApStaticRouteUtil.generateConvertConfig(oldConfig);
        // The stored configuration is converted once here, so the emptiness check and the route
        // list passed to the delete helper come from the same object.
        if (!ApStaticRouteUtil.isConfigNotEmpty(dataInDb)) {
            return null;
        }
        ApStaticrouteBusinessBuilder businessBuilder = new ApStaticrouteBusinessBuilder();
        List<StaticRoutes> mergeRoutes = CommonStaticRouteBusinessUtil
                .deleteCommonStaticRoute(ids, dataInDb.getStaticRoutes(), true);
        businessBuilder.setStaticRoutes(mergeRoutes);
        return businessBuilder.build();
    }

    /**
     * 描述：删除子业务时，生成需要下发的变更配置
     *
     * @param template  模板信息
     * @param ids       需要删除业务的id
     * @param oldConfig 已下发的配置信息
     * @return 生成的下发配置
     * @throws BaseException 异常
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        ApStaticrouteBusinessBuilder businessBuilder = new ApStaticrouteBusinessBuilder();

        // The utility derives the route list for this change from the ids and the deployed config;
        // buildBusinessData then wraps it in the business builder.
        List<StaticRoute> staticRouteList = ApStaticRouteUtil.deleteStaticRoute(ids, oldConfig);
        // 生成变更配置
        return ApStaticRouteUtil.buildBusinessData(businessBuilder, staticRouteList);
    }

    /**
     * 描述：解析设备相关配置，生成ui所需数据
     *
     * @param config   北向配置数据
     * @param queryMap 北向接口入参
     * @return ui所需数据
     * @throws BaseException 异常
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // A single result object is filled by whichever branch runs and then gets the server
        // addresses appended.
        ApStaticRoutes staticRoutes = new ApStaticRoutes();
        LOGGER.info("convertToView obejctId = {} objectType = {} policyIdentifier is {}",
                getConfigObject().getObjectId(), getConfigObject().getObjectType(),
                getConfigObject().getPolicyIdentifier());

        // Only DEVICE_GROUP uses the group path. Every other object type is paged from the config
        // passed in, as a single device.
        if (EConfigObjectType.DEVICE_GROUP.equals(getConfigObject().getObjectType())) {
            convertDtosByDeviceGroup(queryMap, staticRoutes);
        } else {
            convertDtosByDevice(config, queryMap, staticRoutes);
        }
        // 添加业务IP到服务器列表中
        IDeployInfoSpi deployInfoSpi = IDeployInfoSpi.getInstance();
        String businessIp = deployInfoSpi.getBusinessIP();
        if (StringUtil.isNotEmpty(businessIp)) {
            if (!staticRoutes.getServers().contains(businessIp)) {
                staticRoutes.getServers().add(businessIp);
            }
        }

        // 添加文件服务器ip到服务器列表中
        String fileServerIp = deployInfoSpi.getFileServerIp();
        if (StringUtil.isNotEmpty(fileServerIp)) {
            if (!staticRoutes.getServers().contains(fileServerIp)) {
                staticRoutes.getServers().add(fileServerIp);
            }
        }
        return staticRoutes;
    }

    // Rejects a null body and a zero mask with separate ValidatorExceptions before any other
    // check. It then rewrites the body's destination IP with IpAddrUtil.maskRevise, which changes
    // the caller's DTO. Last, it checks the normalized body against the stored route lists.
    @Override
    public void validator(CommonStaticRouteDto body, DataObject oldConfig) throws BaseException {
        /* 入参检查 */
        if (body == null) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        // The mask is read as a number before the IP is revised, so maskRevise receives the
        // validated non-zero value.
        int mask = body.normalNumMask();
        if (mask == 0) {
            throw new ValidatorException("staticroute.validator.0x00000011");
        }

        // ip掩码格式需要输入正确，需要归一化掩码
        body.setDestinationIp(IpAddrUtil.maskRevise(body.getDestinationIp(), mask));

        // The stored config is converted and its StaticRoutes list is passed on directly, so the
        // conversion must return an object even when oldConfig holds no routes.
        ApStaticrouteBusiness oldData = ApStaticRouteUtil.generateConvertConfig(oldConfig);
        CommonStaticRouteValidateUtil.validator(body, oldData.getStaticRoutes());
    }

    // Merges the change into the stored routes through saveCommonStaticRoute. Null is returned
    // when the merge yields no StaticRoutes, or when its first entry has no route infos. Only that
    // first entry is checked; later entries are not examined.
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToSaveDbConfig changeConfig is {} oldConfig is {}", changeConfig, oldConfig);
        List<StaticRoutes> changeData = ApStaticRouteUtil.generateConvertConfig(changeConfig).getStaticRoutes();
        List<StaticRoutes> oldData = ApStaticRouteUtil.generateConvertConfig(oldConfig).getStaticRoutes();
        List<StaticRoutes> returnRoutes = CommonStaticRouteBusinessUtil.saveCommonStaticRoute(changeData, oldData);
        if (CollectionUtil.isCollectionEmpty(returnRoutes) ||
                CollectionUtil.isCollectionEmpty(returnRoutes.get(0).getStaticRouteInfos())) {
            return null;
        }
        ApStaticrouteBusinessBuilder builder = new ApStaticrouteBusinessBuilder();
        builder.setStaticRoutes(returnRoutes);
        return builder.build();
    }

    // Builds a change holding exactly one route, converted from the DTO, so each create or update
    // sends a single StaticRoute.
    @Override
    public DataObject convertToChangeConfig(CommonStaticRouteDto body, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig body is {} oldConfig is {}", body, oldConfig);

        ApStaticrouteBusinessBuilder businessBuilder = new ApStaticrouteBusinessBuilder();
        List<StaticRoute> staticRouteList = new ArrayList<>();

        StaticRouteBuilder routeBuilder = body.convertToBuilder();
        staticRouteList.add(routeBuilder.build());
        // 生成变更配置
        return ApStaticRouteUtil.buildBusinessData(businessBuilder, staticRouteList);
    }

    // Pages one device's routes for display. Pages are counted from 1: for pageIndex 2, pageSize
    // 10 and 25 routes, queryTotalIndex is 20, toIndex is 20 and the slice covers routes 10 to 19.
    // For pageIndex 4, toIndex is capped at 25 and the start is min(30, 25) = 25, which gives an
    // empty page instead of an exception.
    private void convertDtosByDevice(DataObject config, MultivaluedMap<String, String> queryMap,
            ApStaticRoutes staticRoutes) throws ValidatorException {
        int pageSize = ApStaticRouteUtil.getPageSize(queryMap);
        int pageIndex = ApStaticRouteUtil.getPageIndex(queryMap);
        List<StaticRoute> allMatchRoutes = new ArrayList<>();
        List<ApStaticRouteDto> dtos = new ArrayList<>();
        ApStaticrouteBusiness configData = ApStaticRouteUtil.generateConvertConfig(config);
        if (ApStaticRouteUtil.isConfigNotEmpty(configData)) {
            // Only the first StaticRoutes entry is read. Every route info is listed whatever its
            // operation, unlike the group path, which skips Remove entries.
            List<StaticRouteInfos> staticRouteInfoList = configData.getStaticRoutes().get(0).getStaticRouteInfos();
            for (StaticRouteInfos routeInfos : staticRouteInfoList) {
                allMatchRoutes.add(routeInfos.getStaticRoute());
            }
            int queryTotalIndex = pageIndex * pageSize;
            int toIndex = (queryTotalIndex > allMatchRoutes.size()) ? allMatchRoutes.size() : queryTotalIndex;
            List<StaticRoute> pagedRoutes =
                    allMatchRoutes.subList(Math.min((pageIndex - 1) * pageSize, toIndex), toIndex);
            DeviceEntity deviceEntity = null;
            // A failed device lookup is logged and leaves deviceEntity null. genPagedDtos then
            // returns no DTOs, while totalRecords still counts all routes.
            try {
                deviceEntity =
                        IDeviceApi.getInstance().getDeviceById(this.getConfigObject().getObjectId()).getData();
            } catch (BaseException e) {
                LOGGER.error("DeviceStackApiImpl getDeviceStackByDevIds error. e = ", e);
            }
            genPagedDtos(dtos, pagedRoutes, deviceEntity);
        }
        // Paging fields are set even when the config is empty, in which case totalRecords is 0 and
        // routes is an empty list.
        staticRoutes.setPageIndex(pageIndex);
        staticRoutes.setPageSize(pageSize);
        staticRoutes.setTotalRecords(allMatchRoutes.size());
        staticRoutes.setRoutes(dtos);
    }

    // Gives each paged route a DTO stamped with the current object id and the device's name and
    // ESN. A null device yields no DTOs at all.
    private void genPagedDtos(List<ApStaticRouteDto> dtos, List<StaticRoute> pagedRoutes,
            DeviceEntity deviceEntity) {
        if (deviceEntity == null) {
            LOGGER.error("Device or stack does not exist, No device will be configed.");
            return;
        }
        String deviceName = deviceEntity.getName();
        String deviceId = this.getConfigObject().getObjectId();
        String esn = deviceEntity.getEsn();
        for (StaticRoute route : pagedRoutes) {
            ApStaticRouteDto dto = new ApStaticRouteDto(route);
            dto.setDeviceId(deviceId);
            dto.setDeviceName(deviceName);
            dto.setEsn(esn);
            dtos.add(dto);
        }
    }

    // Pages routes across a device group. totalRecords is the number of routes gathered before
    // genResultByDevGrp stopped scanning, so it can be lower than the group's real total.
    private void convertDtosByDeviceGroup(MultivaluedMap<String, String> queryMap,
            ApStaticRoutes staticRoutes) throws BaseException {
        List<StaticRoute> allMatchRoutes = new ArrayList<>();
        List<ApStaticRouteDto> dtos = new ArrayList<>();
        int pageSize = ApStaticRouteUtil.getPageSize(queryMap);
        int pageIndex = ApStaticRouteUtil.getPageIndex(queryMap);
        genResultByDevGrp(allMatchRoutes, dtos, pageSize, pageIndex);

        staticRoutes.setPageIndex(pageIndex);
        staticRoutes.setPageSize(pageSize);
        staticRoutes.setTotalRecords(allMatchRoutes.size());
        staticRoutes.setRoutes(dtos);
        LOGGER.info("staticRoutes is {}", staticRoutes);
    }

    // Loads the group's AP devices and indexes them by id, with later duplicates overwriting
    // earlier ones. It fetches the static route templates for those ids under this tenant and
    // collects non-Remove routes template by template. With no devices or no templates it returns
    // early, leaving both lists empty.
    private void genResultByDevGrp(List<StaticRoute> allMatchRoutes, List<ApStaticRouteDto> dtos,
            int pageSize, int pageIndex) throws BaseException {
        String deviceGroupId = this.getConfigObject().getObjectId();
        List<DeviceEntity> deviceList = IDeviceApi.getInstance()
                .getDevicesByGroupIdAndType(deviceGroupId, "AP").getData();

        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            return;
        }
        LOGGER.info("getDevicesByDeviceGroupId size is {}", deviceList.size());
        Map<String, DeviceEntity> deviceMap = new HashMap<>();
        for (DeviceEntity device : deviceList) {
            deviceMap.put(device.getId(), device);
        }
        List<ConfigTemplate> templates = getConfigTemplateService()
                .getTemplates(new ArrayList<>(deviceMap.keySet()), this.getConfigObject().getTenantId(),
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                                + "apstaticroute.rev180525.ApStaticrouteBusiness");
        LOGGER.info("getTemplates templates is {}", templates);
        if (CollectionUtil.isCollectionEmpty(templates)) {
            return;
        }

        // Maps each route's business id to the object id of the template it came from. If several
        // templates share a business id, the last one scanned wins.
        Map<String, String> businessIdAndDeviceId = new HashMap<>();
        int queryTotalIndex = pageIndex * pageSize;
        for (ConfigTemplate template : templates) {
            ApStaticrouteBusiness deviceConfig =
                    ApStaticRouteUtil.generateConvertConfig(template.getConfigContent());
            if (!ApStaticRouteUtil.isConfigNotEmpty(deviceConfig)) {
                continue;
            }
            List<StaticRouteInfos> staticRouteInfoList = deviceConfig.getStaticRoutes().get(0).getStaticRouteInfos();
            genBusinessAndDev(allMatchRoutes, businessIdAndDeviceId, template, staticRouteInfoList);
            // Scanning stops once more routes have been gathered than the requested pages need.
            // With pageIndex 1 and pageSize 10, it stops at the first template that brings the
            // count past 10, which can leave well over 11 routes collected.
            if (allMatchRoutes.size() > queryTotalIndex) {
                break;
            }
        }
        LOGGER.info("allMatchRoutes is {}", allMatchRoutes);
        // Same slice arithmetic as the device path: toIndex is capped at the number collected, and
        // the start is clamped to toIndex.
        int toIndex = (queryTotalIndex > allMatchRoutes.size()) ? allMatchRoutes.size() : queryTotalIndex;
        List<StaticRoute> pagedRoutes =
                allMatchRoutes.subList(Math.min((pageIndex - 1) * pageSize, toIndex), toIndex);
        genStaticRouteDtos(dtos, deviceMap, businessIdAndDeviceId, pagedRoutes);
    }

    // Resolves each route's device through its business id. A device id missing from the map gives
    // an empty name and ESN; an unknown business id also leaves deviceId null.
    private void genStaticRouteDtos(List<ApStaticRouteDto> dtos, Map<String, DeviceEntity> deviceMap,
            Map<String, String> businessIdAndDeviceId, List<StaticRoute> pagedRoutes) {
        for (StaticRoute route : pagedRoutes) {
            ApStaticRouteDto dto = new ApStaticRouteDto(route);
            String deviceId = businessIdAndDeviceId.get(route.getBusinessId());
            dto.setDeviceId(deviceId);
            DeviceEntity deviceEntity = deviceMap.get(deviceId);
            dto.setDeviceName(Optional.ofNullable(deviceEntity).map(DeviceEntity::getName).orElse(""));
            dto.setEsn(Optional.ofNullable(deviceEntity).map(DeviceEntity::getEsn).orElse(""));
            dtos.add(dto);
        }
    }

    // Skips routes marked Remove and appends a builder copy of each remaining route. Each kept
    // route records its template's object id under its business id.
    private void genBusinessAndDev(List<StaticRoute> allMatchRoutes, Map<String, String> businessIdAndDeviceId,
            ConfigTemplate template, List<StaticRouteInfos> staticRouteInfoList) {
        for (StaticRouteInfos routeInfos : staticRouteInfoList) {
            StaticRoute route = routeInfos.getStaticRoute();
            if (OperationBase.Remove.equals(route.getOperation())) {
                continue;
            }
            StaticRouteBuilder routeBuilder = new StaticRouteBuilder(route);

            allMatchRoutes.add(routeBuilder.build());
            businessIdAndDeviceId.put(route.getBusinessId(), template.getObjectId());
        }
    }

    /**
     * 描述：记录读取配置项，用于对变更配置的下发结果
     *
     * @param changeConfig 变更配置
     * @return 变更配置项
     * @throws BaseException 异常
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Lists one state item per route info in the first StaticRoutes entry, named through
        // getRouteInfoStr. A null operation becomes 0; otherwise the YANG integer value is mapped
        // through getOperation. An empty change returns null rather than an empty list.
        ApStaticrouteBusiness changeDataNew = ApStaticRouteUtil.generateConvertConfig(changeConfig);

        if (ApStaticRouteUtil.isConfigNotEmpty(changeDataNew)) {
            List<ConfigFeatureItemStateModel> items = new ArrayList<>();
            List<StaticRouteInfos> staticRouteInfoList = changeDataNew.getStaticRoutes().get(0).getStaticRouteInfos();
            for (StaticRouteInfos routeInfos : staticRouteInfoList) {
                StaticRoute bd = routeInfos.getStaticRoute();
                ConfigFeatureItemStateModel state = new ConfigFeatureItemStateModel();
                state.setId(bd.getBusinessId());
                state.setName(ApStaticRouteUtil.getRouteInfoStr(bd));
                state.setOperation(bd.getOperation() == null ? 0 : getOperation(bd.getOperation().getIntValue()));
                items.add(state);
            }
            return items;
        }
        return null;
    }

    /**
     * 描述：当下发失败后，转化为配置下发数据进行重新下发
     *
     * @param oldConfig            旧配置
     * @param failedConfigStates   失败的配置
     * @param operation            操作
     * @return 失败的配置数据
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
            List<FeatureItemStateContent> failedConfigStates, String operation)
            throws BaseException {
        // The stored config is always fetched as a DEVICE object by the current object id,
        // whatever type the config object has.
        String deviceId = this.getConfigObject().getObjectId();
        String tenantId = getConfigObject().getTenantId();
        LOGGER.info("failed reconfig deviceId: {},tenantId: {}", deviceId, tenantId);
        ConfigTemplate configTemplate = this.getConfig(
                deviceId,
                EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                        + "apstaticroute.rev180525.ApStaticrouteBusiness",
                tenantId);

        DataObject deviceConfig = configTemplate.getConfigContent();
        // A template without content stops redeployment with null. The template itself is
        // dereferenced before this check.
        if (null == deviceConfig) {
            LOGGER.info("failed reconfig deviceConfig is null");
            return null;
        }
        LOGGER.info("failed reconfig deviceConfig: {}", deviceConfig);
        ApStaticrouteBusinessBuilder businessBuilder = new ApStaticrouteBusinessBuilder();
        List<StaticRoute> staticRouteList = new ArrayList<>();

        // The content is cast to ApStaticrouteBusiness, and only its first StaticRoutes entry is
        // scanned.
        List<StaticRouteInfos> staticRouteInfoList = ((ApStaticrouteBusiness) deviceConfig).getStaticRoutes()
                .get(0).getStaticRouteInfos();
        // Each stored route is compared with every failed item by business id. A route is added
        // once per matching item, so repeated ids in failedConfigStates add the same route more
        // than once.
        for (StaticRouteInfos routeInfos : staticRouteInfoList) {
            StaticRoute route = routeInfos.getStaticRoute();
            for (FeatureItemStateContent item : failedConfigStates) {
                if (route.getBusinessId().equals(item.getId())) {
                    staticRouteList.add(route);
                }
            }
        }
        // The returned value is not used. The builder is built on the next line, so only what
        // buildBusinessData sets on it reaches the result.
        ApStaticRouteUtil.buildBusinessData(businessBuilder, staticRouteList);

        ApStaticrouteBusiness buildApStaticrouteBusiness = businessBuilder.build();
        LOGGER.info("redeploy static route:{}", buildApStaticrouteBusiness);

        return buildApStaticrouteBusiness;
    }

    /**
     * 描述：对数据库的数据进行过滤，保留相关数据用于与当前配置进行计算，计算变更配置
     *
     * @param oldConfig 从数据库读取到的数据
     * @return 过滤后的数据
     */
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Keeps the first stored StaticRoutes entry with its Remove-marked route infos dropped,
        // and returns it as the only entry. Any later entries are left out, and a config with no
        // routes gives null.
        LOGGER.info("filter config for .");

        ApStaticrouteBusiness dbConfig = ApStaticRouteUtil.generateConvertConfig(oldConfig);
        if (!ApStaticRouteUtil.isConfigNotEmpty(dbConfig)) {
            LOGGER.warn("no static route for redeploy");
            return null;
        }

        StaticRoutes dbRoutes = dbConfig.getStaticRoutes().get(0);
        List<StaticRouteInfos> staticRouteInfoList = dbRoutes
                .getStaticRouteInfos();
        // The builder copies the stored entry's fields, and only the route info list is replaced
        // by the filtered one.
        StaticRoutesBuilder staticRoutesBuilder = new StaticRoutesBuilder(dbRoutes);
        staticRoutesBuilder.setStaticRouteInfos(staticRouteInfoList.stream()
                .filter(item -> !OperationBase.Remove.equals(item.getStaticRoute().getOperation()))
                .collect(Collectors.toList()));

        List<StaticRoutes> routes = new ArrayList<>();
        ApStaticrouteBusinessBuilder businessBuilder = new ApStaticrouteBusinessBuilder();
        routes.add(staticRoutesBuilder.build());
        businessBuilder.setStaticRoutes(routes);

        ApStaticrouteBusiness buildApStaticrouteBusiness = businessBuilder.build();
        LOGGER.info("filterOldConfig static route:{}", buildApStaticrouteBusiness);

        return buildApStaticrouteBusiness;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request,
            String objId, String objName, Object northboundObject, BaseException exception) {
        LOGGER.info("convert to ap static route log  start.");
        // The base class builds the common log object, and the static route utility then adds
        // route-specific details from the northbound object.
        ConfigFrameworkLogObject logObject =
                super.convertToLogForUI(request, objId, objName, northboundObject, exception);
        ApStaticRouteLogUtil.converToApStaticRouteLog(logObject, northboundObject, objId, objName, exception);

        return logObject;
    }

    @Override
    public ConfigFrameworkLogObject convertToDeleteLogObject(HttpServletRequest request, List<String> ids,
            BaseException exception) {
        // The base delete log is built first, then filled with the deleted ids and the current
        // config object.
        ConfigFrameworkLogObject logObject = super.convertToDeleteLogObject(request, ids, exception);
        ApStaticRouteLogUtil.setDeleteLogInfo(logObject, ids, exception, this.getConfigObject());
        return logObject;
    }
}
