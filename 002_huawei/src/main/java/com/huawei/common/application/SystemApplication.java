/*
 * Three id-keyed lookup tables of Application objects: applications by saId, sub-categories by
 * subCategoryId and categories by categoryId. Only package-private methods fill them, while the
 * public getters return null for unknown ids.
 */
package com.huawei.common.application;

import java.util.HashMap;
import java.util.Map;

public class SystemApplication {

    private final Map<Integer, Application> categorys = new HashMap<>();
    private final Map<Integer, Application> subCategorys = new HashMap<>();
    private final Map<Integer, Application> applications = new HashMap<>();

    void addApplication(Application application) {
        // HashMap keeps the last entry added for a repeated id, and a null id becomes its single
        // null key.
        applications.put(application.getSaId(), application);
    }

    void addApplicationCategory(Application application) {
        categorys.put(application.getCategoryId(), application);
    }

    void addApplicationSubCategory(Application application) {
        subCategorys.put(application.getSubCategoryId(), application);
    }

    public Application getApplication(Integer id) {
        return applications.get(id);
    }

    public Application getApplicationSubCategory(Integer id) {
        return subCategorys.get(id);
    }

    public Application getApplicationSubCategory(Application application) {
        return subCategorys.get(application.getSubCategoryId());
    }

    public Application getApplicationCategory(Integer id) {
        return categorys.get(id);
    }

    public Application getApplicationCategory(Application application) {
        return categorys.get(application.getCategoryId());
    }
}
