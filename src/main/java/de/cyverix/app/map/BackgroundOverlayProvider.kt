/*
 * Serves a map tile layer of one solid color. The PNG is encoded on the first request and then
 * returned for every coordinate and zoom level.
 */
package de.cyverix.app.map

import android.graphics.Bitmap
import android.graphics.Canvas

import java.io.ByteArrayOutputStream

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider

// Returns the same cached 2x2 tile filled with the given color for every request.
class BackgroundOverlayProvider(val color: Int) : TileProvider {
    var tile: Tile? = null

    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        if (tile == null) {
            val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
            val c = Canvas(bitmap)
            c.drawColor(color)
            val baos = ByteArrayOutputStream()
            // PNG keeps the alpha channel of the ARGB_8888 bitmap, so a translucent color stays
            // translucent over the map.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            // The declared width and height of 2 must match the bitmap's pixel size.
            tile = Tile(2, 2, baos.toByteArray())
        }
        return tile!!
    }
}
