/*
 * Reacts to a changed time range profile by re-saving and re-pushing the SSID configuration of
 * each apssid policy related to it. The builder stores the profile info. work() finds relations by
 * that profile id. For each relation with identifier "apssid", it loads the stored template and
 * rebuilds the body from the SSID whose id matches the relation's policy id. It then saves the
 * resulting full configuration and delivers the change to the devices under the policy object.
 * Unlike the RADIUS listener, no field from the message is merged into the body.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.profile.common.dmq.TimerangeProfileMsg;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApSsidTimeTemplateListenerTask
 * apssid 时间模板变更监听处理
 * 对AP进行配置下发
 *
 */
public class ApSsidTimeTemplateListenerTask extends ConsumerWorkTask {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidTimeTemplateListenerTask.class);

    /**
     * APSSID
     */
    private static final String APSSID = "apssid";

    /**
     * TimerangeProfileInfo
     */
    private TimerangeProfileMsg.TimerangeProfileInfo timerangeProfileInfo;

    /**
     * Re-pushes the SSID config of each apssid policy bound to the changed time range profile. A
     * BaseException for one relation is logged and the remaining relations are still processed.
     */
    @Override
    public void work() {
        // Relations are found by the time range profile id; the builder must have set the profile
        // info or this line throws.
        List<ProfileRelEntity> entitys = IProfileRelApi.getInstance()
            .getProfileRelByTemplateId(timerangeProfileInfo.getId());
        // No relations means no template or device is touched.
        if (CollectionUtil.isCollectionEmpty(entitys)) {
            return;
        }
        for (ProfileRelEntity entity : entitys) {
            // Exact, case-sensitive match on "apssid"; relations of any other policy type are
            // skipped.
            if (!APSSID.equals(entity.getPolicyIdentify())) {
                continue;
            }
            try {
                AbstractConfigHandler configHandler =
                    ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()));
                ConfigFrameworkCommonUtil.getInstance().getObjectType(configHandler, entity.getObjectId(),
                    EConfigObjectType.paserFromString(entity.getObjectType()), entity.getTenantId(),
                    "update");
                ConfigTemplate configTemplate = configHandler.getConfigTemplate(entity.getObjectId(),
                    EConfigObjectType.paserFromString(entity.getObjectType()),
                    EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()), entity.getTenantId());
                // 获取DB中的全量配置
                DataObject oldConfig = configTemplate.getConfigContent();
                ApSsidConfig body = new ApSsidConfig();
                // The cast assumes the apssid template content is ApSsids; null content leads to
                // an empty SSID map.
                List<Ssid> apSsidList = null == oldConfig ? null : ((ApSsids) oldConfig).getSsid();
                Map<String, Ssid> ssidMap = getSsidMapById(apSsidList);
                // 根据policyId找出这条ssidConfig
                Ssid ssid = ssidMap.get(entity.getPolicyId());
                // With a matching stored SSID the body is rebuilt from it; with none the body
                // stays empty, and the change computed next starts from an empty ApSsidConfig.
                body = setBody(body, ssid);

                // 获取序列化配置
                DataObject changeConfig = configHandler.convertToChangeConfig(body, oldConfig);

                // 获取全量配置
                DataObject totalConfig = configHandler.convertToSaveDbConfig(changeConfig, oldConfig);
                // 更新模板
                configHandler.saveConfig(configTemplate, totalConfig, entity.getTenantId());
                // 获取设备ID，逐设备做配置
                List<String> deviceList = configHandler.getDeviceIdList(entity.getObjectId(),
                    EConfigObjectType.paserFromString(entity.getObjectType()), entity.getTenantId());
                // Message ids are generated once per device and shared by the state update and the
                // delivery, so the two line up.
                Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(
                    deviceList);

                // 更新同步状态
                configHandler.updateConfigState(EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()),
                    changeConfig, messageIdMap);
                // 下发前置处理
                configHandler.doAfterSave(entity.getObjectId(), EConfigObjectType.paserFromString(entity.getObjectType()),
                    null, totalConfig, oldConfig);
                // 获取下发参数
                String adapterParams = configHandler.getAdapterParams(entity.getObjectId(),
                    EConfigObjectType.paserFromString(entity.getObjectType()).getValue(), totalConfig);

                // 配置下发
                configHandler.config(messageIdMap, EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()),
                    changeConfig, adapterParams);
            } catch (BaseException e) {
                // Only the exception message is logged, without a stack trace; processing
                // continues with the next relation.
                LOGGER.error("[ApSsidTimeTemplateListenerTask] onTimeChanged policy {} BaseException :{}",
                    entity.getPolicyId(), e.getMessage());
            }
        }
    }

    /**
     * Same rule as in the RADIUS task: a stored SSID gives a new body built with the true flag,
     * otherwise the empty body is returned as is.
     */
    private ApSsidConfig setBody(ApSsidConfig apSsidConfig, Ssid ssid) {
        // 对DB中有的直接设置
        if (null != ssid) {
            return new ApSsidConfig(ssid, true);
        }
        return apSsidConfig;
    }

    /**
     * Keys SSIDs by id for lookup by the relation's policy id; null or empty input yields an empty
     * map, and a repeated id keeps the later SSID.
     */
    private Map<String, Ssid> getSsidMapById(List<Ssid> ssids) {
        // 根据policyId对ssid配置列表做map
        Map<String, Ssid> tempSsidMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(ssids)) {
            for (Ssid ssid : ssids) {
                tempSsidMap.put(ssid.getId(), ssid);
            }
        }
        return tempSsidMap;
    }

    /**
     * Holds the time range profile info taken from the message; build() copies it into a new task
     * and sets nothing else.
     */
    public static class ApSsidTimeListenerTaskBuilder {
        private TimerangeProfileMsg.TimerangeProfileInfo timerangeProfileInfo;

        public ApSsidTimeTemplateListenerTask build() throws ValidatorException {
            ApSsidTimeTemplateListenerTask task = new ApSsidTimeTemplateListenerTask();
            task.timerangeProfileInfo = timerangeProfileInfo;

            return task;
        }

        public TimerangeProfileMsg.TimerangeProfileInfo getTimerangeProfileInfo() {
            return timerangeProfileInfo;
        }

        public void setTimerangeProfileInfo(TimerangeProfileMsg.TimerangeProfileInfo timerangeProfileInfo) {
            this.timerangeProfileInfo = timerangeProfileInfo;
        }
    }
}
