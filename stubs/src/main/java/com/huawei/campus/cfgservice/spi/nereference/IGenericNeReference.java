// Stand-in for the NE reference service of the host: which device config (source) uses which profile (resource);
// the references are those INeReferenceApi keeps.
package com.huawei.campus.cfgservice.spi.nereference;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class IGenericNeReference {
    private static List<String> key(String resourceId, String resourceType, String sourceId, String sourceType,
        String deviceId) {
        return Arrays.asList(deviceId, resourceType, resourceId, sourceType, sourceId);
    }

    public void addSimpleReference(List<String> resourceIds, String resourceType, List<String> sourceIds,
        String sourceType, String deviceId) throws BusinessException {
        for (String resourceId : resourceIds) {
            for (String sourceId : sourceIds) {
                INeReferenceApi.REFERENCES.add(key(resourceId, resourceType, sourceId, sourceType, deviceId));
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
            INeReferenceApi.REFERENCES.removeIf(ref -> key(ref.get(2), resourceType, sourceId, sourceType, deviceId)
                .equals(ref) && (resourceIds == null || resourceIds.contains(ref.get(2))));
        }
    }

    public void delSimpleReference(List<String> resourceIds, String resourceType, String sourceId,
        String sourceType, String deviceId) throws BusinessException {
        delSimpleReference(resourceIds, resourceType, Collections.singletonList(sourceId), sourceType, deviceId);
    }

    public int getNeReferenceCount(String resourceId, String resourceType, String deviceId) throws BusinessException {
        return (int) INeReferenceApi.REFERENCES.stream().filter(ref -> Objects.equals(deviceId, ref.get(0))
            && Objects.equals(resourceType, ref.get(1)) && Objects.equals(resourceId, ref.get(2))).count();
    }
}
