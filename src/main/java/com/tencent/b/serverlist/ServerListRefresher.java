/*
 * Operator-change callback that restores the stored list, which happens only on the first call via
 * the manager's loaded flag, and then starts a fresh download.
 */
package com.tencent.b.serverlist;

class ServerListRefresher
  implements OperatorChangeListener
{
  final ServerListManager manager;
  
  ServerListRefresher(ServerListManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onChanged()
  {
    this.manager.loadFromDatabase();
    this.manager.requestServerList();
  }
}
