package editor;

/**
 * Receives the frame chosen in the frame list.
 */
public interface CollageListener {
    void applyFrame(FrameItem2 item);
}
