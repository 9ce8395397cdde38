package com.huawei.campus.baseservice.license.application.settlement;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnNumDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseStatusEnum;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 云化许可日结: 已过到期时间的在用许可数量冻结.
 */
@Component
public class LicenseSettlementTask {
    private static final Logger LOG = LoggerFactory.getLogger(LicenseSettlementTask.class);

    public void run() {
        ICloudLsnNumDao numDao = SpringBeanFactory.getBean(ICloudLsnNumDao.class);
        long now = System.currentTimeMillis();
        List<CloudLicenseNumEntity> expired = numDao.getAllLicenseNumEntity().stream()
            .filter(num -> CloudLicenseStatusEnum.NORMAL.getStrVal().equals(num.getStatus())
                && num.getExpiredTime() > 0 && num.getExpiredTime() < now)
            .collect(Collectors.toList());
        expired.forEach(num -> num.setStatus(CloudLicenseStatusEnum.FROZEN.getStrVal()));
        numDao.update(expired);
        LOG.info("cloud licence settlement: {} expired licence quantities frozen", expired.size());
    }
}
