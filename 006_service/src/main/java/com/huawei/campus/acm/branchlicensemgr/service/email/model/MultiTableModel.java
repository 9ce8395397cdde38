/*
 * Holds the parts of an email built from several tables: tenant name and type, title, CSS, text
 * above and below, and the table sections.
 */
package com.huawei.campus.acm.branchlicensemgr.service.email.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

/**
 * Description: multi table
 */
@Data
@ToString
@EqualsAndHashCode
public class MultiTableModel {
    private String tenantName;

    private String tenantType;

    private String title;

    private String css;

    private String topContent;

    /**
     * No default is set, so this stays null until a setter assigns it.
     */
    private List<TableDiv> tableDivs;

    private String bottomContent;
}
