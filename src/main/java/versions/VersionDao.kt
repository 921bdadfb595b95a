/*
 * VersionDao_Impl implements this and runs the SQL for both calls.
 */
package versions

import model.ReleaseInfo

// The release row of the version table.
interface VersionDao {
    fun getVersion(): ReleaseInfo?
    fun insertVersion(releaseInfo: ReleaseInfo)
}
