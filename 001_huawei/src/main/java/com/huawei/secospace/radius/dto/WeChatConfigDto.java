package com.huawei.secospace.radius.dto;

import lombok.Data;

/**
 * One official account of the parameter "parameter.configuration.publicNumberInfo": its name and
 * its encrypted token, which serves as the CHAP secret of social-app users.
 */
@Data
public class WeChatConfigDto {
    private String name;

    private String token;
}
