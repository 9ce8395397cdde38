/*
 * Handles the firewall static-route feature for a single device. It turns one route edited in the
 * UI into a change set, merges change sets into the stored route list, and builds deletion and
 * redeploy sets. It also renders a filtered, paged view together with the device's interface
 * names. All route data lives in a FwStaticrouteBusiness, and the code here only ever reads the
 * route list of its first StaticRoutes entry. Mirror-group devices are kept in step by adding the
 * peer to device id lists and saved templates, and setConfigObject fills thread-local interface
 * data that later calls on the same thread read until clean removes it.
 */
package com.huawei.fw.fwstaticroute;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.IConfigReviseHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.ReviseDependencies;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.common.commonutil.DefaultInterfaceConfigsUtil;
import com.huawei.common.util.IStaticRouteErrorConstants;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.common.util.PageSizeValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwinterface.model.NewFwInterfaceConfig;
import com.huawei.fw.fwstaticroute.model.FwStaticRouteDto;
import com.huawei.fw.fwstaticroute.model.FwStaticRoutes;
import com.huawei.fw.fwstaticroute.validator.FwStaticRouteValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.FwStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.FwStaticrouteBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes._static.route.NextHop;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes._static.route.NextHopBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 静态路由Handler
 *
 */
@BusinessConfig(name = "fwstaticroute",
    neTypes = BusinessConfig.NeTypeEnum.FW, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE,
    businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
        + ".fwstaticroute.rev180110.FwStaticrouteBusiness")
@ReviseDependencies("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
    + ".fwinterfaces.rev160309.FwInterfacesBusiness")
public class FwStaticRouteHandler extends AbstractConfigHandler<FwStaticRouteDto>
    implements IStaticRouteErrorConstants, IConfigCommonConstants, IConfigReviseHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwStaticRouteHandler.class);

    /**
     * Page size used when the pageSize query parameter is absent or not a number; Integer.parseInt
     * throws NumberFormatException for both null and non-numeric text, so either falls back here.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * Page index used in the same way; pages count from 1, so index 1 covers matches 0 to
     * pageSize-1.
     */
    private static final int DEFAULT_PAGE_INDEX = 1;

    /**
     * Returned by reviseConfig on every path, including skipped devices and caught errors.
     */
    private static final String SUCCESS = "SUCCESS";

    /**
     * Device style passed to DefaultInterfaceConfigsUtil to fetch the default interface data
     * grouped by device type.
     */
    private static final String FW_DEVICE_STYLE = "fw";

    /**
     * Fully qualified name of the route business class, used as the policy identify when
     * convertToFailedConfig loads the stored template; it is the same string the class annotation
     * gives as businessIdentify.
     */
    private static final String BUSINESSCLS_NAME = FwStaticrouteBusiness.class.getName();

    /*默认支持的接口数据*/
    private final ThreadLocal<Map<String, List<DefaultInterfaceConfigsDto>>> defaultSupportDeviceInterfaceConfigMap =
        new ThreadLocal<>();

    /**
     * Key set of the default interface map, held per thread like the map above, so each thread
     * sees only what its own setConfigObject call stored; clean removes it.
     */
    private final ThreadLocal<Set<String>> fwTypeSet = new ThreadLocal<>();

    /**
     * Tells the framework which DTO type the UI payload is bound to.
     */
    public Class<?> getUiConfigClass() {
        return FwStaticRouteDto.class;
    }

    /**
     * Loads the default interface data for firewall devices, keyed by device type, into this
     * thread's map before the base class records the config object. getTotalFwInterfaceConfigs
     * reads that map later on the same thread, so this call must come first, and clean must follow
     * to drop the values.
     */
    @Override
    public ConfigHandler<FwStaticRouteDto> setConfigObject(ConfigObject configObject) {
        LOGGER.debug("setConfigObject start.");
        defaultSupportDeviceInterfaceConfigMap.set(
            DefaultInterfaceConfigsUtil.getDefaultInterfacesGroupByDeviceType(FW_DEVICE_STYLE));
        fwTypeSet.set(defaultSupportDeviceInterfaceConfigMap.get().keySet());
        return super.setConfigObject(configObject);
    }

    /**
     * Extends the base device list with mirror-group peers. Each device keeps its original
     * position and is directly followed by its peer when it is in a mirror group and the peer id
     * is non-empty. For a base list [A, C] where only A is paired with B, the result is [A, B, C].
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        LOGGER.debug("getDeviceIdList start.");
        List<String> deviceIdList = new ArrayList<>();
        List<String> retList = super.getDeviceIdList(objectId, objectType, tenantId);
        for (String deviceId : retList) {
            deviceIdList.add(deviceId);
            if (FwHrpUtils.isFwInMirrorGroup(deviceId)) {
                //获取镜像组成员设备
                String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceId);
                if (StringUtil.isNotEmpty(deviceIdPeer)) {
                    deviceIdList.add(deviceIdPeer);
                }
            }
        }
        return deviceIdList;
    }

    /**
     * Stores the change set as this device's template content, then writes the same content into
     * the peer's template for the same policy and tenant, so both mirror-group members hold
     * identical static-route data. The peer is loaded only after the local save, and an empty peer
     * id skips the second write.
     */
    @Override
    public void saveConfig(ConfigTemplate configTemplate, DataObject changeConfig,
        String objectId) throws BaseException {
        LOGGER.debug("saveConfig start.");

        //设置数据
        configTemplate.setConfigContent(changeConfig);
        getConfigTemplateService().saveConfigTemplate(configTemplate);

        //业务策略同步保存到镜像组成员设备
        if (FwHrpUtils.isFwInMirrorGroup(configTemplate.getObjectId())) {
            /**
             * 获取镜像组成员设备
             */
            String peerDeviceId = FwHrpUtils.getFwMirrorGroupPeerDeviceId(configTemplate.getObjectId());
            if (StringUtil.isNotEmpty(peerDeviceId)) {
                ConfigTemplate peerConfigTemplate = getConfigTemplate(peerDeviceId, EConfigObjectType.DEVICE,
                    configTemplate.getPolicyIdentify(), configTemplate.getTenantId());
                peerConfigTemplate.setConfigContent(changeConfig);
                getConfigTemplateService().saveConfigTemplate(peerConfigTemplate);
            }
        }
    }

    /**
     * Validation is delegated to the shared validator singleton together with the current device
     * id and tenant, so routes are checked against that device's data; a failure surfaces as the
     * BaseException it throws.
     */
    @Override
    public void validator(FwStaticRouteDto uiConfig, DataObject changeConfig) throws BaseException {
        LOGGER.debug("validator start.");
        FwStaticRouteValidator.getInstance()
            .validateFwStaticRoute(uiConfig, changeConfig, getConfigObject().getObjectId(),
                getConfigObject().getTenantId());
    }

    /**
     * Builds a change set holding exactly one route with one next hop from the UI DTO. A DTO with
     * an id edits an existing route and is sent as Replace; a DTO without one is new, gets a fresh
     * UUID and is sent as Merge. Before building, it records the track IP-link profile relation
     * through saveIplinkProfileRel, passing whether any stored route satisfied establishReference.
     */
    @Override
    public DataObject convertToChangeConfig(FwStaticRouteDto uiConfig, DataObject dataInDb) throws BaseException {
        LOGGER.info("ChangeConfig is {}", uiConfig);
        OperationBase operation = OperationBase.Replace;
        if (!StringUtil.isStringEmpty(uiConfig.getId())) {
            operation = OperationBase.Replace;
        } else {
            operation = OperationBase.Merge;
            // The id is assigned here, before establishReference and saveIplinkProfileRel run, so
            // the relation they handle and the route's business id use the same UUID.
            uiConfig.setId(UUIDUtil.generateUuid());
        }
        // One profile relation API instance serves both the reference lookup in the loop and the
        // relation save after it.
        IProfileRelApi service = IProfileRelApi.getInstance();
        // 配置原始数据
        FwStaticrouteBusiness dataInDb1 = null;
        if (dataInDb instanceof FwStaticrouteBusiness) {
            dataInDb1 = (FwStaticrouteBusiness) dataInDb;
        }

        boolean isFind = false;
        // The stored list is scanned only when the first StaticRoutes entry and its route list
        // exist; otherwise isFind stays false.
        if (dataInDb1 != null && dataInDb1.getStaticRoutes() != null
            && dataInDb1.getStaticRoutes().get(0) != null && dataInDb1.getStaticRoutes().get(0).getStaticRoute() != null) {
            for (StaticRoute route : dataInDb1.getStaticRoutes().get(0).getStaticRoute()) {
                // The scan stops at the first stored route for which establishReference returns
                // true.
                if (FwStaticRouteUtil.establishReference(uiConfig, service, route, getConfigObject())) {
                    isFind = true;
                    break;
                }
            }
        }
        // 保存绑定关系
        FwStaticRouteUtil.saveIplinkProfileRel(isFind, uiConfig, service, getConfigObject());
        // 将前端传过来的对象转化为驱动相关的对象
        StaticRouteBuilder staticRouteBuilder = new StaticRouteBuilder();
        LOGGER.info("[fwstaticroute] convertToChangeConfig, dto'sl id is : {}", uiConfig.getId());
        staticRouteBuilder.setOperation(operation);
        // The chosen business id is written back to the DTO on the next line, so the DTO and the
        // built route always carry the same id.
        staticRouteBuilder.setBusinessId(uiConfig.getId() == null ? UUIDUtil.generateUuid() : uiConfig.getId());
        uiConfig.setId(staticRouteBuilder.getBusinessId());
        staticRouteBuilder.setDestinationPrefix(uiConfig.getDestinationPrefixIp());
        staticRouteBuilder.setMask(uiConfig.getMask());
        // Preference is optional: null stays null, otherwise its int value is widened to Long, so
        // 60 becomes 60L.
        staticRouteBuilder.setPreference((uiConfig.getPreference() == null) ? null
            : Long.valueOf(uiConfig.getPreference().intValue()));
        // The track IP-link name set here is what deleteToChangeConfig later tests to decide
        // whether a profile relation must be removed with the route.
        staticRouteBuilder.setTrackIplinkName(uiConfig.getTrackIplinkName());
        staticRouteBuilder.setTrackId(uiConfig.getTrackIplinkId());
        // Only one next hop is built, combining the DTO's next-hop address, physical outgoing
        // interface and logical outgoing interface.
        NextHopBuilder nextHopBuilder = new NextHopBuilder();
        nextHopBuilder.setNextHopAddress(uiConfig.getNextHopAddress());
        nextHopBuilder.setOutgoingInterface(uiConfig.getNextInterface());
        nextHopBuilder.setOutgoingLogicinterface(uiConfig.getNextLogicInterface());
        List<NextHop> nextHopList = new ArrayList<>();
        nextHopList.add(nextHopBuilder.build());
        staticRouteBuilder.setNextHop(nextHopList);

        List<StaticRoute> staticRouteList = new ArrayList<StaticRoute>();
        staticRouteList.add(staticRouteBuilder.build());
        FwStaticrouteBusinessBuilder businessBuilder = new FwStaticrouteBusinessBuilder();
        // The single-route list is wrapped into the business object by the same helper the other
        // methods use to build their results.
        return FwStaticRouteUtil.buildBusinessData(businessBuilder, staticRouteList);
    }

    /**
     * Merges a change set into the stored data to produce what is saved. When nothing typed is
     * stored, the change set is saved as is, and when the change set is not a route business the
     * stored data is kept unchanged. Otherwise deleteOldStaticRoute receives the builder, the
     * stored data and the change set before the change set's routes are appended.
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject dataInDb)
        throws BaseException {
        LOGGER.debug("convertToSaveDbConfig start.");

        if (!(dataInDb instanceof FwStaticrouteBusiness)) {
            return changeConfig;
        } else if (!(changeConfig instanceof FwStaticrouteBusiness)) {
            return dataInDb;
        }

        FwStaticrouteBusiness changeConfigData = (FwStaticrouteBusiness) changeConfig;
        FwStaticrouteBusinessBuilder builder = new FwStaticrouteBusinessBuilder();
        List<StaticRoute> staticRoutes = new ArrayList<StaticRoute>();
        // The builder starts from an empty route list; the steps below fill the list reached
        // through builder.getStaticRoutes().get(0).
        FwStaticRouteUtil.buildBusinessData(builder, staticRoutes);
        // 业务数据
        FwStaticrouteBusiness dataInDb1 = (FwStaticrouteBusiness) dataInDb;
        // 从业务数据中删除即将编辑的规则
        FwStaticRouteUtil.deleteOldStaticRoute(builder, dataInDb1, changeConfigData);
        // 再讲编辑以及新增的规则添加到业务数据中
        if (changeConfigData.getStaticRoutes() != null
            && changeConfigData.getStaticRoutes().get(0).getStaticRoute() != null) {
            // This runs only when the change set's first route list is non-null; otherwise the
            // result holds just what deleteOldStaticRoute left in the builder.
            builder.getStaticRoutes().get(0).getStaticRoute().addAll(
                ((FwStaticrouteBusiness) changeConfig).getStaticRoutes().get(0).getStaticRoute());
        }
        return builder.build();
    }

    /**
     * Collects interface names of the current device to show beside the route list. The device
     * entity is filtered by the optional key query value, its interface data is assembled by
     * getTotalFwInterfaceConfigs, and handFwInterface writes the names into the result. Null is
     * returned when the device is not found, is filtered out, has no interface data, or a
     * ValidatorException is caught; convertToView treats null as an empty name list.
     */
    private List<String> getInterfacesByDeviceId(MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("[FwStaticRoute] start get fw interface!!!!");
        List<String> res = new ArrayList<String>();
        List<NewFwInterfaceConfig> fwInterfaces = null;
        String key = queryMap.getFirst("key");
        try {
            String deviceId = getConfigObject().getObjectId();
            List<String> deviceIdList = new ArrayList<>();
            deviceIdList.add(deviceId);
            List<DeviceEntity> deviceList = getDeviceEntitys(deviceIdList);
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                LOGGER.error("[FwStaticRoute] getDevicesByGroupIdAndType is null.");
                return null;
            }
            // The same list is checked for emptiness right after this call, since filtering by the
            // key value may leave no device in it.
            InterfaceUtil.filterDeviceEntityByNameWithYaml(deviceList, key);
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                return null;
            }
            fwInterfaces = getTotalFwInterfaceConfigs(deviceList);
            if (CollectionUtil.isCollectionEmpty(fwInterfaces)) {
                return null;
            }
            FwStaticRouteUtil.handFwInterface(fwInterfaces, res, getConfigObject());
            return res;

        } catch (ValidatorException e) {
            LOGGER.error("[FwStaticRouteHandler] get deviceList caught ValidatorException, ", e);
            return null;
        }

    }

    /**
     * Produces one interface config per device, in input order. Each starts from an empty
     * interface business object, which is replaced by the stored FW_INTERFACE template content
     * when that template and its content both exist; a missing template or content is logged and
     * the empty object is used instead.
     */
    private List<NewFwInterfaceConfig> getTotalFwInterfaceConfigs(List<DeviceEntity> devices)
        throws BaseException {

        List<NewFwInterfaceConfig> totalFwInterfaceConfigs = new ArrayList<>();

        //对于每个设备，对着数据库中读取数据，如果不能从数据库中获取默认使用，最后将FwInterfaces格式类的数据转换为NewFwInterfaceConfig类型
        for (DeviceEntity dev : devices) {
            List<DefaultInterfaceConfigsDto> newFwInterfaceConfigs = null;
            DataObject dataInDb = new FwInterfacesBusinessBuilder().setFwGvlanBusiness(
                new ArrayList<>()).setFwInterface(new ArrayList<>()).build();
            LOGGER.info("[FwStaticRouteHandler] init dataObject is :{}", dataInDb);

            ConfigTemplate tem =
                getConfigTemplate(dev.getId(), EConfigObjectType.DEVICE,
                    EPolicyIdentify.FW_INTERFACE.getValue(), getConfigObject().getTenantId());
            if (null == tem) {
                LOGGER.error("Can'tf get temp by dev id :{}", CommonEncodeForLog.commonEncodeForLog(dev.getId()));
            } else if (null == tem.getConfigContent()) {
                LOGGER.error("Can'tf get temp content by dev id :{}",
                    CommonEncodeForLog.commonEncodeForLog(dev.getId()));
            } else {
                dataInDb = tem.getConfigContent();
                LOGGER.info("[FwStaticRouteHandler] dataObject from ConfigTemplate get is :{}", dataInDb);
            }
            // Default interfaces come from the thread-local map filled by setConfigObject and are
            // looked up by device model; an empty map or a model with no entry leaves the list
            // null for getNewFwInterfaceConfig.
            if (!CollectionUtil.isMapEmpty(defaultSupportDeviceInterfaceConfigMap.get()) && defaultSupportDeviceInterfaceConfigMap.get().containsKey(dev.getModel())) {
                newFwInterfaceConfigs = defaultSupportDeviceInterfaceConfigMap.get().get(dev.getModel());
            }
            NewFwInterfaceConfig devFwInterfaceConfig = FwStaticRouteUtil.getNewFwInterfaceConfig(newFwInterfaceConfigs, dataInDb, dev);
            totalFwInterfaceConfigs.add(devFwInterfaceConfig);
        }
        return totalFwInterfaceConfigs;
    }

    /**
     * The single-argument view returns the stored data as is; the paged view below is the one that
     * builds FwStaticRoutes.
     */
    @Override
    public Object convertToView(Object dataInDb) throws BaseException {
        return dataInDb;
    }

    /**
     * Builds one page of routes that match the queryValue filter, together with the match count
     * and the device's interface names. Routes are filtered first and then paged, so totalRecords
     * counts matches, not all stored routes. When nothing is stored, the result still carries page
     * index, page size and interface names, with zero records and no route list set.
     */
    @Override
    @PageSizeValidator
    public Object convertToView(DataObject dataInDb, MultivaluedMap<String, String> queryMap)
        throws BaseException {
        String strPageSize = queryMap.getFirst("pageSize");
        String strPageIndex = queryMap.getFirst("pageIndex");
        int pageSize = DEFAULT_PAGE_SIZE;
        try {
            pageSize = Integer.parseInt(strPageSize);
        } catch (NumberFormatException e) {
            LOGGER.warn("page size illegeal use defualt...");
        }
        int pageIndex = DEFAULT_PAGE_INDEX;
        try {
            pageIndex = Integer.parseInt(strPageIndex);
        } catch (NumberFormatException e) {
            LOGGER.warn("page index illegeal use defualt...");
        }
        List<String> fwinterfaceNameList = new ArrayList<String>();
        List<String> interfaceNames = getInterfacesByDeviceId(queryMap);
        if (interfaceNames != null) {
            fwinterfaceNameList.addAll(interfaceNames);
        }
        // 构造view模型所需要的对象
        FwStaticRoutes fwStaticRoutes = new FwStaticRoutes();
        LOGGER.info("[FwStaticRoute] convertToView, config is : {}", dataInDb);

        if (dataInDb instanceof FwStaticrouteBusiness
            && !CollectionUtil.isCollectionEmpty(((FwStaticrouteBusiness) dataInDb).getStaticRoutes())
            && !CollectionUtil.isCollectionEmpty(
            ((FwStaticrouteBusiness) dataInDb).getStaticRoutes().get(0).getStaticRoute())) {

            List<StaticRoute> staticRouteList =
                ((FwStaticrouteBusiness) dataInDb).getStaticRoutes().get(0).getStaticRoute();
            String queryValue = queryMap.getFirst("queryValue");
            List<StaticRoute> allMatchRoutes = new ArrayList<StaticRoute>();
            for (StaticRoute route : staticRouteList) {
                // isRouteMatch judges each route against the raw queryValue, which is null when
                // that parameter is absent.
                if (FwStaticRouteUtil.isRouteMatch(route, queryValue)) {
                    allMatchRoutes.add(route);
                }
            }
            // toIndex is pageIndex*pageSize capped at the match count; for 45 matches, size 20 and
            // index 3 it is min(60, 45) = 45.
            int toIndex =
                pageIndex * pageSize > allMatchRoutes.size() ? allMatchRoutes.size() : pageIndex * pageSize;
            // 页码超出范围时返回空页
            int fromIndex = Math.min((pageIndex - 1) * pageSize, toIndex);
            // With 45 matches and size 20, index 3 gives fromIndex min(40, 45) = 40 and a page of
            // five routes, while index 4 gives min(60, 45) = 45 and an empty page.
            List<StaticRoute> onePage = allMatchRoutes.subList(fromIndex, toIndex);
            List<FwStaticRouteDto> viewConfigs = new ArrayList<FwStaticRouteDto>();
            for (StaticRoute data : onePage) {
                // Each route on the page becomes a DTO through the FwStaticRouteDto constructor.
                viewConfigs.add(new FwStaticRouteDto(data));
            }
            fwStaticRoutes.setPageIndex(pageIndex);
            fwStaticRoutes.setPageSize(pageSize);
            fwStaticRoutes.setTotalRecords(allMatchRoutes.size());
            fwStaticRoutes.setFwInterfaceName(fwinterfaceNameList);
            fwStaticRoutes.setRoutes(viewConfigs);
            return fwStaticRoutes;
        } else {
            fwStaticRoutes.setPageIndex(pageIndex);
            fwStaticRoutes.setPageSize(pageSize);
            fwStaticRoutes.setTotalRecords(0);
            fwStaticRoutes.setFwInterfaceName(fwinterfaceNameList);
            return fwStaticRoutes;
        }
    }

    /**
     * Reports one state item per stored route, carrying the route's business id, a name built by
     * normalMask and an operation code. A route with no operation gets code 0; otherwise the
     * operation's int value is mapped through getOperation. Null is returned when the data is not
     * a route business or its first route list is null.
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject dataInDb)
        throws BaseException {
        LOGGER.debug("getConfigItemList start.");
        if (dataInDb instanceof FwStaticrouteBusiness
            && ((FwStaticrouteBusiness) dataInDb).getStaticRoutes() != null
            && ((FwStaticrouteBusiness) dataInDb).getStaticRoutes().get(0).getStaticRoute() != null) {
            List<ConfigFeatureItemStateModel> itemStates =
                new ArrayList<ConfigFeatureItemStateModel>();
            for (StaticRoute bd : ((FwStaticrouteBusiness) dataInDb).getStaticRoutes().get(0).getStaticRoute()) {
                ConfigFeatureItemStateModel state = new ConfigFeatureItemStateModel();
                state.setId(bd.getBusinessId());
                state.setName(FwStaticRouteUtil.normalMask(bd));
                state.setOperation(bd.getOperation() == null ? 0 :
                    getOperation(bd.getOperation().getIntValue()));
                itemStates.add(state);
            }
            return itemStates;
        }
        return null;
    }

    /**
     * Builds a redeploy set from this device's stored template, keeping only stored routes whose
     * business id equals the id of some failed item. Routes stay in stored order, and a route is
     * added once per failed item naming it, so a repeated failed id repeats the route. Null is
     * returned when no route is stored.
     */
    @Override
    public DataObject convertToFailedConfig(DataObject changeConfig, List<FeatureItemStateContent> failedConfigStates,
            String functionSource) throws BaseException {
        LOGGER.info("[fwstaticroute] Convert to failed config for redeploy.");
        String policyIdentify = BUSINESSCLS_NAME;
        ConfigTemplate templateInDb = getConfig(getConfigObject().getObjectId(), EConfigObjectType.DEVICE, policyIdentify,
            getConfigObject().getTenantId());
        DataObject dataInDb = templateInDb.getConfigContent();

        FwStaticrouteBusiness dataInDbFwStaticrouteBusiness = (FwStaticrouteBusiness) dataInDb;
        if (dataInDbFwStaticrouteBusiness != null && !CollectionUtil.isCollectionEmpty(
                dataInDbFwStaticrouteBusiness.getStaticRoutes()) && !CollectionUtil.isCollectionEmpty(
                dataInDbFwStaticrouteBusiness.getStaticRoutes().get(0).getStaticRoute())) {
            FwStaticrouteBusinessBuilder builder = new FwStaticrouteBusinessBuilder();
            List<StaticRoute> staticRoutes = new ArrayList<StaticRoute>();
            // Routes are added to staticRoutes after it is passed to buildBusinessData, so the
            // built result depends on the builder keeping this same list; filterOldConfig relies
            // on the same thing.
            FwStaticRouteUtil.buildBusinessData(builder, staticRoutes);
            for (StaticRoute route : dataInDbFwStaticrouteBusiness.getStaticRoutes().get(0).getStaticRoute()) {
                for (FeatureItemStateContent failedConfig : failedConfigStates) {
                    if (route.getBusinessId().equals(failedConfig.getId())) {
                        staticRoutes.add(route);
                    }
                }
            }
            LOGGER.info("[fwstaticroute]redeploy static route:{}", builder.build());
            return builder.build();
        } else {
            LOGGER.warn("[fwstaticroute] no static route for redeploy");
            return null;
        }
    }

    /**
     * Keeps every stored route whose operation is not Remove, including routes with no operation,
     * as the data for a full redeploy; null is returned when no route is stored.
     */
    @Override
    public DataObject filterOldConfig(DataObject dataInDb) {
        LOGGER.info("filter config for .");
        if (dataInDb instanceof FwStaticrouteBusiness
            && !CollectionUtil.isCollectionEmpty(((FwStaticrouteBusiness) dataInDb).getStaticRoutes())
            && !CollectionUtil.isCollectionEmpty(
            ((FwStaticrouteBusiness) dataInDb).getStaticRoutes().get(0).getStaticRoute())) {
            FwStaticrouteBusiness dataInDb1 = (FwStaticrouteBusiness) dataInDb;
            FwStaticrouteBusinessBuilder builder = new FwStaticrouteBusinessBuilder();
            List<StaticRoute> staticRoutes = new ArrayList<StaticRoute>();
            FwStaticRouteUtil.buildBusinessData(builder, staticRoutes);
            // 再将所有非删除状态的数据重新灌入
            for (StaticRoute vlan : (dataInDb1).getStaticRoutes().get(0).getStaticRoute()) {
                if (!OperationBase.Remove.equals(vlan.getOperation())) {
                    staticRoutes.add(vlan);
                }
            }
            LOGGER.info("redeploy static route:{}", CommonEncodeForLog.commonEncodeForLog(builder.build()));
            return builder.build();
        } else {
            LOGGER.warn("no static route for redeploy");
            return null;
        }
    }

    /**
     * 删除结构赋值
     *
     * @param template 下发模板
     * @param businessIdList 业务id
     * @param dataInDb 数据中的数据
     * @return DataObject
     * @throws BaseException 异常
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> businessIdList,
            DataObject dataInDb)
        throws BaseException {
        // Returns null when the stored data is not a route business. businessIdList must hold at
        // least one id, because its first element is logged before anything else.
        if (!(dataInDb instanceof FwStaticrouteBusiness)) {
            return null;
        }
        FwStaticrouteBusiness dataInDb1 = (FwStaticrouteBusiness) dataInDb;
        LOGGER.info("[fwstaticroute] deleteToChangeConfig, dataInDb :{}; ids :{}", dataInDb1.toString(),
            businessIdList.get(0));
        // For each requested id, every stored route with that business id that is not already
        // marked Remove yields one Remove entry. Ids are handled in list order, so repeating an id
        // repeats its entries.
        if (dataInDb1.getStaticRoutes() !=null && dataInDb1.getStaticRoutes().get(0).getStaticRoute() != null) {
            FwStaticrouteBusinessBuilder businessBuilder = new FwStaticrouteBusinessBuilder();
            IProfileRelApi service = IProfileRelApi.getInstance();
            List<StaticRoute> staticRouteList = new ArrayList<StaticRoute>();
            // 根据之前的数据 对相应的Static进行删除设置

            for (String id : businessIdList) {
                for (StaticRoute db_bell : dataInDb1.getStaticRoutes().get(0).getStaticRoute()) {
                    if (id.equals(db_bell.getBusinessId())
                        && !OperationBase.Remove.equals(db_bell.getOperation())) {
                        // A route with a track IP-link name has a profile relation keyed by its
                        // business id; the first relation found for that id is deleted before the
                        // route is marked removed.
                        if (!StringUtil.isStringEmpty(db_bell.getTrackIplinkName())) {
                            String id1 = service
                                .getProfileRelBypolicyId(db_bell.getBusinessId()).get(0)
                                .getId();
                            List<String> idss = new ArrayList<String>();
                            idss.add(id1);
                            service.deleteProfileRelByID(idss);
                        }
                        // The Remove entry copies prefix, mask, business id, next hop and
                        // preference, but not the track fields.
                        StaticRouteBuilder bell = new StaticRouteBuilder();
                        bell.setDestinationPrefix(db_bell.getDestinationPrefix());
                        bell.setMask(db_bell.getMask());
                        bell.setOperation(OperationBase.Remove);
                        bell.setBusinessId(db_bell.getBusinessId());
                        bell.setNextHop(db_bell.getNextHop());
                        bell.setPreference(db_bell.getPreference());
                        staticRouteList.add(bell.build());
                    }
                }
            }
            // An empty result is only logged; the returned business object then holds an empty
            // route list.
            if (staticRouteList.isEmpty()) {
                LOGGER.warn("[fwstaticroute] no special static route delete...");
            }
            // 封装移除的静态路由
            return FwStaticRouteUtil.buildBusinessData(businessBuilder, staticRouteList);
        } else {
            return null;
        }
    }

    /**
     * Builds the full data that remains after a delete. Both the stored data and the change set
     * must be route businesses, or null is returned. deleteOldStaticRoute is called with the
     * builder, stored data and change set; setDeleteConfigData then receives the ids, the change
     * set's routes and configData; last, the change set's routes are appended to the builder's
     * list.
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject dataInDb,
        DataObject changeConfig, ConfigData configData) throws BaseException {
        if (!(dataInDb instanceof FwStaticrouteBusiness) || !(changeConfig instanceof FwStaticrouteBusiness)) {
            LOGGER.warn("no saved data delete is error...");
            return null;
        }
        FwStaticrouteBusiness dataInDb1 = (FwStaticrouteBusiness) dataInDb;
        FwStaticrouteBusiness changeConfigData = (FwStaticrouteBusiness) changeConfig;
        FwStaticrouteBusinessBuilder builder = new FwStaticrouteBusinessBuilder();
        List<StaticRoute> staticRoutes = new ArrayList<StaticRoute>();
        FwStaticRouteUtil.buildBusinessData(builder, staticRoutes);
        // 删除旧的静态路由
        FwStaticRouteUtil.deleteOldStaticRoute(builder, dataInDb1, changeConfigData);
        FwStaticRouteUtil.setDeleteConfigData(ids, changeConfigData.getStaticRoutes().get(0).getStaticRoute(),
                configData);
        builder.getStaticRoutes().get(0).getStaticRoute()
            .addAll(changeConfigData.getStaticRoutes().get(0).getStaticRoute());
        LOGGER.info("[fwstaticroute] deleteToTotalConfig, businessBuilder is :{}", builder.build().toString());
        return (builder.build());
    }

    /**
     * Revises a firewall's static routes before it comes online. Devices that are null, have no
     * type, or whose type is not FW in any letter case are skipped. The device's uplink management
     * template is passed with the device to FwRouteReviseProcess; a BaseException there is only
     * logged, and SUCCESS is returned on every path, so the return value does not tell a failed
     * revise from a skipped one.
     */
    public String reviseConfig(DeviceEntity deviceEntity) {
        if (null == deviceEntity || null == deviceEntity.getType()
            || !"FW"
            .equals(deviceEntity.getType().toUpperCase(Locale.ENGLISH))) {
            return SUCCESS;
        }
        // deviceId、esn、type、deviceGroupId
        LOGGER.info(
            "revise fw static route before online. deviceId is {}, esn is {}, type is {}, deviceGroupId is {}",
            deviceEntity.getId(), deviceEntity.getEsn(), deviceEntity.getType(),
            deviceEntity.getDeviceGroupId());
        try {
            ConfigTemplate linkTem = getConfigTemplate(deviceEntity.getId(), EConfigObjectType.DEVICE,
                    EPolicyIdentify.UPLINK_MNG.getValue(), deviceEntity.getTenantId());
            FwRouteReviseProcess.getFwRouteReviseProcessInstance().reviseFwStaticRouter(deviceEntity, linkTem);
        } catch (BaseException e) {
            LOGGER.error("reviseConfig BaseException {}", e);
        }
        return SUCCESS;
    }

    /**
     * Runs the base cleanup and then removes both thread-local values set by setConfigObject, so
     * the next use of this thread does not see the previous device type data.
     */
    @Override
    public void clean() {
        super.clean();
        defaultSupportDeviceInterfaceConfigMap.remove();
        fwTypeSet.remove();
    }
}
