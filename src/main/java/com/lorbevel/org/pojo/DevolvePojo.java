/*
 * Pairs a source staff member and position with a target staff member and position, along with a
 * sequence number, status, creator and modifier audit fields, a deletion flag, and a start and end
 * time. Every value except the sequence number is a String, including all times, so no date
 * parsing or format checking happens here. Each getter returns exactly what its setter last
 * stored, or null if it was never set.
 */
package com.lorbevel.org.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

public class DevolvePojo extends BasicPojo{

	private String poid;
	
	private String fromstaffid;
	
	private String tostaffid;
	
	private String frompositionid;
	
	private String topositionid;
	
	/**
	 * A boxed Long, so it is null until set, and unboxing a value that was never set throws
	 * NullPointerException.
	 */
	private Long sequencenumber;
	
	/**
	 * Status is free text, and no allowed values are enforced here.
	 */
	private String status;
	
	private String creatorid;
	
	/**
	 * Times are kept as text, so ordering or comparing two records depends on callers writing the
	 * same format.
	 */
	private String createdtime;
	
	private String lastmodifierid;
	
	private String lastmodifiedtime;
	
	/**
	 * Any string is accepted as the deletion flag; what counts as deleted is decided outside this
	 * class.
	 */
	private String delflag;
	
	private String starttime;
	
	private String endtime;

	public String getPoid() {
		return poid;
	}

	/**
	 * The parameter is named id but is stored in poid, which getPoid returns.
	 */
	public void setPoid(String id) {
		this.poid = id;
	}

	public String getFromstaffid() {
		return fromstaffid;
	}

	public void setFromstaffid(String fromstaffid) {
		this.fromstaffid = fromstaffid;
	}

	public String getTostaffid() {
		return tostaffid;
	}

	public void setTostaffid(String tostaffid) {
		this.tostaffid = tostaffid;
	}

	public String getFrompositionid() {
		return frompositionid;
	}

	public void setFrompositionid(String frompositionid) {
		this.frompositionid = frompositionid;
	}

	public String getTopositionid() {
		return topositionid;
	}

	public void setTopositionid(String topositionid) {
		this.topositionid = topositionid;
	}

	public Long getSequencenumber() {
		return sequencenumber;
	}

	public void setSequencenumber(Long sequencenumber) {
		this.sequencenumber = sequencenumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreatorid() {
		return creatorid;
	}

	public void setCreatorid(String creatorid) {
		this.creatorid = creatorid;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

	public String getLastmodifierid() {
		return lastmodifierid;
	}

	public void setLastmodifierid(String lastmodifierid) {
		this.lastmodifierid = lastmodifierid;
	}

	public String getLastmodifiedtime() {
		return lastmodifiedtime;
	}

	public void setLastmodifiedtime(String lastmodifiedtime) {
		this.lastmodifiedtime = lastmodifiedtime;
	}

	public String getDelflag() {
		return delflag;
	}

	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	
}
