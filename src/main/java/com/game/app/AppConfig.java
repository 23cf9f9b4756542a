/*
 * Loads device and distribution settings into static fields at startup. It reads the telephony
 * device id and line number, then the sp_* attributes of the first sp_config element in the
 * bundled config.xml asset. WxActivity.initServices calls it right after setting the default
 * server, so a non-empty sp_sev_url replaces that default.
 */
package com.game.app;

import android.app.Activity;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import engine.core.net.ServerConfig;

public abstract class AppConfig {
  public static String spName;
  public static String spId;
  public static String spUrl;
  public static String spDialog;
  public static String spSevUrl;
  public static String deviceId;
  public static String phoneNumber;
  public static short designWidth = 800;
  public static short designHeight = 480;
  public static byte frameRate = 50;

  public static void loadConfig(Activity activity) {
    TelephonyManager tm = (TelephonyManager)activity.getSystemService("phone");
    deviceId = tm.getDeviceId();
    phoneNumber = tm.getLine1Number();
    InputStream in = AssetLoader.open("config.xml");
    if(in != null) {
      try {
        // Any failure while parsing or reading attributes goes to the catch below, where it is
        // only printed. Fields assigned before the failure keep their new values, and the rest
        // stay as they were.
        Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        NodeList nodes = e.getElementsByTagName("sp_config");
        if(nodes != null) {
          Element spe = (Element)nodes.item(0);
          spName = spe.getAttribute("sp_name");
          spId = spe.getAttribute("sp_id");
          spUrl = spe.getAttribute("sp_url");
          spDialog = spe.getAttribute("sp_dialog");
          spSevUrl = spe.getAttribute("sp_sev_url");
          if(spSevUrl != null && spSevUrl.length() > 0) {
            ServerConfig.getInstance().setServer(spSevUrl);
          }
        }
      } catch (Exception exc) {
        exc.printStackTrace();
      } finally {
        if(in != null) {
          try {
            in.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

      }

    }
  }
}
