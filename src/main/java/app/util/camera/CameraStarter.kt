/*
 * Sets up the camera use cases for a CameraX owner once the camera provider future has completed,
 * and binds them to the activity's lifecycle. It builds a preview, plus image-capture,
 * video-capture and barcode-analysis use cases capped at 720x1280, but binds only the preview and
 * the one picked by useCase. The three capture builders read the display rotation of previewView,
 * so that work waits until the view is attached to a window, using a one-shot attach listener if
 * needed. Every result is written into the owner's fields, which the owner's capture and torch
 * methods read afterwards.
 */
package app.util.camera

import android.annotation.SuppressLint
import android.util.Size
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.impl.VideoCaptureConfig
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import timber.log.Timber

internal class CameraStarter(
    private val owner: CameraX,
    private val cameraProviderFuture: ListenableFuture<*>,
    private val lensFacing: Int,
    private val useCase: CameraX.UseCase
) : Runnable {
    @SuppressLint("UnsafeOptInUsageError")
    override fun run() {

        // run is registered as the future's listener, so get() returns without blocking here. The
        // cast is needed because the future is typed ListenableFuture<*>.
        val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider

        @Suppress("DEPRECATION")
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        // Upper bound for the three capture use cases only; the preview is built without it.
        val resolution = Size(720, 1280)

        owner.apply {
            // The preview needs no rotation, so it is built before the attach check and is shared
            // by both paths.
            preview = Preview.Builder()
                .build()
            // previewView.display has no rotation to read until the view is attached, so every
            // builder below needs attachment first.
            if (ViewCompat.isAttachedToWindow(previewView)) {
                imageCapture = ImageCapture.Builder()
                    .setMaxResolution(resolution)
                    .setTargetRotation(previewView.display.rotation)
                    .build()

                videoCapture = VideoCaptureConfig.Builder()
                    .setMaxResolution(resolution)
                    .setTargetRotation(previewView.display.rotation)
                    .setVideoFrameRate(30)
                    .build()

                scanCapture = ImageAnalysis.Builder()
                    .setMaxResolution(resolution)
                    .setTargetRotation(previewView.display.rotation)
                    .build()
                // Each analysis frame is handed to the owner's barcode scanner on its
                // single-thread executor, so analyzer callbacks run one at a time.
                scanCapture.setAnalyzer(cameraExecutor, ImageAnalysis.Analyzer { imageProxy ->  processImageProxy(imageProxy)})

                try {
                    // Clears anything bound by an earlier start, so only the set bound on the next
                    // line is active.
                    cameraProvider.unbindAll()
                    // Only one capture use case is bound, for example preview plus videoCapture
                    // for TAKE_VIDEO. If binding throws, camera keeps its previous value (null on
                    // the first start).
                    camera = cameraProvider.bindToLifecycle(activity as LifecycleOwner, cameraSelector, preview, when (useCase) {
                        CameraX.UseCase.TAKE_IMAGE -> imageCapture
                        CameraX.UseCase.TAKE_VIDEO -> videoCapture
                        CameraX.UseCase.SCAN -> scanCapture
                    })
                } catch (exc: Exception) {
                    // A failure is only logged; the preview surface is still attached below.
                    Timber.e(exc)
                }

                previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
                preview.setSurfaceProvider(previewView.createSurfaceProvider())
            } else {
                previewView.addOnAttachStateChangeListener(object :
                    View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            // Removing the listener first makes this setup run once, even if the
                            // view is attached again later.
                            previewView.removeOnAttachStateChangeListener(this)

                            imageCapture = ImageCapture.Builder()
                                .setMaxResolution(resolution)
                                .setTargetRotation(previewView.display.rotation)
                                .build()

                            videoCapture = VideoCaptureConfig.Builder()
                                .setMaxResolution(resolution)
                                .setTargetRotation(previewView.display.rotation)
                                .setVideoFrameRate(30)
                                .build()

                            scanCapture = ImageAnalysis.Builder()
                                .setMaxResolution(resolution)
                                .setTargetRotation(previewView.display.rotation)
                                .build()
                            scanCapture.setAnalyzer(cameraExecutor, ImageAnalysis.Analyzer { imageProxy ->  processImageProxy(imageProxy)})

                            try {
                                cameraProvider.unbindAll()
                                camera = cameraProvider.bindToLifecycle(activity as LifecycleOwner, cameraSelector, preview, when (useCase) {
                                    CameraX.UseCase.TAKE_IMAGE -> imageCapture
                                    CameraX.UseCase.TAKE_VIDEO -> videoCapture
                                    CameraX.UseCase.SCAN -> scanCapture
                                })
                            } catch (exc: Exception) {
                                Timber.e(exc)
                            }

                            previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
                            preview.setSurfaceProvider(previewView.createSurfaceProvider())
                        }

                        // Detaching unbinds nothing; the bound use cases stay tied to the
                        // activity's lifecycle.
                        override fun onViewDetachedFromWindow(v: View) {
                            // no op
                        }
                    })
            }
        }
    }

}
