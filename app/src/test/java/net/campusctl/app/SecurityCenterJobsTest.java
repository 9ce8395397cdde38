/*
 * Presets two global EAP-TLS cipher suites, GCM enabled and CBC disabled, then gives the
 * security-centre consumer two baseline events that both name CBC. A ConfigDeleted event consumed
 * directly leaves GCM answered and CBC unanswered. A ConfigChanged event published as JSON on the
 * queue topic must switch the engine to answer CBC and no longer GCM, and the test polls until it
 * does.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigDto;
import com.huawei.campus.radius.securitycenter.EapTlsCipherSuiteHandler;
import com.huawei.campus.radius.securitycenter.constants.EapTlsCipherSuiteConstants;
import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;
import com.huawei.campus.radiusserver.spi.dmq.consumer.space.securitycenter.EventsContent;
import com.huawei.campus.radiusserver.spi.dmq.consumer.space.securitycenter.SecurityCenterEventsMsg;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.campusctl.platform.MessageBroker;

import org.junit.jupiter.api.Test;

/**
 * The security centre's baseline changes on its queue topic, as the started program takes them.
 */
class SecurityCenterJobsTest {
    private static final String GCM = "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384";

    private static final String CBC = "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384";

    @Test
    void eapTlsBaselineChangeSetsTheCipherSuitesOfTheEngine() throws Exception {
        // Consumer bean taken from the started context, used for the direct call below.
        DmqConsumerFactory.SecurityCenterApi consumer =
            Started.context().getBean(DmqConsumerFactory.SecurityCenterApi.class);
        // the suites as EapTlsCipherSuiteTask presets them: GCM enabled, CBC disabled
        List<ParamterConfigDto> preset = new ArrayList<>();
        for (String suite : List.of(GCM, CBC)) {
            ParamterConfigDto dto = new ParamterConfigDto();
            dto.setId(UUID.randomUUID().toString());
            // Both rows use the cipher-suite service type and the global tenant id.
            dto.setServiceType(EapTlsCipherSuiteConstants.EAPTLS_CIPHERSUITE_TYPE);
            dto.setParamterKey(suite);
            dto.setParamterValue(suite.equals(GCM) ? EapTlsCipherSuiteConstants.EAPTLS_CIPHERSUITE_ENABLE
                : EapTlsCipherSuiteConstants.EAPTLS_CIPHERSUITE_DISABLE);
            dto.setTenantId(EapTlsCipherSuiteConstants.EAPTLS_GLOBAL_ID);
            preset.add(dto);
        }
        ParamterconfigApiUtil.saveParameterConfigApi(preset);

        // Consumed in this thread; although the event lists CBC, CBC stays unanswered afterwards.
        consumer.consumeDmq(event("ConfigDeleted", CBC));
        // The hello string the test pairs with GCM resolves to GCM, and the one it pairs with CBC
        // resolves to nothing.
        assertEquals(GCM, EapTlsCipherSuiteHandler.getServerHelloCipherSuite("C0 30 "));
        assertNull(EapTlsCipherSuiteHandler.getServerHelloCipherSuite("C0 28 "));

        // Sent through the broker as UTF-8 JSON bytes of the same event type.
        MessageBroker.getInstance().publish(DmqConsumerFactory.SECURITY_CENTER_TOPIC, null,
            new Gson().toJson(event("ConfigChanged", CBC)).getBytes(StandardCharsets.UTF_8));
        // Polls every 50 ms, at most 100 times (about five seconds), until CBC's hello string
        // resolves.
        for (int i = 0; i < 100 && EapTlsCipherSuiteHandler.getServerHelloCipherSuite("C0 28 ") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(CBC, EapTlsCipherSuiteHandler.getServerHelloCipherSuite("C0 28 "));
        // With only CBC listed as enabled, GCM no longer resolves.
        assertNull(EapTlsCipherSuiteHandler.getServerHelloCipherSuite("C0 30 "));
    }

    private static SecurityCenterEventsMsg event(String name, String enabledSuite) {
        EventsContent content = new EventsContent();
        content.setItemId(EapTlsCipherSuiteConstants.EAPTLS_ITEM_ID);
        // Content is a JSON object that maps the baseline item key to a one-element array holding
        // the suite.
        content.setContent("{\"" + EapTlsCipherSuiteConstants.BASELINE_ITEM_KEY + "\":[\"" + enabledSuite + "\"]}");
        SecurityCenterEventsMsg msg = new SecurityCenterEventsMsg();
        msg.setEventName(name);
        msg.setContent(content);
        return msg;
    }
}
