package my.brimevia.services.narratorMediaControls;

/**
 * Empty marker; inject() casts the generated component to this type.
 */
public interface NarratorMediaControlsService_GeneratedInjector  {
}
