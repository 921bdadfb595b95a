/*
 * Builds Inneractive ads objects: a fresh fullscreen unit controller from its constructor, and an
 * ad spot created through the shared InneractiveAdSpotManager.
 */
package ads.inneractive

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController

object AdSpotFactory {

    fun createFullscreenController(): InneractiveFullscreenUnitController {
        return InneractiveFullscreenUnitController()
    }

    fun createSpot(): InneractiveAdSpot {
        return InneractiveAdSpotManager.get().createSpot()
    }
}
