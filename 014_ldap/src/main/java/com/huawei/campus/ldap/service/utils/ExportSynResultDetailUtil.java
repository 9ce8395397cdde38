/*
 * Builds a CSV export of one LDAP synchronization run. Each file holds a header block with the run
 * times, result, failure reason and server address, type and base DN, then a table of organization
 * and account counters, a detail title row, and the detail rows read from the DAO in pages of
 * PAGESIZE. Each page becomes its own file, with the full header repeated and a UTF-8 byte order
 * mark written first. When more than one page is written, the CSV directory is compressed and the
 * zip path is returned. The insert helpers append rows in a fixed order to one shared list, which
 * is replaced after each page, and any file creation or write failure makes the export return
 * null.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.CommonTimeUtil;
import com.huawei.campus.account.common.util.model.TimeFormatDto;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapSynResultDetailDao;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultDetailEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.model.constants.LdapSynResultConstants;
import com.huawei.campus.ldap.model.util.AdOrLdapConstantI18NUtil;
import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.enterprise.naas.core.util.IoStreamUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 转换同步结果详情 csv工具类
 * <p>
 */
public final class ExportSynResultDetailUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExportSynResultDetailUtil.class);

    /**
     * Column positions used when filling row arrays, while the STRING_ARRAY_LENGTH constants give
     * each kind of row its width. A row is one String[] whose cells are written in array order.
     */
    private static final int INDEX_0 = 0;

    private static final int INDEX_1 = 1;

    private static final int INDEX_2 = 2;

    private static final int INDEX_3 = 3;

    private static final int INDEX_4 = 4;

    private static final int INDEX_5 = 5;

    private static final int INDEX_6 = 6;

    private static final int INDEX_7 = 7;

    private static final int INDEX_8 = 8;

    private static final int INDEX_9 = 9;

    private static final int INDEX_10 = 10;

    private static final int STRING_ARRAY_LENGTH_2 = 2;

    private static final int STRING_ARRAY_LENGTH_6 = 6;

    private static final int STRING_ARRAY_LENGTH_7 = 7;

    private static final int STRING_ARRAY_LENGTH_11 = 11;

    /**
     * Maximum number of detail rows per CSV file. It is also the page size passed to the DAO, so
     * one DAO page maps to exactly one file.
     */
    private static final int PAGESIZE = 100000;

    private static final byte EF_0X = (byte) 0xEF;

    private static final byte BB_0X = (byte) 0xBB;

    private static final byte BF_0X = (byte) 0xBF;

    /**
     * The UTF-8 byte order mark, written before any row so that readers of the file can detect the
     * encoding of the localized text.
     */
    private static final byte[] UTF_8_BOM = {EF_0X, BB_0X, BF_0X};

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private ExportSynResultDetailUtil() {
    }

    /**
     * 根据同步记录id，导出同步结果详情数据为csv文件,数据超过一页时，转为zip文件
     * <p>
     *
     * @param ldapServerEntity    LDAP服务器配置
     * @param ldapSynResultEntity LDAP同步结果数据
     * @param timeFormatDto       时间格式
     * @return String
     * @throws DataAccessException DataAccessException
     */
    public static String exportSynResultDetail(LdapServerEntity ldapServerEntity,
        LdapSynResultEntity ldapSynResultEntity, TimeFormatDto timeFormatDto) throws DataAccessException {
        LOGGER.info("[ExportSynResultDetailUtil:exportSynResultDetail] get into exportSynResultDetail");

        return insertSynResultDetailToCsv(ldapServerEntity, ldapSynResultEntity, timeFormatDto);
    }

    /**
     * Writes one CSV per page of detail rows. It returns the single CSV path, or a zip path when
     * there is more than one page. It returns null as soon as any page, or the zip, fails to be written.
     */
    private static String insertSynResultDetailToCsv(LdapServerEntity ldapServerEntity,
        LdapSynResultEntity ldapSynResultEntity, TimeFormatDto timeFormatDto) throws DataAccessException {
        // The run id keys both the total count query and every page query below.
        String syncResultId = ldapSynResultEntity.getId();
        // The DAO is fetched from the Spring bean factory on each call, because the class has only
        // static members and no injected fields.
        ILdapSynResultDetailDao ldapSynResultDetailDao = BeanFactory
            .getBean(ILdapSynResultDetailDao.class);
        int totalCount = ldapSynResultDetailDao.getTotalCountBySyncResultId(syncResultId);
        LOGGER.info("insertSynResultDetailToCsv: ldapId: {}, syncResultId: {}", ldapServerEntity.getId(), syncResultId);

        String fileName;
        // Shared row buffer that the insert helpers append to. It holds the rows of exactly one
        // file at a time.
        List<String[]> csvData = new LinkedList<>();

        // totalCount 为0时,仍要导出表头
        if (totalCount == 0) {
            // With zero detail rows the paging loop would never run and no file would exist. So a
            // single file with only the header block and the detail title is written, and its path
            // (or null on failure) is returned directly, never a zip.
            fileName = genEmptyCsvFileWithTitle(ldapServerEntity, ldapSynResultEntity, csvData, timeFormatDto);
            return fileName;
        }

        // Ceiling division. For example, totalCount 250000 gives 250000 / 100000 = 2 with
        // remainder 50000, so 3 pages, while 200000 gives exactly 2 pages.
        int pageCount = totalCount % PAGESIZE == 0 ? totalCount / PAGESIZE : (totalCount / PAGESIZE) + 1;

        LOGGER.info("insertSynResultDetailToCsv: totalCount: {}, pageCount: {}", totalCount, pageCount);
        List<String> fileNames = new LinkedList<>();

        // i 表页数,用于区分文件名
        for (int i = 1; i <= pageCount; i++) {
            // Every page repeats the same header block, so each file reads on its own. The call
            // order fixes the row order: title and times, blank, counter table, blank, detail
            // column titles.
            insertBasicInfo(csvData, ldapSynResultEntity, ldapServerEntity, timeFormatDto);
            insertBlankLine(csvData);
            insertSynResultInfo(csvData, ldapSynResultEntity);
            insertBlankLine(csvData);
            insertSynResultDetailTitle(csvData);

            // 分页读同步详情数据
            List<LdapSynResultDetailEntity> ldapSynResultDetailEntitys =
                ldapSynResultDetailDao.getPageSyncResultDetailBySyncResultId(syncResultId, i, PAGESIZE);

            // 将同步详情数据加入csv
            for (LdapSynResultDetailEntity tmpEn : ldapSynResultDetailEntitys) {
                // Page numbers sent to the DAO start at 1, matching the loop counter. Each detail
                // entity becomes one seven-cell row.
                insertSynResultDetailInfo(tmpEn, csvData);
            }
            // 创建csv文件,若创建失败,则返回空

            String filePath = getFilePath(LdapSynResultConstants.CSV_DIR_PATH, i);
            LOGGER.info("create csv file");
            if (!writeCsvFileWithBOM(csvData, filePath)) {
                return null;
            }

            fileNames.add(filePath);
            // Start the next page with an empty buffer. Otherwise each file would also contain
            // every earlier page's rows.
            csvData = new LinkedList<>();
        }

        LOGGER.info("file counts,{}", fileNames.size());
        // 具备zip文件的条件
        if (fileNames.size() > 1) {
            // The zip name is the localized title followed by the current time in milliseconds,
            // placed under ZIP_DIR_PATH.
            String zipName =
                LdapSynResultConstants.ZIP_DIR_PATH + File.separator + MessageUtil.getMessage(
                    "com.huawei.campus.ldap.syn.result.detail") + Calendar.getInstance()
                    .getTimeInMillis() + ".zip";
            // MyZipUtil.pressFile is given the CSV directory path and the zip name. A false result
            // makes the export return null.
            if (!MyZipUtil.pressFile(LdapSynResultConstants.CSV_DIR_PATH, zipName)) {
                return null;
            }
            LOGGER.info("insertSynResultDetailToCsv return ZipName");
            return zipName;
        } else {
            LOGGER.info("insertSynResultDetailToCsv return CSVName");
            // Exactly one page: its CSV path is returned. The cast holds because fileNames was
            // created as a LinkedList.
            return ((LinkedList<String>) fileNames).getFirst();
        }
    }

    /**
     * Writes the same header block as one loop page but with no detail rows, naming the file as
     * page 1. Returns the file path, or null when creation or writing fails.
     */
    private static String genEmptyCsvFileWithTitle(LdapServerEntity ldapServerEntity,
        LdapSynResultEntity ldapSynResultEntity, List<String[]> csvData, TimeFormatDto timeFormatDto) {
        insertBasicInfo(csvData, ldapSynResultEntity, ldapServerEntity, timeFormatDto);
        insertBlankLine(csvData);
        insertSynResultInfo(csvData, ldapSynResultEntity);
        insertBlankLine(csvData);
        insertSynResultDetailTitle(csvData);
        String filePath = getFilePath(LdapSynResultConstants.CSV_DIR_PATH, 1);
        LOGGER.info("create csv file");
        if (!writeCsvFileWithBOM(csvData, filePath)) {
            return null;
        }

        return filePath;
    }

    /**
     * Returns true only when the path is non-null, passes FileUtil.isSecureAndRegularFile, and the
     * BOM plus all rows are written without an IOException. Files.newOutputStream with default
     * options truncates the empty file that getFilePath created. The finally block hands the
     * stream to IoStreamUtil.closeStream on every exit, including the early returns.
     */
    private static boolean writeCsvFileWithBOM(List<String[]> csvData, String filePath) {
        OutputStream os = null;
        try {
            if (filePath == null || !FileUtil.isSecureAndRegularFile(new File(filePath))) {
                LOGGER.info("[ExportSynResultDetailUtil:writeCsvFileWithBOM] file is not Secure or Regular!");
                return false;
            }
            os = Files.newOutputStream(Paths.get(filePath));
            // The BOM bytes must come before any row bytes to be recognised at the start of the
            // file.
            os.write(UTF_8_BOM);
            CsvUtil.writeCsvFile(os, csvData);
        } catch (IOException e) {
            LOGGER.error("Files.newOutputStream error");
            return false;
        } finally {
            IoStreamUtil.closeStream(os);
        }

        return true;
    }

    /**
     * 将同步详情记录加入csv
     * <p>
     *
     * @param ldapSynResultDetailEntity LdapSynResultDetailDo
     * @param csvData                   待写入的同步结果
     */
    private static void insertSynResultDetailInfo(LdapSynResultDetailEntity ldapSynResultDetailEntity,
        List<String[]> csvData) {
        // Seven cells, aligned with the columns written by insertSynResultDetailTitle. Each
        // assigned value goes through formatCsv.
        String[] synResultDetailInfo = new String[STRING_ARRAY_LENGTH_7];
        synResultDetailInfo[INDEX_0] = formatCsv(getI18NSyncDetailType(ldapSynResultDetailEntity.getType()));
        synResultDetailInfo[INDEX_1] = formatCsv(ldapSynResultDetailEntity.getName());
        synResultDetailInfo[INDEX_2] = formatCsv(ldapSynResultDetailEntity.getDn());
        synResultDetailInfo[INDEX_4] = formatCsv(getI18NOperationType(ldapSynResultDetailEntity.getOperType()));
        synResultDetailInfo[INDEX_5] = formatCsv(getI18NSyncResult(ldapSynResultDetailEntity.getSyncResult()));
        // The stored failure reason is not written as is: it is used as a message key and resolved
        // through MessageUtil.
        synResultDetailInfo[INDEX_6] = formatCsv(MessageUtil.getMessage(ldapSynResultDetailEntity.getSyncFailedReason()));
        csvData.add(synResultDetailInfo);
    }

    /**
     * Maps operation codes 0 to 4 to the localized add, modify, delete, trans and nochange
     * messages. Any other code yields an empty string, which formatCsv still wraps in quotes.
     */
    private static String getI18NOperationType(int operationType) {
        if (operationType == 0) {
            return MessageUtil.getMessage("com.huawei.campus.account.ldap.sync.operation.add");
        } else if (operationType == 1) {
            return MessageUtil.getMessage("com.huawei.campus.account.ldap.sync.operation.modify");
        } else if (operationType == 2) {
            return MessageUtil.getMessage("com.huawei.campus.account.ldap.sync.operation.delete");
        } else if (operationType == 3) {
            return MessageUtil.getMessage("com.huawei.campus.account.ldap.sync.operation.trans");
        } else if (operationType == 4) {
            return MessageUtil.getMessage("com.huawei.campus.account.ldap.sync.operation.nochange");
        } else {
            return "";
        }
    }

    /**
     * Type 1 is an account and 0 an organization. Any other value gives an empty cell.
     */
    private static String getI18NSyncDetailType(int type) {
        if (type == 1) {
            return MessageUtil.getMessage("com.huawei.campus.account.ldap.sync.type.account");
        } else if (type == 0) {
            return MessageUtil.getMessage("com.huawei.campus.account.ldap.sync.type.org");
        } else {
            return "";
        }
    }

    /**
     * 将同步结果详情Title加入csv
     * <p>
     *
     * @param csvData 待写入的同步结果
     */
    private static void insertSynResultDetailTitle(List<String[]> csvData) {
        String[] synResultDetailTitle = new String[STRING_ARRAY_LENGTH_7];
        synResultDetailTitle[INDEX_0] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.detail.type"));
        synResultDetailTitle[INDEX_1] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.detail.name"));
        synResultDetailTitle[INDEX_2] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.detail.dn"));
        synResultDetailTitle[INDEX_3] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.detail.group"));
        synResultDetailTitle[INDEX_4] = formatCsv(
            MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.detail.sync.operation.type"));
        synResultDetailTitle[INDEX_5] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.detail.sync,result"));
        synResultDetailTitle[INDEX_6] = formatCsv(
            MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.detail.sync,failed.reason"));
        csvData.add(synResultDetailTitle);
    }

    /**
     * 同步结果信息加入csv
     * <p>
     *
     * @param csvData             待写入数据
     * @param ldapSynResultEntity LdapSynResult
     */
    private static void insertSynResultInfo(List<String[]> csvData, LdapSynResultEntity ldapSynResultEntity) {
        // Eleven-column counter table. A label row with an empty corner cell is followed by one
        // row for organizations and one for accounts, with each counter converted by
        // String.valueOf and placed in the same column order as the labels.
        String[] synResultInfo = new String[STRING_ARRAY_LENGTH_11];
        synResultInfo[INDEX_0] = formatCsv("");
        synResultInfo[INDEX_1] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.count"));
        synResultInfo[INDEX_2] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.add.success"));
        synResultInfo[INDEX_3] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.add.failed"));
        synResultInfo[INDEX_4] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.update.success"));
        synResultInfo[INDEX_5] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.update.failed"));
        synResultInfo[INDEX_6] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.move.success"));
        synResultInfo[INDEX_7] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.move.failed"));
        synResultInfo[INDEX_8] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.delete.success"));
        synResultInfo[INDEX_9] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.delete.failed"));
        synResultInfo[INDEX_10] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.no.change"));
        csvData.add(synResultInfo);

        synResultInfo = new String[STRING_ARRAY_LENGTH_11];
        synResultInfo[INDEX_0] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.syn.org"));
        synResultInfo[INDEX_1] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncOrgCount()));
        synResultInfo[INDEX_2] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncOrgAddSuccess()));
        synResultInfo[INDEX_3] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncOrgAddFailed()));
        synResultInfo[INDEX_4] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncOrgUpdateSuccess()));
        synResultInfo[INDEX_5] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncOrgUpdatefailed()));
        synResultInfo[INDEX_6] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncOrgMoveSuccess()));
        synResultInfo[INDEX_7] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncOrgMovefailed()));
        synResultInfo[INDEX_8] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncOrgDelete()));
        synResultInfo[INDEX_9] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncOrgDeleteFailed()));
        synResultInfo[INDEX_10] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncOrgNoChange()));
        csvData.add(synResultInfo);

        synResultInfo = new String[STRING_ARRAY_LENGTH_11];
        synResultInfo[INDEX_0] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.syn.account"));
        synResultInfo[INDEX_1] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncAccountCount()));
        synResultInfo[INDEX_2] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncAccountAddSuccess()));
        synResultInfo[INDEX_3] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncAccountAddFailed()));
        synResultInfo[INDEX_4] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncAccountUpdateSuccess()));
        synResultInfo[INDEX_5] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncAccountUpdatefailed()));
        synResultInfo[INDEX_6] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncAccountMoveSuccess()));
        synResultInfo[INDEX_7] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncAccountMovefailed()));
        synResultInfo[INDEX_8] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncAccountDelete()));
        synResultInfo[INDEX_9] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncAccountDeleteFailed()));
        synResultInfo[INDEX_10] = formatCsv(String.valueOf(ldapSynResultEntity.getSyncAccountNoChange()));
        csvData.add(synResultInfo);

        // The table ends with its own blank row. Together with the caller's insertBlankLine, this
        // leaves two empty rows before the detail title.
        insertBlankLine(csvData);
    }

    /**
     * 将表格基本信息加入csv
     * <p>
     *
     * @param csvData             待写入数据
     * @param ldapSynResultEntity LdapSynResult
     * @param ldapServerEntity    LDAP服务器配置
     * @param timeFormatDto       时间格式
     */
    private static void insertBasicInfo(List<String[]> csvData, LdapSynResultEntity ldapSynResultEntity,
        LdapServerEntity ldapServerEntity, TimeFormatDto timeFormatDto) {
        // The title row is added without formatCsv, so unlike the other non-blank cells it is
        // written as the raw localized text without quotes or a tab.
        String[] title = new String[1];
        title[0] = MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.detail");
        csvData.add(title);

        String[] timeInfo = new String[STRING_ARRAY_LENGTH_6];
        timeInfo[INDEX_0] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.syn.begin.time"));
        timeInfo[INDEX_1] = formatCsv(
            CommonTimeUtil.parseLong2DateString(ldapSynResultEntity.getSyncBeginTime(), timeFormatDto));
        timeInfo[INDEX_2] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.syn.end.time"));
        timeInfo[INDEX_3] =
            formatCsv(CommonTimeUtil.parseLong2DateString(ldapSynResultEntity.getSyncEndTime(), timeFormatDto));
        timeInfo[INDEX_4] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.syn.time"));
        // The duration is the raw getSyncTime value with an "ms" suffix appended, with no unit
        // conversion.
        timeInfo[INDEX_5] = formatCsv(ldapSynResultEntity.getSyncTime() + "ms");
        csvData.add(timeInfo);

        timeInfo = new String[STRING_ARRAY_LENGTH_6];
        timeInfo[INDEX_0] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.export.time"));
        // The export time is read from the clock each time this runs. Since every page calls
        // insertBasicInfo separately, files of one export can show different export times.
        timeInfo[INDEX_1] = formatCsv(
            CommonTimeUtil.parseLong2DateString(Calendar.getInstance().getTimeInMillis(), timeFormatDto));
        timeInfo[INDEX_2] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.syn.result"));
        timeInfo[INDEX_3] = formatCsv(getI18NSyncResult(ldapSynResultEntity.getSyncResult()));
        timeInfo[INDEX_4] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.syn.fail.reason"));
        timeInfo[INDEX_5] = formatCsv(LdapSynResultUtil.setFailedReason(ldapSynResultEntity.getSyncFailedReason()));
        csvData.add(timeInfo);

        insertBlankLine(csvData);

        String[] ldapServerInfo = new String[STRING_ARRAY_LENGTH_2];
        ldapServerInfo[INDEX_0] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.ip"));
        ldapServerInfo[INDEX_1] =
            formatCsv(new StringBuilder("ldap://").append(ldapServerEntity.getIp()).append(':').append(ldapServerEntity
                .getPort()).toString());
        csvData.add(ldapServerInfo);

        ldapServerInfo = new String[STRING_ARRAY_LENGTH_2];
        ldapServerInfo[INDEX_0] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.type"));
        ldapServerInfo[INDEX_1] = formatCsv(AdOrLdapConstantI18NUtil.getType(ldapServerEntity.getType()));
        csvData.add(ldapServerInfo);

        ldapServerInfo = new String[STRING_ARRAY_LENGTH_2];
        ldapServerInfo[INDEX_0] = formatCsv(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.dn"));
        ldapServerInfo[INDEX_1] = formatCsv(ldapServerEntity.getBaseDn());
        csvData.add(ldapServerInfo);
    }

    /**
     * Result code 0 is success, 1 fail and 2 partial success, and anything else gives an empty
     * string. The same mapping serves the run result in the header and each detail row.
     */
    private static String getI18NSyncResult(int syncResult) {
        if (syncResult == 0) {
            return MessageUtil.getMessage("com.huawei.campus.account.ldap.sync.success");
        } else if (syncResult == 1) {
            return MessageUtil.getMessage("com.huawei.campus.account.ldap.sync.fail");
        } else if (syncResult == 2) {
            return MessageUtil.getMessage("com.huawei.campus.account.ldap.sync.partially.success");
        }
        return "";
    }

    /**
     * 获取文件路径信息
     * @param dirPath      文件所在目录
     * @param currentPage  当前页
     * @return String
     */
    private static String getFilePath(String dirPath, int currentPage) {
        // The name is the directory, a separator, the localized title, the page number, the
        // literal "timeStamp", the current milliseconds and ".csv". For example, page 2 gives
        // <title>2timeStamp<millis>.csv, so the page number tells apart files written within the
        // same millisecond.
        String fileName = dirPath + File.separator + MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.detail")
            + currentPage + "timeStamp" + Calendar.getInstance().getTimeInMillis() + ".csv";

        try {
            // The file is created here, before any content is written. On DataProcessException
            // null is returned, and writeCsvFileWithBOM then reports failure.
            FileUtil.createFile(fileName);
        } catch (DataProcessException e) {
            LOGGER.error("getFilePath:createFile error");
            return null;
        }

        LOGGER.info("getFilePath:createFile finished");

        return fileName;
    }

    private static void insertBlankLine(List<String[]> csvData) {
        // A one-cell row holding an empty, unquoted string.
        String[] blankLine = {""};
        csvData.add(blankLine);
    }

    /**
     * Wraps the value in double quotes, doubles each embedded quote as CSV quoting requires, and
     * puts a tab inside the closing quote. For example, a"b becomes "a""b<tab>", and null becomes
     * a quoted tab alone.
     */
    private static String formatCsv(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append('"');
        if (str != null) {
            sb.append(str.replaceAll("\"", "\"\""));
        }
        sb.append("\t\"");
        return sb.toString();
    }

}
