/*
 * Turns any exception that reaches Jersey without a more specific mapper into an HTTP response. It
 * logs first, then chooses the response by type in a fixed order. A WebApplicationException keeps
 * its own status and entity, a BaseException goes through RestfulInfoCodeUtil, and a
 * MismatchedInputException gets a fixed error DTO. Anything else becomes a 500. Types listed as
 * sensitive are logged by class name only and answered with a fixed message.
 */
package com.huawei.campus.fabric.common.mapper;

import com.fasterxml.jackson.databind.exc.MismatchedInputException;
import com.huawei.campus.core.utils.ui.CommonDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.model.infocode.RestfulInfoCodeUtil;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.sql.SQLException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import javax.naming.InsufficientResourcesException;
import javax.ws.rs.Consumes;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GenericExceptionMapper
 */
@Provider
@Consumes("application/json")
public class GenericExceptionMapper implements ExceptionMapper<Exception> {
    private static final Logger LOGGER = LoggerFactory.getLogger(GenericExceptionMapper.class);

    /**
     * Matched with isInstance, so subclasses count too; for example, any subclass of SQLException
     * is treated as sensitive.
     */
    private static final Class<?>[] SENSITIVE_EXCEPTION = new Class[]{
            FileNotFoundException.class,
            JarException.class,
            MissingResourceException.class,
            ConcurrentModificationException.class,
            InsufficientResourcesException.class,
            BindException.class,
            SQLException.class,
            StackOverflowError.class,
            OutOfMemoryError.class
    };

    @Override
    public Response toResponse(Exception exception) {
        // Sensitive exceptions are logged without their message or stack trace. Others are logged
        // with the full throwable.
        if (isSensitiveException(exception)) {
            LOGGER.error("catch a sensitive exception,type is {}", exception.getClass().getCanonicalName());
        } else {
            LOGGER.error("unhandled exception: ", exception);
        }
        if (exception instanceof WebApplicationException) {
            WebApplicationException ex = (WebApplicationException) exception;
            // Only the status and entity are taken from the exception's prepared response. Headers
            // set on that response are not carried over.
            return Response.status(ex.getResponse().getStatus())
                    .entity(ex.getResponse().getEntity()).build();
        }
        // Only reached when the exception is not a WebApplicationException, because that check
        // returns first.
        if (exception instanceof BaseException) {
            return RestfulInfoCodeUtil.exceptionToResponse((BaseException) exception);
        }

        // input that could not be bound to the expected type
        if (exception instanceof MismatchedInputException) {
            CommonDto dto = new CommonDto();
            dto.setErrCode("0x00c80018");
            dto.setErrMsg("An internal error occurred.");
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(dto).build();
        }
        // Any other exception becomes a 500 with its message as the body, except a sensitive
        // exception, whose body is a fixed message.
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                .entity(isSensitiveException(exception) ? "An internal error occurred." : exception.getMessage())
                .build();
    }

    /**
     * Scans the list in order and returns true on the first match. It returns false for an
     * exception of none of the listed types.
     */
    private boolean isSensitiveException(Exception exception) {
        for (Class<?> aClass : SENSITIVE_EXCEPTION) {
            if (aClass.isInstance(exception)) {
                return true;
            }
        }
        return false;
    }
}
