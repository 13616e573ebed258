/*
 * Serializable record of one service activation, holding the activation date, the time of day and
 * the service name as strings behind plain getters and setters.
 */
package com.jalverix.platform.common.vo;

import java.io.Serializable;

// 服务开通记录VO
public class OpenServiceVO implements Serializable {
	// 开通日期
	private String openDate;
	// 开通时间
	private String openDateHms;
	// 服务名称
	private String serviceName;
	
	public String getOpenDate() {
		return openDate;
	}
	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}
	public String getOpenDateHms() {
		return openDateHms;
	}
	public void setOpenDateHms(String openDateHms) {
		this.openDateHms = openDateHms;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Fixed serialization version id; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -7403306984156761655L;
}
