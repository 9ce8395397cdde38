/*
 * Reacts to a changed portal server profile by rewriting the portal settings of each SSID bound to
 * it in the per-AP apssid configuration, then pushing the result to devices. The factory's builder
 * hands the task the changed profile info, which is its only state. work() walks the profile
 * relations of that profile id and rebuilds each bound SSID from its stored config. doAssignment
 * then fills either the primary or the backup portal block through buildMasterPortal or
 * buildBakPortal, and doAclFreeRule marks any free ACL for replacement. Finally the handler
 * computes the delta, saves it, records message ids per device and sends the configuration.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apssid.FreeAclUtil;
import com.huawei.ap.apssid.LvsUtil;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.profile.common.dmq.PortalServerProfileMsg;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.profile.portalserver.IProfilPortalServerApi;
import com.huawei.campus.cfgservice.spi.profile.portalserver.model.PortalServerProfileEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds one notification and processes it on each work() call; the nested builder is the only
 * place the field is set.
 */
public class ApSsidPortalListenerTask extends ConsumerWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidPortalListenerTask.class);

    /**
     * 托管侧独立profile名称
     */
    private static final String APSSID = "apssid";

    /**
     * 操作类型-更新
     */
    private static final String OPERATION_UPDATE = "update";

    /**
     *  Profile type 算作主用的portal
     */
    private static final String MASTER_PORTAL_TEMPLATE_COUNT = "Portal_Server";

    /**
     *  Profile type 算作备用的portal
     */
    private static final String BAK_PORTAL_TEMPLATE_COUNT = "Portal_Server_Bak";

    /**
     *  Portal Server profile信息
     */
    private PortalServerProfileMsg.PortalServerProfileInfo portalServerProfileInfo;

    @Override
    public void work() {
        // A BaseException from any relation ends the loop and is only logged, so relations after
        // the failing one are not processed in this run.
        try {
            // A null result from the relation lookup is treated as no relations.
            List<ProfileRelEntity> entitys =
                    Optional.ofNullable(IProfileRelApi.getInstance().getProfileRelByTemplateId(portalServerProfileInfo.getId()))
                    .orElse(Collections.emptyList());
            for (ProfileRelEntity entity : entitys) {
                //产品逻辑，只能给托管侧独立apssid profile使用
                if (!APSSID.equals(entity.getPolicyIdentify())) {
                    continue;
                }
                AbstractConfigHandler configHandler = ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()));
                //判断是否允许修改
                ConfigFrameworkCommonUtil.getInstance().getObjectType(configHandler, entity.getObjectId(),
                        EConfigObjectType.paserFromString(entity.getObjectType()), entity.getTenantId(), OPERATION_UPDATE);
                // The permission check above has its return value discarded; the template read
                // here holds the object's current SSID configuration, which is later used as old.
                ConfigTemplate configTemplate = configHandler.getConfigTemplate(entity.getObjectId(), EConfigObjectType.paserFromString(
                        entity.getObjectType()), EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()), entity.getTenantId());
                DataObject old = configTemplate.getConfigContent();
                ApSsidConfig body = new ApSsidConfig();
                // With no stored content there is no SSID list, getSsidMapById returns null and
                // ssid stays null.
                List<Ssid> apSsidList = null == old ? null : ((ApSsids) old).getSsid();
                Map<String, Ssid> ssidMap = getSsidMapById(apSsidList);
                Ssid ssid = null;
                if (null != ssidMap) {
                    // Keyed by SSID id, so this picks the stored SSID whose id equals the
                    // relation's policy id; ssid stays null when none matches.
                    ssid = ssidMap.get(entity.getPolicyId());
                }
                // A found SSID is rebuilt into a full config from the stored data; otherwise the
                // freshly constructed body is kept, and doAssignment leaves it unchanged because
                // it needs a stored SSID.
                body = setBody(body, ssid);
                this.doAssignment(portalServerProfileInfo, entity, body, ssid);
                //重写Auth
                doAclFreeRule(body);
                // Free ACL handling has just run after doAssignment and reads
                // body.getSsidAuth().getPortal() without null checks. The change config is the
                // delta of body against old, and the save config merges that delta into old, so
                // both come from the same old before saving.
                DataObject changeConfig = configHandler.convertToChangeConfig(body, old);
                DataObject totalConfig = configHandler.convertToSaveDbConfig(changeConfig, old);
                configHandler.saveConfig(configTemplate, totalConfig, entity.getTenantId());
                //下发
                List<String> deviceList = configHandler.getDeviceIdList(entity.getObjectId(), EConfigObjectType.paserFromString(entity.getObjectType()),
                        entity.getTenantId());
                // One message id per device; the same map is passed to updateConfigState and
                // config, so the recorded state and the sent configuration share ids.
                Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
                configHandler.updateConfigState(EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()), changeConfig, messageIdMap);
                // The post-save hook gets the merged and previous configs; the adapter parameters
                // below are built from the merged config.
                configHandler.doAfterSave(entity.getObjectId(), EConfigObjectType.paserFromString(entity.getObjectType()), null, totalConfig, old);
                String adapterParams = configHandler.getAdapterParams(entity.getObjectId(), EConfigObjectType.paserFromString(entity.getObjectType()).getValue(),
                        totalConfig);
                configHandler.config(messageIdMap, EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()), changeConfig, adapterParams);
            }
        } catch (BaseException e) {
            LOGGER.error("[PortalTemplateNotificationListenerImpl] onPortalTemplateChanged BaseException.", e);
        }
    }

    /**
     * 设置openFree规则
     * 
     * @param body ApSsidConfig
     * @throws BaseException BaseException
     */
    private void doAclFreeRule(ApSsidConfig body) throws BaseException {
        // Acts only when the portal carries a free ACL id: it records that id as existing, asks
        // for replace, and lets FreeAclUtil rebuild the old free rules with a fresh empty map and
        // list that are not kept afterwards.
        String aclId = body.getSsidAuth().getPortal().getFreeAclId();
        if (null != aclId) {
            PortalContent portalContent = body.getSsidAuth().getPortal();
            portalContent.setExistFreeAclId(aclId);
            portalContent.setUserAclOperation("replace");
            FreeAclUtil.buildOldFreeRule(portalContent, aclId, new HashMap<>(), new ArrayList<>());
        }
    }

    /**
     *  对参数属性进行赋值
     * @param notification PortalServerProfileMsg.PortalServerProfileInfo
     * @param entity ProfileRelEntity
     * @param body ApSsidConfig
     * @param ssid Ssid
     * @throws BusinessException 业务异常
     */
    private void doAssignment(PortalServerProfileMsg.PortalServerProfileInfo notification, ProfileRelEntity entity,
            ApSsidConfig body, Ssid ssid) throws BusinessException {
        // Leaves body untouched when it has no auth content or no stored SSID; both checks come
        // before any portal field is written.
        AuthContent ssidAuthContent = body.getSsidAuth();
        if (null == ssidAuthContent) {
            return;
        }
        PortalContent portalContent = body.getSsidAuth().getPortal();
        if (null == ssid) {
            return;
        }
        //      当对应Profile是主用Profile时修改授权信息中的主用部分，对应字段为PortalContent以server开头的字段。
        if (entity.getProfileType().equals(MASTER_PORTAL_TEMPLATE_COUNT)) {
            buildMasterPortal(notification, entity, ssid, portalContent);
        }
        //当对应Profile是备用Profile时修改授权信息中的备用部分，对应字段为PortalContent以bak开头的字段。
        if (entity.getProfileType().equals(BAK_PORTAL_TEMPLATE_COUNT)) {
            buildBakPortal(notification, entity, ssid, portalContent);
        }
        if (null != ssid.getAuth() && null != ssid.getAuth().getPortal()) {
            ssidAuthContent.setPortal(portalContent);
        }
        // portalContent is the object taken from ssidAuthContent, so the build methods have
        // already changed it in place; the body id is set to the relation's policy id, the same
        // key used to find ssid.
        ssidAuthContent.setPortal(portalContent);
        body.setSsidAuth(ssidAuthContent);
        body.setId(entity.getPolicyId());
    }

    /**
     * 构建备用Portal设备信息
     * @param notification PortalServerProfileMsg.PortalServerProfileInfo
     * @param entity ProfileRelEntity
     * @param ssid Ssid
     * @param portalContent PortalContent
     * @throws BusinessException BusinessException
     */
    private void buildBakPortal(PortalServerProfileMsg.PortalServerProfileInfo notification, ProfileRelEntity entity, Ssid ssid, PortalContent portalContent)
            throws BusinessException {
        // The lookup by tenant and profile id decides the address: with no entity, the
        // notification's ip and url are used; an external server uses the entity's own url and ip.
        PortalServerProfileEntity portalEntity =
                IProfilPortalServerApi.getInstance().getByProfileId(entity.getTenantId(), entity.getProfileId());
        if (null != portalEntity) {
            if (!portalEntity.getBuiltInServerEnable()) {
                portalContent.setBakServerUrl(portalEntity.getUrl());
                portalContent.setBakServerIp(portalEntity.getIp());
            } else {
                // Built-in server: the deployment's business IP and domain are used, and the
                // domain falls back to the IP when empty. A non-empty IAE id replaces both with
                // the IAE IP and domain, again using the IP when the domain is empty. Example:
                // empty business domain and business IP A give domain A; with an IAE id, IAE IP B
                // and an empty IAE domain, the URL is built from B.
                String businessIP = IDeployInfoSpi.getInstance().getBusinessIP();
                String businessDomainName = IDeployInfoSpi.getInstance().getBusinessDomainName();
                if (StringUtil.isStringEmpty(businessDomainName)) {
                    businessDomainName = businessIP;
                }
                if (!StringUtil.isStringEmpty(portalEntity.getIaeId())) {
                    businessIP = portalEntity.getIaeIp();
                    businessDomainName = StringUtil.isStringEmpty(portalEntity.getIaeDomain()) ? businessIP : portalEntity.getIaeDomain();
                }
                portalContent.setBakServerIp(businessIP);
                portalContent.setBakServerUrl(LvsUtil.geLvsInfoBuilder(businessDomainName, portalEntity.getPushProtocol()));
            }

        } else {
            portalContent.setBakServerIp(notification.getIp());
            portalContent.setBakServerUrl(notification.getUrl());
        }
        // Port, backup key and sync options always come from the notification, and both
        // third-party flags are set to 1.
        portalContent.setBakPortalPort(notification.getPort());
        portalContent.setThirdPartyStandbyPortalFlag(1);
        portalContent.setBakShareKey(notification.getSharedKey());
        portalContent.setThirdPartyPortalFlag(1);
        // The primary key is overwritten with the stored SSID's key when it has one, keeping the
        // unchanged primary side's key; this reads ssid.getAuth().getPortal() and so needs both to
        // be present.
        setShareKey(portalContent, ssid);
        portalContent.setBakUserSyncEnable(notification.getUserSyncEnable());
        portalContent.setBakUserSyncPeriod(notification.getUserSyncPeriod());
        portalContent.setBakUserSyncMaxTimes(notification.getUserSyncMaxTimes());
        portalContent.setBakProtocol(notification.getProtocol());
        portalContent.setBakGetMethodEnable(notification.getGetMethodEnable());
        portalContent.setBakPasswordEncrypt(notification.getPasswordEncrypt());
    }

    /**
     * 构建主用Portal
     * @param notification PortalServerProfileMsg.PortalServerProfileInfo
     * @param entity ProfileRelEntity
     * @param ssid Ssid
     * @param portalContent PortalContent
     * @throws BusinessException BusinessException
     */
    private void buildMasterPortal(PortalServerProfileMsg.PortalServerProfileInfo notification, ProfileRelEntity entity, Ssid ssid, PortalContent portalContent)
            throws BusinessException {
        // Same address rules as buildBakPortal, written to the primary fields.
        PortalServerProfileEntity portalEntity =
                IProfilPortalServerApi.getInstance().getByProfileId(entity.getTenantId(), entity.getProfileId());
        if (null != portalEntity) {
            if (!portalEntity.getBuiltInServerEnable()) {
                portalContent.setServerUrl(portalEntity.getUrl());
                portalContent.setServerIp(portalEntity.getIp());
            } else {
                String businessIP = IDeployInfoSpi.getInstance().getBusinessIP();
                String businessDomainName = IDeployInfoSpi.getInstance().getBusinessDomainName();
                if (StringUtil.isStringEmpty(businessDomainName)) {
                    businessDomainName = businessIP;
                }
                if (!StringUtil.isStringEmpty(portalEntity.getIaeId())) {
                    businessIP = portalEntity.getIaeIp();
                    businessDomainName = StringUtil.isStringEmpty(portalEntity.getIaeDomain()) ? businessIP : portalEntity.getIaeDomain();
                    // Unlike the backup path, the IAE id and domain are also copied into the
                    // portal content.
                    portalContent.setIaeId(portalEntity.getIaeId());
                    portalContent.setIaeDomain(portalEntity.getIaeDomain());
                }
                portalContent.setServerIp(businessIP);
                portalContent.setServerUrl(LvsUtil.geLvsInfoBuilder(businessDomainName, portalEntity.getPushProtocol()));
            }
        } else {
            portalContent.setServerIp(notification.getIp());
            portalContent.setServerUrl(notification.getUrl());
        }
        portalContent.setPortalPort(notification.getPort());
        portalContent.setThirdPartyPortalFlag(1);
        portalContent.setShareKey(notification.getSharedKey());
        portalContent.setThirdPartyStandbyPortalFlag(1);
        // Mirror of buildBakPortal: the backup key is taken from the stored SSID when present, so
        // changing the primary server keeps the existing backup key.
        setBakShareKey(portalContent, ssid);
        portalContent.setUserSyncEnable(notification.getUserSyncEnable());
        portalContent.setUserSyncPeriod(notification.getUserSyncPeriod());
        portalContent.setUserSyncMaxTimes(notification.getUserSyncMaxTimes());
        portalContent.setProtocol(notification.getProtocol());
        portalContent.setGetMethodEnable(notification.getGetMethodEnable());
        portalContent.setPasswordEncrypt(notification.getPasswordEncrypt());
    }

    /**
     * 设置备份共享密钥.
     * @param portalContent PortalContent
     * @param ssid Ssid
     */
    private void setBakShareKey(PortalContent portalContent, Ssid ssid) {
        // Only a non-null stored key is copied, as its string value; a missing key leaves whatever
        // the portal content already holds.
        if (ssid.getAuth().getPortal().getBakShareKey() != null) {
            portalContent.setBakShareKey(ssid.getAuth().getPortal().getBakShareKey().getValue());
        }
    }

    /**
     * 设置共享密钥.
     * @param portalContent
     * @param ssid
     */
    private void setShareKey(PortalContent portalContent, Ssid ssid) {
        // Same rule as setBakShareKey, applied to the primary key.
        if (ssid.getAuth().getPortal().getShareKey() != null) {
            portalContent.setShareKey(ssid.getAuth().getPortal().getShareKey().getValue());
        }
    }

    /**
     * Returns a new config built from the stored SSID, or the passed-in body unchanged when ssid
     * is null.
     */
    private ApSsidConfig setBody(ApSsidConfig body, Ssid ssid) {
        if (null != ssid) {
            return new ApSsidConfig(ssid, true);
        } else {
            return body;
        }
    }

    /**
     * Returns null, not an empty map, for a null or empty list, so callers must check for null.
     * With duplicate ids, the last SSID in list order wins.
     */
    private Map<String, Ssid> getSsidMapById(List<Ssid> apSsidList) {
        Map<String, Ssid> apSsidMap = null;
        if (!CollectionUtil.isCollectionEmpty(apSsidList)) {
            apSsidMap = new HashMap<>();

            for (Ssid ssid : apSsidList) {
                apSsidMap.put(ssid.getId(), ssid);
            }
        }
        return apSsidMap;
    }

    /**
     * Carries the profile info into a new task; build copies the current reference, so setting a
     * new value later does not affect tasks already built.
     */
    public static class ApSsidPortalListenerTaskBuilder {
        private PortalServerProfileMsg.PortalServerProfileInfo portalServerProfileInfo;

        public ApSsidPortalListenerTask build() throws ValidatorException {
            ApSsidPortalListenerTask task = new ApSsidPortalListenerTask();
            task.portalServerProfileInfo = this.portalServerProfileInfo;
            return task;
        }

        public PortalServerProfileMsg.PortalServerProfileInfo getPortalServerProfileInfo() {
            return portalServerProfileInfo;
        }

        public void setPortalServerProfileInfo(PortalServerProfileMsg.PortalServerProfileInfo portalServerProfileInfo) {
            this.portalServerProfileInfo = portalServerProfileInfo;
        }
    }

}
