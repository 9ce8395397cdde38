/*
 * Turns messages from the stack topic into work tasks that rewrite a device's interface group
 * speed configuration template when a stack device is converted. buildConfigTask decodes the
 * record bytes as UTF-8 JSON, and only a "type" of "convert" yields a StackConvertListenerTask
 * built from the "data" field; any other type yields null. The task's work method checks the model
 * and its ID. updateConfigTempLate then locks the template of the LswIfGroupSpeedBusiness kind for
 * that ID, loads the first match, moves the slots owned by the stack ID to the first member ID and
 * saves the rebuilt content.
 */
package com.huawei.lsw.ifgroupspeed.task;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.lsw.ifgroupspeed.task.model.StackDeviceModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.LswIfGroupSpeedBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.LswIfGroupSpeedBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.Slot;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.SlotBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * dmq的消费者工厂
 *
 */
public class IfGroupSpeedStackListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    /**
     * logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(IfGroupSpeedStackListenerTaskFactory.class);

    /**
     * 堆叠主题
     */
    private static final String STACK_MESSAGE_TOPIC = "topic_campus_device_stack";
    /**
     * Value of the message "type" field that selects the conversion task; equals is called on the
     * constant, so a missing type gives false instead of an exception.
     */
    private static final String OPERATE_CONVERT = "convert";

    /**
     * 获取主题列表
     *
     * @return 主题列表
     */
    public static Collection<String> getTopicList() {
        // Only the stack topic is listened to, and the list returned is fixed-size.
        return Arrays.asList(STACK_MESSAGE_TOPIC);
    }

    /**
     * @param mqRecord mqRecord
     * @return 返回task
     */
    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> mqRecord) throws BusinessException {
        // 传递过来的堆叠设备实体
        String stackDeviceOpertionEntity = new String(mqRecord.value(), StandardCharsets.UTF_8);
        JSONObject jsonObject = JSONObject.parseObject(stackDeviceOpertionEntity);
        String operate = jsonObject.getString("type");
        if (OPERATE_CONVERT.equals(operate)) {
            // The "data" field is read back as text and parsed a second time, with Gson, into
            // StackDeviceModel.
            StackDeviceModel model = GeneralConstants.GSON.fromJson(
                jsonObject.getString("data"), StackDeviceModel.class);
            return new StackConvertListenerTask(model);
        }
        // Any other type gives null, so no task is built for that record.
        return null;
    }


    /**
     * 接口组速率堆叠转换处理
     */
    static class StackConvertListenerTask extends ConsumerWorkTask {
        /**
         * Set once at construction; Gson gives null here when the "data" field is absent, which
         * work checks before use.
         */
        private final StackDeviceModel stackDeviceModel;

        /**
         * constructor
         *
         * @param stackDeviceModel stackDeviceModel
         */
        StackConvertListenerTask(StackDeviceModel stackDeviceModel) {
            this.stackDeviceModel = stackDeviceModel;
        }

        /**
         * work
         */
        @Override
        public void work() {
            // Stops with an error log when there is no model or no stack ID, since that ID selects
            // both the template and the slots to move.
            if (null == stackDeviceModel || null == stackDeviceModel.getId()) {
                LOGGER.error("stackDeviceModel or id is null.");
                return;
            }
            final String deviceId = stackDeviceModel.getId();
            updateConfigTempLate(deviceId);
        }

        /**
         * Every exit other than the final update leaves the template unchanged: an empty template
         * list, content of another type or an empty slot list each end with an error log.
         */
        @HWTransactional
        private void updateConfigTempLate(String deviceId) {
            try {
                final BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(
                    BusinessConfigTemplateService.class);
                final String name = LswIfGroupSpeedBusiness.class.getName();
                // The template is locked by device ID and template class name before it is read,
                // so the read, rebuild and update below follow the lock.
                ConfigFrameworkCommonUtil.getInstance().lockTemplate(deviceId, name);
                // Templates are looked up by device ID, the literal "device" and the same class
                // name that was used for the lock.
                List<ConfigTemplate> templates = templateService.getConfigTemplates(deviceId, "device", name);
                if (CollectionUtil.isCollectionEmpty(templates)) {
                    LOGGER.error("templates is empty.");
                    return;
                }
                // Only the first template is rewritten; any further ones are left as they are.
                ConfigTemplate configTemplate = templates.get(0);
                DataObject dataObject = configTemplate.getConfigContent();
                if (!(dataObject instanceof LswIfGroupSpeedBusiness)) {
                    LOGGER.error("instanceof false.");
                    return;
                }
                LswIfGroupSpeedBusiness oldConfig = (LswIfGroupSpeedBusiness) dataObject;
                if (CollectionUtil.isCollectionEmpty(oldConfig.getSlot())) {
                    LOGGER.error("oldConfig.getSlot() is empty.");
                    return;
                }
                // A fresh builder is used, so the saved content carries only the slot list built
                // below.
                final LswIfGroupSpeedBusinessBuilder businessBuilder = new LswIfGroupSpeedBusinessBuilder();
                List<Slot> slots = new ArrayList<>();
                // 堆叠设备的slot改为挂到第一个成员设备ID下
                oldConfig.getSlot().forEach(slot -> {
                    // Example: with stack ID "S1" and member IDs ["M1","M2"], a slot on "S1" is
                    // copied with device ID "M1", a slot on "X" is kept as it is, and the slot
                    // order is unchanged.
                    if (slot.getDeviceId().equals(deviceId)) {
                        final SlotBuilder builder = new SlotBuilder(slot);
                        builder.setDeviceId(stackDeviceModel.getMemberIds().get(0));
                        slots.add(builder.build());
                    } else {
                        slots.add(slot);
                    }
                });
                configTemplate.setConfigContent(businessBuilder.setSlot(slots).build());
                templateService.updateTemplateConfig(configTemplate);
            } catch (BaseException exception) {
                LOGGER.error("updateConfigTempLate exception:", exception);
            }
        }
    }
}
