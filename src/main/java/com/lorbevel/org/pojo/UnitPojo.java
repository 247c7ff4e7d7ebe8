/*
 * Mutable organization-unit record on top of BasicPojo, keyed by unitid, which getObjectId
 * returns. It places a unit in the tree in two ways: superUnit links to the parent object, while
 * treePath, treeLevel and treeSeq store position data as strings. It also holds a second UnitPojo
 * reference in ownerUnit, contact details, and validity start and end as strings. It has creation
 * audit fields but no last-modified pair.
 */
package com.lorbevel.org.pojo;

import com.lorbevel.basic.pojo.BasicPojo;
import java.util.Date;

/**
 * 组织单元（部门），superUnit为上级单元，ownerUnit为所属单位
 */
public class UnitPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String unitid;
	private String unitCode;
	private String unitName;
	/**
	 * superUnit and ownerUnit hold objects of this same class, so a graph of units can reach
	 * itself. Walking up with getSuperUnit ends only when it reaches a null root and meets no
	 * cycle.
	 */
	private UnitPojo superUnit;
	private UnitPojo ownerUnit;
	/**
	 * kind holds an OrgtypePojo code string rather than a reference, so a type's name and icon are
	 * found by looking up that code.
	 */
	private String kind;
	private String bizType;
	private String unitLevel;
	private String status;
	private String delFlag;
	private String address;
	private String areaCode;
	private String contactor;
	private String email;
	private String telephone;
	private String remark;
	/**
	 * indexNo is a boxed Integer, so sorting units by it has to handle null for units where it was
	 * never set.
	 */
	private Integer indexNo;
	/**
	 * The tree fields are strings, so comparing levels or sequence numbers as text puts "10"
	 * before "9"; numeric order needs parsing first.
	 */
	private String treePath;
	private String treeLevel;
	private String treeSeq;
	private String treeType;
	private String isSyn;
	private String serverId;
	/**
	 * The validity bounds are strings with no parsing here, so their format and ordering depend on
	 * whoever writes them.
	 */
	private String effStartTime;
	private String effEndTime;
	private String createdId;
	private Date createdTime;

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public UnitPojo getSuperUnit() {
		return superUnit;
	}

	public void setSuperUnit(UnitPojo superUnit) {
		this.superUnit = superUnit;
	}

	public UnitPojo getOwnerUnit() {
		return ownerUnit;
	}

	public void setOwnerUnit(UnitPojo ownerUnit) {
		this.ownerUnit = ownerUnit;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getUnitLevel() {
		return unitLevel;
	}

	public void setUnitLevel(String unitLevel) {
		this.unitLevel = unitLevel;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getContactor() {
		return contactor;
	}

	public void setContactor(String contactor) {
		this.contactor = contactor;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getIndexNo() {
		return indexNo;
	}

	public void setIndexNo(Integer indexNo) {
		this.indexNo = indexNo;
	}

	public String getTreePath() {
		return treePath;
	}

	public void setTreePath(String treePath) {
		this.treePath = treePath;
	}

	public String getTreeLevel() {
		return treeLevel;
	}

	public void setTreeLevel(String treeLevel) {
		this.treeLevel = treeLevel;
	}

	public String getTreeSeq() {
		return treeSeq;
	}

	public void setTreeSeq(String treeSeq) {
		this.treeSeq = treeSeq;
	}

	public String getTreeType() {
		return treeType;
	}

	public void setTreeType(String treeType) {
		this.treeType = treeType;
	}

	public String getIsSyn() {
		return isSyn;
	}

	public void setIsSyn(String isSyn) {
		this.isSyn = isSyn;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getEffStartTime() {
		return effStartTime;
	}

	public void setEffStartTime(String effStartTime) {
		this.effStartTime = effStartTime;
	}

	public String getEffEndTime() {
		return effEndTime;
	}

	public void setEffEndTime(String effEndTime) {
		this.effEndTime = effEndTime;
	}

	public String getCreatedId() {
		return createdId;
	}

	public void setCreatedId(String createdId) {
		this.createdId = createdId;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	@Override
	public String getObjectId() {
		return unitid;
	}
}
