/*
 * Wraps one sysname configuration pass as a Runnable that hands its four stored values to
 * SysnameConfigUtil.sysnameConfig. The constructor stores the given list and maps as they are. The
 * task therefore works on whatever those objects hold at the moment run is called.
 */
package com.huawei.common.sysname;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401.CommonSystemnameBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SysnameConfigTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(SysnameConfigTask.class);

    private final List<String> deviceIdList;

    private final String policyIdentify;

    private final Map<String, String> messageIdMap;

    private final Map<DeviceEntity, CommonSystemnameBusinessBuilder> changeConfigMap;

    @Override
    public void run() {
        try {
            SysnameConfigUtil.sysnameConfig(deviceIdList, policyIdentify, messageIdMap, changeConfigMap);
        } catch (Exception e) {
            LOGGER.error("[sysname] sysnameConfig failed.{}", CommonEncodeForLog.commonEncodeForLog(e));

        }
    }

    public SysnameConfigTask(List<String> deviceIdList, String policyIdentify, Map<String, String> messageIdMap,
                      Map<DeviceEntity, CommonSystemnameBusinessBuilder> changeConfigMap) {
        this.deviceIdList = deviceIdList;
        this.policyIdentify = policyIdentify;
        this.messageIdMap = messageIdMap;
        this.changeConfigMap = changeConfigMap;
    }
}
