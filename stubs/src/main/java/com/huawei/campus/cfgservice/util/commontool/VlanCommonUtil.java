// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.commontool;

import java.util.List;

public class VlanCommonUtil {

    /**
     * A VLAN list such as "10-20,5,18-30" as sorted, merged [start, end] segments: [5, 5], [10, 30].
     */
    @SuppressWarnings("unchecked")
    public static <R> R convertToSegmentVlan(String vlans)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        List<int[]> segments = new java.util.ArrayList<>();
        try {
            for (String part : vlans.split(",")) {
                String[] ends = part.trim().split("-");
                int start = Integer.parseInt(ends[0].trim());
                int end = ends.length > 1 ? Integer.parseInt(ends[1].trim()) : start;
                if (ends.length > 2 || !isVaildVlan(start) || !isVaildVlan(end) || start > end) {
                    throw new NumberFormatException(part);
                }
                segments.add(new int[] {start, end});
            }
        } catch (NumberFormatException | NullPointerException e) {
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException(
                "publicinfocode.object.invalid.validator.0x00c80019", new String[] {"vlan"});
        }
        segments.sort(java.util.Comparator.comparingInt(seg -> seg[0]));
        List<int[]> merged = new java.util.ArrayList<>();
        for (int[] seg : segments) {
            int[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
            if (last != null && seg[0] <= last[1] + 1) {
                last[1] = Math.max(last[1], seg[1]);
            } else {
                merged.add(seg);
            }
        }
        return (R) merged;
    }

    /** Every VLAN id of the [start, end] segments, in order. */
    public static List<Integer> getVlanList(List<int[]> segments) {
        List<Integer> vlans = new java.util.ArrayList<>();
        for (int[] seg : segments) {
            for (int vlan = seg[0]; vlan <= seg[1]; vlan++) {
                vlans.add(vlan);
            }
        }
        return vlans;
    }

    /** Sorted VLAN ids as a list such as "5,10-30". */
    public static Object getVlanString(List<Integer> vlanIds) {
        StringBuilder text = new StringBuilder();
        List<Integer> vlans = new java.util.ArrayList<>(new java.util.TreeSet<>(vlanIds));
        for (int i = 0; i < vlans.size(); i++) {
            int start = vlans.get(i);
            while (i + 1 < vlans.size() && vlans.get(i + 1) == vlans.get(i) + 1) {
                i++;
            }
            text.append(text.length() == 0 ? "" : ",").append(start)
                .append(vlans.get(i) == start ? "" : "-" + vlans.get(i));
        }
        return text;
    }

    /** Each VLAN id of a list such as "5,10-12" as a string: 5, 10, 11, 12. */
    public static List<String> convertToVlanStrList(String vlanString) {
        List<String> vlans = new java.util.ArrayList<>();
        for (String part : vlanString.split(",")) {
            String[] ends = part.trim().split("-");
            int end = Integer.parseInt(ends[ends.length - 1].trim());
            for (int vlan = Integer.parseInt(ends[0].trim()); vlan <= end; vlan++) {
                vlans.add(String.valueOf(vlan));
            }
        }
        return vlans;
    }

    /** A VLAN id in 1..4094. */
    public static boolean isVaildVlan(int vlan) {
        return vlan >= 1 && vlan <= 4094;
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
