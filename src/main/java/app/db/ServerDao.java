package app.db;

import java.util.List;

public interface ServerDao {

   bt.d_2 observeAllServers();

   Object insertServers(List servers, tp.d_2 $completion);

   Object getServerById(int id, tp.d_2 $completion);

   /**
    * Emits one nearest 'lite' server, or null when none exists.
    */
   bt.d_2 observeNearestLiteServer();

   /**
    * Changes only the favourite flag of the server with this id.
    */
   Object updateFavouriteStatus(int serverId, boolean isFavourite, tp.d_2 $completion);
}
