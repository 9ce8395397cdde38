package com.huawei.ar.arssid;

import java.io.Serializable;
import java.util.Comparator;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;

/**
 * Sorts SSIDs by five radio wid in ascending order. SSIDs with a null wid sort after all
 * others and are equal to each other.
 */
public class ArSsidFiveRadioWidCompartor implements Comparator<ArSsid>, Serializable {

    private static final long serialVersionUID = 634342230836277348L;

    @Override
    public int compare(ArSsid arg0, ArSsid arg1) {
        if (null != arg0.getFiveRadioWid() && null != arg1.getFiveRadioWid()) {
            return arg0.getFiveRadioWid().compareTo(arg1.getFiveRadioWid());
        }

        if (null != arg0.getFiveRadioWid()) {
            return -1;
        }
        if (null != arg1.getFiveRadioWid()) {
            return 1;
        }
        return 0;
    }

}
