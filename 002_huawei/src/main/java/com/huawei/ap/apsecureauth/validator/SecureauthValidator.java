/*
 * Checks a single SSID's security-authentication settings against the tenant's other SSIDs and
 * throws ValidatorException with a message key on the first rule broken. validateTPZExist first
 * uses isPortalTPZ and getControllerForAuth to find out whether another SSID uses a "portalTpz"
 * controller portal whose portal-server profile has its built-in server enabled and no IAE id.
 * Only if one does, it rejects certain auth settings on the edited SSID.
 * validateIfThirdPortalServerIpConflict2 runs the escape-strategy check, then splits
 * comma-separated primary and backup portal server IPs and compares them with every other
 * third-party portal SSID. checkEscape and isUrlRedirectionSupport are standalone checks on one
 * SSID's values.
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.submodule.escape.ApSsidEspaceUtil;
import com.huawei.campus.cfgservice.spi.profile.portalserver.IProfilPortalServerApi;
import com.huawei.campus.cfgservice.spi.profile.portalserver.model.PortalServerProfileEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.EscapeProfile;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has no instance fields, so every method depends only on its arguments and the profile lookups it
 * makes.
 */
public class SecureauthValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecureauthValidator.class);

    /**
     * 获取实例
     *
     * @return 实例化对象
     */
    public static SecureauthValidator getInstance() {
        // The holder class is initialised on the first call, so the single instance is created
        // lazily, and class initialisation makes sure only one is built.
        return SecureauthValidatorHolder.INSTANCE;
    }

    /**
     * validateTPZExist
     *
     * @param ssidConfig ssidConfig
     * @param ssids ssids
     * @param tenantId tenantId
     * @throws ValidatorException ValidatorException
     */
    public void validateTPZExist(ApSsidConfig ssidConfig, List<Ssid> ssids, String tenantId)
            throws ValidatorException {
        LOGGER.debug("start to validate tpz exist");
        // A null ssids list counts as empty, so the method returns with nothing checked; the TPZ
        // restrictions below apply only when at least one other SSID matches isPortalTPZ.
        if (Optional.ofNullable(ssids)
                .orElseGet(ArrayList::new)
                .stream()
                .noneMatch(ssid -> isPortalTPZ(ssid, ssidConfig.getId(), tenantId))) {
            return;
        }
        // An edited SSID with no auth settings cannot clash with a TPZ portal.
        if (ssidConfig.getSsidAuth() == null) {
            return;
        }
        AuthContent authContent = ssidConfig.getSsidAuth();
        // With a TPZ portal on another SSID, "ppsk" mode is rejected straight away, whatever its
        // portal settings.
        if (authContent.getMode().equals("ppsk")) {
            throw new ValidatorException("core.validator.secureauth.portal.tpz.error.0304030053");
        }
        // Null unless the mode is "open" or "owe" and a portal with a controller portal type is
        // present; in those cases no further rule applies.
        PortalContent portalContent = getControllerPortalContent(authContent);
        if (portalContent == null) {
            return;
        }
        // For example, an "open" SSID whose controller type is "haca" fails here, and so does any
        // controller portal that sets a non-empty interconnection mode; all three failures use the
        // same key.
        if ("haca".equals(portalContent.getControllerPortalType())) {
            throw new ValidatorException("core.validator.secureauth.portal.tpz.error.0304030053");
        }
        if (StringUtil.isNotEmpty(portalContent.getInterconnectionMode())) {
            throw new ValidatorException("core.validator.secureauth.portal.tpz.error.0304030053");
        }
    }

    private PortalContent getControllerPortalContent(AuthContent authContent) {
        LOGGER.debug("start to get controller portal content");
        if (!"open".equals(authContent.getMode()) && !"owe"
                .equals(authContent.getMode())) {
            return null;
        }
        if (authContent.getPortal() == null) {
            return null;
        }
        PortalContent portalContent = authContent.getPortal();
        if (portalContent.getControllerPortalType() == null) {
            return null;
        }
        return portalContent;
    }

    /**
     * The checks run from cheapest to costliest, so the remote profile lookup happens only for
     * another SSID (its id differs from the edited one) in "open" or "owe" mode, with portal mode
     * "portalController" and controller type "portalTpz". Skipping the SSID's own id lets an SSID
     * be edited without matching itself.
     */
    private boolean isPortalTPZ(Ssid ssid, String id, String tenantId) {
        LOGGER.debug("start to validate portal tpz");
        if (ssid.getId().equals(id)) {
            return false;
        }
        Auth auth = ssid.getAuth();
        if (auth == null) {
            return false;
        }
        if (!"open".equals(auth.getAuthMode()) && !"owe"
                .equals(auth.getAuthMode())) {
            return false;
        }
        Portal portal = auth.getPortal();
        if (portal == null) {
            return false;
        }
        if (!"portalController".equals(portal.getPortalMode())) {
            return false;
        }
        if ("portalTpz".equals(portal.getControllerPortalType())) {
            return getControllerForAuth(tenantId, portal);
        }
        return false;
    }

    /**
     * True when the master portal-server profile exists, has its built-in server enabled and has
     * no IAE id, or, if the backup portal is enabled, when the backup profile meets the same test.
     * The master is tried first, so the backup lookup runs only if the master fails.
     */
    private Boolean getControllerForAuth(String tenantId, Portal portal) {
        try {
            PortalServerProfileEntity portalServerProfileEntity = IProfilPortalServerApi
                    .getInstance()
                    .getByProfileId(tenantId, portal.getMasterPortalServerId());
            if (null != portalServerProfileEntity
                    && portalServerProfileEntity.getBuiltInServerEnable()
                    && null == portalServerProfileEntity.getIaeId()) {
                return true;
            }
            // Boolean.TRUE.equals treats a null flag as disabled, so no backup lookup happens.
            boolean isBakPortalEnable = Boolean.TRUE.equals(portal.isBakPortalEnable());
            if (isBakPortalEnable) {
                PortalServerProfileEntity bakPortalServerProfileEntity = IProfilPortalServerApi
                        .getInstance()
                        .getByProfileId(tenantId, portal.getBakPortalServerId());
                if (null != bakPortalServerProfileEntity
                        && bakPortalServerProfileEntity.getBuiltInServerEnable()
                        && null == bakPortalServerProfileEntity.getIaeId()) {
                    return true;
                }
            }
        } catch (BusinessException ex) {
            // A BusinessException from either lookup counts as "no TPZ portal", so the SSID does
            // not trigger the restrictions.
            return false;
        }
        return false;
    }

    /**
     * validateIfThirdPortalServerIpConflict2
     *
     * @param ssidConfig    ssidConfig
     * @param ssids         ssids
     * @throws ValidatorException ValidatorException
     */
    public void validateIfThirdPortalServerIpConflict2(Ssid ssidConfig, List<Ssid> ssids) throws ValidatorException {
        LOGGER.debug("start to validate if third portal serverip conflict");
        Auth authContent = ssidConfig.getAuth();
        // Runs before the third-party check, so escape conflicts are found for every portal type,
        // not only "portalThird".
        validateEscapeConflict(ssidConfig, ssids);
        if (!checkIfThirdPortal2(authContent)) {
            return;
        }
        Portal portal = authContent.getPortal();
        List<String> serverIpList = new ArrayList<>();
        List<String> bakServerIpList = new ArrayList<>();
        // Fills the two lists; backup IPs are collected only when the backup portal is explicitly
        // enabled.
        serverIpAndBakServerIp2(portal, serverIpList, bakServerIpList);
        if (!CollectionUtil.isCollectionEmpty(ssids)) {
            PortalServerValidatorUtil.filterSameServer(ssids, portal, serverIpList, bakServerIpList);
            // The same two lists are checked against each SSID in turn, and the first conflict
            // found ends the loop with an exception naming that SSID.
            for (Ssid ssid : ssids) {
                validateMode2(ssidConfig, serverIpList, bakServerIpList, ssid);
            }
        }
    }

    private void validateMode2(Ssid ssidConfig, List<String> serverIpList, List<String> bakServerIpList,
            Ssid ssid) throws ValidatorException {
        LOGGER.debug("start to validate mode2");
        Auth tmpAuthContent = ssid.getAuth();
        if (null == tmpAuthContent) {
            return;
        }
        // A new SSID with an empty id skips nothing, so it is compared with every SSID in the
        // list.
        if (!StringUtil.isStringEmpty(ssidConfig.getId()) && ssid.getId()
                .equals(ssidConfig.getId())) {
            return;
        }
        Portal tmpPortal = tmpAuthContent.getPortal();
        // Only other SSIDs whose auth mode supports portals and whose portal type is "portalThird"
        // (compared case-insensitively) are checked for shared IPs.
        if (CheckUtil.isSupportPortalAuthMode(tmpAuthContent.getAuthMode()) && null != tmpPortal
                && "portalThird".equalsIgnoreCase(tmpPortal.getPortalAuthType())) {
            checkIfIpConflict(serverIpList, bakServerIpList, tmpPortal, ssid.getName());
        }
    }

    private void validateEscapeConflict(Ssid ssidConfig, List<Ssid> ssids) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(ssids)) {
            return;
        }

        for (Ssid ssid : ssids) {
            if (noNeedValidateEscapeConflict(ssid, ssidConfig)) {
                continue;
            }
            Portal tmpPortal = ssid.getAuth()
                    .getPortal();
            Portal newPortal = ssidConfig.getAuth()
                    .getPortal();
            if (!StringUtil.isStringEmpty(newPortal.getPortalServerIp()) && StringUtil.equal(
                    newPortal.getPortalServerIp(), tmpPortal.getPortalServerIp())
                    && ("noNew".equals(newPortal.getEscapeStrategy()) && newPortal.getBakPortalServerId() == null
                    && (!"noNew".equals(tmpPortal.getEscapeStrategy()) || tmpPortal.getBakPortalServerId() != null))) {
                throw new ValidatorException("core.validator.network.config.serverip.conflict.with.escape.0304020006",
                        new String[]{ssid.getName()});
            }
        }
    }

    private boolean noNeedValidateEscapeConflict(Ssid ssid, Ssid ssidConfig) {
        // Returns true for the SSID's own entry, or when either side lacks auth or portal, so the
        // caller can dereference both portals safely.
        if (StringUtil.equal(ssid.getId(), ssidConfig.getId())) {
            return true;
        }
        Portal portal = ssid.getAuth() == null ? null : ssid.getAuth().getPortal();
        return ssidConfig.getAuth() == null || ssidConfig.getAuth().getPortal() == null || portal == null;
    }

    /**
     * checkIfIpConflict
     *
     * @param serverIpList        serverIpList
     * @param bakServerIpList     bakServerIpList
     * @param templatePortal         templatePortal
     * @param ssidName       ssidName
     * @throws ValidatorException ValidatorException
     */
    public void checkIfIpConflict(List<String> serverIpList, List<String> bakServerIpList, Portal templatePortal,
            String ssidName)
            throws ValidatorException {
        LOGGER.debug("start to check id ip conflict");
        // Four cross checks run in a fixed order: primary against primary, primary against backup,
        // backup against primary, backup against backup. The first overlap found throws its own
        // message key. The template's backup IPs are used whether or not its backup portal is
        // enabled.
        List<String> templateServerIpList = new ArrayList<>();
        List<String> templaetBakServerIpList = new ArrayList<>();
        serverIpAndBakServerIpFromPortalTemplate(templatePortal, templateServerIpList, templaetBakServerIpList);
        if (checkIfHasSameIps(serverIpList, templateServerIpList)) {
            throw new ValidatorException("core.validator.network.config.serverip.conflict.with.serverip.0304020001",
                    new String[]{ssidName});
        }
        if (checkIfHasSameIps(serverIpList, templaetBakServerIpList)) {
            throw new ValidatorException("core.validator.network.config.serverip.conflict.with.bak.serverip.0304020002",
                    new String[]{ssidName});
        }
        if (checkIfHasSameIps(bakServerIpList, templateServerIpList)) {
            throw new ValidatorException("core.validator.network.config.bakserverip.conflict.with.server.ip.0304020003",
                    new String[]{ssidName});
        }
        if (checkIfHasSameIps(bakServerIpList, templaetBakServerIpList)) {
            throw new ValidatorException("core.validator.network.config.bakserverip.conflict.with.bakserverip.0304020004",
                    new String[]{ssidName});
        }
    }

    /**
     * Each comma-separated part is added as it is, without trimming; a null or whitespace-only
     * value adds nothing.
     */
    private void serverIpAndBakServerIpFromPortalTemplate(Portal templatePortal,
            List<String> portalServerIpList, List<String> bakPortalServerIpList) {
        LOGGER.debug("start to serverIpAndBakServerIpFromPortalTemplate");
        String portalServerIp = templatePortal.getPortalServerIp();
        String bakPortalServerIp = templatePortal.getBakPortalServerIp();
        if (!StringUtil.isTrimStrEmpty(portalServerIp)) {
            portalServerIpList.addAll(Arrays.asList(portalServerIp.split(",")));
        }
        if (!StringUtil.isTrimStrEmpty(bakPortalServerIp)) {
            bakPortalServerIpList.addAll(Arrays.asList(bakPortalServerIp.split(",")));
        }
    }

    private boolean checkIfHasSameIps(List<String> serverIpList1, List<String> serverIpList2) {
        LOGGER.debug("start to checkIfHasSameIps");
        // An empty list on either side means no overlap, so a portal without backup IPs never
        // fails the backup-related checks.
        if (!CollectionUtil.isCollectionEmpty(serverIpList1) && !CollectionUtil.isCollectionEmpty(serverIpList2)) {
            return doServerIpList2NotNull(serverIpList1, serverIpList2);
        }
        return false;
    }

    private boolean doServerIpList2NotNull(List<String> serverIpList1, List<String> serverIpList2) {
        LOGGER.debug("start to doServerIpList2NotNull");
        for (String serverIp : serverIpList1) {
            for (String tmpServerIP : serverIpList2) {
                if (serverIp.equalsIgnoreCase(tmpServerIP)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void serverIpAndBakServerIp2(Portal portal, List<String> serverIpList, List<String> bakServerIpList) {
        LOGGER.debug("start to serverIpAndBakServerIp2");
        // A null portal leaves both lists empty, so no IP conflict can be reported later.
        if (null != portal) {
            String serverIps = portal.getPortalServerIp();
            if (!StringUtil.isTrimStrEmpty(serverIps)) {
                serverIpList.addAll(Arrays.asList(serverIps.split(",")));
            }
            String bakServerIps = portal.getBakPortalServerIp();
            // Checking for null before unboxing isBakPortalEnable keeps an unset flag from
            // throwing; an unset flag, like false, leaves the backup list empty.
            if (null != portal.isBakPortalEnable() && portal.isBakPortalEnable() && !StringUtil
                    .isTrimStrEmpty(bakServerIps)) {
                bakServerIpList.addAll(Arrays.asList(bakServerIps.split(",")));
            }
        }
    }

    private boolean checkIfThirdPortal2(Auth authContent) {
        LOGGER.debug("start to checkIfThirdPortal2");
        if (null != authContent) {
            // The auth mode is normalised with FormatUtil before the support check, so the same
            // mode spelled in a different form is still recognised.
            String tempMode = FormatUtil.formatAuthMode(authContent.getAuthMode());
            if (CheckUtil.isSupportPortalAuthMode(tempMode)) {
                // A missing portal becomes "", which never equals "portalThird", so the result is
                // false.
                String portalAuthTypeSelection = null == authContent.getPortal() ? ""
                        : authContent.getPortal()
                                .getPortalAuthType();
                return "portalThird"
                        .equalsIgnoreCase(StringUtil.trimString(
                                portalAuthTypeSelection));
            }
        }
        return false;
    }

    /**
     * checkEscape
     *
     * @param escapeProfileId escapeProfileId
     * @param escapeStrategy escapeStrategy
     * @param tenantId tenantId
     * @throws BaseException BaseException
     */
    public void checkEscape(String escapeProfileId, String escapeStrategy, String tenantId) throws BaseException {
        LOGGER.debug("start to checkEscape");
        // Only the "userDefined" strategy refers to an escape profile; any other value, including
        // null, passes without a lookup.
        if ("userDefined".equals(escapeStrategy)) {
            checkUserDefined(escapeProfileId, tenantId);
        }
    }

    /**
     * isUrlRedirectionSupport
     *
     * @param portal portal
     * @throws ValidatorException ValidatorException
     */
    public void isUrlRedirectionSupport(PortalContent portal) throws ValidatorException {
        LOGGER.debug("start to checkUrlRederationSupport");
        // A null redirect-URL-carry setting means nothing is configured to check. Any set value is
        // allowed only when the auth type is neither "portalThird" nor "portalIndirect" and the
        // controller portal type is exactly "portalTpz".
        if (null == portal.getAuthRedirectUrlCarryEnable()) {
            return;
        }
        if ("portalThird".equalsIgnoreCase(portal.getAuthTypeSelection()) || "portalIndirect"
                .equalsIgnoreCase(portal.getAuthTypeSelection())) {
            throw new ValidatorException("core.validator.secureauth.portal.urlredicition.error.0304030058");
        }
        if (!"portalTpz"
                .equals(portal.getControllerPortalType())) {
            throw new ValidatorException("core.validator.secureauth.portal.urlredicition.error.0304030058");
        }
    }

    private void checkUserDefined(String escapeProfileId, String tenantId) throws BaseException {
        LOGGER.debug("start to checkUserDefined");
        // An empty profile id is reported as a missing parameter before any lookup is made.
        if (StringUtil.isStringEmpty(escapeProfileId)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"escapeProfileId"});
        }
        EscapeProfile escapeProfile = ApSsidEspaceUtil.getEscapeProfileById(escapeProfileId, tenantId);
        // A looked-up profile with an empty id is treated as not found, so the lookup is expected
        // to return an object, not null, for an unknown id.
        if (StringUtil.isStringEmpty(escapeProfile.getId())) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[]{"escapeProfileId"});
        }
    }

    /**
     * Holds the singleton so that it is created only when getInstance first touches this class.
     */
    private static class SecureauthValidatorHolder {
        private static final SecureauthValidator INSTANCE = new SecureauthValidator();
    }
}
