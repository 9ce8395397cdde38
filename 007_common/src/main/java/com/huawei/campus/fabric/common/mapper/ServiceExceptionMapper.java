/*
 * Maps a ServiceException to the same error body type used for inner service business exceptions,
 * after logging the full exception. The error code comes from the exception's ID and the message
 * from getMessage.
 */
package com.huawei.campus.fabric.common.mapper;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.servicecommunication.model.exception.InnerServiceBusinessExceptionBody;

import javax.ws.rs.Consumes;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ServiceExceptionMapper
 */
@Provider
@Consumes("application/json")
public class ServiceExceptionMapper
        implements ExceptionMapper<ServiceException> {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(ServiceExceptionMapper.class);

    @Override
    public Response toResponse(ServiceException exception) {
        LOGGER.error("Service inner business exception:", exception);
        String body = "";
        InnerServiceBusinessExceptionBody innerServiceBusinessExceptionBody =
                new InnerServiceBusinessExceptionBody();
        // The body field is always empty; the error details travel in the other fields.
        innerServiceBusinessExceptionBody.setBody(body);
        // The raw code is stored even when it is 0, so the body may show 0 while the response
        // status is 500.
        innerServiceBusinessExceptionBody.setHttpCode(exception.getHttpCode());
        innerServiceBusinessExceptionBody.setExceptionType(exception.getClass().getName());
        innerServiceBusinessExceptionBody.setErrorCode(exception.getId());
        innerServiceBusinessExceptionBody.setErrorMessage(exception.getMessage());
        // The status is used as given, except that an unset code (0)
        // falls back to internal server error.
        int status = exception.getHttpCode() == 0
                ? Response.Status.INTERNAL_SERVER_ERROR.getStatusCode() : exception.getHttpCode();
        return Response.status(status).entity(innerServiceBusinessExceptionBody).build();
    }
}
