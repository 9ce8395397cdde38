/*
 * Assigns a fixed management IP to an LSW device in the background and pushes the resulting
 * management VLAN configuration to it. Callers take the shared instance and call work, which wraps
 * the device and handler in a task and hands it to a static executor: the managed pool if one is
 * found, otherwise a local pool. The task locks the device's MgrvlanBusiness template and stops if
 * that template already holds an IP address. Otherwise it allocates an IP with up to three
 * attempts and raises an alarm with the outcome. With an IP in hand it fills a builder, saves the
 * template, and passes the built config to the handler to record state and then to send it.
 */
package com.huawei.common.mgrvlan;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.properties.CommonPropertiesUtils;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fix.ip.service.model.FixedDeviceInfo;
import com.huawei.campus.fix.ip.service.model.FixedIpDto;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.lsw.lswstaticroute.util.LswStaticRouteApi;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * lsw设备分配IP
 *
 */
public final class LswMgrvlanFixIpWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswMgrvlanFixIpWorkTask.class);

    /**
     * Created eagerly and returned by getInstance; it holds no per-call state, and every task it
     * submits runs on the one static executor.
     */
    private static final LswMgrvlanFixIpWorkTask INSTANCE = new LswMgrvlanFixIpWorkTask();

    private static final int POOLSIZE = 4;

    /**
     * Assigned only in the static block and then read by work; the fallback branch is why it is
     * not assigned in a single expression.
     */
    private static ExecutorService executor;

    static {
        // 获取对应的线程池,如果获取失败进行默认处理，不应该阻止系统启动
        executor = ManagedExecutors.getInstance().getThreadPool("ac_campus", "LswMgrvlanFixIpTask");
        // A missing managed pool is logged and not thrown, so class loading still succeeds; the
        // fallback is a plain fixed pool of POOLSIZE threads.
        if (executor == null) {
            LOGGER.warn("get ThreadPool for LswMgrvlanFixIpWorkTask failed, use default thread");
            executor = Executors.newFixedThreadPool(POOLSIZE);
        }
    }

    public static LswMgrvlanFixIpWorkTask getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once and reports nothing to the caller. If the executor rejects the task, the
     * error is only logged and this call assigns no IP to the device.
     */
    public void work(DeviceEntity deviceEntity, MgrvlanHandler handler) {
        LswMgrvlanFixIpTask task = new LswMgrvlanFixIpTask(deviceEntity, handler);
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            LOGGER.error("work get exception. e = ", e);
        }
    }

    /**
     * One task per device; each task keeps its device and handler in final fields and works only
     * on that device.
     */
    public static class LswMgrvlanFixIpTask implements Runnable {
        /**
         * 10 * 1000 = 10000 ms between failed allocation attempts, so three failures spend about
         * 30 seconds asleep on a pool thread.
         */
        private static final int RETRY_WAIT_TIME = 10 * 1000;

        /**
         * Upper bound on allocation attempts, and also the value failTime must reach for the
         * allocation to count as failed.
         */
        private static final int RETRY_TIME = 3;

        private final DeviceEntity deviceEntity;

        private final MgrvlanHandler handler;

        LswMgrvlanFixIpTask(DeviceEntity deviceEntity, MgrvlanHandler handler) {
            this.deviceEntity = deviceEntity;
            this.handler = handler;
        }

        /**
         * Any BaseException thrown by a later step is caught at the end and logged, so a failure
         * ends the task without reaching the caller. Unchecked exceptions are not caught here.
         */
        @HWTransactional
        @Override
        public void run() {
            try {
                LOGGER.info("LswMgrvlanFixIpTask start. deviceId:{}, device type is {}",
                    deviceEntity.getId(), deviceEntity.getType());

                // The type match ignores case, so "lsw" also qualifies. A device without a group
                // id is skipped because the group id is sent as the site id in the allocation
                // request.
                if (!"LSW".equalsIgnoreCase(deviceEntity.getType())
                    || deviceEntity.getDeviceGroupId() == null) {
                    return;
                }

                BusinessConfigTemplateService templateService =
                    SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
                if (Objects.isNull(templateService)) {
                    LOGGER.error("get template service error.");
                    return;
                }

                // The manage IP is filled in before allocation because convertFixDeviceInfo copies
                // it into the request. This changes the entity that was passed to work.
                if (null == deviceEntity.getManageIp()) {
                    deviceEntity.setManageIp(MgrvlanConvertUtil.getDeviceInfo(deviceEntity.getId()).getManageIp());
                }

                // The lock is keyed by device id and the MgrvlanBusiness identifier, and it is
                // taken before the template is read, checked and later saved.
                templateService.lockTemplate(deviceEntity.getId(),
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness");
                // 如果模板已存在且分配了有效的ip地址，不再重复分配
                Optional<ConfigTemplate> configTemplateOptional = validateConfigTemplate(templateService);
                // Empty means an IP is already configured. The task ends with no allocation and no
                // alarm.
                if (!configTemplateOptional.isPresent()) {
                    return;
                }
                // 分配固定ip
                FixedIpDto fixedIpResult = allocateFixIp();
                // A null result comes from failed or interrupted allocation, and the alarm has
                // already been sent. A DTO without an IP also stops here, leaving the template
                // unsaved.
                if ((fixedIpResult == null) || (fixedIpResult.getIp() == null)) {
                    return;
                }

                reviseMgrVlan(fixedIpResult, configTemplateOptional.get());
                LOGGER.info("LswMgrvlanFixIpTask end.");
            } catch (BaseException e) {
                LOGGER.error("LswMgrvlanFixIpTask has ValidatorException.", e);
            }
        }

        /**
         * Returns empty only when the stored content is a MgrvlanBusiness with a non-null IP. Null
         * content, content of another type, or a freshly built template all go on to allocation.
         */
        private Optional<ConfigTemplate> validateConfigTemplate(BusinessConfigTemplateService templateService) {
            // 没有模板时新建一个
            ConfigTemplate configTemplate = getConfigTemplate(templateService);
            LOGGER.info("get configTemplate value: {}", configTemplate);

            if (configTemplate.getConfigContent() instanceof MgrvlanBusiness) {
                MgrvlanBusiness business = (MgrvlanBusiness) configTemplate.getConfigContent();
                if (business.getIpAddress() != null) {
                    return Optional.empty();
                }
            }
            return Optional.of(configTemplate);
        }

        /**
         * 获取配置模板数据
         *
         * @param configTemplateService 配置模板服务
         * @return 返回配置模板
         */
        private ConfigTemplate getConfigTemplate(BusinessConfigTemplateService configTemplateService) {
            ConfigTemplate configTemplate = null;
            // Queries by device id, DEVICE object type, the MgrvlanBusiness identifier and tenant.
            // Only the first element of the post-call list is used, and any others are ignored.
            CommonResult rpcRes = configTemplateService.getConfigTemplate(deviceEntity.getId(),
                EConfigObjectType.DEVICE.getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                deviceEntity.getTenantId());
            if (!CollectionUtil.isCollectionEmpty(rpcRes.getPostCall())) {
                configTemplate = (ConfigTemplate) rpcRes.getPostCall().get(0);
            }

            // A template that is not found is built in memory only, marked AUTO_CREATE. It is
            // first persisted by saveConfig once an IP has been assigned.
            if (configTemplate == null) {
                configTemplate = new ConfigTemplate();
                configTemplate.setObjectId(deviceEntity.getId());
                configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
                configTemplate.setCreateType(CreateType.AUTO_CREATE);
                configTemplate.setPolicyIdentify(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness");
                configTemplate.setTenantId(deviceEntity.getTenantId());
            }
            return configTemplate;
        }

        /**
         * 修改管理vlan组装和保存
         *
         * @param fixedIpResult 分配到的固定IP
         * @param configTemplate 配置模板
         * @throws BaseException 保存或下发配置失败
         */
        private void reviseMgrVlan(FixedIpDto fixedIpResult, ConfigTemplate configTemplate) throws BaseException {
            // 次数分配ip，从模板中获取原有的数据，如果有则在已有的数据上补充，如果没有重新构造，最后更新模板
            MgrvlanBusinessBuilder deviceMgrvlanBusinessBuilder;
            // Content that is already a MgrvlanBusiness seeds the builder, so fields not set by
            // convertFixIpMgrvlan keep their stored values. Content of any other type is
            // discarded.
            if ((configTemplate.getConfigContent() == null)
                || !(configTemplate.getConfigContent() instanceof MgrvlanBusiness)) {
                deviceMgrvlanBusinessBuilder = new MgrvlanBusinessBuilder();
            } else {
                deviceMgrvlanBusinessBuilder = new MgrvlanBusinessBuilder(
                    (MgrvlanBusiness) configTemplate.getConfigContent());
            }
            convertFixIpMgrvlan(fixedIpResult, deviceMgrvlanBusinessBuilder, deviceEntity);
            MgrvlanBusiness mgrvlanBusiness = deviceMgrvlanBusinessBuilder.build();

            LOGGER.info("LswMgrvlanFixIpTask fixManagementVlanConfigBuilder is {}", mgrvlanBusiness);
            // The template is saved before the handler calls, so the stored template already holds
            // the config being sent. A save failure throws and nothing is sent.
            saveConfig(configTemplate, mgrvlanBusiness);
            List<String> deviceIdList = Collections.singletonList(deviceEntity.getId());
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
                .generateMassageId(deviceIdList);

            // The same message id map, built for this single device, is handed to both handler
            // calls.
            syncConfig(mgrvlanBusiness, messageIdMap);
        }

        /**
         * Example: attempt one throws, the task sleeps 10 s and retryTime and failTime become 1;
         * attempt two succeeds and retryTime jumps to 3. failTime stays at 1, so the success alarm
         * is sent and the DTO is returned.
         */
        private FixedIpDto allocateFixIp() {
            FixedIpDto fixedIpResult = null;
            int retryTime = 0;
            int failTime = 0;
            // A successful call sets retryTime to RETRY_TIME to leave the loop. A failed call
            // sleeps, then increments both counters.
            while (retryTime < RETRY_TIME) {
                try {
                    fixedIpResult = CommonFixedIpRangeUtil.allocateFixIp(convertFixDeviceInfo(deviceEntity));
                    retryTime = RETRY_TIME;
                } catch (BaseException e) {
                    LOGGER.error("retry it later :{}, because allocateFixIp an exception:", retryTime, e);
                    try {
                        Thread.sleep(RETRY_WAIT_TIME);
                    } catch (InterruptedException ex) {
                        LOGGER.error("thread sleep counter an exception", ex);
                        // Restores the interrupt flag and forces failTime to RETRY_TIME, so an
                        // interrupted wait counts as a failure and the loop ends at once.
                        Thread.currentThread().interrupt();
                        failTime = RETRY_TIME;
                        break;
                    }
                    retryTime++;
                    failTime++;
                }
            }
            // failTime reaches 3 only when no attempt succeeded; one alarm is sent either way,
            // type 2 for failure and 1 for success.
            if (failTime == RETRY_TIME) {
                // 申请失败
                MgrVlanAlarmUtil.doAlarm(deviceEntity, 2);
            } else {
                // 申请成功
                MgrVlanAlarmUtil.doAlarm(deviceEntity, 1);
            }
            // Null when no attempt returned a result.
            return fixedIpResult;
        }

        /**
         * 将固定ip的结果转换成管理vlan的下发实体
         */
        private void convertFixIpMgrvlan(FixedIpDto fixedIpResult, MgrvlanBusinessBuilder mgrvlanBusinessBuilder,
            DeviceEntity device) throws BaseException {
            // Switches the device to static addressing. The mask is turned into the value from
            // IpV4Validate.getMaskAddressLength and stored as its string.
            mgrvlanBusinessBuilder.setGetIpAddressMode(MgrvlanBusiness.GetIpAddressMode.Static);
            mgrvlanBusinessBuilder.setIpAddress(fixedIpResult.getIp());
            mgrvlanBusinessBuilder
                .setIpAddressMask(String.valueOf(IpV4Validate.getMaskAddressLength(fixedIpResult.getMask())));
            mgrvlanBusinessBuilder.setGatewayAddress(fixedIpResult.getGwIp());
            mgrvlanBusinessBuilder.setManagementVlanId(fixedIpResult.getVlan());
            // Overrides any old static address flag and VLANIF kept from reused template content.
            mgrvlanBusinessBuilder.setOldConfigStaticAddress(false);
            mgrvlanBusinessBuilder.setOldVlanIf(null);

            // The list is replaced with one holding only the new VLAN, dropping any VLAN ids kept
            // from the old content.
            List<Integer> allConfigedStaticManagementVlanIds = new ArrayList<>();
            allConfigedStaticManagementVlanIds.add(fixedIpResult.getVlan());
            mgrvlanBusinessBuilder.setAllStaticManagementVlanId(allConfigedStaticManagementVlanIds);
            mgrvlanBusinessBuilder.setAutoAddUpstreamPort(true);
            mgrvlanBusinessBuilder.setPvidEnableUpstreamPort(false);
            // Controller address and port come from deployment info and common properties, not
            // from the allocation.
            mgrvlanBusinessBuilder.setControllerIp(IDeployInfoSpi.getInstance().getBusinessIP());
            mgrvlanBusinessBuilder.setControllerPort(CommonPropertiesUtils.getInstance().getAcPort());
            // The route builder is built twice: one copy is embedded in the business and the other
            // goes to the static route API. That call runs before the template is saved, so an
            // exception from it aborts the save.
            StaticRouteBuilder staticRouteBuilder = MgrvlanFixUtil.getStaticRouteBuilder(fixedIpResult);
            mgrvlanBusinessBuilder.setStaticRoute(staticRouteBuilder.build());
            LswStaticRouteApi.handleStaticRoute(staticRouteBuilder.build(), device.getTenantId(), device.getId(),
                EConfigObjectType.DEVICE);

            // Reads the management VLAN id back from the builder and passes it as a string, as the
            // default VLAN for the device's interfaces.
            MgrvlanSetInterfaceUtil.getInstance().setInterfaceDefaultVlan(deviceEntity.getId(),
                deviceEntity.getTenantId(), String.valueOf(mgrvlanBusinessBuilder.getManagementVlanId()), null);
        }

        /**
         * Maps the device into the allocation request; the device group id becomes the site id.
         */
        private FixedDeviceInfo convertFixDeviceInfo(DeviceEntity deviceInfo) {
            FixedDeviceInfo fixedDeviceInfo = new FixedDeviceInfo();
            fixedDeviceInfo.setDeviceId(deviceInfo.getId());
            fixedDeviceInfo.setDeviceName(deviceInfo.getName());
            fixedDeviceInfo.setDeviceEsn(deviceInfo.getEsn());
            fixedDeviceInfo.setSiteId(deviceInfo.getDeviceGroupId());
            fixedDeviceInfo.setTenantId(deviceInfo.getTenantId());
            fixedDeviceInfo.setIp(deviceInfo.getManageIp());
            return fixedDeviceInfo;
        }

        /**
         * Sets the config on the template object it was given, then saves it. A missing service
         * bean throws BusinessException, which stops reviseMgrVlan before syncConfig runs.
         */
        private void saveConfig(ConfigTemplate configTemplate, DataObject config) throws BaseException {
            BusinessConfigTemplateService bussinessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
            if (null == bussinessConfigTemplateService) {
                LOGGER.error("[LswConfigReviseTask] getConfig: can not get bussinessService.");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            configTemplate.setConfigContent(config);
            bussinessConfigTemplateService.saveConfigTemplate(configTemplate);
        }

        /**
         * Records config state first and then sends the config. Both calls get the same
         * identifier, config and message ids, and the last argument of config is null.
         */
        private void syncConfig(MgrvlanBusiness deviceMgrvlanBusiness, Map<String, String> messageIdMap)
            throws BaseException {
            handler.updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                deviceMgrvlanBusiness, messageIdMap);
            // 主动下发
            handler.config(messageIdMap,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                deviceMgrvlanBusiness, null);
        }
    }
}
