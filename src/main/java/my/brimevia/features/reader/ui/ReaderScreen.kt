/*
 * Composes the reader: a row of section buttons above an optional translation or speech panel,
 * then the book's text as a lazy list that starts at the session's saved position. The text list
 * follows the spoken paragraph by scrolling to it when it is off screen. On every layout change it
 * reports the first visible item and its offset to the view model. It also calls the start and end
 * callbacks with the chapter URL of each visible item that opens or closes a chapter. The panels
 * read and write state held on the session's speech and translation objects.
 */
package my.brimevia.features.reader.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.math.roundToInt
import my.brimevia.R
import my.brimevia.features.reader.ReaderViewModel
import my.brimevia.features.reader.features.ReaderLiveTranslation
import my.brimevia.features.reader.manager.ReaderItem
import my.brimevia.features.reader.manager.ReaderSession
import my.brimevia.libraryexplorer.LibraryScreenAction
import my.brimevia.text_translator.domain.TranslationModelState
import my.brimevia.ui.screens.reader.ReaderLambdaDispatch

/**
 * The reader: the book's text from the opened chapter on, going on into the chapters before and
 * after as their edges come on screen, below the buttons of the reader's sections.
 */
@Composable
fun ReaderScreen() {
    // The view model is scoped to the nearest ViewModelStoreOwner, so the session survives
    // recomposition and configuration changes.
    val viewModel = viewModel<ReaderViewModel>()
    val session = viewModel.session
    // Holds the string resource id of the open section, or null when none is open. A button sets
    // its own id unless that id is already open, in which case takeIf yields null. For example,
    // tapping Translation while Translation is open closes it, and tapping Text to speech switches
    // panels.
    var section by remember { mutableStateOf<Int?>(null) }
    Column {
        Row {
            listOf(R.string.reader_translation, R.string.reader_text_to_speech).forEach { title ->
                TextButton(onClick = { section = title.takeIf { it != section } }) { Text(stringResource(title)) }
            }
        }
        // The when has no else branch, so a null section shows no panel.
        when (section) {
            R.string.reader_translation -> LiveTranslationSection(session.readerLiveTranslation)
            R.string.reader_text_to_speech -> TextToSpeechSection(session)
        }
        // Until the session knows where to start, only a loading line is shown. The position is
        // passed as (item index, scroll offset) to the list state.
        val position = session.initialPosition
        if (position == null) Text(stringResource(R.string.reader_loading), Modifier.padding(16.dp))
        else ReaderText(viewModel, position)
    }
}

/**
 * Lays out the session's items in a lazy list and links its scrolling to the speech and to the
 * session's position and chapter-edge callbacks.
 */
@Composable
private fun ReaderText(viewModel: ReaderViewModel, position: Pair<Int, Int>) {
    val session = viewModel.session
    // These values are read only when the state is first remembered. A later change to position
    // does not move the list.
    val listState = rememberLazyListState(position.first, position.second)
    // Remembered so one instance lasts across recompositions. It is called below with the chapter
    // URL of any visible item whose index is 0.
    val onStartSeen = remember { ReaderLambdaDispatch(24, viewModel) }
    // Called with the chapter URL of any visible item the session reports as a chapter's end.
    val onEndSeen = remember { ReaderLambdaDispatch(25, viewModel) }
    // This is null while nothing is being spoken. It is both the scroll target and the highlighted
    // item.
    val spoken = session.readerTextToSpeech.utterance.collectAsState().value?.item
    // Restarts each time the spoken item changes. indexOf gives -1 for null or for an item no
    // longer in the list, and nothing happens then. It scrolls only when the item is off screen,
    // so a reader scrolling near the spoken paragraph is left alone.
    LaunchedEffect(spoken) {
        val index = session.items.indexOf(spoken)
        if (index >= 0 && listState.layoutInfo.visibleItemsInfo.none { it.key == spoken }) listState.scrollToItem(index)
    }
    // The cast relies on the items being keyed by the ReaderItem itself. The offset is negated
    // because a top item partly scrolled off has a negative viewport offset. For example, -40
    // becomes 40 pixels into that item, the same form as the initial scroll offset.
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.map { it.key as ReaderItem to -it.offset } }
            .collect { visible ->
                visible.firstOrNull()?.let { (item, offset) -> viewModel.onPosition(item, offset) }
                // Every visible item is checked on every emission, so a callback can fire many
                // times while a chapter's first or last item stays in view.
                visible.forEach { (item) ->
                    if (item.index == 0) onStartSeen(item.chapterUrl)
                    if (session.isChapterEnd(item)) onEndSeen(item.chapterUrl)
                }
            }
    }
    // Each ReaderItem is its own key, so the snapshot flow above can read items back from layout
    // info; LazyColumn requires these keys to be unique.
    LazyColumn(state = listState) {
        items(session.items, key = { it }) { item ->
            val highlight = if (item != spoken) Modifier
            else Modifier.background(MaterialTheme.colorScheme.secondaryContainer).semantics { selected = true }
            // The highlight goes before the padding so its background covers the padded area. The
            // selected semantics also mark the spoken paragraph for accessibility services.
            Text(item.text, Modifier.fillMaxWidth().then(highlight).padding(16.dp, 8.dp))
        }
    }
}

/**
 * Reading aloud (start, pause or resume, stop, previous and next paragraph), the voice's pitch and
 * speed, the voices by language and the saved voice presets.
 */
@Composable
private fun TextToSpeechSection(session: ReaderSession) {
    val speech = session.readerTextToSpeech
    // A null utterance means no speech is running; the control row then shows Start only.
    val utterance by speech.utterance.collectAsState()
    // Remembered once and called with the stepped pitch value. Speed, by contrast, goes straight
    // to onVoiceSpeedChange.
    val onPitch = remember { ReaderLambdaDispatch(29, speech) }
    var presetName by remember { mutableStateOf("") }
    // Blank names are not saved, but the field is cleared either way. Names are trimmed first, so
    // "  Calm " is saved as "Calm". The same lambda serves the button and the keyboard's Done
    // action.
    val savePreset = {
        if (presetName.isNotBlank()) speech.savePreset(presetName.trim())
        presetName = ""
    }
    // The panel is capped at 320dp and scrolls inside itself, so the text list below keeps room on
    // screen.
    Column(Modifier.heightIn(max = 320.dp).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
        Row {
            // True shows Pause, false shows Resume, and the stop and paragraph controls appear
            // only while an utterance exists.
            val playing = utterance?.playing
            // Starting goes through the session rather than through the speech object used by the
            // other controls.
            if (playing == null) Control(R.string.reader_start, session::startSpeech)
            else {
                // playing is captured at composition, so the label and the action it runs always
                // agree.
                Control(if (playing) R.string.reader_pause else R.string.reader_resume) { if (playing) speech.pause() else speech.resume() }
                Control(R.string.reader_stop, speech::stop)
                Control(R.string.reader_previous, speech::previous)
                Control(R.string.reader_next, speech::next)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.reader_pitch, speech.voicePitch), Modifier.weight(1f))
            // step rounds to tenths before moving, so 1.04 becomes 10 + (-1) = 9, that is 0.9.
            // Nothing here bounds the result.
            Control(R.string.reader_pitch_lower) { onPitch(step(speech.voicePitch, -1)) }
            Control(R.string.reader_pitch_raise) { onPitch(step(speech.voicePitch, 1)) }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.reader_speed, speech.voiceSpeed), Modifier.weight(1f))
            // The same tenth step applies: 1.0 raised gives 1.1.
            Control(R.string.reader_speed_lower) { speech.onVoiceSpeedChange(step(speech.voiceSpeed, -1)) }
            Control(R.string.reader_speed_raise) { speech.onVoiceSpeedChange(step(speech.voiceSpeed, 1)) }
        }
        // Each keystroke is written straight back to the speech object's languageSearch.
        OutlinedTextField(
            speech.languageSearch, { speech.languageSearch = it },
            label = { Text(stringResource(R.string.reader_voice_search)) }, singleLine = true,
        )
        // Read once per composition and compared with each voice to mark the selected row.
        val current = speech.currentVoice
        // The row's selected flag is the result of a LibraryScreenAction call cast to Boolean; any
        // other result makes the cast throw. Tapping the row invokes choose, which wraps
        // onVoiceSelected for that voice.
        speech.voices.forEach { voice ->
            val choose = LibraryScreenAction(speech::onVoiceSelected, voice, 1)
            // Voices that need the internet use a separate string. Both strings take language, id
            // and quality as format arguments.
            Text(
                stringResource(
                    if (voice.needsInternet) R.string.reader_voice_online else R.string.reader_voice,
                    voice.language, voice.id, voice.quality,
                ),
                Modifier.fillMaxWidth().selectable(LibraryScreenAction(voice, current, 2)() as Boolean) { choose() }
                    .padding(vertical = 8.dp),
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With ImeAction.Done, the keyboard's Done key runs the same savePreset as the button
            // beside it.
            OutlinedTextField(
                presetName, { presetName = it }, Modifier.weight(1f),
                label = { Text(stringResource(R.string.reader_preset_name)) }, singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { savePreset() }),
            )
            Control(R.string.reader_preset_save, savePreset)
        }
        // Tapping a preset's name applies it. The delete button's label includes the name, so each
        // button is distinct.
        speech.presets.forEach { preset ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(preset.savedName, Modifier.weight(1f).clickable { speech.applyPreset(preset) }.padding(vertical = 8.dp))
                TextButton(onClick = { speech.deletePreset(preset) }) {
                    Text(stringResource(R.string.reader_preset_delete, preset.savedName))
                }
            }
        }
    }
}

/**
 * [value] moved by [steps] tenths.
 */
private fun step(value: Float, steps: Int) = ((value * 10).roundToInt() + steps) / 10f

/**
 * A text button whose label is the string resource id passed as text.
 */
@Composable
private fun Control(text: Int, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(stringResource(text)) }
}

/**
 * Turns live translation on or off, and while it is on offers source and target language choices
 * from the available models.
 */
@Composable
private fun LiveTranslationSection(translation: ReaderLiveTranslation) {
    // Remembered once and called with the new toggle value from the row below.
    val onEnable = remember { ReaderLambdaDispatch(26, translation) }
    Column(Modifier.padding(horizontal = 16.dp)) {
        // The whole row handles the toggle. The Switch gets onCheckedChange = null so it only
        // displays the state, and a tap is not handled twice.
        Row(
            Modifier.fillMaxWidth().toggleable(translation.enable, onValueChange = { onEnable(it) }),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.reader_live_translation), Modifier.weight(1f))
            Switch(checked = translation.enable, onCheckedChange = null)
        }
        // The unavailable notice is independent of enable, so it shows whether the switch is on or
        // off.
        if (!translation.isAvailable) Text(stringResource(R.string.settings_translation_unavailable))
        if (translation.enable) {
            // Only models with available set are offered, and the same list feeds both rows, so
            // one language can be picked as both source and target.
            val models = translation.models.filter { it.available }
            ModelChoices(R.string.reader_translation_source, models, translation.source, ReaderLambdaDispatch(27, translation))
            ModelChoices(R.string.reader_translation_target, models, translation.target, ReaderLambdaDispatch(28, translation))
        }
    }
}

/**
 * A horizontally scrolling row of model languages. A model is marked selected when it equals
 * chosen by ==, and tapping one passes that model to onChoose.
 */
@Composable
private fun ModelChoices(title: Int, models: List<TranslationModelState>, chosen: TranslationModelState?, onChoose: (Any?) -> Any?) {
    Row(Modifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(title))
        models.forEach { model ->
            Text(model.language, Modifier.selectable(model == chosen) { onChoose(model) }.padding(8.dp))
        }
    }
}
