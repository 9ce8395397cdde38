/*
 * Sets the edit operations on an AuthBuilder for an SSID whose old auth mode is portalThird or
 * pskPortalThird. The public method reads the new mode and the radius and MAC-auth flags from an
 * UpdateAuthModel. It then calls one private helper per target mode, and each helper only calls
 * setters on the shared builder. The ispsk flag tells whether the old mode carried an OpenPsk
 * section, and isOldRadius whether the old SSID had a third radius; together they decide the
 * OpenPsk and Radius operations. Any setter a helper skips keeps whatever value the caller gave
 * it.
 */
package com.huawei.ap.apssid.util.updateauthutil;

import com.huawei.ap.apssid.model.temp.UpdateAuthModel;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UpdateAuthOldThirdPortalUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateAuthOldThirdPortalUtil.class);

    private UpdateAuthOldThirdPortalUtil() {
    }

    /**
     * update thirdPortal auth
     *
     * @param authBuilder  authBuilder
     * @param updateModel   updateModel
     * @param ispsk         ispsk
     */
    public static void updateAuthOldThirdPortal(AuthBuilder authBuilder,UpdateAuthModel updateModel,boolean ispsk){
        // Switching on a null mode string throws NullPointerException, so the model must carry a
        // new auth mode.
        String newAuthMode = updateModel.getNewAuthMode();
        boolean isOldRadius= updateModel.isOldRadius();
            switch (newAuthMode) {
                case "portalThird":
                    // The plain portal targets pass Remove, so an OpenPsk section from a
                    // pskPortalThird old mode is dropped; with ispsk false the OpenPsk operation
                    // is not set at all.
                    buildAuthOperationPortalThirdToThird(authBuilder,isOldRadius,updateModel.isNewRadius(),ispsk,OperationBase.Remove);
                    break;
                case "portalController":
                    buildAuthOperationPortalThirdToController(authBuilder,isOldRadius,ispsk,OperationBase.Remove);
                    break;
                case "open":
                    buildAuthOperationPortalThirdToOpen(authBuilder,isOldRadius,ispsk);
                    break;
                case "dot1x":
                    buildAuthOperationPortalThirdToDot1x(authBuilder,isOldRadius,ispsk);
                    break;
                case "ppsk":
                    buildAuthOperationPortalThirdToPPSK(authBuilder,ispsk);
                    break;
                case "psk":
                    buildAuthOperationPortalThirdToPSK(authBuilder,updateModel.isNewMacAuthEnable(),isOldRadius,ispsk);
                    break;
                case "mac":
                    buildAuthOperationPortalThirdToMac(authBuilder,isOldRadius,ispsk);
                    break;
                case "pskmacauth":
                    buildAuthOperationPortalThirdToPskMacAuth(authBuilder,isOldRadius,ispsk);
                    break;
                case "portalTpz":
                    setAuthTPZ(authBuilder,isOldRadius,ispsk,OperationBase.Remove);
                    break;
                case "pskPortalThird":
                    // The psk-prefixed targets first set OpenPsk to Merge and then pass Replace,
                    // which the helper applies only when ispsk is true. Example: pskPortalThird to
                    // pskPortalTpz ends with Replace, while portalThird to pskPortalTpz keeps
                    // Merge.
                    authBuilder.setOpenPskOperation(OperationBase.Merge);
                    buildAuthOperationPortalThirdToThird(authBuilder,isOldRadius,updateModel.isNewRadius(),ispsk,OperationBase.Replace);
                    break;
                case "pskPortalController":
                    authBuilder.setOpenPskOperation(OperationBase.Merge);
                    buildAuthOperationPortalThirdToController(authBuilder,isOldRadius,ispsk,OperationBase.Replace);
                    break;
                case "pskPortalTpz":
                    authBuilder.setOpenPskOperation(OperationBase.Merge);
                    setAuthTPZ(authBuilder,isOldRadius,ispsk,OperationBase.Replace);
                    break;
                default:
                    // Unknown target modes are only logged, and this class leaves the builder
                    // unchanged.
                    LOGGER.error("updateAuthOldThirdPortal no auth match, {}", newAuthMode);
                    break;
            }

    }


    /**
     * Drops the portal and its server and merges MAC. Radius is Replace when the old SSID already
     * had a third radius and Merge when radius is new. An old OpenPsk section is removed.
     */
    private static void buildAuthOperationPortalThirdToMac(AuthBuilder authBuilder, boolean isOldRadius,boolean ispsk){
        authBuilder.setPortalOperation(OperationBase.Remove);
        authBuilder.setRadiusOperation(isOldRadius ? OperationBase.Replace : OperationBase.Merge);
        authBuilder.setPortalServerOperation(OperationBase.Remove);
        authBuilder.setDeletePortalType("portalThird");
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Merge);
        if (ispsk){
            authBuilder.setOpenPskOperation(OperationBase.Remove);
        }
    }

    /**
     * Radius is removed whatever isOldRadius says, and the portal server is replaced, not removed;
     * no delete portal type is set.
     */
    private static void buildAuthOperationPortalThirdToPPSK(AuthBuilder authBuilder,boolean ispsk){
        authBuilder.setRadiusOperation(OperationBase.Remove);
        authBuilder.setPortalOperation(OperationBase.Remove);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setPortalServerOperation(OperationBase.Replace);
        if (ispsk){
            authBuilder.setOpenPskOperation(OperationBase.Remove);
        }
    }

    /**
     * The portal server operation is not set here, and radius is removed only when the old SSID
     * had a third radius, otherwise left unset.
     */
    private static void buildAuthOperationPortalThirdToController(AuthBuilder authBuilder,boolean isOldRadius,boolean ispsk,OperationBase operationBase){
        authBuilder.setPortalOperation(OperationBase.Replace);
        if (isOldRadius) {
            authBuilder.setRadiusOperation(OperationBase.Remove);
        }
        authBuilder.setAuthOperation(OperationBase.Replace);
        if (ispsk){
            authBuilder.setOpenPskOperation(operationBase);
        }
    }


    private static void buildAuthOperationPortalThirdToDot1x(AuthBuilder authBuilder,boolean isOldRadius,boolean ispsk){
        authBuilder.setPortalOperation(OperationBase.Remove);
        authBuilder.setDot1xOperation(OperationBase.Merge);
        authBuilder.setRadiusOperation(isOldRadius ? OperationBase.Replace : OperationBase.Merge);
        authBuilder.setPortalServerOperation(OperationBase.Remove);
        authBuilder.setDeletePortalType("portalThird");
        authBuilder.setAuthOperation(OperationBase.Replace);
        if (ispsk){
            authBuilder.setOpenPskOperation(OperationBase.Remove);
        }
    }

    /**
     * The target always has a PSK, so OpenPsk is always set: Replace when the old mode had one,
     * Merge to add it otherwise.
     */
    private static void buildAuthOperationPortalThirdToPSK(AuthBuilder authBuilder,boolean isNewMacAuthEnable,boolean isOldRadius,boolean isPsk){
        authBuilder.setPortalOperation(OperationBase.Remove);
        // Radius by flags: old radius without MAC auth gives Remove, old radius with MAC auth
        // gives Replace, MAC auth alone gives Merge, and neither leaves it unset.
        if (isOldRadius && !isNewMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Remove);
        }
        if (isOldRadius && isNewMacAuthEnable){
            authBuilder.setRadiusOperation(OperationBase.Replace);
        }
        if(!isOldRadius && isNewMacAuthEnable){
            authBuilder.setRadiusOperation(OperationBase.Merge);
        }
        authBuilder.setPortalServerOperation(OperationBase.Remove);
        authBuilder.setDeletePortalType("portalThird");
        // The auth section survives only with MAC auth; for example, psk without MAC auth and with
        // an old third radius gives auth Remove and radius Remove.
        authBuilder.setAuthOperation(isNewMacAuthEnable ? OperationBase.Replace : OperationBase.Remove);
        authBuilder.setOpenPskOperation(isPsk ? OperationBase.Replace : OperationBase.Merge);
    }


    /**
     * Matches the mac target for portal, MAC and radius, but keeps or adds the PSK section as the
     * psk target does, instead of removing it.
     */
    private static void buildAuthOperationPortalThirdToPskMacAuth(AuthBuilder authBuilder, boolean isOldRadius,boolean ispsk){
        authBuilder.setPortalOperation(OperationBase.Remove);
        authBuilder.setMacOperation(OperationBase.Merge);
        authBuilder.setRadiusOperation(isOldRadius?OperationBase.Replace : OperationBase.Merge);
        authBuilder.setPortalServerOperation(OperationBase.Remove);
        authBuilder.setDeletePortalType("portalThird");
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setOpenPskOperation(ispsk ? OperationBase.Replace : OperationBase.Merge);
    }


    private static void buildAuthOperationPortalThirdToOpen(AuthBuilder authBuilder, boolean isOldRadius,boolean ispsk){
        authBuilder.setPortalOperation(OperationBase.Remove);
        // Radius is removed only if the old SSID had one; the auth section is always removed, and
        // OpenPsk is always set.
        if(isOldRadius) {
            authBuilder.setRadiusOperation(OperationBase.Remove);
        }
        authBuilder.setPortalServerOperation(OperationBase.Remove);
        authBuilder.setDeletePortalType("portalThird");
        authBuilder.setAuthOperation(OperationBase.Remove);
        authBuilder.setOpenPskOperation(ispsk ? OperationBase.Replace : OperationBase.Merge);
    }


    /**
     * Keeps a portal and merges its server; radius is always set, Replace for an existing third
     * radius and Merge otherwise.
     */
    private static void setAuthTPZ(AuthBuilder authBuilder, boolean isOldRadius, boolean ispsk,OperationBase operationBase){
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
    private static void buildAuthOperationPortalThirdToThird(AuthBuilder authBuilder, boolean isOldRadius,boolean isNewRadius, boolean ispsk,OperationBase operationBase) {
        authBuilder.setPortalOperation(OperationBase.Replace);
        authBuilder.setPortalServerOperation(OperationBase.Replace);
        // Radius may stay unset here, when neither the old nor the new SSID has a third radius.
        updateThirdRadiusOperation(authBuilder, isOldRadius, isNewRadius);
        authBuilder.setAuthOperation(OperationBase.Replace);
        if (ispsk) {
            authBuilder.setOpenPskOperation(operationBase);
        }
    }

    /**
     * Old and new both true gives Replace, old only gives Remove, new only gives Merge, and both
     * false leaves the radius operation untouched.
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
