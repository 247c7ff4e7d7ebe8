/*
 * Declares a service interface that extends IBasicService and adds no operations of its own.
 */
package com.lorbevel.permission.service;

import com.lorbevel.basic.service.IBasicService;

public interface IDataPermissionService extends IBasicService {

}
