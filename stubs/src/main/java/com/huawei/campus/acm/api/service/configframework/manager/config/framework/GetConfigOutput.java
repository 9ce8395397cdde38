// Stand-in for the config framework's read API: the handler's view as JSON.
package com.huawei.campus.acm.api.service.configframework.manager.config.framework;

public class GetConfigOutput {
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
