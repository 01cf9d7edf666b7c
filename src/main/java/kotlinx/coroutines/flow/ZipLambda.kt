/*
 * Dispatches one suspend call to a body chosen by classId. Ids 0 and 1 transform their input and
 * emit it to a collector, id 2 builds a language-filtered, pinned-first catalog list, and any
 * other id updates a library-update progress notification.
 */
package kotlinx.coroutines.flow

import my.noveldoksuha.data.CatalogItem
import my.noveldoksuha.data.ScraperRepository
import my.noveldoksuha.interactor.LibraryUpdatesInteractions.CountingUpdating
import my.brimevia.tooling.application_workers.LibraryUpdatesWorker
import my.brimevia.tooling.application_workers.notifications.LibraryUpdateProgressText

// classId selects which of the merged suspend lambdas this instance runs.
@Suppress("UNCHECKED_CAST")
class ZipLambda(
	val transform: Any,
	val classId: Int
) : suspend (Any?, Any?) -> Any? {
	/**
	 * transform and both arguments must fit the casts of the selected branch, or the call fails at
	 * run time.
	 */
	override suspend fun invoke(`p1`: Any?, `p2`: Any?): Any? {
		when (classId) {
			0 -> {
				val collector = `p1` as FlowCollector<Any?>
				val os = `p2` as Array<Any?>
				val result = (transform as suspend (Any?, Any?) -> Any?)(os[0], os[1])
				return collector.emit(result)
			}
			1 -> {
				val collector = `p1` as FlowCollector<Any?>
				val result = (transform as suspend (Any?) -> Any?)(`p2`)
				return collector.emit(result)
			}
			2 -> {
				val languages = `p1` as Set<Any?>
				val pinnedIds = `p2` as Set<Any?>
				val sourcesCatalogsList = (transform as ScraperRepository)
					.scraper
					.sourcesCatalogsList
				// Pinned catalogs sort first, since false orders before true, and ties sort by
				// name.
				return sourcesCatalogsList
					.filter {
						val language = it.language
						// Catalogs with no language always pass; any other catalog needs its ISO
						// 639-1 code in languages.
						language == null || languages.contains(language.iso639_1)
					}
					.map {
						// A catalog is marked pinned when its id appears in pinnedIds.
						val pinned = pinnedIds.contains(it.id)
						CatalogItem(it,  pinned)
					}
					.sortedWith(compareBy<CatalogItem>({ !it.pinned }, { it.catalog.name }))
			}
			else -> {
				val updatesResult = `p1` as CountingUpdating?
				val books = `p2` as Set<Any?>
				val notification = (transform as LibraryUpdatesWorker).libraryUpdateNotification
				// A null progress shows as 0 of 0.
				val updated = updatesResult?.updated ?: 0
				val total = updatesResult?.total ?: 0
				notification.notificationsCenter.modifyNotification(
					notification.notificationBuilder,
					notification.notificationId,
					LibraryUpdateProgressText(updated,  total,  books)
				)
				return Unit
			}
		}
	}
}
