package my.brimevia.features.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import dagger.hilt.android.AndroidEntryPoint
import my.noveldoksuha.coreui.BaseActivity
import my.brimevia.tooling.epub_importer.EpubImportService

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(0) {

    // Asks for the notification permission on Android 13+; the result is not used.
    private val requestNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { /* ignored */ }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Notification posting became a runtime permission in Android 13 (TIRAMISU), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        setContent {
            MainActivityContent()
        }

        // Handle an EPUB delivered to us via the system share sheet by starting the import service,
        // once: an activity made again from saved state (a rotation) has handled its intent already.
        if (savedInstanceState == null) intent?.let { received ->
            when (received.action) {
                Intent.ACTION_SEND -> {
                    // Only the exact EPUB MIME type is imported; other shared content is ignored.
                    if (received.type == "application/epub+zip") {
                        // IntentCompat calls the typed getParcelableExtra on newer API levels and
                        // the older untyped form elsewhere.
                        val uri: Uri? = IntentCompat.getParcelableExtra(
                            received,
                            Intent.EXTRA_STREAM,
                            Uri::class.java
                        )
                        // A share without an EXTRA_STREAM URI starts no import.
                        uri?.let { EpubImportService.start(this, it) }
                    }
                }
                // Opening an EPUB from another app delivers an ACTION_VIEW intent with the EPUB
                // as the data URI (no EXTRA_STREAM), unlike ACTION_SEND.
                Intent.ACTION_VIEW -> {
                    // A VIEW intent without a data URI is ignored.
                    received.data?.let { EpubImportService.start(this, it) }
                }
            }
        }
    }
}
