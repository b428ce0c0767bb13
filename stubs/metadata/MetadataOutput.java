// Stand-in for NetworkTypeObserver.Listener (inert).
package metadata;

public interface MetadataOutput {
    void onValue(int value);
}
