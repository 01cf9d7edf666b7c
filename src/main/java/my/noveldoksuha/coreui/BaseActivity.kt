package my.noveldoksuha.coreui

import androidx.activity.ComponentActivity
import javax.inject.Inject

/**
 * Base of the app's activities: each gets the theme provider that its Theme follows.
 */
abstract class BaseActivity : ComponentActivity() {
    @Inject
    lateinit var themeProvider: AppThemeProvider
}
