// Stand-in for the mail service's API: CloudServerEmailConfigApi, with the members the licence manager calls.
package com.huawei.campus.server.config.model.api;

import com.huawei.campus.server.config.model.entity.EmailWithAttachInput;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

public interface CloudServerEmailConfigApi {
    boolean hasEmailServer(String arg0);
    <T> T sendEmailByRestful(EmailWithAttachInput arg0) throws DataAccessException, ValidatorException;
    void sendHtmlEmailBcc(String arg0, String arg1, String arg2, List<String> arg3, String arg4) throws DataAccessException;
}
