// Stand-in for the account service's HTTP identity store config client: answers from the stores put into ServiceData.
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.account.serviceCommApi.httpclient.client.model.HttpClientDto;

import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

public final class HttpServerUtil {
    private HttpServerUtil() {
    }

    public static List<HttpClientDto> getHttpServer(String tenantId, String id) {
        List<HttpClientDto> result = new ArrayList<>();
        HttpClientDto server = ServiceData.answer(ServiceData.key("httpserver", id));
        if (server != null) {
            result.add(server);
        }
        return result;
    }
}
