// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configtemplate.dao;

public interface ConfigTemplateDao {

    void getAdvisoryLock(int key1, int key2);
}
