// Stand-in for DefaultDrmSessionManager's PreacquiredSessionReference (inert; nothing constructs it).
package render;

public class RenderTask {
    public RenderManager manager;
    public boolean released;
    public Object renderer;
    public Object callback;
}
