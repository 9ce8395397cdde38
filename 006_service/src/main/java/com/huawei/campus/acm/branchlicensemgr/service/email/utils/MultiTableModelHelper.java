/*
 * Collects license reminder rows for one tenant and turns them into an HTML email. Callers set the
 * tenant name and type, add rows with addExpiring and addDisabling, may check hasContent, then
 * call render. render builds a MultiTableModel and hands it to MultiTableRenderer. All fixed text
 * comes from MessageUtil in the locale given at construction, and each row's series is also looked
 * up as a message key. A table is added only for a non-empty list, expiring first, then disabling.
 */
package com.huawei.campus.acm.branchlicensemgr.service.email.utils;

import com.huawei.campus.acm.branchlicensemgr.service.email.model.MultiTableModel;
import com.huawei.campus.acm.branchlicensemgr.service.email.model.TableDiv;
import com.huawei.campus.acm.branchlicensemgr.service.email.renderer.MultiTableRenderer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;

public class MultiTableModelHelper {

    /**
     * Locale for every message lookup, fixed at construction.
     */
    private final Locale locale;
    private String tenantName;
    private String tenantType;
    /**
     * Both lists start empty, but the setters may replace them with null, which the add methods
     * handle by re-creating the list.
     */
    private List<ContentData> expiring = new ArrayList<>();
    private List<ContentData> disabling = new ArrayList<>();

    public MultiTableModelHelper(Locale locale) {
        this.locale = locale;
    }

    /**
     * 渲染
     *
     * @return 结果
     */
    public String render() {
        return MultiTableRenderer.render(buildModel());
    }

    /**
     * 添加即将过期的数据
     *
     * @param series 系列
     * @param remainTime 剩余时间
     * @param remainPCSDay 剩余PCSDay
     * @param usedPCSDay 使用的PCSdAY
     * @param effect 生效时间
     * @return 结果
     */
    public List<ContentData> addExpiring(
            String series,
            int remainTime,
            int remainPCSDay,
            int usedPCSDay,
            String effect
    ) {
        // Re-creates the list if setExpiring set it to null. The live list is returned, so changes
        // made through it show up in the rendered table.
        if (expiring == null) {
            expiring = new ArrayList<>();
        }
        expiring.add(new ContentData(series, remainTime, remainPCSDay, usedPCSDay, effect));
        return expiring;
    }

    /**
     * 添加即将停用的数据
     *
     * @param series 系列
     * @param remainTime 剩余时间
     * @param remainPCSDay 剩余PCSDay
     * @param usedPCSDay 使用的PCSdAY
     * @param effect 生效时间
     * @return 结果
     */
    public List<ContentData> addDisabling(
            String series,
            int remainTime,
            int remainPCSDay,
            int usedPCSDay,
            String effect
    ) {
        // Re-creates the list if setDisabling set it to null. The live list is returned, as in
        // addExpiring.
        if (disabling == null) {
            disabling = new ArrayList<>();
        }
        disabling.add(new ContentData(series, remainTime, remainPCSDay, usedPCSDay, effect));
        return disabling;
    }

    /**
     * True when at least one of the two lists has a row.
     */
    public boolean hasContent() {
        return !CollectionUtil.isCollectionEmpty(expiring) || !CollectionUtil.isCollectionEmpty(disabling);
    }

    private MultiTableModel buildModel() {
        MultiTableModel multiTableModel = new MultiTableModel();
        multiTableModel.setTenantName(tenantName);
        multiTableModel.setTenantType(tenantType);

        multiTableModel.setTitle(getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.title"));

        // This CSS goes into the style element on the page-building path; the template path does
        // not use it.
        multiTableModel.setCss(
                "td{text-align:center;}"
                        + "table,table tr th, table tr td { border:1px solid; padding:3px}table "
                        + "{text-align:center;border-collapse:collapse;}"
                        + ".header {background-color:#d3d3d3;}"
        );

        // Tenant type and name are escaped and passed as message parameters in that order. The
        // renderer appends the top text as markup without escaping it.
        multiTableModel.setTopContent(getLocaleMsg(
                "branchlicensemgr.sublicense.remind.expiring.top.desc",
                StringEscapeUtils.escapeHtml4(tenantType), StringEscapeUtils.escapeHtml4(tenantName))
        );

        // An empty list produces no table, so with both lists empty the email has no tables.
        List<TableDiv> tableDivs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(expiring)) {
            buildExpiring(tableDivs);
        }

        if (!CollectionUtil.isCollectionEmpty(disabling)) {
            buildDisabling(tableDivs);
        }

        multiTableModel.setTableDivs(tableDivs);
        multiTableModel.setBottomContent(
                "<br>" + getLocaleMsg("branchlicensemgr.sublicense.remind.override")
                        + "<br><br><br><hr>"
                        + getLocaleMsg("branchlicensemgr.sublicense.remind.copyright"));
        return multiTableModel;
    }

    /**
     * Uses the disable-ETA column header where the expiring table uses the expire-ETA one. The
     * other four header keys are shared.
     */
    private void buildDisabling(List<TableDiv> tableDivs) {
        TableDiv tableDiv = new TableDiv();
        tableDiv.setTitle(getLocaleMsg("branchlicensemgr.sublicense.remind.disableing.table.title"));
        tableDiv.setDescription(getLocaleMsg("branchlicensemgr.sublicense.remind.disableing.table.desc"));
        tableDiv.setHeader(
                Arrays.asList(
                        getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.table.col.name"),
                        getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.table.col.disable.eta"),
                        getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.table.col.remain"),
                        getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.table.col.used"),
                        getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.table.col.effect")
                )
        );
        List<List<String>> rows = new ArrayList<>();
        for (ContentData contentData : disabling) {
            List<String> row = new ArrayList<>();
            row.add(getLocaleMsg(contentData.series));
            // A remaining time of zero shows localized "disabled" text instead of a number. Any
            // other value, negatives included, is shown in bold red; for example 5 becomes <b
            // style='color:red'>5</b>.
            if (contentData.remainTime == 0) {
                row.add(getLocaleMsg("branchlicensemgr.sublicense.remind.disableing.disabled"));
            } else {
                row.add("<b style='color:red'>" + contentData.remainTime + "</b>");
            }
            row.add(String.valueOf(contentData.remainPCSDay));
            row.add(String.valueOf(contentData.usedPCSDay));
            // String.valueOf turns a null effect into the text "null".
            row.add(String.valueOf(contentData.effect));
            rows.add(row);
        }
        tableDiv.setRowData(rows);
        tableDivs.add(tableDiv);
    }

    private void buildExpiring(List<TableDiv> tableDivs) {
        TableDiv tableDiv = new TableDiv();
        tableDiv.setTitle(getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.table.title"));
        tableDiv.setDescription(getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.table.desc"));
        tableDiv.setHeader(
                Arrays.asList(
                        getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.table.col.name"),
                        getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.table.col.expire.eta"),
                        getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.table.col.remain"),
                        getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.table.col.used"),
                        getLocaleMsg("branchlicensemgr.sublicense.remind.expiring.table.col.effect")
                )
        );
        List<List<String>> rows = new ArrayList<>();
        for (ContentData contentData : expiring) {
            List<String> row = new ArrayList<>();
            row.add(getLocaleMsg(contentData.series));
            // Unlike the disabling table, a remaining time of zero is still shown here, as a red
            // 0.
            row.add("<b style='color:red'>" + contentData.remainTime + "</b>");
            row.add(String.valueOf(contentData.remainPCSDay));
            row.add(String.valueOf(contentData.usedPCSDay));
            row.add(String.valueOf(contentData.effect));
            rows.add(row);
        }
        tableDiv.setRowData(rows);
        tableDivs.add(tableDiv);
    }

    /**
     * Looks up the message for key str in this helper's locale.
     */
    private String getLocaleMsg(String str) {
        return MessageUtil.getMessage(str, locale);
    }

    /**
     * Looks up key str in this locale, passing params as the message's format arguments.
     */
    private String getLocaleMsg(String str, String... params) {
        return MessageUtil.getMessage(str, convert(params), locale);
    }

    /**
     * Returns the very array it receives.
     */
    private String[] convert(String... array) {
        return array;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getTenantType() {
        return tenantType;
    }

    public List<ContentData> getExpiring() {
        return expiring;
    }

    public List<ContentData> getDisabling() {
        return disabling;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTenantType(String tenantType) {
        this.tenantType = tenantType;
    }

    public void setExpiring(List<ContentData> expiring) {
        this.expiring = expiring;
    }

    public void setDisabling(List<ContentData> disabling) {
        this.disabling = disabling;
    }

    /**
     * Raw values for one table row. series is a message key resolved when the model is built, and
     * the three numbers are printed as decimal text.
     */
    static class ContentData {
        String series;
        int remainTime;
        int remainPCSDay;
        int usedPCSDay;
        String effect;

        ContentData(String series,
                    int remainTime,
                    int remainPCSDay,
                    int usedPCSDay,
                    String effect) {
            this.series = series;
            this.remainPCSDay = remainPCSDay;
            this.remainTime = remainTime;
            this.usedPCSDay = usedPCSDay;
            this.effect = effect;
        }

    }
}
