/*
 * Declares an empty class that has only a public no-argument constructor.
 */
package com.huawei.campus.compoent.aaa.service.radiuslog;

public class RadiusAuthLogReportServiceImp {
    public RadiusAuthLogReportServiceImp() {
    }
}
