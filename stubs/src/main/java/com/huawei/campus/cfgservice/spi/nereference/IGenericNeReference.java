// Stand-in for the NE reference service of the host: which device config (source) uses which profile (resource).
package com.huawei.campus.cfgservice.spi.nereference;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class IGenericNeReference {
    private final Set<String> references = ConcurrentHashMap.newKeySet();

    private static String key(String resourceId, String resourceType, String sourceId, String sourceType,
        String deviceId) {
        return String.join("|", deviceId, resourceType, resourceId, sourceType, sourceId);
    }

    public void addSimpleReference(List<String> resourceIds, String resourceType, List<String> sourceIds,
        String sourceType, String deviceId) throws BusinessException {
        for (String resourceId : resourceIds) {
            for (String sourceId : sourceIds) {
                references.add(key(resourceId, resourceType, sourceId, sourceType, deviceId));
            }
        }
    }

    public void addSimpleReference(List<String> resourceIds, String resourceType, String sourceId,
        String sourceType, String deviceId) throws BusinessException {
        addSimpleReference(resourceIds, resourceType, Collections.singletonList(sourceId), sourceType, deviceId);
    }

    /** Drops the sources' references to the resources; null resources drops all their references of that type. */
    public void delSimpleReference(List<String> resourceIds, String resourceType, List<String> sourceIds,
        String sourceType, String deviceId) throws BusinessException {
        for (String sourceId : sourceIds) {
            String tail = "|" + sourceType + "|" + sourceId;
            references.removeIf(ref -> ref.startsWith(deviceId + "|" + resourceType + "|") && ref.endsWith(tail)
                && (resourceIds == null || resourceIds.contains(ref.split("\\|")[2])));
        }
    }

    public void delSimpleReference(List<String> resourceIds, String resourceType, String sourceId,
        String sourceType, String deviceId) throws BusinessException {
        delSimpleReference(resourceIds, resourceType, Collections.singletonList(sourceId), sourceType, deviceId);
    }

    public int getNeReferenceCount(String resourceId, String resourceType, String deviceId) throws BusinessException {
        String prefix = deviceId + "|" + resourceType + "|" + resourceId + "|";
        return (int) references.stream().filter(ref -> ref.startsWith(prefix)).count();
    }
}
