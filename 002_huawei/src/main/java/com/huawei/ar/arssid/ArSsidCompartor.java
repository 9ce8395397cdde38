/*
 * Orders SSIDs by their order value, highest first, by comparing arg1 to arg0. If either SSID or
 * either order is null, the pair counts as equal.
 */
package com.huawei.ar.arssid;

import java.io.Serializable;
import java.util.Comparator;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;

/**
 * Comparator which compares the order of the two ssids, in descending order.
 */
public class ArSsidCompartor implements Comparator<ArSsid>, Serializable {

    private static final long serialVersionUID = -1965693814973344421L;

    @Override
    public int compare(ArSsid arg0, ArSsid arg1) {
        if (null != arg0 && null != arg1 && null != arg1.getOrder() && null != arg0.getOrder()) {
            return arg1.getOrder().compareTo(arg0.getOrder());
        }

        return 0;
    }
}
