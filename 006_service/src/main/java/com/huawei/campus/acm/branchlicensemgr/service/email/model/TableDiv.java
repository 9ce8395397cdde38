/*
 * One titled table for a mail: a description, the header cells, and rows given as lists of cell
 * strings.
 */
package com.huawei.campus.acm.branchlicensemgr.service.email.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TableDiv implements Serializable {
    private String description;
    private List<String> header;
    private List<List<String>> rowData;
    private String title;
}
