/*
 * Runs a suspend block at once on the calling thread instead of dispatching it first.
 * startCoroutineUndispatched installs the coroutine's thread context, invokes the block, and
 * forwards an immediate result or exception to completion. invokeUndispatched does the same for a
 * ScopeCoroutine and settles its job state itself.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend (R) -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
  val probed = probeCoroutineCreated(completion)
  val value = try {
    val context = completion.context
    val oldValue = updateThreadContext(context, null)
    try {
      (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, probed)
    } finally {
      restoreThreadContext(context, oldValue)
    }
  } catch (e: Throwable) {
    probed.resumeWith(Result.failure(e))
    return
  }
  // COROUTINE_SUSPENDED means the block will resume completion itself later, so only a direct
  // result is forwarded here.
  if (value !== COROUTINE_SUSPENDED) {
    probed.resumeWith(Result.success(value as T))
  }
}

@Suppress("UNCHECKED_CAST")
fun <T, R> ScopeCoroutine<T>.invokeUndispatched(receiver: R, block: suspend R.() -> T): Any? {
  val result = try {
    (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
  } catch (e: Throwable) {
    CompletedExceptionally(e)
  }
  if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
  val state = makeCompletingOnce(result)
  // When children are still running, this reports suspended, and the scope completes once they
  // finish.
  if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
  if (state is CompletedExceptionally) throw state.cause
  return state.unboxState()
}
