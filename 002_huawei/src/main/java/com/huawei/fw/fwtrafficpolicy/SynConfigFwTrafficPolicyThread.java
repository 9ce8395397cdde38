/*
 * Pushes a firewall traffic policy configuration to each target device in turn. All five setters
 * must be called before run. messageIdMap maps device id to message id, changeConfig must be a
 * Fwtrafficpolicys, and handler performs the send. run catches BaseException and logs it, so a
 * failure ends the task without rethrowing.
 */
package com.huawei.fw.fwtrafficpolicy;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.CommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.Fwtrafficpolicys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.FwtrafficpolicysBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 逐个设备下发安全策略配置的线程
 */
public class SynConfigFwTrafficPolicyThread implements Runnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(SynConfigFwTrafficPolicyThread.class);

    /**
     * Maps device id to message id; its key set decides which devices are fetched and configured.
     */
    private Map<String, String> messageIdMap;

    private String policyIdentify;

    private DataObject changeConfig;

    private String adapterParams;

    private FwTrafficPolicyHandler handler;

    @Override
    public void run() {
        try {
            LOGGER.info("start to config fwtraffic");
            configFwTrafficPolicy();
        } catch (BaseException e) {
            LOGGER.error("config fwtrafficpolicy error.", e);
        }
    }

    private void configFwTrafficPolicy() throws BaseException {
        // Devices are fetched in one batch and indexed by id. A device id the lookup does not
        // return gives null from deviceEntityMap.get below.
        List<String> deviceIdList = new ArrayList<>(messageIdMap.keySet());
        List<DeviceEntity> deviceList = CommonUtil.getDevicesByDeviceIdList(deviceIdList);
        Map<String, DeviceEntity> deviceEntityMap = deviceList.stream()
                .collect(Collectors.toMap(DeviceEntity::getId, device -> device));
        // This cast fails with ClassCastException if changeConfig is not a Fwtrafficpolicys.
        Fwtrafficpolicys policys = (Fwtrafficpolicys) changeConfig;

        for (Map.Entry<String, String> entry : messageIdMap.entrySet()) {
            String deviceId = entry.getKey();
            // A single-entry map per device, so each synconfig call targets only that device with
            // its own message id.
            Map<String, String> subMessageIdMap = new HashMap<>();
            subMessageIdMap.put(deviceId, entry.getValue());
            // A new builder is made from the shared config on each pass, so one device's zone
            // changes are not built on top of another's.
            FwtrafficpolicysBuilder fwtrafficpolicysBuilder = new FwtrafficpolicysBuilder(policys);
            FwTrafficPolicyRelZoneUtil.neReferenceZone(fwtrafficpolicysBuilder, deviceId);
            FwTrafficPolicyConfigStateUtil.updateZoneConfigState(fwtrafficpolicysBuilder, subMessageIdMap,
                    deviceEntityMap.get(deviceId));

            // A BaseException here or earlier in the loop ends it, so the remaining devices are
            // not configured.
            handler.synconfig(subMessageIdMap, policyIdentify, fwtrafficpolicysBuilder.build(), adapterParams);
        }
    }

    public void setMessageIdMap(Map<String, String> messageIdMap) {
        this.messageIdMap = messageIdMap;
    }

    public void setPolicyIdentify(String policyIdentify) {
        this.policyIdentify = policyIdentify;
    }

    public void setChangeConfig(DataObject changeConfig) {
        this.changeConfig = changeConfig;
    }

    public void setAdapterParams(String adapterParams) {
        this.adapterParams = adapterParams;
    }

    public void setHandler(FwTrafficPolicyHandler handler) {
        this.handler = handler;
    }
}
