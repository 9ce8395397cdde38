// Stand-in for the profile service's URL-category lookup; the categories are kept here.
package com.huawei.campus.cfgservice.spi.profile.urlcategory;

import com.huawei.campus.cfgservice.spi.profile.urlcategory.model.UrlCategoryProfileEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IProfileUrlCategory {
    private static final IProfileUrlCategory INSTANCE = new IProfileUrlCategory();

    private final Map<String, UrlCategoryProfileEntity> categories = new ConcurrentHashMap<>();

    public static IProfileUrlCategory getInstance() {
        return INSTANCE;
    }

    public void putUrlCategory(String tenantId, UrlCategoryProfileEntity entity) {
        categories.put(tenantId + "/" + entity.getCategoryId(), entity);
    }

    public List<UrlCategoryProfileEntity> getUrlCategoryByCategoryIds(List<Integer> categoryIds, String tenantId)
        throws BaseException {
        List<UrlCategoryProfileEntity> found = new ArrayList<>();
        for (Integer id : categoryIds) {
            UrlCategoryProfileEntity entity = categories.get(tenantId + "/" + id);
            if (entity != null) {
                found.add(entity);
            }
        }
        return found;
    }
}
