package com.huawei.campus.fabric.virtual.network.service.util.dhcpgroup;

/**
 * DHCP地址组工具类
 *
 */
public final class DhcpGroupUtil {
    private static final String RT_PREFIX = "0:";
    private static final String RT_SUFFIX = ":0";
    private static final int RD_PREFIX = 1000;

    private DhcpGroupUtil() {
    }

    /**
     * 构造RD
     *
     * @param vni vni
     * @return RD
     */
    public static String generateRD(int vni) {
        // For example, vni 5000 gives "1000:5000".
        return RD_PREFIX + ":" + vni;
    }

    /**
     * 构造RT-export
     *
     * @param l3vni 主VNI
     * @return RT-export
     */
    public static String generateRtExport(int l3vni) {
        // For example, l3vni 5000 gives "0:5000".
        return RT_PREFIX + l3vni;
    }

    /**
     * 构造RT-import
     *
     * @param l3vni 主VNI
     * @return RT-import
     */
    public static String generateRtImport(int l3vni) {
        // For example, l3vni 5000 gives "5000:0", the reverse of the export value.
        return l3vni + RT_SUFFIX;
    }
}
