/*
 * A single suspending load step; ServiceImpl implements it with the Telegraph domain bootstrap.
 */
package service

interface Service {
    suspend fun load()
}
