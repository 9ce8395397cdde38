package com.huawei.campus.baseservice.license.application.sample;

import com.huawei.campus.acm.branchlicensemgr.api.IBranchDevInfoInterCallback;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.baseservice.license.application.reconcile.LicenseReconcileService;
import com.huawei.campus.baseservice.license.application.reconcile.vo.LicenseReconcileVO;
import com.huawei.campus.baseservice.license.domain.listener.LicenseListenerManager;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 云化许可采样: 设备管理回报的各租户设备系列数记为一次采样.
 */
@Component
public class LicenseSampleTask {
    private static final Logger LOG = LoggerFactory.getLogger(LicenseSampleTask.class);

    public void run(LicenseModeEntity mode) {
        IBranchDevInfoInterCallback devices = LicenseListenerManager.getDevInfoListener();
        if (devices == null) {
            LOG.warn("no device count callback registered, no sample taken");
            return;
        }
        List<Object> usages = devices.getTenantDevicesWithDeductLicense().stream()
            .map(dev -> new LicenseReconcileVO(dev.getTenantId(), dev.getSeries(), dev.getSeriesNo(), dev.getTime()))
            .collect(Collectors.toList());
        SpringBeanFactory.getBean(LicenseReconcileService.class).reconcile(usages);
    }
}
