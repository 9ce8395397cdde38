// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.commontool;

import java.util.List;

public class VlanCommonUtil {

    public static <R> R convertToSegmentVlan(String arg0) {
        return null;
    }

    public static List<Integer> getVlanList(List<int[]> arg0) {
        return null;
    }

    public static Object getVlanString(List<Integer> arg0) {
        return null;
    }

    public static List<String> convertToVlanStrList(String arg0) {
        return null;
    }

    public static boolean isVaildVlan(int arg0) {
        return false;
    }
}
