// Stand-in for the licence service's reconciliation and sampling of cloud licence use: it grants nothing, so every
// use above zero is beyond the licence, and no use is covered.
package com.huawei.campus.baseservice.license.application.reconcile;

import com.huawei.campus.baseservice.license.application.reconcile.vo.LicenseReconcileVO;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LicenseReconcileService {
    private static final Logger LOG = LoggerFactory.getLogger(LicenseReconcileService.class);

    /**
     * 对账.
     *
     * @param usages 使用数 (LicenseReconcileVO)
     * @return 全部未超出许可数 (0) 为 true
     */
    public boolean checkUsage(List<Object> usages) {
        List<LicenseReconcileVO> beyond = uncovered(usages);
        beyond.forEach(vo -> LOG.warn("tenant {} uses {} of {}, no licence granted", vo.getTenantId(), vo.getNum(),
            vo.getSeries()));
        return beyond.isEmpty();
    }

    /**
     * 采样.
     *
     * @param usages 使用数 (LicenseReconcileVO)
     * @return 无许可覆盖的使用数
     */
    public Object reconcile(List<Object> usages) {
        return uncovered(usages);
    }

    private static List<LicenseReconcileVO> uncovered(List<Object> usages) {
        return usages.stream().map(LicenseReconcileVO.class::cast).filter(vo -> vo.getNum() > 0)
            .collect(Collectors.toList());
    }
}
