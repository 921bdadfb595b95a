/*
 * Backs AppVersionStorage with the database: it loads and saves ReleaseInfo through the database's
 * VersionDao.
 */
package app.database.version

import com.vpnapp.persistent.VpnDatabase
import model.ReleaseInfo
import versions.AppVersionStorage
import versions.VersionDao

class DatabaseVersionStore(
    private val database: VpnDatabase,
) : AppVersionStorage {
  /**
   * The DAO is obtained once at construction, and both methods use it.
   */
  private val versionDao: VersionDao = database.versionDao()

  override fun loadVersion(): ReleaseInfo? {
    return versionDao.getVersion()
  }

  override fun saveVersion(newVersion: ReleaseInfo) {
    return versionDao.insertVersion(newVersion)
  }
}
