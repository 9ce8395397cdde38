/*
 * Resolves profile relations in two directions: which profile ids relate to given flow queue
 * profile ids used as policy ids, and which flow queue profiles are bound to a site. Each method
 * fetches the IProfileRelApi instance on every call.
 */
package com.huawei.common.customapp.util;

import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * CustomAppProfileRelUtil
 */
public final class CustomAppProfileRelUtil {
    private CustomAppProfileRelUtil() {
    }

    /**
     * Gathers the profile id of every relation whose policy id is one of the inputs. The HashSet
     * removes duplicates and keeps no order. A BusinessException from any single lookup aborts the
     * whole call.
     */
    public static Set<String> getCustomAppsOfFlowQueueProfiles(List<String> flowQueueProfileIdList)
        throws BusinessException {
        Set<String> allCustomAppId = new HashSet<>();
        IProfileRelApi service = IProfileRelApi.getInstance();
        for (String flowQueueProfileId : flowQueueProfileIdList) {
            List<String> customAppId = service.getProfileRelBypolicyId(flowQueueProfileId)
                    .stream()
                    .map(ProfileRelEntity::getProfileId)
                    .collect(Collectors.toList());
            allCustomAppId.addAll(customAppId);
        }
        return allCustomAppId;
    }

    /**
     * All three equality filters are passed in one query: object id equal to siteId, object type
     * "deviceGroup" and profile type "flowqueueprofile". Profile ids are returned in query order
     * with duplicates kept.
     */
    public static List<String> getFlowQueueProfilesOfSite(String siteId) throws BusinessException {
        IProfileRelApi service = IProfileRelApi.getInstance();
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("objectId", siteId, filters);
        FilterUtil.setEqFilter("objectType", "deviceGroup", filters);
        FilterUtil.setEqFilter("profiletype", "flowqueueprofile", filters);
        List<ProfileRelEntity> allProfileRelEntityList = service.queryForProfileRefEntity(filters);
        return allProfileRelEntityList.stream()
                .map(ProfileRelEntity::getProfileId)
                .collect(Collectors.toList());
    }
}
