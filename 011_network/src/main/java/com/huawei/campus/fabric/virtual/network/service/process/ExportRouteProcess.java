/*
 * Builds route-service inputs for a VN's export routes and keeps stored export routes in step with
 * an external gateway. deployExportRoute picks a create, update or delete input by operation type;
 * create and update turn each ExportRouteEntity into one manual static route with an IP next hop
 * on the border device. For a gateway change, updateRouteData runs before updateRelatedVnRoutes:
 * it stores the previous routes and a change flag in the task's context map, and
 * updateRelatedVnRoutes reads that flag to decide whether to ask the registered callbacks for
 * logic-router updates. updateExVlanNet builds static-route inputs for the L3 VLAN networks using
 * the gateway and saves the routes it produced.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayCallback;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.RpcOperateType;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayRouteUtil;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel.DCNVnStaticRouteUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel.DCNRouteApiModelConverter;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UpdateVnStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803.CreateRouteInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803.CreateRouteInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803.DeleteRouteInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803.DeleteRouteInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803.UpdateRouteInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803.UpdateRouteInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.NextHopType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.SourceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param.StaticRoutesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param._static.routes.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param._static.routes.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: Export route processor
 */
public enum ExportRouteProcess {
    /**
     * Single shared instance with no mutable fields; all data flows through arguments, the DAO and
     * the task context map.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(ExportRouteProcess.class);

    /**
     * deployExportRoute
     *
     * @param vn : vn entity
     * @param exportRoutes : export routes
     * @param borderDevId : border device id
     * @param rpcOperateType : CREATE, UPDATE, DELETE
     * @return data object
     * @throws BaseException BaseException
     */
    public DataObject deployExportRoute(VNEntity vn, List<ExportRouteEntity> exportRoutes,
        String borderDevId, RpcOperateType rpcOperateType)
        throws BaseException {
        LOGGER.info("deployExportRoute, {}", borderDevId);

        Object o = null;
        // A null operation type throws NullPointerException here; any type other than the three
        // sub-operations leaves o null, so the method returns null.
        switch (rpcOperateType) {
            case SUB_CRT:
                o = createExportRoute(vn, exportRoutes, borderDevId);
                break;
            case SUB_UPDT:
                o = updateExportRoute(vn, exportRoutes, borderDevId);
                break;
            case SUB_DEL:
                o = deleteExportRoute(vn);
                break;
            default:
                break;

        }
        // The cast of a null o yields null without error.
        return (DataObject) o;
    }

    public List<UpdateVnStaticRoutesInput> updateExVlanNet(String gid, ExternalGatewayDto input) throws BaseException {
        // Only an explicit FALSE skips the work; a null deploy-static flag continues.
        if (Boolean.FALSE.equals(input.getDeployStatic())) {
            return null;
        }
        List<String> relatedVnIds = new ArrayList<>();
        // Gathers VN ids from every registered callback that reports networks using this gateway.
        for (IExternalGatewayCallback callback : ExternalGatewayProcess.INSTANCE.getExternalGatewayCallBack()) {
            List<VirtualNetWork> usedVNs = callback.queryUsedVirtualNetwork(gid, input.getId());
            if (!CollectionUtil.isCollectionEmpty(usedVNs)) {
                // Only networks of type L3_VLAN are kept; other network types get no static-route
                // update here.
                relatedVnIds.addAll(usedVNs.stream()
                        .filter(vn -> NetworkType.L3_VLAN.equals(vn.getNetworkType()))
                        .map(VirtualNetWork::getVnId)
                        .collect(Collectors.toList()));
            }
        }
        LOGGER.info("l3_vlan net : {}.", relatedVnIds);
        // Returns null, not an empty list, when no L3 VLAN network uses the gateway.
        if (CollectionUtil.isCollectionEmpty(relatedVnIds)) {
            return null;
        }

        ExportRouteDao routeDao = new ExportRouteDao(gid);
        // query all new deploy routes
        List<ExportRouteEntity> newGwRoutes = routeDao.queryByVnId(input.getId(), new ArrayList<>());

        List<UpdateVnStaticRoutesInput> updateInputs = new ArrayList<>();
        List<ExportRouteEntity> allNewRoutes = new ArrayList<>();
        // save new routes to db for vn, and build vn static route api
        for (String vnId : relatedVnIds) {
            List<ExportRouteEntity> newVnRoutes = new ArrayList<>();
            // buildVnStaticRoute fills newVnRoutes as an output list, giving one update input per
            // VN plus the routes that VN now owns.
            updateInputs.add(DCNVnStaticRouteUtil.buildVnStaticRoute(gid, vnId, input, newVnRoutes, newGwRoutes));
            allNewRoutes.addAll(newVnRoutes);
        }

        // All routes are saved in one call after every VN is built, so an exception in any build
        // leaves none of them stored.
        routeDao.save(allNewRoutes);
        return updateInputs;
    }

    public void updateRouteData(String gid, String taskId, ExternalGatewayDto input) throws BaseException {
        ExportRouteDao routeDao = new ExportRouteDao(gid);
        // query all source routes
        List<ExportRouteEntity> oldRoutes = routeDao.queryByVnId(input.getId(), new ArrayList<>());
        // Previous routes go to the context map under "old_ext_static_route" only when there are
        // any.
        if (!CollectionUtil.isCollectionEmpty(oldRoutes)) {
            // save old routes to ctx map
            GtMapUtil.getCtxMap(gid, taskId).put("old_ext_static_route",
                    oldRoutes.toArray(new ExportRouteEntity[]{}));
        }
        // get new deployed route
        List<ExportRouteEntity> newRoutes = ExternalGatewayRouteUtil.changeParam2RouteEntity(input);

        // Routes are compared by id only. Example: stored ids {a,b} and new ids {b,c} give
        // addRoutes [c] and delRoutes [a]; a route that keeps its id but changes its fields lands
        // in neither list.
        Set<String> oldRouteIds = oldRoutes.stream().map(ExportRouteEntity::getId).collect(Collectors.toSet());
        Set<String> newRouteIds = newRoutes.stream().map(ExportRouteEntity::getId).collect(Collectors.toSet());

        // filter old and new routes
        List<ExportRouteEntity> addRoutes = newRoutes.stream().filter(e -> !oldRouteIds.contains(e.getId()))
                .collect(Collectors.toList());
        List<ExportRouteEntity> delRoutes = oldRoutes.stream().filter(e -> !newRouteIds.contains(e.getId()))
                .collect(Collectors.toList());
        LOGGER.info("addRoutes : {}, delRoutes : {}.", addRoutes, delRoutes);

        // The stored routes are rewritten before the flag is set, so a failure here leaves the
        // flag unset for this task.
        refreshExtRoutedate(addRoutes, delRoutes, routeDao, input.getId());
        // The flag is set only when something was added or removed; updateRelatedVnRoutes reads it
        // under the same gid and taskId.
        if (!CollectionUtil.isCollectionEmpty(addRoutes) || !CollectionUtil.isCollectionEmpty(delRoutes)) {
            // save flag to ctx map
            GtMapUtil.putValue(gid, taskId, "update_related_vn_route", Boolean.TRUE);
        }
    }

    private void refreshExtRoutedate(List<ExportRouteEntity> addRoutes, List<ExportRouteEntity> delRoutes,
            ExportRouteDao routeDao, String extId) throws BaseException {
        // The producer-wide delete for the gateway id runs only on change and always before the
        // save of added routes; removed routes are deleted last.
        if (!CollectionUtil.isCollectionEmpty(addRoutes) || !CollectionUtil.isCollectionEmpty(delRoutes)) {
            routeDao.deleteByProducer(extId);
        }
        if (!CollectionUtil.isCollectionEmpty(addRoutes)) {
            routeDao.save(addRoutes);
        }
        if (!CollectionUtil.isCollectionEmpty(delRoutes)) {
            routeDao.delete(delRoutes);
        }
    }

    public List<UpdateLogicRouterInput> updateRelatedVnRoutes(String gid, String taskId, ExternalGatewayDto input)
            throws BaseException {
        if (Boolean.FALSE.equals(input.getDeployStatic())) {
            return null;
        }
        // get flag from ctx map
        Collection<Boolean> needUpdate = GtMapUtil.getValue(gid, taskId, "update_related_vn_route");
        if (CollectionUtil.isCollectionEmpty(needUpdate)) {
            LOGGER.warn("No need to update related vn routes.");
            return null;
        }
        List<UpdateLogicRouterInput> updateList = new ArrayList<>();
        for (IExternalGatewayCallback callback : ExternalGatewayProcess.INSTANCE.getExternalGatewayCallBack()) {
            // Callback results that are not UpdateLogicRouterInput are skipped.
            List<? extends Object> updateInputs = callback.updateRelatedVnRoutes(gid, input);
            if (CollectionUtil.isCollectionEmpty(updateInputs)) {
                continue;
            }
            // Each logic router adds two entries in order, first its auto static route form and
            // then the input itself; two routers give four entries.
            for (Object e : updateInputs) {
                if (e instanceof UpdateLogicRouterInput) {
                    UpdateLogicRouterInput logicRouter = (UpdateLogicRouterInput) e;
                    // build as auto static route to update first
                    updateList.add(DCNRouteApiModelConverter.build4SRUpdate(logicRouter));
                    // update manual static route
                    updateList.add(logicRouter);
                }
            }
        }
        // An empty list is returned when callbacks yield nothing; null comes only from the two
        // early exits.
        return updateList;
    }

    private DeleteRouteInput deleteExportRoute(VNEntity vn) throws BaseException {
        DeleteRouteInputBuilder builder = new DeleteRouteInputBuilder();
        // The VN entity id is the route id in create, update and delete, so all three address the
        // same route record.
        builder.setRouteId(vn.getId());
        return builder.build();
    }

    private CreateRouteInput createExportRoute(VNEntity vn, List<ExportRouteEntity> exportRoutes, String borderDevId)
        throws BaseException {
        CreateRouteInputBuilder routeBuilder = new CreateRouteInputBuilder();

        List<Uuid> fabricIds = new ArrayList<>();
        // The route is bound to the single fabric of the VN.
        fabricIds.add(new Uuid(vn.getFabricId()));

        routeBuilder.setRouteId(vn.getId());
        routeBuilder.setFabricId(fabricIds);
        // The logic router id is taken from the VN's subnet id.
        routeBuilder.setLogicRouterId(new Uuid(vn.getSubnetId()));
        routeBuilder.setSource(SourceType.Manual);
        // The tenant id is converted to UUID string form before it is wrapped.
        routeBuilder.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(vn.getTenantId())));

        List<StaticRoute> srRoutes = new ArrayList<>();
        // An empty exportRoutes list gives a StaticRoutes container with an empty route list.
        for (ExportRouteEntity exportRoute : exportRoutes) {
            srRoutes.add(genExportRoute(vn, exportRoute, borderDevId));
        }

        StaticRoutesBuilder srsBuilder = new StaticRoutesBuilder();
        srsBuilder.setStaticRoute(srRoutes);
        routeBuilder.setStaticRoutes(srsBuilder.build());

        return routeBuilder.build();
    }

    private UpdateRouteInput updateExportRoute(VNEntity vn, List<ExportRouteEntity> exportRoutes, String borderDevId)
        throws BaseException {
        LOGGER.info("updateExportRoute, {}", borderDevId);
        // Sets the same fields as createExportRoute; only the input type differs, so the whole
        // static route list is sent again.
        UpdateRouteInputBuilder builder = new UpdateRouteInputBuilder();
        List<Uuid> fabricIds = new ArrayList<>();
        fabricIds.add(new Uuid(vn.getFabricId()));

        builder.setRouteId(vn.getId());
        builder.setFabricId(fabricIds);
        builder.setLogicRouterId(new Uuid(vn.getSubnetId()));
        builder.setSource(SourceType.Manual);
        builder.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(vn.getTenantId())));

        List<StaticRoute> srRoutes = new ArrayList<>();
        for (ExportRouteEntity exportRoute : exportRoutes) {
            srRoutes.add(genExportRoute(vn, exportRoute, borderDevId));
        }

        StaticRoutesBuilder srsBuilder = new StaticRoutesBuilder();
        srsBuilder.setStaticRoute(srRoutes);
        builder.setStaticRoutes(srsBuilder.build());

        return builder.build();
    }

    private StaticRoute genExportRoute(VNEntity vn, ExportRouteEntity exportRoute, String borderDevId) {
        StaticRouteBuilder srBuilder = new StaticRouteBuilder();
        // Each static route keeps the export route's own id, the key that updateRouteData also
        // compares.
        srBuilder.setId(exportRoute.getId());
        srBuilder.setDestination(exportRoute.getDestCidr());

        List<String> deviceGrpIds = new ArrayList<>();
        deviceGrpIds.add(borderDevId);
        // The border device is the only device group the route is placed on.
        srBuilder.setDeviceGroupIds(deviceGrpIds);

        srBuilder.setNexthop(exportRoute.getNexthopAddr());
        srBuilder.setNexthopType(NextHopType.Ip);
        // The export route's preference becomes the static route priority.
        srBuilder.setPriority(exportRoute.getPreference());

        return srBuilder.build();
    }
}
