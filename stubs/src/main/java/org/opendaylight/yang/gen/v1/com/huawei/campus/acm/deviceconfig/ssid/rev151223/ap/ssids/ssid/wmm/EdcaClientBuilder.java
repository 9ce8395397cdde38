// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.wmm;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class EdcaClientBuilder {
    private String fAccessCategory;
    private Integer fAifsn;
    private Integer fEcwmax;
    private Integer fEcwmin;
    private Integer fTxoplimit;

    public EdcaClientBuilder() {
    }

    public EdcaClientBuilder(EdcaClient base) {
        BindingProxy.copyFields(base, this);
    }

    public String getAccessCategory() {
        return fAccessCategory;
    }

    public EdcaClientBuilder setAccessCategory(String value) {
        this.fAccessCategory = value;
        return this;
    }

    public Integer getAifsn() {
        return fAifsn;
    }

    public EdcaClientBuilder setAifsn(Integer value) {
        this.fAifsn = value;
        return this;
    }

    public Integer getEcwmax() {
        return fEcwmax;
    }

    public EdcaClientBuilder setEcwmax(Integer value) {
        this.fEcwmax = value;
        return this;
    }

    public Integer getEcwmin() {
        return fEcwmin;
    }

    public EdcaClientBuilder setEcwmin(Integer value) {
        this.fEcwmin = value;
        return this;
    }

    public Integer getTxoplimit() {
        return fTxoplimit;
    }

    public EdcaClientBuilder setTxoplimit(Integer value) {
        this.fTxoplimit = value;
        return this;
    }

    public EdcaClient build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessCategory", fAccessCategory);
        values.put("aifsn", fAifsn);
        values.put("ecwmax", fEcwmax);
        values.put("ecwmin", fEcwmin);
        values.put("txoplimit", fTxoplimit);
        return BindingProxy.of(EdcaClient.class, values);
    }
}
