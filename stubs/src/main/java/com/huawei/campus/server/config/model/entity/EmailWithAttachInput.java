// Stand-in for the mail service's API: EmailWithAttachInput, with the members the licence manager calls.
package com.huawei.campus.server.config.model.entity;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EmailWithAttachInput implements Serializable {
    private File attach;
    private List<String> bccInboxs;
    private String content;
    private boolean htmlEmail;
    private String moduleName;
    private String subject;
    private String tenantId;
}
