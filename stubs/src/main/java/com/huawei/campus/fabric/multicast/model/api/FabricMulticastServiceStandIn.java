// Stand-in for the fabric-multicast module: the IGMP snooping templates kept in memory, callbacks kept for it.
package com.huawei.campus.fabric.multicast.model.api;

import com.huawei.campus.fabric.multicast.model.dto.FabricMulticastDto;

import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

@Service
public class FabricMulticastServiceStandIn implements IFabricMulticastService {
    static final Map<String, FabricMulticastDto> TEMPLATES = new ConcurrentHashMap<>();

    static final List<IFabricMulticastCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    /** Keeps an IGMP snooping template of a tenant, as the multicast module's own page saves it; a change is told. */
    public static void saveIgmpSnooping(FabricMulticastDto dto) {
        if (TEMPLATES.put(dto.getId(), dto) != null) {
            CALLBACKS.forEach(callback -> callback.updateFabricMulticast(dto.getId(), dto.getTenantId()));
        }
    }

    @Override
    public FabricMulticastDto queryIgmpSnooping(String id, String tenantId) {
        FabricMulticastDto dto = id == null ? null : TEMPLATES.get(id);
        return dto != null && Objects.equals(tenantId, dto.getTenantId()) ? dto : null;
    }

    @Override
    public List<FabricMulticastDto> queryIgmpSnooping(Set<String> ids, String tenantId) {
        return ids.stream().map(id -> queryIgmpSnooping(id, tenantId)).filter(Objects::nonNull)
            .collect(Collectors.toList());
    }

    @Override
    public void addMulticastCallback(IFabricMulticastCallback callback) {
        CALLBACKS.add(callback);
    }
}
