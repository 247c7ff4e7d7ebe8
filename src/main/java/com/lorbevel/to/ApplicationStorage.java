/*
 * Holds application-wide static state: a list of logged-in session users guarded by synchronized
 * methods, and a one-shot object store keyed by generated ids. store saves an object under a new
 * id and getObject removes it, so each id can be redeemed once. init only sets the private license
 * flag.
 */
package com.lorbevel.to;

import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.util.UUID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationStorage {

  
  private static boolean licenseValid=false;
  
  private static List<SessionUserHolder> userList = new ArrayList<SessionUserHolder>();

  public static synchronized void addUser(SessionUserHolder user) {

    userList.add(user);
  }

  public static synchronized List getUserList() {

    // Returns a copy, so callers can iterate without holding the class lock.
    return new ArrayList<SessionUserHolder>(userList);
  }

  public static int getOnlineUserNum() {

    return userList.size();
  }

  /**
   * Counts distinct non-null login IPs; users with IPs A, A and none give 1.
   */
  public static synchronized int getOnlineIpNum() {

    int num = 0;
    List ips = new ArrayList();
    for (int i = 0; i < userList.size(); i++) {

      if (userList.get(i).getLoginIp() == null) {

        continue;
      }
      else {

        if (!ips.contains(userList.get(i).getLoginIp())) {

          ips.add(userList.get(i).getLoginIp());
        }

      }
    }
    return ips.size();
  }

  public static void setUserList(List userList) {

    ApplicationStorage.userList = userList;
  }

  public static synchronized void removeUser(SessionUserHolder user) {

    userList.remove(user);

  }

  private static Map<String, Object> storage = new HashMap<String, Object>();

  public static void init(){
    
    licenseValid=true;
    
  }
  
  // 将某个内存数据存放在成员对象了.
  public static synchronized String store(Object object) {

    String id = UUID.generate();
    storage.put(id, object);
    return id;
  }

  public static synchronized Object getObject(String id) {

    return storage.remove(id);
  }
}
