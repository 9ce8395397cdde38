/*
 * Serializable comparator that sorts SSIDs by their order value, largest first.
 */
package com.huawei.ap.apssid;

import java.io.Serializable;
import java.util.Comparator;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;

/**
 * ssid按order降序排列
 *
 */
public class SsidCompartor implements Comparator<Ssid>, Serializable {
    private static final long serialVersionUID = 8656925097911271144L;

    @Override
    public int compare(Ssid ssid1, Ssid ssid2) {
        // The swapped arguments reverse the natural order, so orders 1 and 3 sort as 3, 1.
        return ssid2.getOrder().compareTo(ssid1.getOrder());
    }
}
