package com.huawei.campus.iae.sc;

import com.huawei.campus.iae.model.ScLogModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the auth engine's change log: keeps the latest entry of each object it is given
 */
@Component
public class ScLogService {
    private final Map<String, ScLogModel> logs = new ConcurrentHashMap<>();

    /**
     * Records the latest content of an object, as the auth engine does on each change.
     *
     * @param log entry
     */
    public void record(ScLogModel log) {
        logs.put(log.getType() + "/" + log.getObjectId(), log);
    }

    public List<ScLogModel> queryScLogByObjectIds(List<String> objectIds, String type) {
        return objectIds.stream().map(id -> logs.get(type + "/" + id)).filter(java.util.Objects::nonNull)
            .collect(Collectors.toList());
    }
}
