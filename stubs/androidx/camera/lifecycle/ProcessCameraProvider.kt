// Stand-in for androidx.camera's camera provider, which the versions served lack in this form: it
// binds the use cases given to the one camera until their lifecycle is destroyed. See Camera.kt.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val camera = Camera()
    private val bound = mutableSetOf<UseCase>()

    fun bindToLifecycle(owner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        useCases.forEach { it.camera = camera }
        bound += useCases
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) unbind(useCases.asList())
        })
        return camera
    }

    fun unbindAll() = unbind(bound.toList())

    private fun unbind(useCases: List<UseCase>) {
        useCases.forEach { it.camera = null }
        bound -= useCases.toSet()
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}
