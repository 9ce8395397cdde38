/*
 * Static helpers that read tenant (domain) records from the domain service, load a language
 * setting from an env.properties file, and push a license date to an Insight proxy endpoint.
 * getUsers and getUserInfo each page through queryDomains and turn every DomainBean into a
 * TenantEntity, but they stop the paging in different ways. getEnvProperty loads the shared
 * envProperties on first use through initEnvProperties. initEnvProperties must set lsnSysPath
 * before getFileFromName builds the file path from it. notifyInsightSNS reads license record "1",
 * runs its upgrade due date through LicenseUtil.decrypt, and posts the result as JSON; it logs
 * failures instead of throwing them.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.biz.rest.RestfulProxy;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InsightLicenseSNS;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InsightRestResponse;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.integration.config.service.impl.IntegrationConfigServiceImpl;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.api.domainservice.api.DomainService;
import com.huawei.campus.security.api.domainservice.model.DomainBean;
import com.huawei.campus.security.api.domainservice.model.DomainOutBean;
import com.huawei.campus.security.api.domainservice.model.DomainsOutBean;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.http.HttpStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LicenseMgr工具类
 */
public final class BranchLsnUtil {

    /**
     * Page size for getUsers; it also sets the step of its recursion test. getUserInfo passes its
     * own literal 100 and does not use this field.
     */
    private static final Integer PAGE_SIZE = 100;

    private static final Logger LOGGER = LoggerFactory.getLogger(BranchLsnUtil.class);

    /**
     * Directory of env.properties, "<user.dir>/envs". Only initEnvProperties sets it, and
     * getFileFromName reads it.
     */
    private static String lsnSysPath;

    /**
     * Null means nothing has been loaded yet. If env.properties is missing or fails the file
     * check, this stays null and every getEnvProperty call runs the load again. Once a Properties
     * object is assigned, even an empty one, it is kept.
     */
    private static volatile Properties envProperties;

    private BranchLsnUtil() {

    }

    /**
     * 获取租户信息列表，包含子租户
     *
     * @param pageIndex 页码
     * @param type tenant
     * @return List<TenantEntity>
     * @throws FrameworkException 异常
     * @throws ServiceException 异常
     * @throws InnerServiceBusinessException 异常
     */
    public static List<TenantEntity> getUsers(Integer pageIndex, String type)
            throws FrameworkException, ServiceException, InnerServiceBusinessException {
        List<TenantEntity> tenantList = new ArrayList<>();
        DomainService domainService = InnerServiceFactory.getInstance().create(DomainService.class);
        // Pages are zero-based with PAGE_SIZE rows each, sorted by "name" and filtered on the
        // "type" attribute.
        DomainsOutBean domainsOutBean = domainService.queryDomains(null, "type",
                type, pageIndex, PAGE_SIZE, "name", null, false);
        if (null != domainsOutBean && null != domainsOutBean.getDomains()) {
            for (DomainBean domainBean : domainsOutBean.getDomains()) {
                TenantEntity entity = new TenantEntity(domainBean);
                tenantList.add(entity);
            }

            // Recurses while rows remain beyond this page. For example, with total 250: page 0
            // checks 250 > 100 and recurses, page 1 checks 250 > 200 and recurses, and page 2
            // checks 250 > 300 and stops, so three pages are merged in order. The long cast keeps
            // the product from overflowing int.
            if (null != domainsOutBean.getPage()
                    && domainsOutBean.getPage().getTotal() > ((long) (pageIndex + 1) * PAGE_SIZE)) {
                tenantList.addAll(getUsers(pageIndex + 1, type));
            }
        }

        return tenantList;
    }

    /**
     * 根据租户id获取租户信息
     *
     * @param id 租户id
     * @return tenantEntity
     * @throws ValidatorException 返回异常
     */
    public static TenantEntity getUserInfoById(String id) throws ValidatorException {
        // Returns null when the service has no domain for the id. A FrameworkException or
        // ServiceException becomes a ValidatorException with a not-exist code.
        try {
            DomainService domainService = InnerServiceFactory.getInstance().create(DomainService.class);
            DomainOutBean domainOutBean = domainService.queryDomainById(id);
            if (null == domainOutBean.getDomain()) {
                return null;
            }
            return new TenantEntity(domainOutBean.getDomain());
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("[BranchLicenseMgrServiceImpl] getUserIdById error.");
            throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
        }
    }

    /**
     * 根据父租户id获取子租户列表
     *
     * @param parentId 父租户id
     * @return 租户对象信息
     * @throws ValidatorException 异常
     */
    public static List<TenantEntity> getUserInfoByParentId(String parentId) throws ValidatorException {
        return getUserInfo(null, "parentId", parentId);
    }

    /**
     * 根据查询条件在domainservice分页获取对应的租户信息
     *
     * @param name 查询的名字
     * @param key 查询条件
     * @param value 查询的值
     * @return List<TenantEntity> 返回查到的租户信息
     * @throws ValidatorException 异常
     */
    private static List<TenantEntity> getUserInfo(String name, String key, String value) throws ValidatorException {
        List<TenantEntity> result = new ArrayList<>();
        try {
            DomainService domainService = InnerServiceFactory.getInstance().create(DomainService.class);
            // Loops from page 0. It stops when the page comes back empty or when the running row
            // count reaches the total the service reports.
            int curPage = 0;
            long currentSize = 0;
            boolean isPageEnd = false;
            while (!isPageEnd) {
                DomainsOutBean domainsOutBean = domainService.queryDomains(name, key, value, curPage,
                        100, "name", null, false);
                // The total is read again from each page's response. For example, with total 150,
                // page 0 returns 100 rows (100 < 150, go to page 1) and page 1 returns 50 rows
                // (150 >= 150, end).
                long total = domainsOutBean.getPage().getTotal();
                LOGGER.info("total tenants size is {}", total);

                List<DomainBean> domains = domainsOutBean.getDomains();

                // An empty page ends the loop early and returns the rows gathered so far, not an
                // error.
                if (CollectionUtil.isCollectionEmpty(domains)) {
                    LOGGER.error("page is end!");
                    return result;
                }
                currentSize += domains.size();
                LOGGER.info("curSize:{}", currentSize);
                if (currentSize >= total) {
                    isPageEnd = true;
                } else {
                    curPage++;
                }
                // These rows are still added after curPage moves on or the end flag is set, so the
                // last page is never lost.
                for (DomainBean domainBean : domains) {
                    result.add(new TenantEntity(domainBean));
                }
            }
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("[BranchLicenseMgrServiceImpl]getUserIdByName error.");
            throw new ValidatorException("core.validator.licensemgr.common.03100002", e);
        }
        return result;
    }

    /**
     * 获取环境变量中的指定语言变量
     *
     * @param propertyName 参数名
     * @return 属性值
     */
    public static String getEnvProperty(String propertyName) {
        // Loads on first use. A second null check follows because the load can fail and leave the
        // field null.
        if (null == envProperties) {
            initEnvProperties();
        }
        if (null == envProperties) {
            return null;
        }

        // Returns the value under the "LOCAL_LANGUANE" key of the loaded file.
        return envProperties.getProperty("LOCAL_LANGUANE");
    }

    /**
     * 初始化环境变量属性
     */
    public static void initEnvProperties() {
        String userDir = System.getProperty("user.dir");
        // Runs on every call, so a later call picks up a changed working directory.
        lsnSysPath = StringUtil.trim(userDir) + File.separator + "envs";
        // Null here means the file is missing or failed FileUtil.isSecureAndRegularFile. In that
        // case nothing is assigned and the next getEnvProperty tries again.
        File envFile = getFileFromName("env.properties");
        if (null == envFile) {
            LOGGER.error("Failed to get openapi properties file.");
            return;
        }

        // Assigned after loading ends, so a read failure leaves an empty Properties rather than
        // null, and later calls do not retry.
        Properties loadedProperties = new Properties();

        try (InputStream envInputStream = FileUtils.openInputStream(envFile)) {
            // 读取配置文件，属性为key-value对
            loadedProperties.load(envInputStream);
        } catch (FileNotFoundException e) {
            LOGGER.error("FileNotFoundException occurs.");
        } catch (IOException e) {
            LOGGER.error("IOException");
        }
        // Assigned once, after the try block, so readers never see a Properties object that is
        // only partly loaded.
        envProperties = loadedProperties;
    }

    private static File getFileFromName(String fileName) {
        // Depends on lsnSysPath already being set by initEnvProperties.
        String filePath = lsnSysPath + File.separator + fileName;
        LOGGER.info("[NNNN] 006 Exception:{}", EncodeForLog.encodeForLog(filePath));
        File file = FileUtils.getFile(filePath);
        // A file that exists but fails the secure, regular-file check is treated the same as a
        // missing one: null is returned.
        if (file.exists()) {
            if (!FileUtil.isSecureAndRegularFile(file)) {
                LOGGER.error("Failed to check isSecureAndRegularFile rule.");
                file = null;
            }
        } else {
            LOGGER.error("File not found.");
            file = null;
        }

        return file;
    }

    /**
     * 通知insight许可证SNS变更
     */
    public static void notifyInsightSNS() {
        LOGGER.info("notifyInsightSNS begin.");
        try {
            // Does nothing unless the "CAMPUS_INSIGHT" integration config passes its validity
            // check.
            boolean insightConfigValid = IntegrationConfigServiceImpl.getInstance()
                    .isValidIntegrationConfig("CAMPUS_INSIGHT");
            LOGGER.info("Insight config valid is {}.", insightConfigValid);
            if (!insightConfigValid) {
                LOGGER.warn("notifyInsightSNS failed: The insight config is invalid.");
                return;
            }

            // Reads the license record stored under id "1". If it is absent or has no upgrade due
            // date, the method returns without any request.
            BranchLicenseEntity branchLicenseEntity = (BranchLicenseEntity) BranchLicenseMgrServiceProvider
                    .getBranchLsnDBGetApi().getLsnInfoById("1");
            // 如果许可证中权益到期时间为空，则无需通知SNS
            if (branchLicenseEntity == null || branchLicenseEntity.getSwUpgradeDueDate() == null) {
                return;
            }
            InsightLicenseSNS sns = new InsightLicenseSNS();
            // The stored due date goes through LicenseUtil.decrypt before it is put into the
            // payload.
            sns.setSns(LicenseUtil.decrypt(branchLicenseEntity.getSwUpgradeDueDate()));

            String path = "/rest/insightproxyservice/v1/license/sns";
            RestfulParametes parameters = new RestfulParametes();
            parameters.putHttpContextHeader("Content-Type", "application/json");
            parameters.setRawData(JsonUtil.marshal(sns));

            // Posts the JSON body to the Insight proxy path through the shared RestfulProxy
            // client.
            RestfulResponse response = RestfulProxy.getRestful().post(path, parameters);
            // Success is checked in two layers: first the HTTP status must be a success code, then
            // the body's statusCode must be 200. Either failure is only logged.
            if (!HttpStatus.isSuccess(response.getStatus())) {
                LOGGER.error("notifyInsightSNS response is failed: Response status() is {}", response.getStatus());
                return;
            }

            InsightRestResponse insightRestResponse = JsonUtil.unMarshal(response.getResponseContent(),
                    InsightRestResponse.class);
            if (insightRestResponse.getStatusCode() != 200) {
                LOGGER.error("notifyInsightSNS response is failed: ErrorCode is {}, ErrorMsg is {}",
                        insightRestResponse.getErrorCode(), insightRestResponse.getErrorMsg());
                return;
            }
            LOGGER.info("notifyInsightSNS success.");
        } catch (ServiceException e) {
            // A ServiceException or IOException is logged and swallowed, so callers cannot tell
            // whether the notification was delivered.
            LOGGER.error("notifyInsightSNS failed: error is {}", e.getMessage());
        } catch (IOException e) {
            LOGGER.error("notifyInsightSNS failed, error: IOException");
        }
    }

}
