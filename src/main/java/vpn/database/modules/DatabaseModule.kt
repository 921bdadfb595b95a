/*
 * Registers the Room VpnLibraryDatabase, built from the Application context with its migrations,
 * and a GlobalConfigStore that is obtained from that database rather than constructed on its own.
 */
package vpn.database.modules

import android.app.Application
import app.di3.DependencyRegistry
import app.store.GlobalConfigStore
import com.renleno.persistent.VpnLibraryDatabase
import migrations.MigrationV1
import migrations.MigrationV2
import migrations.MigrationV3
import migrations.MigrationV4
import migrations.MigrationV5
import migrations.MigrationV6
import androidx.room.Room

object DatabaseModule {
    fun registerServices() {
        DependencyRegistry.register(VpnLibraryDatabase::class.java) {
            // The string names the stored database, so renaming it points to a different store.
            // All migrations go through addMigrations() before build() builds the instance.
            Room.databaseBuilder(
                DependencyRegistry.resolve(Application::class.java),
                VpnLibraryDatabase::class.java,
                "vpn-library-database"
            )
                .addMigrations(
                    MigrationV1.MIGRATION,
                    MigrationV2.MIGRATION,
                    MigrationV3.MIGRATION,
                    MigrationV4.MIGRATION,
                    MigrationV5.MIGRATION,
                    MigrationV6.MIGRATION
                )
                .build()
        }
        // The store is the accessor returned by the resolved database, so this registration
        // depends on the VpnLibraryDatabase registration above.
        DependencyRegistry.register(GlobalConfigStore::class.java) {
            DependencyRegistry.resolve(VpnLibraryDatabase::class.java).globalConfigAccessor()
        }
    }
}
