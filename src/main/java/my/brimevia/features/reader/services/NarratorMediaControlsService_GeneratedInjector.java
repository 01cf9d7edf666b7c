package my.brimevia.features.reader.services;

/**
 * Empty marker; inject() casts the generated component to this type.
 */
public interface NarratorMediaControlsService_GeneratedInjector  {
}
