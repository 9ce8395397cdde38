// Stand-in for the devices behind the NETCONF adapter: each device session answers a <get> with the data put in for it.
package com.huawei.campus.core.netconfservice.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.core.netconfservice.client.model.Rpc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

/**
 * Records each RPC sent to a device session and answers it with an rpc-reply holding the session's device data
 * (state XML); a session with no data answers an empty data node.
 */
@Component
public class DeviceNetconfAdapter implements NetconfAdapterMgr {
    private static final Pattern MESSAGE_ID = Pattern.compile("message-id=\"([^\"]*)\"");

    private final Map<String, String> deviceData = new ConcurrentHashMap<>();

    /** Hands this adapter out as the NETCONF adapter service of the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", NetconfAdapterMgr.class.getName()), this);
    }

    /** The state XML that the device of the session holds. */
    public void putDeviceData(String logicSessionId, String dataXml) {
        deviceData.put(logicSessionId, dataXml);
    }

    @Override
    public String netconfRpc(Rpc rpc) throws ServiceException {
        if (rpc == null || rpc.getLogicSessionId() == null) {
            throw new ServiceException("no device session");
        }
        ServiceData.record("netconfRpc#" + rpc.getLogicSessionId(), rpc.getMessage());
        Matcher matcher = MESSAGE_ID.matcher(rpc.getMessage() == null ? "" : rpc.getMessage());
        String messageId = matcher.find() ? matcher.group(1) : "";
        return "<rpc-reply xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"" + messageId + "\"><data>"
            + deviceData.getOrDefault(rpc.getLogicSessionId(), "") + "</data></rpc-reply>";
    }
}
