/*
 * Asks the network-element status service for the configuration state of one service and copies
 * the reply into a StateServceDto. A ServiceException from the call is logged and the empty DTO is
 * returned, so callers receive a non-null object.
 */
package com.huawei.campus.fabric.fabricmanager.service.util.fabric;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.StateServceDto;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric State Util
 */
public final class FabricStateUtil {
    private static final Logger log = LoggerFactory.getLogger(FabricStateUtil.class);

    private FabricStateUtil() {
    }

    /**
     * Query Service State
     *
     * @param serviceId service Id
     * @return StateServceDto result
     */
    public static StateServceDto queryServiceState(String serviceId) {
        StateServceDto result = new StateServceDto();
        try {
            // The request carries only the service id.
            ConfigStateDto configDto = new ConfigStateDto().serviceState(new ServiceStateDto().servceId(serviceId));
            ServiceStateDto qryRet = NeStatusServiceSpi.queryConfigState(configDto);
            // A null reply leaves every result field unset. Otherwise the state, which arrives as
            // text, is parsed into an integer.
            if (qryRet != null) {
                result.setFabricId(qryRet.getFabricId());
                result.setServceId(qryRet.getServceId());
                result.setServceName(qryRet.getServceName());
                result.setServceType(qryRet.getServceType());
                result.setState(Integer.parseInt(qryRet.getState()));
                result.setDate(qryRet.getDate());
            }
        } catch (ServiceException exe) {
            log.error("Failed to query service state config.", exe);
        }
        return result;
    }
}
