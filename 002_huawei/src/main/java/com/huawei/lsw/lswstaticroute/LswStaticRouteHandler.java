/*
 * Manages static-route configuration for LSW switches inside the configuration framework, for
 * single devices and for device groups. Routes are carried in an LswStaticrouteBusiness, and
 * nearly every method reads only the StaticRouteInfos list of its first StaticRoutes element.
 * Writes turn one route DTO into a change config, merge it into the stored config, or remove
 * routes by id. Deployment and redeployment first drop routes marked Remove and routes whose
 * modify flag is false, and then send only what differs from the stored device template. The view
 * path filters and pages routes and tags each one with its device's name and ESN; for a group, it
 * collects routes from the stored template of every LSW member.
 */
package com.huawei.lsw.lswstaticroute;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.staticroute.CommonStaticRouteBusinessUtil;
import com.huawei.common.staticroute.CommonStaticRouteDto;
import com.huawei.common.staticroute.CommonStaticRouteValidateUtil;
import com.huawei.common.util.IStaticRouteErrorConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstaticroute.constants.LswStaticConstants;
import com.huawei.lsw.lswstaticroute.model.LswStaticRouteDto;
import com.huawei.lsw.lswstaticroute.model.LswStaticRoutes;
import com.huawei.lsw.lswstaticroute.util.LswStaticRouteBuildUtil;
import com.huawei.lsw.lswstaticroute.util.LswStaticRouteConfigResultUtil;
import com.huawei.lsw.lswstaticroute.util.LswStaticRouteUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.PlatformException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes.StaticRouteInfos;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers this handler under the lswstaticroute business name and its YANG business class, for
 * LSW devices and device groups; the same class name string is used below to look up stored
 * templates.
 */
@BusinessConfig(name = "lswstaticroute",
    businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness",
    neTypes = BusinessConfig.NeTypeEnum.LSW,
    objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class LswStaticRouteHandler extends AbstractConfigHandler<CommonStaticRouteDto>
        implements IStaticRouteErrorConstants, IConfigCommonConstants, LswStaticConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStaticRouteHandler.class);

    // Request bodies are bound to CommonStaticRouteDto, the same type this handler's generic
    // parameter uses for validator and convertToChangeConfig.
    public Class<?> getUiConfigClass() {
        return CommonStaticRouteDto.class;
    }

    // Produces the stored config left after removing the routes whose ids are in ids, and records
    // a delete result in configData. An empty id list returns the stored data unchanged, while
    // stored data with no routes gives null.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject dataInDb,
        DataObject dataInReq, ConfigData configData) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.warn("no saved data delete is error...");
            return dataInDb;
        }

        if (LswStaticRouteUtil.isConfigNotEmpty(dataInDb)) {
            // generateConvertConfig turns anything that is not an LswStaticrouteBusiness into an
            // empty business, so the calls below always get a business object.
            LswStaticrouteBusiness dataIn = generateConvertConfig(dataInDb);
            LswStaticrouteBusinessBuilder tempBusinessBuilder = new LswStaticrouteBusinessBuilder();

            List<StaticRoutes> mergeRoutes =
                CommonStaticRouteBusinessUtil.deleteCommonStaticRoute(ids, dataIn.getStaticRoutes(), false);
            // The delete description is built from the stored route list together with the
            // requested ids, not from the merged result.
            generateDelResult(configData, ids, dataIn.getStaticRoutes());
            tempBusinessBuilder.setStaticRoutes(mergeRoutes);
            return tempBusinessBuilder.build();
        }
        return null;
    }

    // Always replaces the delete result on configData. The success list holds a single entry whose
    // description names the deleted routes, or is empty when either ids or the stored routes are
    // empty.
    private void generateDelResult(ConfigData configData, List<String> ids,
        List<StaticRoutes> oldCommonStaticRouteList) {
        List<ConfigCommonResult> successList = new ArrayList<>();
        DeleteResult deleteResult = new DeleteResult();

        if (!CollectionUtil.isCollectionEmpty(ids) && !CollectionUtil.isCollectionEmpty(oldCommonStaticRouteList)) {
            ConfigCommonResult result = new ConfigCommonResult();
            result.setDescription(LswStaticRouteBuildUtil.buildDescrpition(oldCommonStaticRouteList, ids));
            successList.add(result);
        }

        deleteResult.setSuccessList(successList);
        configData.setDeleteResult(deleteResult);
    }

    // Builds the change config that is sent to the device for a delete. LswStaticRouteUtil picks
    // the routes named in ids out of the stored data, and buildBusinessData wraps them in a new
    // business object.
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject dataInDb)
        throws BaseException {
        LswStaticrouteBusinessBuilder builder = new LswStaticrouteBusinessBuilder();
        List<StaticRoute> deleteStaticRoute = LswStaticRouteUtil.deleteStaticRoute(ids, dataInDb, false);
        return LswStaticRouteUtil.buildBusinessData(builder, deleteStaticRoute);
    }

    // Redeploys a device's stored config. The routes go through filterOldConfig and then
    // filterNoDeleteRoute, and the base reconfig runs only when a non-null config is left.
    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig, String policyIdentify) {
        if (null == devConfig || null == devConfig.getConfigContent()) {
            LOGGER.error("devConfig is null");
            return;
        }
        LOGGER.info("deviceId is {} grpConfig is {} devConfig is {}", deviceId,
            CommonEncodeForLog.commonEncodeForLog(grpConfig), CommonEncodeForLog.commonEncodeForLog(devConfig));

        DataObject returnConfig = filterOldConfig(devConfig.getConfigContent());
        // The order is null-safe because filterNoDeleteRoute returns null for a null input, and
        // filterOldConfig returns null when there are no routes.
        returnConfig = filterNoDeleteRoute(returnConfig);
        if (null != returnConfig) {
            devConfig.setConfigContent(returnConfig);
            super.reconfig(deviceId, grpConfig, devConfig);
        }
    }

    // Passes only one template to the base batch reconfig. The first device template wins and
    // stops the loop, after being filtered the same way as in reconfig. If there is none, the last
    // deviceGroup template seen is used.
    @Override
    public Map<String, DataObject> batchReconfig(String policyIdentify, List<ConfigTemplate> configTemplates,
        String operation) {
        ConfigTemplate configTemplate = null;
        for (ConfigTemplate template : configTemplates) {
            if ("device".equals(template.getObjectType())) {
                DataObject oldConfig = filterOldConfig(template.getConfigContent());
                oldConfig = filterNoDeleteRoute(oldConfig);
                configTemplate = template;
                // The chosen template is changed in place, so the caller's template object now
                // holds the filtered content.
                configTemplate.setConfigContent(oldConfig);
                break;
            }

            if ("deviceGroup".equals(template.getObjectType())) {
                configTemplate = template;
            }
        }
        return super.batchReconfig(policyIdentify, Collections.singletonList(configTemplate), operation);
    }

    // Deploys only the routes that differ from the stored device config, after unmodifiable routes
    // are dropped. It returns without deploying when there is no business, no StaticRoutes, or no
    // route entries left.
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
        String adapterParams) throws BaseException {
        LOGGER.info("changeConfig is {}", CommonEncodeForLog.commonEncodeForLog(changeConfig));

        LswStaticrouteBusiness changeDataNew = getRealDeployConfig(changeConfig);
        if (null == changeDataNew || CollectionUtil.isCollectionEmpty(changeDataNew.getStaticRoutes())
            || CollectionUtil.isCollectionEmpty(changeDataNew.getStaticRoutes().get(0).getStaticRouteInfos())) {
            return;
        }
        super.config(messageIdMap, policyIdentify, changeDataNew, adapterParams);
    }

    @Override
    public Object convertToView(Object o) throws BaseException {
        return o;
    }

    // Builds the paged route view. For a device group the routes come from the stored templates of
    // its LSW members; otherwise they come from the given dataObject. The servers list is then
    // completed from the deploy info.
    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> queryParam) throws BaseException {
        LswStaticRoutes staticRoutes = new LswStaticRoutes();
        LOGGER.info("convertToView obejctId = {} objectType = {} policyIdentifier is {}", getConfigObject().getObjectId(),
            getConfigObject().getObjectType(), getConfigObject().getPolicyIdentifier());
        if (EConfigObjectType.DEVICE_GROUP.equals(getConfigObject().getObjectType())) {
            convertDtosByDeviceGroup(queryParam, staticRoutes);
        } else {
            convertDtosByDevice(dataObject, queryParam, staticRoutes);
        }
        // 补充业务IP和文件服务器IP到服务器列表
        IDeployInfoSpi deployInfoSpi = IDeployInfoSpi.getInstance();
        // Without deploy info, the view is returned with its servers list as the page converters
        // left it.
        if (null == deployInfoSpi) {
            return staticRoutes;
        }
        // The contains checks keep each address from being added twice when it is already in the
        // list.
        if (StringUtils.isNotBlank(deployInfoSpi.getBusinessIP()) && !staticRoutes.getServers().contains(
            deployInfoSpi.getBusinessIP())) {
            staticRoutes.getServers().add(deployInfoSpi.getBusinessIP());
        }
        if (StringUtils.isNotBlank(deployInfoSpi.getFileServerIp()) && !staticRoutes.getServers().contains(
            deployInfoSpi.getFileServerIp())) {
            staticRoutes.getServers().add(deployInfoSpi.getFileServerIp());
        }
        return staticRoutes;
    }

    // Checks the DTO against the stored routes, or against null when nothing is stored yet.
    @Override
    public void validator(CommonStaticRouteDto commonStaticRouteDto,
        DataObject dataInDb) throws BaseException {
        if (null != dataInDb) {
            LswStaticrouteBusiness dbConfig = generateConvertConfig(dataInDb);
            CommonStaticRouteValidateUtil.validator(commonStaticRouteDto, dbConfig.getStaticRoutes());
        } else {
            CommonStaticRouteValidateUtil.validator(commonStaticRouteDto, null);
        }
    }

    // Merges the routes in the request into the stored routes with saveCommonStaticRoute. A side
    // with no route entries is passed as null. A null return means the merged result holds no
    // route entries.
    @Override
    public DataObject convertToSaveDbConfig(DataObject dataInReq, DataObject dataInDb) throws BaseException {
        LOGGER.info("convertToSaveDbConfig changeConfig is {} oldConfig is {}",
            CommonEncodeForLog.commonEncodeForLog(dataInReq), CommonEncodeForLog.commonEncodeForLog(dataInDb));
        // changeData stays null when the request has no business, no StaticRoutes, or an empty
        // first route list.
        List<StaticRoutes> changeData = null;
        if (dataInReq == null || CollectionUtil.isCollectionEmpty(generateConvertConfig(dataInReq).getStaticRoutes())
            || CollectionUtil.isCollectionEmpty(
                generateConvertConfig(dataInReq).getStaticRoutes().get(0).getStaticRouteInfos())) {
            LOGGER.info("convertToSaveDbConfig return oldConfig is {}",
                CommonEncodeForLog.commonEncodeForLog(dataInDb));
        } else {
            changeData = generateConvertConfig(dataInReq).getStaticRoutes();
        }

        List<StaticRoutes> oldData = null;
        if (dataInDb == null || CollectionUtil.isCollectionEmpty(generateConvertConfig(dataInDb).getStaticRoutes())
            || CollectionUtil.isCollectionEmpty(
                generateConvertConfig(dataInDb).getStaticRoutes().get(0).getStaticRouteInfos())) {
            LOGGER.info("convertToSaveDbConfig return changeConfig is {}",
                CommonEncodeForLog.commonEncodeForLog(dataInReq));
        } else {
            oldData = generateConvertConfig(dataInDb).getStaticRoutes();
        }

        List<StaticRoutes> returnRoutes = CommonStaticRouteBusinessUtil.saveCommonStaticRoute(changeData, oldData);
        // The emptiness check looks only at the first StaticRoutes element, the same element every
        // other method reads.
        if (CollectionUtil.isCollectionEmpty(returnRoutes) || CollectionUtil.isCollectionEmpty(
            returnRoutes.get(0).getStaticRouteInfos())) {
            return null;
        }
        LswStaticrouteBusinessBuilder builder = new LswStaticrouteBusinessBuilder();
        builder.setStaticRoutes(returnRoutes);
        return builder.build();
    }

    // Wraps the DTO's single route into a business change config.
    @Override
    public DataObject convertToChangeConfig(CommonStaticRouteDto commonStaticRouteDto,
        DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig body is {} oldConfig is {}",
            CommonEncodeForLog.commonEncodeForLog(commonStaticRouteDto), CommonEncodeForLog.commonEncodeForLog(oldConfig));
        LswStaticrouteBusinessBuilder tempBusinessBuilder = new LswStaticrouteBusinessBuilder();
        List<StaticRoute> changeStaticRoute = new ArrayList<>();
        StaticRouteBuilder builder = commonStaticRouteDto.convertToBuilder();
        // A route with no source gets lswstaticroute as its source. The DTO is updated as well, so
        // later steps that read the DTO see the same source as the built route.
        if (null == builder.getFromSource()) {
            builder.setFromSource("lswstaticroute");
            commonStaticRouteDto.setFromSource(builder.getFromSource());
        }
        changeStaticRoute.add(builder.build());
        return LswStaticRouteUtil.buildBusinessData(tempBusinessBuilder, changeStaticRoute);
    }

    // Fills the view for one device. The route list is filtered by queryValue, each match's mask
    // is rewritten through normalMask, the matches are paged, and the device name and ESN are
    // attached. The total counts all matches, not just the page.
    private void convertDtosByDevice(DataObject dataObject, MultivaluedMap<String, String> queryParam,
            LswStaticRoutes staticRoutes) throws PlatformException, ValidatorException {
        List<StaticRoute> allMatchRoutes = new ArrayList<>();
        List<LswStaticRouteDto> dtos = new ArrayList<>();
        int pageSize = LswStaticRouteUtil.getPageSize(queryParam);
        int pageIndex = LswStaticRouteUtil.getPageIndex(queryParam);
        if (null != dataObject && !CollectionUtil.isCollectionEmpty(
                ((LswStaticrouteBusiness) dataObject).getStaticRoutes())
                && !CollectionUtil.isCollectionEmpty(((LswStaticrouteBusiness) dataObject)
                .getStaticRoutes().get(0).getStaticRouteInfos())) {
            Object tempQueryValue = queryParam.getFirst("queryValue");
            String queryValue = (String) tempQueryValue;
            List<StaticRouteInfos> staticRouteInfoList =
                    ((LswStaticrouteBusiness) dataObject).getStaticRoutes().get(0).getStaticRouteInfos();
            for (StaticRouteInfos routeInfos : staticRouteInfoList) {
                StaticRoute route = routeInfos.getStaticRoute();
                if (LswStaticRouteUtil.isRouteMatch(route, queryValue)) {
                    StaticRouteBuilder builder = new StaticRouteBuilder(route);
                    // The mask is normalised before paging, so every route in the view carries the
                    // normalised form.
                    builder.setMask(String.valueOf(LswStaticRouteUtil.normalMask(route.getMask())));
                    allMatchRoutes.add(builder.build());
                }
            }
            // Example: pageIndex 2, pageSize 10 and 25 matches give toIndex min(20,25)=20 and
            // fromIndex min(10,20)=10, so the page is matches 10 to 19. For pageIndex 4, both
            // indexes clamp to 25 and the page is empty instead of subList throwing. pageIndex
            // must be at least 1, otherwise fromIndex is negative.
            int toIndex = Math.min(pageIndex * pageSize, allMatchRoutes.size());
            int fromIndex = Math.min((pageIndex - 1) * pageSize, toIndex);
            List<StaticRoute> pagedRoutes = allMatchRoutes.subList(fromIndex, toIndex);

            // 编辑组装device领域提供的数据
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(getConfigObject().getObjectId());
            List<DeviceStackBean> stackList = null;
            // A failed stack lookup is logged and leaves stackList null. genPagedDtos then adds no
            // routes, but the total still counts every match.
            try {
                stackList = DeviceStackApiImpl.getInstance()
                    .getDeviceStackByDevIds(deviceIds, getConfigObject().getTenantId());
            } catch (BaseException e) {
                LOGGER.error("DeviceStackApiImpl getDeviceStackByDevIds error.", e);
            }
            genPagedDtos(dtos, pagedRoutes, stackList);
        } else {
            LOGGER.info("config is null");
        }
        staticRoutes.setPageIndex(pageIndex);
        staticRoutes.setPageSize(pageSize);
        staticRoutes.setTotalRecords(allMatchRoutes.size());
        staticRoutes.setRoutes(dtos);
    }

    // Takes the name and ESN from the first stack bean and the device id from the config object.
    // An empty or null stack list leaves the DTO list untouched.
    private void genPagedDtos(List<LswStaticRouteDto> staticRouteDtos, List<StaticRoute> pagedRoutes,
            List<DeviceStackBean> stackList) {
        if (CollectionUtil.isCollectionEmpty(stackList)) {
            LOGGER.error("Device or stack does not exist, No device will be configed.");
            return;
        }
        DeviceStackBean deviceStackInfo = stackList.get(0);
        String deviceName = deviceStackInfo.getName();
        String deviceId = getConfigObject().getObjectId();
        String esn = deviceStackInfo.getEsn();
        for (StaticRoute route : pagedRoutes) {
            LswStaticRouteDto router = new LswStaticRouteDto(route);
            router.setDeviceId(deviceId);
            router.setDeviceName(deviceName);
            router.setEsn(esn);
            staticRouteDtos.add(router);
        }
    }

    // When genResultByDevGrp returns true (no template service, or no stored templates), none of
    // the paging fields or routes are set on staticRoutes.
    private void convertDtosByDeviceGroup(MultivaluedMap<String, String> queryParam, LswStaticRoutes staticRoutes)
        throws BaseException {
        List<StaticRoute> allMatchRoutes = new ArrayList<>();
        List<LswStaticRouteDto> dtos = new ArrayList<>();
        int pageSize = LswStaticRouteUtil.getPageSize(queryParam);
        int pageIndex = LswStaticRouteUtil.getPageIndex(queryParam);
        Object tempQueryValue = queryParam.getFirst("queryValue");
        String queryValue = (String) tempQueryValue;
        if (genResultByDevGrp(allMatchRoutes, dtos, pageSize, pageIndex, queryValue)) {
            return;
        }
        staticRoutes.setPageIndex(pageIndex);
        staticRoutes.setPageSize(pageSize);
        staticRoutes.setTotalRecords(allMatchRoutes.size());
        staticRoutes.setRoutes(dtos);
        LOGGER.info("staticRoutes is {}", CommonEncodeForLog.commonEncodeForLog(staticRoutes));
    }

    // Returns true to tell the caller to stop. It lists the group's devices by site id, keeps
    // those of type LSW, and loads their lswstaticroute templates. It then collects matching
    // routes, pages them as in the device view, and builds DTOs. A group with no devices returns
    // false with empty lists, so the caller reports zero records.
    private boolean genResultByDevGrp(List<StaticRoute> allMatchRoutes, List<LswStaticRouteDto> dtos,
        int pageSize, int pageIndex, String queryValue) throws BaseException {
        BusinessConfigTemplateService service =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == service) {
            LOGGER.error("Get BusinessConfigTemplateService failed");
            return true;
        }
        String deviceGroupId = getConfigObject().getObjectId();
        List<DeviceStackBean> deviceStacks =
                DeviceStackApiImpl.getInstance().getDeviceStackBySiteId(deviceGroupId);
        if (!CollectionUtil.isCollectionEmpty(deviceStacks)) {
            LOGGER.info("getDevicesByDeviceGroupId size is {}", deviceStacks.size());
            // 只查询LSW类型的设备
            Map<String, DeviceStackBean> deviceMap = new HashMap<>();
            // ids keeps the LSW device ids for the template query, and deviceMap keeps their beans
            // for resolving names and ESNs later.
            List<String> ids = new ArrayList<>();
            for (DeviceStackBean device : deviceStacks) {
                if ("LSW".equals(device.getType())) {
                    deviceMap.put(device.getId(), device);
                    ids.add(device.getId());
                }
            }
            LOGGER.info("getDevicesByDeviceGroupId stackids is {}", ids);
            List<ConfigTemplate> templates = service.getTemplates(ids, getConfigObject().getTenantId(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness");
            LOGGER.info("getTemplates templates is {}", CommonEncodeForLog.commonEncodeForLog(templates));
            if (CollectionUtil.isCollectionEmpty(templates)) {
                return true;
            }
            // Maps each route's business id to the id of the device that owns it. If two devices
            // hold the same business id, the template read later overwrites the earlier entry.
            Map<String, String> businessIdAndDeviceId = new HashMap<>();
            buildBusinessAndDev(templates, allMatchRoutes, queryValue, businessIdAndDeviceId);
            LOGGER.info("allMatchRoutes is {}", CommonEncodeForLog.commonEncodeForLog(allMatchRoutes));
            int toIndex = Math.min(pageIndex * pageSize, allMatchRoutes.size());
            int fromIndex = Math.min((pageIndex - 1) * pageSize, toIndex);
            List<StaticRoute> pagedRoutes = allMatchRoutes.subList(fromIndex, toIndex);
            genStaticRouteDtos(dtos, deviceMap, businessIdAndDeviceId, pagedRoutes);
        }
        return false;
    }

    // Templates whose content fails isConfigNotEmpty are skipped. For the others, only the first
    // StaticRoutes element's route list is read.
    private void buildBusinessAndDev(List<ConfigTemplate> templates, List<StaticRoute> allMatchRoutes,
        String queryValue, Map<String, String> businessIdAndDeviceId) {
        for (ConfigTemplate template : templates) {
            DataObject config = template.getConfigContent();
            if (!LswStaticRouteUtil.isConfigNotEmpty(config)) {
                continue;
            }
            List<StaticRouteInfos> staticRouteInfoList =
                    ((LswStaticrouteBusiness) config).getStaticRoutes().get(0).getStaticRouteInfos();
            genBusinessAndDev(allMatchRoutes, queryValue, businessIdAndDeviceId, template, staticRouteInfoList);
        }
    }

    // Each DTO finds its device through the route's business id. The device name and ESN are
    // resolved by LswStaticRouteUtil from both maps.
    private void genStaticRouteDtos(List<LswStaticRouteDto> dtos, Map<String, DeviceStackBean> deviceMap,
        Map<String, String> businessIdAndDeviceId, List<StaticRoute> pagedRoutes) {
        for (StaticRoute route : pagedRoutes) {
            LswStaticRouteDto router = new LswStaticRouteDto(route);
            router.setDeviceId(businessIdAndDeviceId.get(route.getBusinessId()));
            router.setDeviceName(
                LswStaticRouteUtil.getDeviceName(deviceMap, businessIdAndDeviceId, route.getBusinessId()));
            router.setEsn(LswStaticRouteUtil.getEsn(deviceMap, businessIdAndDeviceId, route.getBusinessId()));
            dtos.add(router);
        }
    }

    // Adds each route that matches queryValue, with its mask normalised, to allMatchRoutes, and
    // records which device the route's business id belongs to.
    private void genBusinessAndDev(List<StaticRoute> allMatchRoutes, String queryValue,
        Map<String, String> businessIdAndDeviceId, ConfigTemplate template,
        List<StaticRouteInfos> staticRouteInfoList) {
        for (StaticRouteInfos routeInfos : staticRouteInfoList) {
            StaticRoute route = routeInfos.getStaticRoute();
            if (!LswStaticRouteUtil.isRouteMatch(route, queryValue)) {
                continue;
            }
            StaticRouteBuilder builder = new StaticRouteBuilder(route);
            builder.setMask(String.valueOf(LswStaticRouteUtil.normalMask(route.getMask())));
            allMatchRoutes.add(builder.build());
            businessIdAndDeviceId.put(route.getBusinessId(), template.getObjectId());
        }
    }

    // Builds one state item per route that will actually be deployed. The id is the business id,
    // the name comes from normalMask, and the operation is mapped by getOperation from the route's
    // OperationBase int value, or 0 when the route has none. When nothing is deployable, it
    // reports the unreal-deploy result with a null list and returns null.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject dataObject) throws BaseException {
        LswStaticrouteBusiness changeDataNew = getRealDeployConfig(dataObject);
        if (changeDataNew == null || changeDataNew.getStaticRoutes() == null
                || changeDataNew.getStaticRoutes().get(0).getStaticRouteInfos() == null) {
            LswStaticRouteConfigResultUtil.updateUnrealDeployConfigResult(dataObject,
                    null, getConfigObject().getObjectId());
            return null;
        }
        List<ConfigFeatureItemStateModel> items = new ArrayList<>();
        List<StaticRouteInfos> staticRouteInfoList = changeDataNew.getStaticRoutes().get(0).getStaticRouteInfos();
        for (StaticRouteInfos routeInfos : staticRouteInfoList) {
            StaticRoute bd = routeInfos.getStaticRoute();
            ConfigFeatureItemStateModel state = new ConfigFeatureItemStateModel();
            state.setId(bd.getBusinessId());
            state.setName(LswStaticRouteUtil.normalMask(bd));
            int value = 0;
            if (bd.getOperation() != null) {
                value = getOperation(bd.getOperation().getIntValue());
            }
            state.setOperation(value);
            items.add(state);
        }
        // The unreal-deploy result is reported with the full deployed route list before the items
        // are returned.
        LswStaticRouteConfigResultUtil.updateUnrealDeployConfigResult(dataObject, staticRouteInfoList,
                getConfigObject().getObjectId());
        return items;
    }

    // Works out what actually has to be deployed. A null input gives null. Otherwise unmodifiable
    // routes are dropped, and the stored device template is read. If there is no template or no
    // stored routes, the filtered change is returned as it is; otherwise LswStaticRouteUtil
    // compares it with the stored routes.
    private LswStaticrouteBusiness getRealDeployConfig(DataObject changeConfig) throws BaseException {
        if (changeConfig == null) {
            LOGGER.info("changeConfig is null");
            return null;
        }
        // 过滤不可修改的路由后，再与数据库中的配置比较得出实际下发配置
        LswStaticrouteBusiness changeDataNew = (LswStaticrouteBusiness) filterNoDeleteRoute(changeConfig);

        ConfigTemplate configTemplate = getConfigTemplate(getConfigObject().getObjectId(), EConfigObjectType.DEVICE,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness",
            getConfigObject().getTenantId());

        if (null == configTemplate) {
            LOGGER.info("configTemplate is null");
            return changeDataNew;
        }
        DataObject oldConfig = configTemplate.getConfigContent();
        LswStaticrouteBusiness dataInDb = (LswStaticrouteBusiness) oldConfig;
        if (null == dataInDb || CollectionUtil.isCollectionEmpty(dataInDb.getStaticRoutes()) || CollectionUtil
            .isCollectionEmpty(dataInDb.getStaticRoutes().get(0).getStaticRouteInfos())) {
            LOGGER.info("dataInDb staticRoutes is null");
            return changeDataNew;
        }
        LswStaticrouteBusiness changeDataNewRes = LswStaticRouteUtil.getRealDeployConfig(changeDataNew, dataInDb);
        LOGGER.info("config changeDataNew is {}", CommonEncodeForLog.commonEncodeForLog(changeDataNewRes));
        return changeDataNewRes;
    }

    // Rebuilds from the stored device config only the routes whose business ids appear in
    // failedList, so a redeploy resends just the failed items. A route is added once for every
    // failed entry with its id, so repeated ids add it more than once.
    @Override
    public DataObject convertToFailedConfig(DataObject changeData, List<FeatureItemStateContent> failedList,
        String operation) throws BaseException {
        LOGGER.info("Convert to failed config for redeploy.");
        String deviceId = getConfigObject().getObjectId();
        LOGGER.info("failed reconfig deviceId: {}", deviceId);
        String tenantId = getConfigObject().getTenantId();
        LOGGER.info("failed reconfig tenantId: {}", tenantId);
        ConfigTemplate configTemplate = getConfig(deviceId, EConfigObjectType.DEVICE,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness",
            tenantId);
        DataObject devConfig = configTemplate.getConfigContent();
        if (null == devConfig) {
            LOGGER.info("failed reconfig deviceConfig is null");
            return null;
        }

        LOGGER.info("failed reconfig deviceConfig: {}",
            CommonEncodeForLog.commonEncodeForLog(devConfig.toString()));

        LswStaticrouteBusinessBuilder tempBusinessBuilder = new LswStaticrouteBusinessBuilder();
        List<StaticRoute> staticRouteList = new ArrayList<>();
        List<StaticRouteInfos> staticRouteInfoList =
                ((LswStaticrouteBusiness) devConfig).getStaticRoutes().get(0).getStaticRouteInfos();
        for (StaticRouteInfos routeInfos : staticRouteInfoList) {
            StaticRoute route = routeInfos.getStaticRoute();
            for (FeatureItemStateContent ins : failedList) {
                if (route.getBusinessId().equals(ins.getId())) {
                    staticRouteList.add(route);
                }
            }
        }
        // buildBusinessData fills tempBusinessBuilder itself, so calling build on that same
        // builder gives the result; the return value is not needed here.
        LswStaticRouteUtil.buildBusinessData(tempBusinessBuilder, staticRouteList);
        LswStaticrouteBusiness buildLswStaticrouteBusiness = tempBusinessBuilder.build();
        LOGGER.info("redeploy static route:{}",
            CommonEncodeForLog.commonEncodeForLog(buildLswStaticrouteBusiness));
        return buildLswStaticrouteBusiness;
    }

    // Keeps every route whose operation is not Remove; routes with no operation are kept. Null is
    // returned only when there are no route entries at all. If every route is marked Remove, the
    // result is a business with an empty route list.
    @Override
    public DataObject filterOldConfig(DataObject dataObject) {
        LOGGER.info("filter config for .");
        if (null != dataObject && !CollectionUtil.isCollectionEmpty(generateConvertConfig(dataObject).getStaticRoutes())
            && !CollectionUtil.isCollectionEmpty(
                generateConvertConfig(dataObject).getStaticRoutes().get(0).getStaticRouteInfos())) {
            LswStaticrouteBusiness dbConfig = generateConvertConfig(dataObject);
            LswStaticrouteBusinessBuilder tempBusinessBuilder = new LswStaticrouteBusinessBuilder();
            List<StaticRoute> staticRouteList = new ArrayList<>();
            List<StaticRouteInfos> staticRouteInfoList = dbConfig.getStaticRoutes().get(0).getStaticRouteInfos();
            for (StaticRouteInfos routeInfos : staticRouteInfoList) {
                StaticRoute route = routeInfos.getStaticRoute();
                if (!OperationBase.Remove.equals(route.getOperation())) {
                    staticRouteList.add(route);
                }
            }
            LswStaticRouteUtil.buildBusinessData(tempBusinessBuilder, staticRouteList);
            LswStaticrouteBusiness buildLswStaticrouteBusiness = tempBusinessBuilder.build();
            LOGGER.info("filterOldConfig static route:{}",
                CommonEncodeForLog.commonEncodeForLog(buildLswStaticrouteBusiness));
            return buildLswStaticrouteBusiness;
        }
        LOGGER.warn("no static route for redeploy");
        return null;
    }

    // Drops routes whose modifyEnable is explicitly false, while a null flag counts as modifiable.
    // The input is cast directly, so it must be an LswStaticrouteBusiness when it is non-null.
    // Null is returned when there are no route entries.
    private DataObject filterNoDeleteRoute(DataObject dataObject) {
        LOGGER.info("filterNoDeleteRoute config for .");
        if (null != dataObject && !CollectionUtil.isCollectionEmpty(
                ((LswStaticrouteBusiness) dataObject).getStaticRoutes()) && !CollectionUtil
                .isCollectionEmpty(((LswStaticrouteBusiness) dataObject).getStaticRoutes()
                        .get(0).getStaticRouteInfos())) {
            LswStaticrouteBusiness dbConfig = (LswStaticrouteBusiness) dataObject;
            LswStaticrouteBusinessBuilder tempBusinessBuilder = new LswStaticrouteBusinessBuilder();
            List<StaticRoute> staticRouteList = new ArrayList<>();
            List<StaticRouteInfos> staticRouteInfoList = dbConfig.getStaticRoutes().get(0).getStaticRouteInfos();
            for (StaticRouteInfos routeInfos : staticRouteInfoList) {
                StaticRoute route = routeInfos.getStaticRoute();
                if (null != route.isModifyEnable() && !route.isModifyEnable()) {
                    continue;
                }
                staticRouteList.add(route);
            }
            LswStaticRouteUtil.buildBusinessData(tempBusinessBuilder, staticRouteList);
            LswStaticrouteBusiness res = tempBusinessBuilder.build();
            LOGGER.info("filterNoDeleteRoute static route:{}", CommonEncodeForLog.commonEncodeForLog(res));
            return res;
        }
        LOGGER.warn("no static route for redeploy");
        return null;
    }

    // Anything that is not an LswStaticrouteBusiness, null included, becomes a freshly built empty
    // business. The callers' emptiness checks on getStaticRoutes then treat it as holding no
    // routes.
    private LswStaticrouteBusiness generateConvertConfig(DataObject obj) {
        if (obj instanceof LswStaticrouteBusiness) {
            return (LswStaticrouteBusiness) obj;
        }
        return new LswStaticrouteBusinessBuilder().build();
    }
}
