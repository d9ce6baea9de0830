package com.vivo.mobilead.lottie.content;


public interface KeyPathElementContent {
}
