/*
 * Sets per-section operations on an AuthBuilder when an SSID whose old auth mode is MAC moves to a
 * new auth mode. updateAuthOldMac dispatches on the mode string. Apart from the mac and pskmacauth
 * targets, every target marks the MAC section Remove, and each one sets the radius, auth,
 * open-psk, portal, portal-server and dot1x sections it needs. Unlike the dot1x counterpart, this
 * class sets the dot1x section only for the dot1x target, where it is merged in. The flags choose
 * Replace or Remove for radius and, for psk, also auth.
 */
package com.huawei.ap.apssid.util.updateauthutil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UpdateAuthOldMacUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateAuthOldMacUtil.class);

    private UpdateAuthOldMacUtil() {
    }

    /**
     * A null mode throws NullPointerException from the string switch; an unknown mode is only
     * logged and leaves the builder unchanged. Example: "portalController" yields radius Remove,
     * portal Merge, auth Replace and MAC Remove.
     */
    public static void updateAuthOldMac(String newAuthMode, AuthBuilder authBuilder, boolean isNewRadius,
            boolean isNewMacAuthEnable) {
        switch (newAuthMode) {
            case "open":
                buildAuthOperationMacToOpen(authBuilder);
                break;
            case "psk":
                buildAuthOperationMacToPSK(authBuilder, isNewMacAuthEnable);
                break;
            case "pskmacauth":
                buildAuthOperationMacToPskMacAuth(authBuilder);
                break;
            case "portalController":
                buildAuthOperationMacToPortalController(authBuilder);
                break;
            case "portalThird":
                buildAuthOperationMacToPortalThird(authBuilder, isNewRadius);
                break;
            case "mac":
                buildAuthOperationMacToMac(authBuilder);
                break;
            case "dot1x":
                // Moving to dot1x merges a dot1x section in and drops MAC, while radius and auth
                // are replaced.
                authBuilder.setDot1xOperation(OperationBase.Merge);
                authBuilder.setRadiusOperation(OperationBase.Replace);
                authBuilder.setAuthOperation(OperationBase.Replace);
                authBuilder.setMacOperation(OperationBase.Remove);
                break;
            case "ppsk":
                buildAuthOperationMacToPPSK(authBuilder);
                break;
            case "portalTpz":
                buildAuthOperationMacToPortalTPZ(authBuilder);
                break;
            case "pskPortalController":
                // The psk-plus-portal modes set open-psk Merge first. None of the delegated portal
                // builders set open-psk, so this value survives.
                authBuilder.setOpenPskOperation(OperationBase.Merge);
                buildAuthOperationMacToPortalController(authBuilder);
                break;
            case "pskPortalThird":
                authBuilder.setOpenPskOperation(OperationBase.Merge);
                buildAuthOperationMacToPortalThird(authBuilder, isNewRadius);
                break;
            case "pskPortalTpz":
                authBuilder.setOpenPskOperation(OperationBase.Merge);
                buildAuthOperationMacToPortalTPZ(authBuilder);
                break;
            default:
                LOGGER.error("updateAuthOldMac no auth match, {}", newAuthMode);
        }
    }

    /**
     * Open drops radius, auth and MAC, leaving only open-psk merged.
     */
    private static void buildAuthOperationMacToOpen(AuthBuilder authBuilder) {
        authBuilder.setRadiusOperation(OperationBase.Remove);
        authBuilder.setAuthOperation(OperationBase.Remove);
        authBuilder.setOpenPskOperation(OperationBase.Merge);
        authBuilder.setMacOperation(OperationBase.Remove);
    }

    /**
     * Staying on MAC replaces all three sections it relies on instead of removing any.
     */
    private static void buildAuthOperationMacToMac(AuthBuilder authBuilder) {
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Replace);
    }

    /**
     * MAC is removed either way. With MAC auth enabled, radius and auth are replaced; without it
     * both are removed, as for open.
     */
    private static void buildAuthOperationMacToPSK(AuthBuilder authBuilder, boolean isNewMacAuthEnable) {
        authBuilder.setOpenPskOperation(OperationBase.Merge);
        authBuilder.setMacOperation(OperationBase.Remove);
        if (!isNewMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Remove);
            authBuilder.setAuthOperation(OperationBase.Remove);
        } else {
            authBuilder.setRadiusOperation(OperationBase.Replace);
            authBuilder.setAuthOperation(OperationBase.Replace);
        }
    }

    private static void buildAuthOperationMacToPskMacAuth(AuthBuilder authBuilder) {
        authBuilder.setOpenPskOperation(OperationBase.Merge);
        authBuilder.setMacOperation(OperationBase.Remove);
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Replace);
    }

    /**
     * The controller portal uses no radius, so radius is removed, the portal section is merged and
     * auth is replaced.
     */
    private static void buildAuthOperationMacToPortalController(AuthBuilder authBuilder) {
        authBuilder.setRadiusOperation(OperationBase.Remove);
        authBuilder.setPortalOperation(OperationBase.Merge);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Remove);
    }

    /**
     * This portal keeps radius as Replace and merges both portal-server and portal sections.
     */
    private static void buildAuthOperationMacToPortalTPZ(AuthBuilder authBuilder) {
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        authBuilder.setPortalOperation(OperationBase.Merge);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Remove);
    }

    /**
     * Radius is replaced only when isNewRadius is true and removed otherwise.
     */
    private static void buildAuthOperationMacToPortalThird(AuthBuilder authBuilder, boolean isNewRadius) {
        if (isNewRadius) {
            authBuilder.setRadiusOperation(OperationBase.Replace);
        } else {
            authBuilder.setRadiusOperation(OperationBase.Remove);
        }
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        authBuilder.setPortalOperation(OperationBase.Merge);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Remove);
    }

    /**
     * PPSK removes radius, keeps auth as Replace and merges a portal-server section.
     */
    private static void buildAuthOperationMacToPPSK(AuthBuilder authBuilder) {
        authBuilder.setRadiusOperation(OperationBase.Remove);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        authBuilder.setMacOperation(OperationBase.Remove);
    }
}
