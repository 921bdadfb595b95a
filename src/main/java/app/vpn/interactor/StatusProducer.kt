package app.vpn.interactor

import android.util.Log
import app.vpn2.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import repository.ConnectionRepository
import ui.ConnectionStatusFeature

class StatusProducer(
    private val statusFeature: ConnectionStatusFeature,
) : ConnectionRepository {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(1))

    override fun emitStatus(
        type: Int,
        serverId: Int
    ) {
        // A failing update doesn't cancel later ones. Launches run one at a time in the order of the
        // calls, so statuses are stored in the order they are reported.
        scope.launch {
            // The timestamp is taken when the coroutine runs, not when emitStatus is called.
            val status = ConnectionState.create(
                type,
                serverId,
                System.currentTimeMillis()
            )
            Log.d(
                StatusProducer::class.java.simpleName,
                "SERVICE PRODUCE STATUS = $status"
            )
            statusFeature.updateStatus(status)
        }
    }

}
