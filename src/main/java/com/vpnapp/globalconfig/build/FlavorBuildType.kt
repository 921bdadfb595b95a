/*
 * Distribution channels a build can target; GlobalConfig.BuildInfo holds one of them.
 */
package com.vpnapp.globalconfig.build

enum class FlavorBuildType { FREE_APK, PLAY_MARKET, HUAWEI, AMAZON }
