package com.huawei.ap.apssid.util.updateauthutil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;

/**
 * Shared builders for moves from a third portal into portalThird or portalTpz, plain or
 * PSK-prefixed. operationBase is what openPsk receives, and only when ispsk is true.
 */
public final class UpdateAuthOldThirdPortalUtil2 {

    private UpdateAuthOldThirdPortalUtil2() {
    }

    /**
     * Radius is always set, Replace with an old third radius and Merge otherwise. The portal
     * server is merged, not replaced.
     */
    public static void setAuthTPZ(AuthBuilder authBuilder, boolean isOldRadius, boolean ispsk,OperationBase operationBase){
        authBuilder.setPortalOperation(OperationBase.Replace);
        authBuilder.setRadiusOperation(isOldRadius ? OperationBase.Replace : OperationBase.Merge);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        if (ispsk){
            authBuilder.setOpenPskOperation(operationBase);
        }
    }

    /**
     * build auth operation ThirdPortal To third
     *
     * @param authBuilder   authBuilder
     * @param isOldRadius    isOldRadius
     * @param isNewRadius    isNewRadius
     * @param ispsk         ispsk
     * @param operationBase operationBase
     */
    public static void buildAuthOperationPortalThirdToThird(AuthBuilder authBuilder, boolean isOldRadius,boolean isNewRadius, boolean ispsk,OperationBase operationBase) {
        authBuilder.setPortalOperation(OperationBase.Replace);
        authBuilder.setPortalServerOperation(OperationBase.Replace);
        updateThirdRadiusOperation(authBuilder, isOldRadius, isNewRadius);
        authBuilder.setAuthOperation(OperationBase.Replace);
        if (ispsk) {
            authBuilder.setOpenPskOperation(operationBase);
        }
    }

    /**
     * Old/new third radius: yes/yes gives Replace, yes/no Remove, no/yes Merge. no/no leaves the
     * radius operation unset.
     */
    private static void updateThirdRadiusOperation(AuthBuilder authBuilder, boolean isOldRadius, boolean isNewRadius) {
        if (isOldRadius) {
            if (isNewRadius) {
                authBuilder.setRadiusOperation(OperationBase.Replace);
            } else {
                authBuilder.setRadiusOperation(OperationBase.Remove);
            }
        } else {
            if (isNewRadius) {
                authBuilder.setRadiusOperation(OperationBase.Merge);
            }
        }
    }
}
