/*
 * Records in the config state service the static routes that a change asked for but that were not
 * among the routes actually sent to a device. updateUnrealDeployConfigResult reads the route list
 * from the first StaticRoutes entry of the changed business object. It drops every route whose
 * business ID appears in the deployed list and turns each remaining route into a state item keyed
 * by its business ID. The items are merged for the device through a ConfigStateService bean
 * fetched from the Spring context. convertOperationToInt supplies the integer operation code
 * stored on each item.
 */
package com.huawei.lsw.lswstaticroute.util;

import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes.StaticRouteInfos;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LswStaticRouteConfigResultUtil 工具类
 */
public final class LswStaticRouteConfigResultUtil {
    private static final Logger log = LoggerFactory.getLogger(LswStaticRouteConfigResultUtil.class);

    private LswStaticRouteConfigResultUtil() {
    }

    /**
     * 将本次修改中未实际下发的配置写入配置状态表
     *
     * @param changeConfig 本次修改的配置内容
     * @param staticRouteInfoList 实际下发的配置内容
     * @param deviceId 配置发送设备id
     */
    public static void updateUnrealDeployConfigResult(DataObject changeConfig,
        List<StaticRouteInfos> staticRouteInfoList, String deviceId) {
        // Returns without writing anything unless the change is an LswStaticrouteBusiness whose
        // first StaticRoutes entry holds at least one route; only that first entry is ever read.
        if (!(changeConfig instanceof LswStaticrouteBusiness)
            || CollectionUtil.isCollectionEmpty(((LswStaticrouteBusiness) changeConfig).getStaticRoutes())
            || CollectionUtil.isCollectionEmpty(
                ((LswStaticrouteBusiness) changeConfig).getStaticRoutes().get(0).getStaticRouteInfos())) {
            return;
        }
        List<StaticRouteInfos> changeStaticRouteInfoList =
            ((LswStaticrouteBusiness) changeConfig).getStaticRoutes().get(0).getStaticRouteInfos();

        // The routes are copied into a new list so that removeIf below prunes only this list and
        // not the one held by the change object.
        List<StaticRouteInfos> newStaticRouteInfoList = new ArrayList<>();
        newStaticRouteInfoList.addAll(changeStaticRouteInfoList);
        // A null deployed list keeps every changed route. For example, changed IDs {a, b, c} with
        // deployed IDs {b} leaves a and c to be recorded.
        if (staticRouteInfoList != null) {
            Set<String> realDeployBusinessIdSet = staticRouteInfoList.stream()
                .map(staticRouteInfo -> staticRouteInfo.getStaticRoute().getBusinessId()).collect(Collectors.toSet());
            newStaticRouteInfoList.removeIf(changeStaticRouteInfo -> realDeployBusinessIdSet
                .contains(changeStaticRouteInfo.getStaticRoute().getBusinessId()));
        }
        if (CollectionUtil.isCollectionEmpty(newStaticRouteInfoList)) {
            log.info("newStaticRouteInfoList is null no need update");
            return;
        }
        // 构造配置状态项
        Set<ConfigFeatureItemStateModel> stateModelSet = new HashSet<>();
        for (StaticRouteInfos staticRouteInfos : newStaticRouteInfoList) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            StaticRoute staticRoute = staticRouteInfos.getStaticRoute();
            stateModel.setId(staticRoute.getBusinessId());
            // The item name is the route's display text from LswStaticRouteUtil.normalMask, such
            // as prefix/mask followed by the next hop.
            stateModel.setName(LswStaticRouteUtil.normalMask(staticRoute));
            stateModel.setOperation(convertOperationToInt(staticRoute.getOperation()));
            stateModelSet.add(stateModel);
        }
        Map<String, Set<ConfigFeatureItemStateModel>> configStateItemMap = new HashMap<>();
        // All items are grouped under the business class's fully qualified name as the feature
        // key.
        configStateItemMap.put(LswStaticrouteBusiness.class.getName(), stateModelSet);
        try {
            ConfigStateModel configState = new ConfigStateModel();
            configState.setDeviceId(UUIDUtil.fromString(deviceId));
            configState.setStatus(0);
            configState.setConfigState(configStateItemMap);
            List<ConfigStateModel> configStateList = new ArrayList<>();
            configStateList.add(configState);
            ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
            configStateService.mergeConfigStatesByItemId(configStateList);
            log.info("updateUnrealDeployConfigResult end deviceId = {}", deviceId);
        } catch (BaseException e) {
            log.error("updateUnrealDeployConfigResult error: ", e);
        }

    }

    /**
     * A null operation is treated as Replace. Merge maps to 0, Replace to 2, and any other value,
     * such as Remove, to 1.
     */
    private static int convertOperationToInt(OperationBase operation) {
        switch (Optional.ofNullable(operation).orElse(OperationBase.Replace)) {
            case Merge:
                return 0;
            case Replace:
                return 2;
            default:
                return 1;
        }

    }
}
