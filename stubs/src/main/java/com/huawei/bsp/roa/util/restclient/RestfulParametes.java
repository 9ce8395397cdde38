// Stand-in for the REST client's request: headers, query parameters and a raw body.
package com.huawei.bsp.roa.util.restclient;

import java.util.HashMap;
import java.util.Map;

public class RestfulParametes {
    private Map<String, String> headerMap = new HashMap<>();

    private Map<String, String> paramMap = new HashMap<>();

    private String rawData;

    public void putHttpContextHeader(String name, String value) {
        headerMap.put(name, value);
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
