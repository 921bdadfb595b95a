/*
 * Defines Room migrations for the VPN library database. Each migration moves one step from version
 * n to n+1 and runs its SQL statements in the order given. Version 5 builds six nullable flag
 * columns from one list of names through a template, so renaming an entry changes the schema. A
 * database has to pass through every step in sequence to reach version 7.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Steps of the "vpn-library-database" schema up to version 7 (VpnLibraryDatabase_Impl); each adds
// the tables and nullable columns of its version.
private fun migration(from: Int, vararg sql: String) = object : Migration(from, from + 1) {
    override fun migrate(db: SupportSQLiteDatabase) = sql.forEach(db::execSQL)
}

object MigrationV1 {
    /**
     * IF NOT EXISTS makes this step a no-op when the table is already there.
     */
    val MIGRATION = migration(1, "CREATE TABLE IF NOT EXISTS `vpn_config` (`id` INTEGER NOT NULL, `is_enumeration_available` INTEGER NOT NULL, `all_protocols` TEXT NOT NULL, `default_enumeration_rule` TEXT NOT NULL, `geolocation_rules` TEXT NOT NULL, PRIMARY KEY(`id`))")
}

object MigrationV2 {
    val MIGRATION = migration(2, "CREATE TABLE IF NOT EXISTS `vpn_global_config` (`id` INTEGER NOT NULL, `app_name` TEXT NOT NULL, `url` TEXT NOT NULL, `creepy` TEXT NOT NULL, `version_name` TEXT NOT NULL, `connection_config_route` TEXT NOT NULL, `v2ray_check_connection_url` TEXT NOT NULL, `geolocation` TEXT, `token_flow` TEXT, `exclusions_flow` TEXT, `is_premium` INTEGER NOT NULL, `app_preset` TEXT NOT NULL, PRIMARY KEY(`id`))")
}

object MigrationV3 {
    /**
     * SQLite's ADD COLUMN has no IF NOT EXISTS, so this step fails on a table that already holds
     * the column.
     */
    val MIGRATION = migration(3,
        "ALTER TABLE `connection_config` ADD COLUMN `ovpn_config` TEXT",
        "ALTER TABLE `connection_config` ADD COLUMN `wireguard_config` TEXT")
}

object MigrationV4 {
    val MIGRATION = migration(4, "ALTER TABLE `connection_config` ADD COLUMN `xray_config` TEXT")
}

object MigrationV5 {
    /**
     * For "udp_xor" the template yields the column `field_is_udp_xor_supt`.
     */
    val MIGRATION = migration(5, *listOf("ike", "xray", "udp", "tcp", "udp_xor", "tcp_xor")
        .map { "ALTER TABLE `connection_config` ADD COLUMN `field_is_${it}_supt` INTEGER" }.toTypedArray())
}

object MigrationV6 {
    val MIGRATION = migration(6, "CREATE TABLE IF NOT EXISTS `vpn_stats` (`id` INTEGER NOT NULL, `max_connect_duration` INTEGER NOT NULL, `connection_count` INTEGER NOT NULL, PRIMARY KEY(`id`))")
}
