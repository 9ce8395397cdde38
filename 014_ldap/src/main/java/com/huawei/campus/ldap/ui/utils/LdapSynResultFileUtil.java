/*
 * Deletes sync-result files. removeDir removes a directory's direct children one by one through
 * removeFile and then removes the directory itself. Every deletion error is logged and swallowed.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * description: LdapSynResultFileUtil
 *
 */
public final class LdapSynResultFileUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSynResultFileUtil.class);

    private LdapSynResultFileUtil() {
    }

    /**
     * removeFile
     *
     * @param filePath filePath
     */
    public static void removeFile(File filePath) {
        try {
            FileUtil.deleteFileOrDir(filePath);
        } catch (DataProcessException e) {
            LOGGER.error("file delete error");
        }
    }

    /**
     * removeDir
     *
     * @param dirPath dirPath
     */
    public static void removeDir(String dirPath) {
        LOGGER.info("LdapSynResultFileUtil remove Dir starts");
        File file = new File(dirPath);
        if (!file.exists()) {
            return;
        }
        // listFiles returns null when the path is not a directory or cannot be read, so a regular
        // file at dirPath is left in place.
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File subFile : files) {
            removeFile(subFile);
        }
        // Runs even if a child deletion failed, since that failure was only logged.
        removeFile(file);
    }


}
