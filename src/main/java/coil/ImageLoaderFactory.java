package coil;

import kotlin.Metadata;

@Metadata(d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0000\b\u00e6\u0080\u0001\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&¨\u0006\u0004"}, d2 = {"Lcoil/ImageLoaderFactory;", "", "newImageLoader", "Lcoil/ImageLoader;", "coil-singleton_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public interface ImageLoaderFactory {
    ImageLoader newImageLoader();
}
