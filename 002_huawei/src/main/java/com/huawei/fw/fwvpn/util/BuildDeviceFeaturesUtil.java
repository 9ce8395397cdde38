/*
 * Wraps one fwipsec VPN into a change batch for a single device and the FW_IPSECVPN feature.
 * buildBatchDevicesFeatures sets the device and message ids and nests one feature holding one
 * instance. The instance's operation is mapped from the VPN's operation, and the instance's id and
 * name are both the feature identity string.
 */
package com.huawei.fw.fwvpn.util;

import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.net.configstate.model.BatchDevicesFeatures;
import com.huawei.campus.acm.net.configstate.model.DeviceFeatureInstances;
import com.huawei.campus.acm.net.configstate.model.NetDeviceFeatures;
import com.huawei.campus.acm.net.configstate.model.NetOperationType;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;

public final class BuildDeviceFeaturesUtil {
    /**
     * One value serves as the feature identity, the instance id and the instance name.
     */
    private static final String FEATURE_IDENTITY = EPolicyIdentify.FW_IPSECVPN.getValue();

    private BuildDeviceFeaturesUtil() {
    }

    /**
     * The result holds exactly one feature with exactly one instance; the VPN contributes only its
     * operation.
     */
    public static BatchDevicesFeatures buildBatchDevicesFeatures(String deviceId, String messageId, FwipsecVpn vpn) {
        BatchDevicesFeatures builder = new BatchDevicesFeatures();
        builder.setDeviceId(deviceId);
        builder.setMessageId(messageId);
        List<NetDeviceFeatures> features = new ArrayList<>();
        builder.setDeviceFeatures(features);
        features.add(buildDeviceFeatures(vpn));
        return builder;
    }

    private static NetDeviceFeatures buildDeviceFeatures(FwipsecVpn vpn) {
        NetDeviceFeatures builder = new NetDeviceFeatures();
        builder.setDeviceFeatureIdentity(FEATURE_IDENTITY);
        List<DeviceFeatureInstances> instances = new ArrayList<>();
        builder.setDeviceFeatureInstances(instances);
        instances.add(buildDeviceFeatureInstances(vpn));
        return builder;
    }

    private static DeviceFeatureInstances buildDeviceFeatureInstances(FwipsecVpn vpn) {
        DeviceFeatureInstances builder = new DeviceFeatureInstances();
        builder.setInstanceId(FEATURE_IDENTITY);
        builder.setInstanceName(FEATURE_IDENTITY);
        builder.setOperation(convertNetOperationType(vpn.getOperation()));
        return builder;
    }

    /**
     * Delete and Remove map to DELETE, Merge maps to ADD, and anything else maps to UPDATE.
     * Because equals is called on the constants, a null operation also gives UPDATE.
     */
    private static NetOperationType convertNetOperationType(OperationBase operType) {
        if (OperationBase.Delete.equals(operType) || OperationBase.Remove.equals(operType)) {
            return NetOperationType.DELETE;
        } else if (OperationBase.Merge.equals(operType)) {
            return NetOperationType.ADD;
        } else {
            return NetOperationType.UPDATE;
        }
    }
}
