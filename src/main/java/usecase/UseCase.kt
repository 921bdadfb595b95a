/*
 * Empty marker interface; implementing it adds no members or behaviour.
 */
package usecase

interface UseCase
