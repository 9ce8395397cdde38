/*
 * Sets per-section operation values on an auth builder for a change to the target mode held in an
 * UpdateAuthModel, with a caller-supplied isPsk flag deciding how the open-psk section is handled.
 * The public method switches on the model's new mode and calls a private helper for each mode. For
 * the three pskPortal modes it first writes open-psk as Merge and then lets the helper overwrite
 * it, so the order of those two calls matters. Helpers write only the sections they name, and
 * everything else keeps the value the caller set.
 */
package com.huawei.ap.apssid.util.updateauthutil;

import com.huawei.ap.apssid.model.temp.UpdateAuthModel;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Update Auth Old Portal Util.
 *
 */
public final class UpdateAuthOldPortalUtil {
    /**
     * Reports only mode strings that match no case.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateAuthOldPortalUtil.class);

    /**
     * Not instantiable; all entry is through the static method.
     */
    private UpdateAuthOldPortalUtil() {
    }

    /**
     * Build auth operation old.
     *
     * @param authOperationNew auth operationNew
     * @param updateAuthModel  update auth model
     * @param isPsk            is psk
     */
    public static void updateAuthOldPortal(AuthBuilder authOperationNew, UpdateAuthModel updateAuthModel,
                                           boolean isPsk) {
        // The model must be non-null, and a null mode throws NullPointerException at the switch.
        // The radius and MAC-auth flags are read from the model only in the cases that use them.
        String newAuthMode = updateAuthModel.getNewAuthMode();
        switch (newAuthMode) {
            case "open":
                buildAuthOperationPortalToOpen(authOperationNew);
                break;
            case "psk":
                buildAuthOperationPortalToPSK(authOperationNew, updateAuthModel.isNewMacAuthEnable(), isPsk);
                break;
            case "pskPortalController":
                // Worked case: with isPsk true, the helper then writes Replace over this Merge, so
                // open-psk ends as Replace. With isPsk false, the helper skips open-psk and Merge
                // stays. Moving this line after the helper call would make Merge win in every
                // case.
                authOperationNew.setOpenPskOperation(OperationBase.Merge);
                buildAuthOperationPortalToController(authOperationNew, isPsk, OperationBase.Replace);
                break;
            case "pskPortalThird":
                authOperationNew.setOpenPskOperation(OperationBase.Merge);
                buildAuthOperationPortalToPortalThird(authOperationNew, updateAuthModel.isNewRadius(), isPsk,
                    OperationBase.Replace);
                break;
            case "pskPortalTpz":
                authOperationNew.setOpenPskOperation(OperationBase.Merge);
                buildAuthOperationPortalToTPZ(authOperationNew, isPsk, OperationBase.Replace);
                break;
            case "portalController":
                // Without the leading Merge, a portal mode ends with open-psk Remove when isPsk is
                // true, and with open-psk never set when isPsk is false.
                buildAuthOperationPortalToController(authOperationNew, isPsk, OperationBase.Remove);
                break;
            case "portalThird":
                buildAuthOperationPortalToPortalThird(authOperationNew, updateAuthModel.isNewRadius(), isPsk,
                    OperationBase.Remove);
                break;
            case "portalTpz":
                buildAuthOperationPortalToTPZ(authOperationNew, isPsk, OperationBase.Remove);
                break;
            case "dot1x":
                buildAuthOperationPortalToDot1x(authOperationNew, isPsk);
                break;
            case "ppsk":
                buildAuthOperationPortalToPpsk(authOperationNew, isPsk);
                break;
            case "mac":
                buildAuthOperationPortalToMac(authOperationNew, isPsk);
                break;
            case "pskmacauth":
                buildAuthOperationPortalToPskMacAuth(authOperationNew, isPsk);
                break;
            default:
                // Unknown modes leave the builder unchanged and are only logged.
                LOGGER.error("updateAuthOldPortal no auth match, {}", newAuthMode);
                break;
        }
    }

    /**
     * Ignores isPsk: open-psk is always Merge here, while portal, auth and passthrough-domain are
     * removed.
     */
    private static void buildAuthOperationPortalToOpen(AuthBuilder authOperationNew) {
        authOperationNew.setPortalOperation(OperationBase.Remove);
        authOperationNew.setAuthOperation(OperationBase.Remove);
        authOperationNew.setOpenPskOperation(OperationBase.Merge);
        authOperationNew.setPassthroughDomainOperation(OperationBase.Remove);
    }

    /**
     * Open-psk is written only when isPsk is true, and then as Remove; with false that section
     * keeps the caller's value.
     */
    private static void buildAuthOperationPortalToMac(AuthBuilder authOperationNew, boolean isPsk) {
        authOperationNew.setPortalOperation(OperationBase.Remove);
        authOperationNew.setRadiusOperation(OperationBase.Merge);
        authOperationNew.setAuthOperation(OperationBase.Replace);
        authOperationNew.setPassthroughDomainOperation(OperationBase.Remove);
        authOperationNew.setMacOperation(OperationBase.Merge);
        if (isPsk) {
            authOperationNew.setOpenPskOperation(OperationBase.Remove);
        }
    }

    /**
     * Same shape as the MAC helper, with dot1x Merge in place of mac Merge.
     */
    private static void buildAuthOperationPortalToDot1x(AuthBuilder authOperationNew, boolean isPsk) {
        authOperationNew.setPortalOperation(OperationBase.Remove);
        authOperationNew.setDot1xOperation(OperationBase.Merge);
        authOperationNew.setRadiusOperation(OperationBase.Merge);
        authOperationNew.setAuthOperation(OperationBase.Replace);
        authOperationNew.setPassthroughDomainOperation(OperationBase.Remove);
        if (isPsk) {
            authOperationNew.setOpenPskOperation(OperationBase.Remove);
        }
    }

    /**
     * pskOperationBase is applied only when isPsk is true, so a pskPortalThird call with isPsk
     * false keeps the caller's Merge. Radius is set to Merge only when isNewRadius is true.
     */
    private static void buildAuthOperationPortalToPortalThird(AuthBuilder authOperationNew, boolean isNewRadius,
                                                              boolean isPsk,
                                                              OperationBase pskOperationBase) {
        authOperationNew.setPortalOperation(OperationBase.Replace);
        authOperationNew.setPortalServerOperation(OperationBase.Replace);
        if (isNewRadius) {
            authOperationNew.setRadiusOperation(OperationBase.Merge);
        }
        authOperationNew.setAuthOperation(OperationBase.Replace);
        if (isPsk) {
            authOperationNew.setOpenPskOperation(pskOperationBase);
        }
    }

    /**
     * Open-psk is always written here: Replace when isPsk is true, Merge otherwise. With MAC auth
     * enabled, radius is Merge and auth Replace. With it disabled, auth is Remove and radius is
     * left untouched.
     */
    private static void buildAuthOperationPortalToPSK(AuthBuilder authOperationNew, boolean isNewMacAuthEnable,
                                                      boolean isPsk) {
        authOperationNew.setPortalOperation(OperationBase.Remove);
        authOperationNew.setOpenPskOperation(isPsk ? OperationBase.Replace : OperationBase.Merge);
        authOperationNew.setPassthroughDomainOperation(OperationBase.Remove);
        if (isNewMacAuthEnable) {
            authOperationNew.setRadiusOperation(OperationBase.Merge);
            authOperationNew.setAuthOperation(OperationBase.Replace);
        } else {
            authOperationNew.setAuthOperation(OperationBase.Remove);
        }
    }

    /**
     * Unlike the PSK helper, passthrough-domain is Replace rather than Remove, and radius, auth
     * and mac are always set.
     */
    private static void buildAuthOperationPortalToPskMacAuth(AuthBuilder authOperationNew, boolean isPsk) {
        authOperationNew.setPortalOperation(OperationBase.Remove);
        authOperationNew.setOpenPskOperation(isPsk ? OperationBase.Replace : OperationBase.Merge);
        authOperationNew.setPassthroughDomainOperation(OperationBase.Replace);
        authOperationNew.setRadiusOperation(OperationBase.Merge);
        authOperationNew.setAuthOperation(OperationBase.Replace);
        authOperationNew.setMacOperation(OperationBase.Merge);
    }

    /**
     * Portal server is Replace here, and open-psk is removed only when isPsk is true.
     */
    private static void buildAuthOperationPortalToPpsk(AuthBuilder authOperationNew, boolean isPsk) {
        authOperationNew.setPortalOperation(OperationBase.Remove);
        authOperationNew.setAuthOperation(OperationBase.Replace);
        authOperationNew.setPortalServerOperation(OperationBase.Replace);
        if (isPsk) {
            authOperationNew.setOpenPskOperation(OperationBase.Remove);
        }
    }

    /**
     * Sets radius to Replace unconditionally, a section the controller helper below does not
     * touch.
     */
    private static void buildAuthOperationPortalToTPZ(AuthBuilder authOperationNew, boolean isPsk,
                                                      OperationBase pskOperationBase) {
        authOperationNew.setPortalOperation(OperationBase.Replace);
        authOperationNew.setAuthOperation(OperationBase.Replace);
        authOperationNew.setPortalServerOperation(OperationBase.Replace);
        authOperationNew.setRadiusOperation(OperationBase.Replace);
        if (isPsk) {
            authOperationNew.setOpenPskOperation(pskOperationBase);
        }
    }

    /**
     * pskOperationBase reaches the builder only when isPsk is true.
     */
    private static void buildAuthOperationPortalToController(AuthBuilder authOperationNew, boolean isPsk,
                                                             OperationBase pskOperationBase) {
        authOperationNew.setPortalOperation(OperationBase.Replace);
        authOperationNew.setAuthOperation(OperationBase.Replace);
        authOperationNew.setPortalServerOperation(OperationBase.Replace);
        if (isPsk) {
            authOperationNew.setOpenPskOperation(pskOperationBase);
        }
    }
}
