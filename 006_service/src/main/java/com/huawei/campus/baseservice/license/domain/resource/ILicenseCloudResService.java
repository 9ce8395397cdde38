package com.huawei.campus.baseservice.license.domain.resource;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnNumDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseStatusEnum;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * 租户在用 (状态正常) 的云化许可数量.
 */
@Component
public class ILicenseCloudResService {
    public List<CloudLicenseNumEntity> findUsingByTenantId(String tenantId) throws DataAccessException {
        return SpringBeanFactory.getBean(ICloudLsnNumDao.class).getLicenseNumEntityTenantId(tenantId).stream()
            .filter(entity -> CloudLicenseStatusEnum.NORMAL.getStrVal().equals(entity.getStatus()))
            .collect(Collectors.toList());
    }
}
