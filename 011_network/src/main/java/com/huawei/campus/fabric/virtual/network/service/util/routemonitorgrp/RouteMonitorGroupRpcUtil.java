/*
 * Turns a batch of route monitor group DTOs for one device into a single AnyrpcInput that deploys
 * them. buildAnyrpcInput collects the distinct NQA ids from all groups and loads their NQA records
 * through getNqaInfos. It also records each NQA's create/delete operation and finds NQAs already
 * used by other groups on the same device. Those shared maps feed buildTrackNqaRoutes, for the
 * device-level tracked routes, and buildRouteMonitorGrps, for each group's own route list. The
 * assembled deploy input is serialized to XML and wrapped by buildRpcInputs, which tags it with
 * the service name, the method name from getMethodName and fixed extent attributes.
 */
package com.huawei.campus.fabric.virtual.network.service.util.routemonitorgrp;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.NqaDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.RouteMonitorGrpDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NqaEntity;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.NqaInstance;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttr;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.RouteMonitorGrpBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.CommonConfigParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.RouteMonitorGrps;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.RouteMonitorGrpsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.TrackNqaRoutes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.TrackNqaRoutesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.route.monitor.grps.Routes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.route.monitor.grps.RoutesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.monitor.group.rev190819.DeployRouteMonitorGroupInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.monitor.group.rev190819.DeployRouteMonitorGroupInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only helper; the private constructor prevents instances.
 */
public final class RouteMonitorGroupRpcUtil {
    /**
     * Every route and tracked route built here is sent as a host route with this mask, so only the
     * NQA destination address varies.
     */
    private static final String HOST_ROUTING_MASK = "32";
    /**
     * Sent unchanged as the "QName" extent attribute of the RPC; it is split only to keep the line
     * short.
     */
    private static final String ROUTE_QNAME = "(urn:huawei:yang:huawei-campus-iapi-dal-route-monitor-group?revision=2"
            + "019-08-19)deploy-route-monitor-group";

    private static final String ROUTE_SERVICE_NAME = "route-monitor-grp";

    private static final Logger LOGGER = LoggerFactory.getLogger(RouteMonitorGroupRpcUtil.class);
    private static final String CREATE = "create";
    private static final String DELETE = "delete";

    private RouteMonitorGroupRpcUtil() {
    }

    /**
     * Precondition: input must be non-empty, because input.get(0) throws on an empty list. The
     * first group's device id is used as the NE id and as the RPC node id for the whole batch, so
     * all groups are expected to target one device. The returned list always holds exactly one
     * AnyrpcInput. A BusinessException comes from getNqaInfos when an NQA record is missing.
     */
    public static List<AnyrpcInput> buildAnyrpcInput(String gid, String serviceId, List<RouteMonitorGrpDto> input)
            throws DataAccessException, BusinessException {
        RouteMonitorGrpBuilder routeMonitorGrpBuilder = new RouteMonitorGrpBuilder();
        CommonConfigParamBuilder commonConfigParamBuilder = new CommonConfigParamBuilder();
        commonConfigParamBuilder.setGtId(gid);
        commonConfigParamBuilder.setNeId(input.get(0).getDeviceId());
        routeMonitorGrpBuilder.setCommonConfigParam(commonConfigParamBuilder.build());
        List<String> nqaIds = new ArrayList<>();
        // Collects distinct NQA ids across all groups in first-seen order; if two groups both
        // reference nqa1, nqa1 is listed once, which getNqaInfos relies on for its size check.
        input.stream().forEach(val -> val.getNqaList().stream().forEach(nqa -> {
            if (!nqaIds.contains(nqa.getNqaId())) {
                nqaIds.add(nqa.getNqaId());
            }
        }));
        LOGGER.info("nqaIds are {}", nqaIds);
        Map<String, NqaEntity> nqas = new HashMap<>();
        Map<String, String> nqaMapOperation = new HashMap<>();
        // With no NQA at all, track routes stay unset and nqas stays empty, so
        // buildRouteMonitorGrps gives every group an empty route list.
        if (!CollectionUtil.isCollectionEmpty(nqaIds)) {
            nqaMapOperation = buildNqaOpetation(input);
            // Group ids are passed as exclusions so the query returns NQAs still referenced by
            // other groups on the same device, not by the groups being deployed.
            List<String> grpId = input.stream().map(val -> val.getId()).collect(Collectors.toList());
            List<String> existNqa = new RouteMonitorGrpDao().queryNqasByExceptRouteGrpIds
                    (grpId, input.get(0).getDeviceId());
            LOGGER.info("existNqa are {}", existNqa);
            nqas = getNqaInfos(nqaIds);
            List<TrackNqaRoutes> trackNqaRoutes = new ArrayList<>();
            // Must run after getNqaInfos has filled nqas; it skips every NQA found in existNqa.
            buildTrackNqaRoutes(existNqa, nqaMapOperation, nqas, trackNqaRoutes);
            routeMonitorGrpBuilder.setTrackNqaRoutes(trackNqaRoutes);
        }
        List<RouteMonitorGrps> routeMonitorGrps = new ArrayList<>();
        buildRouteMonitorGrps(input, nqas, nqaMapOperation, routeMonitorGrps);
        routeMonitorGrpBuilder.setRouteMonitorGrps(routeMonitorGrps);
        DeployRouteMonitorGroupInputBuilder deployRouteMonitorGroupInputBuilder =
                new DeployRouteMonitorGroupInputBuilder();
        deployRouteMonitorGroupInputBuilder.setRouteMonitorGrp(routeMonitorGrpBuilder.build());
        List<AnyrpcInput> inputs = new ArrayList<>();
        // The RPC node id comes from the first group only, matching the NE id set above.
        buildRpcInputs(inputs, gid, serviceId, deployRouteMonitorGroupInputBuilder.build(), input.get(0));
        return inputs;
    }

    /**
     * 获取所的的rpc方法名称(即类名)数据类型
     *
     * @param input DataObject 对象
     * @return String 方法名（即类名）
     */
    public static String getMethodName(DataObject input) {
        // Example: a nested class name ending in "$DeployRouteMonitorGroupInputImpl" is cut after
        // the last '$', the "InputImpl" suffix is stripped and the first letter is lowered, giving
        // "deployRouteMonitorGroup". With no '$' the whole qualified name is kept. With no
        // "InputImpl", substring(0, -1) throws StringIndexOutOfBoundsException.
        String className = input.getClass().getName();
        String tempStr = className.substring(className.lastIndexOf('$') + 1);
        tempStr = tempStr.substring(0, tempStr.lastIndexOf("InputImpl"));
        return tempStr.substring(0, 1).toLowerCase(Locale.ENGLISH) + tempStr.substring(1);
    }

    /**
     * Maps each NQA id to its config operation. When several groups list the same NQA, the last
     * group in input order wins, and that single value is used for both the tracked route and
     * every group's route.
     */
    private static Map<String, String> buildNqaOpetation(List<RouteMonitorGrpDto> input) {
        Map<String, String> nqaMapOperation = new HashMap<>();
        for (RouteMonitorGrpDto routeMonitorGrpDto : input) {
            for (NqaInstance nqaInstance : routeMonitorGrpDto.getNqaList()) {
                nqaMapOperation.put(nqaInstance.getNqaId(), nqaInstance.getConfigOperation());
            }
        }
        return nqaMapOperation;
    }

    private static void buildRpcInputs(List<AnyrpcInput> inputs, String gid, String serviceId,
                                       DeployRouteMonitorGroupInput input, RouteMonitorGrpDto routeMonitorGrpDto) {
        String methodName = RouteMonitorGroupRpcUtil.getMethodName(input);
        AnyrpcInputBuilder anyrpcInputBuilder = new AnyrpcInputBuilder();
        // The RPC carries the deploy input as an XML string, not as a binding object.
        anyrpcInputBuilder.setDataObject(new ModelTransformer().ba2XmlString(input));
        anyrpcInputBuilder.setNodeId(routeMonitorGrpDto.getDeviceId());
        anyrpcInputBuilder.setServiceName(ROUTE_SERVICE_NAME);
        anyrpcInputBuilder.setMethodName(methodName);
        anyrpcInputBuilder.setServiceid(serviceId);
        anyrpcInputBuilder.setGid(gid);
        // The extent attributes are sent in order QName then RegisterDTP, with RegisterDTP fixed
        // to "false".
        ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
        extAttrBuilder2.setAttrName("RegisterDTP");
        extAttrBuilder2.setAttrValue("false");
        ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
        extAttrBuilder1.setAttrName("QName");
        extAttrBuilder1.setAttrValue(ROUTE_QNAME);
        anyrpcInputBuilder.setExtentAttr(Arrays.asList(new ExtentAttr[]{extAttrBuilder1.build(),
                extAttrBuilder2.build()}));
        inputs.add(anyrpcInputBuilder.build());
    }

    /**
     * Appends one RouteMonitorGrps per input group, in input order. It reads nqas and
     * nqaMapOperation filled by buildAnyrpcInput and does not change them.
     */
    private static void buildRouteMonitorGrps(List<RouteMonitorGrpDto> input, Map<String, NqaEntity> nqas,
                                              Map<String, String> nqaMapOperation,
                                              List<RouteMonitorGrps> routeMonitorGrps) {
        for (RouteMonitorGrpDto routeMonitorGrpDto : input) {
            RouteMonitorGrpsBuilder routeMonitorGrpsBuilder = new RouteMonitorGrpsBuilder();
            routeMonitorGrpsBuilder.setName(routeMonitorGrpDto.getName());
            routeMonitorGrpsBuilder.setOperation(getOperation(routeMonitorGrpDto.getConfigOperation()));
            List<Routes> routes = new ArrayList<>();
            // Every group gets one route per NQA in nqas that appears in its own list. When no
            // group has an NQA, nqas is empty and each
            // group gets an empty route list.
            for (Map.Entry<String, NqaEntity> stringNqaEntityEntry : nqas.entrySet()) {
                if (routeMonitorGrpDto.getNqaList().stream()
                        .noneMatch(nqa -> stringNqaEntityEntry.getKey().equals(nqa.getNqaId()))) {
                    continue;
                }
                RoutesBuilder routesBuilder = new RoutesBuilder();
                routesBuilder.setDestAddress(stringNqaEntityEntry.getValue().getDestIp());
                routesBuilder.setMask(HOST_ROUTING_MASK);
                // The route's operation comes from the NQA's own config operation, not from the
                // group's operation set above. For example, a created group can carry a route
                // marked Remove.
                routesBuilder.setOperation(getOperation(nqaMapOperation.get(stringNqaEntityEntry.getKey())));
                routes.add(routesBuilder.build());
            }
            routeMonitorGrpsBuilder.setRoutes(routes);
            routeMonitorGrpsBuilder.setServiceId(routeMonitorGrpDto.getId());
            // The operator is sent as the enum constant's name.
            routeMonitorGrpsBuilder.setOperator(routeMonitorGrpDto.getOperator().name());
            routeMonitorGrpsBuilder.setTriggerDownDelay(String.valueOf(routeMonitorGrpDto.getTriggerDownDelay()));
            routeMonitorGrpsBuilder.setTriggerUpDelay(String.valueOf(routeMonitorGrpDto.getTriggerUpDelay()));
            routeMonitorGrps.add(routeMonitorGrpsBuilder.build());
        }
    }

    /**
     * Builds one tracked route per loaded NQA not already used elsewhere on the device. The order
     * follows HashMap iteration, not the input.
     */
    private static void buildTrackNqaRoutes(List<String> exsitNqa, Map<String, String> nqaMapOperation,
                                            Map<String, NqaEntity> nqas, List<TrackNqaRoutes> trackNqaRoutes) {
        for (Map.Entry<String, NqaEntity> nqaEntityEntry : nqas.entrySet()) {
            // NQA routes already used by other groups are not sent again
            if (exsitNqa.contains(nqaEntityEntry.getKey())) {
                continue;
            }
            NqaEntity nqaEntity = nqaEntityEntry.getValue();
            TrackNqaRoutesBuilder routesBuilder = new TrackNqaRoutesBuilder();
            routesBuilder.setDestAddress(nqaEntity.getDestIp());
            routesBuilder.setMask(HOST_ROUTING_MASK);
            routesBuilder.setNexthop(nqaEntity.getNextHop());
            routesBuilder.setNqaAdminName(nqaEntity.getAdmin());
            routesBuilder.setNqaName(nqaEntity.getName());
            // nqaEntity.getId() is the same value as the map key, since getNqaInfos keys the map
            // by getId.
            routesBuilder.setOperation(getOperation(nqaMapOperation.get(nqaEntity.getId())));
            trackNqaRoutes.add(routesBuilder.build());
        }
    }

    /**
     * "create" and any unknown value both map to Merge; only "delete" maps to Remove. A null
     * argument throws NullPointerException, because switching on a null String fails in Java.
     */
    private static OperationBase getOperation(String sl) {
        switch (sl) {
            case CREATE:
                return OperationBase.Merge;
            case DELETE:
                return OperationBase.Remove;
            default:
                return OperationBase.Merge;
        }
    }

    /**
     * Fails unless exactly one record comes back per requested id. For example, three distinct ids
     * with two records found throws BusinessException. The check is sound only because the caller
     * passes ids with duplicates removed. If the DAO returned two records with the same id,
     * Collectors.toMap would throw IllegalStateException.
     */
    private static Map<String, NqaEntity> getNqaInfos(List<String> input) throws DataAccessException, BusinessException {
        List<NqaEntity> nqaEntities = new NqaDao().queryByIds(input, null);
        if (CollectionUtil.isCollectionEmpty(nqaEntities) || input.size() != nqaEntities.size()) {
            LOGGER.error("can not get nqa!");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return nqaEntities.stream().collect(Collectors.toMap(NqaEntity::getId, Function.identity()));
    }
}
