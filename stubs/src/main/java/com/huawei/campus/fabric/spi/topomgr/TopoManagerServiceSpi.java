// Stand-in for the topology service's client: it knows the links, interfaces and aggregate members the device side
// reports to it.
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

    /** A link the devices' discovery reports. */
    public static void addLink(LinkModel link) {
        LINKS.add(link);
    }

    public static List<LinkModel> getLinkList(List<String> deviceIds, int limit, String linkType, String status,
        int start) {
        return LINKS.stream().filter(link -> deviceIds.contains(link.getANeDn()) || deviceIds.contains(link.getZNeDn()))
            .skip(start).limit(limit).collect(Collectors.toList());
    }

    /** An interface the devices' discovery reports. */
    public static void addInterface(IfData ifData) {
        INTERFACES.add(ifData);
    }

    /** The device's interfaces, narrowed to the names that hold the keyword when one is given. */
    public static List<IfData> getInterfaceList(String deviceId, String name) {
        return INTERFACES.stream().filter(ifData -> deviceId.equals(ifData.getNedn())
            && (name == null || ifData.getIfDesc() != null && ifData.getIfDesc().contains(name)))
            .collect(Collectors.toList());
    }

    /** A member interface of an aggregate (Eth-Trunk) on a device, as the devices' discovery reports it. */
    public static void addInterfaceRelation(IfRelationModel relation) {
        RELATIONS.add(relation);
    }

    /** The member interfaces and their aggregates on the given devices. */
    public static List<IfRelationModel> getInterfaceRelation(List<String> deviceIds) {
        return RELATIONS.stream().filter(relation -> deviceIds.contains(relation.getNeDn()))
            .collect(Collectors.toList());
    }
}
