/*
 * Packs report files into a timestamped zip under the application's data directory and resolves
 * email attachment files. getZipFilePath validates every source path, has zipFiles write one entry
 * per file through writeToZip with a shared buffer, and returns the zip's canonical path. The
 * source paths go to SubLicenseUtil.removefile afterwards, whether zipping worked or not. getFile
 * returns a canonical attachment File or null.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task.utils;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述:LicenseFileUtil
 *
 */
public final class LicenseFileUtil {
    // 压缩缓冲区大小（字节）
    private static final int ZIP_FILE_BYTE_SIZE = 1024;
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseFileUtil.class);

    private LicenseFileUtil() {
    }

    /**
     * 获取压缩包路径
     *
     * @param filePaths filePaths
     * @return 结果
     * @throws ValidatorException ValidatorException
     * @throws CommunicateException CommunicateException
     */
    public static String getZipFilePath(List<String> filePaths) throws ValidatorException, CommunicateException {
        // Four S letters pad milliseconds to four digits. The stamp runs straight into
        // license_consume_report.zip with no separator, so two calls in the same millisecond get
        // the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSSS", Locale.ENGLISH);
        Date curDate = new Date(System.currentTimeMillis());
        String timeStamp = sdf.format(curDate);
        String zipFilePath = DefaultEnvUtil.getAppRoot() + File.separator + "data" + File.separator
            + "licenseReport" + File.separator + timeStamp + "license_consume_report.zip";
        File zipfile = new File(zipFilePath);
        try {

            // Every path is checked before any zipping, so one bad path aborts with
            // CommunicateException and no zip is written. That exception is not an IOException, so
            // it passes the catch unchanged, while the finally block still runs.
            for (String filePath : filePaths) {
                LOGGER.info("filepath is {}", filePath);
                Path path = new File(filePath).toPath();
                if (!FileUtil.isInSecureDir(path)) {
                    LOGGER.error("File not in secure directory");
                    throw new CommunicateException("publicinfocode.req.res.failed.0x00c80015");
                }
                // 判断是不是普通文件
                BasicFileAttributes attr = Files.readAttributes(path, BasicFileAttributes.class,
                    LinkOption.NOFOLLOW_LINKS);
                // With NOFOLLOW_LINKS a symbolic link reports as a link, not as its target, and is
                // rejected here. A missing path makes readAttributes throw IOException instead.
                if (!attr.isRegularFile()) {
                    LOGGER.error("Not a regular file");
                    throw new CommunicateException("publicinfocode.req.res.failed.0x00c80015");
                }
            }
            File[] srcfile = new File[filePaths.size()];
            for (int i = 0; i < filePaths.size(); i++) {
                srcfile[i] = new File(filePaths.get(i));
            }
            // zipFiles logs its own IOException and deletes the partial zip, so a missing zip
            // means writing failed.
            zipFiles(srcfile, zipfile);
            if (!zipfile.exists()) {
                throw new IOException("zipFiles failed.");
            }
            return zipfile.getCanonicalPath();
        } catch (IOException e) {
            // An IOException from reading attributes, from the missing zip or from
            // canonicalisation is logged encoded and rethrown as ValidatorException.
            LOGGER.error(EncodeForLog.encodeForLog(e.getMessage()));
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } finally {
            // Runs on success and on every exception, so the sources reach removefile even when no
            // zip was produced.
            for (String filePath : filePaths) {
                SubLicenseUtil.removefile(filePath);
            }
        }
    }

    /**
     * Never throws. FileUtils.openOutputStream creates missing parent directories such as
     * licenseReport.
     */
    private static void zipFiles(File[] srcfile, File zipfile) {
        byte[] buf = new byte[ZIP_FILE_BYTE_SIZE];
        try (ZipOutputStream out = new ZipOutputStream(FileUtils.openOutputStream(zipfile))) {
            for (File file : srcfile) {
                writeToZip(buf, out, file);
            }
            LOGGER.info("zipFiles success.");
        } catch (IOException e) {
            LOGGER.error("zipFiles catch exception.");
            FileUtils.deleteQuietly(zipfile);
        }
    }

    private static void writeToZip(byte[] buf, ZipOutputStream out, File file) throws IOException {
        int len;
        try (InputStream in = Files.newInputStream(Paths.get(file.getCanonicalPath()))) {
            // Entries are named by file name only, so two sources with the same name raise
            // ZipException, which makes zipFiles discard the zip.
            out.putNextEntry(new ZipEntry(file.getName()));
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                out.flush();
            }
            out.closeEntry();
        }
    }

    /**
     * Returns the canonical file for the path, or null when canonicalisation fails or
     * FileUtil.isSecureAndRegularFile rejects it.
     */
    public static File getFile(String emailAttachTemp) {
        File file = FileUtils.getFile(emailAttachTemp);
        if (null != file) {
            File attach = null;
            try {
                attach = file.getCanonicalFile();
            } catch (IOException e) {
                LOGGER.error("[Send Email]Get the attach file has an IOException.");
            }
            // An insecure file yields null, and attach is null if canonicalisation threw.
            if (!FileUtil.isSecureAndRegularFile(attach)) {
                LOGGER.error("[Send Email]The file is insecure.");
                return null;
            }
            return attach;
        }
        return null;
    }
}
