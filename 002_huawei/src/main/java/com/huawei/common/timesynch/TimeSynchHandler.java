/*
 * Handles time-synch configuration for devices and device groups, as registered by the annotation
 * below; only config does real work. config takes the device ids from the message map, loads their
 * device entities and hands them to a TimeSynchConfigTask on a managed thread pool, so devices are
 * configured after config returns. The view and change conversions return null, the failed-config
 * conversion returns an empty business object, and validator rejects every modification.
 */
package com.huawei.common.timesynch;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.timezone.TimeSynchConfigTask;
import com.huawei.common.timezone.model.TimeSynchConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timesynch.rev160420.TimesynchBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The businessIdentify string is the same literal that TimeSyncConfigUtil.updateToDeploying uses
 * as the key of its state map.
 */
@BusinessConfig(name = "timesynch",
    businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timesynch.rev160420.TimesynchBusiness",
    neTypes = BusinessConfig.NeTypeEnum.COMMON,
    objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class TimeSynchHandler extends AbstractConfigHandler<TimeSynchConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeSynchHandler.class);

    /**
     * 获取当前模块界面config模型
     *
     * @return 界面config
     */
    public Class<?> getUiConfigClass() {
        // Returns the UI model class, which is also this handler's generic type parameter.
        return TimeSynchConfig.class;
    }

    /**
     * convert dataobject to customer-view dataobject
     *
     * @param changeConfig change-model param
     * @param queryParam query filter attribute
     * @return result
     * @throws BaseException exception
     */
    @Override
    public Object convertToView(DataObject changeConfig, MultivaluedMap<String, String> queryParam)
        throws BaseException {
        // Returns null for every input; the change model and query parameters are ignored.
        return null;
    }

    /**
     * 获取配置项列表
     *
     * @param changeConfig change model
     * @return null
     * @throws BaseException exception
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Returns null, so this handler supplies no config item list.
        return null;
    }

    /**
     * main config method
     *
     * @param messageIdMap key:deviceId, value:messageId
     * @param featureIdentify EPolicyIdentify
     * @param changeConfig change model
     * @param transcendInfo custom param
     * @throws BaseException exception
     */
    @Override
    public void config(Map<String, String> messageIdMap, String featureIdentify,
        DataObject changeConfig, String transcendInfo) throws BaseException {
        LOGGER.info("[TimeSynchHandler]config start.");
        // Returning here, before the thread pool lookup, means a null or empty map never creates a
        // task.
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            LOGGER.info("No device will be timeSynchConfig!");
            return;
        }

        // The pool is looked up on every call. If it is missing, the request is only logged and
        // dropped; the caller sees a normal return.
        ExecutorService executor = ManagedExecutors.getInstance()
                .getThreadPool("ac_campus", "timeSynchConfig");
        if (null == executor) {
            LOGGER.error("[TimeSynchHandler]failed to get timeSynchConfig ExecutorService.");
            return;
        }

        // Only the keys (device ids) are used. The message ids in the map values are not passed on
        // to the task.
        List<String> deviceIdList = ConfigFrameworkCommonUtil.getInstance().setToList(messageIdMap.keySet());
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        // If no device entities come back, nothing is scheduled and the method returns normally.
        List<DeviceEntity> devices = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(deviceIdList);
        if (CollectionUtil.isCollectionEmpty(devices)) {
            LOGGER.warn("[TimeSynchHandler]getDevicesInfoByIdsFromYaml failed.");
            return;
        }
        // The task filters and configures the devices on the pool thread. Exceptions raised there
        // are caught and logged inside TimeSynchConfigTask.config, so they never reach this
        // caller.
        TimeSynchConfigTask act = new TimeSynchConfigTask(devices);
        executor.execute(act);
    }

    /**
     * convert to fail dataobject
     *
     * @param changeConfig change-config
     * @param failedStates failed states
     * @param operatetionType config type
     * @return change-config
     * @throws BaseException exception
     */
    @Override
    public DataObject convertToFailedConfig(DataObject changeConfig,
        List<FeatureItemStateContent> failedStates, String operatetionType) throws BaseException {
        // Builds an empty business object; changeConfig, failedStates and the operation type are
        // all ignored.
        TimesynchBusinessBuilder businessBuilder = new TimesynchBusinessBuilder();
        return businessBuilder.build();
    }

    @Override
    public void validator(TimeSynchConfig config, DataObject originObject) throws BaseException {
        // Throws for every input, so any attempt to modify time-synch settings through this
        // handler fails validation.
        throw new ValidatorException("publicinfocode.not.supported.modify.0x00c80020");
    }

    @Override
    public DataObject convertToChangeConfig(TimeSynchConfig config, DataObject originObject) throws BaseException {
        // Returns null because no UI change is ever converted; validator has already rejected it.
        return null;
    }
}
