/*
 * Enables the "ipsec" feature for each tenant ID in the list given to the constructor, which
 * TenantListenImplFactory builds from an "add" notification. work() rejects a null list, fetches
 * TenantConfigService from the Spring context, then sends one FeatureDto per tenant to addFeature.
 * A null list or a missing service raises an exception before any tenant is processed. An empty
 * list does nothing.
 */
package com.huawei.common.tenantlistenlmpl;

import com.huawei.campus.cfgservice.spi.tenantservice.api.TenantConfigService;
import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TenantListenerCreateImplTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(TenantListenerCreateImplTask.class);

    private List<String> tenantIds;

    @Override
    public void work() {
        LOGGER.info("Start to create the tenant'sl all data, tanantId = {}.", tenantIds);
        try {
            if (tenantIds == null) {
                LOGGER.error("TenantId is null when create tenant'sl data.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[] {"tenantId"});
            }

            // The task is built with new in the factory, so the service is fetched from the Spring
            // context here on each run.
            TenantConfigService tenantConfigService = SpringBeanFactory.getBean(TenantConfigService.class);
            if (null == tenantConfigService) {
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // A BaseException from addFeature is logged for that tenant and the loop goes on
            // with the next tenant.
            for (String tenantId : tenantIds) {
                FeatureDto featureDto = new FeatureDto();
                featureDto.setTenantId(tenantId);
                // Every tenant gets the same fixed feature name; only the tenant ID differs
                // between DTOs.
                featureDto.setFeature("ipsec");
                try {
                    tenantConfigService.addFeature(featureDto);
                } catch (BaseException e) {
                    LOGGER.error("adding feature fail:", e);
                    continue;
                }
                // This is logged only after addFeature returned normally, since the catch above
                // skips to the next tenant.
                LOGGER.info("adding feature...".concat(featureDto.toString()));
            }
        } catch (BaseException e) {
            LOGGER.error("adding feature fail:", e);
        }
    }

    /**
     * A null list is accepted here and rejected only when work() runs.
     */
    public TenantListenerCreateImplTask(List<String> tenantIds) {
        this.tenantIds = tenantIds;
    }


}
