/*
 * Consumer task that, after a profile event, re-pushes the AR SSIDs bound to the changed profile.
 * work reads the escape profile id from the first business profile entry, looks up the relations
 * that reference that profile, and calls processArSsid for each relation tagged "arssid".
 * processArSsid loads the group's stored ArSsids template and keeps only the SSIDs whose id equals
 * the relation's policy id. It then records config state under fresh message ids and sends that
 * reduced config to the group's devices. Errors are logged, and the task either ends or moves on
 * to the next relation.
 */
package com.huawei.ar.arssid;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.profile.common.dmq.EscapeProfileMsg;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArSsidProfileEventTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArSsidProfileEventTask.class);

    /**
     * This full class name selects the handler and template, while relations are matched by the
     * short tag "arssid".
     */
    private static final String AR_SSID_POLICY_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei." +
            "campus.acm.deviceconfig.arssid.rev160408.ArSsids";

    private ProfileMessage.ProfileInfo profileInfo;

    @Override
    public void work() {
        LOGGER.info("ArSsidProfileEventTask start.");
        // Only the first entry's escape profile info is used; later entries are ignored.
        List<ProfileMessage.BusinessProfileInfo> infos = profileInfo.getBusinessProfileInfoList();
        if (CollectionUtil.isCollectionEmpty(infos)) {
            LOGGER.info("BusinessProfileInfo is empty.");
            return;
        }

        EscapeProfileMsg.EscapeProfileInfo info = infos.get(0).getEscapeProfileInfo();
        LOGGER.info("id:{}", info.getId());
        // An empty profile id ends the task before any relation lookup.
        if (StringUtil.isStringEmpty(info.getId())) {
            return;
        }

        List<ProfileRelEntity> result;
        try {
            // A lookup failure ends the whole task, with no retry.
            result = IProfileRelApi.getInstance().getProfileRelByProfileId(info.getId());
        } catch (BusinessException e) {
            LOGGER.error("getProfileRelByProfileId for exception", e);
            return;
        }
        if (CollectionUtil.isCollectionEmpty(result)) {
            LOGGER.info("ProfileRelEntity is empty.");
            return;
        }
        for (ProfileRelEntity profileRelEntity : result) {
            // The match is exact; relations with any other policy identifier are skipped.
            if ("arssid".equals(profileRelEntity.getPolicyIdentify())) {
                processArSsid(profileRelEntity);
            }
        }
    }

    /**
     * Catches BaseException itself, so one relation's failure does not stop work from handling the
     * others.
     */
    private void processArSsid(ProfileRelEntity profileRelEntity) {
        try {
            ConfigObject configObject = new ConfigObject();
            configObject.setObjectId(profileRelEntity.getObjectId());
            // The relation's object id is always treated as a device group id.
            configObject.setObjectType(EConfigObjectType.DEVICE_GROUP);
            configObject.setTenantId(profileRelEntity.getTenantId());
            configObject.setPolicyIdentifier(AR_SSID_POLICY_IDENTIFY);
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(AR_SSID_POLICY_IDENTIFY);
            configHandler.setConfigObject(configObject);

            ConfigTemplate configTemplate = configHandler.getConfigTemplate(
                    profileRelEntity.getObjectId(), EConfigObjectType.DEVICE_GROUP, AR_SSID_POLICY_IDENTIFY,
                    profileRelEntity.getTenantId());
            DataObject oldConfig = configTemplate.getConfigContent();
            ArSsids changedConfig = getSsidNeedToConfig(oldConfig, profileRelEntity.getPolicyId());

            if (changedConfig == null) {
                LOGGER.error("no ssid to reconfig");
                return;
            }

            // Unlike the certificate path, every device of the group gets the config.
            List<String> deviceList = configHandler.getDeviceIdList(profileRelEntity.getObjectId(),
                    EConfigObjectType.DEVICE_GROUP, profileRelEntity.getTenantId());
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
            configHandler.updateConfigState(AR_SSID_POLICY_IDENTIFY, changedConfig, messageIdMap);
            // Adapter parameters come from the full stored config, while the pushed config holds
            // only the matching SSIDs.
            String adapterParams = configHandler.getAdapterParams(profileRelEntity.getObjectId(),
                EConfigObjectType.DEVICE_GROUP.getValue(), oldConfig);
            // Sends after updateConfigState, with the same messageIdMap, so the state and the push
            // share message ids.
            configHandler.config(messageIdMap, AR_SSID_POLICY_IDENTIFY, changedConfig, adapterParams);
        } catch (BaseException e) {
            LOGGER.error("processArSsid has Exception.", e);
        }
    }

    /**
     * Null or non-ArSsids content fails the instanceof check and returns null without an
     * exception.
     */
    private ArSsids getSsidNeedToConfig(DataObject oldConfig, String policyId) {
        if (oldConfig instanceof ArSsids) {
            ArSsids apSsids = (ArSsids) oldConfig;
            List<ArSsid> ssidList = apSsids.getArSsid();
            if (CollectionUtil.isCollectionEmpty(ssidList)) {
                return null;
            }

            List<ArSsid> needToConfig = new ArrayList<>();
            for (ArSsid ssid : ssidList) {
                // Example: with SSIDs "a" and "b" and policyId "b", the result keeps only "b",
                // along with the other fields of the original ArSsids.
                if (ssid.getId().equals(policyId)) {
                    needToConfig.add(ssid);
                }
            }
            if (CollectionUtil.isCollectionEmpty(needToConfig)) {
                return null;
            }

            ArSsidsBuilder arSsidsBuilder = new ArSsidsBuilder(apSsids);
            arSsidsBuilder.setArSsid(needToConfig);
            LOGGER.info("changedSsid is:{}", needToConfig);
            return arSsidsBuilder.build();
        }
        return null;
    }

    /**
     * ArSsidProfileEventTaskBuilder builder.
     */
    public static class ArSsidProfileEventTaskBuilder {
        /**
         * ProfileInfo.
         */
        private ProfileMessage.ProfileInfo profileInfo;

        /**
         * Build.
         *
         * @return ArSsidProfileEventTask
         */
        public ArSsidProfileEventTask build() {
            // Does no validation; profileInfo is copied as set, including null.
            ArSsidProfileEventTask task = new ArSsidProfileEventTask();
            task.profileInfo = profileInfo;
            return task;
        }

        public void setProfileInfo(ProfileMessage.ProfileInfo profileInfo) {
            this.profileInfo = profileInfo;
        }
    }
}
