/*
 * Builds the firewall SSID change set sent to a device and the RADIUS profile relation that a
 * dot1x SSID needs. convertToChangeConfig takes one SSID being saved and fills its WIDs, WEP key
 * slot, order and key from the stored SSID list. It then compares the SSID with the SSID config
 * already on the device, so only a new entry (Merge) or one whose modify time differs (Replace) is
 * returned, each with per-section auth operations. doRadiusRel resolves the chosen RADIUS server
 * profile into the SSID auth content and replaces the SSID's Radius_Server relation.
 * getFwSsidsBuilder prepares deletion by marking the requested SSIDs Remove and recording a
 * DeleteResult, and the class holds no state besides its logger.
 */
package com.huawei.fw.fwssid.util;

import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.IaeEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusAdvanceEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusAttrConfigEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RealTimeEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.properties.SsidPropertiesUtils;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwsecureath.constants.FwSecureauthConstants;
import com.huawei.fw.fwsecureath.model.FwRadiusContent;
import com.huawei.fw.fwsecureath.model.RadiusAdvance;
import com.huawei.fw.fwsecureath.model.RadiusAttrConfig;
import com.huawei.fw.fwsecureath.model.RadiusDisableAttr;
import com.huawei.fw.fwsecureath.model.RadiusServerContent;
import com.huawei.fw.fwsecureath.model.RealTime;
import com.huawei.fw.fwssid.FwSsidHandler;
import com.huawei.fw.fwssid.model.FwAuthContent;
import com.huawei.fw.fwssid.model.FwSsidConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content.FwAuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsidKey;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Firewall ssid config change utility class
 */
public final class FwSsidUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwSsidUtil.class);
    /**
     * Sentinel meaning no WEP key slot has been chosen yet; valid slots are 0 to 3, matching the
     * four-entry table in updateDefaultKeyId.
     */
    private static final int WEP_KEY_INIT = -1;

    /**
     * Static helpers only, so instances are not allowed.
     */
    private FwSsidUtil() {
    }

    /**
     * filter remove operation ssid
     *
     * @param fwSsidAfterFilter ssid config
     * @param oldFwSsid old ssidlist
     */
    public static void filterRemoveOperationSsid(List<FwSsid> fwSsidAfterFilter, List<FwSsid> oldFwSsid) {
        LOGGER.debug("filterRemoveOperationSsid start");
        // A null or empty old list leaves the target untouched; otherwise entries are appended, so
        // anything already in fwSsidAfterFilter is kept.
        if (CollectionUtil.isCollectionEmpty(oldFwSsid)) {
            return;
        }
        for (FwSsid fwSsid : oldFwSsid) {
            // Only entries marked Remove are dropped; entries with any other operation, or none at
            // all, are kept.
            if (!OperationBase.Remove.equals(fwSsid.getOperation())) {
                fwSsidAfterFilter.add(fwSsid);
            }
        }
    }

    /**
     * convert to changeConfig
     *
     * @param newFwSsidBuilder Ssid config builder
     * @param oldFwSsidList the ssid config in nce
     * @param oldConfig the ssid current config in device
     * @param objectId  the device id
     * @return change config
     * @throws ValidatorException validate exception
     */
    public static DataObject convertToChangeConfig(FwSsidBuilder newFwSsidBuilder, List<FwSsid> oldFwSsidList,
        DataObject oldConfig, String objectId) throws ValidatorException {
        LOGGER.debug("convertToChangeConfig start");
        // Must run first: it copies the stored radio and WID values into the builder, and its
        // result decides both how WIDs are assigned and how the order is set.
        boolean isUpdated = isUpdatedSsid(newFwSsidBuilder, oldFwSsidList);
        if (isUpdated) {
            // An existing id goes to updateWidForSsid, which receives the old WIDs just copied
            // into the builder; a new id goes to createWidForSsid instead.
            WidUtil.updateWidForSsid(newFwSsidBuilder, oldFwSsidList);
        } else {
            WidUtil.createWidForSsid(newFwSsidBuilder, oldFwSsidList);
        }
        // The WEP key slot and order are set on the builder before it is built, so the entry
        // handed to the diff carries them.
        updateDefaultKeyId(newFwSsidBuilder, oldFwSsidList);
        updateSsidOrder(newFwSsidBuilder, oldFwSsidList, isUpdated);
        // The list key is taken from the id so the built entry is matched by id against the device
        // config.
        newFwSsidBuilder.withKey(new FwSsidKey(newFwSsidBuilder.getId()));
        FwSsidsBuilder fwSsidsBuilder = new FwSsidsBuilder();
        // Only this one SSID is wrapped, so the diff and the dot1x relation cleanup below can only
        // concern this entry.
        fwSsidsBuilder.setFwSsid(Arrays.asList(newFwSsidBuilder.build()));
        // oldConfig is the device-side state; the returned FwSsids holds only what differs from
        // it.
        return updateToMergeChangeConfig(fwSsidsBuilder.build(), oldConfig, objectId);
    }

    /**
     * Reports whether an SSID with the builder's id is in the stored list and, on the first match,
     * copies that entry's relative radio and both radio WIDs into the builder's old-value fields.
     * Stored entries with a null id are skipped, and the list itself must not be null.
     */
    private static boolean isUpdatedSsid(FwSsidBuilder newFwSsidBuilder,
        List<FwSsid> oldFwSsidList) {
        LOGGER.debug("isUpdatedSsid start");
        boolean isUpdateSsid = false;
        for (FwSsid fwssid : oldFwSsidList) {
            if (null == fwssid.getId() || !fwssid.getId().equals(newFwSsidBuilder.getId())) {
                continue;
            }
            isUpdateSsid = true;
            newFwSsidBuilder.setOldRelativeRadio(fwssid.getRelativeRadio());
            newFwSsidBuilder.setOldTwoPointFourRadioWid(fwssid.getTwoPointFourRadioWid());
            newFwSsidBuilder.setOldFiveRadioWid(fwssid.getFiveRadioWid());
            break;
        }
        return isUpdateSsid;
    }

    /**
     * A new SSID gets the current time in milliseconds as its order, so SSIDs created later get
     * larger values; an updated SSID keeps the order of the stored entry with the same id.
     */
    private static void updateSsidOrder(FwSsidBuilder newFwSsidBuilder, List<FwSsid> oldFwSsidList, boolean isUpdated) {
        LOGGER.debug("updateSsidOrder start");
        if (!isUpdated) {
            newFwSsidBuilder.setOrder(System.currentTimeMillis());
            return;
        }
        if (CollectionUtil.isCollectionEmpty(oldFwSsidList)) {
            return;
        }
        for (FwSsid oldFwSsid : oldFwSsidList) {
            if (StringUtil.equal(oldFwSsid.getId(), newFwSsidBuilder.getId())) {
                newFwSsidBuilder.setOrder(oldFwSsid.getOrder());
            }
        }
    }

    /**
     * Picks the WEP key slot (0 to 3) for an SSID whose auth is absent or uses wep encryption; any
     * other SSID returns at once unchanged. With no stored SSIDs the slot is 0; an SSID already
     * stored under the same id keeps its slot, and a new one takes the lowest slot not held by
     * another stored wep or auth-less SSID. For example, stored slots 0 and 2 give slot 1; if all
     * four are held the value stays WEP_KEY_INIT.
     */
    private static void updateDefaultKeyId(FwSsidBuilder newFwSsidBuilder,
        List<FwSsid> oldFwSsidList) {
        LOGGER.debug("updateDefaultKeyId start");
        if (null != newFwSsidBuilder.getFwAuth() && !StringUtil
            .equal("wep", newFwSsidBuilder.getFwAuth().getPskEncryptType())) {
            return;
        }
        int wepId = WEP_KEY_INIT;
        if (CollectionUtil.isCollectionEmpty(oldFwSsidList)) {
            wepId = 0;
            newFwSsidBuilder.setWepKeyId((short) wepId);
            return;
        }
        // One flag per key slot, set for each slot held by another stored SSID.
        boolean[] wepIdList = new boolean[]{false, false, false, false};
        for (FwSsid fwSsid : oldFwSsidList) {
            // Stored SSIDs with a non-wep auth hold no key slot; auth-less ones are counted like
            // wep.
            if (null != fwSsid.getFwAuth() && !StringUtil.equal("wep", fwSsid.getFwAuth().getPskEncryptType())) {
                continue;
            }
            // Breaking here keeps the SSID's own slot; slots of later entries go unrecorded, which
            // is harmless because the free-slot search below is then skipped.
            if (fwSsid.getId().equals(newFwSsidBuilder.getId())) {
                wepId = fwSsid.getWepKeyId().shortValue();
                break;
            }
            // Stored wepKeyId values index the four-entry table directly, so they must lie between
            // 0 and 3.
            wepIdList[fwSsid.getWepKeyId().shortValue()] = true;
        }
        if (wepId == WEP_KEY_INIT) {
            for (int iter = 0; iter < 4; iter++) {
                if (!wepIdList[iter]) {
                    wepId = iter;
                    break;
                }
            }
        }
        newFwSsidBuilder.setWepKeyId((short) wepId);
    }

    /**
     * Diffs the new config against the device config: fetchChangeConfig collects Merge or Replace
     * entries, and an SSID that moves from dot1x to another auth mode also has its profile
     * relations for this device removed. A failure in that removal is only logged and does not
     * stop the diff from being returned.
     */
    private static DataObject updateToMergeChangeConfig(DataObject newConfig, DataObject oldConfig, String objectId) {
        LOGGER.info("FwSsidHandler: enter into function updateToMergeChangeConfig.");
        FwSsidsBuilder fwSsidsBuilder = new FwSsidsBuilder();
        FwSsids newSsids = (FwSsids) newConfig;
        FwSsids oldSsids = (FwSsids) oldConfig;
        Map<String, FwSsid> deploySsidMap = getSsidMap(newSsids);
        Map<String, FwSsid> deployedSsidMap = getSsidMap(oldSsids);
        List<FwSsid> deploySsidList = new ArrayList<>();
        fetchChangeConfig(deploySsidMap, deployedSsidMap, deploySsidList);
        // With no changes the SSID list is left unset on the built object.
        if (!CollectionUtil.isCollectionEmpty(deploySsidList)) {
            fwSsidsBuilder.setFwSsid(deploySsidList);
        }
        for (Map.Entry<String, FwSsid> newSsidEntry : deploySsidMap.entrySet()) {
            // Only SSIDs already on the device are checked for an auth-mode change.
            if (deployedSsidMap.get(newSsidEntry.getKey()) == null) {
                continue;
            }
            FwSsid oldSsid = deployedSsidMap.get(newSsidEntry.getKey());
            FwSsid newSsid = newSsidEntry.getValue();
            boolean newSsidIsDot1x = newSsid.getFwAuth() != null &&
                    StringUtil.equal(newSsid.getFwAuth().getAuthMode(), "dot1x");
            boolean oldSsidIsDot1x = oldSsid.getFwAuth() != null &&
                    StringUtil.equal(oldSsid.getFwAuth().getAuthMode(), "dot1x");
            // Relations are deleted only on the change from dot1x to another mode; a change from
            // dot1x to dot1x leaves them in place.
            if (!newSsidIsDot1x && oldSsidIsDot1x) {
                try {
                    ConfigUtil.deleteProfileRel(Collections.singletonList(newSsidEntry.getKey()), objectId);
                } catch (BusinessException exception) {
                    LOGGER.error("delete profile rel error ", exception);
                }
            }
        }

        FwSsids buildFwSsids = fwSsidsBuilder.build();
        LOGGER.info("updateToMergeChangeConfig: ssids is {}", buildFwSsids);
        return buildFwSsids;
    }

    /**
     * Indexes SSIDs by id; a null container or an empty list gives an empty map, and a repeated id
     * keeps the last entry.
     */
    private static Map<String, FwSsid> getSsidMap(FwSsids ssids) {
        LOGGER.debug("getSsidMap start");
        Map<String, FwSsid> ssideMap = new HashMap<>();
        if (null != ssids && !CollectionUtil.isCollectionEmpty(ssids.getFwSsid())) {
            List<FwSsid> fwSsidList = ssids.getFwSsid();
            for (FwSsid fwSsid : fwSsidList) {
                ssideMap.put(fwSsid.getId(), fwSsid);
            }
        }
        return ssideMap;
    }

    /**
     * For each new SSID, one not on the device is sent as Merge with merge auth operations, and
     * one on the device with a different modify time is sent as Replace with auth operations
     * chosen from the old and new modes. An unchanged SSID is left out, and entries are copied
     * through builders, so the input maps are not modified.
     */
    private static void fetchChangeConfig(Map<String, FwSsid> deploySsidMap,
        Map<String, FwSsid> deployedSsidMap, List<FwSsid> deploySsidList) {
        LOGGER.debug("fetchChangeConfig start");
        FwSsidBuilder builder = null;
        FwAuthBuilder authBuilder = null;

        for (Map.Entry<String, FwSsid> entry : deploySsidMap.entrySet()) {
            if (!containsSsid(entry.getValue(), deployedSsidMap)) {
                authBuilder = new FwAuthBuilder(entry.getValue().getFwAuth());
                updateAuthMerge(authBuilder, entry.getValue());
                builder = new FwSsidBuilder(entry.getValue());
                builder.setFwAuth(authBuilder.build());
                builder.setOperation(OperationBase.Merge);
                deploySsidList.add(builder.build());
                continue;
            }
            // Sameness is judged only by modify time, not by comparing the other fields.
            if (!comparedConfig(entry.getValue(), deployedSsidMap.get(entry.getValue().getId()))) {
                authBuilder = new FwAuthBuilder(entry.getValue().getFwAuth());
                updateAuthReplace(authBuilder, entry.getValue(), deployedSsidMap.get(entry.getValue().getId()));
                builder = new FwSsidBuilder(entry.getValue());
                builder.setFwAuth(authBuilder.build());
                builder.setOperation(OperationBase.Replace);
                deploySsidList.add(builder.build());
            }
        }
    }

    /**
     * A newly added dot1x SSID merges its dot1x, radius and auth sections; any other mode merges
     * only the open-psk section. The SSID's auth must be non-null here.
     */
    private static void updateAuthMerge(FwAuthBuilder fwAuthBuilder, FwSsid fwSsid) {
        LOGGER.debug("updateAuthMerge start");
        String fwAuthMode = fwSsid.getFwAuth().getAuthMode();
        if ("dot1x".equals(fwAuthMode)) {
            fwAuthBuilder.setDot1xOperation(OperationBase.Merge);
            fwAuthBuilder.setRadiusOperation(OperationBase.Merge);
            fwAuthBuilder.setAuthOperation(OperationBase.Merge);
        } else {
            fwAuthBuilder.setOpenPskOperation(OperationBase.Merge);
        }
    }

    /**
     * Maps the mode change to section operations: dot1x to dot1x replaces the dot1x, radius and
     * auth sections; dot1x to another mode removes those three and merges open-psk; another mode
     * to dot1x removes open-psk and merges the three; a change between non-dot1x modes replaces
     * open-psk. Both SSIDs need a non-null auth.
     */
    private static void updateAuthReplace(FwAuthBuilder fwAuthBuilder, FwSsid newSsid, FwSsid oldSsid) {
        LOGGER.debug("updateAuthReplace start");
        String newAuthMode = newSsid.getFwAuth().getAuthMode();
        String oldAuthMode = oldSsid.getFwAuth().getAuthMode();
        if ("dot1x".equals(oldAuthMode)) {
            if ("dot1x".equals(newAuthMode)) {
                fwAuthBuilder.setDot1xOperation(OperationBase.Replace);
                fwAuthBuilder.setRadiusOperation(OperationBase.Replace);
                fwAuthBuilder.setAuthOperation(OperationBase.Replace);
            } else {
                fwAuthBuilder.setDot1xOperation(OperationBase.Remove);
                fwAuthBuilder.setRadiusOperation(OperationBase.Remove);
                fwAuthBuilder.setAuthOperation(OperationBase.Remove);
                fwAuthBuilder.setOpenPskOperation(OperationBase.Merge);
            }
        } else {
            if ("dot1x".equals(newAuthMode)) {
                fwAuthBuilder.setOpenPskOperation(OperationBase.Remove);
                fwAuthBuilder.setDot1xOperation(OperationBase.Merge);
                fwAuthBuilder.setRadiusOperation(OperationBase.Merge);
                fwAuthBuilder.setAuthOperation(OperationBase.Merge);
            } else {
                fwAuthBuilder.setOpenPskOperation(OperationBase.Replace);
            }
        }
    }

    private static boolean containsSsid(FwSsid fwSsid, Map<String, FwSsid> deployedSsidMap) {
        LOGGER.debug("containsSsid start");
        boolean contains = false;
        if (!CollectionUtil.isMapEmpty(deployedSsidMap) && deployedSsidMap.containsKey(fwSsid.getId())) {
            contains = true;
        }
        return contains;
    }

    /**
     * Two SSIDs count as the same when the old one exists and ConfigPackgeUtil.comparedLong
     * returns true for their modify times; a null old SSID counts as changed.
     */
    private static boolean comparedConfig(FwSsid newSsid, FwSsid oldSsid) {
        LOGGER.debug("comparedConfig start");
        boolean isSame = false;
        if (null != oldSsid) {
            if (ConfigPackgeUtil.comparedLong(newSsid.getModifyTime(), oldSsid.getModifyTime())) {
                isSame = true;
            }
        }
        return isSame;
    }

    /**
     * set fw ssid radius relation
     *
     * @param objectId device object id
     * @param fwSsidConfig ssid config dto
     * @param configObject config object object
     * @throws ValidatorException validate exception
     * @throws BusinessException business exception
     */
    public static void doRadiusRel(String objectId, FwSsidConfig fwSsidConfig, ConfigObject configObject)
            throws ValidatorException, BusinessException {
        // Acts only when the SSID auth has RADIUS content and its mode equals dot1x, ignoring
        // case; otherwise nothing is read or written.
        LOGGER.debug("doRadiusRel.");
        FwAuthContent fwAuthContent = fwSsidConfig.getFwSsidAuth();
        FwRadiusContent fwRadiusContent = null;
        if (fwAuthContent != null) {
            fwRadiusContent = fwAuthContent.getRadius();
        }
        if (fwRadiusContent != null && "dot1x".equalsIgnoreCase(fwAuthContent
                .getMode())) {
            // The RADIUS content is filled first, so an empty template id raises
            // ValidatorException before any stored relation is deleted.
            setRadiusContent(fwRadiusContent, fwAuthContent, configObject);
            // Existing Radius_Server relations for this device and SSID are removed first, so the
            // SSID ends up linked only to the template chosen now.
            deleteOldTempCount(objectId, fwSsidConfig.getId(), "Radius_Server");
            ProfileRelEntity radiusRel = new ProfileRelEntity();
            // Each relation gets a fresh random id; the SSID id is stored as the policy id, which
            // is how deleteOldTempCount finds the relation later.
            radiusRel.setId(UUID.randomUUID().toString());
            radiusRel.setTenantId(configObject.getTenantId());
            radiusRel.setProfileId(fwRadiusContent.getRadiusTemplateId());
            radiusRel.setProfileType("Radius_Server");
            radiusRel.setObjectId(objectId);
            radiusRel.setObjectType(configObject.getObjectType().getValue());
            radiusRel.setPolicyId(fwSsidConfig.getId());
            radiusRel.setPolicyIdentify("fwssid");
            IProfileRelApi.getInstance().saveProfileRel(radiusRel);
        }
    }

    /**
     * delete the old profile relations of the given type
     * @param objectId  device id
     * @param policyId ssid config id
     * @param type profile type
     * @throws BusinessException exception
     */
    public static void deleteOldTempCount(String objectId, String policyId, String type) throws BusinessException {
        // Loads every relation of the device and policy, keeps those whose profile type equals
        // type (case-sensitive), and deletes them by id in one call. Nothing is deleted when none
        // match, and type must be non-null.
        List<ProfileRelEntity> tempCount = IProfileRelApi.getInstance().getProfileRelByobjectIdAndpolicyId(objectId,
                policyId);
        if (!CollectionUtil.isCollectionNull(tempCount)) {
            List<String> id = new ArrayList<>();
            for (ProfileRelEntity count : tempCount) {
                if (type.equals(count.getProfileType())) {
                    id.add(count.getId());
                }
            }
            LOGGER.info("show delete template count size:{}", id.size());
            if (!id.isEmpty()) {
                IProfileRelApi.getInstance().deleteProfileRelByID(id);
            }

        }
    }

    /**
     * Resolves the chosen RADIUS server profile into fwRadiusContent, copying its name, shared
     * key, server-type flag, auth and accounting server lists, real-time settings and advanced
     * settings, then stores the content back on fwAuthContent. An empty template id is rejected
     * with ValidatorException.
     */
    private static void setRadiusContent(FwRadiusContent fwRadiusContent, FwAuthContent fwAuthContent,
        ConfigObject configObject)
        throws ValidatorException, BusinessException {
        LOGGER.debug("setRadiusContent.");
        String dot1xRadiusId = fwRadiusContent.getRadiusTemplateId();
        if (StringUtil.isStringEmpty(dot1xRadiusId)) {
            throw new ValidatorException(
                "com.huawei.campus.acm.portal.profile.validator.radius.server.error.03090090015");
        }
        IRadiusServerApi.getInstance().lockRadiusServerProfile(dot1xRadiusId);
        RadiusServerProfileEntity radius = IRadiusServerApi.getInstance()
            .getById(configObject.getTenantId(), dot1xRadiusId);
        List<RadiusServerContent> authContent = new ArrayList<>();
        List<RadiusServerContent> accountContent = new ArrayList<>();
        setRadiusServer(radius, authContent, accountContent);
        fwRadiusContent.setRadiusTemplateName(radius.getName());
        fwRadiusContent.setSecurityKey(radius.getSharedKey());
        fwRadiusContent.setRadiusServerTypeTag(radius.isRadiusServerTypeTag());
        fwRadiusContent.setRadiusAccountServers(accountContent);
        fwRadiusContent.setRadiusAuthServers(authContent);
        fwRadiusContent.setRealTime(convertRealTimeEntityToDto(radius.getRealTime()));
        fwRadiusContent.setAdvance(convertRadiusAdvanceEntityToDto(radius.getAdvance()));
        fwAuthContent.setRadius(fwRadiusContent);
    }

    /**
     * Builds the auth and accounting server lists. With the server-type flag set, one auth entry
     * and one accounting entry are added per IaeEntity, using that entity's IP, the configured
     * ports and the entity's weight. Otherwise only the first master and first slave of each kind
     * are used, with weight 80 for a master and 40 for a slave.
     */
    private static void setRadiusServer(RadiusServerProfileEntity radius, List<RadiusServerContent> authContent,
        List<RadiusServerContent> accountContent) {
        if (radius.isRadiusServerTypeTag()) {
            // Read once, this business IP is the fallback address for every IaeEntity that has no
            // IP of its own.
            String southIp = IDeployInfoSpi.getInstance().getBusinessIP();
            List<IaeEntity> iaeEntityList =
                Optional.ofNullable(radius.getIaeEntityList()).orElse(Collections.emptyList());
            LOGGER.info("[SsidFourUtil-setRadiusServer]iaeEntityList={}", iaeEntityList);
            for (IaeEntity iaeEntity : iaeEntityList) {
                String ip = Optional.ofNullable(iaeEntity.getIaeIp()).orElse(southIp);
                authContent.add(assembServerContent(ip,
                    SsidPropertiesUtils.getInstance().getAuthServerPort(), iaeEntity.getWeight()));
                accountContent.add(assembServerContent(ip,
                    SsidPropertiesUtils.getInstance().getAccountingServerPort(), iaeEntity.getWeight()));
            }
        } else {
            // Servers after the first in each master or slave list are not copied.
            if (!CollectionUtil.isCollectionEmpty(radius.getMasterAuthServer())) {
                authContent.add(assembServerContent(radius.getMasterAuthServer().get(0).getAddress(),
                    radius.getMasterAuthServer().get(0).getPort(),
                    80));
            }

            if (!CollectionUtil.isCollectionEmpty(radius.getSlaveAuthServer())) {
                authContent.add(assembServerContent(radius.getSlaveAuthServer().get(0).getAddress(),
                    radius.getSlaveAuthServer().get(0).getPort(),
                    40));
            }
            if (!CollectionUtil.isCollectionEmpty(radius.getMasterAccountServer())) {
                accountContent.add(assembServerContent(radius.getMasterAccountServer().get(0).getAddress(),
                    radius.getMasterAccountServer().get(0).getPort(),
                    80));
            }

            if (!CollectionUtil.isCollectionEmpty(radius.getSlaveAccountServer())) {
                accountContent.add(assembServerContent(radius.getSlaveAccountServer().get(0).getAddress(),
                    radius.getSlaveAccountServer().get(0).getPort(),
                    40));
            }
        }
    }

    private static RadiusServerContent assembServerContent(String address, int port, int weight) {
        RadiusServerContent masterAuth = new RadiusServerContent();
        masterAuth.setAddress(address);
        masterAuth.setPort(port);
        masterAuth.setWeight(weight);
        return masterAuth;
    }

    /**
     * A null entity gives null, so the content's real-time field is set to null rather than to a
     * default.
     */
    private static RealTime convertRealTimeEntityToDto(RealTimeEntity realTimeEntity) {
        RealTime realTime = null;
        if (realTimeEntity != null) {
            realTime = new RealTime();
            realTime.setRealTimeEnable(realTimeEntity.isRealTimeEnable());
            realTime.setRealTimeInterval(realTimeEntity.getRealTimeInterval());
        }
        return realTime;
    }

    /**
     * Copies the advanced RADIUS settings, and a null entity gives null. The disabled-attribute
     * list is copied in full, but only the first attribute-config entry is carried over.
     */
    private static RadiusAdvance convertRadiusAdvanceEntityToDto(RadiusAdvanceEntity advanceEntity) {
        RadiusAdvance advance = null;
        if (advanceEntity != null) {
            advance = new RadiusAdvance();
            advance.setDisableRadiusAttr(advanceEntity.isDisableRadiusAttr());
            if (!CollectionUtil.isCollectionEmpty(advanceEntity.getAttributeList())) {
                List<RadiusDisableAttr> radiusDisableAttrList = new ArrayList<>();
                advanceEntity.getAttributeList().forEach(attr -> {
                    RadiusDisableAttr at = new RadiusDisableAttr();
                    at.setAttributeName(attr.getAttributeName());
                    at.setDisableReceive(attr.isDisableReceive());
                    at.setDisableSend(attr.isDisableSend());
                    radiusDisableAttrList.add(at);
                });
                advance.setAttributeList(radiusDisableAttrList);
            }
            advance.setEnableRadiusAttrConfig(advanceEntity.getEnableRadiusAttrConfig());
            List<RadiusAttrConfigEntity> radiusList =advanceEntity.getRadiusAdvanceEntityList();
            if (!CollectionUtil.isCollectionEmpty(radiusList)) {
                RadiusAttrConfigEntity radiusAttrConfigEntity = radiusList.get(0);
                RadiusAttrConfig radiusAttrConfig = new RadiusAttrConfig();
                radiusAttrConfig.setAttributeName(radiusAttrConfigEntity.getAttributeName());
                radiusAttrConfig.setAttributeType(radiusAttrConfigEntity.getAttributeType());
                // The attribute value falls back to the MAC value when empty; for example, an
                // entry with an empty attribute value and a MAC value set sends the MAC value.
                radiusAttrConfig.setAttributeValue(StringUtil.isStringEmpty(radiusAttrConfigEntity.getAttributeValue())
                        ? radiusAttrConfigEntity.getMacValue() : radiusAttrConfigEntity.getAttributeValue());
                radiusAttrConfig.setOptionValue(radiusAttrConfigEntity.getOptionValue());
                List<RadiusAttrConfig> radiusAttrConfigs = new ArrayList<>();
                radiusAttrConfigs.add(radiusAttrConfig);
                advance.setRadiusAttrConfigList(radiusAttrConfigs);
            }
            advance.setCalledStationIdEnable(advanceEntity.isCalledStationIdEnable());
            advance.setCalledStationIdContent(advanceEntity.getCalledStationIdContent());
            advance.setIncludeSsidEnable(advanceEntity.isIncludeSsidEnable());
            advance.setDelimiter(advanceEntity.getDelimiter());
            configAdvanceMacFormat(advanceEntity.getMacFormat(), advanceEntity.getLetter(),
                advanceEntity.getConnector(), advanceEntity.getMode(), advance);
        }
        return advance;
    }


    /**
     * Letter, connector and mode pass through FwSecureauthConstants.convertFormat. Mode is set
     * only when the raw connector is not unformatted; otherwise it stays unset.
     */
    private static void configAdvanceMacFormat(Boolean isMacFormat, String letter, String connector, String mode,
            RadiusAdvance advance) {
        LOGGER.info("input isMacFormat {}, letter {}, connector {}, mode {}", isMacFormat, letter, connector, mode);
        advance.setMacFormat(isMacFormat);
        advance.setLetter(FwSecureauthConstants.convertFormat(letter));
        advance.setConnector(FwSecureauthConstants.convertFormat(connector));
        if (!"unformatted".equals(connector)) {
            advance.setMode(FwSecureauthConstants.convertFormat(mode));
        }
    }

    /**
     * get fw ssid builder
     *
     * @param ids  ssid id list
     * @param oldConfig old ssid config
     * @param configData current config
     * @param handler ssid handler
     * @return fw ssid builder
     */
    public static FwSsidsBuilder getFwSsidsBuilder(List<String> ids, DataObject oldConfig, ConfigData configData,
            FwSsidHandler handler) {
        // Prepares deletion of the given SSID ids. Every id gets a success entry: a found id
        // carries its id and name, an unknown id carries a not-exist message, and failList stays
        // empty.
        List<ConfigCommonResult> successList = new ArrayList<>();
        List<ConfigFailResult> failList = new ArrayList<>();
        List<String> existList = new ArrayList<>();
        // Only SSIDs left by the handler's filterOldConfig appear in the returned list.
        FwSsids oldFwSsids = (FwSsids) handler.filterOldConfig(oldConfig);
        Map<String, FwSsid> oldFwSsidMap = convertToSsidMap(oldFwSsids);
        for (String id : ids) {
            ConfigCommonResult tempResult = new ConfigCommonResult();
            if (oldFwSsidMap.containsKey(id)) {
                FwSsid tempFwSsid = oldFwSsidMap.get(id);
                tempResult.setId(tempFwSsid.getId());
                tempResult.setName(tempFwSsid.getName());
                successList.add(tempResult);
                existList.add(id);
            } else {
                tempResult.setId(id);
                tempResult.setDescription(ConfigUtil.getMessage(
                        "core.validator.network.ssid.config.not.exist.0304010010"));
                successList.add(tempResult);
            }
        }
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        deleteResult.setFailList(failList);
        configData.setDeleteResult(deleteResult);
        List<FwSsid> newSsidList = new ArrayList<>();
        // The returned list holds every remaining SSID unchanged, except that the requested ones
        // are marked Remove; its order follows HashMap iteration, not device order.
        for (Map.Entry<String, FwSsid> entry : oldFwSsidMap.entrySet()) {
            if (!existList.contains(entry.getKey())) {
                newSsidList.add(entry.getValue());
            } else {
                FwSsidBuilder fwSsidBuilder = new FwSsidBuilder(entry.getValue());
                fwSsidBuilder.setOperation(OperationBase.Remove);
                newSsidList.add(fwSsidBuilder.build());
            }
        }

        FwSsidsBuilder newFwSsidsBuilder = new FwSsidsBuilder();
        newFwSsidsBuilder.setFwSsid(newSsidList);
        return newFwSsidsBuilder;
    }

    /**
     * convert ssid list to map
     *
     * @param fwSsids fw ssids
     * @return Map(key: ssid id, value: ssid content)
     */
    public static Map<String, FwSsid> convertToSsidMap(FwSsids fwSsids) {
        // Same indexing as getSsidMap: null or empty input gives an empty map, and a repeated id
        // keeps the last entry.
        Map<String, FwSsid> idFwSsidMap = new HashMap<>();
        if (null != fwSsids && !CollectionUtil.isCollectionEmpty(fwSsids.getFwSsid())) {
            for (FwSsid fwSsid : fwSsids.getFwSsid()) {
                idFwSsidMap.put(fwSsid.getId(), fwSsid);
            }
        }
        return idFwSsidMap;
    }
}
