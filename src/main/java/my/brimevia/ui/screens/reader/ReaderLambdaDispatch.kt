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
import androidx.core.view.GravityCompat
import my.brimevia.data.BookMetadata
import my.brimevia.data.ChapterWithContext
import my.brimevia.scraper.DatabaseInterface
import my.brimevia.scraper.SearchGenre
import my.brimevia.scraper.SourceInterface
import my.brimevia.tools.TranslationModelState
import my.brimevia.ui.screens.chaptersList.ChaptersActivity
import my.brimevia.ui.screens.chaptersList.ChaptersViewModel
import my.brimevia.ui.screens.databaseBookInfo.DatabaseBookInfoActivity
import my.brimevia.ui.screens.databaseSearch.DatabaseSearchActivity
import my.brimevia.ui.screens.databaseSearch.DatabaseSearchExtras
import my.brimevia.ui.screens.databaseSearch.SearchMode
import my.brimevia.ui.screens.globalSourceSearch.GlobalSourceSearchViewModel
import my.brimevia.ui.screens.main.settings.SettingsViewModel
import my.brimevia.ui.screens.reader.features.ReaderLiveTranslation
import my.brimevia.ui.screens.reader.features.ReaderTextToSpeech
import my.brimevia.ui.screens.sourceCatalog.SourceCatalogActivity
import my.brimevia.ui.theme.Themes
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlin.reflect.KMutableProperty0
import org.brotli.dec.Huffman

// A single function reference whose target is chosen by classApiId.
class ReaderLambdaDispatch private constructor(
    private val classApiId: Int,
    receiver: Any?,
    target: ReferenceTarget,
) : FunctionReferenceImpl(1, receiver, target.owner, target.name, target.signature, target.flags),
    Function1<Any?, Any?> {

    /**
     * The target metadata is derived from the id alone. Id 0 has no entry of its own and takes the
     * else target, onFollowSystemChange, matching its branch in invoke.
     */
    constructor(classApiId: Int, receiver: Any? = null) : this(classApiId, receiver, targetOf(classApiId))

    /**
     * Each branch casts p1 and the receiver to the types its id expects. A receiver or argument of
     * another type throws ClassCastException. Void targets return Unit because the declared result
     * is Any?.
     */
    override fun invoke(p1: Any?): Any? {
        when (classApiId) {
            0 -> {
                val p1 = p1 as Boolean;
                (receiver as SettingsViewModel).onFollowSystemChange(p1)
                return Unit
            }
            1 -> {
                val nativeEvent = p1 as androidx.compose.ui.input.key.KeyEvent
                return with(receiver as TextFieldKeyInput) {
                    val nativeKeyEvent = nativeEvent.nativeKeyEvent
                    val editCommand =
                        if (nativeKeyEvent.action == KeyEvent.ACTION_DOWN && nativeKeyEvent.unicodeChar != 0) {
                            val char = with(keyCombiner) {
                                // A key carrying the combining-accent bit is a dead key. Its
                                // accent is stored and no text is committed until the next key.
                                if ((nativeKeyEvent.unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                                    deadKeyCode = nativeKeyEvent.unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                                    null
                                } else {
                                    // A pending accent is cleared on the next printable key either
                                    // way. If getDeadChar returns 0 (no combined form), the plain
                                    // key code is committed instead. A dead acute followed by 'e'
                                    // commits 'é'.
                                    nativeKeyEvent.unicodeChar.let { keyCode ->
                                        deadKeyCode?.let { deadKey ->
                                            deadKeyCode = null
                                            KeyCharacterMap.getDeadChar(deadKey, keyCode)
                                                .takeUnless { it == 0 }
                                        } ?: keyCode
                                    }
                                }
                            }
                            // appendCodePoint keeps supplementary code points whole. Position 1
                            // puts the cursor after the committed text.
                            char?.let { CommitTextCommand(StringBuilder().appendCodePoint(it).toString(), 1) }
                        } else {
                            null
                        }

                    val preparedSelectionState: TextPreparedSelectionState = preparedSelectionState
                    if (editCommand != null) {
                        // A read-only field reports the key as unhandled, so the event can travel
                        // to other handlers.
                        if (!editable) return@with false
                        apply(listOf<EditCommand>(editCommand))
                        // The cached horizontal position is dropped, so the next up or down move
                        // measures from the new text.
                        preparedSelectionState.cachedX = null
                        true
                    } else {
                        // Key-up and other non-down events are never handled here.
                        if (nativeEvent.type != KeyEventType.KeyDown) return@with false
                        val command: KeyCommand = keyMapping.map(nativeEvent) ?: return@with false
                        // Commands that change text are refused when read-only, but navigation and
                        // selection still run.
                        if (command.editsText && !editable) return@with false

                        val keyHandled = Ref.BooleanRef()
                        keyHandled.element = true
                        var textFieldSelectionManager = TextFieldPreparedSelection(value, offsetMapping, state.layoutResult, preparedSelectionState)
                        command.invoke(textFieldSelectionManager)
                        // onValueChange fires only if the selection or the text differs, so pure
                        // no-op commands cause no state update.
                        val selectionOrContentChanged = textFieldSelectionManager.selection != value.selection || textFieldSelectionManager.annotatedString != value.annotatedString
                        if (selectionOrContentChanged) {
                            onValueChange(textFieldSelectionManager.currentValue.copy(annotatedString = textFieldSelectionManager.annotatedString, selection = textFieldSelectionManager.selection))
                        }
                        // The next edit starts a fresh undo snapshot instead of merging with the
                        // previous one.
                        undoManager?.forceNextSnapshot = true
                        // Once a command is mapped and allowed, the key always counts as handled.
                        keyHandled.element
                    }
                }
            }
            2 -> {
                val offset = p1 as Int;
                val charSequence = receiver as CharSequence
                // This scans back from offset − 1 to the first character after a newline. For
                // "ab\ncd" at offset 5 the scan stops at 3. Offset 0 starts at −1, skips the loop
                // and is clamped to 0.
                val paragraphStart = run {
                    var i = offset - 1
                    while (i > 0 && charSequence[i - 1] != '\n') i--
                    maxOf(i, 0)
                }
                // The end comes from Huffman.findParagraphEnd with the same offset and text.
                return TextRange(paragraphStart, Huffman.findParagraphEnd(offset, charSequence))
            }
            3 -> {
                val offset = p1 as Int;
                return (receiver as TextLayoutResult).getWordBoundary(offset)
            }
            4 -> {
                val p1 = p1 as Float;
                return with(receiver as PullRefreshState) {
                    // While refreshing, a pull consumes nothing.
                    if (refreshing) 0f else {
                        // The distance never drops below zero, and dragConsumed is only the part
                        // actually applied. For example, distancePulled 10 with a drag of −25
                        // gives 0 and consumes −10, so the rest stays with the parent scroll.
                        val newOffset = (distancePulled + p1).coerceAtLeast(0f)
                        val dragConsumed = newOffset - distancePulled
                        distancePulled = newOffset

                        // Past the threshold the pull meets resistance. With overshoot b =
                        // distance/threshold − 1, clamped to 0..2, the extra offset is (b − b²/4)
                        // × threshold. It tops out at b = 2, so the position never exceeds twice
                        // the threshold. For example, threshold 100 and distance 150 give b = 0.5
                        // and a position of 143.75.
                        val adjustedDistancePulled = if (adjustedDistancePulled <= threshold) adjustedDistancePulled else {
                            val boundedDragPercent = (kotlin.math.abs(adjustedDistancePulled / threshold) - 1f).coerceIn(0f, 2f)
                            val extraOffset = (boundedDragPercent - (boundedDragPercent.pow(2) / 4)) * threshold
                            threshold + extraOffset
                        }

                        this._position = adjustedDistancePulled
                        // This returns the consumed drag, not the new position.
                        return dragConsumed
                    }
                }
            }
            // The argument is cast once for all four ids; id 8 reaches the else branch.
            5, 6, 7, 8 -> {
                val p1 = p1 as ChapterWithContext
                when (classApiId) {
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
                // Only the genre ids are passed on to the search screen.
                val ids = (p1 as List<SearchGenre>).map { it.id }
                return with(receiver as DatabaseBookInfoActivity) {
                    startActivity(
                        DatabaseSearchActivity.IntentData(
                            this,
                            DatabaseSearchExtras.Genres(viewModel.database.baseUrl, ids, emptyList())
                        )
                    )
                }
            }
            // Id 14 accepts any Context as receiver, while 10 and 13 need their specific activity
            // for the base URL.
            10, 13, 14 -> {
                val p1 = p1 as BookMetadata
                return when (classApiId) {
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
                val p1 = p1 as String;
                (receiver as KMutableProperty0<String>).set(p1)
                return Unit
            }
            12 -> {
                with(receiver as KMutableProperty0<SearchMode>) { set(p1 as SearchMode) }
                return Unit
            }
            // These ids all take a String, so the cast is shared before dispatch.
            15, 16, 21, 22, 24, 25 -> {
                val p1 = p1 as String
                return when (classApiId) {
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
                return with(receiver as Context) {
                    startActivity(
                        DatabaseSearchActivity.IntentData(this, DatabaseSearchExtras.Catalog(p1.baseUrl))
                    )
                }
            }
            18 -> {
                val p1 = p1 as SourceInterface.Catalog
                return with(receiver as Context) {
                    startActivity(
                        SourceCatalogActivity.IntentData(
                            this, p1.baseUrl
                        )
                    )
                }
            }
            19, 26 -> {
                val p1 = p1 as Boolean
                return when (classApiId) {
                    19 -> {
                        (receiver as SettingsViewModel).onFollowSystemChange(p1)
                    }
                    else -> {
                        (receiver as ReaderLiveTranslation).onEnable(p1)
                    }
                }
            }
            20, 23 -> {
                val p1 = p1 as Themes
                return when (classApiId) {
                    20 -> {
                        (receiver as SettingsViewModel).onThemeChange(p1)
                    }
                    else -> {
                        (receiver as SettingsViewModel).onThemeChange(p1)
                    }
                }
            }
            27, 28 -> {
                // The state is nullable and null is passed through unchanged.
                val p1 = p1 as TranslationModelState?
                return when (classApiId) {
                    27 -> {
                        (receiver as ReaderLiveTranslation).onSourceChange(p1)
                    }
                    else -> {
                        (receiver as ReaderLiveTranslation).onTargetChange(p1)
                    }
                }
            }
            else -> {
                // pitch
                val p1f = p1 as Float

                // The pitch is stored and speech resumed only when the manager accepts it. A
                // rejected value leaves the saved preference unchanged.
                return with(receiver as ReaderTextToSpeech) {
                    if (manager.trySetVoicePitch(p1f)) {
                        setPreferredVoicePitch(p1f)
                        resumeFromCurrentState()
                    }
                    Unit
                }
            }
        }
    }

    /**
     * Entries with flags 1 list the receiver as the first parameter of their signature, as with
     * CharSequence and Context.
     */
    private class ReferenceTarget(
        val owner: Class<*>,
        val name: String,
        val signature: String,
        val flags: Int,
    )

    // Owner, name and JVM signature of the function each classApiId refers to.
    private companion object {
        /**
         * Owner, name, signature and flags identify the reference. Two instances with the same
         * values and receiver compare equal, so these must stay in step with the invoke branches.
         */
        fun targetOf(classApiId: Int): ReferenceTarget = when (classApiId) {
            1 -> ReferenceTarget(TextFieldKeyInput::class.java, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0)
            2 -> ReferenceTarget(Huffman::class.java, "getParagraphBoundary", "getParagraphBoundary(Ljava/lang/CharSequence;I)J", 1)
            3 -> ReferenceTarget(TextLayoutResult::class.java, "getWordBoundary", "getWordBoundary--jx7JFs(I)J", 0)
            4 -> ReferenceTarget(PullRefreshState::class.java, "onPull", "onPull\$material_release(F)F", 0)
            5 -> ReferenceTarget(ChaptersViewModel::class.java, "onSelectionModeChapterClick", "onSelectionModeChapterClick(Lmy/brimevia/data/ChapterWithContext;)V", 0)
            6 -> ReferenceTarget(ChaptersViewModel::class.java, "onSelectionModeChapterLongClick", "onSelectionModeChapterLongClick(Lmy/brimevia/data/ChapterWithContext;)V", 0)
            7 -> ReferenceTarget(ChaptersViewModel::class.java, "onChapterLongClick", "onChapterLongClick(Lmy/brimevia/data/ChapterWithContext;)V", 0)
            8 -> ReferenceTarget(ChaptersViewModel::class.java, "onChapterDownload", "onChapterDownload(Lmy/brimevia/data/ChapterWithContext;)V", 0)
            9 -> ReferenceTarget(DatabaseBookInfoActivity::class.java, "openSearchPageByGenres", "openSearchPageByGenres(Ljava/util/List;)V", 0)
            10 -> ReferenceTarget(DatabaseBookInfoActivity::class.java, "openBookInfo", "openBookInfo(Lmy/brimevia/data/BookMetadata;)V", 0)
            // Ids 11, 12 and 15 share one setter target; only the property type set in invoke
            // differs.
            11, 12, 15 -> ReferenceTarget(KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 0)
            13 -> ReferenceTarget(DatabaseSearchActivity::class.java, "openBookInfoPage", "openBookInfoPage(Lmy/brimevia/data/BookMetadata;)V", 0)
            14 -> ReferenceTarget(GravityCompat::class.java, "goToBookChapters", "goToBookChapters(Landroid/content/Context;Lmy/brimevia/data/BookMetadata;)V", 1)
            16 -> ReferenceTarget(GlobalSourceSearchViewModel::class.java, "search", "search(Ljava/lang/String;)V", 0)
            17 -> ReferenceTarget(GravityCompat::class.java, "goToDatabaseSearch", "goToDatabaseSearch(Landroid/content/Context;Lmy/brimevia/scraper/DatabaseInterface;)V", 1)
            18 -> ReferenceTarget(GravityCompat::class.java, "goToSourceCatalog", "goToSourceCatalog(Landroid/content/Context;Lmy/brimevia/scraper/SourceInterface\$Catalog;)V", 1)
            19 -> ReferenceTarget(SettingsViewModel::class.java, "onFollowSystemChange", "onFollowSystemChange(Z)V", 0)
            // Ids 20 and 23 both describe onThemeChange and run the same call in invoke.
            20, 23 -> ReferenceTarget(SettingsViewModel::class.java, "onThemeChange", "onThemeChange(Lmy/brimevia/ui/theme/Themes;)V", 0)
            21 -> ReferenceTarget(SettingsViewModel::class.java, "downloadTranslationModel", "downloadTranslationModel(Ljava/lang/String;)V", 0)
            22 -> ReferenceTarget(SettingsViewModel::class.java, "removeTranslationModel", "removeTranslationModel(Ljava/lang/String;)V", 0)
            24 -> ReferenceTarget(ReaderViewModel::class.java, "markChapterStartAsSeen", "markChapterStartAsSeen(Ljava/lang/String;)V", 0)
            25 -> ReferenceTarget(ReaderViewModel::class.java, "markChapterEndAsSeen", "markChapterEndAsSeen(Ljava/lang/String;)V", 0)
            26 -> ReferenceTarget(ReaderLiveTranslation::class.java, "onEnable", "onEnable(Z)V", 0)
            27 -> ReferenceTarget(ReaderLiveTranslation::class.java, "onSourceChange", "onSourceChange(Lmy/brimevia/tools/TranslationModelState;)V", 0)
            28 -> ReferenceTarget(ReaderLiveTranslation::class.java, "onTargetChange", "onTargetChange(Lmy/brimevia/tools/TranslationModelState;)V", 0)
            29 -> ReferenceTarget(ReaderTextToSpeech::class.java, "setVoicePitch", "setVoicePitch(F)V", 0)
            else -> ReferenceTarget(SettingsViewModel::class.java, "onFollowSystemChange", "onFollowSystemChange(Z)V", 0)
        }
    }
}
