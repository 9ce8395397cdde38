// Stand-in for the NE service's REST client (another service): answers from the references the NE reference
// service's stand-in (INeReferenceApi) keeps.
package com.huawei.campus.cfgservice.ne.serviceapi.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.ne.serviceapi.client.model.NeReferenceParam;
import com.huawei.campus.cfgservice.ne.serviceapi.client.model.NeReferenceParams;
import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.GenericSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParam;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class NeReferenceClient {
    /** Hands this client out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", NeReferenceClient.class.getName()), this);
    }

    /** The references found for the queries: one per reference of the query's NE and resource type. */
    public NeReferenceParams getReference(NeReferenceParams params) throws ServiceException {
        NeReferenceParams found = new NeReferenceParams();
        for (NeReferenceParam query : params.getParams()) {
            GenericSpiEntity entity = new GenericSpiEntity();
            entity.setNeId(query.getNeId());
            entity.setResourceType(query.getResourceType());
            try {
                for (NeReferenceSpiParam ref : INeReferenceApi.getInstance().getNeReference(entity).getParams()) {
                    NeReferenceParam param = new NeReferenceParam();
                    param.setNeId(ref.getNeId());
                    param.setResourceType(ref.getResourceType());
                    found.addParamsItem(param);
                }
            } catch (BusinessException e) {
                throw new ServiceException(e.getMessage());
            }
        }
        return found;
    }
}
