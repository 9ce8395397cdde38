// Stand-in for the mail service's API: CloudServerEmailConfigApi, with the members the licence manager calls.
package com.huawei.campus.server.config.model.api;

import com.huawei.campus.server.config.model.entity.EmailWithAttachInput;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

public interface CloudServerEmailConfigApi {
    boolean hasEmailServer(String tenantId);
    <T> T sendEmailByRestful(EmailWithAttachInput input) throws DataAccessException, ValidatorException;
    void sendHtmlEmailBcc(String tenantId, String subject, String content, List<String> bccMails, String senderName) throws DataAccessException;
}
