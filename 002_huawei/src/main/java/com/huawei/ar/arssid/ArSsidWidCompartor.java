/*
 * Orders AR SSIDs by the name of their first relative radio and, when those names are equal, by
 * wid, using each value's compareTo.
 */
package com.huawei.ar.arssid;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.io.Serializable;
import java.util.Comparator;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;

/**
 * ArSsidWidCompartor
 */
public class ArSsidWidCompartor implements Comparator<ArSsid>, Serializable {
    private static final long serialVersionUID = 634342230836277348L;

    @Override
    public int compare(ArSsid o1, ArSsid o2) {
        // A null SSID, or one with no relative radios, returns 0 against every other entry.
        if (arSsidIsEmpty(o1) || arSsidIsEmpty(o2)) {
            return 0;
        }

        String radio1 = o1.getRelativeRadio().get(0);
        String radio2 = o2.getRelativeRadio().get(0);
        if (radio1.compareTo(radio2) == 0) {
            return o1.getWid().compareTo(o2.getWid());
        } else {
            return radio1.compareTo(radio2);
        }
    }

    private boolean arSsidIsEmpty(ArSsid arSsid) {
        return arSsid == null || CollectionUtil.isCollectionEmpty(arSsid.getRelativeRadio());
    }
}
