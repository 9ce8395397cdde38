package com.huawei.fw.fwssid;

import java.io.Serializable;
import java.util.Comparator;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;

/**
 * multi-SSID FiveRadioWid 升序
 */
public class FwSsidFiveRadioWidCompartor implements Comparator<FwSsid>, Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 5878687827937408840L;

    /**
     * 比较方法
     * 
     * @param model1 fwSsid对象
     * @param model2 fwSsid对象
     * @return int
     */
    @Override
    public int compare(FwSsid model1, FwSsid model2) {
        // Ascending, so a FiveRadioWid of 1 sorts before 3. Both models and both values must be
        // non-null.
        return model1.getFiveRadioWid().compareTo(model2.getFiveRadioWid());
    }

}
