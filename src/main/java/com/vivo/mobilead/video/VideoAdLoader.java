package com.vivo.mobilead.video;


public class VideoAdLoader {
}
