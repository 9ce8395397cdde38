/*
 * Sends the requested resource quantities to service control as one LicenseDtos batch and maps the
 * per-resource statuses it returns back into entities.
 */
package com.huawei.campus.compoent.aaa.min.license;

import com.huawei.campus.compoent.aaa.min.entity.ResourceDataEntity;
import com.huawei.campus.iae.sc.internal.client.model.LicenseDto;
import com.huawei.campus.iae.sc.internal.client.model.LicenseDtos;
import com.huawei.campus.radiusserver.spi.accountservice.util.ServiceControlSpi;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.stream.Collectors;

/**
 * ScLicense策略
 */
public class ScLicenseStrategy extends LicenseStrategy {

    @Override
    public List<ResourceDataEntity> applyLicense(List<ResourceDataEntity> data) throws BaseException {
        // A null or empty request returns null rather than an empty list.
        if (CollectionUtil.isCollectionEmpty(data)) {
            return null;
        }
        LicenseDtos applyLicense = new LicenseDtos();
        List<LicenseDto> licenseDtoList = data.stream().map(entity -> {
            LicenseDto dto = new LicenseDto();
            dto.setResourceId(entity.getResourceId());
            // Entities hold the count as a string; a non-numeric count throws
            // NumberFormatException and aborts the whole batch.
            dto.setNum(Integer.parseInt(entity.getNum()));
            return dto;
        }).collect(Collectors.toList());
        applyLicense.setData(licenseDtoList);
        LicenseDtos result = ServiceControlSpi.applyLicense(applyLicense);
        // With no answer data, the input list comes back as is, so the caller receives the
        // requested counts instead of statuses.
        if (result == null || result.getData() == null) {
            return data;
        }
        // Each returned entry becomes an entity with a fixed tenant ID, the resource ID and the
        // status; the count is left unset.
        return result.getData().stream().map(e -> {
            ResourceDataEntity saveData = new ResourceDataEntity();
            saveData.setTenantId("00000000-0000-0000-0000-000000000000");
            saveData.setResourceId(e.getResourceId());
            saveData.setStatus(e.getStatus());
            return saveData;
        }).collect(Collectors.toList());
    }
}
