/*
 * Reads the User-Agent header to classify the client browser. getBrowser builds a Browser with a
 * name and, when the MSIE marker is present, a version. Each of the other helpers tests for one
 * marker string.
 */
package com.lorbevel.util;

import com.lorbevel.to.Browser;

import javax.servlet.http.HttpServletRequest;

public class BrowserUtil {

  public static Browser getBrowser(HttpServletRequest request) {

    Browser browser = new Browser();
    // A missing User-Agent header is treated as an empty agent, so no browser is detected.
    String agent = request.getHeader("user-agent");
    if (agent == null) {
      agent = "";
    }
    // Later checks overwrite earlier names, so an agent containing both Safari and Chrome ends up
    // as chrome.
    if (agent.indexOf("MSIE") != -1) {
      browser.setName("ie");
      // Takes the text after "MSIE " up to the next semicolon, so "...MSIE 8.0; Windows..." gives
      // 8.0. A non-numeric value throws NumberFormatException.
      String v = agent.substring(agent.indexOf("MSIE") + 5).split(";")[0];
      browser.setVersion(Float.parseFloat(v));
    }
    else if (agent.indexOf("Safari") != -1) {
      browser.setName("safari");
    }
    if (agent.indexOf("Firefox") != -1) {
      browser.setName("firefox");
    }
    if (agent.indexOf("Chrome") != -1) {
      browser.setName("chrome");
    }
    return browser;
  }

  public static boolean ie(HttpServletRequest request) {

    // Unlike getBrowser, these helpers use the header as returned, without replacing a missing one
    // with an empty string.
    String agent = request.getHeader("user-agent");
    if (agent.indexOf("MSIE") != -1) {

      return true;
    }

    return false;
  }

  public static boolean safari(HttpServletRequest request) {

    String agent = request.getHeader("user-agent");
    if (agent.indexOf("Safari") != -1) {

      return true;
    }
    return false;
  }

  public static boolean iphone(HttpServletRequest request) {

    String agent = request.getHeader("user-agent");
    if (agent.indexOf("iPhone") != -1) {

      return true;
    }
    return false;
  }

  public static boolean android(HttpServletRequest request) {

    String agent = request.getHeader("user-agent");
    if (agent.indexOf("Android") != -1) {

      return true;
    }
    return false;
  }

  public static float version(HttpServletRequest request) {

    String agent = request.getHeader("user-agent");
    if (agent.indexOf("MSIE") != -1) {
      float v = Float.parseFloat(agent.substring(agent.indexOf("MSIE") + 5).split(";")[0]);
      return v;
    }
    // -1 marks an agent without the MSIE marker.
    return -1;
  }

}
