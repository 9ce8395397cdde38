/*
 * Exposes a POST endpoint that looks up the ILdapSynResultService bean through BeanFactory on each
 * call and runs deleteSynResult4Internal, answering 200 with no body when it returns.
 * ExceptionUtil.exceptionToResponse turns a DataAccessException into the response, and any other
 * exception leaves the method.
 */
package com.huawei.campus.account.thirdauth.ldap.stream.northbound.api;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.model.api.ILdapSynResultService;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * REST resource of the daily clean-up job that CronDeleteSynResultTask registers with the cron service
 */
@Path("/controller/campus/v1/account/thirdauth/datasource/internal/ldap/syn/result")
@Produces(MediaType.APPLICATION_JSON)
public class LdapSynResultInternalApi {
    @POST
    @Path("/delete")
    public Response deleteSynResult() {
        try {
            BeanFactory.getBean(ILdapSynResultService.class).deleteSynResult4Internal();
            return Response.ok().build();
        } catch (DataAccessException e) {
            return ExceptionUtil.exceptionToResponse(e);
        }
    }
}
