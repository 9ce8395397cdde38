package com.huawei.secospace.radius.util;

import com.huawei.secospace.component.policycenter.domain.BindDeviceInfoEntity;
import com.huawei.secospace.component.policycenter.enums.BindingParameter;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;

import java.io.Serializable;
import java.util.List;

/**
 * the authentication info for pc access
 *
 */
public class AuthenticationInfo implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -722754809579335328L;

	/**
	 * 绑定授权设备信息
	 */
	private BindDeviceInfoEntity bindDeviceInfo;

	/**
	 * 绑定接入设备信息
	 */
	private BindDeviceInfoEntity bindAccDeviceInfo;

	/**
	 * 绑定终端的IP
	 */
	private String bindTerminalIp;

	/**
	 * 绑定终端的MAC
	 */
	private String bindTerminalMac;

	/**
	 * 绑定的IMSI
	 */
	private String bindImsi;

	/**
	 * 绑定的ESN
	 */
	private String bindEsn;

	/**
	 * getAuthenProtocol
	 */
	private ProtocolType authenProtocol;

	private String terminalBindImsi;

	private String terminalBindImei;

	private String terminalBindMsisdn;

	/**
	 * Compared only with the exact, case-sensitive "IP" in isCallingStationIdMac. Null or any
	 * other value selects MAC.
	 */
	private String callingStationIdType;

	public boolean isCallingStationIdMac() {
		// 未配置或Mac时，使用MAC
		return !"IP".equals(callingStationIdType);
	}

	/**
	 * Builds a new entity holding only the switched-on parts of the bound authorization device;
	 * switched-off parts stay unset. Returns null when nothing is bound, and in that case
	 * accessParams is never read.
	 */
	public BindDeviceInfoEntity buildAuthDeviceInfo(List<Boolean> accessParams) {
		if (getBindDeviceInfo() == null) {
			return null;
		}

		// accessParams is indexed by BindingParameter ordinal. It must be long enough for
		// AUTH_DEVICE_IP, AUTH_VLAN and AUTH_PORT and must hold no null entries, since each is
		// unboxed to boolean. Reordering the enum changes which flag is read.
		boolean deviceIpEnable = accessParams.get(BindingParameter.AUTH_DEVICE_IP.ordinal());
		boolean deviceVlanEnable = accessParams.get(BindingParameter.AUTH_VLAN.ordinal());
		boolean devicePortEnable = accessParams.get(BindingParameter.AUTH_PORT.ordinal());

		BindDeviceInfoEntity result = new BindDeviceInfoEntity();
		if (deviceIpEnable) {
			result.setDeviceIp(getBindDeviceInfo().getDeviceIp());
		}
		if (deviceVlanEnable) {
			result.setVlan(getBindDeviceInfo().getVlan());
		}
		if (devicePortEnable) {
			result.setPort(getBindDeviceInfo().getPort());
		}
		return result;
	}

	/**
	 * Same rules as buildAuthDeviceInfo, but for the bound access device and the ACCESS_* flags.
	 * One accessParams list can serve both methods, because each reads its own ordinals.
	 */
	public BindDeviceInfoEntity buildAccessDeviceInfo(List<Boolean> accessParams) {
		if (getBindAccDeviceInfo() == null) {
			return null;
		}

		boolean deviceIpEnable = accessParams.get(BindingParameter.ACCESS_DEVICE_IP.ordinal());
		boolean deviceVlanEnable = accessParams.get(BindingParameter.ACCESS_VLAN.ordinal());
		boolean devicePortEnable = accessParams.get(BindingParameter.ACCESS_PORT.ordinal());

		BindDeviceInfoEntity result = new BindDeviceInfoEntity();
		if (deviceIpEnable) {
			result.setDeviceIp(getBindAccDeviceInfo().getDeviceIp());
		}
		if (deviceVlanEnable) {
			result.setVlan(getBindAccDeviceInfo().getVlan());
		}
		if (devicePortEnable) {
			result.setPort(getBindAccDeviceInfo().getPort());
		}
		return result;
	}

	/**
	 * Getter method for property <tt>bindDeviceInfo</tt>
	 *
	 * @return property value of bindDeviceInfo
	 */
	public BindDeviceInfoEntity getBindDeviceInfo() {
		return bindDeviceInfo;
	}

	/**
	 * Getter method for property <tt>bindAccDeviceInfo</tt>
	 *
	 * @return property value of bindAccDeviceInfo
	 */
	public BindDeviceInfoEntity getBindAccDeviceInfo() {
		return bindAccDeviceInfo;
	}

	/**
	 * Getter method for property <tt>bindTerminalIp</tt>
	 *
	 * @return property value of bindTerminalIp
	 */
	public String getBindTerminalIp() {
		return bindTerminalIp;
	}

	/**
	 * Getter method for property <tt>bindTerminalMac</tt>
	 *
	 * @return property value of bindTerminalMac
	 */
	public String getBindTerminalMac() {
		return bindTerminalMac;
	}

	/**
	 * Getter method for property <tt>bindImsi</tt>
	 *
	 * @return property value of bindImsi
	 */
	public String getBindImsi() {
		return bindImsi;
	}

	/**
	 * Getter method for property <tt>bindEsn</tt>
	 *
	 * @return property value of bindEsn
	 */
	public String getBindEsn() {
		return bindEsn;
	}

	/**
	 * Getter method for property <tt>authenProtocol</tt>
	 *
	 * @return property value of authenProtocol
	 */
	public ProtocolType getAuthenProtocol() {
		return authenProtocol;
	}

	/**
	 * getter method
	 *
	 * @return the terminalBindImsi
	 */
	public String getTerminalBindImsi() {
		return terminalBindImsi;
	}

	/**
	 * getter method
	 *
	 * @return the terminalBindImei
	 */
	public String getTerminalBindImei() {
		return terminalBindImei;
	}

	/**
	 * getter method
	 *
	 * @return the terminalBindMsisdn
	 */
	public String getTerminalBindMsisdn() {
		return terminalBindMsisdn;
	}

	/**
	 * getter method
	 *
	 * @return the callingStationIdType
	 */
	public String getCallingStationIdType() {
		return callingStationIdType;
	}

	/**
	 * Setter method for property <tt>bindDeviceInfo</tt>
	 *
	 * @param bindDeviceInfo property value of bindDeviceInfo
	 */
	public void setBindDeviceInfo(BindDeviceInfoEntity bindDeviceInfo) {
		this.bindDeviceInfo = bindDeviceInfo;
	}

	/**
	 * Setter method for property <tt>bindAccDeviceInfo</tt>
	 *
	 * @param bindAccDeviceInfo property value of bindAccDeviceInfo
	 */
	public void setBindAccDeviceInfo(BindDeviceInfoEntity bindAccDeviceInfo) {
		this.bindAccDeviceInfo = bindAccDeviceInfo;
	}

	/**
	 * Setter method for property <tt>bindTerminalIp</tt>
	 *
	 * @param bindTerminalIp property value of bindTerminalIp
	 */
	public void setBindTerminalIp(String bindTerminalIp) {
		this.bindTerminalIp = bindTerminalIp;
	}

	/**
	 * Setter method for property <tt>bindTerminalMac</tt>
	 *
	 * @param bindTerminalMac property value of bindTerminalMac
	 */
	public void setBindTerminalMac(String bindTerminalMac) {
		this.bindTerminalMac = bindTerminalMac;
	}

	/**
	 * Setter method for property <tt>bindImsi</tt>
	 *
	 * @param bindImsi property value of bindImsi
	 */
	public void setBindImsi(String bindImsi) {
		this.bindImsi = bindImsi;
	}

	/**
	 * Setter method for property <tt>bindEsn</tt>
	 *
	 * @param bindEsn property value of bindEsn
	 */
	public void setBindEsn(String bindEsn) {
		this.bindEsn = bindEsn;
	}

	/**
	 * Setter method for property <tt>authenProtocol</tt>
	 *
	 * @param authenProtocol property value of authenProtocol
	 */
	public void setAuthenProtocol(ProtocolType authenProtocol) {
		this.authenProtocol = authenProtocol;
	}

	/**
	 * setter method
	 *
	 * @param terminalBindImsi the terminalBindImsi to set
	 */
	public void setTerminalBindImsi(String terminalBindImsi) {
		this.terminalBindImsi = terminalBindImsi;
	}

	/**
	 * setter method
	 *
	 * @param terminalBindImei the terminalBindImei to set
	 */
	public void setTerminalBindImei(String terminalBindImei) {
		this.terminalBindImei = terminalBindImei;
	}

	/**
	 * setter method
	 *
	 * @param terminalBindMsisdn the terminalBindMsisdn to set
	 */
	public void setTerminalBindMsisdn(String terminalBindMsisdn) {
		this.terminalBindMsisdn = terminalBindMsisdn;
	}

	/**
	 * setter method
	 *
	 * @param callingStationIdType the callingStationIdType to set
	 */
	public void setCallingStationIdType(String callingStationIdType) {
		this.callingStationIdType = callingStationIdType;
	}
}
