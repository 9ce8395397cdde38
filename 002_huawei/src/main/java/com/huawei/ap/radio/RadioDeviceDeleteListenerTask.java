/*
 * Handles a device-management message listing deleted devices. Each deletion that has a site id is
 * sent to eSight. Deletions under a center AP are then grouped, so that center AP's radio
 * configuration can be pushed again with Remove entries for the deleted devices' radios. work
 * parses the record, buildDeviceGroupMap fills two maps that syncRemoveConfig reads together, and
 * syncRemoveConfig sends one config sync per center AP found under a group-radio template. The
 * nested builder creates the task and sets the consumer record that work reads.
 */
package com.huawei.ap.radio;

import com.google.common.collect.Lists;
import com.huawei.ap.radio.util.SyncToEsightUtil;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RadioBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadioDeviceDeleteListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadioDeviceDeleteListenerTask.class);

    /**
     * The raw protobuf bytes of a DeviceMgrOper message, set by the builder and parsed at the
     * start of work.
     */
    private IConsumerRecord<String, byte[]> consumerRecord;

    /**
     * SneakyThrows lets the checked exception from parseFrom leave work without a throws clause.
     * It is raised before the try, so the BaseException handler never sees it.
     */
    @SneakyThrows
    @Override
    public void work() {
        List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList =
                DeviceMgrOperMsg.DeviceMgrOper.parseFrom(consumerRecord.value()).getDeviceOperEntityList();

        // 没有设备操作信息时不下发配置
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            return;
        }

        try {
            // sync deleted devices to esight
            for (DeviceMgrOperMsg.DeviceOperEntity deviceEntity : deviceOperEntityList) {
                // Each entity is sent alone, in its own one-element list. Entities with an empty
                // site id skip eSight but still go through the center AP grouping below.
                DeviceMgrOperMsg.DeviceDeleteEntity deviceDelEntity = deviceEntity.getDeviceDeleteEntity();
                if (StringUtil.isNotEmpty(deviceDelEntity.getSiteId())) {
                    SyncToEsightUtil.sendDeviceDeleteDmqToEsight(Lists.newArrayList(deviceDelEntity));
                }
            }

            // The first map goes from center AP id to its deleted devices, and the second from
            // center site id to its center AP ids. Both are filled by buildDeviceGroupMap.
            Map<String, List<DeviceMgrOperMsg.DeviceDeleteEntity>> centerDeviceMap = new HashMap<>();
            Map<String, Set<String>> deviceGroupMap = new HashMap<>();
            buildDeviceGroupMap(centerDeviceMap, deviceOperEntityList, deviceGroupMap);

            LOGGER.info("reconfig center ap list is {}", centerDeviceMap.keySet());

            // 删除集群设备
            if (!centerDeviceMap.isEmpty()) {
                syncRemoveConfig(deviceGroupMap, centerDeviceMap);
            }
        } catch (BaseException e) {
            // Errors from the template lookup or the config sync are logged and not rethrown. The
            // eSight sends made above stay sent.
            LOGGER.error("Radio business reconfig failed or device remove error ", e);
        }
    }

    /**
     * Groups only the deletions whose center AP has both a center device id and a center site id.
     * Example: D1 and D2 under C1 at site S, and D3 under C2 at site S, give deviceGroupMap {S:
     * {C1, C2}} and centerDeviceMap {C1: [D1, D2], C2: [D3]}.
     */
    private void buildDeviceGroupMap(Map<String, List<DeviceMgrOperMsg.DeviceDeleteEntity>> centerDeviceMap,
                                     List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList,
                                     Map<String, Set<String>> deviceGroupMap) {
        for (DeviceMgrOperMsg.DeviceOperEntity deviceOperEntity : deviceOperEntityList) {
            DeviceMgrOperMsg.Centerap centerAp =
                    deviceOperEntity.getDeviceDeleteEntity().getCenterap();
            if (centerAp != null && !StringUtil.isStringEmpty(centerAp.getCenterDeviceId())
                    && !StringUtil.isStringEmpty(centerAp.getCenterSiteId())) {
                if (deviceGroupMap.containsKey(centerAp.getCenterSiteId())) {
                    deviceGroupMap.get(centerAp.getCenterSiteId()).add(centerAp.getCenterDeviceId());
                } else {
                    Set<String> centerIdSet = new HashSet<>();
                    centerIdSet.add(centerAp.getCenterDeviceId());
                    deviceGroupMap.put(centerAp.getCenterSiteId(), centerIdSet);
                }
                if (centerDeviceMap.containsKey(centerAp.getCenterDeviceId())) {
                    centerDeviceMap.get(centerAp.getCenterDeviceId()).add(deviceOperEntity.getDeviceDeleteEntity());
                } else {
                    List<DeviceMgrOperMsg.DeviceDeleteEntity> deviceList = new ArrayList<>();
                    deviceList.add(deviceOperEntity.getDeviceDeleteEntity());
                    centerDeviceMap.put(centerAp.getCenterDeviceId(), deviceList);
                }
            }
        }
    }

    /**
     * Wraps one consumer record into a delete task. build rejects a null record with
     * ValidatorException, which RadioDeviceMgrListenerTaskFactory rewraps as a BusinessException.
     */
    public static class CalibrateDeviceDeleteListenerTaskBuilder {
        private IConsumerRecord<String, byte[]> consumerRecord;

        public ConsumerWorkTask build() throws ValidatorException {
            if (consumerRecord == null) {
                throw new ValidatorException("device delete info list is empty.");
            }
            RadioDeviceDeleteListenerTask task = new RadioDeviceDeleteListenerTask();
            task.consumerRecord = consumerRecord;
            return task;
        }

        public CalibrateDeviceDeleteListenerTaskBuilder(IConsumerRecord<String, byte[]> consumerRecord) {
            this.consumerRecord = consumerRecord;
        }
    }

    /**
     * Fetches the group-radio templates for all center site ids in one call. The objectId of each
     * template is used as a key into deviceGroupMap, so it has to be one of the requested site
     * ids. If no template is returned, nothing is synced even though deletions were grouped.
     */
    private void syncRemoveConfig(Map<String, Set<String>> deviceGroupMap,
                                  Map<String, List<DeviceMgrOperMsg.DeviceDeleteEntity>> centerDeviceMap)
            throws BaseException {
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);

        // 获得配置模板
        List<ConfigTemplate> configTemplateList =
                businessConfigTemplateService.getTemplates(new ArrayList<>(deviceGroupMap.keySet()),
                        EPolicyIdentify.getPolicyIdentifyValue("groupradio"));
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            return;
        }

        for (ConfigTemplate config : configTemplateList) {
            for (String centerApId : deviceGroupMap.get(config.getObjectId())) {
                // A fresh builder is made for each center AP, so the Remove entries added for one
                // center AP never reach another center AP's sync.
                RadiosBussinessBuilder radiosBussinessBuilder =
                        ApRadioUtil.convertGroupRadioToDeviceRadio(null,
                                (GroupradiosBussiness) config.getConfigContent());
                // Makes sure a list exists, so the Remove entries below have somewhere to be
                // appended.
                if (CollectionUtils.isEmpty(radiosBussinessBuilder.getRadio())) {
                    radiosBussinessBuilder.setRadio(new ArrayList<>());
                }
                // Each deleted device adds two Remove radios, one for interface suffix /0/0 and
                // one for /0/1, each with a newly generated name.
                for (DeviceMgrOperMsg.DeviceDeleteEntity removeDevice : centerDeviceMap.get(centerApId)) {
                    RadioBuilder radioBuilder1 = new RadioBuilder();
                    radioBuilder1.setOperation(OperationBase.Remove);
                    radioBuilder1.setName(UUIDUtil.generateUuid());
                    radioBuilder1.setRadioSupport(true);
                    radioBuilder1.setInterfaceName(
                            getDistriInterfaceName(removeDevice.getEsn(), "/" + 0 + "/" + 0));

                    RadioBuilder radioBuilder2 = new RadioBuilder();
                    radioBuilder2.setOperation(OperationBase.Remove);
                    radioBuilder2.setName(UUIDUtil.generateUuid());
                    radioBuilder2.setRadioSupport(true);
                    radioBuilder2.setInterfaceName(
                            getDistriInterfaceName(removeDevice.getEsn(), "/" + 0 + "/" + 1));

                    radiosBussinessBuilder.getRadio().add(radioBuilder1.build());
                    radiosBussinessBuilder.getRadio().add(radioBuilder2.build());
                }

                // 缓存(AP设备id，messageId)
                Map<String, String> messageIdMap = new HashMap<>();
                // A new message id is made for each center AP and stored under that center AP id
                // in a one-entry map, which is passed to synconfig.
                String messageId = "DEVICECONFIG_" + UUIDUtil.generateUuid();
                LOGGER.info("start synconfig,centerApId ={},messageId= {},radiosBussiness={}", centerApId, messageId,
                        radiosBussinessBuilder.build());
                messageIdMap.put(centerApId, messageId);
                BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
                // Sends the group-derived radios plus the Remove entries as one RadiosBussiness,
                // named by its fully qualified class name.
                businessConfigService.synconfig(messageIdMap,
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness"
                        ,radiosBussinessBuilder.build(), null);
            }
        }
    }

    /**
     * Joins the fixed prefix, the ESN and the suffix. For example, ESN ABC123 with "/0/1" gives
     * wlan-radioSNABC123/0/1.
     */
    private String getDistriInterfaceName(String esn, String radioType) {
        StringBuilder strBuilder = new StringBuilder("wlan-radio").append(
                "SN").append(esn).append(radioType);
        return strBuilder.toString();
    }

}
