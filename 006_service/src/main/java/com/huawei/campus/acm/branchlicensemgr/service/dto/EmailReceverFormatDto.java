package com.huawei.campus.acm.branchlicensemgr.service.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

/**
 * 邮件报表接收人dto
 */
@Data
@AllArgsConstructor
public class EmailReceverFormatDto {
    /**
     *  接收人邮件列表
     */
    private List<String> receverList;

    /**
     * 邮件发送格式
     */
    private String format;

    /**
     * 分类器
     */
    private int classification;
}
