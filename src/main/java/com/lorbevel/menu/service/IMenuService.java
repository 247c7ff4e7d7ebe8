/*
 * Declares the menu operations that callers use: listing menus in full, by parent, from the root,
 * by staff and by position, looking one up by code, and batch commits that apply inserts, updates
 * and deletes in one call.
 */
package com.lorbevel.menu.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.menu.pojo.MenuPojo;

import java.util.List;

public interface IMenuService extends IBasicService {
    /**
     * Bean name string for this service.
     */
    public static final String BEAN_ID = "menuService";

    public List getAllMenus() throws ServiceException;

    public List getMenuListByParent(String parentCode) throws ServiceException;

    public List getMenuByRoot() throws ServiceException;

    public MenuPojo getMenuByMenuCode(String menuCode) throws ServiceException;

    public void batchCommit(List insertBeans, List updateBeans, String delBeans)
            throws ServiceException;

    public void batchCommit(MenuPojo menu, List insertBeans, List updateBeans, String delBeans)
            throws ServiceException;

    public void batchCommit(List insertBeans, List updateBeans, List delBeans)
            throws ServiceException;

    public List getNotRelatedUrlsByMenuCode(MenuPojo menu) throws ServiceException;

    public List getMenuListByStaff(String staffid) throws ServiceException;

    public List getPublicMenu(String positionid) throws ServiceException;
}
