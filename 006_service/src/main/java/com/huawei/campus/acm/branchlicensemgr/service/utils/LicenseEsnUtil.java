/*
 * Makes sure this host's hardware ESNs are stored in the database and reads the system ESNs back
 * as plain text. insertESN joins the machine's ESNs into one comma-separated string and saves it
 * with the encrypted host IP, unless an identical entry already exists. The query methods read the
 * system ESN, the Insight ESN or both, call the matching insert once when a read comes back empty,
 * then decrypt each comma-separated part in getEsnsByMerged. getSysEsn takes at most two stored
 * entries, ordered by priority and then by decrypted IP with one entry per IP. It marks each
 * chosen entry with priority -1 in the database.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEsnEntity;
import com.huawei.campus.acm.branchlicensemgr.service.esn.InsightEsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.cbb.EnvironmentUtils;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LicenseEsnUtil
 * Description: utilities for initialising and querying the system ESNs.
 *
 */
public final class LicenseEsnUtil {
    private static final Logger log = LoggerFactory.getLogger(LicenseEsnUtil.class);
    /**
     * Upper limit on how many stored entries getSysEsn joins into its result.
     */
    private static final int ESN_LEN = 2;
    /**
     * Priority given to an entry once getSysEsn has chosen it; -1 sorts ahead of any higher
     * priority.
     */
    private static final int ESN_PRIORITY_NE_1 = -1;

    private LicenseEsnUtil() {
    }

    /**
     * insert record of esn into database
     *
     * @return boolean
     */
    public static boolean insertESN() {
        log.info("Begin to get esn.");
        // Without a configured IP nothing is stored and false is returned.
        String ip = GetIpUtil.getIpFromConfig();
        if (StringUtil.isStringEmpty(ip)) {
            log.error("Get ip failed.");
            return false;
        }
        log.info("[BranchLicenseMgrServiceProvider] get machine ESNs success");

        try {
            // Stored ESNs are encrypted, so each is decrypted before it is compared with the plain
            // machine string.
            List<BranchLicenseEsnEntity> entitys = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
                .getEsnByPriority(100, true);
            log.info("[BranchLicenseMgrServiceProvider] entitys:{}", entitys.size());
            String esn = getMachineEsns();
            final String localIp = DataUtil.encrypt(ip);
            if (CollectionUtil.isCollectionEmpty(entitys)) {
                BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi()
                    .insertEsn(localIp, DataUtil.encrypt(esn), 0);
                log.info("[BranchLicenseMgrServiceProvider]Init localhost esn for licenseMgr succeeded");
                return true;
            } else {
                List<String> esnList = new ArrayList<String>();
                for (BranchLicenseEsnEntity entity : entitys) {
                    esnList.add(LicenseUtil.decrypt(entity.getEsn()));
                }
                // The whole joined string is compared, so "A,B" does not match a stored "A"; true
                // is returned whether or not a row was inserted.
                if (!esnList.contains(esn)) {
                    BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().insertEsn(localIp,
                        DataUtil.encrypt(esn), 0);
                    log.info("[BranchLicenseMgrServiceProvider]Init localhost esn for licenseMgr succeeded");
                }
                return true;
            }
        } catch (DataAccessException e) {
            // Database failures become a false return rather than an exception.
            log.error("[BranchLicenseMgrServiceProvider]Failed to init esn of system for DataAccessException.");
            return false;
        }
    }

    private static String getMachineEsns() {
        String[] esns = CreateLinuxEsn.getHSEsnList();
        if (0 == esns.length) {
            return null;
        }
        StringBuilder buffer = new StringBuilder();
        // Repeated ESNs are dropped by a substring check on the buffer, e.g. ["A","B","A"] gives
        // "A,B,".
        Arrays.stream(esns).filter(esn -> -1 == buffer.indexOf(esn)).forEach(esn -> {
            buffer.append(esn);
            buffer.append(",");
        });
        if (0 == buffer.length()) {
            return null;
        }
        // Removes the trailing comma left by the last append.
        return buffer.substring(0, buffer.length() - 1);
    }

    /**
     * query common esn together with Insight esn
     *
     * @return get esn
     * @throws DataAccessException DataAccessException
     */
    public static String queryESN() throws DataAccessException {
        log.info("Start to query esn.");

        String ecNeEsn = getSysEsn();

        if (StringUtil.isStringEmpty(ecNeEsn)) {
            // A failed insert is only logged; the second read decides whether an ESN is available.
            if (!insertESN()) {
                log.error("insert esn error");
            }
            ecNeEsn = getSysEsn();
        }

        String ncaNeEsn = InsightEsnUtil.getOtherEsn();

        if (StringUtil.isStringEmpty(ncaNeEsn)) {
            if (InsightEsnUtil.insertOtherESN()) {
                log.error("insert Insight esn error.");
            }
            ncaNeEsn = InsightEsnUtil.getOtherEsn();
        }

        // The system ESN is required and gives "" when absent, while the Insight ESN is only
        // appended when present.
        if (StringUtil.isTrimStrEmpty(ecNeEsn)) {
            log.error("Get esn failed.");
            return "";
        }

        // Example: system "e1,e2" and Insight "n1" become "e1,e2,n1" before each part is
        // decrypted.
        if (!StringUtil.isTrimStrEmpty(ncaNeEsn)) {
            ecNeEsn = ecNeEsn + "," + ncaNeEsn;
        }
        return getEsnsByMerged(ecNeEsn);
    }

    /**
     * query common esn
     *
     * @return get esn
     * @throws DataAccessException DataAccessException
     */
    public static String queryCampusESN() throws DataAccessException {
        log.info("Start to query Campus esn.");
        String campusEsn = getSysEsn();
        if (StringUtil.isStringEmpty(campusEsn)) {
            if (!insertESN()) {
                log.error("insert esn error");
            }
            campusEsn = getSysEsn();
        }
        if (StringUtil.isTrimStrEmpty(campusEsn)) {
            log.error("Get esn failed.");
            return "";
        }
        return getEsnsByMerged(campusEsn);
    }

    /**
     * query Insight esn
     *
     * @return get esn
     * @throws DataAccessException DataAccessException
     */
    public static String queryInsightESN() throws DataAccessException {
        log.info("Start to query Insight esn.");

        String ncaNeEsn = InsightEsnUtil.getOtherEsn();

        if (StringUtil.isStringEmpty(ncaNeEsn)) {
            if (InsightEsnUtil.insertOtherESN()) {
                log.error("insert Insight esn error.");
            }
            ncaNeEsn = InsightEsnUtil.getOtherEsn();
        }

        if (StringUtil.isTrimStrEmpty(ncaNeEsn)) {
            log.error("Get esn failed.");
            return "";
        }
        return getEsnsByMerged(ncaNeEsn);
    }

    /**
     * Each comma-separated part is decrypted on its own, e.g. "x,y" gives
     * decrypt(x)+","+decrypt(y); a single value is decrypted whole.
     */
    private static String getEsnsByMerged(String esn) {
        String[] esnLst = esn.split(",");
        int len = esnLst.length;
        if (1 < len) {
            StringBuilder tmpStr = new StringBuilder();
            for (String s : esnLst) {
                tmpStr.append(LicenseUtil.decrypt(s)).append(',');
            }
            if (!tmpStr.toString().isEmpty()) {
                tmpStr.deleteCharAt(tmpStr.length() - 1);
            }
            return tmpStr.toString();
        } else {
            return LicenseUtil.decrypt(esn);
        }
    }

    private static String getSysEsn() throws DataAccessException {
        log.info("[esn] getSysEsn");
        StringBuilder esn = new StringBuilder();
        List<BranchLicenseEsnEntity> lst = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
                .getEsnByPriority(100, true);
        List<BranchLicenseEsnEntity> esnEntities = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(lst)) {
            int esnLen = ESN_LEN;
            // Sorts by priority ascending, then by decrypted IP, so entries already marked -1 come
            // first.
            Collections.sort(lst, new NodeIpComparator());
            List<BranchLicenseEsnEntity> finalList = distinct(lst);
            for (BranchLicenseEsnEntity branchLicenseEsnEntity : finalList) {
                if (0 >= esnLen) {
                    break;
                }
                BranchLicenseEsnEntity esnEntity = branchLicenseEsnEntity;
                // On a single-node deployment the second slot is skipped unless that entry was
                // already marked; e.g. two unmarked entries give only the first ESN, and only that
                // entry is marked -1.
                if (--esnLen == 0 && esnEntity.getPriority() != ESN_PRIORITY_NE_1
                    && EnvironmentUtils.getNodeCount() == 1) {
                    log.info("[esn] single node only need one esn");
                    continue;
                }
                // Newly chosen entries are marked -1 and collected so the database update below
                // records them.
                if (esnEntity.getPriority() != ESN_PRIORITY_NE_1) {
                    esn = esn.append(esnEntity.getEsn()).append(",");
                    esnEntity.setPriority(ESN_PRIORITY_NE_1);
                    esnEntities.add(esnEntity);
                } else {
                    esn = esn.append(esnEntity.getEsn()).append(",");
                }
            }
            // The update runs only when at least one entry changed priority in this call.
            if (!CollectionUtil.isCollectionEmpty(esnEntities)) {
                BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateBranchLicenseEsn(esnEntities);
            }
        }
        if (0 < esn.length()) {
            esn = esn.deleteCharAt(esn.length() - 1);
        }
        return esn.toString();
    }

    /**
     * Orders entries by priority and breaks ties by decrypted IP, which getSysEsn needs before
     * distinct drops repeated IPs.
     */
    private static class NodeIpComparator implements Comparator<BranchLicenseEsnEntity>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(BranchLicenseEsnEntity object1, BranchLicenseEsnEntity object2) {
            if (object1.getPriority() == object2.getPriority()) {
                return LicenseUtil.decrypt(object1.getIp()).compareTo(LicenseUtil.decrypt(object2.getIp()));
            } else {
                // Subtraction gives a negative value when object1 has the lower priority, so lower
                // priorities sort first.
                return object1.getPriority() - object2.getPriority();
            }
        }
    }

    private static List<BranchLicenseEsnEntity> distinct(List<BranchLicenseEsnEntity> lst) {
        Set<String> ips = new HashSet<>();
        List<BranchLicenseEsnEntity> result = new ArrayList<>();
        for (BranchLicenseEsnEntity branchLicenseEsnEntity : lst) {
            String ip = LicenseUtil.decrypt(branchLicenseEsnEntity.getIp());
            // Keeps the first entry seen for each IP; later entries with the same IP are dropped
            // unless they are marked -1, which are always kept.
            if (ips.contains(ip) && branchLicenseEsnEntity.getPriority() != ESN_PRIORITY_NE_1) {
                continue;
            } else {
                ips.add(ip);
                result.add(branchLicenseEsnEntity);
            }
        }
        return result;
    }
}
