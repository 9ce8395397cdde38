/*
 * Builds license-related paths from the JVM working directory. It also decides whether a machine's
 * comma-separated ESN string shares at least one ESN with the list read from a license file.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.util;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LcsUtil<br/>
 *
 */
public final class LcsUtil {
    private static final Logger log = LoggerFactory.getLogger(LcsUtil.class);

    private static final String USER_DIR = "user.dir";

    private static final String CONFIG_PATH = "configuration";

    private static final String LIC_PATH = "license";

    private LcsUtil() {
    }

    /**
     * getLcsConfPath:(获取配置文件目录). <br/>
     *
     * @return String
     */
    public static String getLcsConfPath() {
        // The path is built from plain strings and is not canonicalised. For example, user.dir
        // "/opt/app" gives "/opt/app/configuration/license" on Unix.
        return System.getProperty(USER_DIR) + File.separator + CONFIG_PATH + File.separator + LIC_PATH;
    }

    /**
     * getServicePath:(获取服务的目录). <br/>
     *
     * @return String getServicePath
     */
    public static String getServicePath() {
        // The ".." is appended literally and is not resolved, so a working directory of
        // "/opt/app/bin" yields "/opt/app/bin/..".
        return System.getProperty(USER_DIR) + File.separator + "..";
    }

    /**
     * checkEsn: 判断许可文件的ESN与ACM的ESN是否匹配. <br/>
     *
     * @param machineEsns  机器esn
     * @param lcsFileEsns  lcs esn
     * @return boolean 是否匹配
     */
    public static boolean checkEsn(String machineEsns, List<String> lcsFileEsns) {
        log.info("[ALM] MachineEsns:{}, lcsFileEsns:{}", machineEsns, lcsFileEsns);
        // A null on either side counts as no match rather than an error.
        if (null == machineEsns || null == lcsFileEsns) {
            return false;
        }

        String[] machineEsnArray = machineEsns.split(",");
        // The comparison is exact and nothing is trimmed. "A, B" against [B] fails because the
        // second element is " B", while "A,B" matches.
        return Arrays.stream(machineEsnArray).anyMatch(lcsFileEsns::contains);
    }
}
