/*
 * When a device's uplink port changes, this queue-consumer task resends its device group's
 * firewall DNS configuration to that device. work() takes the message set through the nested
 * builder and looks up the device. It fetches the group's FW_DNS templates and stops early unless
 * the first template's content has dynamic set to true. It then marks the DNS configuration state
 * as being updated and queues an asynchronous deploy of the same content, using one freshly
 * generated message ID for both. A BaseException at any step is logged and not rethrown.
 */
package com.huawei.fw.fwdns;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.uplinkport.model.UplinkPortChangeMsgDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lombok.Setter;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.FwdnsBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The uplink port state changed DNS task
 *
 */
public class FwDnsUplinkPortChangeTask extends ConsumerWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwDnsUplinkPortChangeTask.class);

    /**
     * Set only by the builder's build(); work() logs and returns when it is null.
     */
    private UplinkPortChangeMsgDmq.UplinkPortChangeMsg uplinkPortChangeMsg;

    @Override
    public void work() {
        LOGGER.info("FwDnsUplinkPortChangeTask start.");
        try {
            if (null == uplinkPortChangeMsg) {
                LOGGER.error("UplinkPortChangeMsg is null.");
                return;
            }

            // The device is looked up by the ID carried in the message; a null result ends the
            // task.
            DeviceEntity device = CommonUtil.getDeviceEntity(uplinkPortChangeMsg.getDeviceId());
            if (null == device) {
                LOGGER.error("Failed to query device info, can not deploy nat for uplink port change.");
                return;
            }

            String policyIdentify = EPolicyIdentify.FW_DNS.getValue();
            // Templates are looked up at device-group level for the device's own group and tenant,
            // not for the device itself.
            List<ConfigTemplate> configTemplates = CommonUtil
                    .getTemplate(device.getDeviceGroupId(), EConfigObjectType.DEVICE_GROUP.getValue(), policyIdentify,
                            device.getTenantId());
            if (CollectionUtil.isCollectionEmpty(configTemplates)) {
                LOGGER.info("ConfigTemplate is empty.");
                return;
            }

            // Only the first template is used; any further templates are ignored.
            DataObject dataObject = configTemplates.get(0).getConfigContent();
            if (null == dataObject) {
                LOGGER.info("DataObject is null.");
                return;
            }

            // The cast assumes FW_DNS template content is FwdnsBusiness; any other type throws
            // ClassCastException, which is not a BaseException and so is not caught below.
            FwdnsBusiness fwdnsBusiness = (FwdnsBusiness) dataObject;
            // A null flag counts as false; checking null first avoids an unboxing
            // NullPointerException on the second test.
            if (null == fwdnsBusiness.isDynamic() || !fwdnsBusiness.isDynamic()) {
                LOGGER.info("Dynamic is false.");
                return;
            }

            // The same ID goes into both the state update and the deploy input, so the state
            // record can be matched to the deploy request.
            String messageId = CommonUtil.generateMessageId();

            LOGGER.info("fwdns onIntUplinkPortChange messageId:{}", messageId);

            //fw 出口接口变化时候要去修改状态
           updateDnsConfigState(device, messageId, policyIdentify);

            ConfigInput input = new ConfigInput();
            NormalizedNodeJsonService noService = SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
            // The deployed payload is the same template content, converted under the FW_DNS policy
            // identifier.
            input.setConfig(noService.convertTo(policyIdentify, dataObject));
            input.setDeviceId(device.getId());
            input.setMessageId(messageId);
            input.setPolicyIdentifier(policyIdentify);
            // Asynchronous: work() returns without waiting for the device's result.
            ConfigDeployUtil.asynEditConfig(input);
        } catch (BaseException e) {
            LOGGER.error("Failed to refresh DNS Policy for FW uplink port changed.", e);
        }
    }

    /**
     * Builds a single state record for this device with one feature item named "fwdns", stored
     * under the policy identifier. UUID.fromString throws IllegalArgumentException if the device
     * or group ID is not in UUID form, and the catch in work() does not handle it.
     */
    private void updateDnsConfigState(DeviceEntity device, String messageId, String policyIdentify) {
        ConfigStateModel configState = new ConfigStateModel();
        configState.setDeviceId(UUID.fromString(device.getId()));
        configState.setTenantId(device.getTenantId());
        configState.setDeviceGroupId(UUID.fromString(device.getDeviceGroupId()));
        configState.setDeviceType(device.getType());
        configState.setEsn(device.getEsn());
        configState.setDeviceName(device.getName());
        configState.setMessageId(messageId);
        Set<ConfigFeatureItemStateModel> dnsItemSet = new HashSet<>();
        ConfigFeatureItemStateModel featureItem = new ConfigFeatureItemStateModel();
        featureItem.setName("fwdns");
        featureItem.setOperation(2);
        dnsItemSet.add(featureItem);
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        configStateMap.put(policyIdentify, dnsItemSet);
        configState.setConfigState(configStateMap);
        List<ConfigStateModel> configStateList = new ArrayList<>();
        configStateList.add(configState);
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        configStateService.deployConfigStateListUpdate(configStateList);
    }


    /**
     * get uplinkPortChangeMsg
     *
     * @return UplinkPortChangeMsg uplinkPortChangeMsg
     */
    public UplinkPortChangeMsgDmq.UplinkPortChangeMsg getUplinkPortChangeMsg() {
        return uplinkPortChangeMsg;
    }

    /**
     * Uplink configuration builder
     */
    @Setter
    public static class FwDnsUplinkPortChangeTaskTaskBuilder {

        private UplinkPortChangeMsgDmq.UplinkPortChangeMsg uplinkPortChangeMsg;

        /**
         * Uplink configuration builder
         *
         * @return FwDnsUplinkPortChangeTask
         * @throws ValidatorException ValidatorException
         */
        public FwDnsUplinkPortChangeTask build() throws ValidatorException {
            // No check is made here; a null message is carried into the task and handled when
            // work() runs.
            FwDnsUplinkPortChangeTask task = new FwDnsUplinkPortChangeTask();
            task.uplinkPortChangeMsg = uplinkPortChangeMsg;
            return task;
        }
    }
}
