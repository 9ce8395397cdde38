/*
 * Checks that a list of AP tag configurations is non-empty, holds at most 10 entries, and that
 * every entry's id matches a tag returned for the given device group. The group's tags are fetched
 * through the tag API and indexed by id with convertToApTagMap. Each requested id is then looked
 * up in that map. Any failure raises a ValidatorException with the shared tag error key, except
 * the size check, which has its own key.
 */
package com.huawei.ap.commoninterface.validator;

import com.huawei.ap.commoninterface.cloudinterface.model.ApTagConfig;
import com.huawei.campus.cfgservice.spi.tag.ITagApi;
import com.huawei.campus.cfgservice.spi.tag.model.TagEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AP接口网络标签校验
 */
public final class ApInterfaceTagValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApInterfaceTagValidator.class);

    private ApInterfaceTagValidator() {
    }

    /**
     * 校验网络标签是否在AP分组中存在
     *
     * @param vlanApTags  网络标签
     * @param deviceGroupId 设备组id
     * @throws ValidatorException ValidatorException
     */
    public static void validateApTagList(List<ApTagConfig> vlanApTags, String deviceGroupId)
            throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(vlanApTags)) {
            throw new ValidatorException("core.validator.network.cloudapinterface.vlanconfig.aptag.error.0304071014");
        }

        // More than 10 tags is rejected before the remote lookup, so an oversized request never
        // triggers the fetch.
        if (vlanApTags.size() > 10) {
        	throw new ValidatorException("core.validator.network.cloudapinterface.vlanconfig.tagsize.error.0304071035");
		}

        List<TagEntity> allApTagList = null;

        // A BusinessException from the lookup is only logged. The list then stays null, the map
        // below comes back null, and the empty-map check turns the failure into the tag validation
        // error.
        try {
            // 通过接口获取AP组网络标签
            allApTagList = ITagApi.getInstance().getTagsBySiteId(deviceGroupId).getData();
        } catch (BusinessException e) {
            LOGGER.error("getTagsBySiteId failed", e);
        }

        LOGGER.debug("Get tagService to get tags by deviceGroupId");

        Map<String, TagEntity> allApTagMap = convertToApTagMap(allApTagList);

        if (CollectionUtil.isMapEmpty(allApTagMap)) {
            throw new ValidatorException("core.validator.network.cloudapinterface.vlanconfig.aptag.error.0304071014");
        }

        for (ApTagConfig apTagCfg: vlanApTags) {
            // Matching is by id only, so duplicates in the request pass as long as the id exists;
            // for example ids [a, a] against group tags {a, b} succeed.
            if (!allApTagMap.containsKey(apTagCfg.getId())) {
                throw new ValidatorException("core.validator.network.cloudapinterface.vlanconfig.aptag.error.0304071014");
            }
        }
    }

    /**
     * convertToApTagMap
     *
     * @param apTagsInDeviceGroup 设备组中的标签列表
     * @return Map<String, TagEntity> 标签信息map，列表为空时返回null
     */
    public static Map<String, TagEntity> convertToApTagMap(List<TagEntity> apTagsInDeviceGroup) {
        // Returns null rather than an empty map for a null or empty list, so callers must
        // null-check. Null elements are skipped, and a later tag with the same id replaces the
        // earlier one.
        if (CollectionUtil.isCollectionEmpty(apTagsInDeviceGroup)) {
            return null;
        }

        Map<String, TagEntity> tempMap = new HashMap<>();

        for (TagEntity apTag : apTagsInDeviceGroup) {
            if (null != apTag) {
                tempMap.put(apTag.getId(), apTag);
            }
        }
        return tempMap;
    }
}
