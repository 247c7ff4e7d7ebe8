/*
 * Describes one grant that links a principal to a resource scope over a channel, valid between a
 * start Date and an expiry Date. The principal and the resource each appear twice: as a code plus
 * type string, and as a BasicPojo object. The setters keep no link between the two forms, so
 * callers must set both consistently. getObjectId reports grantky as the grant's identity.
 */
package com.lorbevel.org.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.util.Date;

/**
 * 授权
 */
public class GrantPojo extends BasicPojo {

	private static final long serialVersionUID = 1005979146357771649L;
	/**
	 * 业务编码（键值）
	 */
	private String grantky;
	/**
	 * 主体编码
	 */
	private String principalCode;
	/**
	 * 主体类型
	 */
	private String principalType;
	/**
	 * 主体
	 */
	private BasicPojo principal;
	/**
	 * 范围编码
	 */
	private String resourceCode;
	/**
	 * 范围类型
	 */
	private String resourceType;
	/**
	 * 范围
	 */
	private BasicPojo resource;
	/**
	 * 通道
	 */
	private ChannelPojo channel = new ChannelPojo();
	/**
	 * 生效时间
	 */
	private Date validateTime;
	/**
	 * 失效时间
	 */
	private Date expireTime;
	/**
	 * A plain String flag with no allowed values enforced here; DevolvePojo spells the same idea
	 * delflag.
	 */
	private String delFlag;
	private Date createdTime;
	
	public GrantPojo() {
	}

	public String getGrantky() {
		return grantky;
	}

	public void setGrantky(String grantky) {
		this.grantky = grantky;
	}

	public String getPrincipalCode() {
		return principalCode;
	}

	public void setPrincipalCode(String principalCode) {
		this.principalCode = principalCode;
	}

	public String getPrincipalType() {
		return principalType;
	}

	public void setPrincipalType(String principalType) {
		this.principalType = principalType;
	}

	public BasicPojo getPrincipal() {
		return principal;
	}

	/**
	 * Any BasicPojo subclass is accepted, so callers must check its concrete type against
	 * principalType themselves.
	 */
	public void setPrincipal(BasicPojo principal) {
		this.principal = principal;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public BasicPojo getResource() {
		return resource;
	}

	public void setResource(BasicPojo resource) {
		this.resource = resource;
	}

	/**
	 * A new grant already holds an empty ChannelPojo, so this stays non-null unless setChannel is
	 * passed null.
	 */
	public ChannelPojo getChannel() {
		return channel;
	}

	public void setChannel(ChannelPojo channel) {
		this.channel = channel;
	}

	public Date getValidateTime() {
		return validateTime;
	}

	/**
	 * The Date object is stored and returned as the same instance, so mutating it elsewhere
	 * changes this grant too.
	 */
	public void setValidateTime(Date validateTime) {
		this.validateTime = validateTime;
	}

	public Date getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(Date expireTime) {
		this.expireTime = expireTime;
	}

	/**
	 * Returns grantky, which is null until setGrantky is called.
	 */
	public String getObjectId() {
		return grantky;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}
}
