/*
 * Bean that pairs a table identifier with a key value and a record state. getObjectId is not
 * overridden, so it stays null.
 */
package com.lorbevel.basic.pojo;

/**
 * 作为id键值的序列产生器
 */
public class KeyGeneratePojo extends BasicPojo {

  private static final long serialVersionUID = 1L;
  private Long objectLongId;
  private Long keyValue;
  /**
   * A primitive int, so it reads 0 until set, while both Long fields read null.
   */
  private int recordState;

  /**
   * 键值
   * 
   * @return
   */
  public Long getKeyValue() {
    return keyValue;
  }

  public void setKeyValue(Long keyValue) {
    this.keyValue = keyValue;
  }

  /**
   * 记录状态
   * 
   * @return
   */
  public int getRecordState() {
    return recordState;
  }

  public void setRecordState(int recordState) {
    this.recordState = recordState;
  }

  /**
   * Table Identifier.
   */
  public Long getObjectLongId() {
    return objectLongId;
  }

  public void setObjectLongId(Long objectLongId) {
    this.objectLongId = objectLongId;
  }

}
