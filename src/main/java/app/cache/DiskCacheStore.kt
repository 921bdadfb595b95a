/*
 * Wraps a disk LRU cache so each entry is stored as two files, metadata at index 0 and data at
 * index 1, under a SHA-256 hex name made from the caller's key. Callers open an editor to write an
 * entry, or get a snapshot to read one. Committing an editor yields a snapshot, and a snapshot can
 * be closed and reopened as an editor, so both sides of the interface map onto the same underlying
 * entry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache

import coil.disk.DiskLruCache
import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCacheStore(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    ioDispatcher: CoroutineDispatcher
) : Cache {
    /**
     * The final argument sets two files per entry, which matches the indices 0 and 1 used by the
     * editor and snapshot below.
     */
    private val cache = DiskLruCache(fileSystem, directory, ioDispatcher, maxSize, 1, 2)
    /**
     * Hashing turns any key, of any length or characters, into a fixed-length hex string that is
     * usable as a file name.
     */
    private fun hashKey(key: String): String = key.encodeUtf8().sha256().hex()

    override fun open(key: String): Cache.Editor? = cache.edit(hashKey(key))?.let { EditorImpl(it) }

    override fun get(key: String): Cache.Snapshot? = cache.get(hashKey(key))?.let { SnapshotImpl(it) }

    private class EditorImpl(private val editor: DiskLruCache.Editor) : Cache.Editor {
        override val data: Path
            get() = editor.file(1)

        override val metadata: Path
            get() = editor.file(0)

        override fun abort() {
            editor.abort()
        }

        override fun snapshot(): SnapshotImpl? = editor.commitAndGet()?.let { SnapshotImpl(it) }
    }

    private class SnapshotImpl(private val snapshot: DiskLruCache.Snapshot) : Cache.Snapshot {
        override val data: Path
            get() = snapshot.file(1)

        override val metadata: Path
            get() = snapshot.file(0)

        override fun edit(): EditorImpl? = snapshot.closeAndEdit()?.let { EditorImpl(it) }

        override fun close() {
            snapshot.close()
        }
    }

    companion object
}
