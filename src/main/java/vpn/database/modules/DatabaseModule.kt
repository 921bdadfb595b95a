package vpn.database.modules

import android.app.Application
import app.di3.DependencyRegistry
import com.renleno.persistent.VpnLibraryDatabase
import migrations.MigrationV2
import migrations.MigrationV3
import migrations.MigrationV4
import migrations.MigrationV5
import migrations.MigrationV6
import migrations.VpnMigrations
import t4.p_2

object DatabaseModule {
    fun registerServices() {
        DependencyRegistry.register(VpnLibraryDatabase::class.java) {
            // The string names the stored database, so renaming it points to a different store.
            // All migrations go through b() before d() builds the instance.
            p_2.a(
                DependencyRegistry.resolve(Application::class.java),
                VpnLibraryDatabase::class.java,
                "vpn-library-database"
            )
                .b(
                    VpnMigrations.MIGRATION,
                    MigrationV2.MIGRATION,
                    MigrationV3.MIGRATION,
                    MigrationV4.MIGRATION,
                    MigrationV5.MIGRATION,
                    MigrationV6.MIGRATION
                )
                .d()
        }
    }
}
