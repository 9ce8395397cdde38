/*
 * Handles static-route configuration for AR devices. Route data sits under the first StaticRoutes
 * entry of an ArStaticrouteBusiness object, and every method reads only that entry. A UI body
 * becomes a change config holding one route. Change and stored configs are merged for saving, and
 * stored routes are filtered and paged into view DTOs. Routes also become per-item state records,
 * failed items are rebuilt for redeploy, and NQA and uplink settings are revised for AR devices.
 * The device or object being configured comes from the inherited getConfigObject(), which most
 * methods pass on to the helper utilities.
 */
package com.huawei.ar.arstaticroute;

import com.huawei.ar.arstaticroute.model.ArStaticRouteDto;
import com.huawei.ar.arstaticroute.model.ArStaticRoutes;
import com.huawei.ar.arstaticroute.util.ArStaticRouteUtil;
import com.huawei.ar.arstaticroute.validator.ArStaticRouteHandlerUtil;
import com.huawei.ar.arstaticroute.validator.ArStaticRouteValidator;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.IConfigReviseHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.ReviseDependencies;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.common.util.IStaticRouteErrorConstants;
import com.huawei.common.util.PageSizeValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ArStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ArStaticrouteBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes._static.route.NextHop;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes._static.route.NextHopBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AR设备静态路由配置处理
 *
 */
@BusinessConfig(name = "arstaticroute",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ArStaticrouteBusiness",
        neTypes = BusinessConfig.NeTypeEnum.AR,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE)

@ReviseDependencies("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfaces")

public class ArStaticRouteHandler extends AbstractConfigHandler<ArStaticRouteDto> implements IStaticRouteErrorConstants,
        IConfigCommonConstants, IConfigReviseHandler {
    private static final Logger LOG = LoggerFactory.getLogger(ArStaticRouteHandler.class);

    /**
     * Used when pageSize is missing or not a number, because Integer.parseInt throws
     * NumberFormatException for both null and non-numeric text.
     */
    private static final int DEFAULT_PAGE_SIZE = 20; // 当pageSize非法时默认使用20
    private static final int DEFAULT_PAGE_INDEX = 1; // 当pageIndex非法时默认使用1

    /**
     * Reports ArStaticRouteDto as the body type this handler accepts.
     */
    @Override
    public Class<?> getUiConfigClass() {
        return ArStaticRouteDto.class;
    }

    /**
     * The template argument is not passed on, so deletion depends only on the ids, the old and
     * change configs and configData.
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        return ArStaticRouteHandlerUtil.deleteToTotalConfig(ids, oldConfig, changeConfig, configData);
    }

    /**
     * Builds the deletion change from the ids and old config, adding the current config object so
     * the helper knows which device is targeted.
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig) throws
            BaseException {
        return ArStaticRouteHandlerUtil.deleteToChangeConfig(ids, oldConfig, getConfigObject());
    }

    @Override
    public void validator(ArStaticRouteDto body, DataObject oldConfig) throws BaseException {
        // A null body is rejected here, before the shared validator runs its checks against the
        // old config and the current config object.
        if (body == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"input body"});
        }
        ArStaticRouteValidator.getInstance().checkArStaticRoute(body, oldConfig, getConfigObject());
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // With no stored business config there is nothing to merge, so the change config is saved
        // as it is; a change that is not a business object leaves the stored config unchanged.
        if (!(oldConfig instanceof ArStaticrouteBusiness)) {
            return changeConfig;
        }

        if (!(changeConfig instanceof ArStaticrouteBusiness)) {
            return oldConfig;
        }
        final ArStaticrouteBusiness changeData = (ArStaticrouteBusiness) changeConfig;
        // Starts from an empty route list wrapped into a fresh builder, so the saved result is
        // rebuilt instead of being edited in place.
        ArStaticrouteBusinessBuilder businessBuilder = new ArStaticrouteBusinessBuilder();
        List<StaticRoute> list = new ArrayList<>();
        ArStaticRouteUtil.buildBusinessData(businessBuilder, list);
        // Lets ArStaticRouteUtil work out which old routes survive, judged against the change,
        // before the changed routes are appended.
        ArStaticRouteUtil.deleteOldStaticRoute(businessBuilder, (ArStaticrouteBusiness) oldConfig, changeData);
        // The changed routes go after whatever deleteOldStaticRoute left in the builder's first
        // route list.
        if (changeData.getStaticRoutes() != null && changeData.getStaticRoutes().get(0).getStaticRoute() != null) {
            businessBuilder.getStaticRoutes().get(0).getStaticRoute().addAll(
                    ((ArStaticrouteBusiness) changeConfig).getStaticRoutes().get(0).getStaticRoute());
        }
        return businessBuilder.build();
    }

    @Override
    public DataObject convertToChangeConfig(ArStaticRouteDto body, DataObject oldConfig) throws BaseException {
        LOG.info("ChangeConfig is {}", CommonEncodeForLog.commonEncodeForLog(body));
        // A body that carries an id edits an existing route and is sent as Replace; a body without
        // an id is new, so it gets a fresh UUID and is sent as Merge.
        OperationBase operation = OperationBase.Replace;
        if (StringUtil.isStringEmpty(body.getId())) {
            operation = OperationBase.Merge;
            body.setId(UUIDUtil.generateUuid());
        }

        IProfileRelApi profileRelApi = IProfileRelApi.getInstance();
        boolean isReference = false;
        final ArStaticrouteBusiness deviceArStaticrouteConfig;
        if (oldConfig instanceof ArStaticrouteBusiness) {
            deviceArStaticrouteConfig = (ArStaticrouteBusiness) oldConfig;
        } else {
            deviceArStaticrouteConfig = null;
        }
        // Each link of the chain is checked so that a device with no stored routes skips the
        // reference scan instead of throwing.
        if (deviceArStaticrouteConfig != null
                && deviceArStaticrouteConfig.getStaticRoutes() != null
                && deviceArStaticrouteConfig.getStaticRoutes().get(0) != null
                && deviceArStaticrouteConfig.getStaticRoutes().get(0).getStaticRoute() != null) {
            for (StaticRoute staticRoute : deviceArStaticrouteConfig.getStaticRoutes().get(0).getStaticRoute()) {
                // Stops at the first stored route for which establishReference reports true, so at
                // most one match is acted on.
                if (ArStaticRouteUtil.establishReference(body, profileRelApi, staticRoute, getConfigObject())) {
                    isReference = true;
                    break;
                }
            }
        }
        // 建立NQA引用对象(备注：没有引用关系时才保存)
        if (isReference == false && !StringUtil.isStringEmpty(body.getNqaTestName())) {
            ProfileRelEntity relEntity = ArStaticRouteUtil.createProfileRelEntity(body, getConfigObject());
            profileRelApi.saveProfileRel(relEntity);
        }

        StaticRouteBuilder builder = new StaticRouteBuilder();
        convertStaticRoute(builder, body, operation);

        // Exactly one next hop is built per route, taken from the body's DHCP flag, address,
        // physical and logical interface, and priority.
        NextHopBuilder nextHopBuilder = new NextHopBuilder();
        nextHopBuilder.setDhcp(body.isDhcp());
        nextHopBuilder.setNextHopAddress(body.getNextAddress());
        nextHopBuilder.setNextHopInterface(body.getNextInterface());
        nextHopBuilder.setNextHopLogicinterface(body.getNextLogicInterface());
        // The Integer priority is widened to Long, and a null priority stays null instead of
        // failing on unboxing.
        nextHopBuilder.setPriority(body.getPriority() == null ? null : body.getPriority().longValue());
        List<NextHop> nextHopList = new ArrayList<>();
        nextHopList.add(nextHopBuilder.build());
        builder.setNextHop(nextHopList);

        List<StaticRoute> list = new ArrayList<>();
        list.add(builder.build());
        ArStaticrouteBusinessBuilder businessBuilder = new ArStaticrouteBusinessBuilder();
        // The change config holds only this single route, not the device's other routes.
        return ArStaticRouteUtil.buildBusinessData(businessBuilder, list);
    }

    /**
     * 对边静态路由下发字段赋值
     *
     * @param builder 边静态路由
     * @param body 边静态路由
     * @param operation Operation入参
     */
    private void convertStaticRoute(StaticRouteBuilder builder, ArStaticRouteDto body, OperationBase operation) {
        // Every route built from the UI is marked enabled.
        builder.setEnable(true);
        builder.setBusinessId(body.getId());
        // Writes back the id the builder now holds, so the body and the built route carry the same
        // business id.
        body.setId(builder.getBusinessId());
        builder.setDescription(body.getDescription());
        builder.setDestinationPrefix(body.getDestinationIp());
        builder.setMask(body.getMask());
        builder.setNqaAdminName(body.getNqaAdminName());
        builder.setNqaTestName(body.getNqaTestName());
        builder.setNqaId(body.getNqaId());
        // The operation is Replace or Merge, as chosen by the caller from whether the body had an
        // id.
        builder.setOperation(operation);
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // Returns the input unchanged, with no DTO conversion.
        return config;
    }

    @PageSizeValidator
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // Returns null when the config is not a business object or holds no route list.
        if (config instanceof ArStaticrouteBusiness
                && ((ArStaticrouteBusiness) config).getStaticRoutes() != null
                && ((ArStaticrouteBusiness) config).getStaticRoutes().get(0).getStaticRoute() != null) {
            List<StaticRoute> staticRouteDeviceList = ((ArStaticrouteBusiness) config).getStaticRoutes()
                    .get(0)
                    .getStaticRoute();

            // Reads the query keys pageSize, pageIndex and queryValue. A missing or unparsable
            // number falls back to 20 or 1, and a missing queryValue matches every route.
            String pageSizeFromUi = queryMap.getFirst("pageSize");
            String pageIndexFromUi = queryMap.getFirst("pageIndex");
            String keywordQuery = queryMap.getFirst("queryValue");
            int pageSize = DEFAULT_PAGE_SIZE;
            try {
                pageSize = Integer.parseInt(pageSizeFromUi);
            } catch (NumberFormatException e) {
                LOG.warn("page size illegeal use defualt...");
            }

            int pageIndex = DEFAULT_PAGE_INDEX;
            try {
                pageIndex = Integer.parseInt(pageIndexFromUi);
            } catch (NumberFormatException e) {
                LOG.warn("page index illegeal use defualt...");
            }

            // 根据查询值，过滤非法路由列表
            List<StaticRoute> allQueryStaticRoutes = new ArrayList<>();
            // Filtering happens before paging, so pages and totals count only routes that match
            // and are not marked Remove.
            for (StaticRoute route : staticRouteDeviceList) {
                if (isRouteMatch(route, keywordQuery)) {
                    allQueryStaticRoutes.add(route);
                }
            }

            // 分页获取静态路由列表
            int toIndex = pageIndex * pageSize > allQueryStaticRoutes.size()
                    ? allQueryStaticRoutes.size()
                    : pageIndex * pageSize;
            // With 45 matches, pageSize 20 and pageIndex 3, toIndex is min(60, 45) = 45 and
            // fromIndex is 40, giving 5 routes. pageIndex 5 gives fromIndex min(80, 45) = 45 and
            // an empty page, and pageIndex 0 clamps fromIndex to 0 with toIndex 0.
            int fromIndex = Math.min(Math.max((pageIndex - 1) * pageSize, 0), allQueryStaticRoutes.size());
            // Taking the larger of fromIndex and toIndex keeps subList from ever getting an end
            // below its start. For example, pageSize -1 with pageIndex 1 gives toIndex -1 and
            // fromIndex 0, which yields an empty page instead of an exception.
            List<StaticRoute> pagedStaticRoutes = allQueryStaticRoutes.subList(fromIndex, Math.max(fromIndex, toIndex));
            List<ArStaticRouteDto> routesForView = new ArrayList<>();
            for (StaticRoute staticRoute : pagedStaticRoutes) {
                routesForView.add(new ArStaticRouteDto(staticRoute));
            }
            ArStaticRoutes dto = new ArStaticRoutes();
            dto.setPageIndex(pageIndex);
            dto.setPageSize(pageSize);
            // The total is the filtered count, not the page length, and the page index and size
            // echo the parsed values, defaults included.
            dto.setTotalRecords(allQueryStaticRoutes.size());
            dto.setRoutes(routesForView);
            return dto;
        }
        return null;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Produces one state record per route in the change config, or null when there is no route
        // list.
        if (changeConfig instanceof ArStaticrouteBusiness
                && ((ArStaticrouteBusiness) changeConfig).getStaticRoutes() != null
                && ((ArStaticrouteBusiness) changeConfig).getStaticRoutes().get(0).getStaticRoute() != null) {
            List<ConfigFeatureItemStateModel> ret = new ArrayList<>();
            for (StaticRoute bd : ((ArStaticrouteBusiness) changeConfig).getStaticRoutes().get(0).getStaticRoute()) {
                ConfigFeatureItemStateModel state = new ConfigFeatureItemStateModel();
                state.setId(bd.getBusinessId());
                state.setName(normalMask(bd));
                // A route without an operation is recorded as 0. Otherwise the operation's integer
                // value is mapped through the inherited getOperation.
                state.setOperation(bd.getOperation() == null ? 0 : getOperation(bd.getOperation().getIntValue()));
                ret.add(state);
            }
            return ret;
        }
        return null;
    }

    private String normalMask(StaticRoute route) {
        if (CommonIpUtil.isNumMask(route.getMask())) {
            return route.getDestinationPrefix() + "/" + route.getMask();
        }
        return route.getDestinationPrefix() + " " + route.getMask();
    }

    /**
     * 判断路由是否与查询条件匹配
     *
     * @param route 静态路由
     * @param queryValue 查询条件
     * @return 路由是否匹配
     */
    private boolean isRouteMatch(StaticRoute route, String queryValue) {
        // Routes marked Remove are hidden even when no query value is given.
        if (OperationBase.Remove.equals(route.getOperation())) {
            return false;
        }

        // An empty or missing query matches every remaining route.
        if (StringUtil.isStringEmpty(queryValue)) {
            return true;
        }
        // Matching is a case-sensitive substring test against the destination prefix and the first
        // next hop's address or interface only. A null address or interface simply fails its own
        // test. For example, query 192.168 matches destination 192.168.1.0.
        Boolean containsNextHop = (null != route.getNextHop().get(0).getNextHopAddress())
                && (route.getNextHop().get(0).getNextHopAddress().contains(queryValue));
        return (route.getDestinationPrefix().contains(queryValue))
                || containsNextHop
                || ((route.getNextHop().get(0).getNextHopInterface() != null)
                && (route.getNextHop().get(0).getNextHopInterface().contains(queryValue)));
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        LOG.info("Convert to failed config for redeploy.");
        // Ignores oldConfig and operation; it reloads the stored device config for the AR
        // static-route policy under the current object and tenant.
        String policyIdentify = EPolicyIdentify.AR_STATIC_ROUTE.getValue();
        ConfigTemplate configTemplate = getConfig(getConfigObject().getObjectId(), EConfigObjectType.DEVICE,
                policyIdentify, getConfigObject().getTenantId());
        DataObject deviceConfig = configTemplate.getConfigContent();
        ArStaticrouteBusiness dbConfig = (ArStaticrouteBusiness) deviceConfig;

        // Returns null when nothing is stored, so there is nothing to redeploy.
        if (dbConfig == null || CollectionUtil.isCollectionEmpty((dbConfig.getStaticRoutes()))
                || CollectionUtil.isCollectionEmpty((dbConfig.getStaticRoutes().get(0).getStaticRoute()))) {
            LOG.warn("no static route for redeploy");
            return null;
        }

        ArStaticrouteBusinessBuilder businessBuilder = new ArStaticrouteBusinessBuilder();
        List<StaticRoute> list = new ArrayList<>();
        ArStaticRouteUtil.buildBusinessData(businessBuilder, list);

        // Keeps the stored routes whose business id equals the id of a failed state item. A route
        // is added once for each failed item that carries its id, and routes with no failed item
        // are dropped.
        for (StaticRoute route : dbConfig.getStaticRoutes().get(0).getStaticRoute()) {
            for (FeatureItemStateContent item : failedConfigStates) {
                if (route.getBusinessId().equals(item.getId())) {
                    list.add(route);
                }
            }
        }
        // The builder is built once for the log and again for the result, so both show the same
        // routes.
        LOG.info("redeploy static route:{}", CommonEncodeForLog.commonEncodeForLog(businessBuilder.build()));
        return businessBuilder.build();
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        LOG.info("filter config for .");


        // Keeps every stored route not marked Remove, or returns null when the config has no
        // routes.
        if (oldConfig instanceof ArStaticrouteBusiness
                && !CollectionUtil.isCollectionEmpty(((ArStaticrouteBusiness) oldConfig).getStaticRoutes())
                && !CollectionUtil.isCollectionEmpty(((ArStaticrouteBusiness) oldConfig).getStaticRoutes()
                .get(0).getStaticRoute())) {
            ArStaticrouteBusiness dbConfig = (ArStaticrouteBusiness) oldConfig;
            ArStaticrouteBusinessBuilder businessBuilder = new ArStaticrouteBusinessBuilder();
            List<StaticRoute> list = new ArrayList<>();
            ArStaticRouteUtil.buildBusinessData(businessBuilder, list);

            for (StaticRoute route : dbConfig.getStaticRoutes().get(0).getStaticRoute()) {
                if (!OperationBase.Remove.equals(route.getOperation())) {
                    list.add(route);
                }
            }
            LOG.info("redeploy static route:{}", CommonEncodeForLog.commonEncodeForLog(businessBuilder.build()));
            return businessBuilder.build();
        }
        LOG.warn("no static route for redeploy");
        return null;
    }

    @Override
    public String reviseConfig(DeviceEntity deviceEntity) {
        // A null device, a device with no type, or a non-AR type is passed with SUCCESS and left
        // untouched. The type is upper-cased in the English locale, so ar and Ar also count as AR.
        if (null == deviceEntity || deviceEntity.getType() == null
                || !"AR".equals(deviceEntity.getType().toUpperCase(Locale.ENGLISH))) {
            return "SUCCESS";
        }
        LOG.info("revise ar static route before online. deviceId is {}, esn is {}, type is {},"
                + " deviceGroupId is {}", CommonEncodeForLog.commonEncodeForLog(deviceEntity.getId()),
                CommonEncodeForLog.commonEncodeForLog(deviceEntity.getEsn()),
                CommonEncodeForLog.commonEncodeForLog(deviceEntity.getType()),
                CommonEncodeForLog.commonEncodeForLog(deviceEntity.getDeviceGroupId()));
        try {
            // Loads the device's NQA business template under the device id and tenant, then has
            // the NQA revise process apply it.
            ConfigTemplate arnqaConfig = getConfigTemplate(deviceEntity.getId(),
                    EConfigObjectType.DEVICE,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness",
                    deviceEntity.getTenantId());
            ArNqaReviseProcess.getArNqaReviseProcessInstance().reviseArNqa(deviceEntity, arnqaConfig);
            // Uplink settings are revised after NQA, using the uplink-management template. If the
            // NQA step throws, this step is skipped.
            ConfigTemplate configTemplate = getConfigTemplate(deviceEntity.getId(),
                    EConfigObjectType.DEVICE,
                    EPolicyIdentify.UPLINK_MNG.getValue(),
                    deviceEntity.getTenantId());
            ArUplinkReviseProcess.getArUplinkReviseProcessInstance().reviseArUpLink(deviceEntity, configTemplate);
        } catch (BaseException baseException) {
            // A BaseException from either step is logged and swallowed, so the method always
            // reports SUCCESS.
            LOG.error("", baseException);
        }
        return "SUCCESS";
    }
}
