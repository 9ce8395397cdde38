// Stand-in for the parameter-config service's client: answers from the settings the parameter-config stand-in
// keeps (ParamterconfigApiUtil), by tenant, service type and key.
package com.huawei.campus.paramterconfig.client.api;

import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigApiOutput;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class ParamterconfigApiStandIn implements ParamterconfigApi {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", ParamterconfigApi.class.getName()), this);
    }

    @Override
    public ParamterConfigApiOutput getParamterConfigApi(String tenantId, String serviceType, String paramterKey,
        Boolean fetchFromRam) {
        return ParamterconfigApiUtil.getParameterConfigApi(tenantId, serviceType, paramterKey, fetchFromRam);
    }
}
