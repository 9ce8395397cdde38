/*
 * Turns a delete request for AR static routes into two trees. deleteToChangeConfig builds the
 * change tree: each requested stored route that is not already Remove is copied with operation
 * Remove, and its NQA profile relations are deleted in one batch. deleteToTotalConfig takes a
 * change tree such as that one and merges it with the stored tree. It also records one delete
 * result per requested id on ConfigData. Before any relation is deleted, a route whose next hop is
 * a VDSL interface is checked against the logic interface that the AR uplink port now resolves to.
 */
package com.huawei.ar.arstaticroute.validator;

import com.huawei.ar.arstaticroute.util.ArStaticRouteUtil;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ArStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ArStaticrouteBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Delete handling of AR static route.
 */
public final class ArStaticRouteHandlerUtil {
    private static final Logger LOG = LoggerFactory.getLogger(ArStaticRouteHandlerUtil.class);

    private ArStaticRouteHandlerUtil() {
    }

    /**
     * Delete configuration modification
     *
     * @param ids ids
     * @param oldConfig oldConfig
     * @param configObject configObject
     * @return ArStaticrouteBusiness
     * @throws BaseException BaseException
     */
    public static DataObject deleteToChangeConfig(List<String> ids, DataObject oldConfig, ConfigObject configObject)
        throws BaseException {
        // old data from DB
        if (!(oldConfig instanceof ArStaticrouteBusiness)) {
            // Returning null signals that there is no stored business to build a change from.
            return null;
        }
        ArStaticrouteBusiness dataInDb = (ArStaticrouteBusiness) oldConfig;
        // Only the first StaticRoutes entry is read, matching the single instance that
        // buildBusinessData creates.
        if ((dataInDb.getStaticRoutes() == null) || (dataInDb.getStaticRoutes().get(0)
            .getStaticRoute() == null)) {
            return null;
        }
        // One relation API instance serves every lookup and the final batched delete.
        IProfileRelApi profileRel = IProfileRelApi.getInstance();

        List<StaticRoute> staticRoute = new ArrayList<>();
        // Relations to delete are collected and only deleted once every route has passed its check.
        List<String> pids = new ArrayList<>();
        // The uplink port is queried once and shared by every VDSL check in the loop.
        UplinkPort uplinkPort = GetUpLinkUtil.queryUplinkPort(configObject.getObjectId(), "AR");
        // delete id is configured ,so that set managemark remove.
        for (String id : ids) {
            // Each requested id is matched against every stored route, so the change lists routes
            // in request order.
            for (StaticRoute bd : dataInDb.getStaticRoutes().get(0).getStaticRoute()) {
                // The route goes ahead only when its business id equals the requested id and it is
                // not already marked Remove.
                if (!(id.equals(bd.getBusinessId()) && !OperationBase.Remove.equals(bd.getOperation()))) {
                    continue;
                }
                // The check runs before any relation is deleted. A mismatch throws before any
                // relation in this call is touched.
                checkLogicChange(uplinkPort, bd);
                // Deleting a route with NQA needs the profile relation deleted
                if (!StringUtil.isStringEmpty(bd.getNqaTestName())) {
                    // Only the first relation found for the route's business id is queued for
                    // deletion.
                    String profileEntityId = profileRel.getProfileRelBypolicyId(bd.getBusinessId())
                        .get(0)
                        .getId();
                    pids.add(profileEntityId);
                }
                // The builder starts from every field of the stored route, and only the operation
                // really changes; prefix and mask are set to their own values.
                StaticRouteBuilder vlanBuilder = new StaticRouteBuilder(bd);
                vlanBuilder.setDestinationPrefix(bd.getDestinationPrefix());
                vlanBuilder.setMask(bd.getMask());
                vlanBuilder.setOperation(OperationBase.Remove);
                staticRoute.add(vlanBuilder.build());
            }
        }
        // When no route carries an NQA name, the relation store is not called at all.
        if (!pids.isEmpty()) {
            profileRel.deleteProfileRelByID(pids);
        }
        // An empty result is only logged, and a business with one empty instance is still
        // returned, not null.
        if (staticRoute.isEmpty()) {
            LOG.warn("no special static route delete...");
        }
        ArStaticrouteBusinessBuilder businessBuilder = new ArStaticrouteBusinessBuilder();
        return ArStaticRouteUtil.buildBusinessData(businessBuilder, staticRoute);
    }

    /**
     * Only a route whose first next hop interface is VDSL is checked. The logic interface recorded
     * at deploy is compared with the one the uplink resolves now. A difference throws with the
     * interface name and the deployed name. A null deployed value passes.
     */
    private static void checkLogicChange(UplinkPort uplinkPort, StaticRoute bd) throws ValidatorException {
        // Reads index 0 of the next-hop list, so the route must have at least one next hop.
        String vdslName = bd.getNextHop().get(0).getNextHopInterface();
        boolean isVdsl = VdslInterfaceUtil.isVdslInterface(vdslName);
        if (!isVdsl) {
            return;
        }
        String curLogicName = VdslInterfaceUtil.getCurLogicName(uplinkPort, vdslName);
        String deployLogicInterface = VdslInterfaceUtil.getDeployLogicInterface(bd, vdslName);
        if ((deployLogicInterface != null) && !deployLogicInterface.equals(curLogicName)) {
            throw new ValidatorException("staticroute.logicport.mismatch.0x00000023",
                new String[] {vdslName, deployLogicInterface});
        }
    }

    /**
     * deleteToTotalConfig.
     *
     * @param ids ids
     * @param oldConfig oldConfig
     * @param changeConfig changeConfig
     * @param configData configData
     * @return ArStaticrouteBusiness
     */
    public static DataObject deleteToTotalConfig(List<String> ids, DataObject oldConfig, DataObject changeConfig,
        ConfigData configData) {
        // If either tree is not an AR static route business, a warning is logged and null
        // returned.
        if ((!(oldConfig instanceof ArStaticrouteBusiness)) || (!(changeConfig instanceof ArStaticrouteBusiness))) {
            LOG.warn("no saved data delete is error...");
            return null;
        }
        ArStaticrouteBusiness dataInDb = (ArStaticrouteBusiness) oldConfig;
        ArStaticrouteBusiness changeData = (ArStaticrouteBusiness) changeConfig;
        ArStaticrouteBusinessBuilder businessBuilder = new ArStaticrouteBusinessBuilder();

        List<StaticRoute> staticRoute = new ArrayList<>();
        // Seeds the builder with one empty, growable instance, so deleteOldStaticRoute and the
        // addAll below can append to index 0.
        ArStaticRouteUtil.buildBusinessData(businessBuilder, staticRoute);

        // First appends the stored routes that the change does not name.
        ArStaticRouteUtil.deleteOldStaticRoute(businessBuilder, dataInDb, changeData);

        // set delete result display.
        setDeleteConfigData(ids, changeData.getStaticRoutes().get(0).getStaticRoute(), configData);

        // Then appends the change's own routes. For example, stored a, b, c with change b(Remove)
        // gives a, c, b(Remove).
        businessBuilder.getStaticRoutes().get(0).getStaticRoute()
            .addAll(changeData.getStaticRoutes().get(0).getStaticRoute());

        return businessBuilder.build();
    }

    /**
     * Function setDeleteConfigData.
     *
     * @param ids ids
     * @param staticRoutes staticRoutes
     * @param configData configData
     */
    private static void setDeleteConfigData(List<String> ids, List<StaticRoute> staticRoutes, ConfigData configData) {
        // Routes are indexed by business id; if two share an id, the later one wins.
        Map<String, StaticRoute> staticRouteMap = new HashMap<>();
        for (StaticRoute staticRoute : staticRoutes) {
            staticRouteMap.put(staticRoute.getBusinessId(), staticRoute);
        }
        List<ConfigCommonResult> successList = new ArrayList<>();
        StaticRoute staticRoute = null;
        ConfigCommonResult tempResult = null;
        // Every requested id yields one entry in the success list, in request order. The name is
        // the destination prefix and mask joined by a slash.
        for (String id : ids) {
            tempResult = new ConfigCommonResult();
            if (staticRouteMap.containsKey(id)) {
                staticRoute = staticRouteMap.get(id);
                tempResult.setId(staticRoute.getBusinessId());
                tempResult.setName(staticRoute.getDestinationPrefix() + "/" + staticRoute.getMask());
                tempResult.setDescription(staticRoute.getDescription());

                successList.add(tempResult);
            } else {
                // An id not found in the change is still listed as a success, with its id only and
                // a null name and description.
                tempResult.setId(id);
                tempResult.setName(null);
                tempResult.setDescription(null);

                successList.add(tempResult);
            }

        }
        DeleteResult deleteResult = new DeleteResult();
        // The list is set as the delete result on configData.
        deleteResult.setSuccessList(successList);
        configData.setDeleteResult(deleteResult);
    }
}
