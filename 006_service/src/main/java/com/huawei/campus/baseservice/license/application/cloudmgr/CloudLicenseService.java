package com.huawei.campus.baseservice.license.application.cloudmgr;

import com.huawei.campus.baseservice.license.application.cloudmgr.vo.CloudResourceVO;
import com.huawei.campus.baseservice.license.domain.resource.ILicenseCloudResService;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * 云化许可: 租户在用的资源序列.
 */
@Component
public class CloudLicenseService {
    private final ILicenseCloudResService resService = new ILicenseCloudResService();

    public List<CloudResourceVO> queryUsingByTenantId(String tenantId) throws DataAccessException {
        return resService.findUsingByTenantId(tenantId).stream().map(entity -> {
            CloudResourceVO vo = new CloudResourceVO();
            vo.setSeries(entity.getSeries());
            return vo;
        }).collect(Collectors.toList());
    }
}
