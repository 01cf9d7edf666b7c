package my.brimevia.text_translator.domain;

/**
 * Interface with no members; TranslationManagerEmpty is one implementation.
 */
public interface TranslationManager {

}
