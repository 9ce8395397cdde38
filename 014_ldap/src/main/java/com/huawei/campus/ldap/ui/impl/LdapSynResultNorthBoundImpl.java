/*
 * Exposes two northbound operations on LDAP synchronization results. Both read the tenant id from
 * the request headers, validate the input with checker utilities and hand the work to the injected
 * ILdapSynResultService. The export path gets a generated file path from the service and checks
 * that the file is a secure regular file. It then streams the file to the servlet response as an
 * attachment, removes the CSV and ZIP working directories, and logs the outcome as success or
 * failure. The query path replaces paging values that are out of range with defaults, calls the
 * service and converts the returned model into an output DTO.
 */
package com.huawei.campus.ldap.ui.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.common.util.model.TimeFormatDto;
import com.huawei.campus.account.thirdauth.ldap.stream.northbound.api.LdapSynResultNorthBoundService;
import com.huawei.campus.account.thirdauth.ldap.stream.northbound.model.ExportSynResultDetailInDto;
import com.huawei.campus.account.thirdauth.ldap.stream.northbound.model.QuerySynResultInDto;
import com.huawei.campus.account.thirdauth.ldap.stream.northbound.model.QuerySynResultOutDto;
import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.core.utils.cookie.CookieUtil;
import com.huawei.campus.ldap.model.api.ILdapSynResultService;
import com.huawei.campus.ldap.model.constants.AdOrLdapConstants;
import com.huawei.campus.ldap.model.constants.LdapSynResultConstants;
import com.huawei.campus.ldap.model.input.QuerySynResultOutModel;
import com.huawei.campus.ldap.ui.utils.LdapSynResultBuilderUtil;
import com.huawei.campus.ldap.ui.utils.LdapSynResultCheckerUtil;
import com.huawei.campus.ldap.ui.utils.LdapSynResultFileUtil;
import com.huawei.campus.ldap.ui.utils.LdapSynResultLogUtil;
import com.huawei.campus.ldap.ui.utils.ParaBuilderUtil;
import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Optional;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * LDAP同步结果详情 实现
 *
 */
@Service
public class LdapSynResultNorthBoundImpl implements LdapSynResultNorthBoundService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSynResultNorthBoundImpl.class);

    /**
     * 自定义分页最大页码
     */
    private static final int MAX_PAGE_INDEX = 50;

    /**
     * 自定义分页每页条数上限（不含）
     */
    private static final int MAX_PAGE_SIZE = 100;

    /**
     * 10的倍数校验的单位值
     */
    private static final int PAGE_SIZE_UNIT = 10;

    /**
     * Buffer size in bytes for each read when copying the export file into the response stream.
     */
    private static final int FIVE_HUNDRED = 500;

    /**
     * 异常码500
     */
    private static final String ERROR_CODE_500 = "500";

    /**
     * Injected by Spring; it produces the export file path and the paged query model.
     */
    @Autowired
    private ILdapSynResultService ldapSynResultService;

    /**
     * On success the file bytes go straight into httpResponse, and the returned Response only
     * carries status 200. Every failure path writes a failure log entry with code "500" and
     * returns an error response built by ExceptionUtil.
     */
    @Override
    public Response exportSynResultDetail(HttpServletRequest httpRequest, HttpServletResponse httpResponse,
        ExportSynResultDetailInDto para, SecurityContext securityContext, HttpHeaders headers)
        throws ServiceException {
        LOGGER.info("[LdapSynResultNorthBoundImpl:exportSynResultDetail] exportSynResultDetail start!");
        File file = null;
        String filePath;
        try {
            // 1. 校验大参-租户id
            String tenantId = ParaBuilderUtil.getTenantId(headers);

            // 2. 校验入参-synResultId，ldapId
            LdapSynResultCheckerUtil.checkExportSynResultDetailPara(para.getSynResultId(), para.getLdapServerId());

            // 3. 获取用户时间配置相关参数
            TimeFormatDto timeFormatDto = new TimeFormatDto(CookieUtil.getCookieValue(httpRequest, "timezone"),
                CookieUtil.getCookieValue(httpRequest, "format"),
                CookieUtil.getCookieValue(httpRequest, "user_time_a_lang"));

            // 4. 调用service层
            filePath = ldapSynResultService.exportSynResultDetail(para.getSynResultId(), para.getLdapServerId(),
                tenantId, ProjectUtil.getManageableProjects(headers, ProjectEnumType.USER_GROUP.getProjectName()),
                    timeFormatDto);
            LOGGER.info("[LdapSynResultNorthBoundImpl:exportSynResultDetail] get filePath from Service");
            // A null path means the service produced no file. The failure log then gets no file
            // name, and the caller gets a communicate error before any stream is opened.
            if (null == filePath) {
                LOGGER.info("[LdapSynResultNorthBoundImpl:exportSynResultDetail] filePath is null!");
                LdapSynResultLogUtil.writeExportSynResultDetailFailLog(para, null, headers,
                        ERROR_CODE_500);
                return ExceptionUtil.exceptionToResponse(
                        new CommunicateException("publicinfocode.req.res.failed.0x00c80015"));
            }
            file = new File(filePath);
            // A path that is not a secure regular file is rejected here, before the response
            // output stream is obtained, so no body bytes are written in that case.
            if (!FileUtil.isSecureAndRegularFile(file)) {
                LOGGER.info("[LdapSynResultNorthBoundImpl:exportSynResultDetail] file is not Secure or Regular!");
                LdapSynResultLogUtil.writeExportSynResultDetailFailLog(para, file.getName(), headers,
                    ERROR_CODE_500);
                return ExceptionUtil.exceptionToResponse(
                    new CommunicateException("publicinfocode.req.res.failed.0x00c80015"));
            }

            // try-with-resources closes the servlet stream and the file stream once copying ends.
            // That happens before the finally block deletes the working directories.
            try (ServletOutputStream out = httpResponse.getOutputStream();
                FileInputStream fis = FileUtils.openInputStream(file)) {
                writeFromFileToOutPutStream(httpResponse, file, fis, out);
            } catch (IOException e) {
                LOGGER.error("Ldap sync file has IO error.");
                LdapSynResultLogUtil.writeExportSynResultDetailFailLog(para, file.getName(), headers,
                    ERROR_CODE_500);
                return ExceptionUtil.exceptionToResponse(
                    new ValidatorException("publicinfocode.req.res.failed.0x00c80015"));
            } finally {
                LOGGER.info("[LdapSynResultNorthBoundImpl:exportSynResultDetail] delete filePath from Service");
                LdapSynResultFileUtil.removeDir(LdapSynResultConstants.CSV_DIR_PATH);
                LdapSynResultFileUtil.removeDir(LdapSynResultConstants.ZIP_DIR_PATH);
            }
            // Success is logged only after the copy loop finished and the directories were
            // removed.
            LdapSynResultLogUtil.writeExportSynResultDetailSuccessLog(para, file.getName(), headers);
            return Response.ok().status(Response.Status.OK.getStatusCode()).type("application/json")
                    .build();
        } catch (ValidatorException | DataAccessException | BusinessException e) {
            LOGGER.error("[LdapSynResultNorthBoundImpl:exportSynResultDetail] validator or data error!");
            LdapSynResultLogUtil.writeExportSynResultDetailFailLog(para, null, headers,
                    ERROR_CODE_500);
            return ExceptionUtil.exceptionToResponse(e);
        }

    }

    /**
     * Checks the path a second time with symbolic links not followed. Headers are set and bytes
     * copied only when isSafePath returns true; otherwise an IOException goes back to the caller's
     * catch.
     */
    private void writeFromFileToOutPutStream(HttpServletResponse httpResponse, File file, FileInputStream fis,
        ServletOutputStream out) throws IOException {
        final Path path = file.toPath();
        if (isSafePath(path)) {
            LOGGER.info("[LdapSynResultNorthBoundImpl:exportSynResultDetail] open filePath from Service");
            setDeafultAttr(httpResponse, file);
            writeOutputStream(fis, out);
        } else {
            throw new IOException("Path is not Safe");
        }
    }

    /**
     * The UTF-8 encoding is set even when file is null, but only a non-null file gets the download
     * headers. The name is URL-encoded, so "sync result.zip" is sent as "sync+result.zip".
     */
    private void setDeafultAttr(HttpServletResponse httpResponse, File file) {
        httpResponse.setCharacterEncoding("UTF-8");
        if (file == null) {
            return;
        }
        String fileName = file.getName();
        String headerVal = null;
        try {
            headerVal = "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("setDeafultAttr UnsupportedEncodingException happens");
        }
        httpResponse.setHeader(HttpHeaders.CONTENT_DISPOSITION, headerVal);
        // 防止浏览器直接打开下载的文件，返回的HTTP Header增加X-Download-Options: noopen
        httpResponse.setHeader("X-Download-Options", "noopen");
    }

    /**
     * Copies in chunks of up to 500 bytes until read returns -1. Only the len bytes actually read
     * are written, so the short final chunk is not padded; a 1200-byte file takes reads of 500,
     * 500 and 200 bytes. The flush pushes buffered bytes to the client, and the caller closes both
     * streams.
     */
    private void writeOutputStream(FileInputStream fis, ServletOutputStream out) throws IOException {
        byte[] bs = new byte[FIVE_HUNDRED];
        int len = fis.read(bs);
        while (len != -1) {
            out.write(bs, 0, len);
            len = fis.read(bs);
        }
        out.flush();
    }

    /**
     * Returns true only when the path lies in a secure directory and its own attributes, read
     * without following links, describe a regular file. A symbolic link therefore fails even if it
     * points at a regular file. readAttributes throws IOException if the file cannot be read, for
     * example when it no longer exists.
     */
    private boolean isSafePath(Path path) throws IOException {
        if (!FileUtil.isInSecureDir(path)) {
            LOGGER.info("[LdapSynResultNorthBoundImpl:exportSynResultDetail] Path is not in a Secure Dir!");
            return false;
        }

        BasicFileAttributes attr = Files.readAttributes(path, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
        if (!attr.isRegularFile()) {
            LOGGER.info("[LdapSynResultNorthBoundImpl:exportSynResultDetail] File is not a Regular File!");
            return false;
        }
        return true;
    }

    /**
     * Paging values that are out of range are not errors here; they are silently replaced with
     * defaults. Only the checker, the tenant lookup and the service can cause an error response.
     */
    @Override
    public Response querySynResult(HttpServletRequest httpRequest, HttpServletResponse httpResponse,
        QuerySynResultInDto para, SecurityContext securityContext, HttpHeaders headers)
        throws ServiceException {
        LOGGER.info("[LdapSynResultNorthBoundImpl:querySynResult] querySynResult start!");
        try {
            // 1. 校验大参-租户id
            String tenantId = ParaBuilderUtil.getTenantId(headers);

            // 2. 校验入参
            LdapSynResultCheckerUtil.checkQuerySynResultPara(para);

            // 3. 输入的分页信息补充
            int validPageSize = AdOrLdapConstants.DEFAULT_PAGE_SIZE;
            int validPageIndex = AdOrLdapConstants.DEFAULT_PAGE_INDEX;
            // A page index is kept only if it is non-null and between 1 and 50 inclusive. For
            // example, 0 or 51 leave DEFAULT_PAGE_INDEX in place.
            if (Optional.ofNullable(para.getPageIndex()).isPresent() && 0 < para.getPageIndex() && para.getPageIndex()
                    <= MAX_PAGE_INDEX) {
                validPageIndex = para.getPageIndex();
            }
            // A page size is kept only if it is non-null, positive, below 100 and a multiple of
            // 10, so 10 through 90 are the only accepted values. 25 or 100 fall back to
            // DEFAULT_PAGE_SIZE.
            if (Optional.ofNullable(para.getPageSize()).isPresent() && 0 < para.getPageSize() && para.getPageSize()
                    < MAX_PAGE_SIZE && para.getPageSize() % PAGE_SIZE_UNIT == 0) {
                validPageSize = para.getPageSize();
            }

            // 4. 调用service查询同步结果
            QuerySynResultOutModel querySynResultOutModel = ldapSynResultService.querySynResult(para.getId(), tenantId,
                validPageIndex, validPageSize);

            // 5. 封装返回结果
            QuerySynResultOutDto querySynResultOutDto = LdapSynResultBuilderUtil
                    .convertToQuerySynResultOutDto(httpRequest, querySynResultOutModel);
            // The converter receives the request as well as the model, and the resulting DTO is
            // the entity of the 200 response.
            return Response.ok(querySynResultOutDto).status(Response.Status.OK.getStatusCode()).build();
        } catch (ValidatorException e) {
            LOGGER.error("[LdapSynResultNorthBoundImpl:querySynResult] validator error!");
            return ExceptionUtil.exceptionToResponse(e);
        } catch (DataAccessException e) {
            // Data access failures from the service are logged separately from validation
            // failures, but both are converted to a response the same way.
            LOGGER.error("[LdapSynResultNorthBoundImpl:querySynResult] data access error!");
            return ExceptionUtil.exceptionToResponse(e);
        }
    }
}
