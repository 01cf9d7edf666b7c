package my.brimevia.text_translator;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import my.brimevia.text_translator.domain.TranslationManager;

/**
 * Implementation with no translation support; its models list starts empty and nothing in this
 * class adds to it.
 */
public final class TranslationManagerEmpty implements TranslationManager {
    public final SnapshotStateList models = new SnapshotStateList();
}
