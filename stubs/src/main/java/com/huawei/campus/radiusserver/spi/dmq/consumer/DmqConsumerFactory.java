// Stand-in for the RADIUS server SPI's queue consumer callbacks, one interface per kind of message, and their subscription to the queue.
package com.huawei.campus.radiusserver.spi.dmq.consumer;

import com.huawei.campus.accesscfgservice.datachange.model.dmq.AccesscfgDataChangeDmq;
import com.huawei.campus.accountservice.portalmac.model.dmq.PortalMacDmq;
import com.huawei.campus.accountservice.radiustoken.model.dmq.RadiusTokenServer;
import com.huawei.campus.endpointprofileservice.protocol.config.EndpointConfigMessage;
import com.huawei.campus.endpointprofileservice.protocol.macblacklist.EndpointModelDmq;
import com.huawei.campus.radiusserver.spi.dmq.consumer.space.cert.SnbcertsChangeMsg;
import com.huawei.campus.radiusserver.spi.dmq.consumer.space.securitycenter.SecurityCenterEventsMsg;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import net.campusctl.platform.MessageBroker;

import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

public final class DmqConsumerFactory {
    /** Topics of the messages whose producers are other services; the code names only some of them. */
    public static final String TOKEN_SERVER_TOPIC = "topic_campus_radius_tokenserver";

    public static final String RADIUS_CERT_TOPIC = "topic_campus_radius_cert";

    public static final String OCSP_CACHE_TOPIC = "topic_campus_radius_ocsp";

    public static final String SNBCERTS_TOPIC = "topic_campus_snbcerts_change";

    public static final String PORTAL_MAC_TOPIC = "topic_campus_portal_mac";

    public static final String ACCESSCFG_TOPIC = "topic_campus_accesscfg_datachange";

    public static final String ENDPOINT_CONFIG_TOPIC = "topic_campus_endpoint_config";

    public static final String MAC_BLACKLIST_TOPIC = "topic_campus_endpoint_macblacklist";

    public static final String SECURITY_CENTER_TOPIC = "topic_campus_securitycenter_events";

    private static final Gson GSON = new Gson();

    private DmqConsumerFactory() {
    }

    /** Subscribes every consumer bean of the interfaces below to its topic on the in-process queue. */
    @Component
    public static class Subscriber {
        @EventListener(ContextRefreshedEvent.class)
        public void subscribe(ContextRefreshedEvent event) {
            ApplicationContext context = event.getApplicationContext();
            on(context, TOKEN_SERVER_TOPIC, TokenServerDmqApi.class,
                (api, v) -> api.consumeDmq(RadiusTokenServer.RadiusTokenServerMsg.parseFrom(v)));
            on(context, RADIUS_CERT_TOPIC, RadiusCertDmqApi.class, (api, v) -> api.consumeDmq(text(v)));
            on(context, OCSP_CACHE_TOPIC, OcspCacheServiceApi.class, (api, v) -> api.consumeDmq(text(v)));
            on(context, SNBCERTS_TOPIC, SnbcertChangeDmqApi.class,
                (api, v) -> api.consumeDmq(GSON.fromJson(text(v), SnbcertsChangeMsg.class)));
            on(context, PORTAL_MAC_TOPIC, PortalMacDmqApi.class, (api, v) -> api.consumeDmq(PortalMacDmq.PortalMacMsg.parseFrom(v)));
            on(context, ACCESSCFG_TOPIC, AccessCfgDmqApi.class,
                (api, v) -> api.consumeDmq(AccesscfgDataChangeDmq.AccesscfgDataChangeMsg.parseFrom(v)));
            on(context, ENDPOINT_CONFIG_TOPIC, EndpointConfigDmqApi.class,
                (api, v) -> api.consumeDmq(EndpointConfigMessage.EndpointConfigMsg.parseFrom(v)));
            on(context, MAC_BLACKLIST_TOPIC, MacBlackListApi.class,
                (api, v) -> api.consumeDmq(EndpointModelDmq.EndpointModelMsg.parseFrom(v)));
            on(context, SECURITY_CENTER_TOPIC, SecurityCenterApi.class,
                (api, v) -> api.consumeDmq(GSON.fromJson(text(v), SecurityCenterEventsMsg.class)));
        }

        private static String text(byte[] value) {
            return new String(value, StandardCharsets.UTF_8);
        }

        private static <T> void on(ApplicationContext context, String topic, Class<T> api, Delivery<T> delivery) {
            for (T consumer : context.getBeansOfType(api).values()) {
                MessageBroker.getInstance().subscribe(topic, consumer.getClass().getName(), null, msg -> {
                    try {
                        delivery.deliver(consumer, msg.value instanceof byte[] ? (byte[]) msg.value
                            : String.valueOf(msg.value).getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        LoggerFactory.getLogger(DmqConsumerFactory.class).error("{} failed on {}", api, topic, e);
                    }
                });
            }
        }
    }

    private interface Delivery<T> {
        void deliver(T consumer, byte[] value) throws Exception;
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
