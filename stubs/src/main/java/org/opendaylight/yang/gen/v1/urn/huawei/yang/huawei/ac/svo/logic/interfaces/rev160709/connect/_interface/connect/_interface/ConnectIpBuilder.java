// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ConnectIpBuilder implements Builder<ConnectIp> {
    private String localIp;
    private String peerIp;

    public ConnectIpBuilder() {
    }

    public ConnectIpBuilder(ConnectIp base) {
        this.localIp = (String) (Object) base.getLocalIp();
        this.peerIp = (String) (Object) base.getPeerIp();
    }

    public String getLocalIp() {
        return localIp;
    }

    public ConnectIpBuilder setLocalIp(String value) {
        this.localIp = value;
        return this;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public ConnectIpBuilder setPeerIp(String value) {
        this.peerIp = value;
        return this;
    }

    @Override
    public ConnectIp build() {
        Map<String, Object> values = new HashMap<>();
        values.put("localIp", localIp);
        values.put("peerIp", peerIp);
        return BindingProxy.of(ConnectIp.class, values);
    }
}
