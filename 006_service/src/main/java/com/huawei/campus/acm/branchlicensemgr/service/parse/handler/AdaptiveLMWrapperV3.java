/*
 * Wraps the adaptive license library in a start/stop lifecycle and exposes product registration
 * and license verify, parse, activate and revoke operations on top of it. Startup registers
 * callbacks, sets persistent-storage limits and the log level, starts the library through the
 * config service, and only then sets a static started flag. Every license operation checks that
 * flag first and throws INTERNAL_ERR if it is unset, so startALM must succeed before any other
 * call. Library LicenseException failures are logged and either turned into DataProcessException
 * or, in the verify and parse paths, into a null result.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.handler;

import com.adaptivelm.license.base.LicBasePsCfg;
import com.adaptivelm.license.base.LicLogLevelEnum;
import com.adaptivelm.license.basecallback.LicBaseCallbacks;
import com.adaptivelm.license.common.LicenseException;
import com.adaptivelm.license.lkmgr.LicLkActiveRslt;
import com.adaptivelm.license.lkmgr.LicLkActiveRslts;
import com.adaptivelm.license.lkmgr.LicLkParserRslt;
import com.adaptivelm.license.lkmgr.LicLkPrdAndLic;
import com.adaptivelm.license.lkmgr.LicLkRvkTicketRslt;
import com.adaptivelm.license.lkmgr.LicLkStore;
import com.adaptivelm.license.othercallbacks.LicOtherCallbacks;
import com.adaptivelm.license.productmgr.LicPrdBBOMInfo;
import com.adaptivelm.license.productmgr.LicPrdBaseInfo;
import com.adaptivelm.license.productmgr.LicPrdExtendInfo;
import com.adaptivelm.license.productmgr.LicPrdInfo;
import com.adaptivelm.license.service.LicenseConfigService;
import com.adaptivelm.license.service.LicenseOperationService;
import com.adaptivelm.license.statemgr.LicStateChkCfg;
import com.adaptivelm.license.statemgr.LicStateChkItemEnumType;
import com.adaptivelm.license.statemgr.LicStateLicEnumType;
import com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback.LicenseBaseCallbackGetEsn;
import com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback.LicenseBaseCallbackGetSysTime;
import com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback.LicenseBaseCallbackPsRead;
import com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback.LicenseBaseCallbackPsWrite;
import com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback.LicenseBaseCallbackStartTimer;
import com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback.LicenseBaseCallbackStopTimer;
import com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback.LicenseOtherCallbackAlarm;
import com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback.LicenseOtherCallbackLog;
import com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback.LicenseOtherCallbackNotifyChange;
import com.huawei.campus.acm.branchlicensemgr.service.parse.util.ProductId;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * License管理类
 *
 */
public final class AdaptiveLMWrapperV3 {
    private static final Logger LOGGER = LoggerFactory.getLogger(AdaptiveLMWrapperV3.class);

    /**
     * Static, so the started state is shared by every instance of this wrapper in the JVM; a
     * second instance sees the first one's start and skips its own startup.
     */
    private static boolean isStarted;

    /**
     * Passed to the library's persistent-storage configuration as the maximum product count; the
     * two constants below set the per-product license and revoked-license limits the same way.
     */
    private static final int PRODUCT_MAX_COUNT = 10;

    private static final int PRODUCT_LIC_MAX_COUNT = 10;

    private static final int PRODUCT_REVOKE_LIC_MAX_COUNT = 10;

    /**
     * Used for setup work: callback registration, storage and log settings, start and stop,
     * product registration and state-check configuration.
     */
    private final LicenseConfigService licenseConfigService;

    /**
     * Used for the per-license operations: parsing, activation and revocation.
     */
    private final LicenseOperationService licenseOperationService;

    public AdaptiveLMWrapperV3(LicenseConfigService licenseConfigService,
        LicenseOperationService licenseOperationService) {
        this.licenseConfigService = licenseConfigService;
        this.licenseOperationService = licenseOperationService;
    }

    public static boolean isIsStarted() {
        return isStarted;
    }

    public static void setIsStarted(boolean isStarted) {
        AdaptiveLMWrapperV3.isStarted = isStarted;
    }

    /**
     * 启动ALM 组件
     */
    public void startALM() throws DataProcessException {
        // A repeat call returns early without re-registering callbacks or restarting the library.
        if (isIsStarted()) {
            LOGGER.info("[ALM] ALM already started when StartALM.");
            return;
        }
        LOGGER.info("[ALM] StartALM start.");
        // 注册基本回调函数
        registerBaseCallback();
        // 注册其他回调函数
        registerOtherCallback();
        // 设置持久化文件规格
        setPersistentFileSpecs();
        // 设置调测日志级别
        setLogLevel();
        // 启动组件
        startComponent();
        // Set only after every step above succeeds; if any step throws, the flag stays false and
        // the next call reruns the whole sequence from callback registration.
        setIsStarted(true);
        LOGGER.info("[ALM] StartALM success.");
    }

    /**
     * 添加产品信息
     *
     * @param productName 产品名称
     * @param productVersion 产品版本
     * @param keyContent key文件内容
     * @throws DataProcessException 业务异常
     */
    public void addProduct(String productName, String productVersion, String keyContent) throws DataProcessException {
        // Fails with INTERNAL_ERR instead of calling the library before startALM has succeeded.
        if (!isIsStarted()) {
            LOGGER.error("[ALM] ALM not started when addProduct.");
            throw new DataProcessException("INTERNAL_ERR");
        }

        LOGGER.info("[ALM] addProduct start.");
        LicPrdBaseInfo licPrdBaseInfo = new LicPrdBaseInfo();
        // The numeric product ID comes from the ProductId lookup by name; activeLicense,
        // revokeLicense and the state-check configuration use the same lookup, so they all address
        // the same product entry.
        licPrdBaseInfo.setPrdId(ProductId.getInstance().get(productName));
        licPrdBaseInfo.setPrdName(productName);
        licPrdBaseInfo.setPrdVer(productVersion);

        LicPrdInfo licPrdInfo = new LicPrdInfo();
        licPrdInfo.setBase(licPrdBaseInfo);
        LicPrdExtendInfo licPrdExtendInfo = new LicPrdExtendInfo();
        // Every optional extended verification feature is switched off for this product.
        licPrdExtendInfo.setEsnVerMisOnce(false);
        licPrdExtendInfo.setFixTimeSupport(false);
        licPrdExtendInfo.setForceCmpSupport(false);
        licPrdExtendInfo.setSafeTimeEnable(false);
        licPrdExtendInfo.setUseMinValInPartOver(false);
        licPrdExtendInfo.setVerifyMinor(false);
        licPrdInfo.setExtend(licPrdExtendInfo);
        licPrdInfo.setPrdKey(keyContent);

        // Resource entries are built from the subscribed license items; for CampusInsight products
        // this throws when no CI_ series item exists, which aborts the add before prdAdd is
        // reached.
        List<LicPrdBBOMInfo> bboms = BBomControlInfoHandler.getInstance().getBbomControlInfoList(productName);
        licPrdInfo.setBboms(bboms);
        licPrdInfo.setErrMsg(String.valueOf(0));
        licPrdInfo.setRet(0);
        List<LicPrdInfo> licPrdInfos = new ArrayList<>();
        // The library takes a list, but only this one product is registered per call.
        licPrdInfos.add(licPrdInfo);
        try {
            licenseConfigService.prdAdd(licPrdInfos);
        } catch (LicenseException e) {
            LOGGER.error("[ALM] prdAdd failed.{}", e);
            throw new DataProcessException("INTERNAL_ERR");
        }

        LOGGER.info("[ALM] addProduct success.");
    }

    /**
     * 验证LCS
     *
     * @param lcsFilepath LCS路径
     * @param keyfile 密钥
     * @return LCS解析结果
     * @throws DataProcessException 业务异常
     */
    public LicLkStore keyfileVerify(String lcsFilepath, String keyfile) throws DataProcessException {
        if (!isIsStarted()) {
            LOGGER.error("[ALM] ALM not started when keyfileVerify!");
            throw new DataProcessException("INTERNAL_ERR");
        }

        // The whole LCS file is read into memory and passed as bytes to licParser together with
        // the key content.
        try (InputStream is = Files.newInputStream(Paths.get(lcsFilepath))) {
            LOGGER.info("[ALM] keyfileVerify start.");

            byte[] buffer = new byte[is.available()];
            int ret = is.read(buffer);
            LOGGER.info("[ALM] read return {}.", ret);

            LicLkStore lcsStore = licenseOperationService.licParser(buffer, keyfile);
            LOGGER.info("[ALM] keyfileVerify success.");
            return lcsStore;
        } catch (FileNotFoundException e) {
            LOGGER.error("[ALM] keyfileVerify failed, error: FileNotFoundException");
        } catch (IOException e) {
            LOGGER.error("[ALM] keyfileVerify failed, error: IOException");
        } catch (LicenseException e) {
            LOGGER.error("[ALM] keyfileVerify failed, error: LicenseException {}", e);
        }

        // Reached only after one of the three caught exceptions; unlike activeLicense, failures
        // here give the caller null rather than an exception, so callers must check for null.
        return null;
    }

    /**
     * 解析LCS
     *
     * @param lcsFilepath LCS路径
     * @param activeRslts 激活结果
     * @return LCS解析结果
     * @throws DataProcessException 业务异常
     */
    public LicLkParserRslt parseLicenseFile(String lcsFilepath, LicLkActiveRslts activeRslts) throws DataProcessException {
        if (!isIsStarted()) {
            LOGGER.error("[ALM] ALM not started when parseLicenseFile!");
            throw new DataProcessException("INTERNAL_ERR");
        }
        try (FileInputStream input = new FileInputStream(lcsFilepath);) {
            LOGGER.info("[ALM] parseLicenseFile start.");

            LicLkPrdAndLic prdAndLic = new LicLkPrdAndLic();
            // Only the first activation result's product ID is used; an empty result list makes
            // get(0) throw IndexOutOfBoundsException, which is not caught here.
            prdAndLic.setPrdId(activeRslts.getActiveRsltList().get(0).getPrdId());
            // The stream is handed to the library and closed by try-with-resources as soon as this
            // method returns, so all reading must happen within licGeneralParser.
            prdAndLic.setFileInputSteam(input);
            LicLkParserRslt rslt = licenseOperationService.licGeneralParser(prdAndLic, true);
            return rslt;
        } catch (FileNotFoundException e) {
            LOGGER.error("[ALM] parseLicenseFile failed, error: FileNotFoundException");
        } catch (IOException e) {
            LOGGER.error("[ALM] parseLicenseFile failed, error: IOException");
        } catch (LicenseException e) {
            LOGGER.error("[ALM] parseLicenseFile failed, error: LicenseException {}", e);
        }

        return null;
    }

    /**
     * 激活LCS
     *
     * @param lcsFilepath LCS路径
     * @param productName 产品名称
     * @return LCS激活结果
     * @throws DataProcessException 业务异常
     */
    public LicLkActiveRslts activeLicense(String lcsFilepath, String productName) throws DataProcessException {
        if (!isIsStarted()) {
            LOGGER.error("[ALM] ALM not started when activeLicense!");
            throw new DataProcessException("INTERNAL_ERR");
        }
        try (FileInputStream input = new FileInputStream(lcsFilepath)) {
            // Applied first, so the ESN and product name and version check settings are already
            // configured for this product when licGeneralActive runs; a LicenseException from this
            // step is converted the same way as one from activation.
            ignoreLicStateCheck(productName);
            List<LicLkPrdAndLic> lcsList = new ArrayList<LicLkPrdAndLic>();
            LicLkPrdAndLic licLkPrdAndLic = new LicLkPrdAndLic();
            licLkPrdAndLic.setPrdId(ProductId.getInstance().get(productName));
            licLkPrdAndLic.setFileInputSteam(input);
            lcsList.add(licLkPrdAndLic);
            return licenseOperationService.licGeneralActive(lcsList);
        } catch (IOException e) {
            // Unlike keyfileVerify and parseLicenseFile, failures here are thrown, not turned into
            // null.
            LOGGER.error("[ALM] activeLicense IOException");
            throw new DataProcessException("INTERNAL_ERR", e);
        } catch (LicenseException e) {
            LOGGER.error("[ALM] activeLicense failed:{} ", e);
            // The two error codes listed in convertExpiredException surface as the over-time
            // message key; all other library errors become INTERNAL_ERR.
            throw convertExpiredException(e);
        }
    }

    /**
     * Sets up three state checks: an ESN mismatch maps to the grace-period state and is not
     * ignored, while product name and version mismatches map to the valid state and are marked
     * ignored; all three ignore letter case. The three settings are sent together in one
     * stateCheckCfg call for the product ID.
     */
    private void ignoreLicStateCheck(String productName) throws LicenseException {
        LicStateChkCfg licStateEsnChkCfg = new LicStateChkCfg();
        licStateEsnChkCfg.setItemType(LicStateChkItemEnumType.ALM_STATE_VERIFY_ITEM_ESN);
        licStateEsnChkCfg.setMisStateType(LicStateLicEnumType.ALM_STATE_LIC_GRACE_PERIOD);
        licStateEsnChkCfg.setMisStateByGoOnType(LicStateLicEnumType.ALM_STATE_LIC_GRACE_PERIOD);
        licStateEsnChkCfg.setIgnoreUpAndLower(true);
        licStateEsnChkCfg.setIgnore(false);
        LicStateChkCfg licStatePRDNAMEChkCfg = new LicStateChkCfg();
        licStatePRDNAMEChkCfg.setItemType(LicStateChkItemEnumType.ALM_STATE_VERIFY_ITEM_PRD_NAME);
        licStatePRDNAMEChkCfg.setMisStateType(LicStateLicEnumType.ALM_STATE_LIC_VALID);
        licStatePRDNAMEChkCfg.setMisStateByGoOnType(LicStateLicEnumType.ALM_STATE_LIC_VALID);
        licStatePRDNAMEChkCfg.setIgnoreUpAndLower(true);
        licStatePRDNAMEChkCfg.setIgnore(true);
        LicStateChkCfg licStatePRDVersionChkCfg = new LicStateChkCfg();
        licStatePRDVersionChkCfg.setItemType(LicStateChkItemEnumType.ALM_STATE_VERIFY_ITEM_PRD_VER);
        licStatePRDVersionChkCfg.setMisStateType(LicStateLicEnumType.ALM_STATE_LIC_VALID);
        licStatePRDVersionChkCfg.setMisStateByGoOnType(LicStateLicEnumType.ALM_STATE_LIC_VALID);
        licStatePRDVersionChkCfg.setIgnoreUpAndLower(true);
        licStatePRDVersionChkCfg.setIgnore(true);

        List<LicStateChkCfg> stateChkCfgInfo = new ArrayList<>();
        stateChkCfgInfo.add(licStateEsnChkCfg);
        stateChkCfgInfo.add(licStatePRDNAMEChkCfg);
        stateChkCfgInfo.add(licStatePRDVersionChkCfg);

        licenseConfigService.stateCheckCfg(ProductId.getInstance().get(productName), stateChkCfgInfo);
    }

    /**
     * 吊销LCS
     *
     * @param productName 产品名称
     * @return License管理库提供的吊销结果
     * @throws DataProcessException 业务异常
     */
    public LicLkRvkTicketRslt revokeLicense(String productName) throws DataProcessException {
        if (!isIsStarted()) {
            LOGGER.error("[ALM] ALM not started when revokeLicense!");
            throw new DataProcessException("INTERNAL_ERR");
        }
        try {
            // Revokes by product ID only and returns the library's ticket result unchanged.
            return licenseOperationService.licGeneralRevoke(ProductId.getInstance().get(productName));
        } catch (LicenseException e) {
            LOGGER.error("[ALM] revokeLicense failed:{} ", e);
            throw new DataProcessException("INTERNAL_ERR", e);
        }
    }

    /**
     * 关闭ALM 组件
     */
    public void stopALM() throws DataProcessException {
        LOGGER.info("[ALM] stopALM start.");
        // stopComponent does the started check itself, so calling stopALM when not started only
        // logs and returns without error.
        stopComponent();
        LOGGER.info("[ALM] stopALM success.");
    }

    /**
     * Supplies persistent read and write, ESN, system time and timer start and stop callbacks in
     * one registration call; this runs first in startALM, before storage limits are set or the
     * library is started.
     */
    private void registerBaseCallback() throws DataProcessException {
        LOGGER.info("[ALM] registerBaseCallback start.");
        LicBaseCallbacks baseFuncs = new LicBaseCallbacks();
        baseFuncs.setPsReadCallback(new LicenseBaseCallbackPsRead());
        baseFuncs.setPsWriteCallback(new LicenseBaseCallbackPsWrite());
        baseFuncs.setGetEsnCallback(new LicenseBaseCallbackGetEsn());
        baseFuncs.setGetSysTimeCallback(new LicenseBaseCallbackGetSysTime());
        baseFuncs.setStartTimerCallback(new LicenseBaseCallbackStartTimer());
        baseFuncs.setStopTimerCallback(new LicenseBaseCallbackStopTimer());

        try {
            licenseConfigService.registBaseCallback(baseFuncs);
        } catch (LicenseException e) {
            LOGGER.error("[ALM] registBaseCallback failed. {} ", e);
            throw new DataProcessException("INTERNAL_ERR");
        }
        LOGGER.info("[ALM] registerBaseCallback success.");
    }

    /**
     * Registers the log, alarm and change-notify callbacks in one call; a LicenseException aborts
     * startALM before storage limits are set.
     */
    private void registerOtherCallback() throws DataProcessException {
        LOGGER.info("[ALM] registerOtherCallback start.");
        try {
            LicOtherCallbacks otherFuncs = new LicOtherCallbacks();
            otherFuncs.setLogCallback(new LicenseOtherCallbackLog());
            otherFuncs.setAlarmCallback(new LicenseOtherCallbackAlarm());
            otherFuncs.setNotifyCallback(new LicenseOtherCallbackNotifyChange());
            licenseConfigService.registOtherCallback(otherFuncs);
        } catch (LicenseException e) {
            LOGGER.error("[ALM] registerOtherCallback failed. {} ", e);
            throw new DataProcessException("INTERNAL_ERR");
        }
        LOGGER.info("[ALM] registerOtherCallback success.");
    }

    private void setPersistentFileSpecs() throws DataProcessException {
        LOGGER.info("[ALM] setPersistentFileSpecs start.");
        LicBasePsCfg licBasePsCfg = new LicBasePsCfg();
        // All three limits are 10: products, licenses per product and revoked licenses per
        // product.
        licBasePsCfg.setPrdMaxCount(PRODUCT_MAX_COUNT);
        licBasePsCfg.setPrdLicMaxCount(PRODUCT_LIC_MAX_COUNT);
        licBasePsCfg.setPrdRvkLicMaxCount(PRODUCT_REVOKE_LIC_MAX_COUNT);
        try {
            licenseConfigService.setPsCfg(licBasePsCfg);
        } catch (LicenseException e) {
            LOGGER.error("[ALM] setPersistentFileSpecs failed. {} ", e);
            throw new DataProcessException("INTERNAL_ERR");
        }
        LOGGER.info("[ALM] setPersistentFileSpecs success.");
    }

    private void setLogLevel() throws DataProcessException {
        LOGGER.info("[ALM] setLogLevel start.");
        try {
            // The library's own debug logging is fixed at INFO level.
            licenseConfigService.setLogLevel(LicLogLevelEnum.ALM_LOG_LEVEL_INFO);
        } catch (LicenseException e) {
            LOGGER.error("[ALM] setLogLevel failed. {} ", e);
            throw new DataProcessException("INTERNAL_ERR");
        }
        LOGGER.info("[ALM] setLogLevel success.");
    }

    /**
     * Last step of startALM, run only after callbacks, storage limits and log level are in place.
     */
    private void startComponent() throws DataProcessException {
        LOGGER.info("[ALM] startComponent start.");
        try {
            licenseConfigService.start();
        } catch (LicenseException e) {
            LOGGER.error("[ALM] startComponent failed. {} ", e);
            throw new DataProcessException("INTERNAL_ERR");
        }
        LOGGER.info("[ALM] startComponent success.");
    }

    /**
     * If the library's stop call throws, the flag stays true, so a later stopALM tries the stop
     * again.
     */
    private void stopComponent() throws DataProcessException {
        if (!isIsStarted()) {
            LOGGER.error("[ALM] ALM not started when stopComponent.");
            return;
        }
        LOGGER.info("[ALM] stopComponent start.");
        try {
            licenseConfigService.stop();
        } catch (LicenseException e) {
            LOGGER.error("[ALM] stopComponent failed. {} ", e);
            throw new DataProcessException("INTERNAL_ERR");
        }
        setIsStarted(false);
        LOGGER.info("[ALM] stopComponent success.");
    }

    /**
     * Maps two specific library error codes to the license over-time message key and any other
     * code to INTERNAL_ERR; the original exception is kept as the cause in both cases.
     */
    private DataProcessException convertExpiredException(LicenseException e) {
        if (2013266234L == e.getErrorCode() || 2013266005L == e.getErrorCode()) {
            return new DataProcessException("license.license.over.time.0x008c0005", e);
        }
        return new DataProcessException("INTERNAL_ERR", e);
    }

}
