/*
 * Turns a downloaded DnsBatch into three lookup maps keyed by DNS name: one chosen IP, a candidate
 * IP list and a backup IP list. Maps are built only for a batch whose operator equals the current
 * NetworkOperator type. Each getter returns data only while the type recorded at build time still
 * equals the current type, so after an operator switch lookups yield null or false until a
 * matching batch is set.
 */
package com.tencent.b.serverlist;

import com.tencent.dns.model.DnsBatch;
import com.tencent.dns.model.DnsInfo;
import com.tencent.util.StringUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

public class ServerListCache {
  //server list model
  private DnsBatch serverList;
  private final int capacity = 100000;
  /**
   * Operator type the current maps were built for; compared on every lookup.
   */
  private int operatorType = 0;

  //assist variables
  private HashMap servers = null;
  /**
   * DNS name to candidate IP list, chosen by location or operator.
   */
  private HashMap urls = null;
  /**
   * DNS name to the list from getIpsByOperatorFirst.
   */
  private HashMap backupUrls = null;

  //GPS location used to pick the nearest servers
  private double latitude;

  /**
   * When either coordinate is 0.0, rebuild picks a random IP instead of asking for the nearest
   * ones.
   */
  private double longitude;

  /**
   * A null batch is ignored, keeping the existing maps.
   */
  public void setServerList(DnsBatch serverList) {
    if (serverList != null) {
      this.serverList = serverList;
      rebuild();
    }
  }

  public boolean hasServer(String dnsName) {
    if (operatorType == NetworkOperator.getOperatorType() && servers != null) {
      // A name whose stored IP is empty counts as absent.
      return servers.containsKey(dnsName) && !StringUtil.isEmpty((String) servers.get(dnsName));
    }
    return false;
  }

  public String getServer(String dnsName) {
    if (operatorType == NetworkOperator.getOperatorType()
        && servers != null) {
      return (String) servers.get(dnsName);
    }
    return null;
  }

  public LinkedList getUrls(String dnsName) {
    if (operatorType == NetworkOperator.getOperatorType() && urls != null) {
      return (LinkedList) urls.get(dnsName);
    }
    return null;
  }

  public LinkedList getBackupUrls(String dnsName) {
    if (operatorType == NetworkOperator.getOperatorType() && backupUrls != null) {
      return (LinkedList) backupUrls.get(dnsName);
    }
    return null;
  }

  /**
   * New maps are filled in temporaries and assigned together at the end, so lookups see either the
   * old maps or the complete new ones.
   */
  private void rebuild() {
    if (serverList != null && serverList.dnsList != null) {
      // A batch for a different operator than the maps were built for drops the old maps first.
      if (serverList.operator != operatorType) {
        clear();
      }
      int operator = NetworkOperator.getOperatorType();
      // A batch whose operator is not the current type builds nothing, leaving the maps as the
      // step above left them.
      if (serverList.operator == operator) {
        HashMap tmpServers = new HashMap();
        HashMap tmpUrls = new HashMap();
        HashMap tmpBackupUrls = new HashMap();
        for (DnsInfo info : (LinkedList<DnsInfo>) serverList.dnsList) {
          String dnsName = info.dnsName;
          // Entries with an empty name or usedIp false are skipped.
          if (!StringUtil.isEmpty(dnsName) && info.usedIp) {

            LinkedList backups = info.getIpsByOperatorFirst(operator);
            String ip = null;
            LinkedList subset = null;

            //nearest IPs when a GPS location is known, else a random one
            if ((latitude == 0.0D) || (longitude == 0.0D)) {
              // Without a location, operator-specific IPs are preferred, falling back to the
              // backup list when none exist.
              subset = info.getIpsByOperator(operator);
              if ((subset == null) || (subset.size() == 0)) {
                subset = backups;
              }
              if ((subset != null) && (subset.size() > 0)) {
                // Picks uniformly, e.g. a list of 3 yields index 0, 1 or 2.
                int index = new Random().nextInt(subset.size());
                ip = (String) subset.get(index);
              }
            } else {
              ip = info.getNearestIp(operator, longitude, latitude);
              subset = info.getNearestIps(operator, longitude, latitude);
            }
            // An entry lacking an IP, candidates or backups is left out, so all three maps share
            // the same keys.
            if ((StringUtil.isEmpty(ip))
                || (subset == null) || (subset.size() == 0)
                || (backups == null) || (backups.size() == 0)) {
              continue;
            }

            tmpServers.put(dnsName, ip);
            tmpUrls.put(dnsName, subset);
            tmpBackupUrls.put(dnsName, backups);
          }
        }
        operatorType = operator;
        servers = tmpServers;
        urls = tmpUrls;
        backupUrls = tmpBackupUrls;
        return;
      }
    } else {
      clear();
    }
  }

  private void clear() {
    servers = null;
    urls = null;
    backupUrls = null;
  }
}
