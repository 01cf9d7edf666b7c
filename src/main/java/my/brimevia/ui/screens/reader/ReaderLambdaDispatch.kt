/*
 * Packs many one-argument callbacks into a single Kotlin function reference class. The integer
 * classId chosen at construction selects two things: the reflective metadata handed to
 * FunctionReferenceImpl, and the branch that invoke runs. The constructor calls targetOf to get
 * the owner class, name, JVM signature and flags, so the object describes the function it stands
 * for. invoke casts the bound receiver and the single argument to the types that id expects, then
 * calls the real method or starts an activity. A caller must pair each id with a receiver and an
 * argument of the matching types, because any mismatch surfaces as a cast exception when invoke
 * runs, not when the object is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR", "UNCHECKED_CAST")

package my.brimevia.ui.screens.reader

import android.content.Context
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.compose.foundation.text.DeadKeyCombiner
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.UndoManager
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.foundation.text.selection.TextPreparedSelectionState
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.feature.local_database.ChapterWithContext
import my.brimevia.scraper.DatabaseInterface
import my.brimevia.scraper.SearchGenre
import my.brimevia.scraper.SourceInterface
import my.brimevia.text_translator.domain.TranslationModelState
import my.brimevia.features.chapterslist.ChaptersActivity
import my.brimevia.features.chapterslist.ChaptersViewModel
import my.noveldoksuha.databaseexplorer.databaseBookInfo.DatabaseBookInfoActivity
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchActivity
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchExtras
import my.noveldoksuha.databaseexplorer.databaseSearch.SearchMode
import my.brimevia.globalsourcesearch.GlobalSourceSearchViewModel
import my.brimevia.settings.SettingsViewModel
import my.brimevia.features.reader.features.ReaderLiveTranslation
import my.brimevia.features.reader.features.ReaderTextToSpeech
import my.brimevia.features.reader.ReaderViewModel
import my.brimevia.sourceexplorer.SourceCatalogActivity
import my.noveldoksuha.coreui.theme.Themes
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlin.reflect.KMutableProperty0
import androidx.compose.foundation.text.findParagraphEnd

// A single function reference whose target is chosen by classId.
class ReaderLambdaDispatch private constructor(
    private val classId: Int,
    receiver: Any?,
    target: ReferenceTarget,
) : FunctionReferenceImpl(1, receiver, target.owner, target.name, target.signature, target.flags),
    Function1<Any?, Any?> {

    /**
     * Builds the metadata from classId before the primary constructor runs, so a caller supplies
     * only the id and the bound object. The receiver defaults to null, but every branch of invoke
     * casts receiver to a non-null type, so a null receiver throws at that cast.
     */
    constructor(classId: Int, receiver: Any? = null) : this(classId, receiver, targetOf(classId))

    /**
     * Returns Any? to fit Function1<Any?, Any?>. Branches calling Unit methods yield Unit, while
     * ids 1 to 4 hand back the library result: a Boolean, a TextRange, another TextRange and a
     * Float.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            // Id 0 has no entry of its own in targetOf and takes its fallback metadata, which
            // names the same onFollowSystemChange this branch calls.
            0 -> {
                val p1 = p1 as Boolean
                (receiver as SettingsViewModel).onFollowSystemChange(p1)
                return Unit
            }
            1 -> {
                // The argument is Compose's KeyEvent wrapper, although the JVM signature in
                // targetOf shows the unwrapped android.view.KeyEvent. The Boolean from process is
                // returned as is.
                val nativeEvent = p1 as androidx.compose.ui.input.key.KeyEvent
                // The key handling is the library's own TextFieldKeyInput.process.
                return (receiver as TextFieldKeyInput).process(nativeEvent)
            }
            2 -> {
                val offset = p1 as Int
                val charSequence = receiver as CharSequence
                // Scans back from offset - 1 until the character before i is a newline or i
                // reaches 0. maxOf covers offset 0, where i starts at -1 and the loop never runs.
                // In "ab\ncd" with offset 4, i starts at 3 and charSequence[2] is the newline, so
                // the start is 3.
                val paragraphStart = run {
                    var i = offset - 1
                    while (i > 0 && charSequence[i - 1] != '\n') i--
                    maxOf(i, 0)
                }
                // The end comes from Compose's findParagraphEnd with the same offset and text.
                return TextRange(paragraphStart, charSequence.findParagraphEnd(offset))
            }
            3 -> {
                val offset = p1 as Int
                // The receiver must be the layout of the same text the offset indexes, because the
                // boundary is read from that layout.
                return (receiver as TextLayoutResult).getWordBoundary(offset)
            }
            4 -> {
                val p1 = p1 as Float
                // The pull handling is the library's own PullRefreshState.onPull.
                return (receiver as PullRefreshState).onPull(p1)
            }
            // The argument is cast once for the four chapter callbacks, and the inner when then
            // picks the ChaptersViewModel method. Id 8 lands in the inner else.
            5, 6, 7, 8 -> {
                val p1 = p1 as ChapterWithContext
                when (classId) {
                    5 -> {
                        return (receiver as ChaptersViewModel).onSelectionModeChapterClick(p1)
                    }
                    6 -> {
                        return (receiver as ChaptersViewModel).onSelectionModeChapterLongClick(p1)
                    }
                    7 -> {
                        return (receiver as ChaptersViewModel).onChapterLongClick(p1)
                    }
                    else -> {
                        return (receiver as ChaptersViewModel).onChapterDownload(p1)
                    }
                }
            }
            9 -> {
                // Only the genre ids reach the search screen; the SearchGenre objects themselves
                // are not passed on.
                val ids = (p1 as List<SearchGenre>).map { it.id }
                // Starts the search screen in genre mode with this activity's database base URL,
                // the selected ids and an empty second list. startActivity's Unit becomes the
                // result.
                return with(receiver as DatabaseBookInfoActivity) {
                    startActivity(
                        DatabaseSearchActivity.IntentData(
                            this,
                            DatabaseSearchExtras.Genres(viewModel.database.baseUrl, ids, emptyList())
                        )
                    )
                }
            }
            // Ids 10 and 13 open a book's info page, from the book info activity or the search
            // activity, each reading the base URL from its own view model. Id 14 opens the chapter
            // list from any Context using only the book metadata.
            10, 13, 14 -> {
                val p1 = p1 as BookMetadata
                return when (classId) {
                    10 -> {
                        with(receiver as DatabaseBookInfoActivity) {
                            startActivity(
                                DatabaseBookInfoActivity.IntentData(
                                    this,
                                    viewModel.database.baseUrl,
                                    p1
                                )
                            )
                        }
                    }
                    13 -> {
                        with(receiver as DatabaseSearchActivity) {
                            startActivity(
                                DatabaseBookInfoActivity.IntentData(
                                    this,
                                    viewModel.extras.databaseBaseUrl,
                                    p1
                                )
                            )
                        }
                    }
                    else -> {
                        with(receiver as Context) {
                            startActivity(
                                ChaptersActivity.IntentData(
                                    this,
                                    p1
                                )
                            )
                        }
                    }
                }
            }
            11 -> {
                // The string is written into whatever mutable property the bound reference points
                // at. Ids 12 and 15 use the same set call with a SearchMode and a String.
                val p1 = p1 as String
                (receiver as KMutableProperty0<String>).set(p1)
                return Unit
            }
            12 -> {
                with(receiver as KMutableProperty0<SearchMode>) { set(p1 as SearchMode) }
                return Unit
            }
            // One String cast serves six ids spread over three receiver types: a property
            // reference, the search and settings view models, and the reader view model. Only id
            // 25 reaches the inner else.
            15, 16, 21, 22, 24, 25 -> {
                val p1 = p1 as String
                return when (classId) {
                    15 -> {
                        (receiver as KMutableProperty0<String>).set(p1)
                    }
                    16 -> {
                        (receiver as GlobalSourceSearchViewModel).search(p1)
                    }
                    21 -> {
                        (receiver as SettingsViewModel).downloadTranslationModel(p1)
                    }
                    22 -> {
                        (receiver as SettingsViewModel).removeTranslationModel(p1)
                    }
                    24 -> {
                        (receiver as ReaderViewModel).markChapterStartAsSeen(p1)
                    }
                    else -> {
                        (receiver as ReaderViewModel).markChapterEndAsSeen(p1)
                    }
                }
            }
            17 -> {
                val p1 = p1 as DatabaseInterface
                // Opens the database search screen in catalog mode, keyed only by the given
                // database's base URL.
                return with(receiver as Context) {
                    startActivity(
                        DatabaseSearchActivity.IntentData(this, DatabaseSearchExtras.Catalog(p1.baseUrl))
                    )
                }
            }
            18 -> {
                val p1 = p1 as SourceInterface.Catalog
                // Opens the catalog screen of a source, passing nothing but its base URL.
                return with(receiver as Context) {
                    startActivity(
                        SourceCatalogActivity.IntentData(
                            this, p1.baseUrl
                        )
                    )
                }
            }
            // Id 19 makes the same call as id 0 but returns the method's own result instead of an
            // explicit Unit. Id 26 switches live translation on or off.
            19, 26 -> {
                val p1 = p1 as Boolean
                return when (classId) {
                    19 -> {
                        (receiver as SettingsViewModel).onFollowSystemChange(p1)
                    }
                    else -> {
                        (receiver as ReaderLiveTranslation).onEnable(p1)
                    }
                }
            }
            // Ids 20 and 23 reach the same onThemeChange call, and targetOf gives both ids
            // identical metadata.
            20, 23 -> {
                val p1 = p1 as Themes
                return when (classId) {
                    20 -> {
                        (receiver as SettingsViewModel).onThemeChange(p1)
                    }
                    else -> {
                        (receiver as SettingsViewModel).onThemeChange(p1)
                    }
                }
            }
            27, 28 -> {
                // The cast is to a nullable type, so a null model state is forwarded to
                // onSourceChange or onTargetChange instead of throwing.
                val p1 = p1 as TranslationModelState?
                return when (classId) {
                    27 -> {
                        (receiver as ReaderLiveTranslation).onSourceChange(p1)
                    }
                    else -> {
                        (receiver as ReaderLiveTranslation).onTargetChange(p1)
                    }
                }
            }
            else -> {
                // This branch serves id 29 and every other id not matched above, always reading
                // the argument as a Float pitch.
                val pitch = p1 as Float

                return with(receiver as ReaderTextToSpeech) {
                    // The pitch is saved as the preferred value and speech resumed only when the
                    // manager accepts it. When trySetVoicePitch returns false, neither the
                    // preference nor playback is touched, and the result is still Unit.
                    if (manager.trySetVoicePitch(pitch)) {
                        setPreferredVoicePitch(pitch)
                        resumeFromCurrentState()
                    }
                    Unit
                }
            }
        }
    }

    /**
     * Holds the four values FunctionReferenceImpl needs. It is built only inside targetOf and read
     * only by the primary constructor's superclass call.
     */
    private class ReferenceTarget(
        val owner: Class<*>,
        val name: String,
        val signature: String,
        val flags: Int,
    )

    // Owner, name and JVM signature of the function each classId refers to.
    private companion object {
        /**
         * Maps each id to owner, name, signature and flags. Flags is 1 where the owner is a
         * file-level class loaded by name and 0 where the function is a class member. Any id not
         * listed, including 0, falls to the onFollowSystemChange entry.
         */
        fun targetOf(classId: Int): ReferenceTarget = when (classId) {
            // Hyphenated names such as process-ZmokQxo are the JVM names Kotlin gives functions
            // that take or return inline value classes.
            1 -> ReferenceTarget(TextFieldKeyInput::class.java, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0)
            // Class.forName runs whenever a dispatcher for this id is built, so a missing owner
            // class throws ClassNotFoundException from the constructor rather than from invoke.
            // The J return is the packed Long behind TextRange.
            2 -> ReferenceTarget(Class.forName("androidx.compose.foundation.text.StringHelpersKt"), "getParagraphBoundary", "getParagraphBoundary(Ljava/lang/CharSequence;I)J", 1)
            3 -> ReferenceTarget(TextLayoutResult::class.java, "getWordBoundary", "getWordBoundary--jx7JFs(I)J", 0)
            // The $material_release suffix is how Kotlin names an internal member on the JVM,
            // which is why the file suppresses the invisible-member checks.
            4 -> ReferenceTarget(PullRefreshState::class.java, "onPull", "onPull\$material_release(F)F", 0)
            5 -> ReferenceTarget(ChaptersViewModel::class.java, "onSelectionModeChapterClick", "onSelectionModeChapterClick(Lmy/brimevia/data/ChapterWithContext;)V", 0)
            6 -> ReferenceTarget(ChaptersViewModel::class.java, "onSelectionModeChapterLongClick", "onSelectionModeChapterLongClick(Lmy/brimevia/data/ChapterWithContext;)V", 0)
            7 -> ReferenceTarget(ChaptersViewModel::class.java, "onChapterLongClick", "onChapterLongClick(Lmy/brimevia/data/ChapterWithContext;)V", 0)
            8 -> ReferenceTarget(ChaptersViewModel::class.java, "onChapterDownload", "onChapterDownload(Lmy/brimevia/data/ChapterWithContext;)V", 0)
            9 -> ReferenceTarget(DatabaseBookInfoActivity::class.java, "openSearchPageByGenres", "openSearchPageByGenres(Ljava/util/List;)V", 0)
            10 -> ReferenceTarget(DatabaseBookInfoActivity::class.java, "openBookInfo", "openBookInfo(Lmy/brimevia/data/BookMetadata;)V", 0)
            // The three property-setter ids share the generic KMutableProperty0.set target, so
            // their metadata alone does not distinguish String setters from the SearchMode setter.
            11, 12, 15 -> ReferenceTarget(KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 0)
            13 -> ReferenceTarget(DatabaseSearchActivity::class.java, "openBookInfoPage", "openBookInfoPage(Lmy/brimevia/data/BookMetadata;)V", 0)
            // Like the other NavigationKt entries, the Context is the first parameter of a
            // file-level function, and invoke supplies it from the bound receiver.
            14 -> ReferenceTarget(Class.forName("my.brimevia.navigation.NavigationKt"), "goToBookChapters", "goToBookChapters(Landroid/content/Context;Lmy/brimevia/data/BookMetadata;)V", 1)
            16 -> ReferenceTarget(GlobalSourceSearchViewModel::class.java, "search", "search(Ljava/lang/String;)V", 0)
            17 -> ReferenceTarget(Class.forName("my.brimevia.navigation.NavigationKt"), "goToDatabaseSearch", "goToDatabaseSearch(Landroid/content/Context;Lmy/brimevia/scraper/DatabaseInterface;)V", 1)
            18 -> ReferenceTarget(Class.forName("my.brimevia.navigation.NavigationKt"), "goToSourceCatalog", "goToSourceCatalog(Landroid/content/Context;Lmy/brimevia/scraper/SourceInterface\$Catalog;)V", 1)
            19 -> ReferenceTarget(SettingsViewModel::class.java, "onFollowSystemChange", "onFollowSystemChange(Z)V", 0)
            20, 23 -> ReferenceTarget(SettingsViewModel::class.java, "onThemeChange", "onThemeChange(Lmy/brimevia/ui/theme/Themes;)V", 0)
            21 -> ReferenceTarget(SettingsViewModel::class.java, "downloadTranslationModel", "downloadTranslationModel(Ljava/lang/String;)V", 0)
            22 -> ReferenceTarget(SettingsViewModel::class.java, "removeTranslationModel", "removeTranslationModel(Ljava/lang/String;)V", 0)
            24 -> ReferenceTarget(ReaderViewModel::class.java, "markChapterStartAsSeen", "markChapterStartAsSeen(Ljava/lang/String;)V", 0)
            25 -> ReferenceTarget(ReaderViewModel::class.java, "markChapterEndAsSeen", "markChapterEndAsSeen(Ljava/lang/String;)V", 0)
            26 -> ReferenceTarget(ReaderLiveTranslation::class.java, "onEnable", "onEnable(Z)V", 0)
            27 -> ReferenceTarget(ReaderLiveTranslation::class.java, "onSourceChange", "onSourceChange(Lmy/brimevia/tools/TranslationModelState;)V", 0)
            28 -> ReferenceTarget(ReaderLiveTranslation::class.java, "onTargetChange", "onTargetChange(Lmy/brimevia/tools/TranslationModelState;)V", 0)
            // The metadata names setVoicePitch, while invoke carries out the try, save and resume
            // sequence itself on the ReaderTextToSpeech receiver.
            29 -> ReferenceTarget(ReaderTextToSpeech::class.java, "setVoicePitch", "setVoicePitch(F)V", 0)
            else -> ReferenceTarget(SettingsViewModel::class.java, "onFollowSystemChange", "onFollowSystemChange(Z)V", 0)
        }
    }
}
