/*
 * Bean for one code entry of a code type, placed in a tree through parent code, root code, level
 * and full path. Besides the plain codes, it can also hold the related CodeTypePojo and parent
 * CodeInfoPojo objects. getObjectId overrides the base class to expose codeinfoCode as the object
 * id.
 */
package com.lorbevel.basic.pojo;

public class CodeInfoPojo extends BasicPojo {

  /**
   * Fixed, so that serialized instances still read back after compatible changes to the class.
   * Changing the value makes earlier serialized forms fail to deserialize.
   */
  private static final long serialVersionUID = -3480239512088434818L;
  private String codeinfoky;
  private String codeinfoCode;
  private String codeinfoValue;
  private String codeinfoDesc;
  private String locale;
  /**
   * Boxed, so it is null until set, unlike an int that would default to 0.
   */
  private Integer indexNo;
  /**
   * Kept separately from codeTypeVO. No setter here keeps the string and the object in step.
   */
  private String codetypeCode;
  private String delflag;
  private String visibleflag;
  private String rootCode;
  private String parentCode;
  /**
   * Boxed like indexNo, so a missing level stays null instead of 0.
   */
  private Integer codelevel;
  private String fullpath;
  private String ext1;
  /**
   * Held apart from parentCode. Setting one leaves the other unchanged.
   */
  private CodeInfoPojo parentCodeInfoVO;
  private CodeTypePojo codeTypeVO;

  /**
   * Only the code and the value are shown. For example, code M with value Male prints
   * [codeInfo=M],[codeName=Male], and an unset field prints as null.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[codeInfo=").append(getCodeinfoCode()).append("],[codeName=").append(getCodeinfoValue()).append("]");
    return sb.toString();
  }

  public CodeTypePojo getCodeTypeVO() {
    return codeTypeVO;
  }

  public void setCodeTypeVO(CodeTypePojo codeTypeVO) {
    this.codeTypeVO = codeTypeVO;
  }

  /**
   * 主键
   * 
   * @return Returns the codeinfoky.
   */
  public String getCodeinfoky() {
    return codeinfoky;
  }

  public void setCodeinfoky(String codeinfoky) {
    this.codeinfoky = codeinfoky;
  }

  /**
   * 编码类型代码
   * 
   * @return Returns the codeinfoCode.
   */
  public String getCodeinfoCode() {
    return codeinfoCode;
  }

  public void setCodeinfoCode(String codeinfoCode) {
    this.codeinfoCode = codeinfoCode;
  }

  /**
   * 编码类型值
   * 
   * @return Returns the codeinfoValue.
   */
  public String getCodeinfoValue() {
    return codeinfoValue;
  }

  public void setCodeinfoValue(String codeinfoValue) {
    this.codeinfoValue = codeinfoValue;
  }

  /**
   * 语言
   * 
   * @return Returns the locale.
   */
  public String getLocale() {
    return locale;
  }

  public void setLocale(String locale) {
    this.locale = locale;
  }

  /**
   * 编码排序编号
   * 
   * @return Returns the indexNo.
   */
  public Integer getIndexNo() {
    return indexNo;
  }

  public void setIndexNo(Integer indexNo) {
    this.indexNo = indexNo;
  }

  /**
   * 编码描述
   * 
   * @return Returns the codeinfoDesc.
   */
  public String getCodeinfoDesc() {
    return codeinfoDesc;
  }

  public void setCodeinfoDesc(String codeinfoDesc) {
    this.codeinfoDesc = codeinfoDesc;
  }

  /**
   * The id is the code, not the key codeinfoky. So two entries with the same code under different
   * types return equal ids.
   */
  public String getObjectId() {
    return codeinfoCode;
  }

  /**
   * 所属编码类型
   * 
   * @return
   */
  public String getCodetypeCode() {
    return codetypeCode;
  }

  public void setCodetypeCode(String codetypeCode) {
    this.codetypeCode = codetypeCode;
  }

  /**
   * 删除标志<br>
   * 
   * @return Returns the delflag.
   */
  public String getDelflag() {
    return delflag;
  }

  public void setDelflag(String delflag) {
    this.delflag = delflag;
  }

  /**
   * 是否可见<br>
   * 
   * @return Returns the visibleflag.
   */
  public String getVisibleflag() {
    return visibleflag;
  }

  public void setVisibleflag(String visibleflag) {
    this.visibleflag = visibleflag;
  }

  /**
   * 根编码类型代码
   * 
   * @return Returns the rootCode.
   */
  public String getRootCode() {
    return rootCode;
  }

  public void setRootCode(String rootCode) {
    this.rootCode = rootCode;
  }

  /**
   * 父节点编码
   * 
   * @return Returns the parentCode.
   */
  public String getParentCode() {
    return parentCode;
  }

  public void setParentCode(String parentCode) {
    this.parentCode = parentCode;
  }

  /**
   * 所在树形结构的层次
   * 
   * @return Returns the codelevel.
   */
  public Integer getCodelevel() {
    return codelevel;
  }

  public void setCodelevel(Integer codelevel) {
    this.codelevel = codelevel;
  }

  /**
   * 完整路径
   * 
   * @return Returns the fullpath.
   */
  public String getFullpath() {
    return fullpath;
  }

  public void setFullpath(String fullpath) {
    this.fullpath = fullpath;
  }

  public CodeInfoPojo getParentCodeInfoVO() {
    return parentCodeInfoVO;
  }

  public void setParentCodeInfoVO(CodeInfoPojo parentCodeInfoVO) {
    this.parentCodeInfoVO = parentCodeInfoVO;
  }

  /**
   * 扩展字段
   * 
   * @return
   */
  public String getExt1() {
    return ext1;
  }

  public void setExt1(String ext1) {
    this.ext1 = ext1;
  }

}
