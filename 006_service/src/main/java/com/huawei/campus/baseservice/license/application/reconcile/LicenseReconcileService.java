package com.huawei.campus.baseservice.license.application.reconcile;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBSaveApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnCheckDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnNumDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseCheckEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseStatusEnum;
import com.huawei.campus.baseservice.license.application.reconcile.vo.LicenseReconcileVO;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.stereotype.Component;

/**
 * 云化许可对账: 各租户各系列的使用数与其在用 (正常) 许可数比对, 结果存为核查记录; 采样存为消耗记录.
 */
@Component
public class LicenseReconcileService {
    /**
     * 对账.
     *
     * @param usages 使用数 (LicenseReconcileVO)
     * @return 全部未超出许可数为 true
     */
    public boolean checkUsage(List<Object> usages) {
        List<CloudLicenseCheckEntity> checks = new ArrayList<>();
        boolean within = true;
        for (Object usage : usages) {
            LicenseReconcileVO vo = (LicenseReconcileVO) usage;
            int total = licensed(vo.getTenantId(), vo.getSeries());
            CloudLicenseCheckEntity check = new CloudLicenseCheckEntity();
            check.setId(UUID.randomUUID().toString());
            check.setTenantId(vo.getTenantId());
            check.setSeries(vo.getSeries());
            check.setTotalNum(total);
            check.setStatus(vo.getNum() <= total ? "normal" : "exceeded");
            within &= vo.getNum() <= total;
            checks.add(check);
        }
        ICloudLsnCheckDao checkDao = SpringBeanFactory.getBean(ICloudLsnCheckDao.class);
        checkDao.deleteAll();
        checkDao.save(checks);
        return within;
    }

    /**
     * 采样: 每个租户每系列的使用数记一条消耗记录.
     *
     * @param usages 使用数 (LicenseReconcileVO)
     * @return 记下的消耗记录
     */
    public Object reconcile(List<Object> usages) {
        List<SubLsnQuaConsumeEntity> samples = new ArrayList<>();
        for (Object usage : usages) {
            LicenseReconcileVO vo = (LicenseReconcileVO) usage;
            SubLsnQuaConsumeEntity sample = new SubLsnQuaConsumeEntity();
            sample.setId(UUID.randomUUID().toString());
            sample.setTenantId(vo.getTenantId());
            sample.setSeries(vo.getSeries());
            sample.setNum(String.valueOf(vo.getNum()));
            sample.setTime(vo.getTime() == null ? System.currentTimeMillis() : vo.getTime());
            samples.add(sample);
        }
        return SpringBeanFactory.getBean(IBranchLsnDBSaveApi.class).insertQuaConsume(samples);
    }

    private static int licensed(String tenantId, String series) {
        try {
            return SpringBeanFactory.getBean(ICloudLsnNumDao.class).getLicenseNumEntityTenantId(tenantId).stream()
                .filter(num -> series != null && series.equals(num.getSeries())
                    && CloudLicenseStatusEnum.NORMAL.getStrVal().equals(num.getStatus()))
                .mapToInt(CloudLicenseNumEntity::getTotalNum).sum();
        } catch (DataAccessException e) {
            return 0;
        }
    }
}
