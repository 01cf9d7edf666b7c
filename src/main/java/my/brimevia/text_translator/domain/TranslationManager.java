package my.brimevia.text_translator.domain;

import androidx.compose.runtime.snapshots.SnapshotStateList;

/**
 * The app's translation: its models and whether it can translate; TranslationManagerEmpty is one
 * implementation.
 */
public interface TranslationManager {
    /**
     * Whether this build can translate at all.
     */
    boolean isAvailable();

    /**
     * The translation models offered, each with whether it is on the device.
     */
    SnapshotStateList<TranslationModelState> getModels();

    void downloadModel(String language);

    void removeModel(String language);
}
