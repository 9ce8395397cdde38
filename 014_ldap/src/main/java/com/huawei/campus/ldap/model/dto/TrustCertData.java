package com.huawei.campus.ldap.model.dto;

import lombok.Data;

/**
 * 信任证书数据
 */
@Data
public class TrustCertData {
    /**
     * 证书名称
     */
    String fileName;

    /**
     * 证书类型
     */
    int certFormatType;

    /**
     * 文件数据
     */
    String certFileData;

    /**
     * 文件数据长度
     */
    int certFileDataLen;

}
