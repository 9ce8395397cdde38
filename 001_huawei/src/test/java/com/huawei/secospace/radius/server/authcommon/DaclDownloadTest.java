package com.huawei.secospace.radius.server.authcommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model.DeviceDto;
import com.huawei.campus.profile.client.api.ProfileAclClientStandIn;
import com.huawei.campus.profile.client.model.AclRule;
import com.huawei.campus.profile.client.model.AclTemplate;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.Test;

/**
 * A third-party switch downloads a dynamic ACL by name: RadiusHandler answers it before the
 * licence checks, with one vendor attribute a rule.
 */
class DaclDownloadTest extends RadiusJobSupport {
    @Test
    void aclRulesAreListedInTheAccept() throws Exception {
        openIntake();
        DeviceDto device = ServiceData.answer(ServiceData.key("authdevice", "127.0.0.1"));
        device.setSeries(DeviceDto.SeriesEnum.CISCO_WLC);
        AclRule rule = new AclRule();
        rule.setRuleId("5");
        rule.setAction("permit");
        rule.setDstIp("10.1.0.0/16");
        rule.setDstPort("80");
        AclTemplate template = new AclTemplate();
        template.setId("acl-1");
        template.setRules(Collections.singletonList(rule));
        new ProfileAclClientStandIn().register();
        // The template is stored under the tenant and the name "guests", the same name the
        // User-Name below carries.
        ServiceData.put(ServiceData.key("profile.acl", TENANT, "guests"), template);
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            nas.send(nas.request("#ACSACL#-IP-guests-5f3c2a1b").attr(4, new byte[] {127, 0, 0, 1}).signed());
            RadiusHandler.handleRadiusRequest(take());
            RadiusClient.Reply reply = nas.receive();
            assertEquals(RadiusClient.ACCEPT, reply.code);
            // The value of the first Vendor-Specific attribute (26) still holds the vendor header
            // bytes. So the test only checks that the text contains the rule's destination, not
            // that it equals it.
            String acl = new String(reply.attr(26), StandardCharsets.UTF_8);
            assertTrue(acl.contains("10.1.0.0"), acl);
        }
    }
}
