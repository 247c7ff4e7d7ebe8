/*
 * Carries one channel record: an internal key, a code, a name, a default playing duration and an
 * interactive flag. Each accessor pair stores and returns its value unchanged, and GrantPojo
 * embeds an instance as its channel.
 */
package com.lorbevel.org.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 通道
 */
public class ChannelPojo extends BasicPojo {

	private static final long serialVersionUID = 5465566326538776710L;
	/**
	 * 系统于内部编码
	 */
	private String channelky;
	/**
	 * 编码
	 */
	private String channelCode;
	/**
	 * 通道名称
	 */
	private String channelName;
	/**
	 * 默认播放时长
	 */
	private Integer defaultDuration;
	/**
	 * 是否可交互
	 */
	private Boolean isInteractive;
	
	public ChannelPojo() {
	}

	public String getChannelky() {
		return channelky;
	}

	public void setChannelky(String channelky) {
		this.channelky = channelky;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	
	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	
	public Integer getDefaultDuration() {
		return defaultDuration;
	}

	/**
	 * The duration is a boxed Integer, so it stays null until set, and callers must check for null
	 * before unboxing it.
	 */
	public void setDefaultDuration(Integer defaultDuration) {
		this.defaultDuration = defaultDuration;
	}

	public Boolean getIsInteractive() {
		return isInteractive;
	}

	/**
	 * A Boolean wrapper allows three states: true, false, and null when the flag was never set.
	 */
	public void setIsInteractive(Boolean isInteractive) {
		this.isInteractive = isInteractive;
	}
	
	@Override
	public String toString() {
		// The label is a fixed prefix plus the channel name. A null name is concatenated as the
		// text "null" rather than causing a failure.
		return "通道 " + getChannelName();
	}

	/**
	 * The identity is channelCode, not channelky, so two instances with the same code report the
	 * same object id.
	 */
	public String getObjectId() {
		return channelCode;
	}
}
