package my.brimevia.core

import android.content.Context

/**
 * Where the app keeps its files on disk.
 */
class AppFileResolver(
    private val context: Context,
)
