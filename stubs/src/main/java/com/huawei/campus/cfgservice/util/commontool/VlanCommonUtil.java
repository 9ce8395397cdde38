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

    /** A VLAN id in 1..4094. */
    public static boolean isVaildVlan(int arg0) {
        return arg0 >= 1 && arg0 <= 4094;
    }

    public static boolean isVaildVlan(String vlan) {
        try {
            return vlan != null && isVaildVlan(Integer.parseInt(vlan.trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Sorted VLAN ids as ranges, e.g. [1, 2, 3, 5] gives "1-3,5". */
    public static StringBuilder getTrunkVlanHelper(java.util.Set<Integer> vlans) {
        StringBuilder trunk = new StringBuilder();
        Integer start = null;
        Integer last = null;
        for (Integer vlan : new java.util.TreeSet<>(vlans)) {
            if (last != null && vlan == last + 1) {
                last = vlan;
                continue;
            }
            appendRange(trunk, start, last);
            start = vlan;
            last = vlan;
        }
        appendRange(trunk, start, last);
        return trunk;
    }

    private static void appendRange(StringBuilder trunk, Integer start, Integer last) {
        if (start == null) {
            return;
        }
        if (trunk.length() > 0) {
            trunk.append(',');
        }
        trunk.append(start);
        if (!start.equals(last)) {
            trunk.append('-').append(last);
        }
    }
}
