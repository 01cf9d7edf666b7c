package my.brimevia.core.domain

/**
 * A release of the app as the release feed describes it.
 */
data class RemoteAppVersion(
    val version: String,
    val sourceUrl: String,
)
