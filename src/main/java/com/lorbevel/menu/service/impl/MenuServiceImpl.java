/*
 * Implements the menu service on top of BasicServiceImpl. Each lookup passes one named iBatis
 * statement and its single parameter to find_iBatis and returns the resulting list. The batch
 * commits loop over beans supplied by the caller and call the inherited saveOrUpdate, add, update
 * and delete methods. No state is held between calls.
 */
package com.lorbevel.menu.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.menu.pojo.MenuPojo;
import com.lorbevel.menu.service.IMenuService;
import com.lorbevel.util.UUID;

import java.util.Iterator;
import java.util.List;

public class MenuServiceImpl extends BasicServiceImpl implements IMenuService {
    /**
     * Returns the given list itself, unchanged, including null.
     */
    public List doFilter(List menus) {

        return menus;
    }

    /**
     * Uses a statement in the web namespace, unlike the menu-namespace lookups below; returns the
     * first row when several match, and null when the result is null or empty.
     */
    public MenuPojo getMenuByMenuCode(String menuCode) throws ServiceException {
        List l = this.find_iBatis("web.getMenuByMenuCode", menuCode);
        if (l != null && l.size() > 0) {
            return (MenuPojo)l.get(0);
        } else {
            return null;
        }
    }

    /**
     * Null lists are skipped and inserts run before updates, then deletes. Each inserted bean gets
     * a fresh menuky and menuCode, overwriting whatever the caller set. Inserts go through
     * saveOrUpdate. delBeans holds the menukys to delete, separated by commas.
     */
    public void batchCommit(List insertBeans, List updateBeans, String delBeans) throws
            ServiceException {
        if (insertBeans != null) {
            Iterator it = insertBeans.iterator();
            while (it.hasNext()) {
                MenuPojo menu = (MenuPojo)it.next();
                menu.setMenuky(UUID.generate());
                menu.setMenuCode(UUID.generate());
                this.saveOrUpdate(menu);
            }
        }
        if (updateBeans != null) {
            Iterator it = updateBeans.iterator();
            while (it.hasNext()) {
                MenuPojo menu = (MenuPojo)it.next();
                this.update(menu);
            }
        }
        // An empty string deletes nothing. Splitting "a,,b" yields three keys, the middle one
        // empty, and that empty key is still passed to delete; a trailing comma adds no key
        // because split drops trailing empty strings.
        if (delBeans != null && !"".equals(delBeans)) {
            String[] menukys = delBeans.split(",");
            for (int i = 0; i < menukys.length; i++) {
                // A fresh bean carrying only menuky is all that delete is given here.
                MenuPojo menu = new MenuPojo();
                menu.setMenuky(menukys[i]);
                this.delete(menu);
            }
        }
    }

    /**
     * Unlike the String overload, only menuky is regenerated and menuCode is kept, inserts use add
     * rather than saveOrUpdate, and deletes take whole MenuPojo objects. Inserts still run before
     * updates, then deletes, and null lists are skipped.
     */
    public void batchCommit(List insertBeans, List updateBeans, List delBeans) throws
            ServiceException {
        if (insertBeans != null) {
            Iterator it = insertBeans.iterator();
            while (it.hasNext()) {
                MenuPojo menu = (MenuPojo)it.next();
                menu.setMenuky(UUID.generate());
                this.add(menu);
            }
        }
        if (updateBeans != null) {
            Iterator it = updateBeans.iterator();
            while (it.hasNext()) {
                MenuPojo menu = (MenuPojo)it.next();
                this.update(menu);
            }
        }
        if (delBeans != null) {
            Iterator it = delBeans.iterator();
            while (it.hasNext()) {
                MenuPojo menu = (MenuPojo)it.next();
                this.delete(menu);
            }
        }
    }

    public void batchCommit(MenuPojo menu, List insertBeans, List updateBeans, String delBeans) throws
            ServiceException {

    }

    public List getNotRelatedUrlsByMenuCode(MenuPojo menu) throws ServiceException {
        return null;
    }

    public List getAllMenus() throws ServiceException {
        // Passes an empty string as the statement parameter.
        return this.find_iBatis("menu.getAllMenus", "");
    }

    /**
     * The argument, named menuky here and parentCode in the interface, is passed straight to the
     * getMenuByParentCode statement.
     */
    public List getMenuListByParent(String menuky) throws ServiceException {
        return this.find_iBatis("menu.getMenuByParentCode", menuky);
    }

    public List getMenuByRoot() throws ServiceException {
        return this.find_iBatis("menu.getMenuByRoot", "");
    }

    public List getMenuListByStaff(String staffid) throws ServiceException {
        return this.find_iBatis("menu.getMenuListByStaff", staffid);
    }
    public List getPublicMenu(String positionid) throws ServiceException{
    	
    	return this.find_iBatis("menu.getPublicMenu",positionid);
    }
}
