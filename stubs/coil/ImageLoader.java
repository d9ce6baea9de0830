package coil;

/**
 * Stand-in for the image library's ImageLoader (outside code, served only as an AAR): the type that
 * ImageLoaderFactory hands out. No member of it is called here.
 */
public interface ImageLoader {
}
