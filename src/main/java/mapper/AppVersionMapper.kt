/*
 * Converts between the stored release record and AppVersionInfo. toAppVersionInfo turns null input
 * into three null fields, while toLocalVersionInfo returns null.
 */
package mapper

import entity.AppVersionInfo
import model.ReleaseInfo

/** The stored record keeps the latest version in url and its link in token. */
object AppVersionMapper {
    fun toLocalVersionInfo(info: ReleaseInfo?): AppVersionInfo? = info?.let { toAppVersionInfo(it) }

    fun toAppVersionInfo(info: ReleaseInfo?): AppVersionInfo = AppVersionInfo(info?.name, info?.url, info?.token)

    fun toReleaseInfo(info: AppVersionInfo): ReleaseInfo = ReleaseInfo(name = info.name, url = info.version, token = info.url)
}
