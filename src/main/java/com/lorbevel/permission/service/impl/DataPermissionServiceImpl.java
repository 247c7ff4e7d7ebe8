/*
 * An empty implementation that takes all of its behaviour from BasicServiceImpl while satisfying
 * IDataPermissionService.
 */
package com.lorbevel.permission.service.impl;

import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.permission.service.IDataPermissionService;

public class DataPermissionServiceImpl extends BasicServiceImpl implements IDataPermissionService {
}
