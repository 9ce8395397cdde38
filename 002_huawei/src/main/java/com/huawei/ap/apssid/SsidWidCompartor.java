/*
 * Sorts SSIDs by ascending wid using the wid's own compareTo; an SSID whose wid is null makes
 * compare throw a NullPointerException, and Serializable lets the comparator travel with
 * serialized sorted collections.
 */
package com.huawei.ap.apssid;

import java.io.Serializable;
import java.util.Comparator;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;

/**
 * 按wid比较Ssid
 */
public class SsidWidCompartor implements Comparator<Ssid>, Serializable {

    /**
     * 序列号
     */
    private static final long serialVersionUID = 5878687827937408840L;

    @Override
    public int compare(Ssid arg0, Ssid arg1) {
        // 按照wid升序排序
        return arg0.getWid().compareTo(arg1.getWid());
    }

}
