/*
 * Empty marker interface; it declares nothing, so any class may implement it.
 */
package my.brimevia.features.reader;

public interface ReaderActivity_GeneratedInjector {
}
