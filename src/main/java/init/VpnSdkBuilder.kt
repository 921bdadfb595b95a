/*
 * Collects an Application, an EncryptorProvider and a logging callback through chained setters,
 * then initialize loads the native library and fills DependencyRegistry. The setters return the
 * same instance, so calls can chain, and they should all come before initialize because it reads
 * the fields at that point. A missing application or encryptor is simply not registered. A
 * LogRecorder is always registered, and after these each feature module registers its own services
 * into the same registry.
 */
package init

import android.app.Application
import app.di3.DependencyRegistry
import com.renleno.feature.utils.NativeLibHelper
import encryption.EncryptorProvider
import logging.LogRecorder

data class VpnSdkBuilder(
    private var application: Application? = null,
    private var encryptorProvider: EncryptorProvider? = null,
    private var logger: ((String, List<Any>) -> Unit)? = null
) {

    fun withApplication(application: Application): VpnSdkBuilder {
        this.application = application
        return this
    }

    fun withEncryptorProvider(encryptorProvider: EncryptorProvider): VpnSdkBuilder {
        this.encryptorProvider = encryptorProvider
        return this
    }

    fun withLogger(logger: (String, List<Any>) -> Unit): VpnSdkBuilder {
        this.logger = logger
        return this
    }

    fun initialize() {
        System.loadLibrary("native-lib")
        NativeLibHelper.lowerFdSan()

        this.application?.let { application ->
            DependencyRegistry.register(Application::class.java) {
                application
            }
        }

        this.encryptorProvider?.let { encryptorProvider ->
            DependencyRegistry.register(EncryptorProvider::class.java) {
                encryptorProvider
            }
        }

        // The anonymous recorder reads the builder's logger property on every call, not once at
        // registration. A logger set later still takes effect, and while it is null, messages are
        // dropped.
        DependencyRegistry.register(LogRecorder::class.java) {
            object : LogRecorder {
                override fun log(msg: String, keys: List<Any>) {
                    logger?.invoke(msg, keys)
                }
            }
        }

        // Register services
        core.ServiceModule.registerServices()
        vpn.database.modules.DatabaseModule.registerServices()
        network.ServiceModule.registerServices()
        protocol.ServiceModule.registerServices()
        app.modules.ServiceModule.registerServices()
        servers.ServiceModule.registerServices()
        vpn.di.ServiceModule.registerServices()
        settings.ServiceModule.registerServices()
        connection.modules.ConnectionModule.registerServices()
    }

    /**
     * This replaces the generated data class text with the "Builder" label. Equality and hashCode
     * still come from the three constructor fields.
     */
    override fun toString(): String =
        "Builder(application=$application, encryptorProvider=$encryptorProvider, logger=$logger)"
}
