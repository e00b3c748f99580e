/*
 * Robolectric tests of CameraX with a lens that sees the QR image resource named by the
 * camera.scene property. Each test builds a MainActivity and a PreviewView. The camera binds only
 * once the preview is attached and the main looper idles. idle advances that looper 40 ms, so
 * posted callbacks and queued analysis frames run.
 */
package app.util.camera

import android.os.Looper
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import app.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraXTest {
    private val scene = File(javaClass.getResource("/qr_car_1234.png")!!.toURI())
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val previewView = PreviewView(activity)

    /**
     * 40 ms is more than one 33 ms analysis frame interval, so each call can let the next frame
     * through.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))

    private fun attachPreview() {
        System.setProperty("camera.scene", scene.path)
        activity.addContentView(previewView, ViewGroup.LayoutParams(100, 100))
    }

    private fun start(useCase: CameraX.UseCase): CameraX {
        attachPreview()
        return CameraX(activity, previewView, useCase).also { idle() }
    }

    @Test
    fun takeImageSavesTheSceneAndTheTorchFollowsOnceBound() {
        val cameraX = CameraX(activity, previewView, CameraX.UseCase.TAKE_IMAGE)
        // Set while no camera exists, so it does not reach the torch, as the check after binding
        // shows.
        cameraX.isTorchEnabled = true
        assertNull(cameraX.camera)
        attachPreview()
        idle()
        assertFalse(cameraX.camera!!.cameraInfo.isTorchOn)
        cameraX.isTorchEnabled = true
        assertTrue(cameraX.camera!!.cameraInfo.isTorchOn)

        val image = cameraX.takeImage("photo").test()
        idle()
        // The capture copies the scene file byte for byte, so the emitted bytes equal the
        // resource.
        assertArrayEquals(scene.readBytes(), image.values().single())
        val folders = activity.externalMediaDirs.toList() + activity.filesDir
        assertTrue(folders.any { folder -> folder.walk().any { it.name.startsWith("photo ") } })
    }

    @Test
    fun videoIsHandedOnWhenStopped() {
        val cameraX = start(CameraX.UseCase.TAKE_VIDEO)
        val video = cameraX.startVideo("clip").test()
        cameraX.stopVideo()
        idle()
        assertTrue(video.values().single().exists())
    }

    @Test
    fun scanReportsTheBarcodeInTheScene() {
        val values = mutableListOf<String?>()
        val cameraX = start(CameraX.UseCase.SCAN)
        cameraX.onBarcode = { values += it }
        // Polls at most 100 times and stops at the first report. Each round sleeps 20 ms of real
        // time as well as advancing the looper.
        for (frame in 1..100) {
            if (values.isNotEmpty()) break
            Thread.sleep(20)
            idle()
        }
        assertEquals("CAR-1234", values.first())
    }
}
