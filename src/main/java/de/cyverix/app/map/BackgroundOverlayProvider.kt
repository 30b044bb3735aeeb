package de.cyverix.app.map

import android.graphics.Bitmap
import android.graphics.Canvas

import java.io.ByteArrayOutputStream

import y6.s_2

// Returns the same cached 2x2 tile filled with the given color for every request.
class BackgroundOverlayProvider(val color: Int) {
    var tile: s_2? = null

    fun getTile(x: Int, y: Int, zoom: Int): s_2 {
        if (tile == null) {
            val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
            val c = Canvas(bitmap)
            c.drawColor(color)
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            tile = s_2(baos.toByteArray(), 2, 2)
        }
        return tile!!
    }
}
