package com.vivo.mobilead.nnative.viewcallback;


public interface S14View {
}
