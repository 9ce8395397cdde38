/*
 * Reads the installed license file and builds a LicenseInfo from it. parseLicense resolves
 * configuration/license/license.dat under the working directory, checks the file, calls
 * getLicenseDetail (which gathers the ESN, key content and path and runs initLicenseInfo), checks
 * completeness, and deletes both license.dat and temp_license.dat whether or not parsing
 * succeeded. initLicenseInfo drives the license wrapper in a fixed order: start, add product,
 * verify keyfile, activate, parse, fill the info, stop. Errors are re-mapped at each level, first
 * to DataProcessException message keys and then to ValidatorException codes that the caller sees.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.handler;

import com.adaptivelm.license.lkmgr.LicLkActiveRslts;
import com.adaptivelm.license.lkmgr.LicLkParserRslt;
import com.adaptivelm.license.service.LicenseConfigService;
import com.adaptivelm.license.service.LicenseOperationService;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.CommonFeature;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.ServiceFeature;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.UniversalInfo;
import com.huawei.campus.acm.branchlicensemgr.service.parse.util.LicenseInfoUtil;
import com.huawei.campus.acm.branchlicensemgr.service.parse.util.ParseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseEsnUtil;
import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LicenseReaderHandler
 *
 */
public final class LicenseReaderHandler {
    /**
     * Logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseReaderHandler.class);

    private static final String USER_DIR = "user.dir";
    private static final String CONFIGURATION = "configuration";
    private static final String LICENSE = "license";
    private static final String LICENSE_DAT = "license.dat";
    private static final String TEMP_LICENSE_DAT = "temp_license.dat";

    private LicenseReaderHandler() {
    }

    /**
     * Filling all license information
     *
     * @param licenseInfo license information
     * @param esn         esn
     * @param keyContent  key content
     * @param lcsFilepath lcs file path
     * @throws DataProcessException exception
     */
    public static synchronized void initLicenseInfo(LicenseInfo licenseInfo, String esn, String keyContent,
                                                    String lcsFilepath) throws DataProcessException {
        // Product name and version come from the key content and must be known before the product
        // is added to the wrapper.
        String productName = LicenseInfoUtil.getProductName(keyContent);
        String productVersion = LicenseInfoUtil.getProductVersion(keyContent);
        // A fresh wrapper per call, together with the synchronized method, keeps concurrent
        // imports from sharing a started wrapper.
        AdaptiveLMWrapperV3 alm = new AdaptiveLMWrapperV3(new LicenseConfigService(), new LicenseOperationService());
        try {
            alm.startALM();
            // The product has to be registered before verification and activation, because
            // activation names this product.
            alm.addProduct(productName, productVersion, keyContent);
            LicLkActiveRslts activeRslts = getLicLkActiveRslts(keyContent, lcsFilepath, productName, alm);
            LicLkParserRslt parserRslt = alm.parseLicenseFile(lcsFilepath, activeRslts);
            // A null parse result is treated as an unsuitable license rather than an empty one.
            if (null == parserRslt) {
                LOGGER.error("[ALM] License parse failed! parserRslt is null.");
                throw new DataProcessException("license.license.info.not.appropriate.0x008c0008");
            }

            // Fills the caller's licenseInfo in place; nothing is returned.
            LicenseInfoUtil.updateLicenseInfo(licenseInfo, esn, productName, alm, parserRslt);

        } catch (DataProcessException exception) {
            LOGGER.error("[ALM] initLicenseInfo fail.{} ", exception);
            // Only the illegal-quantity and missing-resource keys keep their identity; any other
            // DataProcessException becomes the generic not-appropriate key, with the original
            // exception as its cause.
            if (exception.getMessage().contains("license.Illegal.quantity.of.resources.0x008c0007")) {
                throw new DataProcessException("license.Illegal.quantity.of.resources.0x008c0007");
            } else if (exception.getMessage().contains("license.insight.resource.notexist.0x008c0006")) {
                throw new DataProcessException("license.insight.resource.notexist.0x008c0006");
            } else {
                throw new DataProcessException("license.license.info.not.appropriate.0x008c0008", exception);
            }
        } finally {
            // The wrapper is stopped on success and on every failure path.
            alm.stopALM();
        }
    }

    /**
     * Verifies the keyfile and then activates the license; either step failing throws, so parsing
     * never runs on an unverified or partly activated license.
     */
    private static LicLkActiveRslts getLicLkActiveRslts(String keyContent, String lcsFilepath, String productName,
                                                        AdaptiveLMWrapperV3 alm) throws DataProcessException {
        // A null verification result means the file did not verify against the key content.
        if (null == alm.keyfileVerify(lcsFilepath, keyContent)) {
            LOGGER.error("[ALM] License keyfile verify failed! lcsStore is null.");
            throw new DataProcessException("license.license.info.not.appropriate.0x008c0008");
        }

        LicLkActiveRslts activeRslts = alm.activeLicense(lcsFilepath, productName);
        if (activeRslts == null) {
            LOGGER.error("[ALM] activeLicense failed! Due to activeRslts is null.");
            // This key is neither of the two that initLicenseInfo passes through, so callers see
            // it as not-appropriate.
            throw new DataProcessException("publicinfocode.para.is.null.validator.0x00c8000d");
        }

        // Even one failed item rejects the whole activation.
        if (activeRslts.getFailNum() > 0) {
            LOGGER.error("[ALM] activeLicense failed! FailNum {}.", activeRslts.getFailNum());
            throw new DataProcessException("license.license.info.not.appropriate.0x008c0008");
        }
        return activeRslts;
    }

    /**
     * LicenseFile content validity judgment
     *
     * @param licenseInfo license information
     * @return Is the LicenseFile complete?
     */
    public static Boolean isLicenseContentComplete(LicenseInfo licenseInfo) {
        // The LicenseFile basic information is incomplete
        UniversalInfo universalInfo = licenseInfo.getUniversalInfo();
        // The license counts as complete only with general info, a Service feature that has an
        // attribute, and at least one common feature; any missing piece returns false.
        if (null == universalInfo) {
            return false;
        }

        // Incomplete service characteristics of LicenseFile file
        ServiceFeature serviceFeature = licenseInfo.getServiceFeature();
        if ((null == serviceFeature) || (null == serviceFeature.getAttribute())) {
            return false;
        }

        // LicenseFile resource information is incomplete
        List<CommonFeature> featuresList = licenseInfo.getCommonFeatureList();
        if (CollectionUtils.isEmpty(featuresList)) {
            return false;
        }
        return true;
    }


    /**
     * get license detail
     *
     * @return LicenseInfo
     * @throws ValidatorException  exception
     * @throws DataAccessException exception
     * @throws IOException         exception
     */
    private static LicenseInfo getLicenseDetail() throws ValidatorException, DataAccessException, IOException {
        try {
            // 获取设备ESN
            String esn = LicenseEsnUtil.queryESN();
            // An empty ESN stops the import before the key or file is read.
            if (esn.isEmpty()) {
                LOGGER.error("[BranchLicenseMgrServiceImpl]Failed to query system's esn.");
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000003");
            }
            // Runs before the key is read, so a missing Insight ESN is reported with the generic
            // upload-failed code.
            checkInsightEsn();
            String keyContent = ParseUtil.getLcsKey(); // 获取密钥文件内容
            // An empty key content or path also ends in the generic upload-failed code.
            if (keyContent.isEmpty()) {
                LOGGER.error("[BranchLicenseMgrServiceImpl]Failed to query system's keyContent.");
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000003");
            }

            String lcsFilepath = ParseUtil.getLcsFilePath(LICENSE_DAT); // 获取LicenseFile文件路径
            if (lcsFilepath.isEmpty()) {
                LOGGER.error("[BranchLicenseMgrServiceImpl]Failed to query system's lcsFilepath.");
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000003");
            }

            LicenseInfo licenseInfo = new LicenseInfo();
            // Any wrapper failure surfaces as a DataProcessException and is mapped in the catch
            // below.
            initLicenseInfo(licenseInfo, esn, keyContent, lcsFilepath);
            return licenseInfo;
        } catch (DataProcessException e) {
            LOGGER.error("[BranchLicenseMgrServiceImpl]DataProcessException", e);
            // Maps the message key to an upload code: over-time gives 0310000005, missing Insight
            // resource 0310000015, illegal quantity 0310000007, and anything else 0310000003.
            if (e.getMessage().contains("license.license.over.time.0x008c0005")) {
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000005");
            } else if (e.getMessage().contains("license.insight.resource.notexist.0x008c0006")) {
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000015");
            } else if (e.getMessage().contains("license.Illegal.quantity.of.resources.0x008c0007")) {
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000007");
            } else {
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000003");
            }
        }

    }

    private static void checkInsightEsn() throws DataProcessException, DataAccessException, ValidatorException {
        String productName = ParseUtil.getProductName();
        // The Insight ESN check applies only when the configured product name contains the literal
        // checked here; a blank ESN then rejects the upload.
        if (productName != null && productName.contains("CampusInsight")) {
            if (StringUtil.isTrimStrEmpty(LicenseEsnUtil.queryInsightESN())) {
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000003");
            }
        }
    }


    /**
     * parse License
     * reads the license information from the license file, then deletes the license file and the
     * temp_license.dat file
     *
     * @return LicenseInfo
     * @throws ValidatorException  exception
     * @throws DataAccessException exception
     */
    public static LicenseInfo parseLicense() throws ValidatorException, DataAccessException {
        // 获取LicenseFile路径
        String licensePath = System.getProperty(USER_DIR) + File.separator + CONFIGURATION + File.separator
                + LICENSE + File.separator + LICENSE_DAT;
        // Stays null if resolving the path fails, so the finally block skips deleting license.dat.
        File file = null;
        LicenseInfo licenseInfo;
        try {
            // The canonical form resolves links and relative segments before the security check.
            file = FileUtils.getFile(new String[]{licensePath}).getCanonicalFile();
            // A file that fails the check is still deleted in the finally block.
            if (!FileUtil.isSecureAndRegularFile(file)) {
                LOGGER.error("[BranchLicenseMgrServiceImpl]The file is insecure.");
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000001");
            }
            // 根据路径及keyContent读取参数到对象
            licenseInfo = getLicenseDetail();
            // An incomplete parse is rejected with the same generic code as a failed read.
            if (!isLicenseContentComplete(licenseInfo)) {
                LOGGER.error("[BranchLicenseMgrServiceImpl]Failed to parse new license.");
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000003");
            }
        } catch (IOException e) {
            LOGGER.error("[BranchLicenseMgrServiceImpl]Failed to read license.");
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000003", e);
        } finally {

            // license.dat is deleted on every path, whether it succeeded, failed or threw; a
            // failed delete is only logged, so the original result or exception stands.
            if ((null != file) && (!file.delete())) {
                // 删除文件失败，记录日志不抛出异常
                LOGGER.error("[BranchLicenseMgrServiceImpl]Failed to delete license file.");
            }

            // 删除中转文件temp_license.dat
            String tempLicensePath = System.getProperty(USER_DIR) + File.separator
                    + CONFIGURATION + File.separator + LICENSE
                    + File.separator + TEMP_LICENSE_DAT;
            File tempFile = FileUtils.getFile(new String[]{tempLicensePath});
            // temp_license.dat is deleted even if it was never created, in which case delete
            // returns false and only an error is logged.
            if (!tempFile.delete()) {
                LOGGER.error("[BranchLicenseMgrServiceImpl]Failed to delete temp license file.");
            }
        }
        // Reached only when no exception was thrown, so licenseInfo is always assigned here.
        return licenseInfo;
    }
}
