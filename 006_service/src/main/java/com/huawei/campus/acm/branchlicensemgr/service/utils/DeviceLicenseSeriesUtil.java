/*
 * Resolves which license series a package covers and which device series fall within a tenant's
 * scope. Package series come from the sub-license package table as '&'-joined strings that are
 * split into sets. Device series come from the device manager bean, and the domain service's
 * "type" tag chooses the scope: a single tenant, an MSP together with all its child domains read
 * page by page, or otherwise every tenant.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.api.IDeviceMgrServiceInnerApi;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.model.DeviceSeriesCountForTenants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.api.domainservice.api.DomainService;
import com.huawei.campus.security.api.domainservice.model.DomainBean;
import com.huawei.campus.security.api.domainservice.model.DomainTagOutBean;
import com.huawei.campus.security.api.domainservice.model.DomainsOutBean;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Device license series util
 *
 */
public final class DeviceLicenseSeriesUtil {
    private static final Logger log = LoggerFactory.getLogger(DeviceLicenseSeriesUtil.class);

    /**
     * Number of domains fetched per page when listing an MSP's child tenants.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * Separator between series names in a package's licenseSeries text, e.g. "S1&S2" gives {S1,
     * S2}.
     */
    private static final String AND = "&";

    private DeviceLicenseSeriesUtil() {

    }

    /**
     * getPackageSeriesDetailMap
     *
     * @return PackageSeriesDetailMap
     * @throws DataAccessException DataAccessException
     */
    public static Map<String, Set<String>> getPackageSeriesDetailMap() throws DataAccessException {
        List<SubLsnPackageEntity> packageList = BranchLicenseMgrServiceProvider.getSubLsnPackageDao()
            .queryAllSubLsnPackage();
        Map<String, Set<String>> map = new HashMap<>();
        // An empty query result yields an empty map; a repeated package name keeps the set from
        // the last row.
        if (!CollectionUtil.isCollectionEmpty(packageList)) {
            for (SubLsnPackageEntity entity : packageList) {
                String[] licenseSeries = entity.getLicenseSeries().split(AND);
                // The set drops repeated series, so "S1&S2&S1" gives two entries.
                Set<String> set = new HashSet<>(Arrays.asList(licenseSeries));
                map.put(entity.getName(), set);
            }
        }

        log.info("[DeviceLicesenSeriesUtil] PackageSeriesDetailMap.size:{}", map.size());
        return map;
    }

    /**
     * getPackageSeriesSet
     *
     * @param packageName packageName
     * @return Set of series package
     * @throws DataAccessException DataAccessException
     */
    public static Set<String> getPackageSeriesSet(String packageName) throws DataAccessException {
        // Looks up one package's series string by name and splits it on '&' into a new set for
        // each call.
        String series = BranchLicenseMgrServiceProvider.getSubLsnPackageDao()
            .querySupportSeriesByPackageName(packageName);
        String[] licenseSeries = series.split(AND);
        log.info("[DeviceLicesenSeriesUtil] {} seriesPackage has {} license series", packageName, licenseSeries.length);
        return new HashSet<>(Arrays.asList(licenseSeries));
    }

    /**
     * getDeviceSeries
     *
     * @param tenantId tenantId
     * @return device series of the tenant
     */
    public static Set<String> getDeviceSeries(String tenantId) {
        // Declared before the try so the catch block can return whatever was gathered before a
        // failure, which may be nothing.
        final Set<String> seriesSet = new HashSet<>();
        try {
            IDeviceMgrServiceInnerApi deviceMgrServiceInnerApi = SpringBeanFactory.getBean(IDeviceMgrServiceInnerApi.class);
            // Without the device manager bean no series can be looked up, so an empty set is
            // returned.
            if (null == deviceMgrServiceInnerApi) {
                log.error("[DeviceLicesenSeriesUtil] getService(IDeviceMgrServiceInnerApi.class) fail, tenantId:{}",
                    tenantId);
                return seriesSet;
            }
            // The domain's "type" tag decides the scope: "tenant", "msp", or anything else, which
            // is handled as all tenants.
            String tenantType = getTenantType(tenantId);
            if ("tenant".equals(tenantType)) {
                final List<String> deviceSeriesList = deviceMgrServiceInnerApi.getDeviceSeriesByTenantId(tenantId);
                seriesSet.addAll(deviceSeriesList);
                log.info("[DeviceLicesenSeriesUtil] this tenant {} has {} DeviceSeries", tenantId, seriesSet.size());
                return seriesSet;
            }
            if ("msp".equals(tenantType)) {
                // Collects every child domain id of the MSP, starting at page 0, and then adds the
                // series counted for them.
                List<String> tenantIds = new ArrayList<String>(getTenantIdListOfMsp(0, tenantId));
                List<DeviceSeriesCountForTenants> deviceSeriesList = deviceMgrServiceInnerApi.getAllDeviceSeriesCountByTenantIds(tenantIds);
                for (DeviceSeriesCountForTenants deviceSeriesEntity : deviceSeriesList) {
                    seriesSet.add(deviceSeriesEntity.getDeviceSeries());
                }
                // The MSP's own devices are queried separately, because the child list holds only
                // domains whose parentId is the MSP.
                final List<String> deviceSeriesList2 = deviceMgrServiceInnerApi.getDeviceSeriesByTenantId(tenantId);
                seriesSet.addAll(deviceSeriesList2);
                log.info("[DeviceLicesenSeriesUtil] this msp {} has {} DeviceSeries", tenantId, seriesSet.size());
                return seriesSet;
            }
            // Any other type reads series counts across all tenants.
            List<DeviceSeriesCountForTenants> deviceSeriesList = deviceMgrServiceInnerApi.getAllDeviceSeriesCountForTenants();
            for (DeviceSeriesCountForTenants deviceSeriesEntity : deviceSeriesList) {
                seriesSet.add(deviceSeriesEntity.getDeviceSeries());
            }
            log.info("[DeviceLicesenSeriesUtil] admin {} has {} DeviceSeries", tenantId, seriesSet.size());
            return seriesSet;
        } catch (FrameworkException | ServiceException e) {
            log.error("[DeviceLicesenSeriesUtil] getDeviceSeries exception:", e);
            return seriesSet;
        }
    }

    /**
     * getTenantIdListOfMsp
     *
     * @param pageIndex pageIndex
     * @param mspId mspId
     * @return TenantID List Of MSP
     * @throws FrameworkException FrameworkException
     * @throws ServiceException ServiceException
     * @throws InnerServiceBusinessException InnerServiceBusinessException
     */
    public static List<String> getTenantIdListOfMsp(Integer pageIndex, String mspId)
        throws FrameworkException, ServiceException, InnerServiceBusinessException {
        // Pages are zero-based. Each call adds one page of child domain ids and recurses while the
        // reported total exceeds the ids covered so far. With a total of 250, page 0 covers 100
        // and page 1 covers 200; page 2 adds the last 50 and stops, since 250 is not above 300.
        List<String> tenantList = new ArrayList<String>();
        DomainService domainService = InnerServiceFactory.getInstance().create(DomainService.class);
        DomainsOutBean domainsOutBean = domainService.queryDomains(null, "parentId", mspId, pageIndex, PAGE_SIZE, null, null,
            false);
        // A missing result or domain list ends the walk, and this page adds nothing.
        if ((null != domainsOutBean) && (null != domainsOutBean.getDomains())) {
            for (DomainBean domainBean : domainsOutBean.getDomains()) {
                tenantList.add(domainBean.getId());
            }
            // The long cast makes the product be computed in long before it is compared with the
            // total.
            if ((null != domainsOutBean.getPage() && (domainsOutBean.getPage().getTotal() > ((pageIndex + 1) * (long) PAGE_SIZE)))) {
                tenantList.addAll(getTenantIdListOfMsp(pageIndex + 1, mspId));
            }
        }
        return tenantList;
    }

    /**
     * getTenantType
     *
     * @param tenantId tenantId
     * @return TenantType
     * @throws ServiceException ServiceException
     * @throws InnerServiceBusinessException InnerServiceBusinessException
     * @throws FrameworkException FrameworkException
     */
    public static String getTenantType(String tenantId)
        throws ServiceException, InnerServiceBusinessException, FrameworkException {
        // Returns the value of the domain's "type" tag, which getDeviceSeries compares against
        // "tenant" and "msp".
        DomainService domainService = InnerServiceFactory.getInstance().create(DomainService.class);
        DomainTagOutBean tenantTag = domainService.queryTag("type", tenantId);
        log.info("[DeviceLicesenSeriesUtil] tenantId {} is {}", tenantId, tenantTag.getTag().getValue());
        return tenantTag.getTag().getValue();
    }
}
