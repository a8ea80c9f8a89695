package gl;

import app.media.FrameSink;

/**
 * A render surface whose frames can also be handed to a sink.
 */
public interface RenderSource extends RenderSurface {
    void attachSink(FrameSink sink);
}
