// Stand-in for androidx.camera's preview view, which the versions served lack in this form: it shows
// the frame that the preview hands it. See Camera.kt.
package androidx.camera.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {
    enum class ScaleType {
        FILL_CENTER
    }

    var scaleType = ScaleType.FILL_CENTER

    fun createSurfaceProvider() = Preview.SurfaceProvider { background = BitmapDrawable(resources, it) }
}
