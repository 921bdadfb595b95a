/*
 * Describes one entry of a JSON payload as a kotlinx.serialization data class, mapping each
 * snake_case key to a camelCase property through its SerialName. Every property is nullable and
 * defaults to null, so a decoded object simply records whichever keys the payload sent.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because every constructor parameter has a null default, a JSON object that lacks any of these
 * keys still decodes, and the absent field reads as null. An explicit JSON null also yields null.
 * Callers must therefore treat null as possible for every field, including id and each Boolean
 * flag.
 */
@Serializable
data class ServerResponse(
    @SerialName("country_code")
    val countryCode: String? = null,
    @SerialName("icon")
    val icon: String? = null,
    @SerialName("id")
    val id: Int? = null,
    @SerialName("is_ike2_node_switch_avbl")
    val isIke2NodeSwitchAvbl: Boolean? = null,
    @SerialName("is_ike2_supt")
    val isIke2Supt: Boolean? = null,
    @SerialName("is_l2tp_node_switch_avbl")
    val isL2tpNodeSwitchAvbl: Boolean? = null,
    @SerialName("is_l2tp_supt")
    val isL2tpSupt: Boolean? = null,
    @SerialName("is_nearest")
    val isNearest: Boolean? = null,
    @SerialName("is_pptp_node_switch_avbl")
    val isPptpNodeSwitchAvbl: Boolean? = null,
    @SerialName("is_pptp_supt")
    val isPptpSupt: Boolean? = null,
    @SerialName("is_proxy_node_switch_avbl")
    val isProxyNodeSwitchAvbl: Boolean? = null,
    @SerialName("is_proxy_supt")
    val isProxySupt: Boolean? = null,
    @SerialName("is_ss_node_switch_avbl")
    val isSsNodeSwitchAvbl: Boolean? = null,
    @SerialName("is_ss_supt")
    val isSsSupt: Boolean? = null,
    @SerialName("is_tcp_node_switch_avbl")
    val isTcpNodeSwitchAvbl: Boolean? = null,
    @SerialName("is_tcp_supt")
    val isTcpSupt: Boolean? = null,
    @SerialName("is_udp_node_switch_avbl")
    val isUdpNodeSwitchAvbl: Boolean? = null,
    @SerialName("is_udp_supt")
    val isUdpSupt: Boolean? = null,
    @SerialName("is_wg_node_switch_avbl")
    val isWgNodeSwitchAvbl: Boolean? = null,
    @SerialName("is_xray_node_switch_avbl")
    val isXrayNodeSwitchAvbl: Boolean? = null,
    @SerialName("key")
    val key: String? = null,
    @SerialName("load")
    val load: Double? = null,
    @SerialName("title")
    val title: String? = null,
    @SerialName("title_trans")
    val titleTrans: String? = null,
    @SerialName("type")
    val type: String? = null
)
