/*
 * Serves as an AspectJ around-advice closure. run ignores its own arguments and calls
 * handleReviseConfig_aroundBody0 with the four values saved in state, cast to
 * LswStpProtectionRevise, DeviceEntity, String and JoinPoint, then returns null.
 */
package com.huawei.lsw.lswstpprotection;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LswStpProtectionRevise$AjcClosure1 extends AroundClosure
{
  public LswStpProtectionRevise$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    LswStpProtectionRevise.handleReviseConfig_aroundBody0((LswStpProtectionRevise)closureState[0], (DeviceEntity)closureState[1], (String)closureState[2], (JoinPoint)closureState[3]);
    return null;
  }
}
