/*
 * Merges static route lists held in a single StaticRoutes wrapper, of which only the element at
 * index 0 is read, for delete, save and deploy. deleteCommonStaticRoute marks chosen routes with
 * Remove, while saveCommonStaticRoute puts one incoming route in place of the stored route that
 * has its businessId and picks its name. getRealDeployConfig decides, for each changed route,
 * whether to send it, send nothing, or send a stored alternative with the same prefix, mask and
 * next hop. Every merged result is rebuilt through buildBusinessData into one enabled wrapper for
 * the default routing instance.
 */
package com.huawei.common.staticroute;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.common.util.IStaticRouteErrorConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.StaticRouteInfo;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes.StaticRouteInfos;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes.StaticRouteInfosBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * static route business plugin.
 */
public final class CommonStaticRouteBusinessUtil implements IStaticRouteErrorConstants, IConfigCommonConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonStaticRouteBusinessUtil.class);

    /**
     * Starting bound in processStaticRouteInfo: only stored routes with a priority strictly below
     * 255 can be chosen, so priority 255 never competes.
     */
    private static final int MAX_PRIORITY = 255;

    private CommonStaticRouteBusinessUtil() {
    }

    /**
     * build Business Data.
     *
     * @param staticRouteList staticRouteList
     * @return StaticRoutes
     */
    public static StaticRoutes buildBusinessData(List<StaticRoute> staticRouteList) {
        // Wraps each route in its own StaticRouteInfos entry, keeping input order, under the fixed
        // instance name "default-routing-instance" with enable set; a null list throws
        // NullPointerException.
        StaticRoutesBuilder routesBuilder = new StaticRoutesBuilder();
        routesBuilder.setInstanceName("default-routing-instance");
        routesBuilder.setEnable(true);
        List<StaticRouteInfos> infoList = new ArrayList<>();
        for (StaticRoute staticRoute : staticRouteList) {
            StaticRouteInfosBuilder staticRouteInfosBuilder = new StaticRouteInfosBuilder();
            staticRouteInfosBuilder.setStaticRoute(staticRoute);
            infoList.add(staticRouteInfosBuilder.build());
        }
        routesBuilder.setStaticRouteInfos(infoList);
        LOGGER.info("buildBusinessData is {}", CommonEncodeForLog.commonEncodeForLog(staticRouteList));
        return routesBuilder.build();
    }

    /**
     * delete CommonStaticRoute.
     *
     * @param ids id of StaticRoutes.
     * @param oldCommonStaticRouteList old StaticRoutes in db.
     * @param forceDelete true/false represent can delete forcedly or not.
     * @return List<StaticRoutes> commonStaticRouteList.
     * @throws ValidatorException The exception occurs if a route to delete is not modifiable.
     */
    public static List<StaticRoutes> deleteCommonStaticRoute(List<String> ids, List<StaticRoutes> oldCommonStaticRouteList,
                                                             boolean forceDelete) throws ValidatorException {
        LOGGER.info("deleteCommonStaticRoute ids is {} oldCommonStaticRouteList is {} forceDelete is {}", ids, oldCommonStaticRouteList, forceDelete);
        // Only the first wrapper is inspected; when nothing is stored there is nothing to mark, so
        // null is returned.
        if (CollectionUtil.isCollectionEmpty(oldCommonStaticRouteList) || CollectionUtil.isCollectionEmpty(oldCommonStaticRouteList.get(0).getStaticRouteInfos())) {
            return null;
        }
        // No ids means no change, and the same old list object is returned.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return oldCommonStaticRouteList;
        }
        List<StaticRoute> mergeList = new ArrayList<>();
        for (StaticRouteInfos staticRouteInfo : oldCommonStaticRouteList.get(0).getStaticRouteInfos()) {
            // Each stored route is copied into a builder so its operation can be changed in the
            // result.
            StaticRouteInfosBuilder staticRouteInfosBuilder = new StaticRouteInfosBuilder(staticRouteInfo);
            StaticRouteBuilder routeBuilder = new StaticRouteBuilder(staticRouteInfosBuilder.getStaticRoute());
            // Routes not listed are kept as they are, so the whole list is sent; e.g. ids [r2]
            // over stored r1, r2, r3 gives r1, r2 (Remove), r3.
            if (ids.contains(routeBuilder.getBusinessId())) {
                // One route with modifyEnable false aborts the whole delete with
                // ValidatorException unless forceDelete is true; a null modifyEnable counts as
                // deletable.
                if (!forceDelete && null != routeBuilder.isModifyEnable() && !routeBuilder.isModifyEnable()) {
                    throw new ValidatorException("publicinfocode.object.can.not.delete.0x00c80017");
                } else {
                    routeBuilder.setOperation(OperationBase.Remove);
                }
            }
            mergeList.add(routeBuilder.build());
        }
        List<StaticRoutes> returnList = new ArrayList<>();
        // The result is always a one-element list holding the rebuilt wrapper.
        returnList.add(buildBusinessData(mergeList));
        LOGGER.info("deleteCommonStaticRoute returnList is {}", CommonEncodeForLog.commonEncodeForLog(returnList));
        return returnList;
    }

    /**
     * save CommonStaticRoute.
     *
     * @param newCommonStaticRouteList to be saved StaticRoutes.
     * @param oldCommonStaticRouteList old StaticRoutes in db.
     * @return List<StaticRoutes>
     */
    public static List<StaticRoutes> saveCommonStaticRoute(List<StaticRoutes> newCommonStaticRouteList,
                                                           List<StaticRoutes> oldCommonStaticRouteList) {
        LOGGER.info("saveCommonStaticRoute newCommonStaticRouteList is {} oldCommonStaticRouteList is {}", newCommonStaticRouteList, oldCommonStaticRouteList);
        // Nothing to save returns the old list object unchanged.
        if (CollectionUtil.isCollectionEmpty(newCommonStaticRouteList) || CollectionUtil.isCollectionEmpty(newCommonStaticRouteList.get(0).getStaticRouteInfos())) {
            return oldCommonStaticRouteList;
        }
        // Only the first route of the first incoming wrapper is saved; later incoming routes are
        // used below only for name and modifyEnable matching.
        StaticRouteBuilder staticRouteBuilder = new StaticRouteBuilder(newCommonStaticRouteList.get(0).
                getStaticRouteInfos().get(0).getStaticRoute());

        List<StaticRoute> mergeList = new ArrayList<>();
        // AtomicReference is used because the lambdas below cannot assign a local variable.
        AtomicReference<String> routeName = new AtomicReference<>();
        if (!CollectionUtil.isCollectionEmpty(oldCommonStaticRouteList)) {
            // This stream holds the stored routes; a null first wrapper or null infos list is
            // treated as empty, and entries without a route are skipped.
            Stream<StaticRoute> newRouteStream = Optional.ofNullable(oldCommonStaticRouteList.get(0))
                    .map(StaticRoutes::getStaticRouteInfos)
                    .orElseGet(ArrayList::new)
                    .stream()
                    .filter(info -> info.getStaticRoute() != null)
                    .map(StaticRouteInfo::getStaticRoute);
            // These are the incoming routes, used here only for comparison.
            List<StaticRoute> oldRouteList = newCommonStaticRouteList.get(0).getStaticRouteInfos().stream()
                    .filter(info -> info.getStaticRoute() != null)
                    .map(StaticRouteInfo::getStaticRoute)
                    .collect(Collectors.toList());
            // Each stored route is appended once, unless its businessId matches the saved route.
            newRouteStream.forEach(routingInstance -> {
                oldRouteList.forEach(deleteInstance -> {
                    // A stored, non-removed route with the same prefix, normalised mask and next
                    // hop as any incoming route lends its name; a later match overwrites an
                    // earlier one.
                    if (!OperationBase.Remove.equals(routingInstance.getOperation()) &&
                            routingInstance.getDestinationPrefix().equals(deleteInstance.getDestinationPrefix())
                            && CommonStaticRouteValidateUtil.normalMask(routingInstance.getMask()) ==
                            CommonStaticRouteValidateUtil.normalMask(deleteInstance.getMask())
                            && routingInstance.getNextHopAddress().equals(deleteInstance.getNextHopAddress())) {
                        routeName.set(routingInstance.getRouteName());
                    }
                    // A stored, non-removed route sharing a businessId with any incoming route
                    // passes its modifyEnable to the route being saved.
                    if (routingInstance.getBusinessId().equals(deleteInstance.getBusinessId())) {
                        if (!OperationBase.Remove.equals(routingInstance.getOperation())) {
                            staticRouteBuilder.setModifyEnable(routingInstance.isModifyEnable());
                        }
                    }
                });
                // The stored route with the saved route's businessId is dropped so the new version
                // takes its place; e.g. stored a, b and saving b' gives a, b'.
                if (!routingInstance.getBusinessId().equals(staticRouteBuilder.getBusinessId())) {
                    mergeList.add(routingInstance);
                }
            });
        }
        // Name choice, in order: the matched route's name, else the saved route's businessId, else
        // a new UUID.
        routeName.set(getRouteName(staticRouteBuilder, routeName.get()));
        staticRouteBuilder.setRouteName(routeName.get());
        mergeList.add(staticRouteBuilder.build());
        List<StaticRoutes> returnList = new ArrayList<>();
        returnList.add(buildBusinessData(mergeList));
        LOGGER.info("saveCommonStaticRoute end returnList is {}", CommonEncodeForLog.commonEncodeForLog(returnList));
        return returnList;
    }

    /**
     * Returns routeName unchanged when it is non-null; otherwise falls back to the builder's
     * businessId, then to a generated UUID.
     */
    private static String getRouteName(StaticRouteBuilder staticRouteBuilder, String routeName) {
        String tempRoueName = routeName;
        if (null == routeName) {
            if (null != staticRouteBuilder.getBusinessId()) {
                tempRoueName = staticRouteBuilder.getBusinessId();
            } else {
                tempRoueName = UUIDUtil.generateUuid();
            }
        }
        return tempRoueName;
    }

    /**
     * get CommonStaticRoute send to device.
     *
     * @param changeData this time config.
     * @param dataInDb old config in db.
     * @return List<StaticRoutes>
     */
    public static List<StaticRoutes> getRealDeployConfig(List<StaticRoutes> changeData, List<StaticRoutes> dataInDb) {
        LOGGER.info("getRealDeployConfig changeData is {} dataInDb is {}", CommonEncodeForLog.commonEncodeForLog(changeData), CommonEncodeForLog.commonEncodeForLog(dataInDb));
        // Nothing changed means nothing to deploy, and null is returned.
        if (CollectionUtil.isCollectionEmpty(changeData) || CollectionUtil.isCollectionEmpty(changeData.get(0).getStaticRouteInfos())) {
            return null;
        }
        // With nothing stored there is no competing route, so the change list is deployed as it
        // is.
        if (CollectionUtil.isCollectionEmpty(dataInDb) || CollectionUtil.isCollectionEmpty(dataInDb.get(0).getStaticRouteInfos())) {
            return changeData;
        }
        List<StaticRoutes> returnList = new ArrayList<>();
        List<StaticRoute> mergeList = new ArrayList<>();
        // Each changed route is judged on its own against the stored routes and adds at most one
        // route to mergeList.
        for (StaticRouteInfos staticRouteInfos : changeData.get(0).getStaticRouteInfos()) {
            processStaticRouteInfo(dataInDb, mergeList, staticRouteInfos);
        }
        returnList.add(buildBusinessData(mergeList));
        LOGGER.info("getRealDeployConfig end mergeList is {}, returnList is {}", CommonEncodeForLog.commonEncodeForLog(mergeList), CommonEncodeForLog.commonEncodeForLog(returnList));
        return returnList;
    }

    /**
     * Among stored routes with a different businessId, the same prefix and the same normalised
     * mask, finds the one passing checkStaticRoute with the lowest priority value, then decides
     * what replaces or accompanies the changed route; with equal priorities the first one found is
     * kept because the comparison is strict.
     */
    private static void processStaticRouteInfo(List<StaticRoutes> dataInDb, List<StaticRoute> mergeList, StaticRouteInfos staticRouteInfos) {
        StaticRoute staticRoute = staticRouteInfos.getStaticRoute();
        long pre = MAX_PRIORITY;
        StaticRoute maxStatic = null;
        for (StaticRouteInfos staticRouteInfosTemp : dataInDb.get(0).getStaticRouteInfos()) {
            StaticRoute staticRouteTemp = staticRouteInfosTemp.getStaticRoute();
            if (!staticRouteTemp.getBusinessId().equals(staticRoute.getBusinessId())
                    && staticRoute.getDestinationPrefix().equals(staticRouteTemp.getDestinationPrefix())
                    && CommonStaticRouteValidateUtil.normalMask(staticRoute.getMask()) ==
                    CommonStaticRouteValidateUtil.normalMask(staticRouteTemp.getMask())) {
                boolean flag = checkStaticRoute(staticRoute, staticRouteTemp, pre);
                if (flag) {
                    maxStatic = staticRouteTemp;
                    // Lowering pre means later candidates must beat this priority to be chosen.
                    pre = staticRouteTemp.getPriority();
                }
            }
        }
        LOGGER.info("getRealDeployConfig maxStatic is {}", CommonEncodeForLog.commonEncodeForLog(maxStatic));
        // No competing route, so the changed route is deployed as is.
        if (null == maxStatic) {
            LOGGER.info("getRealDeployConfig add staticRoute is {}", CommonEncodeForLog.commonEncodeForLog(staticRoute));
            mergeList.add(staticRoute);
        } else {
            // Acts only when the competitor's priority value is higher; e.g. changed 10 and
            // competitor 30 qualifies, while changed 60 and competitor 30 adds nothing, so the
            // changed route is not sent.
            if (maxStatic.getPriority() > staticRoute.getPriority()) {
                // When the changed route is being removed, the competitor is sent with Replace so
                // it takes over on the device.
                if (OperationBase.Remove.equals(staticRoute.getOperation())) {
                    StaticRouteBuilder maxStaticBuilder = new StaticRouteBuilder(maxStatic);
                    maxStaticBuilder.setOperation(OperationBase.Replace);
                    LOGGER.info("getRealDeployConfig add maxStaticBuilder is {}", CommonEncodeForLog.commonEncodeForLog(maxStaticBuilder));
                    mergeList.add(maxStaticBuilder.build());
                } else {
                    LOGGER.info("getRealDeployConfig add staticRouteinfo is {}", CommonEncodeForLog.commonEncodeForLog(staticRoute));
                    mergeList.add(staticRoute);
                }
            }
        }
    }

    /**
     * A stored route qualifies when it has the same next hop as the changed route, a priority
     * strictly below the current best pre, and is not itself marked for removal.
     */
    private static boolean checkStaticRoute(StaticRoute staticRoute, StaticRoute staticRouteTemp, long pre) {
        return staticRoute.getNextHopAddress().equals(staticRouteTemp.getNextHopAddress())
                    && staticRouteTemp.getPriority() < pre
                    && !OperationBase.Remove.equals(staticRouteTemp.getOperation());
    }

}
