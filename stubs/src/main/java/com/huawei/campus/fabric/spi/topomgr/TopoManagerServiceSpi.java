// Stand-in for the topology service's client: it discovers links and interfaces from the devices, which are not
// here, so it knows none.
package com.huawei.campus.fabric.spi.topomgr;

import com.huawei.campus.fabricresources.esight.client.model.IfData;
import com.huawei.campus.fabricresources.esight.client.model.IfRelationModel;
import com.huawei.campus.fabricresources.esight.client.model.LinkModel;

import java.util.ArrayList;
import java.util.List;

public final class TopoManagerServiceSpi {
    private TopoManagerServiceSpi() {
    }

    public static List<LinkModel> getLinkList(List<String> deviceIds, int limit, String linkType, String status,
        int start) {
        return new ArrayList<>();
    }

    public static List<IfData> getInterfaceList(String deviceId, String name) {
        return new ArrayList<>();
    }

    public static List<IfRelationModel> getInterfaceRelation(List<String> deviceIds) {
        return new ArrayList<>();
    }
}
