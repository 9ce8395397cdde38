package com.huawei.campus.iae.rmi;

import com.huawei.campus.iae.api.ServiceControlImpl;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the RMI link to an auth-engine component: the components run on this machine, so a
 * registered component answers with the service registered through RmiServiceImpl
 */
@Component
public class RmiClient {
    @Autowired
    private RmiServiceImpl rmiService;

    @Autowired
    private ServiceControlImpl serviceControl;

    public <T> T getScService(Class<T> type, String componentId) throws BaseException {
        if (componentId == null || !serviceControl.contains(componentId)) {
            return null;
        }
        return rmiService.getService(type);
    }
}
