/*
 * Gathers constants for license consumption reports and emailing them. Export format codes "0"
 * (CSV) and "1" (HTML) pair with the file extensions "csv" and "html". There are five numeric
 * license states, 0 to 4, alongside three display labels: "Normal", "In arrears" and "Suspended".
 * Limits allow 90 days per export and 5 email addresses of at most 128 characters each, and the
 * remaining fields are message keys for email subjects, report titles and table headings. The
 * format codes are strings compared with equals, and nothing here maps the numeric states to the
 * labels.
 */
package com.huawei.campus.acm.branchlicensemgr.service.constant;

/**
 * 授权消耗统计常量
 */
public final class LicenseConsumeStatisticsConstanst {
    /**
     * 导出的最大天数
     */
    public static final long EXPORT_MAX_DAY = 90L;

    /**
     * CSV 的导出格式
     */
    public static final String EXPOERT_FOEMAT_CSV = "0";

    /**
     * HTML 的导出格式
     */
    public static final String EXPOERT_FOEMAT_HRML = "1";

    /**
     * CSV 的文件格式
     */
    public static final String FOEMAT_CSV = "csv";

    /**
     * HTML 的文件格式
     */
    public static final String FOEMAT_HRML = "html";

    /**
     * ProductLicenseInfoTable 里面的status
     * 0：Normal
     */
    public static final int LICENSE_STATUS_ZERO_NORMAL = 0;

    /**
     * 其它License欠费 1 或者其它欠费 3
     */
    public static final int LICENSE_STATUS_ONE_IN_ARREARS = 1;

    /**
     * 其它license挂起 2 或者其它挂起 4
     */
    public static final int LICENSE_STATUS_TWO_SUSPENDED = 2;

    /**
     * 当前状态为正常
     */
    public static final int LICENSE_STATUS_THREE_NORMAL = 3;

    /**
     * 当前有一个License挂起了
     */
    public static final int LICENSE_STATUS_FOUR_SUSPENDED = 4;

    /**
     * 帮助文档的status:
     * 00：Normal
     */
    public static final String LICENSE_STATUS_NORMAL = "Normal";

    /**
     * 其它License欠费
     */
    public static final String LICENSE_STATUS_IN_ARREARS = "In arrears";

    /**
     * 其它license挂起
     */
    public static final String LICENSE_STATUS_SUSPENDED = "Suspended";

    /**
     * 邮箱地址的长度
     */
    public static final int EMAIL_LEN = 128;

    /**
     * 邮箱地址的个数
     */
    public static final int EMAIL_ADDRESS_NUM = 5;

    /**
     * 邮件发送的主题，财务统计
     */
    public static final String I18N_FISCAL = "branchlicensemgr.license.consume.statistics.email.fiscal";

    /**
     * 邮件发送的主题，统计结果
     */
    public static final String I18N_EMAIL = "branchlicensemgr.license.consume.statistics.email.e-mail";

    /**
     * 邮件发送的地址
     */
    public static final String I18N_ADDRESS = "branchlicensemgr.license.consume.statistics.email.address";

    /**
     * 邮件发送的格式
     */
    public static final String I18N_FORMAT = "branchlicensemgr.license.consume.statistics.email.format";

    /**
     * 邮件服务器异常
     */
    public static final String EMAIL_SERVER_ERROE
        = "core.validator.branchlicensemgr.license.export.email.0311111118";

    /**
     * 报表的开始时间
     */
    public static final String I18N_START_TIME = "branchlicensemgr.license.consume.statistics.report.start.time";

    /**
     * 统计报表的名字
     */
    public static final String I18N_REPORT_NAME = "branchlicensemgr.license.consume.statistics.report.name";

    /**
     * 执行周期
     */
    public static final String I18N_CYCLE = "branchlicensemgr.license.consume.statistics.report.cycle";

    /**
     * 立即发送的邮件主题
     */
    public static final String I18N_EMAIL_SUBJECT
        = "branchlicensemgr.license.consume.statistics.email.immediately.subject";

    /**
     * 邮件的内容
     */
    public static final String I18N_EMAIL_COTENT
        = "branchlicensemgr.sublicense.report.export.email.content";

    /**
     * 时间
     */
    public static final String TABLE_TITLE_DATE = "license.export.time";

    /**
     * 租户名称
     */
    public static final String TABLE_TITLE_TENANT = "license.export.tenant.name";

    /**
     * 授权资源名字
     */
    public static final String TABLE_TITLE_RESOURCE_NAME = "license.export.resource.name";

    /**
     * 设备数量
     */
    public static final String TABLE_TITLE_DEVICE_NUM = "license.export.device.quantity";

    /**
     * 已消耗授权数
     */
    public static final String TABLE_TITLE_LICENSE_CONSUMED = "license.consumed.license.quantity";

    /**
     * 已消耗授权总数
     */
    public static final String TABLE_TITLE_LICENSE_CONSUMED_TOTAL = "license.table.title.consumed.quantity";

    /**
     * 状态
     */
    public static final String TABLE_TITLE_STATUS = "license.table.title.status";

    /**
     * 激活时间
     */
    public static final String TABLE_TITLE_ACRIVATION_TIME = "license.table.title.activation.time";

    /**
     * 过期时间
     */
    public static final String TABLE_TITLE_EXPIRED_TIME = "license.table.title.expiration.date";

    /**
     * 授权总数量
     */
    public static final String TABLE_TITLE_TOTAL = "license.table.title.total.quantity";

    /**
     * 剩余数量
     */
    public static final String TABLE_TITLE_REMAINING = "license.table.title.remaining.quantity";

    /**
     * 预估购买数
     */
    public static final String TABLE_TITLE_ESTIMATED_PURCHASED = "license.table.title.estimated.purchase.quantity";

    /**
     * 标题
     */
    public static final String REPORT_TITLE = "license.consumption.report";

    /**
     * 授权消耗统计
     */
    public static final String REPORT_TITLE_CONSUME_STATISTICS = "license.export.consumption.statistics";

    /**
     * 授权资源消耗
     */
    public static final String REPORT_TITLE_CONSUME = "license.export.resource.consumption";

    /**
     * 授权资源总览
     */
    public static final String REPORT_TITLE_RESOURCE = "license.export.title.summary";

    /**
     * 授权消耗文案
     */
    public static final String REPORT_NO_LICENSE_CONSUME = "license.export.no.license.consume";

    /**
     * Private and empty, so this final class can be neither instantiated nor subclassed; all
     * fields are static and read through the class name.
     */
    private LicenseConsumeStatisticsConstanst() {

    }
}
