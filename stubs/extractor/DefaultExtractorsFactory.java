// Stand-in for ExoPlayer's DefaultExtractorsFactory (nothing is extracted here).
package extractor;

public class DefaultExtractorsFactory {
}
