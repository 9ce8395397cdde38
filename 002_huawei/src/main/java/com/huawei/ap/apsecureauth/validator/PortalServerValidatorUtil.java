/*
 * Checks that the portal server settings of the SSID being saved do not clash with other SSIDs.
 * validateIfThirdPortalServerIpConflict runs only for a portal auth mode with the third-party
 * selection. It splits the master IPs, and the backup IPs when backup is enabled, into lists. It
 * empties a list when its template ID is blank or already used by a listed SSID. It then passes
 * every other third-party portal SSID to SecureauthValidator.checkIfIpConflict with those lists.
 * validateControllerPortalTPZ separately compares a controller portal's template against each
 * other SSID. The class is a stateless static utility.
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PortalServer校验
 */
public final class PortalServerValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalServerValidatorUtil.class);

    private PortalServerValidatorUtil() {

    }

    /**
     * 校验联动的portalserver和和外部portalserver冲突问题
     *
     * @param ssidConfig ssid
     * @param ssids      ssids
     * @throws ValidatorException ValidatorException
     */
    public static void validateIfThirdPortalServerIpConflict(ApSsidConfig ssidConfig, List<Ssid> ssids)
            throws ValidatorException {
        LOGGER.info("start to validate if third portal server ip conflict");
        // ssidConfig must not be null. A null auth content is handled by checkIfThirdPortal, which
        // returns false.
        AuthContent authContent = ssidConfig.getSsidAuth();
        if (checkIfThirdPortal(authContent)) {
            PortalContent portal = authContent.getPortal();
            List<String> serverIpList = new ArrayList<>();
            List<String> bakServerIpList = new ArrayList<>();
            // Both lists are filled in place and later shrunk by filterSameServer, so the conflict
            // check sees only IPs that survive both steps.
            serverIpAndBakServerIp(portal, serverIpList, bakServerIpList);

            processSsids(ssidConfig, ssids, portal, serverIpList, bakServerIpList);
        }
    }

    private static void processSsids(ApSsidConfig ssidConfig, List<Ssid> ssids, PortalContent portal,
                                     List<String> serverIpList, List<String> bakServerIpList) throws ValidatorException {
        LOGGER.debug("start to process ssids");
        // When there are no other SSIDs, there is nothing to conflict with and no check runs.
        if (!CollectionUtil.isCollectionEmpty(ssids)) {
            if (null != portal) {
                // Builds a Portal that carries only the two template IDs, so filterSameServer can
                // compare them with the stored SSIDs' portals.
                Portal port = new PortalBuilder().setMasterPortalServerId(portal.getMasterPortalTmplId())
                        .setBakPortalServerId(portal.getBakPortalTmplId()).build();
                // Without a portal no filtering happens. The loop below still runs, with both
                // lists left empty by serverIpAndBakServerIp.
                filterSameServer(ssids, port, serverIpList, bakServerIpList);
            }
            for (Ssid ssid : ssids) {
                validateMode(ssidConfig, serverIpList, bakServerIpList, ssid);
            }
        }
    }

    /**
     * validateControllerPortalTPZ
     *
     * @param ssidConfig ssidConfig
     * @param ssids      ssids
     * @param tenantId   tenantId
     * @throws ValidatorException ValidatorException
     * @throws BusinessException BusinessException
     */
    public static void validateControllerPortalTPZ(ApSsidConfig ssidConfig, List<Ssid> ssids, String tenantId)
            throws ValidatorException, BusinessException {
        LOGGER.debug("start to validate controller portal tpz");
        // A null result means the SSID is not a controller portal this check applies to.
        PortalContent portalContent = SeccureauthCommonValidator.getControllerPTZ(ssidConfig);
        if (portalContent == null) {
            return;
        }
        // The TPZ flag is derived once and reused for every SSID in the loop.
        boolean isTpz = SeccureauthCommonValidator.isTpzTempId(tenantId, portalContent);
        LOGGER.info("validateControllerPortalTPZ tpz={}", isTpz);
        if (CollectionUtil.isCollectionEmpty(ssids)) {
            return;
        }
        for (Ssid ssid : ssids) {
            // The SSID being saved and SSIDs without auth are skipped. Each listed SSID is
            // expected to have a non-null ID.
            if (ssid.getId().equals(ssidConfig.getId()) || ssid.getAuth() == null) {
                continue;
            }
            Auth auth = ssid.getAuth();
            // validHacaRadius yields null for SSIDs whose portal does not need comparing under the
            // given TPZ flag, and those SSIDs are skipped.
            Portal portal = SeccureauthCommonValidator.validHacaRadius(auth, isTpz);
            if (portal == null) {
                continue;
            }
            // The template comparison is delegated and throws on the first SSID that fails.
            SeccureauthCommonValidator.validPortalTemplate(portalContent, portal, tenantId);
        }
    }

    /**
     * True only when the normalized auth mode supports portal and the trimmed selection equals
     * "portalThird" ignoring case. A missing portal becomes "" and so yields false.
     */
    private static boolean checkIfThirdPortal(AuthContent authContent) {
        LOGGER.debug("start to checkIfThirdPortal");
        if (null != authContent) {
            String tempMode = FormatUtil.formatAuthMode(authContent.getMode());
            if (CheckUtil.isSupportPortalAuthMode(tempMode)) {
                String portalAuthTypeSelection =
                        (null == authContent.getPortal()) ? "" : authContent.getPortal().getAuthTypeSelection();

                return "portalThird"
                        .equalsIgnoreCase(StringUtil.trimString(portalAuthTypeSelection));
            }
        }

        return false;
    }

    private static void serverIpAndBakServerIp(PortalContent portal, List<String> serverIpList,
                                               List<String> bakServerIpList) {
        LOGGER.debug("start to serverIpAndBakServerIp");
        if (null != portal) {
            String serverIps = portal.getServerIp();
            if (!StringUtil.isTrimStrEmpty(serverIps)) {
                serverIpList.addAll(Arrays.asList(serverIps.split(",")));
            }
            String bakServerIps = portal.getBakServerIp();
            if (null != portal.getBakPortalEnable() && portal.getBakPortalEnable()) {
                if (!StringUtil.isTrimStrEmpty(bakServerIps)) {
                    bakServerIpList.addAll(Arrays.asList(bakServerIps.split(",")));
                }
            }
        }
    }

    /**
     * filter same server
     *
     * @param ssids           ssids
     * @param portal          portal
     * @param serverIpList    serverIpList
     * @param bakServerIpList bakServerIpList
     */
    public static void filterSameServer(List<Ssid> ssids, Portal portal, List<String> serverIpList,
                                        List<String> bakServerIpList) {
        // Gathers the non-blank master and backup template IDs of every listed SSID that has a
        // portal. Those ID lists decide which IP lists are kept.
        LOGGER.debug("start tofilter same server");
        List<String> masterServerIds = new ArrayList<>();
        List<String> bakServerIds = new ArrayList<>();

        for (Ssid ssid : ssids) {
            if (null != ssid.getAuth() && null != ssid.getAuth().getPortal()) {
                if (StringUtils.isNotBlank(ssid.getAuth().getPortal().getMasterPortalServerId())) {
                    masterServerIds.add(ssid.getAuth().getPortal().getMasterPortalServerId());
                }
                if (StringUtils.isNotBlank(ssid.getAuth().getPortal().getBakPortalServerId())) {
                    bakServerIds.add(ssid.getAuth().getPortal().getBakPortalServerId());
                }
            }
        }

        clearPortalServerList(portal, serverIpList, bakServerIpList, masterServerIds, bakServerIds);
    }

    /**
     * Each list is cleared on its own test. Example: if the new master ID is "A" and another SSID
     * uses "A" as its backup, serverIpList is emptied while bakServerIpList is kept unless its own
     * ID also matches. A null portal clears both lists.
     */
    private static void clearPortalServerList(Portal portal, List<String> serverIpList, List<String> bakServerIpList,
                                              List<String> masterServerIds, List<String> bakServerIds) {
        if (null == portal || StringUtils.isBlank(portal.getMasterPortalServerId())
                || masterServerIds.contains(portal.getMasterPortalServerId())
                || bakServerIds.contains(portal.getMasterPortalServerId())) {
            serverIpList.clear();
        }

        if (null == portal || StringUtils.isBlank(portal.getBakPortalServerId())
                || masterServerIds.contains(portal.getBakPortalServerId())
                || bakServerIds.contains(portal.getBakPortalServerId())) {
            bakServerIpList.clear();
        }
    }

    /**
     * Only SSIDs with auth, a portal-capable auth mode, a portal and the "portalThird" auth type
     * reach the IP conflict check. The auth mode is passed unnormalized here, unlike in
     * checkIfThirdPortal.
     */
    private static void validateMode(ApSsidConfig ssidConfig, List<String> serverIpList, List<String> bakServerIpList,
                                     Ssid ssid) throws ValidatorException {
        LOGGER.debug("start to validate mode");
        Auth tmpAuthContent = ssid.getAuth();

        if (null != tmpAuthContent) {
            // An SSID being created, with an empty ID, never matches, so no SSID is skipped for
            // it.
            if (!StringUtil.isStringEmpty(ssidConfig.getId()) && ssid.getId().equals(ssidConfig.getId())) {
                return;
            }

            Portal tmpPortal = tmpAuthContent.getPortal();

            if (CheckUtil.isSupportPortalAuthMode(tmpAuthContent.getAuthMode()) && null != tmpPortal
                    && "portalThird".equalsIgnoreCase(tmpPortal.getPortalAuthType())) {
                SecureauthValidator.getInstance()
                        .checkIfIpConflict(serverIpList, bakServerIpList, tmpPortal, ssid.getName());
            }
        }
    }
}
