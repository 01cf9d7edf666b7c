/*
 * Empty marker interface; it declares no members, so implementing it requires nothing.
 */
package my.brimevia.features.chapterslist;

public interface ChaptersActivity_GeneratedInjector {
}
