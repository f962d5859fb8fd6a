// Stand-in for com.github.tbruyelle:rxpermissions, which the registries do not serve: only the
// members the app calls. It asks the platform, as the library does: permissions already held are
// answered at once, the others are requested from the user through the activity.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

class RxPermissions(private val activity: FragmentActivity) {

    /** Emits once: true when every one of [permissions] is granted. */
    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).toList().map { answers -> answers.all { it.granted } }.toObservable()

    /** Emits one [Permission] per permission, in order, then completes. Call on the main thread. */
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
        val missing = permissions.filterNot { isGranted(it) }
        if (missing.isEmpty()) {
            Observable.fromIterable(permissions.map { Permission(it, true) })
        } else {
            Observable.create { emitter ->
                // The activity's result registry calls ActivityCompat.requestPermissions and
                // routes the user's answer back here; the request is dropped when this completes.
                val launcher = activity.activityResultRegistry.register(
                    "rxpermissions#" + nextKey.getAndIncrement(),
                    ActivityResultContracts.RequestMultiplePermissions()
                ) { results ->
                    permissions.forEach { name ->
                        val granted = results[name] ?: isGranted(name)
                        val rationale = !granted &&
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, name)
                        emitter.onNext(Permission(name, granted, rationale))
                    }
                    emitter.onComplete()
                }
                emitter.setCancellable { launcher.unregister() }
                launcher.launch(missing.toTypedArray())
            }
        }
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    private companion object {
        val nextKey = AtomicInteger()
    }
}
