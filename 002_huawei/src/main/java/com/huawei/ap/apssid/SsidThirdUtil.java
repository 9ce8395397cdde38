/*
 * Works out the portal-server settings of an SSID's third-party portal authentication and decides
 * which master and backup portal server ids no other SSID or policy still uses, so they can be
 * flagged for deletion. configPortalServer reads profile relations and sets the ids and remove
 * operations on a PortalBuilder. updatePortalTemplate builds SSID-id-to-server maps from the
 * stored SSIDs, swaps in the incoming SSID's ids and then runs the deletion checks against those
 * maps, so the maps must be filled before the checks. The other methods copy the push protocol,
 * assign id and order, and filter out SSIDs that are being replaced.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apsecureauth.validator.CheckUtil;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.PortalContent;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public final class SsidThirdUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SsidThirdUtil.class);

    /**
     * Compared against the push protocol of stored SSIDs in convert2Portal.
     */
    private static final String HTTP = "http";

    private SsidThirdUtil() {
    }

    /**
     * 根据关联关系设置ssid的主备Portal服务器, 若ids之外没有其他策略再引用该服务器, 则标记删除
     *
     * @param portalBuilder portalBuilder
     * @param ssid ssid
     * @param ids ids
     * @param configObject configObject
     * @throws BusinessException BusinessException
     */
    public static void configPortalServer(PortalBuilder portalBuilder, Ssid ssid,
        List<String> ids, ConfigObject configObject) throws BusinessException {
        LOGGER.info("[INFO]ssid is:{}", CommonEncodeForLog.commonEncodeForLog(ssid));

        // Each relation links a policy id to a profile id of some profile type; these are all the
        // relations of the given config object and tenant.
        List<ProfileRelEntity> profileRelEntitys = IProfileRelApi.getInstance()
            .getProfileRelByObject(configObject.getObjectId(),
                configObject.getObjectType().getValue(), configObject.getTenantId());
        String ssidId = ssid.getId();
        // masterId and bakId stay null until a relation for this SSID matches; ni and nj count
        // other references to them.
        String masterId = null;
        String bakId = null;
        int ni = 0;
        int nj = 0;
        // First pass: a relation whose policy is this SSID and whose type is the master or backup
        // portal type sets that id on the builder; if several match, the last one wins.
        for (ProfileRelEntity entity : profileRelEntitys) {
            masterId = getPortalMasterId(portalBuilder, ssidId, masterId, entity);
            bakId = getPortalBakId(portalBuilder, ssidId, bakId, entity);
        }
        // Second pass needs the final ids from the first, hence two loops. Example: masterId "S1",
        // relations (A,S1) and (B,S1), ids [A] gives ni 1, so S1 is kept.
        for (ProfileRelEntity profileRelEntity : profileRelEntitys) {
            ni = getMatchNumber(ids, masterId, ni, profileRelEntity);
            nj = getMatchNumber(ids, bakId, nj, profileRelEntity);
        }
        LOGGER.info("configPortalServer i={}, j ={}", ni, nj);
        // A zero count means no policy outside ids refers to the server.
        buildPortalDel(portalBuilder, masterId, bakId, ni, nj);
    }

    /**
     * Returns temp plus one when the relation points at profileId from a policy not in ids, else
     * temp; a null profileId never counts.
     */
    private static int getMatchNumber(List<String> ids, String profileId, int temp,
        ProfileRelEntity profileRelEntity) {
        int nj = temp;
        if (null != profileId && profileId.equals(profileRelEntity.getProfileId())
            && !ids.contains(profileRelEntity.getPolicyId())) {
            nj++;
        }
        return nj;
    }

    /**
     * Returns the relation's profile id when it is this SSID's backup portal server relation, also
     * storing it on the builder; otherwise returns the id passed in.
     */
    private static String getPortalBakId(PortalBuilder portalBuilder, String ssidId,
        String bakId,
        ProfileRelEntity entity) {
        String id = bakId;
        if (ssidId.equals(entity.getPolicyId()) && "Portal_Server_Bak"
            .equals(entity.getProfileType())) {
            id = entity.getProfileId();
            LOGGER.info(" [INFO]bakId:{}", id);
            portalBuilder.setBakPortalServerId(id);
        }
        return id;
    }

    /**
     * Same as getPortalBakId but for the master portal server relation type.
     */
    private static String getPortalMasterId(PortalBuilder portalBuilder, String ssidId,
        String masterId,
        ProfileRelEntity entity) {
        String id = masterId;
        if (ssidId.equals(entity.getPolicyId()) && "Portal_Server"
            .equals(entity.getProfileType())) {
            id = entity.getProfileId();
            LOGGER.info("[INFO]masterId:{}", id);
            portalBuilder.setMasterPortalServerId(id);
        }
        return id;
    }

    /**
     * Sets the Remove operation and the delete id for each side whose count is zero; a null id
     * always gives a zero count, so Remove is set with a null id then.
     */
    private static void buildPortalDel(PortalBuilder portalBuilder, String masterId,
        String bakId, int ni, int nj) {
        LOGGER.info("buildPortalDel ni = {},nj={}", ni, nj);
        if (ni == 0) {
            portalBuilder.setThirdPortalServerOperation(OperationBase.Remove);
            portalBuilder.setDelMasterPortalServerId(masterId);
        }
        if (nj == 0) {
            portalBuilder.setThirdBakPortalServerOperation(OperationBase.Remove);
            portalBuilder.setDelBakPortalServerId(bakId);
        }
    }

    /**
     * 更新ssid的Portal配置, 计算需要删除的主备Portal服务器
     *
     * @param newSsidBuilder newSsidBuilder
     * @param oldSsidList oldSsidList
     */
    public static void updatePortalTemplate(SsidBuilder newSsidBuilder,
        List<Ssid> oldSsidList) {
        // With no stored SSIDs the builder is left as it is: no delete ids and no escape-detect
        // flag are set.
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            return;
        }
        // Both maps are keyed by SSID id and hold that SSID's master or backup portal server id.
        Map<String, String> masterPortalMap = new HashMap<>();
        Map<String, String> bakPortalMap = new HashMap<>();
        Set<String> portalIdsWhichBakPortalIsEnable = new HashSet<>();
        // The new SSID's stored backup is left out of the backup-enabled set, so its own old state
        // cannot count as a reference. Its stored master and backup are still collected.
        genPortalServerMap(oldSsidList, masterPortalMap, bakPortalMap,
            portalIdsWhichBakPortalIsEnable, newSsidBuilder.getId());
        // Uses the set built before the maps are changed, so it reflects only the other SSIDs.
        boolean enableMasterPortalServerDetect = isEnableMasterPortalServerDetect(newSsidBuilder,
            portalIdsWhichBakPortalIsEnable);
        // Resolves the incoming ids: master only in third-party portal mode, backup only when
        // backup is also enabled; otherwise null.
        InputPortalServers inputPortalServers = new InputPortalServers(newSsidBuilder).invoke();
        String oldMasterPortalServerId = masterPortalMap.get(newSsidBuilder.getId());
        String oldBakPortalServerId = bakPortalMap.get(newSsidBuilder.getId());
        // An empty new id drops the SSID's entry, otherwise it is replaced, so the maps show the
        // state after this change.
        processNewPortalServer2PortalMap(newSsidBuilder, masterPortalMap,
            inputPortalServers.getMasterPortalServerId());
        processNewPortalServer2PortalMap(newSsidBuilder, bakPortalMap,
            inputPortalServers.getBakPortalServerId());

        LOGGER.info("getPortalServerMap after masterPortalMap is {} bakPortalMap is {}",
            masterPortalMap, bakPortalMap);
        // Reads newSsidBuilder.getAuth() directly, so the incoming SSID must carry auth.
        PortalBuilder portalBuilderTemp = getPortalBuilder(newSsidBuilder,
            enableMasterPortalServerDetect);
        // The old ids were read before processNewPortalServer2PortalMap replaced the incoming
        // SSID's entries.
        buildDelMasterPortalServerId(inputPortalServers.getMasterPortalServerId(),
            oldMasterPortalServerId, portalBuilderTemp, masterPortalMap, bakPortalMap);
        buildDelBakPortalServerId(inputPortalServers.getBakPortalServerId(),
            oldBakPortalServerId, portalBuilderTemp, bakPortalMap, masterPortalMap);
        LOGGER.info(
            "portalBuilderTemp getDelMasterPortalServerId is {} getDelBakPortalServerId is "
                + "{}",
            portalBuilderTemp.getDelMasterPortalServerId(),
            portalBuilderTemp.getDelBakPortalServerId());
        // Runs after the delete ids are set, on the same builder.
        countServerDetect(newSsidBuilder, oldSsidList, portalBuilderTemp);
        // The portal is rebuilt into a copy of the auth, which then replaces the SSID's auth.
        AuthBuilder authBuilderTemp = new AuthBuilder(newSsidBuilder.getAuth());
        authBuilderTemp.setPortal(portalBuilderTemp.build());
        newSsidBuilder.setAuth(authBuilderTemp.build());
    }

    /**
     * tpz Radius
     *
     * @param auth auth
     * @return boolean
     */
    public static boolean isTPZRadius(Auth auth) {
        // A null auth is never this portal type.
        if (null == auth) {
            return false;
        }
        String authMode = auth.getAuthMode();
        // True only when the auth mode supports a portal, the portal mode is exactly
        // "portalController" and the controller portal type is "portalTpz" in any case.
        if (CheckUtil.isSupportPortalAuthMode(authMode)) {
            String portalMode = auth.getPortal().getPortalMode();
            if (!StringUtil.equal("portalController", portalMode)) {
                return false;
            }
            String controllerPortalType = auth.getPortal().getControllerPortalType();
            if ("portalTpz".equalsIgnoreCase(controllerPortalType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the escape-server detect flag on the portal builder from the incoming SSID and the
     * stored SSIDs.
     */
    private static void countServerDetect(SsidBuilder newSsidBuilder, List<Ssid> oldSsidList, PortalBuilder portalBuilderTemp) {
        LOGGER.info("countServerDetect");
        // Reset first so a value copied from the old portal cannot carry over.
        portalBuilderTemp.setPortalEscapeServerDetect(false);
        // The incoming SSID turns detection on when it uses this portal type with any escape
        // strategy but "noNew", including null.
        if (newSsidBuilder.getAuth() != null && isTPZRadius(newSsidBuilder.getAuth())
                && !"noNew".equals(newSsidBuilder.getAuth().getEscapeStrategy())) {
            portalBuilderTemp.setPortalEscapeServerDetect(true);
            return;
        }
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            return;
        }
        // Otherwise any stored SSID with a different id that meets the same test turns it on; the
        // first match is enough.
        for (Ssid ssid : oldSsidList) {
            if (!ssid.getId().equals(newSsidBuilder.getId())
                    && ssid.getAuth() != null && isTPZRadius(ssid.getAuth())
                    && !"noNew".equals(ssid.getAuth().getEscapeStrategy())) {
                portalBuilderTemp.setPortalEscapeServerDetect(true);
                break;
            }
        }
    }

    /**
     * True only when the incoming SSID's backup is explicitly disabled and its master server is
     * used by another SSID that has backup enabled. Example: another SSID has master S1 with
     * backup S2; this SSID uses master S1 with backup off, so true. A null backup flag gives
     * false.
     */
    private static boolean isEnableMasterPortalServerDetect(SsidBuilder newSsidBuilder,
        Set<String> portalIdsWhichBakPortalIsEnable) {
        if (newSsidBuilder.getAuth() != null && newSsidBuilder.getAuth().getPortal() != null
            && newSsidBuilder.getAuth().getPortal().isBakPortalEnable() != null) {
            return !newSsidBuilder.getAuth().getPortal().isBakPortalEnable()
                && portalIdsWhichBakPortalIsEnable
                .contains(newSsidBuilder.getAuth().getPortal().getMasterPortalServerId());
        } else {
            LOGGER.info("isBakPortalEnable is null");
            return false;
        }
    }

    /**
     * Used for both master and backup maps despite the parameter name.
     */
    private static void processNewPortalServer2PortalMap(SsidBuilder newSsidBuilder,
        Map<String, String> portalMap, String masterPortalServerId) {
        LOGGER.info("masterPortalServerId = {}", masterPortalServerId);
        if (StringUtil.isStringEmpty(masterPortalServerId)) {
            portalMap.remove(newSsidBuilder.getId());
        } else {
            portalMap.put(newSsidBuilder.getId(), masterPortalServerId);
        }
    }

    /**
     * Copies the incoming portal, or starts empty when it has none, and stores the detect flag on
     * it.
     */
    private static PortalBuilder getPortalBuilder(SsidBuilder newSsidBuilder,
        boolean enableMasterPortalServerDetect) {
        Portal portalTemp = newSsidBuilder.getAuth().getPortal();
        LOGGER.info("getPortalBuilder.portalTemp={}", portalTemp);
        PortalBuilder portalBuilderTemp = null;
        if (null != portalTemp) {
            portalBuilderTemp = new PortalBuilder(portalTemp);
        } else {
            portalBuilderTemp = new PortalBuilder();
        }
        portalBuilderTemp.setEnableMasterPortalServerDetect(enableMasterPortalServerDetect);
        return portalBuilderTemp;
    }

    /**
     * Sets the old master for deletion only when it differs from the new one, is not empty and is
     * no longer a master or backup of any SSID in the updated maps.
     */
    private static void buildDelMasterPortalServerId(String masterPortalServerId,
        String oldMasterPortalServerId, PortalBuilder portalBuilderTemp,
        Map<String, String> masterPortalMap, Map<String, String> bakPortalMap) {
        LOGGER.info("masterPortalServerId = {},oldMasterPortalServerId={}",
            masterPortalServerId, oldMasterPortalServerId);
        if (!StringUtil.equal(masterPortalServerId, oldMasterPortalServerId)
            && StringUtil.isNotEmpty(oldMasterPortalServerId)
            && !masterPortalMap.containsValue(oldMasterPortalServerId)
            && !bakPortalMap.containsValue(oldMasterPortalServerId)) {
            portalBuilderTemp.setDelMasterPortalServerId(oldMasterPortalServerId);
        }
    }

    /**
     * Same rule for the old backup; both maps are checked because one server can serve as master
     * for one SSID and backup for another.
     */
    private static void buildDelBakPortalServerId(String bakPortalServerId,
        String oldBakPortalServerId, PortalBuilder portalBuilderTemp,
        Map<String, String> bakPortalMap, Map<String, String> masterPortalMap) {
        LOGGER.info("bakPortalServerId = {},oldBakPortalServerId={}",
            bakPortalServerId, oldBakPortalServerId);
        if (!StringUtil.equal(bakPortalServerId, oldBakPortalServerId)
            && StringUtil.isNotEmpty(oldBakPortalServerId)
            && !masterPortalMap.containsValue(oldBakPortalServerId)
            && !bakPortalMap.containsValue(oldBakPortalServerId)) {
            portalBuilderTemp.setDelBakPortalServerId(oldBakPortalServerId);
        }
    }

    /**
     * Only stored SSIDs in "portalThird" or "pskPortalThird" mode with a portal are read; the
     * master is stored when not null, the backup only when backup is enabled and its id is not
     * empty.
     */
    private static void genPortalServerMap(List<Ssid> oldSsidList,
        Map<String, String> masterPortalMap, Map<String, String> bakPortalMap,
        Set<String> portalIdsWhichBakPortalIsEnable, String newSsidId) {
        for (Ssid ssid : oldSsidList) {
            String oldAuthMode = AuthUtil.getAuthMode(ssid.getAuth());
            if (("portalThird".equals(oldAuthMode) || "pskPortalThird".equals(oldAuthMode))
                && null != ssid.getAuth() && null != ssid.getAuth().getPortal()) {
                if (null != ssid.getAuth().getPortal().getMasterPortalServerId()) {
                    masterPortalMap.put(ssid.getId(),
                        ssid.getAuth().getPortal().getMasterPortalServerId());
                }
                if (Boolean.TRUE.equals(ssid.getAuth().getPortal().isBakPortalEnable())
                    && StringUtil
                    .isNotEmpty(ssid.getAuth().getPortal().getBakPortalServerId())) {
                    bakPortalMap.put(ssid.getId(),
                        ssid.getAuth().getPortal().getBakPortalServerId());
                    // Servers of SSIDs other than newSsidId with backup enabled go into the set,
                    // both master and backup ids.
                    if (!ssid.getId().equals(newSsidId)) {
                        portalIdsWhichBakPortalIsEnable
                            .add(ssid.getAuth().getPortal().getMasterPortalServerId());
                        portalIdsWhichBakPortalIsEnable
                            .add(ssid.getAuth().getPortal().getBakPortalServerId());
                    }
                }
            }
        }
        LOGGER.info(
            "getPortalServerMap masterPortalMap is {} bakPortalMap is {}, "
                + "portalIdsWhichBakPortalIsEnable is {}",
            masterPortalMap, bakPortalMap, portalIdsWhichBakPortalIsEnable);
    }

    /**
     * convert2Auth
     *
     * @param newSsid newSsid
     * @param oldSsidList oldSsidList
     * @param ssidPushProtocolMap ssidPushProtocolMap
     * @return Auth
     */
    public static Auth convert2Auth(SsidBuilder newSsid, List<Ssid> oldSsidList,
        ThreadLocal<Map<String, String>> ssidPushProtocolMap) {
        // The auth is copied with its portal replaced by convert2Portal's result, which can be
        // null.
        AuthBuilder builder = new AuthBuilder(newSsid.getAuth());
        builder.setPortal(convert2Portal(newSsid, oldSsidList, ssidPushProtocolMap));
        return builder.build();
    }

    /**
     * convert2Portal
     *
     * @param newSsid newSsid
     * @param oldSsidList oldSsidList
     * @param ssidPushProtocolMap ssidPushProtocolMap
     * @return Portal
     */
    public static Portal convert2Portal(SsidBuilder newSsid, List<Ssid> oldSsidList,
        ThreadLocal<Map<String, String>> ssidPushProtocolMap) {
        // Reads newSsid.getAuth() directly, so the SSID must carry auth; no portal gives null.
        if (newSsid.getAuth().getPortal() == null) {
            LOGGER.info("convert2Portal portal is null");
            return null;
        }
        LOGGER.info("convert2Portal portal is {}", newSsid.getAuth().getPortal());
        PortalBuilder builder = new PortalBuilder(newSsid.getAuth().getPortal());
        // Without stored SSIDs the portal is copied unchanged.
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            return builder.build();
        }
        // When any stored SSID pushes over "http", the new portal is switched to "http" too.
        for (Ssid ssid : oldSsidList) {
            if (HTTP.equals(Optional.ofNullable(ssid.getAuth()).map(PortalContent::getPortal)
                .map(Portal::getPushProtocol).orElse(null))) {
                builder.setPushProtocol(HTTP);
                // The map is created lazily, once per thread.
                if (ssidPushProtocolMap.get() == null) {
                    ssidPushProtocolMap.set(new HashMap<>());
                }
                // Records the incoming portal's own push protocol under the new SSID id, read from
                // the SSID rather than from the builder, so the value before the switch is kept.
                ssidPushProtocolMap.get()
                    .put(newSsid.getId(), newSsid.getAuth().getPortal().getPushProtocol());
            }
        }
        return builder.build();
    }

    /**
     * updateIdAndOrder
     *
     * @param newSsidBuilder newSsidBuilder
     * @param oldSsidList oldSsidList
     */
    public static void updateIdAndOrder(SsidBuilder newSsidBuilder, List<Ssid> oldSsidList) {
        // An SSID that already has an order takes the order of the stored SSID with the same id
        // and keeps its id; with no match its own order stays.
        if (null != newSsidBuilder.getOrder()) {
            for (Ssid oldSsid : oldSsidList) {
                if (!StringUtil.equal(oldSsid.getId(), newSsidBuilder.getId())) {
                    continue;
                }
                newSsidBuilder.setOrder(oldSsid.getOrder());
                break;
            }
            return;
        }

        // Only SSIDs without an order get an id when missing and the current time in milliseconds
        // as order, so later SSIDs sort after earlier ones.
        if (null == newSsidBuilder.getId()) {
            String id = UUIDUtil.generateUuid();
            newSsidBuilder.setId(id);
        }

        newSsidBuilder.setOrder(System.currentTimeMillis());
        LOGGER.info("updateIdAndOrder = {}", newSsidBuilder);
    }

    /**
     * getNoChangeSsid
     *
     * @param newSsidBuilders newSsidBuilders
     * @param oldSsidList oldSsidList
     * @return List
     */
    public static List<Ssid> getNoChangeSsid(List<SsidBuilder> newSsidBuilders,
        List<Ssid> oldSsidList) {
        // An empty input returns the stored list itself, not a copy.
        if (CollectionUtil.isCollectionEmpty(newSsidBuilders)) {
            return oldSsidList;
        }
        List<Ssid> newSsidList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            return newSsidList;
        }
        // Keeps the stored SSIDs whose id is not among the incoming ids, in their stored order.
        // Example: stored A, B, C and incoming B gives A, C.
        List<String> newSsidIds = newSsidBuilders.stream()
            .map(SsidBuilder::getId).collect(Collectors.toList());
        for (Ssid oldSsid : oldSsidList) {
            if (!newSsidIds.contains(oldSsid.getId())) {
                newSsidList.add(oldSsid);
            }
        }
        LOGGER.debug(newSsidList.toString());
        return newSsidList;
    }

    /**
     * Holds the incoming SSID's resolved master and backup ids; invoke must run before the
     * getters, which return null until then.
     */
    private static class InputPortalServers {
        private final SsidBuilder newSsidBuilder;
        private String masterPortalServerId;
        private String bakPortalServerId;

        InputPortalServers(SsidBuilder newSsidBuilder) {
            this.newSsidBuilder = newSsidBuilder;
        }

        public String getMasterPortalServerId() {
            return masterPortalServerId;
        }

        public String getBakPortalServerId() {
            return bakPortalServerId;
        }

        /**
         * Clears both ids first, so each call reflects only the current auth.
         */
        public InputPortalServers invoke() {
            masterPortalServerId = null;
            bakPortalServerId = null;
            String authMode = AuthUtil.getAuthMode(newSsidBuilder.getAuth());
            // Reads getAuth() directly, so the builder must carry auth.
            if (isPortalThird(authMode)
                && null != newSsidBuilder.getAuth().getPortal()) {
                masterPortalServerId = newSsidBuilder.getAuth().getPortal()
                    .getMasterPortalServerId();
                if (null != newSsidBuilder.getAuth().getPortal().isBakPortalEnable()
                    && newSsidBuilder.getAuth().getPortal().isBakPortalEnable()) {
                    bakPortalServerId = newSsidBuilder.getAuth().getPortal()
                        .getBakPortalServerId();
                }
            }
            LOGGER.info(
                    "masterPortalServerId is {}, bakPortalServerId is {}",
                    masterPortalServerId, bakPortalServerId);
            return this;
        }

        /**
         * && binds tighter than ||: either the auth mode is open or owe and the resolved mode is
         * "portalThird", or the auth mode is "pskportal" and the resolved mode is
         * "pskPortalThird".
         */
        private boolean isPortalThird(String authMode) {
            return isSupportPortalAuthMode(newSsidBuilder.getAuth().getAuthMode())
                    && "portalThird".equals(authMode)
                    || StringUtil.equal("pskportal", newSsidBuilder.getAuth().getAuthMode())
                    && "pskPortalThird".equals(authMode);
        }

        /**
         * Accepts only "open" and "owe".
         */
        private boolean isSupportPortalAuthMode(String mode) {
            return StringUtil.equal("open", mode) || StringUtil.equal("owe", mode);
        }
    }
}
