/*
 * Maps an InnerServiceBusinessException to a JSON error body. The body carries the exception's
 * HTTP code, error code, message and class name, with an empty body field.
 */
package com.huawei.campus.fabric.common.mapper;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.cloudsop.servicecommunication.model.exception.InnerServiceBusinessExceptionBody;

import javax.ws.rs.Consumes;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * InnerServiceBusinessExceptionMapper
 */
@Provider
@Consumes("application/json")
public class InnerServiceBusinessExceptionMapper
        implements ExceptionMapper<InnerServiceBusinessException> {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(InnerServiceBusinessExceptionMapper.class);

    @Override
    public Response toResponse(InnerServiceBusinessException exception) {
        // The full exception, including its stack trace, is logged before the response is built.
        LOGGER.error("Service inner business exception:", exception);
        InnerServiceBusinessExceptionBody innerServiceBusinessExceptionBody = new InnerServiceBusinessExceptionBody();
        innerServiceBusinessExceptionBody.setBody("");
        innerServiceBusinessExceptionBody.setHttpCode(exception.getHttpCode());
        innerServiceBusinessExceptionBody.setErrorCode(exception.getErrorCode());
        innerServiceBusinessExceptionBody.setErrorMessage(exception.getErrorMessage());
        innerServiceBusinessExceptionBody.setExceptionType(exception.getClass().getName());
        // An HTTP code of 0 is treated as unset and answered with 500, while the body still
        // records 0. Any other code is used as the status directly; for example, 404 gives a 404
        // response.
        return exception.getHttpCode() == 0
                ? Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(innerServiceBusinessExceptionBody)
                .build() : Response.status(exception.getHttpCode())
                .entity(innerServiceBusinessExceptionBody).build();
    }
}
