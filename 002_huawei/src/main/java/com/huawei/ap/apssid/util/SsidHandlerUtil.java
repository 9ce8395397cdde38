/*
 * Prepares an AP SSID configuration before it is saved. It reads the portal, RADIUS and ACL
 * templates the SSID refers to, copies their server details into the SSID's auth and policy
 * content, and rewrites the profile-relation records that link the SSID to those templates.
 * configPortal drives the portal path: it handles the free-rule ACL through configFreeAcl, fills
 * the master portal, backup portal and portal RADIUS content, then hands three use flags to
 * configPortalRel. configPortalRel deletes old relations, saves new ones, records which template
 * ids were dropped, and ends with doRadiusRel for RADIUS-based modes. doAclTemplateRefBeforeSave
 * separately keeps the SSID's "acl_advance" relation in step with the security ACL template id.
 * The passed config is changed in place throughout, and the class itself keeps no state.
 */
package com.huawei.ap.apssid.util;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apsecureauth.model.RadiusContent;
import com.huawei.ap.apsecureauth.model.RadiusServerContent;
import com.huawei.ap.apssid.AclUtil;
import com.huawei.ap.apssid.FreeAclUtil;
import com.huawei.ap.apssid.LvsUtil;
import com.huawei.ap.apssid.PortalTemplateUtil;
import com.huawei.ap.apssid.ProfileUtil;
import com.huawei.ap.apssid.RadiusUtil;
import com.huawei.ap.apssid.SsidFourUtil;
import com.huawei.ap.apssid.SsidUtil;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.temp.TempObject;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.portalserver.IProfilPortalServerApi;
import com.huawei.campus.cfgservice.spi.profile.portalserver.model.PortalServerProfileEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AP SSID工具类
 *
 */
public final class SsidHandlerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SsidHandlerUtil.class);

    /**
     * Column name for the equality filter in doAclTemplateRefBeforeSave. Filtering on the object
     * id alone makes that query return the relations of every policy of the object, not only this
     * SSID's.
     */
    private static final String OBJECTID = "objectId";

    /**
     * The class holds only static helpers, so the private constructor stops it from being
     * instantiated.
     */
    private SsidHandlerUtil() {
    }

    /**
     * 用于创建或更新portal认证场景
     *
     * @param objectId         配置对象ID
     * @param configObjectType 配置对象类型
     * @param config           APSSID 配置实体
     * @param configObject     配置对象
     * @throws BaseException 异常
     */
    public static void configPortal(String objectId, EConfigObjectType configObjectType, ApSsidConfig config,
                                    ConfigObject configObject) throws BaseException {
        LOGGER.debug("configPortal.");
        AuthContent ssidAuthContent = config.getSsidAuth();
        // With no auth content there is nothing to configure. The method returns before
        // configPortalRel, so no relation record is touched either.
        if (null == ssidAuthContent) {
            LOGGER.info("[BusinessConfigServiceImpl] config data begin, ssidAuthContent is null");
            return;
        }
        // Portal and RADIUS content are read from the same object held in ssidAuthContent, which
        // is written back with setPortal after portalContent may have been replaced.
        PortalContent portalContent = config.getSsidAuth().getPortal();
        RadiusContent radiusContent = config.getSsidAuth().getRadius();
        // The ids default to empty strings. When the SSID has no portal content, the master check
        // below fails, and no portal, backup or portal-RADIUS relation is saved.
        String masterId = "";
        String bakId = "";
        String radiusId = "";
        // TempObject bundles the config and the config object for the free-ACL helpers; no config
        // object type is set on it here.
        TempObject tempObject = new TempObject();
        tempObject.setConfig(config);
        tempObject.setConfigObject(configObject);
        if (null != portalContent) {
            masterId = portalContent.getMasterPortalTmplId();
            bakId = portalContent.getBakPortalTmplId();
            radiusId = portalContent.getRadiusTmplId();
            // The free-rule ACL is handled before any portal server lookup, under its own lock. It
            // can change fields of portalContent, such as the user ACL operation.
            configFreeAcl(configObjectType, portalContent, objectId, tempObject);
        } else {
            // When the SSID had no portal content, the helper returns the content used from here
            // on. masterId stays empty, so the master branch below is skipped.
            portalContent = SsidUtil.configFreeAclForPortalNull(configObjectType, objectId, config, configObject);
        }
        boolean isUseMaster = false;
        boolean isUseBak = false;
        boolean isUseRadius = false;
        PortalTemplateUtil.judgeThirdPortal(portalContent, masterId);
        // Example: with master "M", backup "B" and radius "R", and both judge calls accepting, the
        // flags become true, true, true. With an empty master id all three stay false, whatever
        // the backup and radius ids are.
        if (!StringUtil.isStringEmpty(masterId)) {
            isUseMaster = true;
            isUseBak = setPortalContent(portalContent, masterId, bakId, radiusId, configObject);
            // The portal RADIUS server is looked up only when a master portal is in use. The
            // backup flag is whatever setPortalContent returned.
            if (RadiusUtil.judgePortalRadius(portalContent, radiusId)) {
                isUseRadius = true;
                setRadiusContent(portalContent, radiusContent, radiusId, ssidAuthContent, configObject);
            }
        }
        // Writes the possibly replaced content back, so configPortalRel reads the same portal
        // object that was filled here.
        ssidAuthContent.setPortal(portalContent);
        config.setSsidAuth(ssidAuthContent);
        configPortalRel(objectId, configObjectType, config,
                getBooleans(isUseMaster, isUseBak, isUseRadius), configObject);
    }

    /**
     * Packs the three use flags in a fixed order that configPortalRel reads by position: index 0
     * is the master portal, index 1 the backup portal, and the last index the portal RADIUS
     * server. Adding or reordering entries changes which relation each flag controls.
     */
    private static List<Boolean> getBooleans(boolean isUseMaster, boolean isUseBak, boolean isUseRadius) {
        ArrayList<Boolean> booleans = new ArrayList<>();
        booleans.add(isUseMaster);
        booleans.add(isUseBak);
        booleans.add(isUseRadius);
        return booleans;
    }

    /**
     * Decides how the portal free-rule ACL is deployed by comparing the SSID's new free ACL id
     * with the free ACLs already related to the object. ssidAclMap is tested with the SSID config
     * id as key and with ACL ids as values.
     */
    private static void configFreeAcl(EConfigObjectType configObjectType, PortalContent cont, String objectId,
                                      TempObject tempObject) throws BaseException {
        LOGGER.debug("configFreeAcl.");
        // Stays null when no new free ACL id is given, so in that case no lock is taken; the
        // finally block is handed whatever was obtained.
        IDistributedLock freeAclTemplateLock = null;
        try {
            LOGGER.info("[configFreeAcl] acl begin");
            // Reads the portal from the config in tempObject, not from cont. This guard returns
            // before any lock is requested.
            if (null == tempObject.getConfig().getSsidAuth().getPortal()) {
                return;
            }
            String newFreeAclId = tempObject.getConfig().getSsidAuth().getPortal().getFreeAclId();
            if (!StringUtil.isTrimStrEmpty(newFreeAclId)) {
                // The lock is keyed on the new ACL id, so concurrent saves that pick the same free
                // ACL wait for each other while the relations are read and changed.
                freeAclTemplateLock = SsidFourUtil.getLock(newFreeAclId, "AC-CAMPUS-PortalTemplate");
                freeAclTemplateLock.lock(10000);
            }
            // The object's relations for this tenant feed getSsidConfigInfo. That call fills
            // allFreeAclTplIds, aclSsidMap, domainMap and domainId as out-parameters and returns
            // the SSID-to-ACL map.
            List<ProfileRelEntity> profileRelEntity = IProfileRelApi.getInstance().
                    getProfileRelByObject(objectId, configObjectType.getValue(),
                            tempObject.getConfigObject().getTenantId());
            Map<String, String> domainMap = new HashMap<>();
            List<Integer> domainId = new ArrayList<>();
            List<String> allFreeAclTplIds = new ArrayList<>();
            Map<String, String> aclSsidMap = new HashMap<>();
            Map<String, String> ssidAclMap = SsidFourUtil.getSsidConfigInfo(allFreeAclTplIds, aclSsidMap,
                    domainMap, profileRelEntity, domainId);
            // An empty new id means the free ACL is being cleared. This check comes before the
            // portalDisable check, so clearing is still handled in that mode.
            if (StringUtil.isTrimStrEmpty(newFreeAclId)) {
                SsidUtil.newFreeAclIdEmpty(cont, allFreeAclTplIds, ssidAclMap, tempObject);
                return;
            }
            // When a new id is given but the portal mode is disabled, nothing is deployed or
            // related.
            if ("portalDisable".equals(tempObject.getConfig().getSsidAuth().getPortal().getMode())) {
                return;
            }
            // The three branches cover every case. If no SSID uses the new ACL and this SSID had
            // none, the ACL is merged in. If no SSID uses it but this SSID had another ACL, the
            // old reference is dropped before a replace. If some SSID already uses the new ACL, it
            // is reused.
            if ((!ssidAclMap.containsValue(newFreeAclId)) && (!ssidAclMap.containsKey(tempObject.getConfig().getId()))) {
                deployNewAcl(configObjectType, cont, objectId, newFreeAclId, tempObject);
            } else if ((!ssidAclMap.containsValue(newFreeAclId)) && ssidAclMap.containsKey(tempObject.getConfig().getId())) {
                deleteNoUseAclReference(cont, newFreeAclId, allFreeAclTplIds, ssidAclMap, tempObject);
                deployUpdateAcl(configObjectType, cont, objectId, newFreeAclId, tempObject);
            } else if (ssidAclMap.containsValue(newFreeAclId)) {
                // Example: SSID S2 picks ACL A, which S1 already maps to. deleteSsidAclTpl deals
                // with S2's previous ACL, and the content is pointed at A with "replace". The old
                // rules are rebuilt from domainMap, and a relation from S2 to A is created only if
                // S2 was not already on A.
                SsidUtil.deleteSsidAclTpl(cont, tempObject.getConfig(), allFreeAclTplIds, ssidAclMap,
                        buildTempObject(newFreeAclId, tempObject.getConfigObject()));
                buildPortalContent(cont, newFreeAclId, aclSsidMap);
                FreeAclUtil.buildOldFreeRule(cont, newFreeAclId, domainMap, domainId);
                doFreeAcl(configObjectType, objectId, tempObject, newFreeAclId, ssidAclMap);
            }
        } catch (LockingException e) {
            LOGGER.error("configFreeAcl lockingException: ", e);
            // A lock failure surfaces as a ValidatorException carrying the same error code.
            throw new ValidatorException(e.getErrorCode());
        } finally {
            // Unlock runs on every exit path, including the early returns made after the lock was
            // taken.
            SsidFourUtil.unlock(freeAclTemplateLock);
        }
    }

    /**
     * Creates the SSID-to-ACL relation only when this SSID has no mapping or maps to a different
     * ACL. Example: map {S1: B}, config S1, new id A, so the relation is created; with map {S1:
     * A}, nothing is created and no duplicate relation appears.
     */
    private static void doFreeAcl(EConfigObjectType configObjectType, String objectId, TempObject tempObject,
                                  String newFreeAclId, Map<String, String> ssidAclMap)
            throws DataAccessException, ValidatorException, BusinessException {
        if (!ssidAclMap.containsKey(tempObject.getConfig().getId())
                || !newFreeAclId.equals(ssidAclMap.get(tempObject.getConfig().getId()))) {
            ProfileUtil.createSsidAndAclRelService(configObjectType, objectId,
                    tempObject.getConfig(), newFreeAclId, tempObject.getConfigObject());
        }
    }

    /**
     * Copies the master portal server profile into the content and reports whether a backup portal
     * was filled too. configPortal uses the returned value as the backup flag.
     */
    private static boolean setPortalContent(PortalContent portalContent, String masterId, String bakId,
                                            String radiusId, ConfigObject configObject)
            throws BusinessException, ValidatorException {
        LOGGER.debug("setPortalContent.");
        // The lock is requested on the master profile before it is read, the same order used for
        // the backup and RADIUS profiles.
        IProfilPortalServerApi.getInstance().lockPortalServerProfile(masterId);
        PortalServerProfileEntity entity =  IProfilPortalServerApi.getInstance()
                        .getByProfileId(configObject.getTenantId(), masterId);
        // Runs before any field of the entity is read below.
        SsidFourUtil.isPortalServerProfileEmpty(entity);
        if (null != portalContent) {
            // An external server takes its URL and IP straight from the profile. A built-in server
            // uses the deployment's business address instead.
            if (!entity.getBuiltInServerEnable()) {
                portalContent.setServerUrl(entity.getUrl());
                portalContent.setServerIp(entity.getIp());
            } else {
                String businessIP = IDeployInfoSpi.getInstance().getBusinessIP();
                String businessDomainName = IDeployInfoSpi.getInstance().getBusinessDomainName();
                // Example: with an empty business domain name and business IP X, the URL is built
                // from X. If the profile has an IAE id, its IAE IP replaces X, and the URL uses
                // the IAE domain, or that IAE IP when the domain is empty.
                if (StringUtil.isStringEmpty(businessDomainName)) {
                    businessDomainName = businessIP;
                }
                if (!StringUtil.isStringEmpty(entity.getIaeId())) {
                    businessIP = entity.getIaeIp();
                    businessDomainName = StringUtil.isStringEmpty(entity.getIaeDomain()) ?
                            businessIP : entity.getIaeDomain();
                }
                portalContent.setServerIp(businessIP);
                portalContent.setServerUrl(LvsUtil.geLvsInfoBuilder(businessDomainName, entity.getPushProtocol()));
            }
            portalContent.setIaeId(entity.getIaeId());
            portalContent.setIaeDomain(entity.getIaeDomain());
            portalContent.setPortalPort(entity.getPort());
            // The third-party flag is set to 1 for both external and built-in servers.
            portalContent.setThirdPartyPortalFlag(1);
            portalContent.setShareKey(entity.getSharedKey());
            portalContent.setUserSyncEnable(entity.getPortalUserSyncEnable());
            portalContent.setUserSyncPeriod(entity.getPortalUserSyncPeriod());
            portalContent.setUserSyncMaxTimes(entity.getPortalUserSyncMaxTimes());
            portalContent.setProtocol(entity.getProtocol());
            portalContent.setGetMethodEnable(entity.getGetMethodEnable());
            portalContent.setPasswordEncrypt(entity.getPasswordEncrypt());
        }
        // Both judge calls get the content only after the master fields are filled, and the backup
        // check comes after them.
        PortalTemplateUtil.judgeBakPortalTemplateId(portalContent, bakId);
        RadiusUtil.judgeRadiusTemplateId(portalContent, radiusId);
        // Backup fields are filled only when judgePortalBak accepts the backup id; otherwise they
        // are left as they were and false is returned.
        if (PortalTemplateUtil.judgePortalBak(portalContent, bakId)) {
            setBakPortalContent(portalContent, bakId, configObject);
            return true;
        }
        return false;
    }

    /**
     * 用于创建或更新radius或者portal+radius认证场景
     *
     * @param config           配置实体
     * @param ssidAuthContent  认证对象
     * @param radiusContent    Radius对象
     * @param tempCount        配置对象
     * @param configObject     configObject
     * @return String          RadiusTmplId
     * @throws ValidatorException 参数校验异常
     */
    private static String setRadiusContent(ApSsidConfig config, AuthContent ssidAuthContent,
                                           RadiusContent radiusContent, List<ProfileRelEntity> tempCount,
                                           ConfigObject configObject)
            throws ValidatorException, BusinessException, DataAccessException {
        LOGGER.debug("setRadiusContent.");
        // The empty check and the lock use the id from config, while the lookup uses
        // radiusContent. doRadiusRel passes config.getSsidAuth().getRadius(), so here they are the
        // same object.
        String dot1xRadiusId = config.getSsidAuth().getRadius().getRadiusTmplId();
        // An empty RADIUS template id stops the save with a validation error, before any lock or
        // lookup.
        if (StringUtil.isStringEmpty(dot1xRadiusId)) {
            throw new ValidatorException("com.huawei.campus.acm.portal.profile.validator."
                    + "radius.server.error.03090090015");
        }
        IRadiusServerApi.getInstance().lockRadiusServerProfile(dot1xRadiusId);
        RadiusServerProfileEntity radius = IRadiusServerApi.getInstance().
                getById(configObject.getTenantId(), radiusContent.getRadiusTmplId());
        RadiusUtil.isRadiusServerEmpty(radius);
        List<RadiusServerContent> authContent = new ArrayList<>();
        List<RadiusServerContent> accountContent = new ArrayList<>();
        // setRadiusServer fills the two empty lists as out-parameters; they are then stored as the
        // account and auth server lists.
        RadiusTemplateUtil.getInstance().setRadiusServer(radius, authContent, accountContent);
        radiusContent.setSecurityKey(radius.getSharedKey());
        radiusContent.setRadiusServerTypeTag(radius.isRadiusServerTypeTag());
        radiusContent.setRadiusAccountServers(accountContent);
        radiusContent.setRadiusAuthServers(authContent);
        radiusContent.setRealTime(SsidFourUtil.convertRealTimeEntityToDto(radius.getRealTime()));
        radiusContent.setAdvance(RadiusUtil.convertRadiusAdvanceEntityToDto(radius.getAdvance()));
        radiusContent.setServerSelectionStrategy(radius.getServerSelectionPolicy());
        radiusContent.setServerSelectionAlgorithm(radius.getServerSelectionAlgorithm());
        ssidAuthContent.setRadius(radiusContent);
        // Old "Radius_Server" relations in tempCount go to deleteOldTempCount before doRadiusRel
        // saves the new one. configPortalRel already handed the same list over for that type.
        ProfileUtil.deleteOldTempCount(tempCount, "Radius_Server");
        return config.getSsidAuth().getRadius().getRadiusTmplId();
    }

    /**
     * Fills the RADIUS content for portal plus RADIUS. It uses the portal's RADIUS template id,
     * not the id inside the RADIUS content.
     */
    private static void setRadiusContent(PortalContent portalContent,
                                         RadiusContent radiusContent,
                                         String radiusId,
                                         AuthContent ssidAuthContent,
                                         ConfigObject configObject)
            throws BusinessException, ValidatorException, DataAccessException {
        LOGGER.debug("setRadiusContent.");
        // radiusEnable is set on the portal before the lookup, so it stays set even if the lookup
        // below throws.
        portalContent.setRadiusEnable(true);
        IRadiusServerApi.getInstance().lockRadiusServerProfile(radiusId);
        RadiusServerProfileEntity radius = IRadiusServerApi.getInstance()
                .getById(configObject.getTenantId(), radiusId);
        RadiusUtil.isRadiusServerEmpty(radius);

        List<RadiusServerContent> authContent = new ArrayList<>();
        List<RadiusServerContent> accountContent = new ArrayList<>();
        RadiusTemplateUtil.getInstance().setRadiusServer(radius, authContent, accountContent);
        RadiusContent content = radiusContent;
        // A missing RADIUS content is replaced by a new one, so the portal's RADIUS settings can
        // still be attached to ssidAuthContent.
        if (radiusContent == null) {
            content = new RadiusContent();
        }
        content.setSecurityKey(radius.getSharedKey());
        content.setRadiusServerTypeTag(radius.isRadiusServerTypeTag());
        content.setRadiusAccountServers(accountContent);
        content.setRadiusAuthServers(authContent);
        content.setRealTime(SsidFourUtil.convertRealTimeEntityToDto(radius.getRealTime()));
        content.setAdvance(RadiusUtil.convertRadiusAdvanceEntityToDto(radius.getAdvance()));
        // staticEnable is only ever switched on here. When the type tag is false, any existing
        // value is kept.
        if (radius.isRadiusServerTypeTag()) {
            content.setStaticEnable(true);
        }
        content.setServerSelectionStrategy(radius.getServerSelectionPolicy());
        content.setServerSelectionAlgorithm(radius.getServerSelectionAlgorithm());
        ssidAuthContent.setRadius(content);
    }

    /**
     * Rewrites the relation records of this SSID, keyed by object id plus policy id, where the
     * policy id is the config id. Each template type is handled in turn: its old relation is
     * deleted, then a new one is saved if the matching flag or id calls for it.
     */
    private static void configPortalRel(String objectId, EConfigObjectType configObjectType, ApSsidConfig config,
                                        List<Boolean> booleans, ConfigObject configObject)
            throws BusinessException, DataAccessException, ValidatorException {
        LOGGER.debug("configPortalRel.");
        String policyId = config.getId();
        List<ProfileRelEntity> tempCount = IProfileRelApi.getInstance().
                getProfileRelByobjectIdAndpolicyId(objectId, policyId);
        LOGGER.info("[tempCount] config data begin,tempCount={},objectId={},policyId={}",
                tempCount, objectId, policyId);
        String masterId = "";
        String bakId = "";
        String radiusId = "";
        String radiusRelayId = "";
        if (null != config.getSsidAuth().getPortal()) {
            masterId = config.getSsidAuth().getPortal().getMasterPortalTmplId();
            bakId = config.getSsidAuth().getPortal().getBakPortalTmplId();
            radiusId = config.getSsidAuth().getPortal().getRadiusTmplId();
            radiusRelayId = config.getSsidAuth().getPortal().getRadiusModelId();
        } else {
            // An empty portal is attached because countPortalDelEvent reads getPortal() without a
            // null check. In this case all four ids stay empty.
            config.getSsidAuth().setPortal(new PortalContent());
        }
        TempObject tempObject = getTempObject(configObjectType, configObject);
        // The old relation of each type is deleted before its new one is saved. The returned
        // template id is kept for countPortalDelEvent.
        String delMasterId = ProfileUtil.deleteOldTplCount(tempCount, "Portal_Server");
        LOGGER.info("[configPortalRel] delMasterId={}", delMasterId);
        // The flags are read by position as packed by getBooleans; a false flag leaves the type
        // with no new relation.
        if (booleans.get(0)) {
            ProfileRelEntity masterRel = ProfileUtil.assemblPorfileRel(objectId, config.getId(), masterId,
                    "Portal_Server", tempObject);
            IProfileRelApi.getInstance().saveProfileRel(masterRel);
        }
        String delBakId = ProfileUtil.deleteOldTplCount(tempCount, "Portal_Server_Bak");
        LOGGER.info("[configPortalRel] delBakId={}", delBakId);
        if (booleans.get(1)) {
            ProfileRelEntity bakRel = ProfileUtil.assemblPorfileRel(objectId, config.getId(), bakId,
                    "Portal_Server_Bak", tempObject);
            IProfileRelApi.getInstance().saveProfileRel(bakRel);
        }
        // Must run after the new master and backup relations are saved, because it queries again
        // to see whether the deleted ids are still referenced.
        countPortalDelEvent(objectId, config, policyId, delMasterId, delBakId);
        ProfileUtil.deleteOldTempCount(tempCount, "Radius_Server");
        if (booleans.get(booleans.size() - 1)) {
            ProfileRelEntity radiusRel = ProfileUtil.assemblPorfileRel(objectId, config.getId(), radiusId,
                    "Radius_Server", tempObject);
            IProfileRelApi.getInstance().saveProfileRel(radiusRel);
        }
        // The relay relation depends only on a non-empty radiusModelId, not on any use flag.
        ProfileUtil.deleteOldTempCount(tempCount, "Radius_Relay_Server");
        if (!StringUtil.isStringEmpty(radiusRelayId)) {
            ProfileRelEntity radiusRel = ProfileUtil.assemblPorfileRel(objectId, config.getId(), radiusRelayId,
                    "Radius_Relay_Server", tempObject);
            IProfileRelApi.getInstance().saveProfileRel(radiusRel);
        }
        // Runs last. It saves a "Radius_Server" relation only for the auth modes accepted by the
        // RADIUS judge checks.
        doRadiusRel(objectId, config, tempCount, tempObject, configObject);
    }

    /**
     * Builds a TempObject with only the config object and its type set, the form assemblPorfileRel
     * receives when relation records are built.
     */
    public static TempObject getTempObject(EConfigObjectType configObjectType, ConfigObject configObject) {
        TempObject tempObject = new TempObject();
        tempObject.setConfigObject(configObject);
        tempObject.setConfigObjectType(configObjectType);
        return tempObject;
    }

    /**
     * Points the content at an ACL that is already deployed. The deployed id is whatever
     * aclSsidMap holds for the new id, and the operation is "replace" rather than "merge".
     */
    private static void buildPortalContent(PortalContent cont, String newFreeAclId, Map<String, String> aclSsidMap) {
        cont.setDeploiedFreeAclId(aclSsidMap.get(newFreeAclId));
        cont.setExistFreeAclId(newFreeAclId);
        cont.setUserAclOperation("replace");
    }

    /**
     * Carries only the new ACL id and the config object, for deleteSsidAclTpl.
     */
    private static TempObject buildTempObject(String newFreeAclId, ConfigObject configObject) {
        TempObject tempObject = new TempObject();
        tempObject.setNewFreeAclId(newFreeAclId);
        tempObject.setConfigObject(configObject);
        return tempObject;
    }

    /**
     * Same steps as deployNewAcl, except the user ACL operation is "replace". It is used when this
     * SSID previously had a different free ACL.
     */
    private static void deployUpdateAcl(EConfigObjectType configObjectType, PortalContent cont, String objectId,
                                        String newFreeAclId, TempObject tempObject) throws BaseException {
        LOGGER.debug("deployUpdateAcl.");
        // Starts empty and goes first to configFreeRule, then to creatDeviceGroupAndDomainRel, so
        // whatever the first call puts in it is what the second receives.
        Map<String, Integer> deplayDomain = new HashMap<>();
        // Relations are read again rather than reused from configFreeAcl, so the list reflects
        // what deleteNoUseAclReference changed just before.
        List<ProfileRelEntity> newProfileRelEntity = IProfileRelApi.getInstance().
                getProfileRelByObject(objectId, configObjectType.getValue(),
                        tempObject.getConfigObject().getTenantId());
        FreeAclUtil.configFreeRule(cont, newFreeAclId, deplayDomain, newProfileRelEntity);
        cont.setUserAclOperation("replace");
        ProfileUtil.createSsidAndAclRelService(configObjectType, objectId, tempObject.getConfig(), newFreeAclId,
                tempObject.getConfigObject());
        ProfileUtil.creatDeviceGroupAndDomainRel(configObjectType, objectId, deplayDomain,
                tempObject.getConfigObject());
    }

    /**
     * Used when this SSID had no free ACL and no SSID uses the new one. The rules are deployed
     * with "merge", and the SSID relation and domain relations are created.
     */
    private static void deployNewAcl(EConfigObjectType configObjectType, PortalContent cont, String objectId,
                                     String newFreeAclId, TempObject tempObject) throws BaseException {
        // The id goes through the log encoder before it is written.
        LOGGER.info("ssid not config acl ! ssid update acl only add acl! newFreeAclId is {}",
                CommonEncodeForLog.commonEncodeForLog(newFreeAclId));
        Map<String, Integer> deplayDomain = new HashMap<>();
        List<ProfileRelEntity> newProfileRelEntity = IProfileRelApi.getInstance().
                getProfileRelByObject(objectId, configObjectType.getValue(),
                        tempObject.getConfigObject().getTenantId());
        FreeAclUtil.configFreeRule(cont, newFreeAclId, deplayDomain, newProfileRelEntity);
        cont.setUserAclOperation("merge");
        ProfileUtil.createSsidAndAclRelService(configObjectType, objectId, tempObject.getConfig(), newFreeAclId,
                tempObject.getConfigObject());
        ProfileUtil.creatDeviceGroupAndDomainRel(configObjectType, objectId, deplayDomain,
                tempObject.getConfigObject());
    }

    /**
     * Drops this SSID's link to its previous free ACL before the new ACL is deployed with replace.
     */
    private static void deleteNoUseAclReference(PortalContent cont, String newFreeAclId, List<String> allFreeAclTplIds,
                                                Map<String, String> ssidAclMap, TempObject tempObject)
            throws BaseException {
        LOGGER.info("ssid update acl. delete old acl! newFreeAclId is {}", newFreeAclId);
        // The previous ACL is the value mapped from this SSID's config id.
        String aclIdTemp = ssidAclMap.get(tempObject.getConfig().getId());
        // Template cleanup runs only when listHashOnlyOneId accepts the old id in
        // allFreeAclTplIds. The list is first changed so the new id is present and one occurrence
        // of the old id is gone, then it is passed to deleteAclTpl.
        if (SsidUtil.listHashOnlyOneId(allFreeAclTplIds, aclIdTemp)) {
            allFreeAclTplIds.add(newFreeAclId);
            allFreeAclTplIds.remove(aclIdTemp);
            AclUtil.deleteAclTpl(cont, tempObject.getConfig(), allFreeAclTplIds, ssidAclMap,
                    tempObject.getConfigObject());
        }
        // The user profile relation between the SSID and the old ACL is removed whether or not the
        // template cleanup ran.
        ProfileUtil.deleteUserProfileRel(tempObject.getConfig().getId(), aclIdTemp);
    }

    /**
     * 创建或更新Radius
     *
     * @param objectId     配置对象ID
     * @param config       配置实体
     * @param tempCount    配置对象
     * @param tempObject   临时对象
     * @param configObject configObject
     * @throws ValidatorException 参数校验异常
     */
    private static void doRadiusRel(String objectId, ApSsidConfig config, List<ProfileRelEntity> tempCount,
                                    TempObject tempObject, ConfigObject configObject)
            throws ValidatorException, BusinessException, DataAccessException {
        LOGGER.debug("doRadiusRel.");
        // Any one of the three judge checks is enough. setRadiusContent then throws if the RADIUS
        // template id is empty, so no relation is saved with an empty id.
        if (RadiusUtil.judgeMacRadius(config.getSsidAuth(), config.getSsidAuth().getRadius())
                || RadiusUtil.judgeDotRadius(config.getSsidAuth(), config.getSsidAuth().getRadius())
                || RadiusUtil.judgePskAndMacRadius(config.getSsidAuth(), config.getSsidAuth().getRadius())) {
            String radiusId = setRadiusContent(config, config.getSsidAuth(), config.getSsidAuth().getRadius(),
                    tempCount, configObject);
            ProfileRelEntity radiusRel = ProfileUtil.assemblPorfileRel(objectId, config.getId(),
                    radiusId, "Radius_Server", tempObject);
            // The relation uses the id returned by setRadiusContent, which is the template id read
            // from the config.
            IProfileRelApi.getInstance().saveProfileRel(radiusRel);
        }
    }

    /**
     * 配置备份portal
     *
     * @param portalContent portalContent
     * @param bakId         bakId
     * @param configObject  configObject
     * @throws BusinessException 业务异常
     */
    private static void setBakPortalContent(PortalContent portalContent, String bakId, ConfigObject configObject)
            throws BusinessException, ValidatorException {
        // Mirrors the master step in setPortalContent for the backup profile: lock, read, then
        // check before any field is read.
        IProfilPortalServerApi.getInstance().lockPortalServerProfile(bakId);
        LOGGER.info("bakPortalLock success! lock timeout is {}", 10000);
        PortalServerProfileEntity bakEntity = IProfilPortalServerApi.getInstance()
                        .getByProfileId(configObject.getTenantId(), bakId);
        SsidFourUtil.isPortalServerProfileEmpty(bakEntity);
        // The backup is marked enabled before the server details are chosen.
        portalContent.setBakPortalEnable(true);
        if (!bakEntity.getBuiltInServerEnable()) {
            portalContent.setBakServerUrl(bakEntity.getUrl());
            portalContent.setBakServerIp(bakEntity.getIp());
        } else {
            String businessIP = IDeployInfoSpi.getInstance().getBusinessIP();
            String businessDomainName = IDeployInfoSpi.getInstance().getBusinessDomainName();
            if (StringUtil.isStringEmpty(businessDomainName)) {
                businessDomainName = businessIP;
            }
            // Same address choice as for the master: the IAE IP overrides the business IP, and the
            // URL host is the IAE domain, or that IP when the domain is empty.
            if (!StringUtil.isStringEmpty(bakEntity.getIaeId())) {
                businessIP = bakEntity.getIaeIp();
                businessDomainName = StringUtil.isStringEmpty(bakEntity.getIaeDomain()) ?
                        businessIP : bakEntity.getIaeDomain();
            }
            portalContent.setBakServerIp(businessIP);
            portalContent.setBakServerUrl(LvsUtil.geLvsInfoBuilder(businessDomainName, bakEntity.getPushProtocol()));
        }
        portalContent.setBakIaeId(bakEntity.getIaeId());
        portalContent.setBakPortalPort(bakEntity.getPort());
        portalContent.setThirdPartyStandbyPortalFlag(1);
        portalContent.setBakShareKey(bakEntity.getSharedKey());
        portalContent.setBakUserSyncEnable(bakEntity.getPortalUserSyncEnable());
        portalContent.setBakUserSyncPeriod(bakEntity.getPortalUserSyncPeriod());
        portalContent.setBakUserSyncMaxTimes(bakEntity.getPortalUserSyncMaxTimes());
    }

    /**
     * Records the master and backup template ids that configPortalRel removed, then clears each
     * one that is still referenced.
     */
    private static void countPortalDelEvent(String objectId, ApSsidConfig config, String policyId,
                                            String delMasterId, String delBakId)
            throws BusinessException {
        LOGGER.debug("countPortalDelEvent.");
        // This query runs after the new relations are saved. Example: master P1 before and after
        // gives delMasterId P1; the new P1 relation is found here, so the delete id is set to
        // null.
        List<ProfileRelEntity> currentTemp = IProfileRelApi.getInstance()
                .getProfileRelByobjectIdAndpolicyId(objectId, policyId);
        config.getSsidAuth().getPortal().setDelMasterPortalTmplId(delMasterId);
        config.getSsidAuth().getPortal().setDelBakPortalTmplId(delBakId);
        // With no relations left, both delete ids stay as recorded.
        if (CollectionUtil.isCollectionEmpty(currentTemp)) {
            return;
        }
        for (ProfileRelEntity profileRelEntity : currentTemp) {
            // Only relations whose policyIdentify is "apssid" count, and a null profile id never
            // matches.
            if ("apssid".equals(profileRelEntity.getPolicyIdentify())) {
                if (null != profileRelEntity.getProfileId() && profileRelEntity.getProfileId().equals(delMasterId)) {
                    config.getSsidAuth().getPortal().setDelMasterPortalTmplId(null);
                }
                if (null != profileRelEntity.getProfileId() && profileRelEntity.getProfileId().equals(delBakId)) {
                    config.getSsidAuth().getPortal().setDelBakPortalTmplId(null);
                }
            }
        }
    }

    /**
     * AP SSID模板引用 AclTemplate 配置
     *
     * @param objectId         配置对象ID
     * @param configObjectType 配置对象类型
     * @param config           AP SSID 配置实体
     * @param configObject     配置对象
     * @throws BaseException 异常
     */
    public static void doAclTemplateRefBeforeSave(String objectId, EConfigObjectType configObjectType,
                                                  ApSsidConfig config, ConfigObject configObject)
            throws BaseException {
        LOGGER.info("doAclTemplateRefBeforeSave start.");
        // Both the SSID policy and its security policy are dereferenced without a check, so both
        // must be present.
        String aclTemplateId = config.getSsidPolicy().getSecurityPolicy().getSecurityAclTplId();
        List<Filter> filters = new ArrayList<>();
        // Filtering by object id only makes tempCount hold the relations of every policy.
        // getBusinessTempRef picks the one for this config id and "acl_advance".
        FilterUtil.setEqFilter(OBJECTID, objectId, filters);
        List<ProfileRelEntity> tempCount = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        // A blank template id means the security ACL is removed. Only the old relation is deleted,
        // and the delete id, number and name are recorded.
        if (StringUtil.isTrimStrEmpty(aclTemplateId)) {
            LOGGER.info("acl templateId null.");
            ProfileRelEntity oldRef = SsidFourUtil.getBusinessTempRef(tempCount,
                    objectId, config.getId(), "acl_advance");
            if (null != oldRef) {
                LOGGER.info("update ap ssid acl template: delete tempalte.");
                Collection<String> delIds = new ArrayList<>();
                delIds.add(oldRef.getId());
                IProfileRelApi.getInstance().deleteProfileRelByID(delIds);
                // The local list is kept in step with the deleted record.
                tempCount.remove(oldRef);
                config.getSsidPolicy().getSecurityPolicy().setDelSecurityAclTplId(oldRef.getProfileId());
                AclTemplateSpiEntity getTplOutput =
                        IProfileAclApi.getInstance().getAclTemplateDetailById(oldRef.getProfileId());
                // The number and name are recorded only when the template detail is found; the
                // delete id is set either way.
                if (getTplOutput != null) {
                    config.getSsidPolicy().getSecurityPolicy().setDelSecurityAclNumber(getTplOutput.getAclNumber());
                    LOGGER.info("del acl number = {} ", getTplOutput.getAclNumber());
                    config.getSsidPolicy().getSecurityPolicy().setDelSecurityAclName(getTplOutput.getName());
                }
            }
        } else {
            LOGGER.info("acl templateId not null.");
            TempObject tempObject = new TempObject();
            tempObject.setConfigObject(configObject);
            tempObject.setConfigObjectType(configObjectType);
            configAclWhenAclTemplateIdIsNotNull(objectId, config, aclTemplateId, tempCount, tempObject);
        }
        // In the non-blank branch every path sets the add id to aclTemplateId, so this always runs
        // there. In the blank branch it depends on the add id the config already carried.
        if (!StringUtil.isStringEmpty(config.getSsidPolicy().getSecurityPolicy().getAddSecurityAclTplId())) {
            AclUtil.setAclDataToConfig(aclTemplateId, config, "acl_advance");
        }
        LOGGER.info("doAclTemplateRefBeforeSave end.");
    }

    /**
     * Handles three cases for a non-blank id: no existing relation, a relation to another
     * template, or a relation to the same template.
     */
    private static void configAclWhenAclTemplateIdIsNotNull(String objectId, ApSsidConfig config, String aclTemplateId,
                                                            List<ProfileRelEntity> tempCount, TempObject tempObject)
        throws BusinessException {
        ProfileRelEntity oldRef = SsidFourUtil.getBusinessTempRef(tempCount, objectId,
            config.getId(), "acl_advance");
        // No previous relation: the add id is set and a new "acl_advance" relation is saved.
        if (null == oldRef) {
            LOGGER.info("update ap ssid acl template: new tempalte.");
            config.getSsidPolicy().getSecurityPolicy().setAddSecurityAclTplId(aclTemplateId);
            ProfileRelEntity newAclRef = ProfileUtil.assemblPorfileRel(objectId, config.getId(), aclTemplateId,
                "acl_advance", getTempObject(tempObject.getConfigObjectType(),
                    tempObject.getConfigObject()));
            IProfileRelApi.getInstance().saveProfileRel(newAclRef);
        } else {
            // Example: a relation to T1 with a new id T2 deletes the T1 relation, records T1 for
            // deletion, saves a T2 relation and sets the add id to T2.
            if (!oldRef.getProfileId().equals(aclTemplateId)) {
                LOGGER.info("update ap ssid acl template: update tempalte.");
                Collection<String> delIds = new ArrayList<>();
                delIds.add(oldRef.getId());
                IProfileRelApi.getInstance().deleteProfileRelByID(delIds);
                tempCount.remove(oldRef);
                LOGGER.info("acl template is not in use.");
                config.getSsidPolicy().getSecurityPolicy().setDelSecurityAclTplId(oldRef.getProfileId());

                AclTemplateSpiEntity getTplOutput =
                    IProfileAclApi.getInstance().getAclTemplateDetailById(oldRef.getProfileId());
                if (getTplOutput != null) {
                    LOGGER.info("acl template number is {}.",
                        CommonEncodeForLog.commonEncodeForLog(getTplOutput.getAclNumber()));
                    config.getSsidPolicy().getSecurityPolicy().setDelSecurityAclNumber(getTplOutput.getAclNumber());
                    config.getSsidPolicy().getSecurityPolicy().setDelSecurityAclName(getTplOutput.getName());
                }
                ProfileRelEntity newAclRef =
                    ProfileUtil.assemblPorfileRel(objectId, config.getId(), aclTemplateId,
                        "acl_advance", getTempObject(tempObject.getConfigObjectType(),
                            tempObject.getConfigObject()));
                IProfileRelApi.getInstance().saveProfileRel(newAclRef);
            } else {
                LOGGER.info("update ap ssid acl template: update tempalte'sl data.");
            }
            config.getSsidPolicy().getSecurityPolicy().setAddSecurityAclTplId(aclTemplateId);
        }
    }
}
