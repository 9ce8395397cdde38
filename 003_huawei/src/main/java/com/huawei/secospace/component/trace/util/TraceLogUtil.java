/*
 * Records an authentication flow on a TraceLogEntity and reports it only when tracing is switched
 * on for the entity's tenant and device group. Callers add steps and rule names through
 * null-tolerant wrappers, copy request details from a RadiusAuthCache with addTraceLogField, then
 * call sendTraceLog. sendTraceLog looks up the switch in TraceConfigUtil.RADIUS_TRACE_CONFIG_CACHE
 * using the tenant and device group stored on the entity, which addTraceLogField is the shown
 * method to fill.
 */
package com.huawei.secospace.component.trace.util;

import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.trace.entity.TraceLogEntity;

import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 认证流程信息工具类.
 * 
 */
public final class TraceLogUtil {
    /**
     * 日志工具.
     */
    private static final Logger log = LoggerFactory.getLogger(TraceLogUtil.class);
    
    /**
     * 禁止被初始化.
     */
    private TraceLogUtil() {
        
    }
    
    /**
     * 使用方自行加入认证流程节点.
     * 
     * @param traceLogEntity 认证流程信息实体
     * @param stepCode 节点编码
     * @param param 参数
     * @param isError 节点是否有错误
     */
    public static void addStep(TraceLogEntity traceLogEntity, String stepCode, String[] param,
            boolean isError) {
        // A null entity turns each of these helpers into a no-op, so code paths without tracing
        // can pass null instead of checking first.
        if (null == traceLogEntity) {
            return;
        }
        traceLogEntity.addStep(stepCode, param, isError);
    }
    
    /**
     * 设置认证规则名称.
     * 
     * @param traceLogEntity 认证流程信息实体
     * @param authRuleName 认证规则名称
     */
    public static void setAuthRuleName(TraceLogEntity traceLogEntity, String authRuleName) {
        if (null == traceLogEntity) {
            return;
        }
        traceLogEntity.setAuthenticationRuleName(authRuleName);
    }
    
    /**
     * 设置授权规则名称.
     * 
     * @param traceLogEntity 认证流程信息实体
     * @param authorRuleName 授权规则名称
     */
    public static void setAuthorRuleName(TraceLogEntity traceLogEntity, String authorRuleName) {
        if (null == traceLogEntity) {
            return;
        }
        traceLogEntity.setAuthorizationRuleName(authorRuleName);
    }
    
    /**
     * 设置协议类型.
     * @param traceLogEntity 认证流程信息实体
     * @param protocol 协议类型
     */
    public static void setProtocol(TraceLogEntity traceLogEntity, int protocol) {
        if (null == traceLogEntity) {
            return;
        }
        traceLogEntity.setProtocolType(protocol);
    }
    
    /**
     * 添加回填字段信息.
     * @param traceLogEntity 流程信息实体
     * @param authCache 认证请求缓存信息
     */
    public static void addTraceLogField(TraceLogEntity traceLogEntity, RadiusAuthCache authCache) {
        // Unlike the helpers above there is no null guard: the entity, authCache, its device and
        // its account must all be non-null, or a NullPointerException is thrown.
        traceLogEntity.setTenantId(authCache.getTenantId());
        // The station id wins when non-empty; otherwise the device's auth group id is used, e.g.
        // station "s1" gives group "s1", while an empty station with auth group "g7" gives "g7";
        // this group later forms half of the switch key.
        if (StringUtil.isNotEmpty(authCache.getStationId())) {
            traceLogEntity.setDeviceGroupId(authCache.getStationId());
        } else {
            traceLogEntity.setDeviceGroupId(authCache.getDevice().getAuthGroupId());
        }
        traceLogEntity.setDeviceIp(authCache.getDevice().getDeviceIp());
        traceLogEntity.setDeviceMac(authCache.getMac());
        traceLogEntity.setTerminalIp(authCache.getIp());
        traceLogEntity.setTerminalIpv6(authCache.getIpv6());
        traceLogEntity.setTerminalMac(authCache.getMac());
        traceLogEntity.setUserType(authCache.getUserType());
        traceLogEntity.setUserName(authCache.getAccount().getAccountName());
    }
    
    /**
     * 入库.
     * <p>
     * 开关开启时补上结束时间并上报
     * 
     * @param traceLogEntity 流程信息实体
     */
    public static void sendTraceLog(TraceLogEntity traceLogEntity) {
        // The switch is checked before anything is changed, so a disabled trace is dropped with no
        // end time stamped.
        if (!isTraceLogEnable(traceLogEntity.getTenantId(),
                traceLogEntity.getDeviceGroupId())) {
            return;
        }
        traceLogEntity.setTraceEndTime(System.currentTimeMillis());
        SendRadiusTraceLogUtil.getInstance().reportTraceLog(traceLogEntity);
    }
    
    /**
     * 获取开关.
     * 
     * @param tenantId 租户ID
     * @param deviceGroupId 设备组ID
     * @return 如果开关开启，返回true
     */
    public static boolean isTraceLogEnable(String tenantId, String deviceGroupId) {
        // A missing tenant or group gives false after only a debug log, so an entity lacking
        // either id is silently not reported.
        if (StringUtil.isStringEmpty(tenantId) || StringUtil.isStringEmpty(deviceGroupId)) {
            log.debug("GetTraceLogEnable: param is empty, tenantId = {}, deviceGroupId = {}",
                    tenantId, deviceGroupId);
            return false;
        }
        try {
            // The key joins both ids with '#', e.g. tenant "t1" and group "g1" give "t1#g1"; the
            // cached value becomes the result.
            return TraceConfigUtil.RADIUS_TRACE_CONFIG_CACHE
                    .get(tenantId + '#' + deviceGroupId);
        } catch (ExecutionException e) {
            // A failed cache lookup counts as switched off; only a fixed message is logged, not
            // the exception.
            log.error("DealTraceLog: get local cache fail");
            return false;
        }
    }
}
