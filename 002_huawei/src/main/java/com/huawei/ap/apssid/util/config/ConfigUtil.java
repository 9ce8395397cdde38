/*
 * Deploys AP SSID configuration to devices, and rewrites SSID change data so that delete markers
 * are dropped for profiles the object still references. apSsidConfigDeploy converts each device's
 * ApSsidsBuilder with the NormalizedNodeJsonService bean and fills a ConfigInput. It sends the
 * input through routeToDeviceConfig and gathers the failed device and message pairs, so their
 * config state is set to failed in one call. reCalcDeleteInfos rebuilds an ApSsids through
 * updateDeleteInfos. That method queries profile relations for the object id once, then has
 * resetPortal, resetPolicy and resetSoftGre rebuild each SSID. The portal, free ACL and policy
 * steps all check against the same set of referenced profile ids.
 */
package com.huawei.ap.apssid.util.config;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.profile.softgre.IProfileSoftgreApi;
import com.huawei.campus.cfgservice.spi.profile.softgre.model.SoftgreInfo;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAclBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.PolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfiguration;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfigurationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicyBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public final class ConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigUtil.class);

    /**
     * Field name for the equality filter that selects relation rows whose objectId matches the
     * object being recalculated.
     */
    private static final String OBJECTID = "objectId";

    private ConfigUtil() {
        // do nothing
    }

    /**
     * ap ssid config deploy
     *
     * @param messageIdMap messageId
     * @param deviceToSsids device to ssids
     * @param policyIdentify policy identify info
     * @param adapterParams adapter params
     * @param isReconfig is reconfig
     */
    public static void apSsidConfigDeploy(Map<String, String> messageIdMap,
            Map<DeviceEntity, ApSsidsBuilder> deviceToSsids, String policyIdentify, String adapterParams,
            boolean isReconfig) {
        // If the bean cannot be found, every message in messageIdMap is set to failed with the
        // not-initialised code and no device is contacted.
        NormalizedNodeJsonService nodeJsonService = SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        if (null == nodeJsonService) {
            LOGGER.error("Fail to config, NormalizedNodeJsonService is null");
            ConfigFrameworkCommonUtil.getInstance().updateAllConfigStateFailed(messageIdMap,
                    "core.process.com.huawei.campus.deviceconfig.service.not.initial.0302010001");
            return;
        }

        // Keyed by device id like messageIdMap, but filled only for devices whose routing returned
        // false.
        Map<String, String> errorMessageIdMap = new HashMap<>();

        for (Map.Entry<DeviceEntity, ApSsidsBuilder> deviceEntity : deviceToSsids.entrySet()) {
            ConfigInput configInputBuilder = new ConfigInput();
            // The builder is built and converted for each device, and the result is tagged with
            // the shared policy identifier and adapter parameters.
            configInputBuilder.setConfig(nodeJsonService.convertTo(policyIdentify, deviceEntity.getValue().build()));
            configInputBuilder.setAdapterParams(adapterParams);
            configInputBuilder.setPolicyIdentifier(policyIdentify);
            String deviceId = deviceEntity.getKey().getId();
            configInputBuilder.setDeviceId(deviceId);
            // A device with no entry in messageIdMap is skipped: nothing is deployed to it and it
            // is not reported as failed.
            String messageId = messageIdMap.get(deviceId);
            if (messageId == null) {
                continue;
            }
            configInputBuilder.setMessageId(messageId);

            LOGGER.info("apSsidConfigDeploy: isReconfig is {}", isReconfig);
            // A false result only records the pair, and the loop goes on with the remaining
            // devices instead of stopping.
            if (!ConfigUtil.routeToDeviceConfig(configInputBuilder, isReconfig)) {
                errorMessageIdMap.put(deviceId, messageId);
            }
        }

        // Failures are reported once, after the loop. For example, if three devices are deployed
        // and one fails, only that device's message gets the RPC error code.
        if (!errorMessageIdMap.isEmpty()) {
            LOGGER.error("Fail to config, routedRPC failed, errorMessageId is {}", errorMessageIdMap);
            ConfigFrameworkCommonUtil.getInstance().updateAllConfigStateFailed(errorMessageIdMap,
                    "core.process.com.huawei.campus.deviceconfig.rpc.error.0302010003");
        }
    }

    /**
     * route config to device, synchronously when reconfiguring, otherwise asynchronously
     *
     * @param configInput to device
     * @param isReconfig is reconfig
     * @return true if device config successfully, otherwise false
     */
    private static boolean routeToDeviceConfig(ConfigInput configInput, boolean isReconfig) {
        // A reconfiguration goes through syncEditConfig, otherwise asynEditConfig is used; both
        // paths take success from the returned result's isSuccessful.
        if (isReconfig) {
            return ((ConfigDeployUtil.syncEditConfig(configInput)).isSuccessful());
        } else {
            return ((ConfigDeployUtil.asynEditConfig(configInput)).isSuccessful());
        }
    }

    /**
     * recalculate delete info of ssids
     *
     * @param tenantId tenant id
     * @param objectId object id
     * @param changeConfig the change config
     * @return new ApSsids, or the change config unchanged
     */
    public static DataObject reCalcDeleteInfos(String tenantId, String objectId, DataObject changeConfig) {
        // Only an ApSsids with at least one SSID is rebuilt; any other DataObject type, or an
        // empty SSID list, comes back as the same instance.
        if (changeConfig instanceof ApSsids) {
            ApSsids apSsids = (ApSsids) changeConfig;
            if (CollectionUtil.isCollectionEmpty(apSsids.getSsid())) {
                return changeConfig;
            }
            // Copying into a builder keeps all other ApSsids fields, so only the SSID list is
            // replaced.
            ApSsidsBuilder apSsidsBuilder = new ApSsidsBuilder(apSsids);
            apSsidsBuilder.setSsid(updateDeleteInfos(tenantId, objectId, apSsidsBuilder.getSsid()));
            return apSsidsBuilder.build();
        }

        return changeConfig;
    }

    private static List<Ssid> updateDeleteInfos(String tenantId, String objectId, List<Ssid> ssids) {
        // 1. query in profileRel tab
        Set<String> refs = new HashSet<>();
        List<Filter> filters = new ArrayList<Filter>();
        // Selects the relation rows for this object id, i.e. the profiles the object still
        // references.
        FilterUtil.setEqFilter(OBJECTID, objectId, filters);
        try {
            // If the query throws a BusinessException it is logged and refs stays empty, so no
            // delete marker is cleared later.
            List<ProfileRelEntity> refList = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
            if (!CollectionUtil.isCollectionEmpty(refList)) {
                for (ProfileRelEntity rel : refList) {
                    // Any delete marker whose id is in this set is cleared by the later steps, so
                    // a profile that is still in use is not deleted.
                    refs.add(rel.getProfileId());
                }
            }
        } catch (BusinessException e) {
            LOGGER.error("have a BusinessException when get ProfileRelEntity.", e);
        }

        // 2. merge ssid
        List<Ssid> tempSsidList = new ArrayList<Ssid>();
        // Each SSID is copied into a builder in its original order, so the result has as many
        // entries as the input.
        for (Ssid ssid : ssids) {
            SsidBuilder ssidBuilder = new SsidBuilder(ssid);

            // 3. merge portal
            resetPortal(refs, ssidBuilder);

            // 4. merge policy
            resetPolicy(refs, ssidBuilder);

            // merge softgre
            resetSoftGre(tenantId, ssid, ssidBuilder);

            tempSsidList.add(ssidBuilder.build());
        }

        return tempSsidList;
    }

    private static void resetSoftGre(String tenantId, Ssid ssid, SsidBuilder ssidBuilder) {
        // Only SSIDs that have a forward-mode configuration with a non-empty softgre profile id
        // are rewritten; all others keep their forward mode unchanged.
        if (null == ssid || null == ssid.getForwardModeConfiguration()) {
            return;
        }

        if (!StringUtil.isNotEmpty(ssid.getForwardModeConfiguration().getSoftgreProfileId())) {
            return;
        }

        try {
            ForwardModeConfiguration forwardModeConfiguration = ssidBuilder.getForwardModeConfiguration();
            // A fresh builder carries over only the forward mode and the profile and
            // delete-profile ids and names; other fields of the old configuration are dropped, and
            // the tunnel fields come from the profile lookup below.
            ForwardModeConfigurationBuilder forwardModeConfigurationBuilder = new ForwardModeConfigurationBuilder();
            forwardModeConfigurationBuilder.setForwardMode(forwardModeConfiguration.getForwardMode());
            forwardModeConfigurationBuilder.setSoftgreProfileId(forwardModeConfiguration.getSoftgreProfileId());
            forwardModeConfigurationBuilder.setSoftgreProfileName(forwardModeConfiguration.getSoftgreProfileName());
            forwardModeConfigurationBuilder.setDelSoftgreProfileId(forwardModeConfiguration.getDelSoftgreProfileId());
            forwardModeConfigurationBuilder
                    .setDelSoftgreProfileName(forwardModeConfiguration.getDelSoftgreProfileName());

            // restore softgre info
            SoftgreInfo newSoftgreInfo = IProfileSoftgreApi.getInstance().getDetailById(tenantId,
                    ssid.getForwardModeConfiguration().getSoftgreProfileId());

            // When the lookup returns null the tunnel fields stay unset, but the configuration is
            // still replaced and marked Merge.
            if (newSoftgreInfo != null) {
                forwardModeConfigurationBuilder.setDestinationIp(newSoftgreInfo.getDestinationIp());
                forwardModeConfigurationBuilder.setKeepAliveEnable(newSoftgreInfo.getKeepAliveEnable());
                forwardModeConfigurationBuilder.setPeriod(newSoftgreInfo.getPeriod());
                forwardModeConfigurationBuilder.setRetryTimes(newSoftgreInfo.getRetryTimes());
                forwardModeConfigurationBuilder.setUntaggedVlan(newSoftgreInfo.getUntaggedVlan());
            }
            // Marking the rebuilt forward-mode data Merge means it is applied as a merge rather
            // than carried with its previous operation.
            forwardModeConfigurationBuilder.setOperation(OperationBase.Merge);
            ssidBuilder.setForwardModeConfiguration(forwardModeConfigurationBuilder.build());
        } catch (BaseException e) {
            LOGGER.error("getDetailById occurs error.");
        }
    }

    private static void resetPortal(Set<String> refs, SsidBuilder ssidBuilder) {
        LOGGER.info("resetPortal refs: {}", refs);

        // SSIDs without portal authentication are left unchanged.
        if (null == ssidBuilder.getAuth() || null == ssidBuilder.getAuth().getPortal()) {
            return;
        }

        PortalBuilder portalBuilder = new PortalBuilder(ssidBuilder.getAuth().getPortal());
        String delMasterPortalServerId = portalBuilder.getDelMasterPortalServerId();
        LOGGER.info("resetPortal delMasterPortalServerId: {}", delMasterPortalServerId);

        // The master server delete marker is cleared only when it is non-empty and still
        // referenced. For example, delMasterPortalServerId "p1" with refs {"p1"} becomes null, so
        // that server is not deleted.
        if (!StringUtil.isStringEmpty(delMasterPortalServerId) && refs.contains(delMasterPortalServerId)) {
            portalBuilder.setDelMasterPortalServerId(null);
        }

        String bakPortalServerId = portalBuilder.getDelBakPortalServerId();
        LOGGER.info("resetPortal bakPortalServerId: {}", bakPortalServerId);

        // The backup server marker follows the same rule as the master marker.
        if (!StringUtil.isStringEmpty(bakPortalServerId) && refs.contains(bakPortalServerId)) {
            portalBuilder.setDelBakPortalServerId(null);
        }

        String deleteFreeAcl = portalBuilder.getDeleteFreeAclId();
        // The free ACL delete marker is cleared by the same rule, with the ACL id checked against
        // refs.
        if (!StringUtil.isStringEmpty(deleteFreeAcl) && refs.contains(deleteFreeAcl)) {
            portalBuilder.setDeleteFreeAclId(null);
        }

        List<FreeAcl> rules = portalBuilder.getFreeAcl();
        // Filters the free ACL rules inside portalBuilder before the portal is built.
        convertFreeAcl(refs, portalBuilder, rules);
        // Rebuilding Auth from the existing one keeps its other fields and swaps in only the
        // updated portal.
        AuthBuilder authBuilder = new AuthBuilder(ssidBuilder.getAuth());
        authBuilder.setPortal(portalBuilder.build());
        ssidBuilder.setAuth(authBuilder.build());
    }

    private static void convertFreeAcl(Set<String> refs, PortalBuilder portalBuilder, List<FreeAcl> rules) {
        // A null or empty rule list leaves the portal's free ACLs untouched.
        if (CollectionUtil.isCollectionEmpty(rules)) {
            return;
        }

        List<FreeAcl> tempRules = new ArrayList<FreeAcl>();
        for (FreeAcl rule : rules) {
            // The lookup key is domain, then "domain", then aclId. For example, domain "a.com"
            // with aclId "7" gives "a.comdomain7"; by Java string concatenation a null domain
            // becomes the text "null".
            String domain = rule.getDomain() + "domain" + rule.getAclId();
            // A rule is dropped only when its operation equals the string "remove" and its key is
            // in refs; every other rule is copied unchanged.
            if ("remove".equals(rule.getOperation()) && refs.contains(domain)) {
                continue;
            }

            FreeAclBuilder faclBuilder = new FreeAclBuilder(rule);

            tempRules.add(faclBuilder.build());
        }

        // Replaces the whole list, which becomes empty when every rule was dropped.
        portalBuilder.setFreeAcl(tempRules);
    }

    private static void resetPolicy(Set<String> refs, SsidBuilder ssidBuilder) {
        // SSIDs without a policy are left unchanged.
        if (null == ssidBuilder.getSsidPolicy() || null == ssidBuilder.getSsidPolicy().getPolicy()) {
            return;
        }

        PolicyBuilder policyBuilder = new PolicyBuilder(ssidBuilder.getSsidPolicy().getPolicy());
        String delAclId = ssidBuilder.getSsidPolicy().getPolicy().getDelAclId();
        LOGGER.info("resetPortal delAclId: {}", delAclId);

        // The delete ACL id, name and number are cleared together, so a still-referenced ACL loses
        // all of its delete info as one unit.
        if (!StringUtil.isStringEmpty(delAclId) && refs.contains(delAclId)) {
            policyBuilder.setDelAclId(null);
            policyBuilder.setDelAclName(null);
            policyBuilder.setDelAclNumber(null);
        }

        String delIpsecAcl = ssidBuilder.getSsidPolicy().getPolicy().getDelIpsecAclId();
        LOGGER.info("resetPortal delIpsecAcl: {}", delIpsecAcl);
        // The IPsec ACL delete marker follows the same rule, and its id, name and number are
        // cleared together.
        if (!StringUtil.isStringEmpty(delIpsecAcl) && refs.contains(delIpsecAcl)) {
            policyBuilder.setDelIpsecAclId(null);
            policyBuilder.setDelIpsecAclName(null);
            policyBuilder.setDelIpsecAclNumber(null);
        }

        // Rebuilding SsidPolicy from the existing one keeps its other fields and replaces only the
        // policy.
        SsidPolicyBuilder ssidPolicyBuilder = new SsidPolicyBuilder(ssidBuilder.getSsidPolicy());
        ssidPolicyBuilder.setPolicy(policyBuilder.build());
        ssidBuilder.setSsidPolicy(ssidPolicyBuilder.build());
    }
}
