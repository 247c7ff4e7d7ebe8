/*
 * Bean for a code type: key, code, name, description, and visible and deleted flags held as plain
 * strings. getObjectId exposes the type code, and toString shows the code and name.
 */
package com.lorbevel.basic.pojo;

public class CodeTypePojo extends BasicPojo {

  private static final long serialVersionUID = -2875753037226537255L;

  private String codetypeky; // 主键
  private String codetypeCode; // 编码类型代码
  private String codetypeName; // 编码类型值
  private String codetypeDesc; // 编码类型说明
  /**
   * Both flags stay null until set, and nothing in this class reads or checks their contents.
   */
  private String visibleflag;
  private String delflag;

  public CodeTypePojo() {
  }

  /**
   * @return Returns the visibleflag.
   */
  public String getVisibleflag() {
    return visibleflag;
  }

  public void setVisibleflag(String visibleflag) {
    this.visibleflag = visibleflag;
  }

  /**
   * @return Returns the delflag.
   */
  public String getDelflag() {
    return delflag;
  }

  public void setDelflag(String delflag) {
    this.delflag = delflag;
  }

  /**
   * 获取主键
   */
  public String getCodetypeky() {
    return codetypeky;
  }

  /**
   * 设置主键
   * 
   * @param codetypekyNew
   */
  public void setCodetypeky(String codetypekyNew) {
    codetypeky = codetypekyNew;
  }

  /**
   * For example, code SEX with name Gender prints [codeType=SEX],[codeTypeValue=Gender].
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[codeType=").append(getCodetypeCode()).append("],[codeTypeValue=").append(getCodetypeName()).append("]");
    return sb.toString();
  }

  /**
   * 可定制代码类型
   * 
   * @return Returns the codetypeCode.
   */
  public String getCodetypeCode() {
    return codetypeCode;
  }

  public void setCodetypeCode(String codetypeCode) {
    this.codetypeCode = codetypeCode;
  }

  /**
   * 编码类型值
   * 
   * @return Returns the codetypeName.
   */
  public String getCodetypeName() {
    return codetypeName;
  }

  public void setCodetypeName(String codetypeName) {
    this.codetypeName = codetypeName;
  }

  /**
   * 编码类型描述
   * 
   * @return Returns the codetypeDesc.
   */
  public String getCodetypeDesc() {
    return codetypeDesc;
  }

  public void setCodetypeDesc(String codetypeDesc) {
    this.codetypeDesc = codetypeDesc;
  }

  /**
   * The id is the code, not the key codetypeky, the same choice CodeInfoPojo makes for its
   * entries.
   */
  public String getObjectId() {
    return codetypeCode;
  }

}
