/*
 * TranslationManager that reports translation as unavailable, exposes a model list it never fills,
 * and ignores download and remove requests.
 */
package my.brimevia.text_translator;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import my.brimevia.text_translator.domain.TranslationManager;
import my.brimevia.text_translator.domain.TranslationModelState;

public final class TranslationManagerEmpty implements TranslationManager {
    /**
     * Returned by getModels; no method here adds to it, so observers see it empty unless other
     * code changes it.
     */
    public final SnapshotStateList models = new SnapshotStateList();

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public SnapshotStateList<TranslationModelState> getModels() {
        return models;
    }

    @Override
    public void downloadModel(String language) {
    }

    @Override
    public void removeModel(String language) {
    }
}
