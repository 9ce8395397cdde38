// Stand-in for the profile service's relation client: profile-to-object relations kept in memory.
package com.huawei.campus.fabric.spi.profileref;

import com.huawei.campus.profile.client.model.ProfileRelParam;
import com.huawei.campus.profile.client.model.ProfileRelParams;
import com.huawei.campus.profile.client.model.ServiceFilter;
import com.huawei.campus.profile.client.model.ServiceFilters;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class ProfileRefServiceSpi {
    static final Map<String, ProfileRelParam> RELS = new ConcurrentHashMap<>();

    private ProfileRefServiceSpi() {
    }

    public static void saveProfileRelEntitys(ProfileRelParams params) throws BaseException {
        for (ProfileRelParam rel : params.getParams()) {
            if (rel.getId() == null) {
                rel.setId(UUID.randomUUID().toString());
            }
            RELS.put(rel.getId(), rel);
        }
    }

    public static List<ProfileRelParam> getProfileRelByProfileId(String profileId) throws BaseException {
        return RELS.values().stream().filter(rel -> Objects.equals(profileId, rel.getProfileId()))
            .collect(Collectors.toList());
    }

    public static List<ProfileRelParam> queryProfileRelEntitys(ServiceFilters filters) throws BaseException {
        return RELS.values().stream().filter(rel -> filters.getParams().stream().allMatch(filter -> matches(rel, filter)))
            .collect(Collectors.toList());
    }

    public static List<ProfileRelParam> getProfileRelByobjectIdAndpolicyId(String objectId, String policyId)
        throws BaseException {
        return RELS.values().stream().filter(rel -> Objects.equals(objectId, rel.getObjectId())
            && Objects.equals(policyId, rel.getPolicyId())).collect(Collectors.toList());
    }

    public static void deleteProfileRelByIds(List<String> ids) throws BaseException {
        ids.forEach(RELS::remove);
    }

    /** Removes the relations whose object is one of the given devices. */
    public static void deleteProfileRel(List<String> objectIds) throws BaseException {
        RELS.values().removeIf(rel -> objectIds.contains(rel.getObjectId()));
    }

    public static void deleteProfileRelByFilters(ServiceFilters filters) throws BaseException {
        RELS.values().removeIf(rel -> filters.getParams().stream().allMatch(filter -> matches(rel, filter)));
    }

    private static boolean matches(ProfileRelParam rel, ServiceFilter filter) {
        Object actual = "profileId".equals(filter.getProperty()) ? rel.getProfileId()
            : "objectId".equals(filter.getProperty()) ? rel.getObjectId()
            : "policyId".equals(filter.getProperty()) ? rel.getPolicyId() : null;
        if (filter.getFilterType() == ServiceFilter.FilterTypeEnum.IN && filter.getValue() instanceof Collection) {
            return ((Collection<?>) filter.getValue()).contains(actual);
        }
        return Objects.equals(filter.getValue(), actual);
    }
}
