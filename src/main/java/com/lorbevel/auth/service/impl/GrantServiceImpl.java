/*
 * Stores and reads grants, each linking a principal object to a resource object by object id and
 * runtime class name, through named iBatis statements in the auth namespace. batchCommit builds a
 * GrantPojo per insert bean, skips it when existSameGrant finds a match, then deletes by principal
 * and resource keys. getGrants builds a parameter map for a paged query, and getGrantsByPrincipal
 * turns those grants back into resource objects through get.
 */
package com.lorbevel.auth.service.impl;

import com.lorbevel.auth.service.IGrantService;
import com.lorbevel.basic.pojo.BasicPojo;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.org.pojo.ChannelPojo;
import com.lorbevel.org.pojo.GrantPojo;
import com.lorbevel.org.pojo.StaffPojo;
import com.lorbevel.org.service.IPositionService;
import com.lorbevel.util.UUID;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GrantServiceImpl extends BasicServiceImpl implements IGrantService 
{
    /**
     * The principal must not be null: its object id and class name are read for every insert and
     * again for the delete map, even when both lists are null. A bean in both lists is inserted
     * first and then passed to the delete.
     */
    public void batchCommit(BasicPojo principal, List insertBeans, List deleteBeans)throws ServiceException
    {
        if(insertBeans != null){

            // Each element must be a BasicPojo; a new grant key is generated before the duplicate
            // check, so a skipped grant simply discards its key.
            for(Iterator it = insertBeans.iterator(); it.hasNext();){
                GrantPojo grant = new GrantPojo();
                grant.setGrantky(UUID.generate());
                grant.setPrincipal(principal);
                grant.setPrincipalCode(principal.getObjectId());
                // Both sides are recorded by getObjectId and by runtime class name, the same pair
                // the delete and lookup maps use.
                grant.setPrincipalType(principal.getClass().getName());
                
                BasicPojo vo = (BasicPojo)it.next();

                grant.setResource(vo);
                grant.setResourceCode(vo.getObjectId());
                grant.setResourceType(vo.getClass().getName());

                if(!existSameGrant(grant)){   //如果格兰特不存在才添加

                    grant.setDelFlag("n");
                    grant.setCreatedTime(new Date());
                    add(grant);
                }
            }
        }
        // One map serves every delete: the principal keys are set once and the two resource keys
        // are overwritten per bean, so each statement sees only the current bean's resource.
        Map m = new HashMap();
        m.put("principalCode", principal.getObjectId());
        m.put("principalType", principal.getClass().getName());
        if(deleteBeans != null){
            for(Iterator it = deleteBeans.iterator(); it.hasNext();){

                BasicPojo vo = (BasicPojo)it.next();

                m.put("resourceCode", vo.getObjectId());
                m.put("resourceType", vo.getClass().getName());
                delete_iBatis("auth.delGrants", new Object[]{m});
            }
        }
    }

    /**
     * True only when auth.findSameGrant returns a non-empty list whose first element, which must
     * be an Integer count, is above zero; a null or empty result counts as no match.
     */
    private boolean existSameGrant(GrantPojo grant)throws ServiceException{

        List l = find_iBatis("auth.findSameGrant", grant);

        if(l != null && l.size() >0){
            if(((Integer)l.get(0)).intValue() > 0) return true;
            else return false;
        }
        else return false;
    }

    /**
     * Each non-null argument adds keys, and an instance overrides its class, so with principalType
     * X and a principal of class Y the map holds Y's name. The channel goes in under the key
     * channel, and with every argument null the empty map is passed as is.
     */
    public void deleteGrants(final Class principalType, final BasicPojo principal, final Class resourceType, final BasicPojo resource, final ChannelPojo channel) throws ServiceException {
		Map m = new HashMap();
        if(principalType !=null){
            m.put("principalType", principalType.getName());
        }
        if(principal !=null){
            m.put("principalCode", principal.getObjectId());
            m.put("principalType", principal.getClass().getName());               
        }
        if(resourceType !=null){
            m.put("resourceType", resourceType.getName());            
        }
        if(resource !=null){
            m.put("resourceCode", resource.getObjectId());
            m.put("resourceType", resource.getClass().getName());            
        }
        if(channel !=null){
            m.put("channel", channel.getChannelCode());
        }
        delete_iBatis("auth.delGrants", new Object[]{m});
	}

    public int getAllGrantCountByStaff(StaffPojo staff, Class resourceClass, ChannelPojo channel, Date date) throws ServiceException {
        return 0;
    }

    public int getAllGrantedStaffCountByResource(BasicPojo resource, ChannelPojo channel) throws ServiceException {
        return 0;
    }

    public List getAllGrantedStaffsByResource(BasicPojo resource, ChannelPojo channel, int offset, int pageSize) throws ServiceException {
        return null;
    }

    public List getAllGrants(int offset, int pageSize) throws ServiceException {
        return null;
    }

    public List getAllGrantsByStaff(StaffPojo staff, Class resourceClass, ChannelPojo channel, Date date, int offset, int pageSize) throws ServiceException {
        return null;
    }

    public List getAllGrantsByStaff(StaffPojo staff, Class resourceClass, ChannelPojo channel, Date date) throws ServiceException {
        return null;
    }

    public int getAllGrantsCount() throws ServiceException {
        return 0;
    }

    public List getAllGrantsWithRelatedResourceByStaff(StaffPojo staff, ChannelPojo channel, Date date) throws ServiceException {
        return null;
    }

    public List getFunctionList(String username) throws ServiceException {
        return null;
    }

    public int getGrantCount(Class principalClass, BasicPojo principal, Class resourceClass, BasicPojo resource, ChannelPojo channel, Date date) throws ServiceException {
        return 0;
    }

    public int getGrantCountByPrincipal(BasicPojo principal, Class resourceClass, ChannelPojo channel, Date date) throws ServiceException {
        return 0;
    }

    /**
     * An instance takes precedence over its class through the else-if, so passing both sets the
     * type from the instance and adds its object id; with both null that side adds no key. The
     * channel goes in as channelCode, and offset and pageSize go straight to the paged find.
     */
    public List getGrants(Class principalClass, BasicPojo principal, Class resourceClass, BasicPojo resource, ChannelPojo channel, Date date, int offset, int pageSize) throws ServiceException {
        Map params = new HashMap();

        if(principal !=null){
            params.put("principalType", principal.getClass().getName());
            params.put("principalCode", principal.getObjectId());
        }
        else if(principalClass !=null){
            params.put("principalType", principalClass.getName());
        }

        if(resource !=null){
            params.put("resourceType", resource.getClass().getName());
            params.put("resourceCode", resource.getObjectId());
        }
        else if(resourceClass !=null){
            params.put("resourceType", resourceClass.getName());
        }

        if(channel !=null){
            params.put("channelCode", channel.getChannelCode());
        }
        return find_iBatis("auth.getGrants", params, offset, pageSize);
    }

    /**
     * The principal must not be null, since its class is read, and the resource side filters by
     * type only. Each grant's resourceCode is loaded with get, using resourceClass when given and
     * otherwise the class named by the grant's resourceType. Lookups that return null are dropped,
     * so the list can be shorter than pageSize.
     */
    public List getGrantsByPrincipal(BasicPojo principal, Class resourceClass, ChannelPojo channel, Date date, int offset, int pageSize) throws ServiceException {

        List grants = getGrants(principal.getClass(), principal, resourceClass, null, channel, date, offset, pageSize);
        List ret = new ArrayList();
        
		GrantPojo  grant=null;
		for (Iterator it = grants.iterator(); it.hasNext();) {
            grant = (GrantPojo) it.next();
            
            if (resourceClass == null) {
                try {
                    Object o = get(Class.forName(grant.getResourceType()), grant.getResourceCode());
                    if (o != null)
                        ret.add(o);
                } catch  (ClassNotFoundException e) {
                    // grants whose resource class cannot be loaded are skipped
                }
            } else {
                Object o = get(resourceClass, grant.getResourceCode());
                if (o != null)
                    ret.add(o);
            }
        }

        return ret;
    }

    public List getGrantsByPrincipal(BasicPojo principal, Class resourceClass, ChannelPojo channel, Date date) throws ServiceException {
        return null;
    }

    public List getMenuCodeList(String username) throws ServiceException {
        return null;
    }

    public int getPrincipalGrantCountByResource(BasicPojo resource, ChannelPojo channel) throws ServiceException {
        return 0;
    }

    public List getPrincipalGrantsByResource(BasicPojo resource, ChannelPojo channel, int offset, int pageSize) throws ServiceException {
        return null;
    }

    public List getUrlList(String username) throws ServiceException {
        return null;
    }
	
	/**
	 * Looks up the positionService bean on every call and returns its isHasAdminPosition answer
	 * for the username.
	 */
	public boolean isAdmin(String username)throws ServiceException{
		IPositionService positionService=(IPositionService)getBean("positionService");
		return positionService.isHasAdminPosition(username);
	}
}
