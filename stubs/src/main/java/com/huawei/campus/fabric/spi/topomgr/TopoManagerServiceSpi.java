// Stand-in for the topology service's client: links and interfaces discovered from the devices, kept in memory.
package com.huawei.campus.fabric.spi.topomgr;

import com.huawei.campus.fabricresources.esight.client.model.IfData;
import com.huawei.campus.fabricresources.esight.client.model.IfRelationModel;
import com.huawei.campus.fabricresources.esight.client.model.LinkModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public final class TopoManagerServiceSpi {
    private static final List<LinkModel> LINKS = new CopyOnWriteArrayList<>();

    private static final List<IfData> INTERFACES = new CopyOnWriteArrayList<>();

    private static final List<IfRelationModel> RELATIONS = new CopyOnWriteArrayList<>();

    private TopoManagerServiceSpi() {
    }

    /** Records what the topology service discovered. */
    public static void discover(List<LinkModel> links, List<IfData> interfaces, List<IfRelationModel> relations) {
        LINKS.addAll(links);
        INTERFACES.addAll(interfaces);
        RELATIONS.addAll(relations);
    }

    /** The links touching the devices, from offset start, at most limit. */
    public static List<LinkModel> getLinkList(List<String> deviceIds, int limit, String linkType, String status,
        int start) {
        return LINKS.stream().filter(link -> deviceIds.contains(link.getANeDn()) || deviceIds.contains(link.getZNeDn()))
            .skip(start).limit(limit).collect(Collectors.toList());
    }

    /** The device's interfaces whose name contains the given text (all when it is empty). */
    public static List<IfData> getInterfaceList(String deviceId, String name) {
        return INTERFACES.stream().filter(port -> deviceId.equals(port.getNedn())
            && (name == null || name.isEmpty() || (port.getIfDesc() != null && port.getIfDesc().contains(name))))
            .collect(Collectors.toList());
    }

    public static List<IfRelationModel> getInterfaceRelation(List<String> deviceIds) {
        return RELATIONS.stream().filter(rel -> deviceIds.contains(rel.getNeDn())).collect(Collectors.toList());
    }
}
