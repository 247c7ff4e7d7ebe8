/*
 * Looks up a user's desktop definition with an HQL query over SelfDefinePojo. The query matches
 * the given userId where file is null, the result is paged from offset 0, and the first row is
 * returned, or null when none match.
 */
package com.lorbevel.selfDefine.service.impl;

import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.selfDefine.pojo.SelfDefinePojo;
import com.lorbevel.selfDefine.service.ISelfDefineService;

public class SelfDefineServiceImpl extends BasicServiceImpl implements ISelfDefineService{

    /**
     * 根据用户Id获取桌面默认定义
     */
    public SelfDefinePojo getDesktopDefine(String uid) {
        StringBuffer hql = new StringBuffer();
        hql.append("from SelfDefinePojo  where  ");
        hql.append("  userId='"+uid+"' and file is null");

        HqlWrapper wrapper=new HqlWrapper();
        ResultWrapper result=query(hql.toString(),wrapper,0,-1);
        // When several rows match, only the first is used; the query sets no ordering.
        if(result.getResult().size()==0){
            return  null;
        }else{
            return (SelfDefinePojo)result.getResult().get(0);
        }
    }

}
