/*
 * Lets a service-metric around advice run the real RADIUS request handling: run takes the request
 * and join point kept in the closure state and passes them to
 * RadiusHandler.handleRadiusRequestBody.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campuscontroller.request.RadiusRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleRadiusRequestClosure extends AroundClosure {
    public HandleRadiusRequestClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = super.state;
        RadiusHandler.handleRadiusRequestBody((RadiusRequest) state[0], (JoinPoint) state[1]);
        return null;
    }
}
