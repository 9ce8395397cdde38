/*
 * Re-applies SSID settings after an escape profile is modified. work stops early for a null
 * message or a blank id. Otherwise it looks up the profile relations for that id and keeps only
 * those whose policy identify is "apssid". For each kept relation it loads the config template and
 * finds the SSID whose id equals the relation's policy id. For that SSID it builds a change
 * config, merges it into a full config and saves it, generates message ids for the object's
 * devices, updates the config state and sends the change. The message must be set through the
 * setter or the nested builder before work runs, or work does nothing.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.profile.common.dmq.EscapeProfileMsg.EscapeProfileInfo;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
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
 * 监听模板变化
 */
public class EscapeTemplateListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(EscapeTemplateListenerTask.class);

    /**
     * Policy identify that a relation must carry to be handled; relations with any other value are
     * skipped.
     */
    private static final String SSID_POLICY_IDENTIFY = "apssid";

    private EscapeProfileInfo escapeChangeMsg;

    @Override
    public void work() {
        LOGGER.info("Start to process escape updating 4 {}.", this.escapeChangeMsg);
        // A whitespace-only id counts as empty, so no relation lookup is made.
        if (null == this.escapeChangeMsg || StringUtil.isTrimStrEmpty(this.escapeChangeMsg.getId())) {
            return;
        }
        escapeTemplateChanged(this.escapeChangeMsg);
    }

    private void escapeTemplateChanged(EscapeProfileInfo notification) {
        LOGGER.info("Start to handle escape change onBeforeTemplateChanged");
        try {
            // One profile id can map to several relations, and each one is handled on its own in
            // the loop below.
            List<ProfileRelEntity> profileRelEntity = IProfileRelApi.getInstance()
                    .getProfileRelByProfileId(notification.getId());
            LOGGER.info("profileRelEntity is {}", profileRelEntity.toString());
            for (ProfileRelEntity entity : profileRelEntity) {
                //不关心非apssid的配置变化
                if (!SSID_POLICY_IDENTIFY.equals(entity.getPolicyIdentify())) {
                    continue;
                }


                // The handler is chosen from the enum value of the policy identify, which can only
                // be "apssid" here because of the check above.
                AbstractConfigHandler<?> configHandler =
                        ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()));

                ConfigFrameworkCommonUtil.getInstance().getObjectType(configHandler,
                        entity.getObjectId(),
                        EConfigObjectType.paserFromString(entity.getObjectType()),
                        entity.getTenantId(),
                        "update");

                //获取该模板的配置信息
                ConfigTemplate configTemplate = configHandler.getConfigTemplate(entity.getObjectId(),
                        EConfigObjectType.paserFromString(entity.getObjectType()),
                        EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()),
                        entity.getTenantId());

                //遍历配置的ssid，一一下发
                DataObject oldConfig = configTemplate.getConfigContent();
                // An ApSsids template with an empty SSID list has nothing to deploy, so this
                // relation is skipped.
                if (oldConfig instanceof ApSsids
                        && CollectionUtil.isCollectionEmpty(((ApSsids) oldConfig).getSsid())){
                    LOGGER.debug("config not ssid , or apSsidList is null ");
                    continue;
                }
                deployConfigSsid(entity, configHandler, configTemplate, oldConfig);
            }
        } catch (BaseException e) {
            LOGGER.error("BaseException,e is.", e);
        }
    }

    private void deployConfigSsid(ProfileRelEntity entity, AbstractConfigHandler configHandler, ConfigTemplate configTemplate,
        DataObject oldConfig) throws BaseException {
        // Every SSID whose id equals the relation's policy id is deployed in turn. If none
        // matches, nothing is saved or sent for this relation.
        for (DataObject dataObject : ((ApSsids)oldConfig).getSsid()){
            //找到这条ssid配置的id
            if (!((Ssid)dataObject).getId().equals(entity.getPolicyId())){
                continue;
            }

            ApSsidConfig body = new ApSsidConfig((Ssid)dataObject, true);
            // The change is computed from this single SSID body against the whole template content
            // held in oldConfig.
            DataObject changeConfig = configHandler.convertToChangeConfig(body, oldConfig);
            LOGGER.info("[EscapeTemplateNotificationListenerImpl]convertToChangeConfig success changeConfig:{}",
                    changeConfig);
            configToSsid(changeConfig, oldConfig, entity, configHandler, configTemplate);
        }
    }

    private void configToSsid(DataObject changeConfig, DataObject oldConfig, ProfileRelEntity entity, AbstractConfigHandler<?> configHandler,
                              ConfigTemplate configTemplate) throws BaseException {
        // totalConfig is the merged result that is stored in the template, while changeConfig is
        // only the part that is pushed to devices.
        DataObject totalConfig =
                configHandler.convertToSaveDbConfig(changeConfig, oldConfig);
        LOGGER.info("[EscapeTemplateNotificationListenerImpl]convertToChangeConfig success totalConfig:{}",
                totalConfig);
        // The merged config is saved before any device work starts, so a failure in a later step
        // still leaves the template updated.
        configHandler.saveConfig(configTemplate, totalConfig, entity.getTenantId());
        //获取该策略下的所有设备号
        List<String> deviceList = configHandler.getDeviceIdList(entity.getObjectId(),
                EConfigObjectType.paserFromString(entity.getObjectType()), entity.getTenantId());
        LOGGER.info("[RadiusTemplateNotificationListenerImpl]convertToChangeConfig success deviceList:{}",
                deviceList);

        // The same message-id map is passed to both the state update and the deploy, so both calls
        // refer to the same messages for each device.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
        //更新配置状态
        configHandler.updateConfigState(
                EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()), changeConfig, messageIdMap);

        //获取接口参数
        String adapterParams = configHandler.getAdapterParams(entity.getObjectId(),
                EConfigObjectType.paserFromString(entity.getObjectType()).getValue(), totalConfig);
        //下发更改的配置
        configHandler.config(messageIdMap,
                EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()), changeConfig, adapterParams);
    }

    /**
     * get method
     *
     * @return EscapeProfileInfo escapeChangeMsg
     */
    public EscapeProfileInfo getEscapeChangeMsg() {
        return escapeChangeMsg;
    }

    /**
     * set method
     *
     * @param escapeChangeMsg 变量
     */
    public void setEscapeChangeMsg(EscapeProfileInfo escapeChangeMsg) {
        this.escapeChangeMsg = escapeChangeMsg;
    }

    /**
     * Builder that holds an escape profile message and passes it to a new task.
     */
    public static class EscapeTemplateChangeListenerTaskBuilder {

        private EscapeProfileInfo escapeProfileMsg;

        public EscapeTemplateListenerTask build() throws ValidatorException {
            EscapeTemplateListenerTask task = new EscapeTemplateListenerTask();
            // The task field is set directly, so a task built without a message returns from work
            // right away.
            task.escapeChangeMsg = escapeProfileMsg;
            return task;
        }

        public void setEscapeProfileMsgChange(EscapeProfileInfo escapeProfileMsg) {
            this.escapeProfileMsg = escapeProfileMsg;
        }
    }

}
