/*
 * Runtime exception for a view whose id already exists; the message is built from the view's id
 * when it is requested.
 */
package com.lorbevel.tag.exception;

import com.lorbevel.view.AbstractView;

public class IdExistException extends RuntimeException {

  private AbstractView view;

  public IdExistException(AbstractView view) {

    this.view = view;
  }

  public String getMessage() {

    return "id:" + view.getId() + "已经存在!";
  }

}
