package com.huawei.sitecli.cliproxy.util;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.sitecli.cli.model.CliConfig;

import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * build config .<br>
 */
public interface ICliConfigBuilder {
    /**
     * build config.<br>
     * 内部模型的配置转成页面展示的配置.<br>
     *
     * @param configObject 内部模型对象
     * @param cliConfigList cli配置列表
     * @param device 设备信息
     * @param queryParams 查询条件
     * @throws BaseException baseException
     */
    void buildCliConfigList(DataObject configObject, List<CliConfig> cliConfigList, DeviceEntity device,
                            MultivaluedMap<String, String> queryParams) throws BaseException;
}
