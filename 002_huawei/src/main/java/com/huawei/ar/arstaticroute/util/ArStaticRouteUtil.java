/*
 * Builds the AR static route business tree and keeps the profile relation between a static route
 * and an NQA test case in step with the request. buildBusinessData wraps a route list in a single
 * StaticRoutes entry named "default-routing-instance" and sets it on a caller's builder.
 * deleteOldStaticRoute relies on that entry already being on the builder, and appends to it the
 * stored routes that the change does not name. establishReference compares the stored route's NQA
 * test name with the requested one and then saves, deletes or replaces the relation. Each new
 * relation comes from createProfileRelEntity.
 */
package com.huawei.ar.arstaticroute.util;

import com.huawei.ar.arstaticroute.model.ArStaticRouteDto;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.common.util.IStaticRouteErrorConstants;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ArStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ArStaticrouteBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business.StaticRoutesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Utilities for AR static route business data.
 */
public final class ArStaticRouteUtil implements IStaticRouteErrorConstants {
    /**
     * NQA association type.
     */
    private static final String NQA_TESTCASE = "Nqa_Testcase";

    /**
     * AR metadata identity.
     */
    private static final String ARSTATICROUTE = "arstaticroute";

    private ArStaticRouteUtil() {
    }

    /**
     * buildBusinessData.
     *
     * @param vlansBuilder vlansBuilder
     * @param staticRoute staticRoute
     * @return ArStaticrouteBusiness
     */
    public static ArStaticrouteBusiness buildBusinessData(ArStaticrouteBusinessBuilder vlansBuilder,
                                                          List<StaticRoute> staticRoute) {
        // Exactly one StaticRoutes entry is set, which is why every reader in these files goes
        // straight to getStaticRoutes().get(0).
        StaticRoutesBuilder routesBuilder = new StaticRoutesBuilder();
        routesBuilder.setInstanceName("default-routing-instance");
        routesBuilder.setEnable(true);
        routesBuilder.setStaticRoute(staticRoute);
        List<StaticRoutes> staticRoutes = new ArrayList<>();
        staticRoutes.add(routesBuilder.build());
        // The caller's builder is changed in place, so code that later reads its route list sees
        // the list passed in here.
        vlansBuilder.setStaticRoutes(staticRoutes);
        return vlansBuilder.build();
    }

    /**
     * deleteOldStaticRoute.
     *
     * @param businessBuilder businessBuilder
     * @param dataInDb dataInDb
     * @param changeData changeData
     */
    public static void deleteOldStaticRoute(ArStaticrouteBusinessBuilder businessBuilder,
                                            ArStaticrouteBusiness dataInDb, ArStaticrouteBusiness changeData) {
        // With nothing stored, the builder is reset to one instance with an empty route list, and
        // no old route is carried over.
        if ((dataInDb == null) || (dataInDb.getStaticRoutes() == null) || (dataInDb.getStaticRoutes().get(0)
            .getStaticRoute() == null)) {
            List<StaticRoute> staticRoute = new ArrayList<>();
            buildBusinessData(businessBuilder, staticRoute);
            return;
        }
        if ((changeData.getStaticRoutes() != null) && (dataInDb.getStaticRoutes().get(0)
            .getStaticRoute() != null)) {
            // The stored list is copied so that routes can be dropped through the iterator without
            // touching dataInDb.
            List<StaticRoute> vlans = new ArrayList<>(dataInDb.getStaticRoutes().get(0).getStaticRoute());
            Iterator<StaticRoute> iterator = vlans.iterator();
            List<StaticRoute> newData = changeData.getStaticRoutes().get(0).getStaticRoute();
            // Every stored route whose business id appears in the change is dropped. For example,
            // stored ids a, b, c and change id b leave a and c to be appended.
            while (iterator.hasNext()) {
                StaticRoute routingInstance = iterator.next();
                for (StaticRoute deleteInstance : newData) {
                    if (routingInstance.getBusinessId()
                        .equals(deleteInstance.getBusinessId())) {
                        iterator.remove();
                    }
                }
            }
            // Appends to index 0 of the builder, so the builder must already hold one StaticRoutes
            // entry with a list that can grow, as deleteToTotalConfig sets up first.
            businessBuilder.getStaticRoutes().get(0).getStaticRoute().addAll(vlans);
        } else {
            // When the change has no StaticRoutes, every stored route is kept.
            businessBuilder.getStaticRoutes().get(0).getStaticRoute()
                .addAll(dataInDb.getStaticRoutes().get(0).getStaticRoute());
        }
    }

    /**
     * establishReference.
     *
     * @param body body
     * @param profileRel profileRel
     * @param staticRoute staticRoute
     * @param configObject configObject
     * @return Establish reference relationship
     * @throws BusinessException Integration check
     */
    public static boolean establishReference(ArStaticRouteDto body, IProfileRelApi profileRel,
                                             StaticRoute staticRoute, ConfigObject configObject)
        throws BusinessException {
        // removed or other routes need no reference
        if (OperationBase.Remove.equals(staticRoute.getOperation())
            || !staticRoute.getBusinessId().equals(body.getId())) {
            // A false result means this route needed no relation work: it is being removed, or it
            // is not the route in the request.
            return false;
        }
        // There are four cases. If the NQA name was empty and is now set, a relation is saved. If
        // both are empty, nothing is done but true is still returned. If it was set and is now
        // empty, the relation is deleted. If both are set, the relation is replaced.
        if (StringUtil.isStringEmpty(staticRoute.getNqaTestName())) {
            // no NQA before: add a relation only if one is set now
            if (StringUtil.isNotEmpty(body.getNqaTestName())) {
                ProfileRelEntity profileRelEntity = createProfileRelEntity(body, configObject);

                // add the relationship between the static route and NQA
                profileRel.saveProfileRel(profileRelEntity);
            }
        } else if (StringUtil.isStringEmpty(body.getNqaTestName())) {
            // NQA removed: delete the profile relation
            String profileEntityId = profileRel.getProfileRelBypolicyId(body.getId())
                .get(0)
                .getId();
            // Only the first relation found for the route id is deleted, so at least one must
            // exist under that policy id.
            List<String> ids = new ArrayList<>();
            ids.add(profileEntityId);
            profileRel.deleteProfileRelByID(ids);
        } else {
            // With both names set, the old relation is deleted and a new one saved even if the
            // name has not changed, so the relation id changes too.
            String profileEntityId = profileRel.getProfileRelBypolicyId(body.getId())
                .get(0)
                .getId();
            List<String> ids = new ArrayList<>();
            ids.add(profileEntityId);
            profileRel.deleteProfileRelByID(ids);
            ProfileRelEntity profileRelEntity = createProfileRelEntity(body, configObject);

            // add the relationship between the static route and NQA
            profileRel.saveProfileRel(profileRelEntity);
        }
        // A true result means the request's route was found live, whether or not a relation was
        // written.
        return true;
    }

    /**
     * createProfileRelEntity.
     *
     * @param body body
     * @param configObject configObject
     * @return ProfileRelEntity
     */
    public static ProfileRelEntity createProfileRelEntity(ArStaticRouteDto body, ConfigObject configObject) {
        ProfileRelEntity profileRelEntity = new ProfileRelEntity();
        // A new random UUID is used on each call, so a replaced relation never keeps its old id.
        profileRelEntity.setId(UUID.randomUUID().toString());
        profileRelEntity.setTenantId(configObject.getTenantId());
        // The profile side is the request's NQA id. The policy side is the route id, which
        // getProfileRelBypolicyId later uses to find this relation again.
        profileRelEntity.setProfileId(body.getNqaId());
        profileRelEntity.setProfileType(NQA_TESTCASE);
        profileRelEntity.setObjectId(configObject.getObjectId());
        profileRelEntity.setObjectType(configObject.getObjectType().getValue());
        profileRelEntity.setPolicyId(body.getId());
        // This fixed identity together with the NQA_TESTCASE profile type marks the relation as an
        // AR static route to NQA link.
        profileRelEntity.setPolicyIdentify(ARSTATICROUTE);
        return profileRelEntity;
    }
}
