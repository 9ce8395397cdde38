// Stand-in for the DCN fabric repository's node DAO: the nodes are those the device side's fabric stand-in still holds.
package com.huawei.sdn.acdcn.fabric.repository.manager.dao.fabric;

import com.huawei.sdn.acdcn.fabric.repository.manager.entity.fabric.FabricNodeEntity;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class FabricNodeDao {
    private static final FabricNodeDao INSTANCE = new FabricNodeDao();

    private final Map<String, FabricNodeEntity> nodes = new ConcurrentHashMap<>();

    private FabricNodeDao() {
    }

    public static FabricNodeDao getInstance() {
        return INSTANCE;
    }

    public void save(FabricNodeEntity node) {
        nodes.put(node.getId(), node);
    }

    public void delete(String id) {
        nodes.remove(id);
    }

    public List<FabricNodeEntity> queryFabricNodesByIds(String gid, Collection<String> ids) {
        return nodes.values().stream().filter(node -> ids.contains(node.getId())).collect(Collectors.toList());
    }
}
