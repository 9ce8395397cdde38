/*
 * Single call that receives the servlet response and two Strings and returns a JAX-RS Response.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;

public interface IReminderTemplateService {
    Response downloadTemplate(HttpServletResponse arg0, String arg1, String arg2);
}
