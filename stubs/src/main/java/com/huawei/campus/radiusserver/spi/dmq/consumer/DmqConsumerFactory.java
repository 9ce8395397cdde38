// Stand-in for the RADIUS server SPI's queue consumer callbacks, one interface per kind of message.
package com.huawei.campus.radiusserver.spi.dmq.consumer;

import com.huawei.campus.accesscfgservice.datachange.model.dmq.AccesscfgDataChangeDmq;
import com.huawei.campus.accountservice.portalmac.model.dmq.PortalMacDmq;
import com.huawei.campus.accountservice.radiustoken.model.dmq.RadiusTokenServer;
import com.huawei.campus.endpointprofileservice.protocol.config.EndpointConfigMessage;
import com.huawei.campus.endpointprofileservice.protocol.macblacklist.EndpointModelDmq;
import com.huawei.campus.radiusserver.spi.dmq.consumer.space.cert.SnbcertsChangeMsg;
import com.huawei.campus.radiusserver.spi.dmq.consumer.space.securitycenter.SecurityCenterEventsMsg;

public final class DmqConsumerFactory {
    private DmqConsumerFactory() {
    }

    public interface SecurityCenterApi {
        void consumeDmq(SecurityCenterEventsMsg msg);
    }

    public interface SnbcertChangeDmqApi {
        void consumeDmq(SnbcertsChangeMsg msg);
    }

    public interface AccessCfgDmqApi {
        void consumeDmq(AccesscfgDataChangeDmq.AccesscfgDataChangeMsg msg);
    }

    public interface PortalMacDmqApi {
        void consumeDmq(PortalMacDmq.PortalMacMsg msg);
    }

    public interface EndpointConfigDmqApi {
        void consumeDmq(EndpointConfigMessage.EndpointConfigMsg msg);
    }

    public interface MacBlackListApi {
        void consumeDmq(EndpointModelDmq.EndpointModelMsg msg);
    }

    public interface OcspCacheServiceApi {
        void consumeDmq(String tenantId);
    }

    public interface TokenServerDmqApi {
        void consumeDmq(RadiusTokenServer.RadiusTokenServerMsg msg);
    }

    public interface RadiusCertDmqApi {
        void consumeDmq(String dmqMessage);
    }
}
