/*
 * Builds an English-to-Chinese name lookup for the applications of one site by querying the inner
 * SA service twice. The first query fetches the SA list filtered by tenant, site (sent as the
 * device group) and type. The second fetches the application class tree for the version that list
 * reports. Both passes write into one HashMap, so an English name seen again later replaces the
 * earlier Chinese name. FrameworkException and ServiceException are logged, and the map gathered
 * up to that point is returned.
 */
package com.huawei.common.sitesaupdate.util;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SaUpgradeUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SaUpgradeUtil.class);

    private SaUpgradeUtil() {
    }

    /**
     * 获取应用类型的nameCN与nameEN的map
     *
     * @param tenantId 租户ID
     * @param siteId   站点ID
     * @param type     应用类型
     * @return map Map<String, String>
     */
    public static Map<String, String> getAppInfoNameMap(String tenantId, String siteId, String type) {
        LOGGER.info("getAppInfoNameMap siteId:{}，type:{}", siteId, type);
        Map<String, String> nameMap = new HashMap<>();
        try {
            // The service client is created anew on each call through InnerServiceFactory.
            SAInnerApi service = InnerServiceFactory.getInstance().create(SAInnerApi.class);
            SaListInputParam saListInputParam = new SaListInputParam();
            saListInputParam.setTenantId(tenantId);
            saListInputParam.setDeviceGroupId(siteId);
            saListInputParam.setType(type);
            SaListDto saListDto = service.getSaList(saListInputParam);
            // With no list response or a null SA list, the tree query is skipped and an empty map
            // is returned.
            if (null != saListDto && null != saListDto.getSaList()) {
                for (SaDto sa : saListDto.getSaList()) {
                    nameMap.put(sa.getNameEN(), sa.getNameCN());
                }
                // 版本号以"-"分隔，第一段为SA类型，第二段为版本号
                String version = saListDto.getVersion();
                // For example "3-1.2.0" gives SA type 3 and version "1.2.0"; segments after the
                // second are ignored.
                String[] typeVersion = version.split("-");
                SaTreeByVersionInputParam saTreeByVersionInputParam = new SaTreeByVersionInputParam();
                saTreeByVersionInputParam.setSaType(Integer.parseInt(typeVersion[0]));
                saTreeByVersionInputParam.setVersion(typeVersion[1]);
                AppSuperClassListDto appSuperClassListDto = service.getSaTreeByVersion(saTreeByVersionInputParam);
                // Tree names are added after the SA names, so class and superclass entries win on
                // a shared English name.
                putNameMap(nameMap, appSuperClassListDto);
            }
        } catch (FrameworkException e) {
            LOGGER.error("get app data has exception!", e);
        } catch (ServiceException e) {
            LOGGER.error("get app data has ServiceException!", e);
        }
        return nameMap;
    }

    // 将应用大类及其下属小类的nameEN与nameCN放入map
    private static void putNameMap(Map<String, String> nameMap, AppSuperClassListDto appSuperClassListDto) {
        if (null != appSuperClassListDto && null != appSuperClassListDto.getAppSuperClassList()) {
            List<SaClassDto> saClasses = null;
            for (AppSuperClassDto appSuperClass : appSuperClassListDto.getAppSuperClassList()) {
                saClasses = appSuperClass.getSaClassList();
                for (SaClassDto saClass : saClasses) {
                    nameMap.put(saClass.getNameEN(), saClass.getNameCN());
                }
                // The superclass name goes in after its own classes, so it overrides a class with
                // the same English name.
                nameMap.put(appSuperClass.getNameEN(), appSuperClass.getNameCN());
            }
        }
    }

}
