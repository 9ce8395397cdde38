/*
 * Sets the edit operations on an AuthBuilder for an SSID whose old auth mode is portalTpz or
 * pskPortalTpz. updateAuthOldTPZ takes the new mode from the UpdateAuthModel and calls one helper
 * per target, and ispsk marks an OpenPsk section in the old mode. No helper looks at the old
 * radius flag: every helper sets radius to Replace or Remove. Every helper that removes the portal
 * also removes the passthrough domain, except the ppsk one.
 */
package com.huawei.ap.apssid.util.updateauthutil;

import com.huawei.ap.apssid.model.temp.UpdateAuthModel;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UpdateAuthOldTpzUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateAuthOldTpzUtil.class);

    private UpdateAuthOldTpzUtil() {

    }

    /**
     * update auth old TPZ
     *
     * @param authBuilder   authBuilder
     * @param updateModel      updateModel
     * @param ispsk         ispsk
     */
    public static void updateAuthOldTPZ(AuthBuilder authBuilder,UpdateAuthModel updateModel, boolean ispsk){
        // A null new mode makes this switch throw NullPointerException.
        String newAuthMode = updateModel.getNewAuthMode();
            switch (newAuthMode) {
                case "open":
                    buildAuthOperationTPZToOpen(authBuilder,ispsk);
                    break;
                case "portalThird":
                    // Plain portal targets pass Remove, so an old PSK section is dropped. The
                    // psk-prefixed cases below set OpenPsk to Merge first and pass Replace, which
                    // overwrites Merge only when ispsk is true.
                    buildAuthOperationTPZToPortalThird(authBuilder,updateModel.isNewRadius(),ispsk,OperationBase.Remove);
                    break;
                case "portalController":
                    buildAuthOperationTPZToPortalController(authBuilder,ispsk,OperationBase.Remove);
                    break;
                case "dot1x":
                    buildAuthOperationTPZToDot1x(authBuilder,ispsk);
                    break;
                case "psk":
                    buildAuthOperationTPZToPSK(authBuilder,updateModel.isNewMacAuthEnable(),ispsk);
                    break;
                case "mac":
                    buildAuthOperationTPZToMAC(authBuilder,ispsk);
                    break;
                case "pskmacauth":
                    buildAuthOperationTPZToPskMacAuth(authBuilder,ispsk);
                    break;
                case "portalTpz":
                    buildAuthOperationTPZToTPZ(authBuilder,ispsk,OperationBase.Remove);
                    break;
                case "ppsk":
                    buildAuthOperationTPZToPpsk(authBuilder,ispsk);
                    break;
                case "pskPortalThird":
                    authBuilder.setOpenPskOperation(OperationBase.Merge);
                    buildAuthOperationTPZToPortalThird(authBuilder,updateModel.isNewRadius(),ispsk,OperationBase.Replace);
                    break;
                case "pskPortalController":
                    authBuilder.setOpenPskOperation(OperationBase.Merge);
                    buildAuthOperationTPZToPortalController(authBuilder,ispsk,OperationBase.Replace);
                    break;
                case "pskPortalTpz":
                    authBuilder.setOpenPskOperation(OperationBase.Merge);
                    buildAuthOperationTPZToTPZ(authBuilder,ispsk,OperationBase.Replace);
                    break;
                default:
                    // Unmatched modes are only logged, and the builder is left unchanged.
                    LOGGER.error("updateAuthOldTPZ no auth match, {}", newAuthMode);
                    break;
            }
    }

    /**
     * Removes portal, auth, radius and the passthrough domain, and leaves the portal server
     * operation unset. OpenPsk is Replace if the old mode had one, Merge otherwise.
     */
    private static void buildAuthOperationTPZToOpen(AuthBuilder authBuilder,boolean ispsk){
        authBuilder.setPortalOperation(OperationBase.Remove);
        authBuilder.setAuthOperation(OperationBase.Remove);
        authBuilder.setRadiusOperation(OperationBase.Remove);
        authBuilder.setOpenPskOperation(ispsk ? OperationBase.Replace : OperationBase.Merge);
        authBuilder.setPassthroughDomainOperation(OperationBase.Remove);
    }


    /**
     * MAC auth decides radius and auth together: enabled gives Replace for both, disabled gives
     * Remove for both. The PSK section is always kept or added.
     */
    private static void buildAuthOperationTPZToPSK(AuthBuilder authBuilder,boolean isNewMacAuthEnable,boolean ispsk){
        authBuilder.setPortalOperation(OperationBase.Remove);
        authBuilder.setOpenPskOperation(ispsk ? OperationBase.Replace : OperationBase.Merge);
        authBuilder.setPassthroughDomainOperation(OperationBase.Remove);
        if(!isNewMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Remove);
            authBuilder.setAuthOperation(OperationBase.Remove);
        }else {
            authBuilder.setRadiusOperation(OperationBase.Replace);
            authBuilder.setAuthOperation(OperationBase.Replace);
        }
    }

    /**
     * Radius is removed without checking any flag, while portal, auth and portal server are
     * replaced; the passthrough domain is not touched.
     */
    private static void buildAuthOperationTPZToPortalController(AuthBuilder authBuilder,boolean ispsk,OperationBase operationBase){
        authBuilder.setRadiusOperation(OperationBase.Remove);
        authBuilder.setPortalOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setPortalServerOperation(OperationBase.Replace);
        if(ispsk){
            authBuilder.setOpenPskOperation(operationBase);
        }

    }

    /**
     * Radius is replaced only when the new SSID uses a third radius; otherwise it is removed. The
     * passthrough domain is not touched.
     */
    private static void buildAuthOperationTPZToPortalThird(AuthBuilder authBuilder,boolean isNewRadius,boolean ispsk,OperationBase operationBase){
        authBuilder.setPortalOperation(OperationBase.Replace);
        authBuilder.setPortalServerOperation(OperationBase.Replace);
        if(isNewRadius){
            authBuilder.setRadiusOperation(OperationBase.Replace);
        }else {
            authBuilder.setRadiusOperation(OperationBase.Remove);
        }
        authBuilder.setAuthOperation(OperationBase.Replace);
        if(ispsk){
            authBuilder.setOpenPskOperation(operationBase);
        }
    }

    /**
     * Radius is Replace without checking any flag; MAC is merged, and an old PSK section is
     * removed when ispsk is true.
     */
    private static void buildAuthOperationTPZToMAC(AuthBuilder authBuilder,boolean ispsk){
        authBuilder.setPortalOperation(OperationBase.Remove);
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setPassthroughDomainOperation(OperationBase.Remove);
        authBuilder.setMacOperation(OperationBase.Merge);
        if(ispsk){
            authBuilder.setOpenPskOperation(OperationBase.Remove);
        }

    }

    /**
     * Same pattern as the MAC target, merging dot1x instead of MAC.
     */
    private static void buildAuthOperationTPZToDot1x(AuthBuilder authBuilder,boolean ispsk){
        authBuilder.setPortalOperation(OperationBase.Remove);
        authBuilder.setDot1xOperation(OperationBase.Merge);
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setPassthroughDomainOperation(OperationBase.Remove);
        if(ispsk){
            authBuilder.setOpenPskOperation(OperationBase.Remove);
        }

    }

    /**
     * Removes portal and radius but replaces auth and the portal server; the passthrough domain
     * operation is not set here.
     */
    private static void buildAuthOperationTPZToPpsk(AuthBuilder authBuilder,boolean ispsk){
        authBuilder.setPortalOperation(OperationBase.Remove);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setPortalServerOperation(OperationBase.Replace);
        authBuilder.setRadiusOperation(OperationBase.Remove);
        if(ispsk){
            authBuilder.setOpenPskOperation(OperationBase.Remove);
        }
    }

    /**
     * All four sections are replaced. OpenPsk follows operationBase only when ispsk is true, so
     * portalTpz to portalTpz leaves it unset.
     */
    private static void buildAuthOperationTPZToTPZ(AuthBuilder authBuilder,boolean ispsk,OperationBase operationBase){
        authBuilder.setPortalServerOperation(OperationBase.Replace);
        authBuilder.setPortalOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setRadiusOperation(OperationBase.Replace);
        if(ispsk){
            authBuilder.setOpenPskOperation(operationBase);
        }

    }

    /**
     * Combines the psk and mac targets: the PSK section is kept or added, MAC is merged, and
     * radius and auth are replaced.
     */
    private static void buildAuthOperationTPZToPskMacAuth(AuthBuilder authBuilder,boolean ispsk){
        authBuilder.setPortalOperation(OperationBase.Remove);
        authBuilder.setOpenPskOperation(ispsk ? OperationBase.Replace : OperationBase.Merge);
        authBuilder.setPassthroughDomainOperation(OperationBase.Remove);
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Merge);
    }
}
