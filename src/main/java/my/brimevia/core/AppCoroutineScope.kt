package my.brimevia.core

import kotlinx.coroutines.CoroutineScope

/**
 * The application-wide scope: work launched here outlives screens and view models.
 */
interface AppCoroutineScope : CoroutineScope
