/*
 * Reacts to interfaces being removed from a device by withdrawing the static MAC entries bound to
 * those interfaces. The factory builds the task, and the builder must set the interface detail
 * before work runs. work then finds the device's tenant and loads the static MAC policy template
 * that is already stored for the device. From that template it derives two configs: the full list,
 * with affected entries marked Remove, which is saved, and only the Remove entries, which are
 * pushed to the device. Saving happens before the state update and the push.
 */
package com.huawei.lsw.lswstaticmac;

import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.campuscfgservice.IDeviceEntityApi;
import com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstaticmac.model.LswInterfaces;
import com.huawei.lsw.lswstaticmac.model.LswInterfacesDetail;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.LswstaticmacBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.LswstaticmacBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMacBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MQ消息处理Task
 *
 */
public class LswInterfaceChangeListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceChangeListenerTask.class);
    /**
     * The same identifier is used for the config object, the handler lookup, the template lookup,
     * the state update and the push, so all of them address one policy.
     */
    private static final String LSW_STATIC_MAC_POLICY_IDENTIFY =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.LswstaticmacBusiness";
    /**
     * Set only through the builder and never checked for null, so work needs a task built after
     * setLswInterfacesDetail has been called.
     */
    private LswInterfacesDetail lswInterfacesDetail;

    /**
     * LswInterfaceChangeListenerTask bulider
     *
     */
    public static class LswInterfaceChangeListenerTaskBuilder {
        private LswInterfacesDetail lswInterfacesDetail;

        /**
         * The builder hands over its detail reference as is; a builder whose setter was never
         * called yields a task with a null detail.
         */
        public LswInterfaceChangeListenerTask build() {
            LswInterfaceChangeListenerTask task = new LswInterfaceChangeListenerTask();
            task.lswInterfacesDetail = this.lswInterfacesDetail;
            return task;
        }

        public void setLswInterfacesDetail(LswInterfacesDetail lswInterfacesDetail) {
            this.lswInterfacesDetail = lswInterfacesDetail;
        }
    }

    /**
     * An empty interface list ends the task here, so no template is read and nothing is saved or
     * pushed.
     */
    @Override
    public void work() {
        LOGGER.info("LswInterfaceChangeListenerTask start.");
        List<LswInterfaces> lswInterfaces = this.lswInterfacesDetail.getLswInterfaces();
        if (CollectionUtil.isCollectionEmpty(lswInterfaces)) {
            LOGGER.info("LswInterfaces is empty.");
            return;
        }
        processLswStaticMac(this.lswInterfacesDetail);
    }

    /**
     * 处理接口删除变化
     *
     * @param detail 设备信息
     */
    private void processLswStaticMac(LswInterfacesDetail detail) {
        // Only BaseException is caught and logged; any other exception thrown below leaves this
        // method.
        try {
            String deviceId = detail.getDeviceId();
            // 根据deviceId查询租户
            ServiceCommResult<List<DeviceEntity>> tempDeviceResult =
                IDeviceEntityApi.getInstance().getDeviceByIds(Arrays.asList(deviceId));
            // The tenant is found in two steps: the site of the first device returned for the id,
            // then the devices of that site, taking the tenant of the first one.
            List<DeviceEntity> deviceResult =
                IDeviceEntityApi.getInstance().getDeviceByDeviceGroupId(tempDeviceResult.getData().get(0).getSiteId());
            String tenantId = deviceResult.get(0).getTenantId();
            // When the site lookup yields no tenant, the devices read through the stack service
            // are tried; if that also yields none, the method returns before anything is saved or
            // pushed.
            if (null == tenantId) {
                DeviceInfoOnStackService stackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
                List<com.huawei.campus.cfgservice.spi.device.model.DeviceEntity> deviceEntities
                    = stackService.getDevicesInfoByIdsFromYaml(Arrays.asList(deviceId));
                tenantId = CollectionUtil.isCollectionEmpty(deviceEntities) ? null : deviceEntities.get(0).getTenantId();
                if (null == tenantId) {
                    // 不存在纳管设备不下发
                    return;
                }
            }

            // 获取配置删除的LSW静态Mac
            ConfigObject configObject = new ConfigObject();
            configObject.setObjectId(deviceId);
            configObject.setObjectType(EConfigObjectType.DEVICE);
            configObject.setTenantId(tenantId);
            configObject.setPolicyIdentifier(LSW_STATIC_MAC_POLICY_IDENTIFY);

            // 初始化handler
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(LSW_STATIC_MAC_POLICY_IDENTIFY);
            configHandler.setConfigObject(configObject);

            // The template carries the content already stored for this device and policy, and both
            // derived configs are built from it.
            ConfigTemplate configTemplate
                = configHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE, LSW_STATIC_MAC_POLICY_IDENTIFY, tenantId);
            DataObject oldConfig = configTemplate.getConfigContent();

            // 获取需要下发的lsw Mac配置信息
            LswstaticmacBusiness changeConfig = getStaticMacNeedToConfig(detail, oldConfig);
            // 需要保存的配置
            LswstaticmacBusiness totalConfig = getStaticMacNeedToSave(detail, oldConfig);

            // 保存数据库
            configHandler.saveConfig(configTemplate, totalConfig, tenantId);

            // 设备列表和messageID信息
            List<String> deviceList = configHandler.getDeviceIdList(deviceId, EConfigObjectType.DEVICE, tenantId);
            // A message id is generated for each device in the list, and the same map goes to the
            // state update and to the push, so both refer to the same messages.
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
            configHandler.updateConfigState(LSW_STATIC_MAC_POLICY_IDENTIFY, changeConfig, messageIdMap);

            // Adapter parameters are derived from the change config, so they describe only the
            // Remove entries.
            String adapterParams
                = configHandler.getAdapterParams(deviceId, EConfigObjectType.DEVICE.getValue(), changeConfig);
            configHandler.config(messageIdMap, LSW_STATIC_MAC_POLICY_IDENTIFY, changeConfig, adapterParams);

        } catch (BaseException e) {
            // The failure is logged and not rethrown, so work returns normally even when saving or
            // pushing failed.
            LOGGER.error("processLswstaticmac has Exception.", e);
        }
    }

    /**
     * 根据删除的接口查询出已下发配置的静态Mac去删除
     *
     * @param detail 设备删除的接口信息
     * @param oldConfig 当前已下发的lswMc配置
     * @return lsw Mac配置
     */
    private LswstaticmacBusiness getStaticMacNeedToConfig(LswInterfacesDetail detail, DataObject oldConfig) {
        // Builds the delta to push: only the stored entries whose interface was removed, each
        // copied with operation Remove.
        LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder();
        // Stored content of any other type, including null, yields an empty business config, so
        // nothing is marked for removal.
        if (!(oldConfig instanceof LswstaticmacBusiness)) {
            return builder.build();
        }
        LswstaticmacBusiness lswstaticmacBusiness = (LswstaticmacBusiness)oldConfig;
        List<StaticMac> staticMacs = lswstaticmacBusiness.getStaticMac();
        if (CollectionUtil.isCollectionEmpty(staticMacs)) {
            return builder.build();
        }

        // 获取删除接口的名称集合
        List<String> lswInterfaceNameList =
            detail.getLswInterfaces().stream().map(LswInterfaces::getInterfaceName).collect(Collectors.toList());

        List<StaticMac> changeList = new ArrayList<>();
        for (StaticMac mac : staticMacs) {
            // The match is an exact string comparison, for example stored entries on GE0/0/1 and
            // GE0/0/2 with GE0/0/1 removed give one change entry, the GE0/0/1 copy set to Remove.
            if (lswInterfaceNameList.contains(mac.getInterfaceName())) {
                StaticMacBuilder staticMacBuilder = new StaticMacBuilder(mac);
                staticMacBuilder.setOperation(OperationBase.Remove);
                changeList.add(staticMacBuilder.build());
            }
        }

        builder.setStaticMac(changeList);
        return builder.build();
    }

    /**
     * 删除接口对应的配置为Remove 其余保持不变
     *
     * @param detail 设备信息
     * @param oldConfig 当前Lsw Mac已经下发配置
     * @return lsw Mac配置
     */
    private LswstaticmacBusiness getStaticMacNeedToSave(LswInterfacesDetail detail, DataObject oldConfig) {
        // Unlike the push delta, this keeps every stored entry and only changes the operation of
        // matched ones, so the saved config still lists the entries that were removed.
        LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder();
        if (!(oldConfig instanceof LswstaticmacBusiness)) {
            return builder.build();
        }
        LswstaticmacBusiness lswstaticmacBusiness = null;
        lswstaticmacBusiness = (LswstaticmacBusiness) oldConfig;

        // 获取删除接口的名称集合
        List<String> lswInterfaceNameList =
            detail.getLswInterfaces().stream().map(LswInterfaces::getInterfaceName).collect(Collectors.toList());
        List<StaticMac> staticMacs = lswstaticmacBusiness.getStaticMac();
        List<StaticMac> changeList = new ArrayList<>();
        // With no stored entries, an empty list is still set, so the saved config has an empty
        // static MAC list.
        if (!CollectionUtil.isCollectionEmpty(staticMacs)) {
            for (StaticMac mac : staticMacs) {
                StaticMacBuilder staticMacBuilder = new StaticMacBuilder(mac);
                // Using the earlier example, the result holds two entries: GE0/0/1 set to Remove
                // and GE0/0/2 with its stored operation unchanged.
                if (lswInterfaceNameList.contains(mac.getInterfaceName())) {
                    staticMacBuilder.setOperation(OperationBase.Remove);
                }
                changeList.add(staticMacBuilder.build());
            }
        }
        builder.setStaticMac(changeList);
        return builder.build();
    }
}
