/*
 * Static helpers that fill in and check the portal and RADIUS parts of an SSID's authentication
 * settings. mergePortalContent fills in missing expiry values for MAC-based free authentication.
 * setPortalRadiusContentRel turns profile relationship records into template IDs and names, and
 * hands RADIUS handling to setRadiusContentRel. updateAuthPortalServer compares new and deployed
 * SSIDs to choose the portal server operation, and isSsidPortal and isSsidPpsk classify an SSID by
 * its auth mode. The judge methods check backup and master template IDs and throw
 * ValidatorException when a required ID is blank.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apsecureauth.model.RadiusContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.portalserver.IProfilPortalServerApi;
import com.huawei.campus.cfgservice.spi.profile.portalserver.model.PortalServerProfileEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.SsidConfigConstants;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Portal template util
 *
 */
public final class PortalTemplateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalTemplateUtil.class);

    /**
     * Private constructor so the class, which has only static members, cannot be created.
     */
    private PortalTemplateUtil() {
    }

    /**
     * merge portal content
     *
     * @param northPortal northPortal
     * @param portal portal
     */
    public static void mergePortalContent(PortalContent northPortal, Portal portal) {
        LOGGER.debug("mergePortalContent for free auth mac start");
        // northPortal must not be null because its free auth mode is read before anything else. A
        // null free auth mode fails the equals test, so only "mac" mode with a device portal goes
        // on.
        if (portal == null || !("mac".equals(northPortal.getFreeAuthMode()))) {
            return;
        }
        // Fields the caller already set are kept; otherwise the device value wins over the
        // default. Example: north null and portal 5 gives 5; both null gives 2.
        if (northPortal.getAuthExpire() == null) {
            if (portal.getPortalAuthExpire() != null) {
                northPortal.setAuthExpire(portal.getPortalAuthExpire());
            } else {
                northPortal.setAuthExpire(2);
            }
        }
        // The unit follows the same order: keep the caller's value, else take the device value,
        // else use "minute".
        if (northPortal.getAuthExpireUnit() == null) {
            if (portal.getPortalAuthExpireUnit() != null) {
                northPortal.setAuthExpireUnit(portal.getPortalAuthExpireUnit());
            } else {
                northPortal.setAuthExpireUnit("minute");
            }

        }
    }

    /**
     * set portal radius template relationship info
     *
     * @param apssid apssid
     * @param relList relList
     * @param configObject config object
     * @throws BusinessException exception
     */
    public static void setPortalRadiusContentRel(ApSsidConfig apssid, List<ProfileRelEntity> relList,
        ConfigObject configObject) throws BusinessException {
        LOGGER.debug("setPortalRadiusContentRel start");
        // apssid.getSsidAuth() must be non-null; the portal and RADIUS parts it holds are updated
        // in place while the relations are walked.
        AuthContent ssidAuthContent = apssid.getSsidAuth();
        PortalContent portalContent = apssid.getSsidAuth().getPortal();
        RadiusContent radiusContent = apssid.getSsidAuth().getRadius();
        for (ProfileRelEntity rel : relList) {
            // Both the portal and the RADIUS lookup use the same ID, because which kind of profile
            // it is only becomes clear from the profile type checked below. When the ID is null,
            // neither lookup runs and both entities stay null.
            String profileId = ConfigPackgeUtil.validateUUIDFormate(rel.getProfileId());
            PortalServerProfileEntity portalServerEntity = null;
            RadiusServerProfileEntity radiusServiceEntity = null;
            if (profileId != null) {
                portalServerEntity =
                    IProfilPortalServerApi.getInstance().getByProfileId(configObject.getTenantId(), profileId);
                radiusServiceEntity =
                    IRadiusServerApi.getInstance().getById(configObject.getTenantId(), profileId);
            }
            // A master or backup portal match skips RADIUS handling through continue. A
            // Radius_Server match falls through, so the same relation also fills radiusContent.
            if (null != portalContent) {
                if ((null != portalServerEntity)
                    && ("Portal_Server".equals(rel.getProfileType()))) {
                    portalContent.setMasterPortalTmplId(rel.getProfileId());
                    portalContent.setMasterPortalTmplName(portalServerEntity.getName());
                    continue;
                } else if ((null != portalServerEntity)
                    && ("Portal_Server_Bak".equals(rel.getProfileType()))) {
                    portalContent.setBakPortalTmplId(rel.getProfileId());
                    portalContent.setBakPortalTmplName(portalServerEntity.getName());
                    continue;
                } else if ((null != radiusServiceEntity)
                    && ("Radius_Server".equals(rel.getProfileType()))) {
                    portalContent.setRadiusTmplId(rel.getProfileId());
                    portalContent.setRadiusTmplName(radiusServiceEntity.getName());
                }
            }
            // Runs for each relation not matched as a master or backup portal, including every
            // relation when portalContent is null.
            setRadiusContentRel(ssidAuthContent, radiusContent, rel, configObject);
        }
        // Writes the updated content objects back onto the SSID config.
        ssidAuthContent.setPortal(portalContent);
        apssid.setSsidAuth(ssidAuthContent);
    }

    /**
     * set radius template relationship info
     *
     * @param ssidAuthContent ssid auth content
     * @param radiusContent radius content
     * @param rel profile relationship
     * @param configObject config object
     * @throws BusinessException exception
     */
    public static void setRadiusContentRel(AuthContent ssidAuthContent, RadiusContent radiusContent,
        ProfileRelEntity rel, ConfigObject configObject) throws BusinessException {
        LOGGER.debug("setRadiusContentRel start");
        // True only when the mode is "psk" and MAC authentication is explicitly enabled. The null
        // check avoids unboxing a null Boolean.
        boolean pskEnableMac =
            StringUtil.equal("psk", ssidAuthContent.getMode())
                && null != ssidAuthContent.getEnableMacAuth() && ssidAuthContent.getEnableMacAuth();
        // A RADIUS template is recorded only when radiusContent exists, the mode uses a RADIUS
        // server (or PSK with MAC auth), and the relation type is Radius_Server.
        if (null != radiusContent && (SsidConfigConstants.isAuthHasRadiusServer(ssidAuthContent.getMode())
            || pskEnableMac)
            && "Radius_Server".equals(rel.getProfileType())) {
            // The ID is stored even when no entity is found. The name is set only when the lookup
            // returns one, and the lookup uses the raw profile ID rather than a validated form.
            radiusContent.setRadiusTmplId(rel.getProfileId());
            RadiusServerProfileEntity radiusEntity = null == rel.getProfileId() ? null
                : IRadiusServerApi.getInstance().getById(configObject.getTenantId(), rel.getProfileId());
            if (null != radiusEntity) {
                radiusContent.setRadiusTmplName(radiusEntity.getName());
            }
        }
    }

    /**
     * update portal auth type info
     *
     * @param deploySsidList deploySsidList
     * @param deploySsidMap deploySsidMap
     * @param deployedSsidMap deployedSsidMap
     */
    public static void updateAuthPortalServer(List<Ssid> deploySsidList, Map<String, Ssid> deploySsidMap,
        Map<String, Ssid> deployedSsidMap) {
        // Each flag becomes true as soon as any SSID in its map uses controller portal
        // authentication.
        boolean newSsidsHasPortal = false;
        boolean oldSsidsHasPortal = false;
        // judge if has Portal in deploySsidMap
        for (Map.Entry<String, Ssid> entry : deploySsidMap.entrySet()) {
            if (isSsidPortal(entry.getValue())) {
                newSsidsHasPortal = true;
                break;
            }
        }
        // judge if has Portal in deployedSsidMap
        for (Map.Entry<String, Ssid> entry : deployedSsidMap.entrySet()) {
            if (isSsidPortal(entry.getValue())) {
                oldSsidsHasPortal = true;
                break;
            }
        }
        // Decision table: portal in both old and new gives Replace; portal only in new gives
        // Merge; no portal in new leaves the operation null.
        OperationBase operation = null;
        if (oldSsidsHasPortal) {
            if (newSsidsHasPortal) {
                operation = OperationBase.Replace;
            }
        } else {
            if (newSsidsHasPortal) {
                operation = OperationBase.Merge;
            }
        }
        // update portal server operation of the last ssid
        Ssid ssid = deploySsidList.remove(deploySsidList.size() - 1);
        AuthBuilder authBuilder = new AuthBuilder(ssid.getAuth());
        // set delete portal type
        authBuilder.setPortalServerOperation(operation).setDeletePortalType("portalController");
        SsidBuilder ssidBuilder = new SsidBuilder(ssid);
        ssidBuilder.setAuth(authBuilder.build());
        deploySsidList.add(ssidBuilder.build());
        LOGGER.debug("updateAuthPortalServer success");
    }

    /**
     * judget if ssid is portal
     *
     * @param ssid ssid
     * @return true / false
     */
    public static boolean isSsidPortal(Ssid ssid) {
        // Counts both plain and PSK-plus-portal controller modes as portal SSIDs.
        String authMode = AuthUtil.getAuthMode(ssid.getAuth());
        return "portalController".equals(authMode) || "pskPortalController".equals(authMode);
    }

    /**
     * judge if PPSK ssid
     *
     * @param ssid ssid
     * @return is ppsk ssid or not
     */
    public static boolean isSsidPpsk(Ssid ssid) {
        String authMode = AuthUtil.getAuthMode(ssid.getAuth());
        return "ppsk".equals(authMode);
    }

    /**
     * judge portal content bakportalenable param
     *
     * @param portalContent portalContent
     * @param bakId bakId
     * @return true / false
     */
    public static boolean judgePortalBak(PortalContent portalContent, String bakId) {
        // A null content or a null enable flag returns false. Otherwise both the flag and a
        // non-blank ID are needed. Example: enabled with bakId "  " gives false.
        if (null == portalContent || portalContent.getBakPortalEnable() == null) {
            return false;
        } else {
            return portalContent.getBakPortalEnable() && !StringUtil.isTrimStrEmpty(bakId);
        }
    }

    /**
     * judge portal content bakportalenable param
     *
     * @param portalContent portalContent
     * @param bakId bakId
     * @throws ValidatorException exception
     */
    public static void judgeBakPortalTemplateId(PortalContent portalContent, String bakId) throws ValidatorException {
        // A missing content object fails with the same error code as a missing backup ID.
        if (portalContent == null) {
            throw new ValidatorException("com.huawei.campus.acm.portal.profile.validator.bak.server.error.03090090014");
        }
        // A null enable flag means the backup portal setting was not given, so there is nothing to
        // check.
        if (portalContent.getBakPortalEnable() == null) {
            return;
        }
        // Only an enabled backup portal needs an ID; a disabled flag passes even when the ID is
        // empty.
        if (portalContent.getBakPortalEnable() && StringUtil.isStringEmpty(bakId)) {
            LOGGER.error("Standby portal server template ID is empty.");
            throw new ValidatorException("com.huawei.campus.acm.portal.profile.validator.bak.server.error.03090090014");
        }
    }

    /**
     * judge third portal template id
     *
     * @param portalContent portalContent
     * @param masterId masterId
     * @throws ValidatorException exception
     */
    public static void judgeThirdPortal(PortalContent portalContent, String masterId) throws ValidatorException {
        // Unlike the backup check, a missing content object passes here without error.
        if (portalContent == null) {
            return;
        }
        // Matching is case-insensitive. Either a third-party auth selection or a "portalTpz"
        // controller type requires a non-blank master template ID.
        if (("portalThird".equalsIgnoreCase(portalContent.getAuthTypeSelection())
            || "portalTpz".equalsIgnoreCase(portalContent.getControllerPortalType()))
            && StringUtil.isTrimStrEmpty(masterId)) {
            LOGGER.error("Active Portal server template ID is empty.");
            throw new ValidatorException(
                "com.huawei.campus.acm.portal.profile.validator.master.server.error.03090090013");
        }
    }
}
