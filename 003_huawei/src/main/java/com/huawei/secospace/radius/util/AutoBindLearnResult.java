package com.huawei.secospace.radius.util;

import com.huawei.secospace.component.user.domain.BigAccountEntity;

/**
 * auto bind learn result
 *
 */
public class AutoBindLearnResult {

	/**
	 * account entity
	 */
	private BigAccountEntity account;

	/**
	 * need update account
	 */
	private boolean needUpdate;

	/**
	 * Getter method for property <tt>account</tt>
	 *
	 * @return property value of account
	 */
	public BigAccountEntity getAccount() {
		return account;
	}

	/**
	 * Setter method for property <tt>account</tt>
	 *
	 * @param account value to be assigned to property account
	 */
	public void setAccount(BigAccountEntity account) {
		this.account = account;
	}

	/**
	 * Getter method for property <tt>needUpdate</tt>
	 *
	 * @return property value of needUpdate
	 */
	public boolean isNeedUpdate() {
		// Defaults to false until setNeedUpdate is called, independent of whether an account has
		// been set.
		return needUpdate;
	}

	/**
	 * Setter method for property <tt>needUpdate</tt>
	 *
	 * @param needUpdate value to be assigned to property needUpdate
	 */
	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}
}
