/*
 * Turns license text into a parsed LicenseInfo by writing the bytes to license.dat in the
 * configuration/license folder under the canonical working directory. It then reads that file back
 * with LicenseReaderHandler and deletes it. Every call uses the same fixed file path.
 */
package com.huawei.campus.acm.branchlicensemgr.service.license.external;

import com.huawei.campus.acm.branchlicensemgr.service.parse.handler.LicenseReaderHandler;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.parse.util.ParseUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 临时写入license文件并解析license信息的工具类
 *
 */
public final class ServerUtil {
    private static final Logger log = LoggerFactory.getLogger(ServerUtil.class);

    private ServerUtil() {
    }

    /**
     * Fills lsnInfo in place. If the canonical path cannot be resolved, it returns without filling
     * it. A write failure throws a ValidatorException with the parse-failed code, and errors from
     * the reader reach the caller after the file is deleted.
     */
    public static void writeFileToServer(byte[] buf, LicenseInfo lsnInfo, String esn)
            throws ValidatorException, DataProcessException {
        String userDir = System.getProperty("user.dir");
        File userDirFile = new File(StringUtil.trim(userDir));
        String lcsFilepath = null;
        try {
            lcsFilepath = userDirFile.getCanonicalPath() + File.separator + "configuration"
                    + File.separator + "license" + File.separator + "license.dat";
        } catch (IOException e) {
            log.error("get lcsFilepath failed.");
        }
        if (null == lcsFilepath) {
            log.error("lcsFilepath is null.");
            return;
        }
        File file = new File(lcsFilepath);
        // openOutputStream creates missing parent folders and replaces any existing license.dat.
        try (FileOutputStream fos = FileUtils.openOutputStream(file);
             BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            bos.write(buf);
        } catch (IOException e) {
            log.error("Exception:", e.getMessage());
            throw new ValidatorException("core.validator.licensemgr.activecode.parse.failed.03100007", e);
        }

        String keyContent = ParseUtil.getLcsKey();
        try {
            LicenseReaderHandler.initLicenseInfo(lsnInfo, esn, keyContent, lcsFilepath);
        } finally {
            if (!file.delete()) {
                log.error("[BranchLicenseMgrServiceImpl]Failed to delete license file.");
            }
        }

        // An incomplete result is only logged; callers still receive lsnInfo as filled.
        if (!LicenseReaderHandler.isLicenseContentComplete(lsnInfo)) {
            log.error("[CloudLicenseServiceImpl]Failed to parse new license.");
        }
    }

}
