/*
 * Entry point that turns an old and a new SSID into edit operations on an AuthBuilder.
 * updateAuthReplace uses AuthUtil to get the auth mode, the third radius flag and the MAC-auth
 * flag of both SSIDs, then dispatches on the old mode. Non-portal old modes get the flags as
 * arguments, and portal modes get an UpdateAuthModel. Old modes not matched here fall through to
 * updateAuthReplace2.
 */
package com.huawei.ap.apssid.util.updateauthutil;

import com.huawei.ap.apssid.AuthUtil;
import com.huawei.ap.apssid.model.temp.UpdateAuthModel;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UpdateAuthUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateAuthUtil.class);

    private UpdateAuthUtil() {
    }

    /**
     * authBuilder replace
     *
     * @param authBuilder authBuilder
     * @param newSsid     newSsid
     * @param oldSsid     oldSsid
     */
    public static void updateAuthReplace(AuthBuilder authBuilder, Ssid newSsid, Ssid oldSsid) {
        String newAuthMode = AuthUtil.getAuthMode(newSsid.getAuth());
        String oldAuthMode = AuthUtil.getAuthMode(oldSsid.getAuth());
        // The model holds the same mode and flag values worked out on the next lines, and the
        // portal utilities read from it instead of from separate arguments.
        UpdateAuthModel updateModel = getUpdateAuthModel(newSsid, oldSsid);
        boolean isNewRadius = AuthUtil.isThirdRadius(newSsid.getAuth());
        boolean isNewMacAuthEnable = AuthUtil.isEnableMacAuth(newSsid.getAuth());
        boolean isOldMacAuthEnable=AuthUtil.isEnableMacAuth(oldSsid.getAuth());
        // open, sae and sae-psk share one handler; only the psk handler also receives the old
        // MAC-auth flag.
        switch (oldAuthMode) {
            case "open":
            case "sae":
            case "sae-psk":
                UpdateAuthOldOpenUtil.updateAuthOldOpen(newAuthMode,authBuilder,isNewRadius,isNewMacAuthEnable);
                break;
            case "psk":
                UpdateAuthOldPskUtil.updateAuthOldPsk(newAuthMode,authBuilder,isNewRadius,isNewMacAuthEnable,isOldMacAuthEnable);
                break;
            case "pskmacauth":
                UpdateAuthOldPskMacAuthUtil.updateAuthOldPsk(newAuthMode,authBuilder,isNewRadius,isNewMacAuthEnable);
                break;
            case "portalController":
                // The plain portal cases pass ispsk false; their psk-prefixed forms reach
                // updateAuthReplace2, which passes true.
                UpdateAuthOldPortalUtil.updateAuthOldPortal(authBuilder,updateModel,false);
                break;
            case "portalThird":
                UpdateAuthOldThirdPortalUtil.updateAuthOldThirdPortal(authBuilder,updateModel,false);
                break;
            case "dot1x":
                UpdateAuthOldDot1xUtil.updateAuthOldDot1x(newAuthMode,authBuilder,isNewRadius,isNewMacAuthEnable);
                break;
            case "mac":
                UpdateAuthOldMacUtil.updateAuthOldMac(newAuthMode,authBuilder,isNewRadius,isNewMacAuthEnable);
                break;
            case "ppsk":
                UpdateAuthOldPpskUtil.updateAuthOldPpsk(newAuthMode,authBuilder,isNewRadius,isNewMacAuthEnable);
                break;
            default:
                updateAuthReplace2(authBuilder,updateModel);
                break;
        }
    }


    /**
     * Reads the old mode back from the model. For the psk-prefixed portals, ispsk true lets the
     * target helpers remove or replace the existing OpenPsk section. Unmatched modes are only
     * logged.
     */
    private static void updateAuthReplace2(AuthBuilder authBuilder,UpdateAuthModel updateModel){
        String oldAuthMode = updateModel.getOldAuthMode();
        switch (oldAuthMode) {
            case "pskPortalController":
                UpdateAuthOldPortalUtil.updateAuthOldPortal(authBuilder,updateModel,true);
                break;
            case "pskPortalTpz":
                UpdateAuthOldTpzUtil.updateAuthOldTPZ(authBuilder,updateModel,true);
                break;
            case "pskPortalThird":
                UpdateAuthOldThirdPortalUtil.updateAuthOldThirdPortal(authBuilder,updateModel,true);
                break;
            case "portalTpz":
                UpdateAuthOldTpzUtil.updateAuthOldTPZ(authBuilder,updateModel,false);
                break;
            default:
                LOGGER.error("updateAuthReplace no auth match, {}", oldAuthMode);
                break;
        }
    }



    /**
     * Builds a new model from both SSIDs' auth content, calling the same AuthUtil methods as
     * updateAuthReplace, so its values match the local flags there.
     */
    private static UpdateAuthModel getUpdateAuthModel(Ssid newSsid,Ssid oldSsid){
        UpdateAuthModel updateModel=new UpdateAuthModel();
        updateModel.setOldAuthMode(AuthUtil.getAuthMode(oldSsid.getAuth()));
        updateModel.setOldRadius(AuthUtil.isThirdRadius(oldSsid.getAuth()));
        updateModel.setOldMacAuthEnable(AuthUtil.isEnableMacAuth(oldSsid.getAuth()));
        updateModel.setNewAuthMode(AuthUtil.getAuthMode(newSsid.getAuth()));
        updateModel.setNewRadius(AuthUtil.isThirdRadius(newSsid.getAuth()));
        updateModel.setNewMacAuthEnable(AuthUtil.isEnableMacAuth(newSsid.getAuth()));
        return updateModel;
    }
}
