// Stand-in for the SA (application signature) service's client (another service): the signature lists it holds
// per device type (ServiceData, "sa.list#<type>": a SaListDto with its "<saType>-<version>") and the application
// trees per library (ServiceData, "sa.tree#<saType>#<version>": an AppSuperClassListDto).
package com.huawei.campus.cfgservice.sa.inner.api.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import com.huawei.campus.cfgservice.sa.inner.api.client.model.AppSuperClassListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListInputParam;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaTreeByVersionInputParam;

import java.util.Optional;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class SAInnerApi {
    /** Hands this client out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", SAInnerApi.class.getName()), this);
    }

    /** The signature list of the device type; with no library loaded, one with no list and no version. */
    public SaListDto getSaList(SaListInputParam param) throws ServiceException {
        return Optional.<SaListDto>ofNullable(ServiceData.answer(ServiceData.key("sa.list", param.getType())))
            .orElseGet(SaListDto::new);
    }

    /** The application tree of the library; with none, one with no classes. */
    public AppSuperClassListDto getSaTreeByVersion(SaTreeByVersionInputParam param) throws ServiceException {
        return Optional.<AppSuperClassListDto>ofNullable(ServiceData.answer(ServiceData.key("sa.tree",
            param.getSaType(), param.getVersion()))).orElseGet(AppSuperClassListDto::new);
    }
}
