/*
 * Streams caller-supplied text to the HTTP response as a downloadable attachment under the given
 * file name and returns a JAX-RS status. The status is 200 after writing, or 500 with a localized
 * error message if the stream cannot be obtained or written.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.branchlicensemgr.api.IReminderTemplateService;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ReminderTemplateServiceImpl implements IReminderTemplateService {
    private static final Logger log = LoggerFactory.getLogger(ReminderTemplateServiceImpl.class);

    @Override
    public Response downloadTemplate(final HttpServletResponse response, final String fileName, final String content) {
        log.info("downloadTemplate begin.");
        // Try-with-resources closes the stream. Headers are set before any bytes are written,
        // because writing and flushing commit the response and any later headers would be ignored.
        try (ServletOutputStream out = response.getOutputStream()) {
            response.setContentType("text/html");
            response.setCharacterEncoding("UTF-8");
            final String disposition = "attachment; filename=" + fileName;
            response.setHeader("Content-Disposition", disposition);
            // Asks browsers that honour this header to offer saving only, not opening the file in
            // place.
            response.setHeader("X-Download-Options", "noopen");
            byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
            out.write(bytes, 0, bytes.length);
            out.flush();
            log.info("downloadTemplate end.");
            return Response.ok().build();
        } catch (IOException e) {
            String errmsg = MessageUtil.getMessage("license.email.reminder.template.download.error");
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(errmsg).build();
        }
    }
}
