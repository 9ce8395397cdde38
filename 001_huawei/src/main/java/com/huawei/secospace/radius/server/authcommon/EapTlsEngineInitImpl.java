/*
 * Spring component whose hook resets EapTlsEngineUtil and then runs its init again, always in that
 * order.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radius.schedule.EapTlsEngineInit;

import org.springframework.stereotype.Component;

@Component
public class EapTlsEngineInitImpl implements EapTlsEngineInit {

    @Override
    public void eapTlsEngineInit() {
        EapTlsEngineUtil.reset();
        EapTlsEngineUtil.init();
    }
}
