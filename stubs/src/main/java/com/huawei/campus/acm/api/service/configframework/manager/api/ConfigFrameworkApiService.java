// Stand-in for the config framework's read API: runs the named business's view through the framework stand-in.
package com.huawei.campus.acm.api.service.configframework.manager.api;

import com.google.gson.Gson;
import com.huawei.campus.acm.api.service.configframework.manager.config.framework.GetConfigInput;
import com.huawei.campus.acm.api.service.configframework.manager.config.framework.GetConfigOutput;
import com.huawei.campus.acm.api.service.configframework.manager.config.framework.QueryParameters;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.springframework.stereotype.Component;

@Component
public class ConfigFrameworkApiService {
    /** The view of the business (its handler name or its policy identify) for the object, as JSON. */
    public GetConfigOutput getConfig(GetConfigInput input) throws BaseException {
        String policyIdentify = ConfigHandlerFactory.getPolicyIdentify(input.getPolicyIdentify());
        ConfigObject object = new ConfigObject();
        object.setObjectId(input.getObjectId());
        object.setObjectType(EConfigObjectType.paserFromString(input.getObjectType()));
        object.setTenantId(input.getTenantId());
        MultivaluedMap<String, String> queryMap = new MultivaluedHashMap<>();
        if (input.getQueryParameters() != null) {
            for (QueryParameters parameter : input.getQueryParameters()) {
                queryMap.add(parameter.getName(), parameter.getParameter());
            }
        }
        Object view = ConfigHandlerFactory.handleView(policyIdentify == null ? input.getPolicyIdentify()
            : policyIdentify, object, queryMap);
        GetConfigOutput output = new GetConfigOutput();
        output.setResponse(new Gson().toJson(view));
        return output;
    }
}
