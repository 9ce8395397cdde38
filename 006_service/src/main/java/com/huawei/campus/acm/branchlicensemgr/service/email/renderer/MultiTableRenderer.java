/*
 * Turns a MultiTableModel into an HTML email body. render first checks whether the license mode is
 * "cloud". Only in that mode is a stored template loaded; its #{TENANT}, #{TENANTTYPE} and
 * #{LICENSE} placeholders are then filled with the HTML-escaped tenant fields and the table
 * markup. A full HTML page is built from the model's title, CSS, top content, tables and bottom
 * content in three cases: the mode is not cloud, the template read throws, or the template content
 * is empty. Both paths use buildTable, so the table markup is the same either way.
 */
package com.huawei.campus.acm.branchlicensemgr.service.email.renderer;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.RemindEmailTemplateEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.ReminderEmailTemplateDao;
import com.huawei.campus.acm.branchlicensemgr.service.email.model.MultiTableModel;
import com.huawei.campus.acm.branchlicensemgr.service.email.model.TableDiv;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MultiTableRenderer {
    private static final Logger log = LoggerFactory.getLogger(MultiTableRenderer.class);

    private MultiTableRenderer() {
    }


    /**
     * 渲染成html
     *
     * @param model 模型
     * @return 结果
     */
    public static String render(MultiTableModel model) {
        // A failed mode lookup counts as not cloud, so the page-building path is used.
        boolean isCloudMode = isCloudLicenseMode();

        String templateContent;
        if (isCloudMode) {
            templateContent = getTemplateContent();
            // isNotEmpty treats both null and "" as a missing template. getTemplateContent returns
            // null when the read throws. A missing template logs a warning and falls through to
            // the page-building path.
            if (StringUtils.isNotEmpty(templateContent)) {
                return renderByTemplate(model, templateContent);
            } else {
                log.warn("[render] Cloud license mode, but the template does not exist.");
            }
        }

        return renderByOriginalWay(model);
    }

    /**
     * Builds a complete document in this order: head with title and CSS, optional top div, one div
     * per table, optional bottom div, then the closing tags. Top and bottom content are appended
     * as they are, so markup in them, such as the helper's break tags, is kept.
     */
    private static String renderByOriginalWay(MultiTableModel model) {
        String htmlBegin = buildhtmlBegin(model);
        StringBuilder sb = new StringBuilder();

        sb.append(htmlBegin);

        if (StringUtils.isNotEmpty(model.getTopContent())) {
            sb.append("<div>");
            sb.append(model.getTopContent());
            sb.append("</div>");
        }

        buildTable(model, sb);

        if (StringUtils.isNotEmpty(model.getBottomContent())) {
            sb.append("<div>");
            sb.append(model.getBottomContent());
            sb.append("</div>");
        }
        String htmlEnd = "</body></html>";
        sb.append(htmlEnd);

        return sb.toString();
    }

    /**
     * Only the tables are built here, because the template supplies the rest of the page.
     * String.replace swaps every occurrence of each placeholder. Tenant name and type are escaped
     * before insertion, while the table HTML goes in unchanged.
     */
    private static String renderByTemplate(MultiTableModel model, String templateContent) {
        log.info("renderByTemplate begin.");
        StringBuilder sb = new StringBuilder();

        buildTable(model, sb);
        String emailContent = templateContent.replace("#{TENANT}",
                StringEscapeUtils.escapeHtml4(model.getTenantName()));
        emailContent = emailContent.replace("#{TENANTTYPE}",
                StringEscapeUtils.escapeHtml4(model.getTenantType()));
        emailContent = emailContent.replace("#{LICENSE}", sb.toString());

        return emailContent;
    }

    /**
     * Returns null when the DAO throws DataAccessException, which render treats as no template.
     */
    private static String getTemplateContent() {
        RemindEmailTemplateEntity remindTemplateEntity;
        try {
            remindTemplateEntity = ReminderEmailTemplateDao.getInstanse().getRemindTemplateEntity();
            return remindTemplateEntity.getContent();
        } catch (DataAccessException e) {
            log.error("getRemindTemplateEntity() error.", e);
            return null;
        }
    }

    private static boolean isCloudLicenseMode() {
        LicenseModeEntity modeEntity = null;

        try {
            modeEntity = LicenseUtil.getLicenseModeEntity();
        } catch (DataAccessException e) {
            log.error("getLicenseModeEntity() error.", e);
        }

        // The comparison ignores case, so "Cloud" or "CLOUD" also match. A null entity, including
        // after a failed lookup, means not cloud.
        return (modeEntity != null) && "cloud".equalsIgnoreCase(modeEntity.getVersionSelect());
    }

    /**
     * Each TableDiv becomes its own div with an optional h4 title and p description. The header
     * row is always written, so a table without headers still gets an empty grey tr before its
     * data rows.
     */
    private static void buildTable(MultiTableModel model, StringBuilder sb) {
        for (TableDiv tableDiv : model.getTableDivs()) {
            sb.append("<div>");

            if (StringUtils.isNotEmpty(tableDiv.getTitle())) {
                sb.append("<h4>");
                sb.append(tableDiv.getTitle());
                sb.append("</h4>");
            }

            if (StringUtils.isNotEmpty(tableDiv.getDescription())) {
                sb.append("<p>");
                sb.append(tableDiv.getDescription());
                sb.append("</p>");
            }

            sb.append("<table><tr class=\"header\" bgcolor=\"#d3d3d3\">");
            if (!CollectionUtil.isCollectionEmpty(tableDiv.getHeader())) {
                buildTableHeader(sb, tableDiv);
            }

            sb.append("</tr>");

            if (!CollectionUtil.isCollectionEmpty(tableDiv.getRowData())) {
                buildTableData(sb, tableDiv);
            }

            sb.append("</table></div>");
        }
    }

    /**
     * Writes one tr per row and one td per cell in list order. Rows of different lengths are
     * written as they are.
     */
    private static void buildTableData(StringBuilder sb, TableDiv tableDiv) {
        for (List<String> row : tableDiv.getRowData()) {
            sb.append("<tr>");
            for (String cell : row) {
                sb.append("<td>");
                sb.append(cell);
                sb.append("</td>");
            }
            sb.append("</tr>");
        }
    }

    private static void buildTableHeader(StringBuilder sb, TableDiv tableDiv) {
        for (String header : tableDiv.getHeader()) {
            sb.append("<th>");
            sb.append(header);
            sb.append("</th>");
        }
    }

    /**
     * Title and CSS are concatenated directly into the head, and only the page-building path uses
     * them.
     */
    private static String buildhtmlBegin(MultiTableModel model) {
        return "<!DOCTYPE html>"
                + "<html lang=\"en\">"
                + "<head>"
                + "<meta charset=\"UTF-8\">"
                + "<title>" + model.getTitle() + "</title>"
                + "<style>" + model.getCss() + "</style>"
                + "</head>"
                + "<body>";
    }
}
