/*
 * Sets per-section operation values on an auth builder for a change to a target authentication
 * mode given as a string. The public method switches on the mode and sets values inline or through
 * a private helper. Among the helpers, only the open, PSK and PSK-MAC-auth ones write open-psk.
 * The pskPortal cases therefore write open-psk as Merge before calling the shared portal helper,
 * and that value stands. Sections a branch does not name keep whatever the caller set.
 */
package com.huawei.ap.apssid.util.updateauthutil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Update Auth Old Ppsk Util.
 *
 */
public final class UpdateAuthOldPpskUtil {
    /**
     * Used only to report a mode string that matches no case.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateAuthOldPpskUtil.class);

    /**
     * Private so the class is used only through its static method.
     */
    private UpdateAuthOldPpskUtil() {
    }

    /**
     * Build Update Auth Old Ppsk.
     *
     * @param newAuthMode      auth mode
     * @param authOperationNew auth operationNew
     * @param isNewRadius      is new radius
     * @param isNewMacAuthEnable is new mac auth enable
     */
    public static void updateAuthOldPpsk(String newAuthMode, AuthBuilder authOperationNew, boolean isNewRadius,
                                         boolean isNewMacAuthEnable) {
        // A null mode throws NullPointerException here, and matching is exact and case-sensitive.
        switch (newAuthMode) {
            case "open":
                buildAuthOperationPPSKToOpen(authOperationNew);
                break;
            case "psk":
                buildAuthOperationPPSKToPSK(authOperationNew, isNewMacAuthEnable);
                break;
            case "pskPortalController":
                // The only difference between each pskPortal mode and its portal counterpart is
                // this open-psk Merge; the helper called next is the same one.
                authOperationNew.setOpenPskOperation(OperationBase.Merge);
                buildAuthOperationPPSKToController(authOperationNew);
                break;
            case "pskPortalThird":
                authOperationNew.setOpenPskOperation(OperationBase.Merge);
                buildAuthOperationPPSKToPortalThird(authOperationNew, isNewRadius);
                break;
            case "pskPortalTpz":
                authOperationNew.setOpenPskOperation(OperationBase.Merge);
                buildAuthOperationPPSKToTPZ(authOperationNew);
                break;
            case "portalController":
                buildAuthOperationPPSKToController(authOperationNew);
                break;
            case "portalThird":
                buildAuthOperationPPSKToPortalThird(authOperationNew, isNewRadius);
                break;
            case "portalTpz":
                buildAuthOperationPPSKToTPZ(authOperationNew);
                break;
            case "ppsk":
                // Only auth and portal server are set, both to Replace; portal, radius and
                // open-psk keep their existing values.
                authOperationNew.setAuthOperation(OperationBase.Replace);
                authOperationNew.setPortalServerOperation(OperationBase.Replace);
                break;
            case "dot1x":
                buildAuthOperationPPSKToDot1x(authOperationNew);
                break;
            case "mac":
                buildAuthOperationPPSKToMac(authOperationNew);
                break;
            case "pskmacauth":
                buildAuthOperationPPSKToPskMacAuth(authOperationNew);
                break;
            default:
                // The builder is left unchanged and no exception is raised for an unknown mode.
                LOGGER.error("updateAuthOldPpsk no auth match, {}", newAuthMode);
                break;
        }
    }

    /**
     * Removes auth, portal server and portal and merges open-psk; radius is not touched.
     */
    private static void buildAuthOperationPPSKToOpen(AuthBuilder authOperationNew) {
        authOperationNew.setAuthOperation(OperationBase.Remove);
        authOperationNew.setPortalServerOperation(OperationBase.Remove);
        authOperationNew.setPortalOperation(OperationBase.Remove);
        authOperationNew.setOpenPskOperation(OperationBase.Merge);
    }

    /**
     * Sets radius and auth to Replace and mac to Merge, and removes both portal sections.
     */
    private static void buildAuthOperationPPSKToMac(AuthBuilder authOperationNew) {
        authOperationNew.setPortalServerOperation(OperationBase.Remove);
        authOperationNew.setPortalOperation(OperationBase.Remove);
        authOperationNew.setRadiusOperation(OperationBase.Replace);
        authOperationNew.setAuthOperation(OperationBase.Replace);
        authOperationNew.setMacOperation(OperationBase.Merge);
    }

    /**
     * Same as the MAC helper, with dot1x Merge in place of mac Merge.
     */
    private static void buildAuthOperationPPSKToDot1x(AuthBuilder authOperationNew) {
        authOperationNew.setDot1xOperation(OperationBase.Merge);
        authOperationNew.setRadiusOperation(OperationBase.Replace);
        authOperationNew.setAuthOperation(OperationBase.Replace);
        authOperationNew.setPortalOperation(OperationBase.Remove);
        authOperationNew.setPortalServerOperation(OperationBase.Remove);
    }

    /**
     * Radius is always written here: Replace when isNewRadius is true, Remove when false. The
     * other two utilities instead leave radius alone when isNewRadius is false.
     */
    private static void buildAuthOperationPPSKToPortalThird(AuthBuilder authOperationNew, boolean isNewRadius) {
        if (isNewRadius) {
            authOperationNew.setRadiusOperation(OperationBase.Replace);
        } else {
            authOperationNew.setRadiusOperation(OperationBase.Remove);
        }
        authOperationNew.setPortalServerOperation(OperationBase.Merge);
        authOperationNew.setPortalOperation(OperationBase.Merge);
        authOperationNew.setAuthOperation(OperationBase.Replace);
    }

    /**
     * Portal server is always removed and open-psk merged, while the portal section is not set.
     * With MAC auth disabled, radius and auth are both Remove; with it enabled, both are Replace.
     */
    private static void buildAuthOperationPPSKToPSK(AuthBuilder authOperationNew, boolean isNewMacAuthEnable) {
        authOperationNew.setPortalServerOperation(OperationBase.Remove);
        authOperationNew.setOpenPskOperation(OperationBase.Merge);
        if (!isNewMacAuthEnable) {
            authOperationNew.setRadiusOperation(OperationBase.Remove);
            authOperationNew.setAuthOperation(OperationBase.Remove);
        } else {
            authOperationNew.setRadiusOperation(OperationBase.Replace);
            authOperationNew.setAuthOperation(OperationBase.Replace);
        }
    }

    /**
     * Matches the MAC-enabled path of the PSK helper, plus mac Merge.
     */
    private static void buildAuthOperationPPSKToPskMacAuth(AuthBuilder authOperationNew) {
        authOperationNew.setPortalServerOperation(OperationBase.Remove);
        authOperationNew.setOpenPskOperation(OperationBase.Merge);
        authOperationNew.setRadiusOperation(OperationBase.Replace);
        authOperationNew.setAuthOperation(OperationBase.Replace);
        authOperationNew.setMacOperation(OperationBase.Merge);
    }

    /**
     * Portal server and radius are Replace here, whereas the controller helper removes portal
     * server and leaves radius alone.
     */
    private static void buildAuthOperationPPSKToTPZ(AuthBuilder authOperationNew) {
        authOperationNew.setPortalServerOperation(OperationBase.Replace);
        authOperationNew.setPortalOperation(OperationBase.Merge);
        authOperationNew.setAuthOperation(OperationBase.Replace);
        authOperationNew.setRadiusOperation(OperationBase.Replace);
    }

    /**
     * Removes portal server while setting portal to Merge and auth to Replace; radius keeps its
     * existing value.
     */
    private static void buildAuthOperationPPSKToController(AuthBuilder authOperationNew) {
        authOperationNew.setPortalServerOperation(OperationBase.Remove);
        authOperationNew.setPortalOperation(OperationBase.Merge);
        authOperationNew.setAuthOperation(OperationBase.Replace);
    }
}
