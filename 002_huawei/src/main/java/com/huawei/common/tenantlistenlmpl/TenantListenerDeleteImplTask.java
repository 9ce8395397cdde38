/*
 * Counterpart of the create task: for each tenant ID from a "delete" notification, it removes the
 * "ipsec" feature through TenantConfigService.deleteFeature. The service is looked up in the
 * Spring context at run time, and an absent service stops work() before any tenant is handled.
 * tenantIds is not checked for null here; TenantListenImplFactory always passes a freshly built
 * list.
 */
package com.huawei.common.tenantlistenlmpl;

import com.huawei.campus.cfgservice.spi.tenantservice.api.TenantConfigService;
import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TenantListenerDeleteImplTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(TenantListenerDeleteImplTask.class);

    private List<String> tenantIds;

    @Override
    public void work() {
        try {
            TenantConfigService tenantConfigService = SpringBeanFactory.getBean(TenantConfigService.class);
            if (null == tenantConfigService) {
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // A BaseException from deleteFeature is logged for that tenant and the loop goes on
            // with the next tenant.
            for (String tenantId : tenantIds) {
                FeatureDto featureDto = new FeatureDto();
                featureDto.setTenantId(tenantId);
                featureDto.setFeature("ipsec");
                try {
                    tenantConfigService.deleteFeature(featureDto);
                } catch (BaseException e) {
                    LOGGER.error("deleting feature fail:", e);
                    continue;
                }
                // Reached only when deleteFeature returned normally for this tenant.
                LOGGER.info("deleting feature...".concat(featureDto.toString()));
            }
        } catch (BaseException e) {
            LOGGER.error("deleting feature fail:", e);
        }
    }

    /**
     * Keeps the caller's list reference; an empty list makes work() do nothing beyond the service
     * lookup.
     */
    public TenantListenerDeleteImplTask(List<String> tenantIds) {
        this.tenantIds = tenantIds;
    }

}
