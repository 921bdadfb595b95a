/*
 * Decides whether a feedback popup may be shown by running one ordered chain of checks in
 * checkConditions, which stops at the first check that fails. The checks read and write timestamps
 * held by GaltaZaInteractor and the saved version held by AppUpdateFeature, so a call can change
 * state even when it returns false. The first call records the first open time and the current
 * version, and a version change resets the connection start time. The last step depends on whether
 * a VPN connection is active: the current session must pass 20 minutes, or the last finished one 2
 * hours.
 */
package feedback

import android.util.Log
import domain.AppUpdateFeature
import com.vpnapp.globalconfig.build.FlavorBuildType
import config.GlobalConfig
import kotlinx.coroutines.flow.firstOrNull
import ui.ConnectionStatisticsFeature
import ui.VpnConnectionConfigFeature

data class FeedbackPopupInteractor constructor(
    private val appUpdateFeature: AppUpdateFeature,
    private val galtaZaInteractor: GaltaZaInteractor,
    private val globalConfig: GlobalConfig,
    private val vpnConnectionConfigFeature: VpnConnectionConfigFeature,
    private val connectionStatisticsFeature: ConnectionStatisticsFeature,
) {

    /**
     * A stored first open time of 0 means the app has not been opened before; checkConditions then
     * writes the current time.
     */
    private fun isFirstAppOpen() = galtaZaInteractor.getFirstOpenTime() == 0L

    private fun isOneDayPassed(): Boolean {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, or one day, measured from the stored first open
        // time.
        return System.currentTimeMillis() - galtaZaInteractor.getFirstOpenTime() >= 24 * 60 * 60 * 1000
    }

    private fun isTwoWeeksPassed(): Boolean {
        // 14 days is 1,209,600,000 ms, which still fits in an Int. A stored time of 0 makes the
        // gap the whole epoch time, so the check passes.
        return System.currentTimeMillis() - galtaZaInteractor.getNegativeTime() >= 14 * 24 * 60 * 60 * 1000
    }

    private fun isNinetyDaysPassed(): Boolean {
        // The 90L keeps the product in Long, because 90 days is 7,776,000,000 ms and that is
        // beyond the Int range.
        return System.currentTimeMillis() - galtaZaInteractor.getPositiveTime() >= 90L * 24 * 60 * 60 * 1000
    }

    private fun isConnectionLongerThan(limitMs: Long): Boolean {
        val startTime = galtaZaInteractor.getConnectionStartTime()
        val currentTime = System.currentTimeMillis()
        // A start time of 0, as written by resetConnectionStartTime, makes this return false.
        return startTime > 0 && currentTime - startTime >= limitMs
    }

    private fun resetConnectionStartTime() {
        galtaZaInteractor.setConnectionStartTime(0L)
    }

    // True when the stored app version info differs from the current app version.
    private suspend fun isNewAppVersion(): Boolean {
        val versionInfo = appUpdateFeature.getLocalVersionInfo()
        return versionInfo?.name != appUpdateFeature.getCurrentVersionName()
    }

    /**
     * Returns true only when every check passes. Each failing check returns false at once, so the
     * checks after it and their writes are skipped.
     */
    suspend fun checkConditions(isConnected: Boolean): Boolean {
        log("    |____ START FLOW (isConnected = $isConnected}")
        // This runs before any state is written, so a FREE_APK build never records a first open
        // time here.
        if (globalConfig.getBuildInfo().buildType == FlavorBuildType.FREE_APK) {
            log("        \uD83D\uDFE5|____ Failed condition >> FREE_APK buildType not allowed flow")
            return false
        } else {
            log("        \uD83D\uDFE9|____ Success condition >> It is not free apk")
        }

        if (isFirstAppOpen()) {
            // Stores the baseline used by isOneDayPassed and saves the current version. This call
            // returns false, and the next call passes this step.
            galtaZaInteractor.setFirstOpenTime(System.currentTimeMillis())
            appUpdateFeature.saveAvailableVersion(appUpdateFeature.getCurrentVersionName())
            log("        \uD83D\uDFE5|____ Failed condition >> It is first app open")
            return false
        } else {
            log("        \uD83D\uDFE9|____ Success condition >> It os not first app open")
        }

//    4. Пользователь должен совершить как минимум одно подключение
        val lastStatistics = vpnConnectionConfigFeature.observeConfig().firstOrNull()
        // firstOrNull takes only the first emitted config. An empty flow gives null and ends the
        // chain.
        if (lastStatistics == null) {
            log("        \uD83D\uDFE5|____ Failed condition >> We don't have any connection yet")
            return false
        } else {
            log("        \uD83D\uDFE9|____ Success condition >> We had more than 0 connections")
        }

        if (isNewAppVersion()) {
            // Saving the current version lets the next call pass this step. Resetting the start
            // time makes the connected check fail until a new start time is stored.
            appUpdateFeature.saveAvailableVersion(appUpdateFeature.getCurrentVersionName())
            resetConnectionStartTime()
            log("        \uD83D\uDFE5|____ Failed condition >> Check is new app version - it is new version")
            return false
        } else {
            log("        \uD83D\uDFE9|____ Success condition >> Check is new app version - it is old version")
        }

//    5. Пользователь не получит окно фидбеков в течении 24 с первого запуска приложения
        if (!isOneDayPassed()) {
            log("        \uD83D\uDFE5|____ Failed condition >> Skip if first 24 hours is not passed")
            return false
        } else {
            log("        \uD83D\uDFE9|____ Success condition >> Skip if first 24 hours is passed")
        }

//    6. Время для негативного/позитивного сценария
        if (!isTwoWeeksPassed() || !isNinetyDaysPassed()) {
            // Reached when either window is still open. Both the 14 day gap and the 90 day gap
            // must have passed to continue.
            log("        \uD83D\uDFE5|____ Failed condition >> Times for negative or positive is not passed")
            log("            |____ Negative time = available = ${isTwoWeeksPassed()}")
            log("            |____ Positive time = available = ${isNinetyDaysPassed()}")
            return false
        } else {
            log("        \uD83D\uDFE9|____ Success condition >> Times for negative or positive is passed")
        }

        if (isConnected) {
            return if (isConnected) {
                // 20 * 60 * 1000 is 1,200,000 ms, so an active session must have lasted at least
                // 20 minutes.
                isConnectionLongerThan(20 * 60 * 1000).also {
                    if (it) {
                        log("        \uD83D\uDFE9|____ Success >> Max connection duration where more than 2 hours !!!")
                    } else {
                        log("        \uD83D\uDFE5|____ Failed condition >> Max connection duration where more than 2 hours !!!")
                    }
                }
            } else {
                log("    \uD83D\uDFE5|____ Failed condition at all >> Finish flow")
                return false
            }
        } else {
            val duration = connectionStatisticsFeature.observeLastConnectionDuration().firstOrNull()
            if (duration != null) {
                // 2 * 60 * 60 * 1000 is 7,200,000 ms, which matches the 7200 sec in the logs. The
                // comparison is strict, so exactly 2 hours is not enough.
                val isLongConnection = duration > 2 * 60 * 60 * 1000

                if (isLongConnection) {
                    log("        \uD83D\uDFE9|____ Success >> Last connection where more than 20 minutes !!!")
                    log("            |____ Max connect duration = ${duration / 1000} sec")
                    log("            |____ Expected connect duration = 7200 sec")
                } else {
                    log("        \uD83D\uDFE5|____ Failed condition >> Last connection where more than 20 minutes !!!")
                    log("            |____ Max connect duration = ${duration / 1000} sec")
                    log("            |____ Expected connect duration = 7200 sec")
                }

                return isLongConnection
            }

            // There is no recorded duration for the last connection, so the popup is not allowed.
            return false
        }
    }


    private fun log(message: String) {
        // Uses the class simple name as the logcat tag.
        Log.d(FeedbackPopupInteractor::class.simpleName, message)
    }
}
