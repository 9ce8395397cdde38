/*
 * Builds license consumption report CSV files from a LicenseReportCsvDto and returns their paths.
 * generateCsvFile chooses between one file per tenant and one combined file named for "admin".
 * Both paths build rows in the same order: a one-cell title, the consumption header and its rows,
 * a blank row, then an optional resource summary table. For manual exports each daily entity is
 * its own row; otherwise mergeList first sums values per tenant and series. getFilePath creates
 * the target file before isFilePathValid checks that it exists, so that call order is required;
 * CsvUtils.writeCsv then writes the finished rows.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseReportCsvDto;
import com.huawei.campus.cbb.CsvUtils;
import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 导出license报表到csv的Util类
 *
 */
final class ExportLicenseUtil {
    /**
     * the file name
     */
    public static final String LICENSE_CONSUMPTION = "[License Consumption]";

    /**
     * index 0
     */
    static final int INDEX_0 = 0;

    /**
     * index 1
     */
    static final int INDEX_1 = 1;

    /**
     * index 2
     */
    private static final int INDEX_2 = 2;

    /**
     * index 3
     */
    private static final int INDEX_3 = 3;

    /**
     * index 4
     */
    private static final int INDEX_4 = 4;

    /**
     * index 5
     */
    private static final int INDEX_5 = 5;

    /**
     * index 6
     */
    private static final int INDEX_6 = 6;

    /**
     * index 7
     */
    private static final int INDEX_7 = 7;

    /**
     * index 8
     */
    private static final int INDEX_8 = 8;

    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ExportLicenseReportUtil.class);

    /**
     * Private constructor; every member is static, so the class is never instantiated.
     */
    private ExportLicenseUtil() {
    }

    /**
     * CSV文件的生成
     *
     * @param licenseReportCsvDto --导出CSV文件所需要的数据
     * @return List<String> --filepaths
     */
    static List<String> generateCsvFile(LicenseReportCsvDto licenseReportCsvDto) {
        // Returns null instead of a list when consumption data cannot be merged or a file path
        // cannot be created or checked, so callers must handle null. The locale is read once and
        // passed down so every header in one export uses the same language.
        LOGGER.info("[ExportLicenseReportUtil] begin to generate csv file!");

        // 获取语言版本
        Locale locale = ResourceUtil.getLocale();

        List<String> filepaths;
        // Only the value 1 selects per-tenant files; any other value, including 0, produces a
        // single combined file.
        if (1 == licenseReportCsvDto.getClassfication()) {
            filepaths = getFilePathsClassified(licenseReportCsvDto, locale);
        } else {
            filepaths = getFilePathsNotClassified(licenseReportCsvDto, locale);
        }
        LOGGER.info("[ExportLicenseReportUtil] Success to generate license cousume CSV file");
        return filepaths;
    }

    /**
     * 获取多个租户分别生成License导出报表的路径
     *
     * @param licenseReportCsvDto --account导出CSV文件所需要的数据
     * @param locale              : 语言环境
     * @return LicenseCusume的csv文件路径
     */
    private static List<String> getFilePathsClassified(LicenseReportCsvDto licenseReportCsvDto, Locale locale) {
        List<String> filepaths = new ArrayList<>();
        // groupingBy never creates an empty group, so each entry below holds at least one entity;
        // a null tenant id makes the collector throw. HashMap iteration order decides the order of
        // the returned paths, not the input order.
        Map<String, List<SubscribeLsnConsumeEntity>> groupedConsumeEntities = licenseReportCsvDto.getConsumeEntities()
                .stream()
                .collect(Collectors.groupingBy(SubscribeLsnConsumeEntity::getTenantId));
        for (Map.Entry<String, List<SubscribeLsnConsumeEntity>> grpConsumeEntry : groupedConsumeEntities.entrySet()) {
            // Each tenant gets a fresh row list, so rows from one tenant never appear in another
            // tenant's file.
            List<String[]> csvData = new LinkedList<>();
            csvData.add(getTitle(licenseReportCsvDto.isManualed(), locale));
            String[] tableOneTitle = getTitleItem(locale);
            csvData.add(tableOneTitle);
            // Groups are never empty, so this condition reduces to returning null when
            // generateLicenseConsumeData fails. For a non-manual export that needs mergeList to
            // return nothing. Looking the group up by key yields the same list as
            // grpConsumeEntry.getValue().
            if ((null != groupedConsumeEntities.get(grpConsumeEntry.getKey())) && (!groupedConsumeEntities
                    .get(grpConsumeEntry.getKey())
                    .isEmpty())
                    && (!generateLicenseConsumeData(licenseReportCsvDto.isManualed(),
                    csvData,
                    tableOneTitle,
                    groupedConsumeEntities.get(grpConsumeEntry.getKey())))) {
                // Returning here drops the paths gathered for earlier tenants, whose files have
                // already been written.
                return null;
            }
            // 插入空行
            String[] enter = {" "};
            // A one-cell row holding a space separates the consumption table from the summary
            // table.
            csvData.add(enter);
            // The resource list comes from the DTO as a whole, so every tenant file repeats the
            // same summary rows. The non-empty check also protects getThreeTitle, which reads
            // element 0.
            if (null != licenseReportCsvDto.getResourceEntities()
                    && !licenseReportCsvDto.getResourceEntities().isEmpty()) {
                // 资源概览表的标题
                String[] titleResource = new String[] {"license.export.title.summary"};
                csvData.add(titleResource);
                // 第三张表的标题行
                String[] tableThreeTitle = getThreeTitle(licenseReportCsvDto.getResourceEntities(), locale);
                csvData.add(tableThreeTitle);
                // Rows are sized from this header, so getThreeTitle and addThreeConsumeData must
                // agree on nine columns.
                addThreeConsumeData(licenseReportCsvDto.getResourceEntities(), csvData, tableThreeTitle);
            }
            // 获取并检查导出文件路径
            String filePath = getFilePath(licenseReportCsvDto.getStartTime(),
                    licenseReportCsvDto.getEndTime(),
                    "0",
                    grpConsumeEntry.getKey());
            // getFilePath, called just above with format "0" for a .csv name and the tenant id as
            // the name prefix, has already created an empty file. This check confirms the file
            // exists and is regular. A null path from a failed creation also stops here.
            if (!isFilePathValid(filePath)) {
                LOGGER.info("[ExportLicenseReportUtil] Check file path failed!");
                return null;
            }
            // All rows for this tenant are built before writing, so the file receives the finished
            // list in one call.
            CsvUtils.writeCsv(filePath, csvData);
            filepaths.add(filePath);
        }
        // Holds one path per tenant group; an empty consume list gives an empty list rather than
        // null.
        return filepaths;
    }

    /**
     * 生成License消耗数据
     *
     * @param isManual                    是否为手动触发
     * @param csvData                     csv文件数据
     * @param tableOneTitle               表格表头
     * @param subscribeLsnConsumeEntities 日消耗信息
     * @return 是否生成成功
     */
    private static boolean generateLicenseConsumeData(boolean isManual,
                                                      List<String[]> csvData,
                                                      String[] tableOneTitle,
                                                      List<SubscribeLsnConsumeEntity> subscribeLsnConsumeEntities) {
        // Manual exports write each entity as its own row without summing and always report
        // success. Non-manual exports sum first. False is returned only when mergeList yields null
        // or empty, which happens only for a null or empty input list.
        if (isManual) {
            makeLicenseConsumeDataDay(subscribeLsnConsumeEntities, csvData, tableOneTitle);
        } else {
            // 生成第一张表
            // 按租户Id+资源类型合并并将Num累加
            List<SubscribeLsnConsumeEntity> monthconsumeEntities = mergeList(subscribeLsnConsumeEntities);
            if (monthconsumeEntities == null || monthconsumeEntities.isEmpty()) {
                return false;
            }
            makeLicenseConsumeDataMonth(csvData, tableOneTitle, monthconsumeEntities);
        }
        return true;
    }

    /**
     * 获取多个租户统一生成License导出报表的路径
     *
     * @param licenseReportCsvDto --account导出CSV文件所需要的数据
     * @param locale              : 语言环境
     * @return LicenseCusume的csv文件路径
     */
    private static List<String> getFilePathsNotClassified(LicenseReportCsvDto licenseReportCsvDto, Locale locale) {
        // Same row layout as the per-tenant path, but all tenants share one table and one file
        // whose name starts with "admin". Unlike that path, a non-manual export with an empty
        // consume list makes this method return null, because mergeList has nothing to merge.
        List<String[]> csvData = new LinkedList<>();

        csvData.add(getTitle(licenseReportCsvDto.isManualed(), locale));

        String[] tableOneTitle = getTitleItem(locale);
        csvData.add(tableOneTitle);
        if (!generateLicenseConsumeData(licenseReportCsvDto.isManualed(),
                csvData,
                tableOneTitle,
                licenseReportCsvDto.getConsumeEntities())) {
            return null;
        }
        // 插入空行
        String[] enter = {" "};
        csvData.add(enter);
        // The same guard as the per-tenant path; it keeps getThreeTitle from reading the first
        // element of an empty list.
        if (null != licenseReportCsvDto.getResourceEntities() && !licenseReportCsvDto.getResourceEntities().isEmpty()) {
            // 资源概览表的标题
            String[] titleResource = new String[] {"license.export.title.summary"};
            csvData.add(titleResource);

            // 第三张表的标题行
            String[] tableThreeTitle = getThreeTitle(licenseReportCsvDto.getResourceEntities(), locale);
            csvData.add(tableThreeTitle);

            addThreeConsumeData(licenseReportCsvDto.getResourceEntities(), csvData, tableThreeTitle);
        }

        // 获取并检查导出文件路径
        String filePath = getFilePath(licenseReportCsvDto.getStartTime(),
                licenseReportCsvDto.getEndTime(),
                "0",
                "admin");
        // getFilePath returns null when file creation fails, and that null fails this check as
        // well.
        if (!isFilePathValid(filePath)) {
            LOGGER.info("[ExportLicenseReportUtil] Check file path failed!");
            return null;
        }
        CsvUtils.writeCsv(filePath, csvData);
        // When not null, the result always holds exactly one path.
        List<String> filepaths = new ArrayList<>();
        filepaths.add(filePath);
        return filepaths;
    }

    /**
     * 生成License表格月消耗数据
     *
     * @param csvData               csv文件数据
     * @param tableOneTitle         表格表头
     * @param monthconsumeEntities: 月统计entity
     */
    private static void makeLicenseConsumeDataMonth(List<String[]> csvData,
                                                    String[] tableOneTitle,
                                                    List<SubscribeLsnConsumeEntity> monthconsumeEntities) {
        // One row per merged entity. mergeList gives every entity the same time, so all rows show
        // one date. Columns 3 and 4 both carry the summed getNum value. For example, merged tenant
        // t1 and series A with sum 7 give the row [date, "t1", "A", "7", "7"].
        monthconsumeEntities.forEach(tmpMonthconsumeEntity -> {
            // Row length follows the five-cell header and indices 0 to 4 are all filled, so no
            // cell is left null.
            String[] licenseConsumeData = new String[tableOneTitle.length];
            licenseConsumeData[INDEX_0] =
                    CsvUtils.formatCsv(convertTime(tmpMonthconsumeEntity.getTime()));
            licenseConsumeData[INDEX_1] =
                    CsvUtils.formatCsv(tmpMonthconsumeEntity.getTenantId());
            licenseConsumeData[INDEX_2] =
                    CsvUtils.formatCsv(tmpMonthconsumeEntity.getSeries());
            licenseConsumeData[INDEX_3] =
                    CsvUtils.formatCsv(String.valueOf(tmpMonthconsumeEntity.getNum()));
            licenseConsumeData[INDEX_4] =
                    CsvUtils.formatCsv(String.valueOf(tmpMonthconsumeEntity.getNum()));
            csvData.add(licenseConsumeData);
        });
    }

    /**
     * 生成表格日消耗数据
     *
     * @param consumeEntities 日Consume信息
     * @param csvData         csv文件数据
     * @param tableOneTitle   表格表头
     */
    private static void makeLicenseConsumeDataDay(List<SubscribeLsnConsumeEntity> consumeEntities,
                                                  List<String[]> csvData,
                                                  String[] tableOneTitle) {
        // Same five-column layout as the monthly rows, but one row per input entity in input
        // order, with each entity's own time and num.
        consumeEntities.forEach(tmpConsumeEntity -> {
            String[] licenseConsumeData = new String[tableOneTitle.length];
            licenseConsumeData[INDEX_0] =
                    CsvUtils.formatCsv(convertTime(tmpConsumeEntity.getTime()));
            licenseConsumeData[INDEX_1] =
                    CsvUtils.formatCsv(tmpConsumeEntity.getTenantId());
            licenseConsumeData[INDEX_2] =
                    CsvUtils.formatCsv(tmpConsumeEntity.getSeries());
            licenseConsumeData[INDEX_3] =
                    CsvUtils.formatCsv(String.valueOf(tmpConsumeEntity.getNum()));
            licenseConsumeData[INDEX_4] =
                    CsvUtils.formatCsv(String.valueOf(tmpConsumeEntity.getNum()));
            csvData.add(licenseConsumeData);
        });
    }

    /**
     * 生成第三张表内容
     *
     * @param resourceEntities Resource列表
     * @param csvData          csv文件数据
     * @param tableThreeTitle  表格表头
     */
    private static void addThreeConsumeData(List<LicenseResourceEntity> resourceEntities,
                                            List<String[]> csvData, String[] tableThreeTitle) {
        // One nine-cell row per resource entity, in list order, matching the columns from
        // getThreeTitle.
        for (LicenseResourceEntity tmpResourceEntity : resourceEntities) {
            String[] lsnResConsumeData = new String[tableThreeTitle.length];
            lsnResConsumeData[INDEX_0] =
                    CsvUtils.formatCsv(tmpResourceEntity.getResourceName());
            lsnResConsumeData[INDEX_1] =
                    CsvUtils.formatCsv(String.valueOf(tmpResourceEntity.getStatus()));
            lsnResConsumeData[INDEX_2] = CsvUtils
                    .formatCsv(convertTime(tmpResourceEntity.getActivationTime()));
            lsnResConsumeData[INDEX_3] = CsvUtils
                    .formatCsv(convertTime(tmpResourceEntity.getExpireTime()));
            // The total is not stored on the entity. It is the decrypted remaining count plus the
            // decrypted consumed count, so remained 30 and consumed 70 give "100". Columns 5 and 6
            // decrypt the same two values again.
            lsnResConsumeData[INDEX_4] = CsvUtils.formatCsv(
                    String.valueOf(
                            LicenseUtil.getDecryptLongValue(tmpResourceEntity.getRemained())
                                    + LicenseUtil.getDecryptLongValue(tmpResourceEntity.getConsumed())));
            lsnResConsumeData[INDEX_5] = CsvUtils
                    .formatCsv(String.valueOf(LicenseUtil.getDecryptLongValue(tmpResourceEntity.getRemained())));
            lsnResConsumeData[INDEX_6] = CsvUtils
                    .formatCsv(String.valueOf(LicenseUtil.getDecryptLongValue(tmpResourceEntity.getConsumed())));
            // Device count and estimated purchase count are written as they are, with no
            // decryption.
            lsnResConsumeData[INDEX_7] =
                    CsvUtils.formatCsv(String.valueOf(tmpResourceEntity.getDeviceNum()));
            lsnResConsumeData[INDEX_8] = CsvUtils
                    .formatCsv(String.valueOf(tmpResourceEntity.getEstimatedPurchased()));
            csvData.add(lsnResConsumeData);
        }
    }

    /**
     * 获取第三张表的表头
     *
     * @param resourceEntities Resource列表
     * @param locale           : 语言环境
     * @return 第三张表表头
     */
    private static String[] getThreeTitle(List<LicenseResourceEntity> resourceEntities, Locale locale) {
        // Callers pass a non-empty list. Only the first entity's calTime labels the estimate
        // column as "(yyyy-MM-dd)". A null calTime gives "()" because convertTime returns "" for
        // null.
        String calTime = resourceEntities.get(0).getCalTime();
        return new String[] {
                MessageUtil.getMessage("license.export.resource.name", locale),
                MessageUtil.getMessage("license.table.title.status", locale),
                MessageUtil.getMessage("license.table.title.activation.time", locale),
                MessageUtil.getMessage("license.table.title.expiration.date", locale),
                MessageUtil.getMessage("license.table.title.total.quantity", locale),
                MessageUtil.getMessage("license.table.title.remaining.quantity", locale),
                MessageUtil.getMessage("license.table.title.consumed.quantity", locale),
                MessageUtil.getMessage("license.export.device.quantity", locale),
                MessageUtil.getMessage("license.table.title.estimated.purchase.quantity", locale) + "(" + convertTime(
                        calTime) + ")"
        };
    }

    /**
     * 获取第一张表的表头
     *
     * @param locale : 语言环境
     * @return 第一张表表头
     */
    private static String[] getTitleItem(Locale locale) {
        // The order of these five headers fixes what INDEX_0 to INDEX_4 mean in both the daily and
        // the monthly row builders.
        return new String[] {
                MessageUtil.getMessage("license.export.time", locale),
                MessageUtil.getMessage("license.export.tenant.name", locale),
                MessageUtil.getMessage("license.export.resource.name", locale),
                MessageUtil.getMessage("license.consumed.license.quantity", locale),
                MessageUtil.getMessage("license.export.device.quantity", locale)
        };
    }

    /**
     * 表头行
     *
     * @param isManual : 是否为手动触发
     * @param locale   : 语言环境
     * @return 表头数组
     */
    private static String[] getTitle(boolean isManual, Locale locale) {
        // The title row is a single cell. Manual exports get the resource consumption text; all
        // others get the consumption statistics text.
        String[] titleConsume = new String[1];
        if (isManual) {
            titleConsume[0] = MessageUtil.getMessage("license.export.resource.consumption", locale);
        } else {
            titleConsume[0] = MessageUtil.getMessage("license.export.consumption.statistics", locale);
        }
        return titleConsume;
    }

    /**
     * 月信息合并
     *
     * @param consumeEntities 日消耗信息
     * @return 月消耗信息
     */
    static List<SubscribeLsnConsumeEntity> mergeList(List<SubscribeLsnConsumeEntity> consumeEntities) {
        LOGGER.info("[ExportLicenseReportUtil] Begin to statistics license consume for tenant.");
        // Null or empty input returns null, which generateLicenseConsumeData treats as failure.
        if ((consumeEntities == null) || consumeEntities.isEmpty()) {
            return null;
        }
        List<SubscribeLsnConsumeEntity> monthList = new ArrayList<>();
        // Every merged entity reuses the first input entity's time, so the output carries one
        // timestamp however many days the input spans.
        long monthTime = consumeEntities.get(0).getTime();
        // The key joins tenant id and series with "&", and the value is the running sum of num.
        // For example, (t1,A,3), (t1,A,4) and (t1,B,2) give t1&A=7 and t1&B=2.
        Map<String, Integer> tempMap = new HashMap<>();
        String localString = "&";
        consumeEntities.forEach(entity -> {
            if (!tempMap.containsKey(entity.getTenantId() + localString + entity.getSeries())) {
                tempMap.put(entity.getTenantId() + localString + entity.getSeries(), entity.getNum());
            } else {
                tempMap.put(entity.getTenantId() + localString + entity.getSeries(),
                        tempMap.get(entity.getTenantId() + localString + entity.getSeries()) + entity.getNum());
            }
        });
        // Output order follows HashMap iteration, not input order.
        tempMap.forEach((name, value) -> {
            SubscribeLsnConsumeEntity entity = new SubscribeLsnConsumeEntity();
            // Splitting the key on "&" recovers the tenant id and series for the new entity.
            String[] tenantAndresource = name.split("&");
            entity.setTime(monthTime);
            entity.setTenantId(tenantAndresource[0]);
            entity.setSeries(tenantAndresource[1]);
            entity.setNum(value);
            monthList.add(entity);
        });
        LOGGER.info("[ExportLicenseReportUtil] Finish to statistics license consume for tenant.");
        return monthList;
    }

    /**
     * 文件路径有效性校验
     *
     * @param filePath 文件路径
     * @return 是否正确
     */
    static boolean isFilePathValid(String filePath) {
        // A null path comes from getFilePath when creating the file failed.
        if (null == filePath) {
            LOGGER.info("[ExportLicenseReportUtil] FilePath is null.");
            return false;
        }

        // check file path
        File file = new File(filePath);
        // The file must already exist. getFilePath creates it, so this check passes only when that
        // call ran first and succeeded.
        if (!FileUtil.isExist(file)) {
            LOGGER.error("File is not exist, check failed.");
            return false;
        }
        // FileUtil.isSecureAndRegularFile makes the final decision; for example, a directory at
        // this path fails.
        if (!FileUtil.isSecureAndRegularFile(file)) {
            LOGGER.error("Not a regular file");
            return false;
        }
        return true;
    }

    /**
     * 时间格式转化
     *
     * @param time 时间戳
     * @return yyyy-MM-dd格式时间
     */
    static String convertTime(String time) {
        // Parses the string as epoch milliseconds. Null gives "", and a non-numeric string throws
        // NumberFormatException. A new formatter is built on each call and formats in the JVM
        // default time zone, so the same instant can map to different days on hosts in different
        // zones.
        if (null == time) {
            return "";
        }
        Date date = new Date(Long.parseLong(time));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * 日期格式转化
     *
     * @param time 时间戳
     * @return yyyy-MM-dd格式日期
     */
    static String convertTime(long time) {
        // The same yyyy-MM-dd conversion for a primitive millisecond value, used for entity times;
        // there is no null case.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * 获取yyyyMMdd时间格式
     *
     * @param time 时间戳
     * @return 转换后的时间
     */
    private static String convertTimeWithoutSeparator(String time) {
        // Same parsing and null rule as convertTime(String), but with no separators, because the
        // result goes into file names.
        if (null == time) {
            return "";
        }
        Date date = new Date(Long.parseLong(time));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * 获取文件路径
     *
     * @param startTime    起始时间
     * @param endTime      结束时间
     * @param exportFormat 文件格式
     * @param tenantName   租户名称
     * @return 文件路径
     */
    static String getFilePath(String startTime, String endTime, String exportFormat, String tenantName) {
        // The directory name is the current time to the second, under user.dir/data/licenseReport.
        // Exports that start in the same second share a directory. A per-tenant loop that crosses
        // a second boundary places its files in two directories.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH);
        Date curDate = new Date(System.currentTimeMillis());
        String timeStamp = sdf.format(curDate);
        String dirPath = System.getProperty("user.dir") + File.separator + "data" + File.separator + "licenseReport"
                + File.separator + timeStamp;
        String result;
        // "0" selects the .csv extension; any other value gives .html with the same name. The name
        // is the tenant name, then "[License Consumption]", then start day "-" end day in
        // yyyyMMdd, for example "admin[License Consumption]<start>-<end>.csv".
        if ("0".equals(exportFormat)) {
            result = dirPath + File.separator + tenantName + LICENSE_CONSUMPTION
                    + convertTimeWithoutSeparator(startTime) + "-" + convertTimeWithoutSeparator(endTime)
                    + ".csv";
        } else {
            result = dirPath + File.separator + tenantName + LICENSE_CONSUMPTION
                    + convertTimeWithoutSeparator(startTime) + "-" + convertTimeWithoutSeparator(endTime)
                    + ".html";
        }
        // Creating the file here is what lets the existence check in isFilePathValid pass. A
        // DataProcessException is logged and turned into null.
        try {
            FileUtil.createFile(result);
        } catch (DataProcessException e) {
            LOGGER.info("[ExportLicenseReportUtil] DataProcessException :", e);
            return null;
        }
        LOGGER.info("[ExportLicenseReportUtil] Finsh to get filePath.");
        return result;
    }
}
