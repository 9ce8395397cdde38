package com.huawei.ap.apssid.model.policycontrol;

import lombok.Getter;
import lombok.Setter;

/**
 * 限速时间信息.
 * <p>Description: 包含一个关于限速的时间模板.
 *
 */
@Setter
@Getter
public class TimeRange {

    /**
     * 时间模板ID.
     */
    private String timeTemplateId;

    /**
     * 时间模板名称.
     */
    private String timeTemplateName;

    /**
     * 上行限速是否生效.
     */
    private Boolean upEnable;

    /**
     * 上行限速值, 单位KB.
     */
    private String upLimit;

    /**
     * 下行限速是否生效.
     */
    private Boolean downEnable;

    /**
     * 下行限速值，单位KB.
     */
    private String downLimit;
}
