/*
 * Loads env.properties from an "envs" folder under the JVM working directory into a shared
 * Properties object, and answers scene-name and SecoM-installation questions from it.
 * initEnvProperties must set sysPath before getFileFromName builds the file path, and only a file
 * that exists and passes FileUtil's security check is loaded. The class also deletes a file
 * together with its parent directory, and finds the fiscal timestamp from report config with a
 * year-end fallback. It checks whether any abnormal subscribed license covers a series that
 * devices use, and picks the status-checked resource entry for a series.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * License相关工具类
 */
public final class LicenseUtils {
    /**
     * 日志
     */
    private static final Logger LOG = LoggerFactory.getLogger(LicenseUtils.class);

    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseUtils.class);

    /**
     * SDWAN_SCENE
     */
    private static final String SDWAN_SCENE = "Sdwan";

    /**
     * Stays null until a file has been found and loaded. The volatile keyword makes the assigned
     * object visible to other threads, and every successful initEnvProperties call replaces it.
     */
    private static volatile Properties envProperties;

    /**
     * Written only by initEnvProperties and read by getFileFromName, so getFileFromName is valid
     * only after initEnvProperties has run.
     */
    private static String sysPath;

    /**
     * Remembers a positive result; while it is false, isSecoMInstalled reloads the file on every
     * call.
     */
    private static boolean secoMInstalled;

    private LicenseUtils() {}

    /**
     * 从env.properties获取SCENE_NAME的配置项
     *
     * @return SCENE_NAME
     */
    public static String getEnvProperty() {
        // 初始化env.properties文件中的资源到内存
        if (null == envProperties) {
            initEnvProperties();
        }
        // If the file was missing or failed the security check, null is returned and loading is
        // tried again on the next call.
        if (null == envProperties) {
            return null;
        }
        return envProperties.getProperty("SCENE_NAME");
    }

    /**
     * secoM是否安装
     *
     * @return true为安装，false为未安装
     */
    public static boolean isSecoMInstalled() {
        // Reloading while the flag is false picks up a configuration added later. Once the flag is
        // true, the cached properties are reused without another file read.
        if (!secoMInstalled) {
            LOGGER.info("[isSecoMInstalled] reload envs.Properties");
            initEnvProperties();
        }

        String configBaseSM = null == envProperties ? null : envProperties.getProperty("CONFIG_BASESM");
        LOGGER.info("[isSecoMInstalled] configBaseSM is {}", configBaseSM);
        // The comparison ignores case: "yes" and "YES" give true, while a missing key or any other
        // value gives false.
        secoMInstalled = "YES".equalsIgnoreCase(configBaseSM);
        return secoMInstalled;
    }

    /**
     * 获取系统管理类型
     *
     * @return true为SDWAN，false为NCE
     */
    public static boolean isSDWANScene() {
        String scene = getEnvProperty();
        // The match is exact and case-sensitive: "Sdwan" gives true, but "sdwan" or a null scene
        // gives false.
        return !StringUtil.isTrimStrEmpty(scene) && LicenseUtils.SDWAN_SCENE.equals(scene);
    }

    /**
     * init env property, read env.properties from exported disk file
     */
    public static void initEnvProperties() {
        String userDir = System.getProperty("user.dir");
        // The working directory is trimmed and "envs" is appended with the platform separator,
        // giving for example app/envs/env.properties.
        sysPath = StringUtil.trim(userDir) + File.separator + "envs";
        File envFile = getFileFromName("env.properties");
        // Returning here leaves envProperties as it was, so an earlier load, if any, stays in use.
        if (null == envFile) {
            LOG.error("Failed to get openapi properties file.");
            return;
        }
        // The object is assigned after loading ends, so after a read error envProperties is non-null
        // but may be empty or partial, and getEnvProperty will not retry.
        Properties loadedProperties = new Properties();
        try (InputStream inputStream = FileUtils.openInputStream(envFile)) {
            loadedProperties.load(inputStream);
            LOG.info("Init env config info, properties count {}", loadedProperties.size());
        } catch (FileNotFoundException e) {
            LOG.error("FileNotFoundException thrown in environment Initialization. The file env.properties may lost");
        } catch (IOException e) {
            LOG.error("IOException");
        }
        envProperties = loadedProperties;
    }

    private static File getFileFromName(final String fileName) {
        // Depends on sysPath having been set by initEnvProperties first.
        String filePath = sysPath + File.separator + fileName;
        File file = FileUtils.getFile(filePath);
        LOG.debug("[NNNN] 006 Exception:{}", EncodeForLog.encodeForLog(filePath));

        // Null is returned both for a missing file and for one that fails
        // FileUtil.isSecureAndRegularFile, so callers cannot tell the two cases apart.
        if (file.exists()) {
            if (!FileUtil.isSecureAndRegularFile(file)) {
                LOG.error("Failed to check isSecureAndRegularFile rule.");
                file = null;
            }
        } else {
            LOG.error("File not found.");
            file = null;
        }
        return file;
    }

    /**
     * remove file with dir path
     *
     * @param filePath to be removed file path
     */
    public static void removeFile(final String filePath) {
        File file = new File(filePath);
        Path path = file.toPath();
        // Nothing is deleted unless the path passes FileUtil.isInSecureDir.
        if (!FileUtil.isInSecureDir(path)) {
            LOG.error("the device info temporary dir is not a secure or regular dir");
            return;
        }

        // A failed delete is only logged; the method still goes on to the parent directory.
        if (!file.delete()) {
            LOG.info("the file does not exist");
        }

        // The guard len > 0 skips the directory step for paths with no separator (-1) or with only
        // a leading one (0). File.delete removes only an empty directory, so a parent that still
        // holds other files remains.
        int len = filePath.lastIndexOf(File.separator);
        if (len > 0) {
            String dirPath = filePath.substring(0, len);
            File dir = new File(dirPath);
            if (!dir.delete()) {
                LOG.info("delete dir failed!");
            }
        }
    }

    /**
     * getFiscalYear
     *
     * @return long fiscal
     */
    public static long getFiscalYear() {
        List<ReportConfigEntity> reportConfigEntities = null;
        try {
            // A DAO error is logged and then handled the same way as having no report config.
            reportConfigEntities = BranchLicenseMgrServiceProvider.getBranchReportConfigDaoImpl().queryAllReportConfig();
        } catch (DataAccessException e) {
            LOGGER.info("getFiscalYear error:", e);
        }

        // Fallback: December 31, 23:59:59 of the current year in the default time zone, with
        // milliseconds zeroed by clear(), returned as epoch milliseconds.
        if (null == reportConfigEntities || reportConfigEntities.isEmpty()) {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
            Date fiscalDate = calendar.getTime();
            return fiscalDate.getTime();
        } else {
            // Only the first config row is used; any others are ignored.
            return reportConfigEntities.get(0).getFiscal();
        }
    }

    /**
     * checkLicenseStatus
     *
     * @param version            云分支/自维护
     * @param oldEntities        订阅系统license
     * @param deviceInfoMap      设备系列
     * @return boolean
     */
    public static boolean checkLicenseStatus(String version, List<SubscribeLicenseResourceEntity> oldEntities,
        Set<String> deviceInfoMap) throws DataAccessException {
        // In cloud mode a license counts when a device uses exactly the same series. The first
        // such license makes the method return true.
        if ("cloud".equals(version)) {
            for (SubscribeLicenseResourceEntity res : oldEntities) {
                if (checkSubscribeLicense(res)) {
                    continue;
                }
                // license 不可用，且存在对应系列的设备时，返回true
                if (deviceInfoMap.contains(res.getSeries())) {
                    LOG.info("[BranchLicenseMgrServiceImpl] tenant subscribe mode, abnormal license exists.");
                    return true;
                }
            }
        } else {
            for (SubscribeLicenseResourceEntity res : oldEntities) {
                if (checkSubscribeLicense(res)) {
                    continue;
                }
                // In other modes the license series is expanded to its package series and
                // intersected with the device series; any overlap means an abnormal license is in
                // use.
                Set<String> packageSeries = DeviceLicenseSeriesUtil.getPackageSeriesSet(res.getSeries());
                packageSeries.retainAll(deviceInfoMap);

                if (!CollectionUtil.isCollectionEmpty(packageSeries)) {
                    LOG.info("[BranchLicenseMgrServiceImpl] admin subscribe mode, abnormal license exists.");
                    return true;
                }
            }
        }
        // Reached when every license was skipped or matched no device series, including when
        // oldEntities is empty.
        return false;
    }

    /**
     * check SubscribeLicense
     *
     * @param res SubscribeLicenseResourceEntity
     * @return true if the license can be skipped (common/trial series, or status other than 1, 2 and 5)
     */
    private static boolean checkSubscribeLicense(SubscribeLicenseResourceEntity res) {
        if ("Common Series".equals(res.getSeries()) || "branchlicensemgr.trial.license".equals(res.getSeries())) {
            return true;
        }
        return 1 != res.getStatus() && 2 != res.getStatus() && 5 != res.getStatus();
    }

    /**
     * getValidSeries
     *
     * @param series          系列
     * @param deviceResources 视图
     * @return SubscribeLicenseResourceEntity
     */
    public static SubscribeLicenseResourceEntity getValidSeries(String series,
        List<SubscribeLicenseResourceEntity> deviceResources) {
        // Only the first entry with the given series decides the result. For example, with entries
        // [(A,status 8),(A,status 1)], the call for A returns null, because the first A has status
        // 8.
        for (SubscribeLicenseResourceEntity deviceResource : deviceResources) {
            if (deviceResource.getSeries().equals(series) && deviceResource.getStatus() != 2 &&
                deviceResource.getStatus() != 8) {
                return deviceResource;
            } else if (deviceResource.getSeries().equals(series)) {
                return null;
            }
        }
        return null;
    }
}
