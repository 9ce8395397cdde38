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
        // A null wid sorts after any non-null wid, and two null wids compare as equal.
        // A null element throws.
        if (null != o1.getTwoPointFourRadioWid() && null != o2.getTwoPointFourRadioWid()) {
            return o1.getTwoPointFourRadioWid().compareTo(o2.getTwoPointFourRadioWid());
        }
        if (null != o1.getTwoPointFourRadioWid()) {
            return -1;
        }
        if (null != o2.getTwoPointFourRadioWid()) {
            return 1;
        }

        return 0;
    }
}
