/*
 * Handles one softgre profile change message by pushing the new tunnel settings into the AP SSID
 * configurations bound to that profile. work runs only for a message with a non-blank id.
 * softgreTemplateChanged looks up the profile's relations, keeps the "apssid" ones and loads each
 * related template. deployConfigSsid builds a change for each SSID whose id matches the relation's
 * policy id, and configToSsid saves the merged configuration and sends the change to the object's
 * devices. The message is shared state: it is set by the setter or the nested builder before work
 * runs, and read again in deployConfigSsid.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.profile.common.dmq.SoftgreProfileMsg.SoftgreProfileInfo;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Applies a changed softgre profile to the AP SSIDs that reference it.
 *
 */
public class SoftgreTemplateListenerTask extends ConsumerWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(SoftgreTemplateListenerTask.class);

    /**
     * The change being applied. A null message or a blank id makes work do nothing.
     */
    private SoftgreProfileInfo softgreChangeMsg;

    @Override
    public void work() {
        LOGGER.info("Start to process softgre updating 4 {}.", softgreChangeMsg);

        if ((null != softgreChangeMsg) && !(StringUtil.isTrimStrEmpty(softgreChangeMsg.getId()))) {
            softgreTemplateChanged(softgreChangeMsg);
        }
    }

    /**
     * A BaseException from any relation ends the loop, so later relations are not processed. The
     * exception is only logged, not rethrown.
     */
    private void softgreTemplateChanged(SoftgreProfileInfo notification) {
        LOGGER.info("Start to handle softgre change onBeforeTemplateChanged");
        try {
            List<ProfileRelEntity> profileRelEntity = IProfileRelApi.getInstance()
                    .getProfileRelByProfileId(notification.getId());
            LOGGER.info("profileRelEntity is {}", profileRelEntity.toString());
            for (ProfileRelEntity entity : profileRelEntity) {
                // Relations to other policy types share this profile but are ignored here.
                if (!"apssid".equals(entity.getPolicyIdentify())) {
                    continue;
                }
                AbstractConfigHandler<?> configHandler = ConfigHandlerFactory
                        .getConfigHandler(EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()));
                ConfigFrameworkCommonUtil.getInstance().getObjectType(configHandler, entity.getObjectId(),
                        EConfigObjectType.paserFromString(entity.getObjectType()), entity.getTenantId(), "update");
                // The template is looked up by the relation's object, object type, policy and
                // tenant.
                ConfigTemplate configTemplate = configHandler.getConfigTemplate(entity.getObjectId(),
                        EConfigObjectType.paserFromString(entity.getObjectType()),
                        EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()), entity.getTenantId());
                DataObject oldConfig = configTemplate.getConfigContent();
                // A template that is not ApSsids, or that has no SSIDs, is skipped,
                // and the remaining relations are still handled.
                if (!(oldConfig instanceof ApSsids) || CollectionUtil.isCollectionEmpty(((ApSsids) oldConfig).getSsid())) {
                    LOGGER.debug("config not ssid , or apSsidList is null ");
                    continue;
                }
                deployConfigSsid(entity, configHandler, configTemplate, oldConfig);
            }
        } catch (BaseException exception) {
            LOGGER.error("BaseException,e is.", exception);
        }
    }

    private void deployConfigSsid(ProfileRelEntity entity, AbstractConfigHandler configHandler,
        ConfigTemplate configTemplate, DataObject oldConfig) throws BaseException {
        // Each SSID whose id equals the relation's policy id gets its own change, save and push.
        // Other SSIDs are left out of the change.
        for (DataObject ssid : ((ApSsids) oldConfig).getSsid()) {
            if (!((Ssid) ssid).getId().equals(entity.getPolicyId())) {
                continue;
            }
            // The body starts from the stored SSID, and the softgre fields from the message are
            // then set on top of it.
            ApSsidConfig body = new ApSsidConfig((Ssid) ssid, true);
            body.setDestinationIp(softgreChangeMsg.getDestinationIp());
            body.setKeepAliveEnable(softgreChangeMsg.getKeepAliveEnable());
            // The keepalive period and retry count are copied from the message only when keepalive
            // is enabled.
            if (softgreChangeMsg.getKeepAliveEnable()) {
                body.setPeriod(softgreChangeMsg.getPeriod());
                body.setRetryTimes(softgreChangeMsg.getRetryTimes());
            }

            // An untagged VLAN of 0 or below is treated as not given and is not set.
            if (softgreChangeMsg.getUntaggedVlan() > 0) {
                body.setUntaggedVlan(softgreChangeMsg.getUntaggedVlan());
            }
            body.setIsSoftgreReplace(true);
            // changeConfig holds the change computed against oldConfig, and configToSsid merges it
            // into the full configuration.
            DataObject changeConfig = configHandler.convertToChangeConfig(body, oldConfig);
            configToSsid(changeConfig, oldConfig, entity, configHandler, configTemplate);
        }
    }

    private void configToSsid(DataObject changeConfig, DataObject oldConfig, ProfileRelEntity entity,
        AbstractConfigHandler<?> configHandler, ConfigTemplate configTemplate) throws BaseException {
        // The merged configuration is saved before the device list is read and anything is sent to
        // devices.
        DataObject totalConfig = configHandler.convertToSaveDbConfig(changeConfig, oldConfig);
        configHandler.saveConfig(configTemplate, totalConfig, entity.getTenantId());
        List<String> deviceList = configHandler.getDeviceIdList(entity.getObjectId(),
                EConfigObjectType.paserFromString(entity.getObjectType()), entity.getTenantId());
        LOGGER.info("convertToChangeConfig success deviceList:{}", deviceList);
        // One map of message ids is built for the device list and passed to both updateConfigState
        // and config, so both use the same ids.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
        configHandler.updateConfigState(EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()),
                changeConfig, messageIdMap);
        // Adapter parameters are built from the merged configuration, while the devices receive
        // changeConfig.
        String adapterParams = configHandler.getAdapterParams(entity.getObjectId(),
                EConfigObjectType.paserFromString(entity.getObjectType()).getValue(), totalConfig);
        configHandler.config(messageIdMap, EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()),
                changeConfig, adapterParams);
    }

    /**
     * softgreChangeMsg
     *
     * @return softgreChangeMsg
     */
    public SoftgreProfileInfo getSoftgreChangeMsg() {
        return softgreChangeMsg;
    }

    /**
     * softgreChangeMsg Setter
     *
     * @param softgreChangeMsg the softgreChangeMsg to set
     */
    public void setSoftgreChangeMsg(SoftgreProfileInfo softgreChangeMsg) {
        this.softgreChangeMsg = softgreChangeMsg;
    }

    /**
     * SoftgreTemplateChangeListenerTaskBuilder
     *
     */
    public static class SoftgreTemplateChangeListenerTaskBuilder {
        private SoftgreProfileInfo softgreProfileMsgChange;

        /**
         * Creates the task for the configured softgre profile change.
         *
         * @return SoftgreTemplateListenerTask
         * @throws ValidatorException ValidatorException
         */
        public SoftgreTemplateListenerTask build() throws ValidatorException {
            SoftgreTemplateListenerTask softgreTemplateListenerTask = new SoftgreTemplateListenerTask();
            // Copies the message straight into the task's field without any check, so a null
            // message yields a task whose work does nothing.
            softgreTemplateListenerTask.softgreChangeMsg = this.softgreProfileMsgChange;
            return softgreTemplateListenerTask;
        }

        /**
         * softgreProfileMsgChange Setter
         *
         * @param softgreProfileMsgChange the softgreProfileMsgChange to set
         */
        public void setSoftgreProfileMsgChange(SoftgreProfileInfo softgreProfileMsgChange) {
            this.softgreProfileMsgChange = softgreProfileMsgChange;
        }
    }

}
