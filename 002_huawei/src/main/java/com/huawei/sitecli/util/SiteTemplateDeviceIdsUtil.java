/*
 * Collects the ids of devices bound to a site template, querying the site template service once
 * per supported device type and concatenating the results in type order. A failure for one type is
 * logged and that type contributes nothing, so the result may be partial.
 */
package com.huawei.sitecli.util;

import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateSpi;
import com.huawei.campus.sitetemplate.client.model.Ids;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SiteTemplateDeviceIdsUtil
 *
 */
public final class SiteTemplateDeviceIdsUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SiteTemplateDeviceIdsUtil.class);

    private SiteTemplateDeviceIdsUtil() {
    }

    /**
     * getSiteTemplateDeviceIds
     *
     * @param objectId objectId
     * @param tenantId tenantId
     * @param cliSupportDeviceTypes cliSupportDeviceTypes
     * @return List<String>
     */
    public static List<String> getSiteTemplateDeviceIds(String objectId, String tenantId,
        String[] cliSupportDeviceTypes) {
        List<String> deviceIdList = new ArrayList<>();
        // Lists are appended without removing duplicates, and an empty type array gives an empty
        // list.
        for (String deviceType: cliSupportDeviceTypes) {
            List<String> allDeviceIds = getDeviceIdsByDeviceType(objectId, tenantId, deviceType);
            if (!CollectionUtil.isCollectionEmpty(allDeviceIds)) {
                deviceIdList.addAll(allDeviceIds);
            }
        }
        return deviceIdList;
    }

    private static List<String> getDeviceIdsByDeviceType(String objectId, String tenantId, String deviceType) {
        try {
            Ids ids = SiteTemplateSpi.getDeviceIdsBySiteTempId(tenantId, objectId, deviceType);
            // A missing response becomes an empty list, so callers can iterate the result
            // directly.
            return ids == null ? new ArrayList<>() : ids.getIds();
        } catch (BaseException e) {
            LOGGER.error("[getDeviceIdsBySiteTempId]get data has a BusinessException .", e);
            return new ArrayList<>();
        }
    }
}
