/*
 * Sets per-section operations on an AuthBuilder when an SSID whose old auth mode is dot1x moves to
 * a new auth mode. updateAuthOldDot1x dispatches on the mode string to small builders. Every
 * target except dot1x itself marks the dot1x section Remove. Each target also sets Merge, Replace
 * or Remove on the radius, auth, open-psk, portal, portal-server and MAC sections it needs, and
 * sections it does not set are left as the builder had them. The two flags only choose between
 * Replace and Remove for radius and, for psk, also auth.
 */
package com.huawei.ap.apssid.util.updateauthutil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UpdateAuthOldDot1xUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateAuthOldDot1xUtil.class);

    private UpdateAuthOldDot1xUtil() {
    }

    /**
     * A null mode throws NullPointerException from the string switch; an unknown mode is only
     * logged and leaves the builder untouched. Example: "pskPortalThird" with isNewRadius false
     * yields open-psk Merge, dot1x Remove, portal-server Merge, radius Remove, portal Merge and
     * auth Replace.
     */
    public static void updateAuthOldDot1x(String newAuthMode, AuthBuilder authBuilder, boolean isNewRadius,
            boolean isNewMacAuthEnable) {
        switch (newAuthMode) {
            case "open":
                buildAuthOperationDot1xToOpen(authBuilder);
                break;
            case "psk":
                buildAuthOperationDot1xToPSK(authBuilder, isNewMacAuthEnable);
                break;
            case "pskmacauth":
                buildAuthOperationDot1xToPskMacAuth(authBuilder);
                break;
            case "portalController":
                buildAuthOperationDot1xToController(authBuilder);
                break;
            case "portalThird":
                buildAuthOperationDot1xToPortalThird(authBuilder, isNewRadius);
                break;
            case "mac":
                buildAuthOperationDot1xToMac(authBuilder);
                break;
            case "dot1x":
                // Staying on dot1x replaces the dot1x, radius and auth sections instead of
                // removing any of them.
                authBuilder.setDot1xOperation(OperationBase.Replace);
                authBuilder.setRadiusOperation(OperationBase.Replace);
                authBuilder.setAuthOperation(OperationBase.Replace);
                break;
            case "ppsk":
                buildAuthOperationDot1xToPpsk(authBuilder);
                break;
            case "portalTpz":
                buildAuthOperationDot1xToTPZ(authBuilder);
                break;
            case "pskPortalController":
                // The psk-plus-portal modes set open-psk Merge before delegating. The delegated
                // portal builders never set open-psk, so this value survives.
                authBuilder.setOpenPskOperation(OperationBase.Merge);
                buildAuthOperationDot1xToController(authBuilder);
                break;
            case "pskPortalThird":
                authBuilder.setOpenPskOperation(OperationBase.Merge);
                buildAuthOperationDot1xToPortalThird(authBuilder, isNewRadius);
                break;
            case "pskPortalTpz":
                authBuilder.setOpenPskOperation(OperationBase.Merge);
                buildAuthOperationDot1xToTPZ(authBuilder);
                break;
            default:
                LOGGER.error("updateAuthOldDot1x no auth match, {}", newAuthMode);
        }
    }

    /**
     * Open keeps only the open-psk section and removes dot1x, radius and auth.
     */
    private static void buildAuthOperationDot1xToOpen(AuthBuilder authBuilder) {
        authBuilder.setDot1xOperation(OperationBase.Remove);
        authBuilder.setRadiusOperation(OperationBase.Remove);
        authBuilder.setAuthOperation(OperationBase.Remove);
        authBuilder.setOpenPskOperation(OperationBase.Merge);
    }

    /**
     * MAC auth still relies on radius and auth, so those two are replaced while dot1x is removed
     * and a MAC section is merged.
     */
    private static void buildAuthOperationDot1xToMac(AuthBuilder authBuilder) {
        authBuilder.setDot1xOperation(OperationBase.Remove);
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Merge);
    }

    /**
     * PPSK removes radius but keeps auth as Replace and merges a portal-server section.
     */
    private static void buildAuthOperationDot1xToPpsk(AuthBuilder authBuilder) {
        authBuilder.setDot1xOperation(OperationBase.Remove);
        authBuilder.setRadiusOperation(OperationBase.Remove);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
    }

    /**
     * Radius is replaced only when isNewRadius is true and removed otherwise; dot1x is always
     * removed here.
     */
    private static void buildAuthOperationDot1xToPortalThird(AuthBuilder authBuilder, boolean isNewRadius) {
        authBuilder.setDot1xOperation(OperationBase.Remove);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        if (isNewRadius) {
            authBuilder.setRadiusOperation(OperationBase.Replace);
        } else {
            authBuilder.setRadiusOperation(OperationBase.Remove);
        }
        authBuilder.setPortalOperation(OperationBase.Merge);
        authBuilder.setAuthOperation(OperationBase.Replace);
    }

    /**
     * With MAC auth enabled on the new psk config, radius and auth are replaced; without it both
     * are removed, just as for open.
     */
    private static void buildAuthOperationDot1xToPSK(AuthBuilder authBuilder, boolean isNewMacAuthEnable) {
        authBuilder.setDot1xOperation(OperationBase.Remove);
        authBuilder.setOpenPskOperation(OperationBase.Merge);
        if (!isNewMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Remove);
            authBuilder.setAuthOperation(OperationBase.Remove);
        } else {
            authBuilder.setRadiusOperation(OperationBase.Replace);
            authBuilder.setAuthOperation(OperationBase.Replace);
        }
    }

    /**
     * Matches psk with MAC auth enabled, plus a merged MAC section.
     */
    private static void buildAuthOperationDot1xToPskMacAuth(AuthBuilder authBuilder) {
        authBuilder.setDot1xOperation(OperationBase.Remove);
        authBuilder.setOpenPskOperation(OperationBase.Merge);
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Merge);
    }

    /**
     * Unlike the controller portal, this mode keeps radius as Replace and also merges a
     * portal-server section.
     */
    private static void buildAuthOperationDot1xToTPZ(AuthBuilder authBuilder) {
        authBuilder.setDot1xOperation(OperationBase.Remove);
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setPortalOperation(OperationBase.Merge);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
    }

    /**
     * The controller portal uses no radius, so radius is removed while the portal section is
     * merged and auth is replaced.
     */
    private static void buildAuthOperationDot1xToController(AuthBuilder authBuilder) {
        authBuilder.setDot1xOperation(OperationBase.Remove);
        authBuilder.setRadiusOperation(OperationBase.Remove);
        authBuilder.setPortalOperation(OperationBase.Merge);
        authBuilder.setAuthOperation(OperationBase.Replace);
    }
}
