/*
 * Checks the applications of a firewall traffic policy against the device group's application tree
 * and throws ValidatorException with a message key at the first rule that fails. The entries are
 * trimmed in place and checked one by one for duplicates and for names that exist in the reference
 * tree. ApplicationUtil then groups them by category and by subcategory. The grouped results are
 * checked so that a selection neither mixes a whole category or class with its members nor lists
 * every member where the parent alone should be chosen.
 */
package com.huawei.fw.fwtrafficpolicy.validator;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwtrafficpolicy.mode.ApplicationConfig;
import com.huawei.fw.fwtrafficpolicy.mode.FwTrafficPolicyConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ApplicationValidator {
    private static final int SIXTY_FOUR = 64;

    private ApplicationValidator() {
        
    }

    /**
     * An empty or null list passes. More than SIXTY_FOUR entries fails before the service is
     * called. If the reference maps come back empty, because the service returned nothing or
     * failed, each entry fails the category check.
     */
    public static void validateApplication(FwTrafficPolicyConfig body, String deviceGroupId)
        throws ValidatorException {
        List<ApplicationConfig> apps = body.getApplications();
        if (CollectionUtil.isCollectionEmpty(apps)) {
            return;
        }
        if (apps.size() > SIXTY_FOUR) {
            throw new ValidatorException("core.validator.fwtrafficpolicy.application.length.error.0304110044");
        }

        Map<String, List<String>> sourSuperandClassMap = new HashMap<>();
        Map<String, List<String>> sourClassAndAppMap = new HashMap<>();
        ApplicationUtil.setSuperAndClassNameMap(sourSuperandClassMap, sourClassAndAppMap, deviceGroupId);

        List<String> appLongNameList = new ArrayList<>();
        Map<String, List<ApplicationConfig>> superToApp = new HashMap<>();
        Map<String, List<String>> superToClassName = new HashMap<>();

        Map<String, List<ApplicationConfig>> classToApp = new HashMap<>();
        Map<String, List<String>> classToAppName = new HashMap<>();
        String superName = null;
        String subName = null;
        String appName = null;

        for (ApplicationConfig app : apps) {
            // Trimming writes back into the caller's ApplicationConfig objects, so both the later
            // checks and the caller see the trimmed values.
            app.setCategory(null == app.getCategory() ? null : app.getCategory().trim());
            app.setSubCategory(null == app.getSubCategory() ? null : app.getSubCategory().trim());
            app.setName(null == app.getName() ? null : app.getName().trim());
            superName = app.getCategory();
            subName = app.getSubCategory();
            appName = app.getName();
            // A null part is concatenated as the text "null", so category "A" with no subcategory
            // and no name gives "Anullnull".
            String longName = superName + subName + app.getName();
            validateNameRepeate(longName, appLongNameList);
            validateSuperAndSubName(superName, sourSuperandClassMap, subName, appName);
            validateAppList(appName, sourClassAndAppMap, subName);
            ApplicationUtil.updateSuperMap(superToApp, superName, superToClassName, app, subName);
            ApplicationUtil.updateClassMap(classToApp, subName, classToAppName, app);
        }

        // The category check runs before the subcategory check, so when both would fail the
        // category error is the one reported.
        validateSuperToClassAppSize(superToApp, superToClassName, sourSuperandClassMap);

        validateClassToSuperAppSize(classToApp, classToAppName, sourClassAndAppMap);
    }

    /**
     * The first occurrence of a long name is recorded, and any later occurrence fails.
     */
    private static void validateNameRepeate(String longName, List<String> appLongNameList)
        throws ValidatorException {
        if (appLongNameList.contains(longName)) {
            throw new ValidatorException("core.validator.fwtrafficpolicy.application.repeate.error.0304110064");
        }
        appLongNameList.add(longName);
    }

    /**
     * The category must exist in the reference tree. A name given without a subcategory fails. A
     * subcategory, when given, must be one of that category's classes. An entry with only a
     * category skips the second part.
     */
    private static void validateSuperAndSubName(String superName,
        Map<String, List<String>> sourSuperandClassMap, String subName, String appName)
        throws ValidatorException {
        if (null == superName || !sourSuperandClassMap.containsKey(superName)) {
            throw new ValidatorException("core.validator.fwtrafficpolicy.application.super.error.0304110065");
        }
        if (null != subName || null != appName) {
            if (null == subName && null != appName) {
                throw new ValidatorException("core.validator.fwtrafficpolicy.application.suber.error.0304110066");
            }
            List<String> classList = sourSuperandClassMap.get(superName);
            if (null == classList || !classList.contains(subName)) {
                throw new ValidatorException("core.validator.fwtrafficpolicy.application.suber.error.0304110066");
            }
        }
    }

    /**
     * Only named entries are checked. The name must be among the apps of the entry's subcategory,
     * so a name under an unknown subcategory also fails.
     */
    private static void validateAppList(String appName, Map<String, List<String>> sourClassAndAppMap, String subName)
        throws ValidatorException {
        if (null != appName) {
            List<String> appList = sourClassAndAppMap.get(subName);
            if (null == appList || !appList.contains(appName.trim())) {
                throw new ValidatorException("core.validator.fwtrafficpolicy.application.app.error.0304110067");
            }
        }
    }

    /**
     * Runs once per subcategory group. If some but not all entries name an app, a whole class has
     * been mixed with single apps, and the check fails. If the entry count equals the class's app
     * count, every app has been listed one by one, and it fails; for example, four entries for a
     * four-app class fail. A class with exactly one app is exempt from this second rule.
     */
    private static void validateClassToSuperAppSize(Map<String, List<ApplicationConfig>> classToApp,
        Map<String, List<String>> classToAppName, Map<String, List<String>> sourClassAndAppMap) throws ValidatorException {
        Set<Map.Entry<String, List<ApplicationConfig>>> classToAppSet = classToApp.entrySet();
        for (Map.Entry<String, List<ApplicationConfig>> entry : classToAppSet) {
            if (entry.getValue().size() != classToAppName.get(entry.getKey()).size()
                && !CollectionUtil.isCollectionEmpty(classToAppName.get(entry.getKey()))) {
                throw new ValidatorException("core.validator.fwtrafficpolicy.application.suber.selct.error.0304110070");
            }
            if (null != sourClassAndAppMap.get(entry.getKey())
                && entry.getValue().size() == sourClassAndAppMap.get(entry.getKey()).size()
                && sourClassAndAppMap.get(entry.getKey()).size() != 1) {
                throw new ValidatorException("core.validator.fwtrafficpolicy.application.error.suber.only.0304110071");
            }
        }

    }

    /**
     * Runs once per category. If some but not all entries give a subcategory, a whole category has
     * been mixed with its classes, and the check fails. If the entry count equals the category's
     * class count, it also fails; for example, three entries under a three-class category fail,
     * and so does a single category-only entry when the category has one class. The lookup in the
     * reference map is non-null here because every category passed validateSuperAndSubName.
     */
    private static void validateSuperToClassAppSize(Map<String, List<ApplicationConfig>> superToApp,
        Map<String, List<String>> superToClassName, Map<String, List<String>> sourSuperandClassMap)
        throws ValidatorException {
        Set<Map.Entry<String, List<ApplicationConfig>>> superClassAppSet = superToApp.entrySet();
        for (Map.Entry<String, List<ApplicationConfig>> entry : superClassAppSet) {
            if (entry.getValue().size() != superToClassName.get(entry.getKey()).size()
                && !CollectionUtil.isCollectionEmpty(superToClassName.get(entry.getKey()))) {
                throw new ValidatorException("core.validator.fwtrafficpolicy.application.super.select.error.0304110068");
            }
            if (entry.getValue().size() == sourSuperandClassMap.get(entry.getKey()).size()) {
                throw new ValidatorException("core.validator.fwtrafficpolicy.application.super.only.error.0304110069");
            }
        }
    }

}
