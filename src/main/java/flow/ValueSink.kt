/*
 * Declares a receiver for nullable values, with a plain and a suspending emit.
 */
package flow

interface ValueSink {
    fun emit(value: Any?)
    suspend fun emitSuspend(value: Any?)
}
