// Stand-in for the platform's REST info-code answer: a BaseException becomes an Errors body (400 for a validation
// error, else 500).
package com.huawei.ncecommon.exceptionconvert.model.infocode;

import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import javax.ws.rs.core.Response;

public final class RestfulInfoCodeUtil {
    private RestfulInfoCodeUtil() {
    }

    public static Response exceptionToResponse(BaseException ex) {
        String key = ex.getErrorCode() == null ? "publicinfocode.internal.err.0x00c80018" : ex.getErrorCode();
        Errors.ErrorItem item = new Errors.ErrorItem();
        item.getErrorInfo().setErrorKey(key);
        item.getErrorInfo().setErrorCode(key.substring(key.lastIndexOf('.') + 1));
        item.setErrorMessage(MessageUtil.getMessage(key, ex.getParams()));
        Errors errors = new Errors();
        errors.getError().add(item);
        Response.Status status = ex instanceof ValidatorException ? Response.Status.BAD_REQUEST
            : Response.Status.INTERNAL_SERVER_ERROR;
        return Response.status(status).entity(errors).build();
    }
}
