/*
 * Sorts FwSsid entries by their order value in descending order, so an entry with a larger order
 * comes before one with a smaller order.
 */
package com.huawei.fw.fwssid;

import java.io.Serializable;
import java.util.Comparator;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;

/**
 * multi-SSID order 逆序
 */
public class FwSsidCompartor implements Comparator<FwSsid>, Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -1965693814973344421L;

    /**
     * 比较方法
     * 
     * @param model1 fwSsid对象
     * @param model2 fwSsid对象
     * @return int
     */
    @Override
    public int compare(FwSsid model1, FwSsid model2) {
        // If either entry or either order value is null, the two count as equal, so no null is
        // dereferenced.
        if (null == model1 || null == model2 || null == model2.getOrder() || null == model1.getOrder()) {
            return 0;
        } else {
            return model2.getOrder().compareTo(model1.getOrder());
        }
    }

}
