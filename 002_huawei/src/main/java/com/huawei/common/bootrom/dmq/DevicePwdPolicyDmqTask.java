/*
 * Reacts to a disabled device password policy by withdrawing bootrom passwords. Every stored
 * bootrom template is rewritten so it holds only its password plus a Remove operation, and the
 * templates are saved. The devices under those templates are then collected, and a Remove-only
 * bootrom config is recorded and pushed to them under one message id per device. The nested
 * builder attaches the policy message and rejects null, and work() runs the handling on that
 * message.
 */
package com.huawei.common.bootrom.dmq;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.device.pwd.policy.message.DevicePwdPolicyDmq;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.bootrom.constants.BootRomConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.bootrom.rev190505.BootromBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.bootrom.rev190505.BootromBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DevicePwdPolicyDmqTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(DevicePwdPolicyDmqTask.class);

    /**
     * Must be set, through the builder, before work() runs, because the handler reads getEnable()
     * on it without a null check.
     */
    private DevicePwdPolicyDmq.DevicePwdPolicyInfo devicePwdPolicy;

    @Override
    public void work() {
        handleNotifyDevicePwdPolicyDisable(devicePwdPolicy);
    }

    /**
     * Bootrom dmq handler.
     *
     * @param policy device pwd policy dmq message
     */
    private void handleNotifyDevicePwdPolicyDisable(DevicePwdPolicyDmq.DevicePwdPolicyInfo policy) {
        LOGGER.info("Received device pwd policy disable message");
        // An enabled policy means there is nothing to remove. This repeats the factory's filter
        // for tasks created by other paths.
        if (policy.getEnable()) {
            return;
        }
        try {
            BusinessConfigTemplateService service = SpringBeanFactory
                    .getBean(BusinessConfigTemplateService.class);
            List<ConfigTemplate> templateList = service.getTemplatesByPolicy(
                    BootRomConstants.BUSINESS_NAME);
            // With no bootrom templates stored, nothing is saved and no device is contacted.
            if (CollectionUtil.isCollectionEmpty(templateList)) {
                return;
            }
            AbstractConfigHandler<?> configHandler =
                    ConfigHandlerFactory.getConfigHandler(BootRomConstants.BUSINESS_NAME);
            List<String> deviceIdList = new ArrayList<>();
            // Templates whose content is not a BootromBusiness are saved unchanged and add no
            // devices.
            for (ConfigTemplate template : templateList) {
                DataObject bootRom = template.getConfigContent();
                if (bootRom instanceof BootromBusiness) {
                    BootromBusiness config = (BootromBusiness) bootRom;
                    // The builder starts empty, so only the password and the Remove operation
                    // survive; every other field of the stored config is dropped.
                    BootromBusinessBuilder builder = new BootromBusinessBuilder();
                    builder.setBootromPwd(config.getBootromPwd());
                    builder.setOperation(OperationBase.Remove);
                    template.setConfigContent(builder.build());
                    // Device ids come from the template's object, its object type parsed from a
                    // string, and its tenant. They are appended without de-duplication, so a
                    // device covered by two templates appears twice.
                    List<String> deviceIdInSite =
                            configHandler.getDeviceIdList(template.getObjectId(),
                                    EConfigObjectType.paserFromString(template.getObjectType()),
                                    template.getTenantId());
                    deviceIdList.addAll(deviceIdInSite);
                }
            }
            // Templates are saved before any device is configured, so the stored Remove state is
            // already written even if the device step below fails.
            service.saveConfigTemplates(templateList);
            removeBootRomForDevices(deviceIdList, configHandler);
        } catch (BaseException e) {
            LOGGER.error("Catch an base exception:", e);
        }
    }

    /**
     * remove bootRom for device
     *
     * @param deviceList    deviceIdList
     * @param configHandler abstract configHandler
     * @throws BusinessException e of type BusinessException
     */
    private void removeBootRomForDevices(List<String> deviceList, AbstractConfigHandler<?> configHandler)
            throws BusinessException {
        // An empty list ends the work without any state update or config push.
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            LOGGER.error("remove BootRom devices list is empty, do no thing.");
            return;
        }

        try {
            // One message id is generated for each device id, and the same map drives both the
            // state update and the config call, so the two steps stay paired per device.
            Map<String, String> messageIdMap =
                    ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
            BootromBusinessBuilder bootromBusinessBuilder = new BootromBusinessBuilder();
            bootromBusinessBuilder.setOperation(OperationBase.Remove);
            // The config state is updated first and the config is sent second. Each call gets a
            // freshly built BootromBusiness that carries only the Remove operation and no
            // password.
            configHandler.updateConfigState(BootRomConstants.BUSINESS_NAME, bootromBusinessBuilder.build(),
                    messageIdMap);
            configHandler.config(messageIdMap, BootRomConstants.BUSINESS_NAME,
                    bootromBusinessBuilder.build(), null);

        } catch (BaseException e) {
            LOGGER.error("Catch an base exception:", e);
            // The BaseException is wrapped in a BusinessException, which the caller's
            // BaseException catch logs.
            throw new BusinessException(e);
        }
    }

    /**
     * DevicePwdPolicyDmqTaskBuilder
     */
    public static final class DevicePwdPolicyDmqTaskBuilder {
        /**
         * Final and set only by the constructor, so build() copies the same message into every
         * task it creates.
         */
        private final DevicePwdPolicyDmq.DevicePwdPolicyInfo devicePwdPolicy;

        /**
         * DevicePwdPolicyDmqTaskBuilder
         *
         * @return DevicePwdPolicyDmqTask
         * @throws ValidatorException e of type ValidatorException
         */
        public DevicePwdPolicyDmqTask build() throws ValidatorException {
            // A null policy is rejected here. The factory catches this ValidatorException, logs
            // it, and returns no task.
            if (devicePwdPolicy == null) {
                throw new ValidatorException("config state reply msg is null.");
            }
            final DevicePwdPolicyDmqTask task = new DevicePwdPolicyDmqTask();
            task.devicePwdPolicy = devicePwdPolicy;
            return task;
        }

        /**
         * DevicePwdPolicyDmqTaskBuilder
         *
         * @param devicePwdPolicy DevicePwdPolicyInfo
         */
        public DevicePwdPolicyDmqTaskBuilder(DevicePwdPolicyDmq.DevicePwdPolicyInfo devicePwdPolicy) {
            this.devicePwdPolicy = devicePwdPolicy;
        }
    }
}
