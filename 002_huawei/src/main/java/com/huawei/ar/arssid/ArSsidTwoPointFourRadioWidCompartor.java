package com.huawei.ar.arssid;

import java.io.Serializable;
import java.util.Comparator;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;

/**
 * ArSsidTwoPointFourRadioWidCompartor
 */
public class ArSsidTwoPointFourRadioWidCompartor implements Comparator<ArSsid>, Serializable {
    private static final long serialVersionUID = 634342230836277348L;

    @Override
    public int compare(ArSsid o1, ArSsid o2) {
        // If either wid is null, the pair compares as equal. Mixing null and non-null wids in one
        // sort can therefore give an order that is not total. A null element throws.
        if (null != o1.getTwoPointFourRadioWid() && null != o2.getTwoPointFourRadioWid()) {
            return o1.getTwoPointFourRadioWid().compareTo(o2.getTwoPointFourRadioWid());
        }

        return 0;
    }
}
