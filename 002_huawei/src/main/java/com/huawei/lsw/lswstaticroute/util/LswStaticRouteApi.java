/*
 * Applies one static route change to the stored LSW static route configuration of an object, or
 * reports which configuration items such a change touches. handleStaticRoute takes the removal
 * path when the route's operation is Remove and the create-or-update path otherwise; both validate
 * the object id, lock the template under the static route policy, get that policy's config handler
 * and read the template's stored content. Create-or-update has the handler merge a one-route
 * business object into that content and saves the result; removal drops the route by business id.
 * getConfigItemList builds the same one-route object but only queries item states.
 */
package com.huawei.lsw.lswstaticroute.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.common.staticroute.CommonStaticRouteBusinessUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * APi call for LSW static route
 *
 */
public final class LswStaticRouteApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStaticRouteApi.class);

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private LswStaticRouteApi() {

    }

    /**
     * build the data to Business data
     *
     * @param routeList static route List
     * @return LswStaticRouteBusiness
     */
    public static LswStaticrouteBusiness buildData(List<StaticRoute> routeList) {
        LswStaticrouteBusinessBuilder builder = new LswStaticrouteBusinessBuilder();
        // A fresh builder is created on each call, so no builder state carries over between calls.
        return LswStaticRouteUtil.buildBusinessData(builder, routeList);
    }

    /**
     * handler the static route create or update or remove operation
     *
     * @param staticRoute static route data
     * @param tenantId tenantId
     * @param objectId objectId
     * @param objectType objectType
     * @throws BaseException BaseException
     */
    public static void handleStaticRoute(StaticRoute staticRoute, String tenantId, String objectId,
            EConfigObjectType objectType) throws BaseException {
        // A null route is ignored without error.
        if (null != staticRoute) {
            // Any other operation, including a null one, goes to create-or-update, since
            // Remove.equals(null) is false.
            if (OperationBase.Remove.equals(staticRoute.getOperation())) {
                deleteStaticRoutes(staticRoute, tenantId, objectId, objectType);
            } else {
                createOrUpdateStaticRoute(staticRoute, tenantId, objectId, objectType);
            }
        }
    }

    /**
     * create Or Update LSW Static Route
     *
     * @param staticRoute static route for update or create
     * @param tenantId tenantId
     * @param objectId objectId
     * @param objectType objectType
     * @throws BaseException BaseException
     */
    private static void createOrUpdateStaticRoute(StaticRoute staticRoute, String tenantId, String objectId,
            EConfigObjectType objectType) throws BaseException {
        // Route contents go through CommonEncodeForLog before they are logged.
        LOGGER.info("createOrUpdateStaticRoute begin staticRoute is {}",
                CommonEncodeForLog.commonEncodeForLog(staticRoute));
        String policyIdentify = EPolicyIdentify.LSW_STATIC_ROUTE.getValue();
        ConfigObject configObject = new ConfigObject();
        configObject.setPolicyIdentifier(policyIdentify);
        // The object id is validated before the template lock is taken, so an invalid id fails
        // without locking.
        ConfigFrameworkCommonUtil.getInstance().validateObjectId(objectId, objectType, tenantId, configObject);
        ConfigFrameworkCommonUtil.getInstance().lockTemplate(objectId, policyIdentify);
        LOGGER.info("createOrUpdateStaticRoute policyIdentify is {}", policyIdentify);
        // The handler is chosen by the static route policy identifier and gets this config object,
        // with its identifier set, as context.
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
        configHandler.setConfigObject(configObject);
        // get the static route data in template
        ConfigTemplate configTemplate = configHandler.getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
        DataObject oldConfig = configTemplate.getConfigContent();
        List<StaticRoute> routeList = new ArrayList<>();
        routeList.add(staticRoute);
        // create change data
        LswStaticrouteBusiness changeData = buildData(routeList);
        // The handler combines the single-route change with the stored content, and the combined
        // object, not just the change, is what gets saved.
        DataObject totalConfig = configHandler.convertToSaveDbConfig(changeData, oldConfig);
        configHandler.saveConfig(configTemplate, totalConfig, tenantId);
    }

    /**
     * delete LSW static routes
     *
     * @param staticRoute staticRoute
     * @param tenantId tenantId
     * @param objectId objectId
     * @param objectType objectType
     * @throws BaseException BaseException
     */
    private static void deleteStaticRoutes(StaticRoute staticRoute, String tenantId, String objectId,
            EConfigObjectType objectType) throws BaseException {
        String policyIdentify = EPolicyIdentify.LSW_STATIC_ROUTE.getValue();
        ConfigObject configObject = new ConfigObject();
        ConfigFrameworkCommonUtil.getInstance().validateObjectId(objectId, objectType, tenantId, configObject);
        LOGGER.info("deleteStaticRoutes policyIdentify is {}", policyIdentify);
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
        configHandler.setConfigObject(configObject);
        // Unlike the create path, the handler is fetched and set up before the template lock is
        // taken.
        ConfigFrameworkCommonUtil.getInstance().lockTemplate(objectId, policyIdentify);
        // get the static route data in template
        ConfigTemplate configTemplate = configHandler.getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
        DataObject oldConfig = configTemplate.getConfigContent();
        // With no stored content there is nothing to remove and no save happens.
        if (null != oldConfig) {
            List<String> ids = new ArrayList<>();
            // Routes are removed by business id; this list always holds just this one route's id.
            ids.add(staticRoute.getBusinessId());
            DataObject totalConfig = deleteToTotalConfig(ids, oldConfig);
            // A null result means the stored content had no routes, so nothing is saved.
            if (null != totalConfig) {
                configHandler.saveConfig(configTemplate, totalConfig, tenantId);
            }
        }
    }

    /**
     * deleteToTotalConfig
     *
     * @param ids delete ids
     * @param oldConfig old data
     * @return DataObject DataObject
     * @throws BaseException BaseException
     */
    private static DataObject deleteToTotalConfig(List<String> ids, DataObject oldConfig) throws BaseException {
        // With no ids the stored content is returned unchanged, so a save would write back the
        // same data.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.warn("no saved data delete is error...");
            return oldConfig;
        }

        // 删除
        if (null == oldConfig || CollectionUtil
                .isCollectionEmpty(((LswStaticrouteBusiness) oldConfig).getStaticRoutes()) || CollectionUtil
                .isCollectionEmpty(((LswStaticrouteBusiness) oldConfig).getStaticRoutes().get(0)
                        .getStaticRouteInfos())) {
            // Null is returned when there is no stored content, no route groups, or no entries in
            // the first group, and only the first group is inspected; stored content of any other
            // type than LswStaticrouteBusiness throws ClassCastException at the cast.
            return null;
        }

        LswStaticrouteBusiness dataInDb = (LswStaticrouteBusiness) oldConfig;
        LswStaticrouteBusinessBuilder businessBuilder = new LswStaticrouteBusinessBuilder();
        // The group list returned by the shared delete helper becomes the new content.
        List<StaticRoutes> mergeRoutes = CommonStaticRouteBusinessUtil
                .deleteCommonStaticRoute(ids, dataInDb.getStaticRoutes(), true);
        // Only the static route groups are set on the new business object; no other field of
        // dataInDb is copied over.
        businessBuilder.setStaticRoutes(mergeRoutes);
        return businessBuilder.build();
    }

    /**
     * 获取路由的配置策略项
     *
     * @param tenantId        租户ID
     * @param objectId        objectID(DeviceID or TemplateID)
     * @param staticRoute  静态路由对象
     * @return List获取路由的配置策略项
     * @throws BaseException BaseException
     */
    public static List<ConfigFeatureItemStateModel> getConfigItemList(String tenantId, String objectId,
                                                                      StaticRoute staticRoute)
            throws BaseException {
        String policyIdentify = EPolicyIdentify.LSW_STATIC_ROUTE.getValue();
        ConfigObject configObject = new ConfigObject();
        configObject.setPolicyIdentifier(policyIdentify);
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
        configHandler.setConfigObject(configObject);
        // The object type is fixed to DEVICE here, whatever kind of id is passed.
        ConfigFrameworkCommonUtil.getInstance().validateObjectId(objectId,
                EConfigObjectType.DEVICE, tenantId, configObject);
        // 获取差异数据
        List<StaticRoute> routeList = new ArrayList<>();
        routeList.add(staticRoute);
        LswStaticrouteBusiness changeData = buildData(routeList);
        // Nothing is locked or saved; the handler only reports item states for the one-route
        // change.
        return configHandler.getConfigItemList(changeData);
    }
}
