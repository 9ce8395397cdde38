/*
 * Reacts to a changed RADIUS server profile by rewriting and pushing the SSID configuration of
 * each apssid policy related to it. The builder stores the profile info taken from the queue
 * message. work() then looks up profile relations by that profile id. For each relation whose
 * identifier is "apssid", it loads the stored template, finds the SSID whose id equals the
 * relation's policy id and merges in the RADIUS fields. It then saves the merged full
 * configuration and sends the change to the devices under the policy object. Saving comes before
 * the sync-state update and delivery, so the template already holds the new config if delivery
 * then throws.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.ap.apssid.listener.converter.RadiusMsg2ConfigConverter;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.profile.common.dmq.RadiusServerProfileMsg;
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
 * ApSsidRadiusListenerTask
 * ApSsid Radius模板变更时监听处理
 * 对AP下发radius相关信息
 *
 */
public class ApSsidRadiusListenerTask extends ConsumerWorkTask {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidRadiusListenerTask.class);

    /**
     * APSSID
     */
    private static final String APSSID = "apssid";

    /**
     * RadiusServerProfileInfo
     */
    private RadiusServerProfileMsg.RadiusServerProfileInfo radiusServerProfileInfo;

    /**
     * Rewrites the SSID config of each apssid policy bound to the changed RADIUS server profile,
     * saves it to the template, then pushes it to the devices under the policy object. A
     * BaseException on one relation is logged and the remaining relations are still handled in
     * this run.
     */
    @Override
    public void work() {
        // Relations are looked up by the profile id from the message; a null profile info makes
        // this line throw, so the builder must have been given one.
        List<ProfileRelEntity> entitys = IProfileRelApi.getInstance()
            .getProfileRelByTemplateId(radiusServerProfileInfo.getId());
        // A profile bound to no relation ends the task without touching any template or device.
        if (CollectionUtil.isCollectionEmpty(entitys)) {
            return;
        }
        for (ProfileRelEntity entity : entitys) {
            // Only relations whose policy identifier is exactly "apssid" are handled; the
            // comparison is case-sensitive and a null identifier is skipped.
            if (!APSSID.equals(entity.getPolicyIdentify())) {
                continue;
            }
            try {
                // The handler is chosen from the relation's own policy identifier, which at this
                // point is always "apssid".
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
                // The stored content is cast to ApSsids, so the apssid handler's template must
                // hold that type; with no stored content the list is null and the map below ends
                // up empty.
                List<Ssid> apSsidList = null == oldConfig ? null : ((ApSsids) oldConfig).getSsid();
                Map<String, Ssid> ssidMap = getSsidMapById(apSsidList);
                // 根据policyId找出这条ssidConfig
                Ssid ssid = ssidMap.get(entity.getPolicyId());
                // When no stored SSID matches the policy id, ssid is null and the body stays an
                // empty ApSsidConfig that the converter fills from the message alone.
                body = setBody(body, ssid);
                // 消息转成ssid配置
                RadiusMsg2ConfigConverter.getInstance()
                    .convertRadiusMsg2Config(radiusServerProfileInfo, entity, body, ssid);
                // 获取序列化配置
                DataObject changeConfig = configHandler.convertToChangeConfig(body, oldConfig);
                // 获取全量配置
                DataObject totalConfig = configHandler.convertToSaveDbConfig(changeConfig, oldConfig);
                // 更新模板
                configHandler.saveConfig(configTemplate, totalConfig, entity.getTenantId());
                // 获取设备ID，逐设备做配置
                List<String> deviceList = configHandler.getDeviceIdList(entity.getObjectId(),
                    EConfigObjectType.paserFromString(entity.getObjectType()), entity.getTenantId());
                // One message id per device; the same map feeds the sync-state update and the
                // delivery below, so each recorded state matches a sent message.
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
                // Logged with the relation's policy id and full stack trace; the loop moves on,
                // and relations handled before this one keep their saved and delivered config.
                LOGGER.error("[RadiusTemplateNotificationListenerImpl] onRadiusTemplateChanged BaseException, policyId:{}",
                    entity.getPolicyId(), e);
            }
        }
    }

    /**
     * Returns a body built from the stored SSID with the true flag when one exists, otherwise
     * returns the given empty body unchanged; the RADIUS converter fills the result afterwards.
     */
    private ApSsidConfig setBody(ApSsidConfig apSsidConfig, Ssid ssid) {
        // 对DB中有的直接设置
        if (null != ssid) {
            return new ApSsidConfig(ssid, true);
        }
        return apSsidConfig;
    }

    /**
     * Indexes SSIDs by their id, which is matched against the relation's policy id; a null or
     * empty list yields an empty map, never null.
     */
    private Map<String, Ssid> getSsidMapById(List<Ssid> ssids) {
        // 根据policyId对ssid配置列表做map
        Map<String, Ssid> tempSsidMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(ssids)) {
            for (Ssid ssid : ssids) {
                // Duplicate ids keep the last entry: for ids [a, b, a] the map holds two keys and
                // a maps to the third element.
                tempSsidMap.put(ssid.getId(), ssid);
            }
        }
        return tempSsidMap;
    }

    /**
     * Collects the RADIUS profile info before a task is created; each build() call returns a new
     * task sharing the same profile info reference.
     */
    public static class ApSsidRadiusListenerTaskBuilder {
        private RadiusServerProfileMsg.RadiusServerProfileInfo radiusServerProfileInfo;

        public ApSsidRadiusListenerTask build() throws ValidatorException {
            ApSsidRadiusListenerTask task = new ApSsidRadiusListenerTask();
            task.radiusServerProfileInfo = radiusServerProfileInfo;
            return task;
        }

        public RadiusServerProfileMsg.RadiusServerProfileInfo getRadiusServerProfileInfo() {
            return radiusServerProfileInfo;
        }

        public void setRadiusServerProfileInfo(RadiusServerProfileMsg.RadiusServerProfileInfo radiusServerProfileInfo) {
            this.radiusServerProfileInfo = radiusServerProfileInfo;
        }
    }
}
