/*
 * open, get, snapshot and edit can all return null, so callers must handle null at each step of
 * the cycle of opening an editor, writing its two paths and reading them back through a snapshot.
 */
package app.cache

import java.io.Closeable
import okio.FileSystem
import okio.Path

/** A disk cache of entries keyed by string, each with a metadata file and a data file. */
interface Cache {
    val fileSystem: FileSystem

    fun open(key: String): Editor?

    fun get(key: String): Snapshot?

    interface Editor {
        val data: Path
        val metadata: Path
        fun abort()
        fun snapshot(): Snapshot?
    }

    interface Snapshot : Closeable {
        val data: Path
        val metadata: Path
        fun edit(): Editor?
    }
}
