/*
 * Fills in the per-section operation values (Replace, Merge or Remove) of an auth builder for a
 * change to a given target authentication mode. The single public method switches on the mode
 * string and either sets the values inline or hands the builder to a private helper. Each branch
 * writes only the sections it names, and every other operation keeps whatever value the caller
 * already put on the builder. The caller owns the builder and should read it only after this call
 * returns.
 */
package com.huawei.ap.apssid.util.updateauthutil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Update Auth Old Open Util.
 *
 */
public final class UpdateAuthOldOpenUtil {
    /**
     * Used only to report a mode string that matches no case.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateAuthOldOpenUtil.class);

    /**
     * Private so the class is used only through its static method.
     */
    private UpdateAuthOldOpenUtil() {
    }

    /**
     * Update auth old open.
     *
     * @param newAuthMode      auth mode
     * @param authOperationNew auth operationNew
     * @param isNewRadius      is new radius
     * @param isNewMacAuthEnable is new mac auth enable
     */
    public static void updateAuthOldOpen(String newAuthMode, AuthBuilder authOperationNew, boolean isNewRadius,
                                         boolean isNewMacAuthEnable) {
        // A null mode throws NullPointerException at this switch, and matching is exact and
        // case-sensitive, so "PSK" falls through to the default branch.
        switch (newAuthMode) {
            case "open":
            case "sae":
            case "sae-psk":
                // These three modes share one outcome: only the open-psk operation is set, to
                // Replace, and no other section is touched.
                authOperationNew.setOpenPskOperation(OperationBase.Replace);
                break;
            case "psk":
                buildAuthOperationOpenToPsk(authOperationNew, isNewMacAuthEnable);
                break;
            // The pskPortal and portal variants of each portal kind share one helper and differ
            // only in the open-psk operation passed in: Replace for the psk variants and Remove
            // for the others.
            case "pskPortalController":
                buildAuthOperationOpenToController(authOperationNew, OperationBase.Replace);
                break;
            case "pskPortalThird":
                buildAuthOperationOpenToPortalThird(authOperationNew, isNewRadius, OperationBase.Replace);
                break;
            case "pskPortalTpz":
                buildAuthOperationOpenToTPZ(authOperationNew, OperationBase.Replace);
                break;
            case "portalController":
                buildAuthOperationOpenToController(authOperationNew, OperationBase.Remove);
                break;
            case "portalThird":
                buildAuthOperationOpenToPortalThird(authOperationNew, isNewRadius, OperationBase.Remove);
                break;
            case "portalTpz":
                buildAuthOperationOpenToTPZ(authOperationNew, OperationBase.Remove);
                break;
            case "dot1x":
                buildAuthOperationOpenToDOT1X(authOperationNew);
                break;
            case "ppsk":
                buildAuthOperationOpenToPPSK(authOperationNew);
                break;
            // mac and pskmacauth set radius, auth and mac to Merge and differ only in open-psk,
            // which is Remove here and Replace in the next case.
            case "mac":
                authOperationNew.setOpenPskOperation(OperationBase.Remove);
                authOperationNew.setRadiusOperation(OperationBase.Merge);
                authOperationNew.setAuthOperation(OperationBase.Merge);
                authOperationNew.setMacOperation(OperationBase.Merge);
                break;
            case "pskmacauth":
                authOperationNew.setOpenPskOperation(OperationBase.Replace);
                authOperationNew.setRadiusOperation(OperationBase.Merge);
                authOperationNew.setAuthOperation(OperationBase.Merge);
                authOperationNew.setMacOperation(OperationBase.Merge);
                break;
            default:
                // The builder is left unchanged and no exception is raised, so this log is the
                // only sign that the mode was not recognised.
                LOGGER.error("updateAuthOldOpen no auth match, {}", newAuthMode);
                break;
        }
    }

    /**
     * Open-psk is always Replace. Radius and auth are set to Merge only when MAC auth is enabled;
     * otherwise they keep the value the builder already had.
     */
    private static void buildAuthOperationOpenToPsk(AuthBuilder authOperationNew, boolean isNewMacAuthEnable) {
        authOperationNew.setOpenPskOperation(OperationBase.Replace);
        if (isNewMacAuthEnable) {
            authOperationNew.setRadiusOperation(OperationBase.Merge);
            authOperationNew.setAuthOperation(OperationBase.Merge);
        }
    }

    /**
     * pskOperation comes from the calling case. Radius is written only when isNewRadius is true,
     * so with false the builder gets open-psk, portal server, portal and auth, and radius is left
     * untouched.
     */
    private static void buildAuthOperationOpenToPortalThird(AuthBuilder authOperationNew, boolean isNewRadius,
            OperationBase pskOperation) {
        authOperationNew.setOpenPskOperation(pskOperation);
        authOperationNew.setPortalServerOperation(OperationBase.Merge);
        authOperationNew.setPortalOperation(OperationBase.Merge);
        if (isNewRadius) {
            authOperationNew.setRadiusOperation(OperationBase.Merge);
        }
        authOperationNew.setAuthOperation(OperationBase.Merge);
    }

    /**
     * Unlike the third-party portal helper, this helper sets radius to Merge unconditionally.
     */
    private static void buildAuthOperationOpenToTPZ(AuthBuilder authOperationNew, OperationBase pskOperation) {
        authOperationNew.setOpenPskOperation(pskOperation);
        authOperationNew.setPortalOperation(OperationBase.Merge);
        authOperationNew.setAuthOperation(OperationBase.Merge);
        authOperationNew.setPortalServerOperation(OperationBase.Merge);
        authOperationNew.setRadiusOperation(OperationBase.Merge);
    }

    /**
     * Sets the same sections as the TPZ helper except radius, which is left as it was.
     */
    private static void buildAuthOperationOpenToController(AuthBuilder authOperationNew, OperationBase pskOperation) {
        authOperationNew.setOpenPskOperation(pskOperation);
        authOperationNew.setPortalOperation(OperationBase.Merge);
        authOperationNew.setAuthOperation(OperationBase.Merge);
        authOperationNew.setPortalServerOperation(OperationBase.Merge);
    }

    /**
     * Unlike the portal helpers, auth is Replace rather than Merge and the portal section is
     * Remove, while portal server stays Merge.
     */
    private static void buildAuthOperationOpenToPPSK(AuthBuilder authOperationNew) {
        authOperationNew.setOpenPskOperation(OperationBase.Remove);
        authOperationNew.setAuthOperation(OperationBase.Replace);
        authOperationNew.setPortalServerOperation(OperationBase.Merge);
        authOperationNew.setPortalOperation(OperationBase.Remove);
    }

    /**
     * Removes open-psk and sets dot1x, radius and auth to Merge; no portal section is touched.
     */
    private static void buildAuthOperationOpenToDOT1X(AuthBuilder authOperationNew) {
        authOperationNew.setOpenPskOperation(OperationBase.Remove);
        authOperationNew.setDot1xOperation(OperationBase.Merge);
        authOperationNew.setRadiusOperation(OperationBase.Merge);
        authOperationNew.setAuthOperation(OperationBase.Merge);
    }
}
