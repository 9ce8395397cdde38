/*
 * Supports application validation. One helper loads the device group's reference application tree
 * from the SA inner service, and two others group the submitted application entries by category
 * and by subcategory. setSuperAndClassNameMap fills caller-owned maps from category name to class
 * names and from class name to application names. The grouping helpers fill caller-owned maps of
 * entries, each paired with a list of the non-null names beneath it. None of the helpers returns a
 * value; they work only by changing the maps passed in.
 */
package com.huawei.fw.fwtrafficpolicy.validator;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.sa.inner.api.client.api.SAInnerApi;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.AppSuperClassDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.AppSuperClassListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaClassDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListInputParam;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaTreeByVersionInputParam;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwtrafficpolicy.mode.ApplicationConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApplicationUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationUtil.class);

    private ApplicationUtil() {
        
    }

    /**
     * Fetches the firewall SA list, then asks for the category tree of the SA version that list
     * reports. That version string is split on '-' into an integer SA type and a version; for
     * example, "3-1.0" gives type 3 and version "1.0". The category tree must be processed first
     * because it fills classIdToName, which the app-list step needs to name each app's class. A
     * null list result, a FrameworkException or a ServiceException ends the call and leaves the
     * maps as filled so far, possibly empty. The exceptions are only logged.
     */
    public static void setSuperAndClassNameMap(Map<String, List<String>> superandClassMap,
        Map<String, List<String>> classAndAppMap, String deviceGroupId) {
        SAInnerApi service;
        try {
            service = InnerServiceFactory.getInstance().create(SAInnerApi.class);
            SaListInputParam saListInputParam = new SaListInputParam();
            saListInputParam.setDeviceGroupId(deviceGroupId);
            saListInputParam.setType("fw");
            SaListDto saListDto = service.getSaList(saListInputParam);
            if (null == saListDto || null == saListDto.getSaList()) {
                return;
            }
            String version = saListDto.getVersion();
            String[] typeVersion = version.split("-");
            SaTreeByVersionInputParam saTreeByVersionInputParam = new SaTreeByVersionInputParam();
            saTreeByVersionInputParam.setSaType(Integer.parseInt(typeVersion[0]));
            saTreeByVersionInputParam.setVersion(typeVersion[1]);
            AppSuperClassListDto appSuperClassListDto = service.getSaTreeByVersion(saTreeByVersionInputParam);
            Map<Integer, String> classIdToName = new HashMap<>();
            updateSuperAndClassMap(appSuperClassListDto, classIdToName, superandClassMap);
            updateClassAndAppMap(saListDto.getSaList(), classIdToName, classAndAppMap);
        } catch (FrameworkException e) {
            LOGGER.error("get app data has exception!", e);
        } catch (ServiceException e) {
            LOGGER.error("get app data has ServiceException!", e);
        }

    }

    /**
     * Maps each category's English name to the English names of its classes and records each class
     * id with its name. A later category with the same name replaces the earlier list.
     */
    private static void updateSuperAndClassMap(AppSuperClassListDto appSuperClassListDto,
        Map<Integer, String> classIdToName, Map<String, List<String>> superandClassMap) {
        if (null == appSuperClassListDto || null == appSuperClassListDto.getAppSuperClassList()) {
            return;
        }
        List<SaClassDto> saClasses = null;
        List<String> classList = null;
        for (AppSuperClassDto appSuperClass : appSuperClassListDto.getAppSuperClassList()) {
            saClasses = appSuperClass.getSaClassList();
            classList = new ArrayList<>();
            for (SaClassDto saClass : saClasses) {
                classList.add(saClass.getNameEN());
                classIdToName.put(saClass.getId(), saClass.getNameEN());
            }
            superandClassMap.put(appSuperClass.getNameEN(), classList);
        }
    }

    /**
     * Groups app English names under their class name. An app whose class id is not in
     * classIdToName is grouped under a null key, which HashMap accepts.
     */
    private static void updateClassAndAppMap(List<SaDto> saList, Map<Integer, String> classIdToName,
        Map<String, List<String>> classAndAppMap) {
        if (CollectionUtil.isCollectionEmpty(saList)) {
            return;
        }

        String className = null;
        for (SaDto sa : saList) {
            className = classIdToName.get(sa.getClassId());
            if (!classAndAppMap.containsKey(className)) {
                classAndAppMap.put(className, new ArrayList<>());
            }
            classAndAppMap.get(className).add(sa.getNameEN());
        }
    }

    /**
     * Both lists are created on the first entry for subName so that they stay paired. Every entry
     * goes into classToApp, but only named entries go into classToAppName. A size difference
     * between the two lists therefore means some entries under that subcategory have no name.
     */
    public static void updateClassMap(Map<String, List<ApplicationConfig>> classToApp, String subName,
        Map<String, List<String>> classToAppName, ApplicationConfig app) {
        if (!classToApp.containsKey(subName)) {
            classToApp.put(subName, new ArrayList<>());
            classToAppName.put(subName, new ArrayList<>());
        }
        classToApp.get(subName).add(app);
        if (null != app.getName()) {
            classToAppName.get(subName).add(app.getName());
        }
    }

    /**
     * Pairs the lists the same way for each category. A shorter superToClassName list means some
     * entries under that category give no subcategory.
     */
    public static void updateSuperMap(Map<String, List<ApplicationConfig>> superToApp, String superName,
        Map<String, List<String>> superToClassName, ApplicationConfig app, String subName) {
        if (!superToApp.containsKey(superName)) {
            superToApp.put(superName, new ArrayList<>());
            superToClassName.put(superName, new ArrayList<>());
        }
        superToApp.get(superName).add(app);
        if (null != subName) {
            superToClassName.get(superName).add(subName);
        }
    }

}
