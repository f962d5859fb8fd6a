/*
 * Starts coroutines through their dispatcher with cancellation support, resuming them with Unit
 * via resumeCancellableWith. If starting throws, the failure goes to the completion continuation
 * and is then rethrown.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Rethrowing after resuming means the caller sees the failure as well, not only the completion.
 */
private fun resumeWithFailure(continuation: Continuation<*>, e: Throwable) {
  continuation.resumeWith(Result.failure(e))
  throw e
}

fun startCoroutineCancellable(continuation: Continuation<Unit>, completion: Continuation<*>) {
  kotlin.runCatching { continuation.intercepted().resumeCancellableWith(Result.success(Unit)) }.onFailure { resumeWithFailure(completion, it) }
}

fun <R, T> (suspend (R) -> T).startCoroutineCancellableOnCancel(receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null) {
    runCatching { createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation) }.onFailure { resumeWithFailure(completion, it) }
}
