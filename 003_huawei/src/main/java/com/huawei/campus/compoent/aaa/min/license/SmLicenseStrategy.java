/*
 * Adds the counts already collected by service control to the requested counts and applies the
 * totals through the license starter service. It then reads back the licensed state for a fixed
 * tenant and pushes each resource's status and remaining count to service control. The apply step
 * has to run before the query, because the query reads the state that the apply produced. The
 * result is the converted query data. The method returns null if the starter bean or the query
 * result is missing.
 */
package com.huawei.campus.compoent.aaa.min.license;

import com.huawei.campus.baseservice.license.starter.api.LicenseStarterServiceApi;
import com.huawei.campus.baseservice.license.starter.bean.ResourceDataDto;
import com.huawei.campus.compoent.aaa.min.entity.ResourceDataEntity;
import com.huawei.campus.compoent.aaa.min.util.LicenseApiUtils;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.iae.sc.internal.client.model.LicenseDto;
import com.huawei.campus.iae.sc.internal.client.model.LicenseDtos;
import com.huawei.campus.radiusserver.spi.accountservice.util.ServiceControlSpi;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SmLicense策略
 */
public class SmLicenseStrategy extends LicenseStrategy {
    private static final Logger LOGGER = LoggerFactory.getLogger(SmLicenseStrategy.class);

    private static final int MAX_NUM_SC = 100000;

    @Override
    public List<ResourceDataEntity> applyLicense(List<ResourceDataEntity> data) throws BaseException {
        // The map holds the caller's own entities, so the count merge below changes the input
        // list. A duplicate resource ID makes toMap throw IllegalStateException.
        Map<String, ResourceDataEntity> resourceNums = data == null ? new HashMap<>() : data.stream()
                .collect(Collectors.toMap(ResourceDataEntity::getResourceId, a -> a));

        LicenseDtos collectLicenseDtos = ServiceControlSpi.collectLicense(null);
        if (collectLicenseDtos != null && collectLicenseDtos.getData() != null) {
            // Collected entries for resources that were not requested are skipped. For a matching
            // resource the counts add: requested "50" plus collected 30 becomes "80".
            collectLicenseDtos.getData().forEach(collectLicenseDto -> {
                if (!resourceNums.containsKey(collectLicenseDto.getResourceId())) {
                    return;
                }
                int resourceNum = Integer.parseInt(resourceNums.get(collectLicenseDto.getResourceId()).getNum());
                resourceNums.get(collectLicenseDto.getResourceId())
                        .setNum(String.valueOf(resourceNum + collectLicenseDto.getNum()));
            });
        }
        LicenseStarterServiceApi licenseStarterServiceApi = BeanFactory.getBean(LicenseStarterServiceApi.class);
        // If the bean is missing, the method returns here. The input entities already carry the
        // merged counts.
        if (licenseStarterServiceApi == null) {
            return null;
        }

        List<ResourceDataDto> resourceDataDtos = LicenseApiUtils.convertToLicenseDataList(resourceNums.values());
        LOGGER.debug("input:{}", resourceDataDtos);
        resourceDataDtos = licenseStarterServiceApi.applyAllResource(resourceDataDtos);
        LOGGER.debug("output:{}", resourceDataDtos);
        // The query covers every requested resource ID, for the fixed tenant only.
        List<ResourceDataDto> fmResourceDataDtos = licenseStarterServiceApi.queryResource(
                "00000000-0000-0000-0000-000000000000", new ArrayList<>(resourceNums.keySet()));
        LOGGER.debug("query:{}", fmResourceDataDtos);
        if (fmResourceDataDtos == null) {
            LOGGER.error("Query resource data is null");
            return null;
        }

        LicenseDtos applyLicenseDtos = new LicenseDtos();

        for (ResourceDataDto resourceDataDto : fmResourceDataDtos) {
            LicenseDto applyLicenseDto = new LicenseDto();
            applyLicenseDto.setResourceId(resourceDataDto.getResourceId());
            applyLicenseDto.setStatus(resourceDataDto.getStatus());
            applyLicenseDto.setNum(getLeftNum(resourceDataDto, resourceNums.values()));
            applyLicenseDtos.addDataItem(applyLicenseDto);
        }
        // The update carries one entry for each queried resource, with its status and the
        // remaining count from getLeftNum.
        ServiceControlSpi.updateLicenseStatus(applyLicenseDtos);
        return LicenseApiUtils.convertFmLicenseDataList(fmResourceDataDtos);
    }

    /**
     * Computes the licensed count minus the merged request of the first entity whose resource ID
     * matches, ignoring case, with a floor of 0. For example, licensed 100 and requested 80 gives
     * 20, while requested 120 gives 0. With no match, the full licensed count is returned. An
     * "INFINITY" license returns the 100000 cap and does no parsing.
     */
    private int getLeftNum(ResourceDataDto resourceDataDto, Collection<ResourceDataEntity> resourceDataEntityList) {
        int licenseLeftNum;
        if ("INFINITY".equalsIgnoreCase(resourceDataDto.getNum())) {
            return MAX_NUM_SC;
        }
        List<ResourceDataEntity> newResourceDataEntityList = resourceDataEntityList.stream()
                .filter(resourceDataEntity -> resourceDataDto.getResourceId()
                        .equalsIgnoreCase(resourceDataEntity.getResourceId()))
                .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(newResourceDataEntityList)) {
            licenseLeftNum = Integer.parseInt(resourceDataDto.getNum()) - Integer
                    .parseInt(newResourceDataEntityList.get(0).getNum());
            if (licenseLeftNum < 0) {
                licenseLeftNum = 0;
            }
        } else {
            licenseLeftNum = Integer.parseInt(resourceDataDto.getNum());
        }
        return licenseLeftNum;
    }

}
