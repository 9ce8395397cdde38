/*
 * Turns an OSPF area and its interconnect interfaces into southbound vlannet update requests, one
 * per group of interfaces. updateNetworks groups the interfaces and builds an Update-typed OSPF
 * entry for each group, carrying the area id and a network list. updateNetworksHelper fills that
 * network list from the area's own networks plus each kept interface's connected network. Results
 * are appended to the caller's list, which the caller owns.
 */
package com.huawei.campus.fabric.virtual.network.service.process.ospf;

import com.huawei.campus.fabric.virtual.network.model.ospf.dto.AreaDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.InterconItf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ospfs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.OspfsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInputBuilder;

final class OspfAreaSouthUtil {

    /**
     * Operation-type marker on an area; with no external change, updateNetworks emits no requests
     * for such an area.
     */
    private static final String TO_NOT_DATA = "TO_NOT_DATA";

    /**
     * Operation-type marker on an interface; such interfaces add no network to the list.
     */
    private static final String TO_DEL_DATA = "TO_DEL_DATA";

    private OspfAreaSouthUtil() {
    }

    /**
     * isExtChange forces requests even when the area is marked TO_NOT_DATA; context is copied into
     * every request.
     */
    static void updateNetworks(String context, AreaDto areaDto, List<UpdateVlannetInput> updateInputs,
                               List<InterconItf> conItfDtos, boolean isExtChange) {
        // Each key of the grouping yields one request; groupingBy never produces an empty group,
        // so get(0) below is safe.
        Map<String, List<InterconItf>> conItfdevMap =
            conItfDtos.stream().collect(Collectors.groupingBy(InterconItf::conItfDev));
        for (Map.Entry<String, List<InterconItf>> entry : conItfdevMap.entrySet()) {
            // The condition depends only on the area, so it skips either every group or none.
            if (!isExtChange && TO_NOT_DATA.equals(areaDto.getOptType())) {
                continue;
            }
            List<String> networks = new ArrayList<>();
            // If every interface in the group is marked for deletion, networks stays empty and the
            // request still goes out with an empty list.
            updateNetworksHelper(areaDto, networks, entry);
            // Device, router id and process id come from the first interface in the group, even if
            // that one is marked for deletion.
            InterconItf conItf = entry.getValue().get(0);
            OspfsBuilder ospfsBuilder = new OspfsBuilder();
            ospfsBuilder.setOperationType(OperationType.Update);
            UpdateVlannetInputBuilder updateVlannetInputBuilder = new UpdateVlannetInputBuilder();
            updateVlannetInputBuilder.setNeId(conItf.getDevId());
            updateVlannetInputBuilder.setContext(context);
            ospfsBuilder.setRouteId(conItf.getRouteId());
            ospfsBuilder.setNetworks(networks);
            ospfsBuilder.setAreaId(areaDto.getAreaId());
            ospfsBuilder.setProcessId(conItf.getProcessId());
            List<Ospfs> ospfs = new ArrayList<>();
            ospfs.add(ospfsBuilder.build());
            updateVlannetInputBuilder.setOspfs(ospfs);
            updateInputs.add(updateVlannetInputBuilder.build());
        }
    }

    /**
     * Example: area networks [A, B] and interfaces X (kept), Y (TO_DEL_DATA), Z (kept) give [A, B,
     * X, Z].
     */
    private static void updateNetworksHelper(AreaDto areaDto, List<String> networks,
                                             Map.Entry<String, List<InterconItf>> entry) {
        boolean isAddNetworks = false;
        for (InterconItf conItf : entry.getValue()) {
            if (!TO_DEL_DATA.equals(conItf.getOptType())) {
                // The flag makes the area's networks go in once, ahead of the first kept
                // interface's network, and not at all when none is kept.
                if (!isAddNetworks && null != areaDto.getNetworks()) {
                    networks.addAll(areaDto.getNetworks());
                    isAddNetworks = true;
                }
                networks.add(conItf.getConnectNetwork());
            }
        }
    }
}
