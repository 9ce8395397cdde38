package com.huawei.secospace.radius.tls;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.compoent.aaa.AAAUtilProvider;

import java.nio.charset.StandardCharsets;

import net.campusctl.platform.MessageBroker;
import net.campusctl.platform.PlatformConfig;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The TLS-version consumer that AAAUtilProvider (a bean of the start, on the platform) runs: it takes no more of the
 * queue's messages once the component has stopped, and takes them again when the component starts anew, until it
 * stops again.
 */
class TlsVersionConsumerTest {
    @Test
    void consumerStopsWithTheComponentAndStartsAgainWithIt() throws Exception {
        start().close();
        assertIgnored("tenant-stopped");

        try (AnnotationConfigApplicationContext restarted = start()) {
            publish("tenant-restarted");
            for (int i = 0; i < 50 && !taken("tenant-restarted"); i++) {
                Thread.sleep(100);
            }
            assertTrue(taken("tenant-restarted"));
        }
        assertIgnored("tenant-stopped-again");
    }

    private static void assertIgnored(String tenantId) throws InterruptedException {
        publish(tenantId);
        Thread.sleep(1000);
        assertFalse(taken(tenantId));
    }

    private static AnnotationConfigApplicationContext start() {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.registerBean(AAAUtilProvider.class);
        context.refresh();
        return context;
    }

    private static void publish(String tenantId) {
        MessageBroker.getInstance().publish(TlsVersionConsumer.TOPIC, null,
            ("{\"tenantId\":\"" + tenantId + "\",\"tlsVersions\":\"TLSv1.2\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static boolean taken(String tenantId) {
        return TlsServiceSchedule.getTlsVersionEntityLocalCache().asMap().containsKey(tenantId);
    }
}
