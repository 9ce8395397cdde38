/*
 * Parses the record's protobuf payload of device-deletion entries and sorts the device ids by
 * type, then removes the matching AC fit configuration. AP ids go to the inherited deleteFitAp,
 * which strips those APs from their controllers' templates. AC and LSW ids go to
 * clearWacDeviceConfig, which locks and deletes those devices' own AcfitBusiness templates and
 * then clears base database links. The record field that work reads is set only by the nested
 * builder.
 */
package com.huawei.common.acfit.dmq;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Task that cleans up AC fit configuration for deleted devices
 */
public class DeviceDeleteConfigTask extends DeviceMgrConfigTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceDeleteConfigTask.class);

    /**
     * Raw message whose value bytes are parsed as a DeviceMgrOper; the builder refuses a null
     * record, so work can read it without a null check.
     */
    private IConsumerRecord<String, byte[]> consumerRecord;

    @Override
    @SneakyThrows
    public void work() {
        // Parsing is outside the try block, and @SneakyThrows lets a parse failure leave work
        // without being declared or logged here.
        List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList =
            DeviceMgrOperMsg.DeviceMgrOper.parseFrom(consumerRecord.value()).getDeviceOperEntityList();
        // An empty entry list ends the task before anything is logged or locked.
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            return;
        }

        LOGGER.info("start to work with deviceDelete.");
        try {
            List<String> fitApDeviceIdList = new ArrayList<>();
            // A set drops repeated controller ids, so each is locked and queried once; AP ids stay
            // in a list and may repeat.
            Set<String> wacDeviceIdList = new HashSet<>();
            for (DeviceMgrOperMsg.DeviceOperEntity operEntity : deviceOperEntityList) {
                DeviceMgrOperMsg.DeviceDeleteEntity device = operEntity.getDeviceDeleteEntity();
                // Type matching ignores case, so "ap" and "Ap" both count as AP; entries of any
                // type other than AP, AC or LSW are ignored.
                if ("AP".equalsIgnoreCase(device.getType())) {
                    fitApDeviceIdList.add(device.getId());
                } else if ("AC".equalsIgnoreCase(device.getType())
                        || "LSW".equalsIgnoreCase(device.getType())) {
                    wacDeviceIdList.add(device.getId());
                }
            }

            // Each branch runs only when it collected ids, and AP cleanup always happens before
            // controller cleanup.
            if (!CollectionUtil.isCollectionEmpty(fitApDeviceIdList)) {
                LOGGER.info("fitApDeviceIdList size is {}", fitApDeviceIdList.size());
                deleteFitAp(fitApDeviceIdList);
            }

            if (!CollectionUtil.isCollectionEmpty(wacDeviceIdList)) {
                clearWacDeviceConfig(wacDeviceIdList);
            }
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("DeviceDeleteConfigTask work error:", e);
        }
    }

    /**
     * Locks every controller's AcfitBusiness template before any read, then loads the matching
     * templates for all ids in one query and deletes them in one call.
     */
    @HWTransactional
    private void clearWacDeviceConfig(Set<String> wacDeviceIdList) throws BaseException {
        LOGGER.info("clearWacDeviceConfig start.wacDeviceIds = {}", wacDeviceIdList);
        for (String wacDeviceId : wacDeviceIdList) {
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(wacDeviceId,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        }
        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> configTemplates = service.getTemplates(Lists.newArrayList(wacDeviceIdList),
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        // Returning here also skips the base database cleanup below, so links are cleared only
        // when at least one template was found and deleted.
        if (CollectionUtil.isCollectionEmpty(configTemplates)) {
            return;
        }

        List<String> templateIdList = new ArrayList<>();
        for (ConfigTemplate configTemplate : configTemplates) {
            templateIdList.add(configTemplate.getId());
        }
        service.deleteTemplate(templateIdList);

        //删除base库的关联关系
        ClearApLinkConfigTask.clearBaseDbFitApLink(Lists.newArrayList(wacDeviceIdList));
    }

    /**
     * Builder of DeviceDeleteConfigTask
     */
    public static final class DeviceDeleteConfigTaskBuilder {
        /**
         * Holds the record until build copies it into a new task.
         */
        private IConsumerRecord<String, byte[]> consumerRecord;

        /**
         * DeviceDeleteConfigTaskBuilder of construtor
         *
         * @param consumerRecord data
         */
        public DeviceDeleteConfigTaskBuilder(IConsumerRecord<String, byte[]> consumerRecord) {
            this.consumerRecord = consumerRecord;
        }

        /**
         * build
         *
         * @return DeviceDeleteConfigTask
         * @throws ValidatorException exception
         */
        public DeviceDeleteConfigTask build() throws ValidatorException {
            // Only null is rejected, despite the message; a non-null record with an empty payload
            // passes and is handled by the empty check in work.
            if (consumerRecord == null) {
                throw new ValidatorException("device delete info list is empty.");
            }

            // Each call makes a new task, and tasks from the same builder share one record.
            DeviceDeleteConfigTask task = new DeviceDeleteConfigTask();
            task.consumerRecord = consumerRecord;
            return task;
        }
    }
}
