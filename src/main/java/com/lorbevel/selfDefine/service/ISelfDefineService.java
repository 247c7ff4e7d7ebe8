/*
 * Service contract for stored self-definition records. It adds a per-user desktop-definition
 * lookup to the basic service operations.
 */
package com.lorbevel.selfDefine.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.selfDefine.pojo.SelfDefinePojo;

/**
 * 保存用户自定义内容的服务接口
 */
public interface ISelfDefineService extends IBasicService{
    /**
     * SelfDefineAction uses this same id when it calls getBean.
     */
    public final static String BEAN_ID = "selfDefineService";
    /**
     * 获取桌面控制文件定义
     * @param uid
     */
    public SelfDefinePojo getDesktopDefine(String uid);
}
