package app.db;

import app.persistent.server.LastUsedServerState;

public interface SelectedServerDao {
   Object insertSelectedServer(LastUsedServerState lastUsedServer, tp.d_2 $completion);

   /**
    * Emits the state stored under id 1, or null when none exists.
    */
   bt.d_2 observeSelectedServer();
}
