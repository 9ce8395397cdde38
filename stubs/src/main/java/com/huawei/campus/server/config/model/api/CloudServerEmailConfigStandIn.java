// Stand-in for the mail service: keeps each message it is handed (ServiceData.sent("mail")) and sends nothing.
package com.huawei.campus.server.config.model.api;

import com.huawei.campus.server.config.model.entity.EmailWithAttachInput;

import net.campusctl.stubs.ServiceData;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CloudServerEmailConfigStandIn implements CloudServerEmailConfigApi {
    /** This stand-in is every tenant's mail server. */
    @Override
    public boolean hasEmailServer(String tenantId) {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T sendEmailByRestful(EmailWithAttachInput mail) {
        ServiceData.record("mail", mail);
        return (T) Boolean.TRUE;
    }

    @Override
    public void sendHtmlEmailBcc(String tenantId, String subject, String content, List<String> bcc, String module) {
        ServiceData.record("mail", Arrays.asList(tenantId, subject, content, bcc, module));
    }
}
