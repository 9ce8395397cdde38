/*
 * Keeps resource references in one static in-memory list shared by all callers: saving appends
 * them, deleting removes those matching a condition's resource id and, if one is given, its
 * reference name, and a query filters the same way over a list of ids.
 */
package com.huawei.campus.accountservice.spi.baseservice.util;

import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceIdsDto;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceConditionDto;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceConditionDtos;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceInfoDtos;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceInfosOutput;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Stand-in for the account service's resource reference registry: keeps which resource is
 * referenced by whom
 */
public final class ResourceReferenceMgrApiUtil {
    private static final List<ResourceReferenceInfoDto> REFERENCES = new CopyOnWriteArrayList<>();

    private ResourceReferenceMgrApiUtil() {
    }

    public static void saveResourceReferences(ResourceReferenceInfoDtos references) {
        if (references != null && references.getResourceReferenceInfoDtosList() != null) {
            REFERENCES.addAll(references.getResourceReferenceInfoDtosList());
        }
    }

    public static void deleteResourceReByResIdAndName(ResourceReferenceConditionDtos conditions) {
        if (conditions == null || conditions.getResourceReferenceConditionDtoList() == null) {
            return;
        }
        for (ResourceReferenceConditionDto condition : conditions.getResourceReferenceConditionDtoList()) {
            REFERENCES.removeIf(ref -> ref.getResourceId() != null && ref.getResourceId().equals(condition.getResourceId())
                && (condition.getReferenceName() == null || condition.getReferenceName().equals(ref.getReferenceName())));
        }
    }

    public static ResourceReferenceInfosOutput queryResourceReByResIds(ResourceIdsDto input) {
        ResourceReferenceInfosOutput output = new ResourceReferenceInfosOutput();
        output.setResourceReferenceInfoDtosList(REFERENCES.stream()
            .filter(ref -> input.getResourceIds() != null && input.getResourceIds().contains(ref.getResourceId()))
            .filter(ref -> input.getReferenceName() == null || input.getReferenceName().equals(ref.getReferenceName()))
            .collect(Collectors.toList()));
        return output;
    }
}
