package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;

/**
 * bsp vn type util
 */
public final class NetworkTypeUtil {
    private NetworkTypeUtil() {
    }

    /**
     * check network type equals L2_NETWORK or L2_VLAN
     *
     * @param type NetworkType
     * @return boolean
     */
    public static boolean isL2Network(NetworkType type) {
        // A null or any other type gives false. L2_VLAN also counts as a VLAN network.
        return NetworkType.L2_NETWORK.equals(type) || NetworkType.L2_VLAN.equals(type);
    }

    /**
     * 判断当前网络是否是VLAN组网
     *
     * @param type NetworkType
     * @return 是否是VLAN组网
     */
    public static boolean isVlanNet(NetworkType type) {
        return NetworkType.L2_VLAN.equals(type) || NetworkType.L3_VLAN.equals(type);
    }

    /**
     * check network type equals L3_NETWORK or L3_VLAN
     *
     * @param type NetworkType
     * @return boolean
     */
    public static boolean isL3Network(NetworkType type) {
        // L3_VLAN also counts as a VLAN network, so isL3Network and isL2Network never both hold
        // for one type.
        return NetworkType.L3_NETWORK.equals(type) || NetworkType.L3_VLAN.equals(type);
    }
}
