/*
 * Shared ViewModel base for the app; it declares no members of its own.
 */
package my.noveldoksuha.coreui

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
