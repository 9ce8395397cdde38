package com.huawei.ap.apmesh.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * ap mesh工具类
 *
 */
public final class ApMeshHandlerUtil {
    /**
     * Only static delegation; instances are not allowed.
     */
    private ApMeshHandlerUtil() {
    }

    /**
     * 为失败设备生成待下发的MESH配置
     *
     * @param toDeployDataObject 数据对象
     * @param meshCfg            mesh配置信息
     * @param pwd                加密后的密码
     * @param deployDeviceId     部署设备id
     */
    public static void generateFailDeployDataObject(Map<String, DataObject> toDeployDataObject, MeshCfgs meshCfg, Password pwd, String deployDeviceId) {
        // Only forwards. An empty member list in meshCfg leaves the map untouched.
        ApMeshFailUtil.generateFailDeployDataObject(toDeployDataObject, meshCfg, pwd, deployDeviceId);
    }

    /**
     * 填充MESH操作的日志内容
     *
     * @param logObject 日志对象
     * @param objId     MESH rid
     * @param objName   MESH名字
     * @param data      更新MESH，可能是ApMeshConfig也可能是String，这里填充log的时候判断
     * @param exception 异常类，用于填充日志的异常
     */
    public static void setLogInfo(ConfigFrameworkLogObject logObject,
                                  String objId, String objName, Object data, BaseException exception) {
        // Only forwards. Request methods other than POST and PUT leave the log object without
        // operation details.
        ApMeshLogUtil.setLogInfo(logObject, objId, objName, data, exception);
    }

    /**
     * 为下发到AP的配置添加站点关联配置
     *
     * @param config 下发ap的配置
     * @param siteId 站点ID
     * @throws FrameworkException 异常
     * @throws ServiceException   异常
     */
    public static void convertToSiteRel(ApmeshBussinessBuilder config, String siteId)
            throws FrameworkException, ServiceException {
        // Only forwards to ApMeshRelUtil. Its exceptions reach the caller unchanged.
        ApMeshRelUtil.convertToSiteRel(config, siteId);
    }


    /**
     * 调整下发AP的配置为MESH关联配置
     *
     * @param toDeployDataObject 待下发的数据;
     * @throws ServiceException   异常
     * @throws FrameworkException 异常
     */
    public static void convertToMeshRel(Map<String, DataObject> toDeployDataObject)
            throws ServiceException, FrameworkException {
        // Only forwards to ApMeshRelUtil. Its exceptions reach the caller unchanged.
        ApMeshRelUtil.convertToMeshRel(toDeployDataObject);
    }

    /**
     * 生成预共享隧道密钥
     * @return 预共享隧道密钥
     * @throws BaseException 异常
     */
    public static Password generateEncodeTunnelPsk() throws BaseException {
        // Only forwards to PskUtil. BaseException reaches the caller.
        return PskUtil.generateEncodeTunnelPsk();
    }


    /**
     * 获取密码对象，密码类型
     *
     * @param northboundObject 北向的密码对象
     * @return 密码对象
     * @throws BaseException 异常
     */
    public static Password generatePasswd(Object northboundObject) throws BaseException {
        // Only forwards to PskUtil. BaseException reaches the caller.
        return PskUtil.generatePasswd(northboundObject);
    }

}
