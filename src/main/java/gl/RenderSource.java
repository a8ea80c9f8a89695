package gl;

/**
 * The render surface the movie renderer offers to the encoder.
 */
public interface RenderSource extends RenderSurface {
}
