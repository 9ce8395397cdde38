/*
 * Builds license consumption reports for a time range as CSV or HTML files and returns the paths
 * of the files written. exportLsnConsumedReport loads tenants, consumption records and the admin
 * tenant's license resources. It copies them into display entities in which the tenant id field
 * holds the tenant name and the numeric status becomes text, then hands them to ExportLicenseUtil
 * for CSV or to the HTML path here. The HTML path builds markup in one StringBuilder and writes it
 * to the file writer at each 5000-row boundary and at the end of each table, clearing the buffer
 * after every write so chunks reach the file in order and only once. A separate helper computes
 * the first and last second of the previous calendar month.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.model.ExportLsnReportInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseReportCsvBaseInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseReportCsvDto;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseReportHtmlBaseInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseReportHtmlDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportLicenseReportUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExportLicenseReportUtil.class);

    /**
     * The single shared instance returned by getInstance; every field of the class is static, so
     * no per-instance state exists.
     */
    private static final ExportLicenseReportUtil INSTANCE = new ExportLicenseReportUtil();

    private static final int WRITE_FLAG = 5000; // 5000:每5000条数据写一次文件

    private static final int DAY_01 = 1;

    private static final int HOUR_00 = 0;

    private static final int HOUR_23 = 23;

    private static final int MINUTE_59 = 59;

    private static final int MILL = 1000;

    private static final int NUM_TWO = 2;

    /**
     * HTML fragments joined between cell values: th_td closes one header cell and opens the next,
     * td_td does the same for data cells, and tr_td and td_tr open and close a data row.
     */
    private static final String th_td = "</th><th>";

    private static final String td_td = "</td><td>";

    private static final String tr_td = "<tr><td>";

    private static final String td_tr = "</td></tr>";

    /**
     * Tenant whose children are added to the tenant list and whose license resources are reported;
     * when the split flag is set, only consumption records carrying this id are kept.
     */
    private static final String ADMIN_TENANT_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * Label written in place of any consumption tenant id that has no entry in the tenant map.
     */
    private static final String ADMIN_TENANT_NAME = "NAAS";

    /**
     * Resource type value excluded from the resource summary before display entities are built.
     */
    private static final int PLATEFORM = 0;

    public static ExportLicenseReportUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a two-element array of epoch milliseconds, start then end, both whole seconds. For
     * example, run during March it gives February 1 00:00:00 and February 28 (or 29) 23:59:59 in
     * the default time zone.
     */
    public static long[] getStartAndEndTimeForLastMonth() {
        long[] time = new long[NUM_TWO];
        Calendar calendar = Calendar.getInstance();
        // Moving back one month clamps the day when needed, for example March 31 becomes the last
        // day of February, so the month read below is always the previous one.
        calendar.add(Calendar.MONTH, -1);
        // Read before the day is changed, but the day does not affect the maximum, since the
        // maximum depends only on the month and year.
        int lastMonthMaxDay = calendar.getActualMaximum(Calendar.DATE);

        // Calendar.set with these fields leaves the millisecond field at its current value, so the
        // next two lines divide and multiply by 1000 to drop it.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), DAY_01, HOUR_00, HOUR_00, HOUR_00);
        long start = calendar.getTimeInMillis() / MILL;
        time[0] = start * MILL;

        // Reuses the same calendar, already on the previous month, and moves it to the last day at
        // 23:59:59; milliseconds are dropped again below.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), lastMonthMaxDay, HOUR_23, MINUTE_59,
                MINUTE_59);
        long end = calendar.getTimeInMillis() / MILL;
        time[1] = end * MILL;
        return time;
    }

    /**
     * 导出许可报表
     *
     * @param input 输入参数
     * @param isManual 是否手动
     * @param fiscalDate 财年
     * @return 文件路径
     * @throws CommunicateException 通信异常
     * @throws DataAccessException 数据库异常
     * @throws IOException IO异常
     */
    public List<String> exportLsnConsumedReport(ExportLsnReportInputDto input, boolean isManual, String fiscalDate)
            throws CommunicateException, DataAccessException, IOException {
        LOGGER.info("[ExportLicenseReportUtil] Begin to export license consume report.");

        List<TenantEntity> tenantEntities;
        try {
            // Normal tenants plus the children of the admin tenant make up the id-to-name lookup;
            // addAll needs the first returned list to accept additions.
            tenantEntities = TenantServiceUtil.queryAllNormalTenant();
            tenantEntities.addAll(TenantServiceUtil.getTenantListByFatherTenantId(ADMIN_TENANT_ID));
        } catch (FrameworkException | ServiceException e) {
            LOGGER.info("[ExportLicenseReportUtil] get tenants failed .", e);
            throw new CommunicateException("publicinfocode.service.abnormal.0x00c80012");
        }
        Map<String, String> tenantMap = new HashMap<>();
        if (!tenantEntities.isEmpty()) {
            // If one tenant id appears twice, for example once from each query, the later name
            // wins through the merge function instead of toMap throwing.
            tenantMap = tenantEntities.stream().collect(Collectors.toMap(
                    TenantEntity::getTenantId, TenantEntity::getTenantName, (oldValue, newValue) -> newValue));
        }
        // Start and end times are numeric strings; a non-numeric value makes parseLong throw
        // NumberFormatException before any query runs.
        List<SubscribeLsnConsumeEntity> consumeEntities = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .queryByTimeLitmit(Long.parseLong(input.getStartTime()), Long.parseLong(input.getEndTime()));
        // In split mode, the filter removes every record whose tenant id differs from
        // ADMIN_TENANT_ID, mutating the queried list in place.
        if (LicenseUtil.isSplitFlag()) {
            filterAdminConsume(consumeEntities);
        }
        LOGGER.debug("[ExportLicenseReportUtil] consume entities size :{}", consumeEntities.size());
        // With no consumption records no file is written at all, even though resources might
        // exist, and the caller gets an empty list.
        if (consumeEntities.isEmpty()) {
            return new ArrayList<>();
        }

        List<SubscribeLicenseResourceEntity> resourceEntities = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .queryLsnResourceByTenantId(ADMIN_TENANT_ID);
        // Resources are always those of the admin tenant, minus the PLATEFORM type; the same list
        // goes into every tenant's file when classified.
        List<SubscribeLicenseResourceEntity> resourceEntitiesWithoutPlate = resourceEntities.stream()
                .filter(tmpResEntity -> tmpResEntity.getType() != PLATEFORM).collect(Collectors.toList());
        List<SubscribeLsnConsumeEntity> tenantConsumeEntities = new ArrayList<>();
        // Works on copies, so the queried entities keep their real tenant ids while the copies
        // carry names for display and grouping.
        replaceTenantName(consumeEntities, tenantConsumeEntities, tenantMap);
        List<LicenseResourceEntity> tenantResourceEntities = new ArrayList<>();
        // Device counts keyed by series feed both the device column and the suggested purchase
        // quantity; fiscalDate may be null, in which case the current fiscal year is used.
        replaceResourceEntity(resourceEntitiesWithoutPlate, tenantResourceEntities,
                LicenseUtil.getDeviceInfo(), fiscalDate);
        List<String> filePaths;
        // Only the exact string "0" selects CSV; any other value, including null, produces HTML.
        if ("0".equals(input.getReportType())) {
            // csv
            filePaths = ExportLicenseUtil.generateCsvFile(
                    new LicenseReportCsvDto(tenantConsumeEntities, tenantResourceEntities,
                            isManual, new LicenseReportCsvBaseInputDto(input.getStartTime(),
                            input.getEndTime(),
                            input.getClassification())));
        } else {
            filePaths = generateHtmlFile(
                    new LicenseReportHtmlDto(tenantConsumeEntities, tenantResourceEntities,
                            isManual, new LicenseReportHtmlBaseInputDto(input.getStartTime(),
                            input.getEndTime(),
                            input.getClassification())));
        }

        LOGGER.info("[ExportLicenseReportUtil] Finsh to export license report.");
        return filePaths;
    }

    /**
     * Dispatches on classification: 1 writes one HTML file per tenant, anything else writes one
     * combined file; both return the paths actually written.
     */
    private static List<String> generateHtmlFile(LicenseReportHtmlDto licenseReportHtmlDto) throws IOException {
        LOGGER.info("[ExportLicenseReportUtil] begin to handle html report.");
        List<String> filepaths;
        if (1 == licenseReportHtmlDto.getClassfication()) {
            filepaths = gethtmlFilePathsClassified(licenseReportHtmlDto.getConsumeEntities(),
                    licenseReportHtmlDto.getResourceEntities(),
                    licenseReportHtmlDto.isManualed(),
                    licenseReportHtmlDto.getStartTime(),
                    licenseReportHtmlDto.getEndTime());
        } else {
            filepaths = gethtmlFilePathsNotClassified(licenseReportHtmlDto.getConsumeEntities(),
                    licenseReportHtmlDto.getResourceEntities(),
                    licenseReportHtmlDto.isManualed(),
                    licenseReportHtmlDto.getStartTime(),
                    licenseReportHtmlDto.getEndTime());
        }
        LOGGER.info("[HtmlReportUtil] Finish to handle html report.");
        return filepaths;
    }

    // 分租户
    private static List<String> gethtmlFilePathsClassified(List<SubscribeLsnConsumeEntity> consumeEntities,
                                                           List<LicenseResourceEntity> resourceEntities,
                                                           boolean isManual, String startTime, String endTime)
            throws IOException {
        // Groups by the tenant id field, which after replaceTenantName holds the tenant name or
        // NAAS, so records of unknown tenants share one file.
        List<String> filepaths = new ArrayList<>();
        Map<String, List<SubscribeLsnConsumeEntity>> groupedConsumeEntities = consumeEntities.stream()
                .collect(Collectors.groupingBy(SubscribeLsnConsumeEntity::getTenantId));
        for (Map.Entry<String, List<SubscribeLsnConsumeEntity>> grpConsumeEntry : groupedConsumeEntities.entrySet()) {
            // The group key becomes part of the file name, with "1" passed as the same type
            // argument the combined HTML file uses.
            String path = ExportLicenseUtil.getFilePath(startTime, endTime, "1", grpConsumeEntry.getKey());
            if (!ExportLicenseUtil.isFilePathValid(path)) {
                LOGGER.info("[ExportLicenseReportUtil] Check file path failed!");
                // Stops the whole loop, not just this tenant; files already written stay in the
                // result, and since HashMap order is unspecified which ones those are is not
                // fixed.
                break;
            }

            Locale locale = ResourceUtil.getLocale();
            // Try-with-resources closes the writer after each tenant's file, including when an
            // exception other than FileNotFoundException propagates out of the method.
            try (OutputStreamWriter osWriter = new OutputStreamWriter(
                    Files.newOutputStream(Paths.get(path)),
                    StandardCharsets.UTF_8)) {
                StringBuilder htmlBuffer = new StringBuilder();
                htmlBuffer.append("<html><body><h1>").append(MessageUtil.getMessage(
                        "license.consumption.report", locale)).append("</h1></br>");
                // Passes the writer along because row tables are flushed to it in chunks while
                // being built; the h1 heading is still in the buffer and goes out with the first
                // chunk.
                dbDataHandle(groupedConsumeEntities.get(grpConsumeEntry.getKey()), resourceEntities, htmlBuffer,
                        osWriter, isManual);
                htmlBuffer.append("</body></html>");
                // Writes whatever remains after the last chunk, typically the closing resource
                // table tag and the body and html closing tags.
                generateFile(osWriter, htmlBuffer);
            } catch (FileNotFoundException e) {
                LOGGER.error("FileNotFoundException occured.");
                // On this exception the method returns at once, so later tenants get no file and
                // only earlier paths are reported.
                return filepaths;
            }
            filepaths.add(path);
        }
        return filepaths;
    }

    // 不分租户
    private static List<String> gethtmlFilePathsNotClassified(List<SubscribeLsnConsumeEntity> consumeEntities,
                                                              List<LicenseResourceEntity> resourceEntities,
                                                              boolean isManual, String startTime, String endTime)
            throws IOException {
        List<String> filepaths = new ArrayList<>();
        // The combined report uses the fixed key "admin" in place of a tenant name.
        String path = ExportLicenseUtil.getFilePath(startTime, endTime, "1", "admin");
        if (!ExportLicenseUtil.isFilePathValid(path)) {
            LOGGER.error("[ExportLicenseReportUtil] Check file path failed!");
            // An invalid path means no file and an empty result, not an exception.
            return filepaths;
        }
        Locale locale = ResourceUtil.getLocale();
        try (OutputStreamWriter osWriter = new OutputStreamWriter(
                Files.newOutputStream(Paths.get(path)),
                StandardCharsets.UTF_8)) {
            StringBuilder htmlBuffer = new StringBuilder();
            htmlBuffer.append("<html><body><h1>").append(MessageUtil.getMessage(
                    "license.consumption.report", locale)).append("</h1></br>");
            // Same table layout as the per-tenant files, but with all consumption records in one
            // table.
            dbDataHandle(consumeEntities, resourceEntities, htmlBuffer, osWriter, isManual);
            htmlBuffer.append("</body></html>");
            generateFile(osWriter, htmlBuffer);
        } catch (FileNotFoundException e) {
            LOGGER.error("FileNotFoundException occured.");
            return filepaths;
        }
        filepaths.add(path);
        return filepaths;
    }

    /**
     * Appends the consumption table and then, if resources exist, the resource summary table;
     * callers must write the buffer afterwards because the closing tags appended here stay in it.
     */
    private static void dbDataHandle(List<SubscribeLsnConsumeEntity> consumeEntities,
                                     List<LicenseResourceEntity> resourceEntities, StringBuilder htmlBuffer,
                                     OutputStreamWriter osWriter, boolean isManual) {
        Locale locale = ResourceUtil.getLocale();
        String title;
        // Scheduled reports are titled as consumption statistics and manual ones as resource
        // consumption; manual also chooses unmerged rows below.
        if (!isManual) {
            title = "<p><b>" + MessageUtil.getMessage("license.export.consumption.statistics", locale) + "</b></br>";
        } else {
            title = "<p><b>" + MessageUtil.getMessage("license.export.resource.consumption", locale) + "</b></br>";
        }
        htmlBuffer.append(title).append("<table border=\"1\"><tr><th>").append(MessageUtil.getMessage(
                "license.export.time", locale)).append(th_td).append(MessageUtil.getMessage(
                "license.export.tenant.name", locale)).append(th_td).append(MessageUtil.getMessage(
                "license.export.resource.name", locale)).append(th_td).append(MessageUtil.getMessage(
                "license.consumed.license.quantity", locale)).append(th_td).append(MessageUtil.getMessage(
                "license.export.device.quantity", locale)).append("</th></tr>");
        // With no records, the table has only its header row, and that header stays in the buffer
        // until the next flush.
        if (null != consumeEntities && !consumeEntities.isEmpty()) {
            formConsumeHtml(htmlBuffer, osWriter, consumeEntities, isManual);
        }
        // Closes the consumption table whether or not rows were added, keeping the markup
        // balanced.
        htmlBuffer.append("</table></p></br>");
        if (null != resourceEntities && !resourceEntities.isEmpty()) {
            formResourceHtml(htmlBuffer, osWriter, resourceEntities);
        }
    }

    /**
     * Writes a header row then one row per resource, flushing every 5000 rows and after the last;
     * the closing tag appended at the end is left for the caller to write.
     */
    private static void formResourceHtml(StringBuilder htmlBuffer, OutputStreamWriter dataOutputStream,
                                         List<LicenseResourceEntity> resourceEntities) {
        int resourceSize = resourceEntities.size();
        int addResourceNum = 0;
        // Takes the calculation time from the first entity, so the list must be non-empty, which
        // dbDataHandle checks; replaceResourceEntity gives every entity the same value.
        String calTime = resourceEntities.get(0).getCalTime();
        Locale locale = ResourceUtil.getLocale();
        htmlBuffer.append("<p><b>").append(MessageUtil.getMessage("license.export.title.summary", locale)).append(
                "</b></br><table border=\"1\"><tr><th>").append(MessageUtil.getMessage(
                "license.export.resource.name", locale)).append(th_td).append(MessageUtil.getMessage(
                "license.table.title.status", locale)).append(th_td).append(MessageUtil.getMessage(
                "license.table.title.activation.time", locale)).append(th_td).append(MessageUtil.getMessage(
                "license.table.title.expiration.date", locale)).append(th_td).append(MessageUtil.getMessage(
                "license.table.title.total.quantity", locale)).append(th_td).append(MessageUtil.getMessage(
                "license.table.title.remaining.quantity", locale)).append(th_td).append(MessageUtil.getMessage(
                "license.table.title.consumed.quantity", locale)).append(th_td).append(MessageUtil.getMessage(
                "license.export.device.quantity", locale)).append(th_td).append(MessageUtil.getMessage(
                "license.table.title.estimated.purchase.quantity", locale)).append("</br>(").append(
                ExportLicenseUtil.convertTime(calTime)).append(")").append("</th></tr>");
        for (LicenseResourceEntity entity : resourceEntities) {
            htmlBuffer.append(lineResourceData(entity));
            addResourceNum++;
            // For 12000 resources the buffer is written after rows 5000, 10000 and 12000, keeping
            // at most 5000 rows in memory.
            if (addResourceNum == resourceSize || addResourceNum % WRITE_FLAG == 0) {
                generateFile(dataOutputStream, htmlBuffer);
            }
        }
        htmlBuffer.append("</table></p></br>");
    }

    private static void formConsumeHtml(StringBuilder htmlBuffer, OutputStreamWriter dataOutputStream,
                                        List<SubscribeLsnConsumeEntity> consumeEntities, boolean isManual) {
        int consumeEntitySize = consumeEntities.size();
        // A one-element array serves as a counter that the lambdas below can increment, since
        // locals captured by a lambda must be effectively final.
        int[] addNum = {0};
        if (!isManual) {
            dealWithNonManual(htmlBuffer, dataOutputStream, consumeEntities, consumeEntitySize, addNum);
            return;
        }
        dealWithManual(htmlBuffer, dataOutputStream, consumeEntities, consumeEntitySize, addNum);
    }

    /**
     * Writes each record as its own row, flushing at each 5000-row boundary and after the last
     * row.
     */
    private static void dealWithManual(StringBuilder htmlBuffer, OutputStreamWriter dataOutputStream,
                                       List<SubscribeLsnConsumeEntity> consumeEntities,
                                       int consumeEntitySize, int[] addNum) {
        consumeEntities.forEach(entity -> {
            htmlBuffer.append(lineConsumeData(entity));
            addNum[0]++;
            if (addNum[0] == consumeEntitySize || addNum[0] % WRITE_FLAG == 0) {
                generateFile(dataOutputStream, htmlBuffer);
            }
        });
        // After the last-row flush the buffer is already empty, so in that case this writes
        // nothing more.
        generateFile(dataOutputStream, htmlBuffer);
    }

    private static void dealWithNonManual(StringBuilder htmlBuffer, OutputStreamWriter dataOutputStream,
                                          List<SubscribeLsnConsumeEntity> consumeEntities,
                                          int consumeEntitySize, int[] addNum) {
        // Records are merged into monthly rows by ExportLicenseUtil.mergeList; a null result
        // leaves the table with only its header.
        List<SubscribeLsnConsumeEntity> monthConsumeEntities = ExportLicenseUtil.mergeList(consumeEntities);
        if (null != monthConsumeEntities) {
            monthConsumeEntities.forEach(entity -> {
                htmlBuffer.append(monthLineConsumeData(entity));
                addNum[0]++;
                // The size test compares against the count before merging, so when merging
                // shortens the list it may never match and the final write below covers the
                // remaining rows.
                if (addNum[0] == consumeEntitySize || addNum[0] % WRITE_FLAG == 0) {
                    generateFile(dataOutputStream, htmlBuffer);
                }
            });
        }
        // Writes any rows left after the last 5000-row boundary.
        generateFile(dataOutputStream, htmlBuffer);
    }

    /**
     * The tenant column shows the copied tenant id field, which holds the tenant name, and the
     * consumed number fills both quantity columns; text fields are escaped, numbers are not.
     */
    private static String lineConsumeData(SubscribeLsnConsumeEntity entity) {
        return tr_td + ExportLicenseUtil.convertTime(entity.getTime()) + td_td + escapeHtml(entity.getTenantId())
                + td_td + escapeHtml(entity.getSeries()) + td_td + entity.getNum() + td_td + entity.getNum() + td_tr;
    }

    /**
     * Builds the same five cells as lineConsumeData for a merged monthly record.
     */
    private static String monthLineConsumeData(SubscribeLsnConsumeEntity entity) {
        return tr_td + ExportLicenseUtil.convertTime(entity.getTime()) + td_td + escapeHtml(entity.getTenantId())
                + td_td + escapeHtml(entity.getSeries()) + td_td + entity.getNum() + td_td + entity.getNum() + td_tr;
    }

    /**
     * String.valueOf turns null into the text "null". Each character is replaced once, so nothing
     * is escaped twice; for example, a<b&c becomes a&lt;b&amp;c.
     */
    private static String escapeHtml(Object value) {
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder(text.length());
        for (char ch : text.toCharArray()) {
            switch (ch) {
                case '&':
                    builder.append("&amp;");
                    break;
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                case '"':
                    builder.append("&quot;");
                    break;
                case '\'':
                    builder.append("&#39;");
                    break;
                default:
                    builder.append(ch);
                    break;
            }
        }
        return builder.toString();
    }

    private static String lineResourceData(LicenseResourceEntity entity) {
        // The total column is the sum of the two decrypted values, for example remaining 30 and
        // consumed 70 give 100; each value is decrypted again for its own column.
        return tr_td + escapeHtml(entity.getResourceName()) + td_td + escapeHtml(entity.getStatus()) + td_td
                + ExportLicenseUtil.convertTime(entity.getActivationTime()) + td_td
                + ExportLicenseUtil.convertTime(entity.getExpireTime()) + td_td
                + (LicenseUtil.getDecryptLongValue(entity.getRemained()) + LicenseUtil.getDecryptLongValue(
                entity.getConsumed())) + td_td + LicenseUtil.getDecryptLongValue(entity.getRemained()) + td_td
                + LicenseUtil.getDecryptLongValue(entity.getConsumed()) + td_td + entity.getDeviceNum() + td_td
                + entity.getEstimatedPurchased() + td_tr;
    }

    /**
     * Writes the buffer to the open writer then empties it, so each chunk is written once and the
     * next chunk starts clean.
     */
    private static void generateFile(OutputStreamWriter dataOutputStream, StringBuilder htmlBuffer) {
        try {
            dataOutputStream.write(htmlBuffer.toString());
        } catch (IOException e) {
            LOGGER.error(EncodeForLog.encodeForLog(e.getMessage()));
        }
        // The buffer is cleared even after a write failure, so a failed chunk is logged and lost
        // rather than retried, and the export keeps going.
        htmlBuffer.delete(0, htmlBuffer.length());
    }

    private void filterAdminConsume(List<SubscribeLsnConsumeEntity> consumeEntities) {
        // Empty or null lists are left untouched; otherwise removeIf needs a mutable list.
        if (!CollectionUtil.isCollectionEmpty(consumeEntities)) {
            consumeEntities.removeIf(subscribeLsnConsumeEntity ->
                    !ADMIN_TENANT_ID.equals(subscribeLsnConsumeEntity.getTenantId()));
        }
    }

    /**
     * Fills the output list with copies; an empty or null input leaves it empty.
     */
    private void replaceTenantName(
            List<SubscribeLsnConsumeEntity> consumeEntities, List<SubscribeLsnConsumeEntity> tenantConsumeEntities,
            Map<String, String> tenantMap) {
        if (null == consumeEntities || consumeEntities.isEmpty()) {
            return;
        }
        //替换tenantId为tenantName，租户表中找不到的id替换成NAAS
        consumeEntities.forEach(entity -> {
            // Copies six fields, including id, num, series, time and consumeType, into a new
            // entity so the original record is not changed.
            SubscribeLsnConsumeEntity tmpConsumeEntity = new SubscribeLsnConsumeEntity();
            tmpConsumeEntity.setId(entity.getId());
            tmpConsumeEntity.setNum(entity.getNum());
            tmpConsumeEntity.setSeries(entity.getSeries());
            tmpConsumeEntity.setTime(entity.getTime());
            tmpConsumeEntity.setConsumeType(entity.getConsumeType());
            // Ids missing from the tenant map, for example those not returned by either tenant
            // query, are shown as NAAS.
            tmpConsumeEntity.setTenantId(tenantMap.getOrDefault(
                    entity.getTenantId(), ADMIN_TENANT_NAME));
            tenantConsumeEntities.add(tmpConsumeEntity);
        });
    }

    /**
     * Converts stored resources into display entities with text status, string times, device
     * count, suggested purchase quantity and calculation time; an empty input leaves the output
     * empty.
     */
    private void replaceResourceEntity(List<SubscribeLicenseResourceEntity> resourceEntities,
                                       List<LicenseResourceEntity> tenantResourceEntities,
                                       Map<String, Integer> deviceQuantity, String fiscalDateString) {
        if (CollectionUtil.isCollectionEmpty(resourceEntities)) {
            return;
        }

        long fiscalDate;
        // A null fiscal date falls back to SubLicenseUtil.getFiscalYear; a non-numeric string
        // makes parseLong throw.
        if (null == fiscalDateString) {
            fiscalDate = SubLicenseUtil.getFiscalYear();
        } else {
            fiscalDate = Long.parseLong(fiscalDateString);
        }
        // Computed once for all resources, keyed by series and looked up per entity below.
        Map<String, Integer> suggestQuantity = SubLicenseUtil.getSuggestQuantity(
                deviceQuantity, fiscalDate, resourceEntities);
        resourceEntities.forEach(entity -> {
            LicenseResourceEntity tenantResourceEntity = new LicenseResourceEntity();
            tenantResourceEntity.setResourceName(entity.getSeries());
            // Status codes 0 and 3 show as Normal, 1 as In arrears, and 2 and 4 as Suspended; any
            // other code is shown as its number.
            switch (entity.getStatus()) {
                case 0:
                case 3:
                    tenantResourceEntity.setStatus("Normal");
                    break;
                case 1:
                    tenantResourceEntity.setStatus("In arrears");
                    break;
                case 2:
                case 4:
                    tenantResourceEntity.setStatus("Suspended");
                    break;
                default:
                    tenantResourceEntity.setStatus(String.valueOf(entity.getStatus()));
                    break;
            }
            tenantResourceEntity.setActivationTime(String.valueOf(entity.getActivationTime()));
            // An expiry time of 0 leaves the display expiry unset rather than converting 0.
            if (0L != entity.getExpiredTime()) {
                tenantResourceEntity.setExpireTime(String.valueOf(entity.getExpiredTime()));
            }
            tenantResourceEntity.setConsumed(entity.getUsed());
            tenantResourceEntity.setRemained(entity.getRemain());
            // Series with no entry in the device map show 0 devices.
            tenantResourceEntity.setDeviceNum(deviceQuantity.getOrDefault(
                    entity.getSeries(), 0));

            // Map.get returns null for series with no suggestion; there is no default as there is
            // for devices.
            tenantResourceEntity.setEstimatedPurchased(suggestQuantity.get(entity.getSeries()));
            // Every entity gets the same fiscal date, which formResourceHtml shows in the
            // estimated purchase header.
            tenantResourceEntity.setCalTime(String.valueOf(fiscalDate));
            tenantResourceEntities.add(tenantResourceEntity);
        });
    }
}
