/*
 * Declares the file-tree service registered under bean id fileService: fetching one entry of a
 * user by parent path, name and flag, listing a folder's children, paged queries, and deleting,
 * moving and renaming entries addressed by parent path and name.
 */
package com.lorbevel.file.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.file.pojo.FilePojo;

import java.util.Map;

public interface IFileService extends IBasicService {
    public static final String BEAN_ID = "fileService";

    public abstract ResultWrapper queryData(Map aParams, int aOffset, int aPageSize);

    public abstract FilePojo getUserFile(String parentPath, String name, String userid, int flag);

    public abstract ResultWrapper getUserChildrenFilesByPath(String path, String userid, int flag);

    public abstract ResultWrapper queryAllMyFiles(Map aParams, int aOffset, int aPageSize);

    public abstract void deleteByPath(String uid, String[] paths);

    public abstract void move(String uid, String sourceName, String sourceParentPath, int sourceIndex, String toParentPath, int toIndex);

    public abstract void modifyName(String uid, String oldName, String newName, String parentPath);

}
