/*
 * Keeps a per-user tree of file entries, each with a backslash-separated parent path, a name, a
 * flag and an index that orders siblings. Reads build HQL over FilePojo for the inherited query
 * method, and writes build SQL on table ebc_file for executeSQL or executeSQLS. Move and rename
 * rewrite descendant parent paths through the recursive modifyParentPath, and move and delete
 * shift sibling indexes.
 */
package com.lorbevel.file.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.file.pojo.FilePojo;
import com.lorbevel.file.service.IFileService;
import com.lorbevel.menu.service.IMenuService;
import com.lorbevel.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

public class FileServiceImpl extends BasicServiceImpl implements IFileService{

    private IMenuService menuService;

	/**
     * 获得的值的内容为   menuService
     *
     * @return Returns the menuService.
     */
    public IMenuService getMenuService() {
        return menuService;
    }
    /**
     * 设置值的内容为menuService
     *
     * @param menuService The menuService to set.
     */
    public void setMenuService(IMenuService menuService) {
        this.menuService = menuService;
    }

    /**
     * Doubles each single quote so the value fits a quoted literal, e.g. O'Neil becomes O''Neil;
     * null stays null.
     */
    private static String escapeQuote(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * An empty or null parentPath matches a root entry only by a null parent path. Returns the
     * first row, or null when none match.
     */
    public FilePojo getUserFile(String parentPath, String name, String userid,int flag) {
    	StringBuffer hql = new StringBuffer("select o1 from FilePojo o1  where  ");
		hql.append("  o1.userId='"+escapeQuote(userid)+"'");
		if(CommonUtil.isNullorEmpty(parentPath)){
			hql.append(" and o1.parentPath is null ");
		}else{
			hql.append(" and o1.parentPath='"+escapeQuote(parentPath)+"'");
		}
		hql.append(" and  o1.name='"+escapeQuote(name)+"'");
		hql.append(" and o1.flag= "+flag+"");
		HqlWrapper wrapper = new HqlWrapper();
		ResultWrapper result = this.query(hql.toString(), wrapper, 0, -1);
		if(result.getResult().size()==0){
			return null;
		}
		return (FilePojo)result.getResult().get(0);

    }
    public void deleteByPath(String uid,String[] paths){
    	// Starting with 1=0 lets each path add one OR clause, so a single statement deletes all of
    	// them.
    	StringBuffer sql = new StringBuffer("delete  from ebc_file  where  1= 0 ");
    	List<String> sqls = new ArrayList<String>();
    	for(int i=0;i<paths.length;i++){
    		String path = paths[i];
    		// Split at the last backslash: root\docs\a.txt gives parent root\docs and name a.txt.
    		// A path without a backslash throws StringIndexOutOfBoundsException.
    		String parentPath = paths[i].substring(0,path.lastIndexOf("\\"));
    		String name = paths[i].substring(path.lastIndexOf("\\")+1);
    		sql.append(" or (USER_ID='"+escapeQuote(uid)+"' and PARENTPATH = '"+escapeQuote(parentPath)+"' and NAME='"+escapeQuote(name)+"' )");

    		//删除的时候，其他列重新排序
    		FilePojo file =this.getUserFile(parentPath, name, uid,1);
    		// Only entries found with flag 1 queue a renumbering. Each update uses the index read
    		// before any change, so deleting indexes 2 and 4 of one folder moves index 5 to 3.
    		if(file!=null){
    		String updateIndexSql ="update   ebc_file set INDEXNUM=INDEXNUM-1 where USER_ID='"+escapeQuote(uid)+"' and PARENTPATH='"+escapeQuote(parentPath)+"' and INDEXNUM>"+file.getIndex()+" ";
    		sqls.add(updateIndexSql);
    		}
    	}
    	sqls.add(sql.toString());
    	this.executeSQLS(sqls);

    }

    /**
     * Rewrites parent paths under oldParentPath depth first, and each level runs its own statement
     * at once. Renaming R\A to R\B moves the contents of flag-1 child C from R\A\C to R\B\C, and
     * then rows of any flag directly under R\A get R\B.
     */
    public void modifyParentPath(String uid,String oldParentPath,String newParentPath){
    	List<FilePojo> list = this.getUserChildrenFilesByPath(oldParentPath,uid,1).getResult();
    	for(int i=0;i<list.size();i++){
    		FilePojo file =list.get(i);
    		modifyParentPath(uid,file.getParentPath()+ "\\"+file.getName(),newParentPath+ "\\"+file.getName());
    	}
    	StringBuffer sql = new StringBuffer("update   ebc_file set PARENTPATH= '"+escapeQuote(newParentPath)+"' where USER_ID='"+escapeQuote(uid)+"' and PARENTPATH='"+escapeQuote(oldParentPath)+"'");
        super.executeSQL(sql.toString());
    }
    public void modifyName(String uid,String oldName,String newName,String parentPath){
    	// Descendants move first, while the entry still has its old name; then the entry itself is
    	// renamed.
    	modifyParentPath(uid,parentPath+"\\"+oldName,parentPath+"\\"+newName);
    	StringBuffer sql = new StringBuffer("update   ebc_file set NAME='"+escapeQuote(newName)+"' where USER_ID='"+escapeQuote(uid)+"' and PARENTPATH='"+escapeQuote(parentPath)+"' and NAME='"+escapeQuote(oldName)+"'");
        super.executeSQL(sql.toString());
    }
    /**
     * Example: moving index 2 from X to index 1 in Y turns X's 3 and 4 into 2 and 3, turns Y's 1
     * and 2 into 2 and 3, and puts the entry in Y at index 1.
     */
    public void move(String uid,String sourceName,String sourceParentPath,int sourceIndex,String toParentPath,int toIndex){
    	String sql = "update   ebc_file set PARENTPATH='"+escapeQuote(toParentPath)+"',INDEXNUM="+toIndex+" where USER_ID='"+escapeQuote(uid)+"' and PARENTPATH='"+escapeQuote(sourceParentPath)+"' and NAME='"+escapeQuote(sourceName)+"'";

    	//修改原有的路径上的排序;同级别目录降级
		String updateSourceIndexSql ="update   ebc_file set INDEXNUM=INDEXNUM-1 where USER_ID='"+escapeQuote(uid)+"' and PARENTPATH='"+escapeQuote(sourceParentPath)+"' and INDEXNUM>"+sourceIndex+" ";
		//修改目标路径上的排序；同级别目录顺序
		String toSourceIndexSql ="update   ebc_file set INDEXNUM=INDEXNUM+1 where USER_ID='"+escapeQuote(uid)+"' and PARENTPATH='"+escapeQuote(toParentPath)+"' and INDEXNUM>="+toIndex+" ";

		List sqls= new ArrayList();
		sqls.add(updateSourceIndexSql);
		sqls.add(toSourceIndexSql);
		// The entry's own update runs last, so it ends at toIndex even when source and target are
		// one folder and the shifts changed its index.
		sqls.add(sql);

		this.modifyParentPath(uid, sourceParentPath+"\\"+sourceName, toParentPath+"\\"+sourceName);
		super.executeSQLS(sqls);

    }

    public void copy(String id, String parentid, String userId, int type) throws DataAccessException, ServiceException {
    }

    /**
     * No parentPath means root entries, whose parent path is null or empty. The userId, flag and
     * type filters are skipped when empty, and flag and type are compared unquoted. Results are
     * ordered by index.
     */
    public ResultWrapper queryData(Map aParams, int aOffset, int aPageSize) {
    	StringBuffer hql = new StringBuffer("select o1 from FilePojo o1   ");

		if (!CommonUtil.isNullorEmpty(aParams.get("parentPath"))) {
			hql.append(" where o1.parentPath = '" + aParams.get("parentPath") + "' ");
		}else{
			hql.append(" where (o1.parentPath is null or o1.parentPath ='') ");
		}
		if (!CommonUtil.isNullorEmpty(aParams.get("userId"))) {
			hql.append(" and o1.userId='" + aParams.get("userId")+"'");
		}
		if(!CommonUtil.isNullorEmpty(aParams.get("flag"))){
			hql.append(" and o1.flag= "+aParams.get("flag")+"");
		}
		if(!CommonUtil.isNullorEmpty(aParams.get("type"))){
			hql.append(" and o1.type= "+aParams.get("type")+"");
		}
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.setOrderBy(" o1.index asc");
		return this.query(hql.toString(), wrapper,aOffset, aPageSize);
    }
    public ResultWrapper getUserChildrenFilesByPath(String path, String userid,int flag){
    	StringBuffer hql = new StringBuffer("select o1 from FilePojo o1   ");

		if (!CommonUtil.isNullorEmpty(path)) {
			hql.append(" where o1.parentPath = '" + escapeQuote(path) + "' ");
		}else{
			hql.append(" where (o1.parentPath is null or o1.parentPath ='') ");
		}
		hql.append(" and o1.userId='" + escapeQuote(userid)+"'");
		hql.append(" and o1.flag="+flag);

		HqlWrapper wrapper = new HqlWrapper();
		wrapper.setOrderBy(" o1.index asc");
		return this.query(hql.toString(), wrapper, -1, 0);
    }
    /**
     * Searches every folder of the user. type must be a List; [1, 3] adds and (1=0 or type =1 or
     * type =3 ), while an absent or empty list adds no type filter.
     */
    public ResultWrapper queryAllMyFiles(Map aParams, int aOffset, int aPageSize) {
    	StringBuffer hql =new StringBuffer("from FilePojo where 1=1 ");
    	List types = (List)aParams.get("type");

    	if(types!=null&&types.size()>0){
	    	hql.append(" and (1=0  " );
	    	for(int i=0;i<types.size();i++){
	    		hql.append(" or type ="+types.get(i));

	    	}
	    	hql.append(" )");
    	}

    	 HqlWrapper wrapper = new HqlWrapper();
        if(!CommonUtil.isNullorEmpty(aParams.get("userId"))){
        	hql.append(" and userId = '"+aParams.get("userId").toString().trim()+"'");
        }
        if(!CommonUtil.isNullorEmpty(aParams.get("flag"))){
        	hql.append(" and flag = "+aParams.get("flag"));
        }
        return this.query(hql.toString(),wrapper,aOffset, aPageSize);
    }

}
