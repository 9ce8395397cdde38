// Stand-in for the time-range profile service: templates kept in memory by id (the service is not here).
package com.huawei.campus.cfgservice.spi.timerange;

import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ITimeRangeApi {
    private static final ITimeRangeApi INSTANCE = new ITimeRangeApi();

    private final Map<String, TimeRangeEntity> templates = new ConcurrentHashMap<>();

    public static ITimeRangeApi getInstance() {
        return INSTANCE;
    }

    public void putTimeTemplate(TimeRangeEntity template) {
        templates.put(template.getId().toLowerCase(Locale.ROOT), template);
    }

    /** The template of the id, null when there is none. */
    public TimeRangeEntity getSingleTimeTemplate(String templateId) throws BusinessException {
        return templateId == null ? null : templates.get(templateId.toLowerCase(Locale.ROOT));
    }

    /** The templates of the ids that exist. */
    public java.util.List<TimeRangeEntity> getSingleTimeTemplateByIds(java.util.List<String> templateIds, String tenantId)
        throws BusinessException {
        java.util.List<TimeRangeEntity> found = new java.util.ArrayList<>();
        for (String id : templateIds) {
            TimeRangeEntity template = getSingleTimeTemplate(id);
            if (template != null) {
                found.add(template);
            }
        }
        return found;
    }
}
