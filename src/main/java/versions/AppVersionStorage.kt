package versions

import model.ReleaseInfo

interface AppVersionStorage {
    fun loadVersion(): ReleaseInfo?

    fun saveVersion(newVersion: ReleaseInfo)
}
