package images

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * The Picasso transformation issuer logos are loaded with: it keeps the bitmap as Clearbit gives it
 * and names the cached result after the issuer's [key].
 */
class IssuerLogoTransformation(private val key: String) : Transformation {
    override fun transform(source: Bitmap): Bitmap = source

    /**
     * Picasso caches results by this key, so two issuers given the same key share one cached logo.
     */
    override fun key(): String = "issuer-logo:$key"
}
